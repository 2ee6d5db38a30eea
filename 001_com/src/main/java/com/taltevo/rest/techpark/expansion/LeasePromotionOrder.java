/*
 * Maps the byte codes 1 and 2 to promotion ordering constants and back again.
 */
package com.taltevo.rest.techpark.expansion;

public enum LeasePromotionOrder {
    PARK_INTRODUCE((byte)1), LEASE_PROMOTION((byte)2);

    private byte code;

    private LeasePromotionOrder(byte code) {
        this.code = code;
    }

    /**
     * Scans values() for a matching code. A null code gives null, and so does any byte that
     * matches nothing; for example, fromType((byte) 2) returns LEASE_PROMOTION while
     * fromType((byte) 3) returns null.
     */
    public static LeasePromotionOrder fromType(Byte code) {
        if (code == null)
            return null;

        for (LeasePromotionOrder val : LeasePromotionOrder.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
