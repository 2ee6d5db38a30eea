/*
 * Three Byte flags exposed by getters only. The class never assigns them, so each stays null
 * unless filled from outside.
 */
package com.taltevo.rest.group;

public class GroupParametersResponse {

    private Byte createFlag;
    private Byte memberPostFlag;
    private Byte adminBroadcastFlag;

    public Byte getCreateFlag() {
        return createFlag;
    }

    public Byte getMemberPostFlag() {
        return memberPostFlag;
    }

    public Byte getAdminBroadcastFlag() {
        return adminBroadcastFlag;
    }
}
