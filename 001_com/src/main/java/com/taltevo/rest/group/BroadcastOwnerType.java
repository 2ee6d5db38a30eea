/*
 * Broadcast owner kinds with one constant, GROUP, coded by the lowercase string "group".
 */
package com.taltevo.rest.group;

public enum BroadcastOwnerType {
    GROUP("group");

    private String code;
    private BroadcastOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
