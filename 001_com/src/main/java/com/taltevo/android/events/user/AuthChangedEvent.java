package com.taltevo.android.events.user;

/**
 * Posted when the session's authorization state changes; status is an AuthorizationState code.
 */
public class AuthChangedEvent {

    public final int status;
    public final String desc;

    public AuthChangedEvent(int status) {
        this(status, null);
    }

    public AuthChangedEvent(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }
}
