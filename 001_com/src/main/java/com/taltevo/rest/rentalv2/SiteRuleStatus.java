/*
 * Maps byte codes 1 to 4 to OPEN, CLOSED, SETTED and WORKDAY.
 */
package com.taltevo.rest.rentalv2;

public enum SiteRuleStatus {
    OPEN((byte)1), CLOSED((byte)2), SETTED((byte)3), WORKDAY((byte)4);

    private byte code;
    private SiteRuleStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns the first constant whose code equals the argument; fromCode((byte)2) gives CLOSED,
     * and null or 5 give null.
     */
    public static SiteRuleStatus fromCode(Byte code) {
        if(code == null)
            return null;

        for(SiteRuleStatus val : SiteRuleStatus.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
