/*
 * Pairs each authorization state with an integer code and looks a state up by its code.
 */
package com.taltevo.android.volley;

/**
 * The session's authorization state, carried by AuthChangedEvent.
 */
public enum AuthorizationState {
    IDLE(0), SUCCESS(1), INVALID(2), KICK_OFF(3), EXIT(4);

    public final int code;

    AuthorizationState(int code) {
        this.code = code;
    }

    public static AuthorizationState fromCode(int code) {
        for (AuthorizationState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        // Unknown codes fall back to IDLE, so fromCode(9) returns IDLE.
        return IDLE;
    }
}
