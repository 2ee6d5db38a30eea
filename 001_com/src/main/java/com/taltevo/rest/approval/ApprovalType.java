/*
 * Approval kinds mapped to byte codes 1 and 2; fromCode turns a boxed byte back into its constant.
 */
package com.taltevo.rest.approval;

public enum ApprovalType {
    ASK_FOR_LEAVE((byte)1), OVER_TIME((byte)2);

    private byte code;

    private ApprovalType(byte code) {
        this.code = code;
    }

    /**
     * Scans values() in order. A null or unmatched code, such as 3, yields null rather than an
     * exception. The equals call boxes the primitive val.code to Byte, so the comparison is by
     * value.
     */
    public static ApprovalType fromCode(Byte code) {
        if (code == null)
            return null;

        for (ApprovalType val : ApprovalType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
