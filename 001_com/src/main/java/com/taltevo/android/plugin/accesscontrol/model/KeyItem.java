/*
 * Plain bean for one Bluetooth key. UserKey keeps a list of these, and CacheDoorKey stores that
 * list as JSON under one preference, so every field here is written to and read back from that
 * cache.
 */
package com.taltevo.android.plugin.accesscontrol.model;

/**
 * One Bluetooth door key: the lock's MAC address and the Base64 secret that opens it.
 */
public class KeyItem {
    private String macAddress;
    private String key;
    private byte keyType;
    /**
     * Ids are primitive longs, so a value missing from the cached JSON reads back as 0 rather than
     * null.
     */
    private long doorId;
    private long authId;
    private long keyId;
    /**
     * Also a primitive long, so an absent bound in the JSON parses as 0.
     */
    private long startTimeMills;
    private long endTimeMills;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public long getDoorId() {
        return doorId;
    }

    public void setDoorId(long doorId) {
        this.doorId = doorId;
    }

    public long getAuthId() {
        return authId;
    }

    public void setAuthId(long authId) {
        this.authId = authId;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public void setStartTimeMills(long startTimeMills) {
        this.startTimeMills = startTimeMills;
    }

    public long getEndTimeMills() {
        return endTimeMills;
    }

    public void setEndTimeMills(long endTimeMills) {
        this.endTimeMills = endTimeMills;
    }
}
