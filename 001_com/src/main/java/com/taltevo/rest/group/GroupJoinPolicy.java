/*
 * Gives each join rule an int code, FREE 0 and NEED_APPROVE 1, with no reverse lookup.
 */
package com.taltevo.rest.group;

public enum GroupJoinPolicy {
    FREE(0), NEED_APPROVE(1);

    private int code;
    private GroupJoinPolicy(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
