/*
 * Maps four task states to byte codes 1 to 4, and codes back to states.
 */
package com.taltevo.rest.organization;

public enum OrganizationTaskStatus {
    UNPROCESSED((byte) 1), PROCESSING((byte) 2), PROCESSED((byte) 3), OTHER((byte) 4);

    private byte code;

    private OrganizationTaskStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() in order; a null code, or one outside 1 to 4 such as 5, returns null, while
     * (byte) 2 returns PROCESSING.
     */
    public static OrganizationTaskStatus fromCode(Byte code) {
        if (code == null)
            return null;

        for (OrganizationTaskStatus val : OrganizationTaskStatus.values()) {
            // Byte.equals compares by value against the autoboxed byte code.
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
