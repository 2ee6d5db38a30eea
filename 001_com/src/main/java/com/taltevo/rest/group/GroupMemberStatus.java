/*
 * Maps each group-member status to a one-byte code, 0 through 9 in declaration order, and back
 * again.
 */
package com.taltevo.rest.group;

public enum GroupMemberStatus {
    INACTIVE((byte)0),
    WAITING_FOR_ACCEPTANCE((byte)1),
    WAITING_FOR_APPROVAL((byte)2),
    ACTIVE((byte)3),
    REJECTED((byte)4),
    WAITING_FOR_CONFIRMATION((byte)5),
    UNDISPOSED_INVITATION((byte)6),
    REJECT_INVITATION((byte)7),
    PENDING((byte)8),
    UNKNOWN((byte)9);

    private byte code;
    private GroupMemberStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() one by one; a null code, or any code outside 0 to 9, returns null rather than
     * throwing, so callers must handle null.
     */
    public static GroupMemberStatus fromCode(Byte code) {
        if(code == null)
            return null;

        for(GroupMemberStatus val : GroupMemberStatus.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
