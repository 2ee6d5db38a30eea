/*
 * Ties each door owner kind to a byte code from 1 to 3. fromCode maps a code back to its constant,
 * returning null for a null or unknown code.
 */
package com.taltevo.rest.aclink;

public enum DoorAccessOwnerType {
    COMMUNITY((byte)1), ENTERPRISE((byte)2), FAMILY((byte)3);

    private byte code;

    private DoorAccessOwnerType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static DoorAccessOwnerType fromCode(Byte code) {
        if (code == null)
            return null;

        for (DoorAccessOwnerType val : DoorAccessOwnerType.values()) {
            // val.code is boxed to a Byte, so the comparison is by value; for example, 2 gives
            // ENTERPRISE and 4 gives null.
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
