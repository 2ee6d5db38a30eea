/*
 * Holds one notification setting, a nullable byte mute flag that is read through its getter.
 */
package com.taltevo.rest.user;

public class UserNotificationSettingDTO {

    private Byte muteFlag;

    public Byte getMuteFlag() {
        return muteFlag;
    }
}
