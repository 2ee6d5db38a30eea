package com.taltevo.android.events.user;

/** Posted on logon; state 3 means the logon finished. */
public class LogonEvent {
    public final int state;

    public LogonEvent(int state) {
        this.state = state;
    }
}
