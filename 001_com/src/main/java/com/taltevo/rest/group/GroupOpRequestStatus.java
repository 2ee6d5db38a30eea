/*
 * Four request states with int codes 0 to 3 in declaration order, and no lookup from a code back
 * to a state.
 */
package com.taltevo.rest.group;

public enum GroupOpRequestStatus {
    NONE(0), REQUESTING(1), ACCEPTED(2), REJECTED(3);

    private int code;
    private GroupOpRequestStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
