/*
 * Info type enum with one constant, TEXT = 1, plus a lookup from a boxed byte code.
 */
package com.taltevo.rest.promotion;

public enum ModulePromotionInfoType {
    TEXT((byte)1);

    private byte code;
    private ModulePromotionInfoType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Linear scan over values(); null input or no match returns null, so 1 gives TEXT and 2 gives
     * null.
     */
    public static ModulePromotionInfoType fromCode(Byte code) {
        if(code == null)
            return null;

        for(ModulePromotionInfoType val : ModulePromotionInfoType.values()) {
            // Byte.equals autoboxes val.code and compares values.
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
