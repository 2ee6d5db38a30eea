/*
 * Holds one verification code string, which is set through the class's only method.
 */
package com.taltevo.rest.user;

public class VerifyResetIdentifierCodeCommand {

    private String verificationCode;

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
