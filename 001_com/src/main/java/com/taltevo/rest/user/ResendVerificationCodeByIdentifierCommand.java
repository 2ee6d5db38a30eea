/*
 * Input naming the identifier, with its Integer region code, to which a verification code should
 * be sent again.
 */
package com.taltevo.rest.user;

public class ResendVerificationCodeByIdentifierCommand {

    private String identifier;
    private Integer regionCode;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }
}
