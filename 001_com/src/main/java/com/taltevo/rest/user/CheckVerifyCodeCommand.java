/*
 * Input pairing an identifier token with the verification code to check against it; both are plain
 * strings set through setters.
 */
package com.taltevo.rest.user;

public class CheckVerifyCodeCommand {

    private String identifierToken;
    private String verifyCode;

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
