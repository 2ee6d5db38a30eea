/*
 * Holds a user's key for one door: ids for the key, user, door and authorization, the hardware id
 * and door name, the secret, a key type byte, and create and expire times. It has getters only.
 */
package com.taltevo.rest.aclink;

public class AesUserKeyDTO {
    private Long id;
    private Long userId;
    private Long doorId;
    private Long authId;
    private String hardwareId;
    private String doorName;
    private String secret;
    /**
     * Boxed, so an absent value reads as null rather than 0.
     */
    private Byte keyType;
    private Long createTimeMs;
    private Long expireTimeMs;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getDoorId() {
        return doorId;
    }

    public Long getAuthId() {
        return authId;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getSecret() {
        return secret;
    }

    public Byte getKeyType() {
        return keyType;
    }

    public Long getCreateTimeMs() {
        return createTimeMs;
    }

    public Long getExpireTimeMs() {
        return expireTimeMs;
    }

    public String getDoorName() {
        return doorName;
    }
}
