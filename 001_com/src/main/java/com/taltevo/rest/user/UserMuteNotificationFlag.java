/*
 * Two notification mute states, each tied to a fixed byte code: NONE is 0 and MUTE is 1.
 */
package com.taltevo.rest.user;

public enum UserMuteNotificationFlag {
    NONE((byte) 0), MUTE((byte) 1);

    private byte code;

    private UserMuteNotificationFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
