/*
 * Input for a password reset: an identifier token string and the new password to apply.
 */
package com.taltevo.rest.user;

public class ResetPasswordCommand {

    private String identifierToken;
    private String newPassword;

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
