/*
 * Three tab styles, CLEAN, SEGMENT and SPAN, with byte codes 1, 2 and 3. Two lookups map a byte
 * code or a style name back to its constant.
 */
package com.taltevo.rest.widget;

/**
 * Tab style of an association index; fromCode(String) takes the layout group's style name.
 */
public enum AssociactionCategoryStyle {
    CLEAN((byte)1), SEGMENT((byte)2), SPAN((byte)3);

    private byte code;

    private AssociactionCategoryStyle(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() in declaration order, and code.equals(val.code) boxes the byte, so Byte 2
     * finds SEGMENT. Null or an unknown code returns null.
     */
    public static AssociactionCategoryStyle fromCode(Byte code) {
        if (code == null)
            return null;

        for (AssociactionCategoryStyle val : AssociactionCategoryStyle.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }

    public static AssociactionCategoryStyle fromCode(String name) {
        if (name == null)
            return null;

        for (AssociactionCategoryStyle val : AssociactionCategoryStyle.values()) {
            // Case is ignored, so "span" and "Span" both find SPAN; an unknown name returns null.
            if (name.equalsIgnoreCase(val.name())) {
                return val;
            }
        }

        return null;
    }
}
