/*
 * Three jump kinds, NONE, HYPERLINK and DETAIL, keyed by long codes 0, 1 and 2. fromCode maps a
 * boxed Long back to its constant by a linear scan.
 */
package com.taltevo.rest.yellowPage;

public enum JumpType {
    NONE(0L), HYPERLINK(1L), DETAIL(2L);

    private long code;

    private JumpType(long code) {
        this.code = code;
    }

    public long getCode() {
        return this.code;
    }

    public static JumpType fromCode(Long code) {
        if (code == null)
            return null;

        for (JumpType val : JumpType.values()) {
            // val.code is boxed to a Long for equals, so Long 2 finds DETAIL; null or any other
            // code returns null.
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
