/*
 * Input for changing a password, giving the current password and the new one as strings.
 */
package com.taltevo.rest.user;

public class SetPasswordCommand {

    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
