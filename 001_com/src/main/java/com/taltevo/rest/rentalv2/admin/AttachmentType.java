/*
 * Maps byte codes 1 to 6 to six attachment kinds, SHOW_CONTENT through RECOMMEND_USER.
 */
package com.taltevo.rest.rentalv2.admin;

public enum AttachmentType {
    SHOW_CONTENT((byte)1), TEXT_REMARK((byte)2), LICENSE_NUMBER((byte)3), ATTACHMENT((byte)4), GOOD_ITEM((byte)5), RECOMMEND_USER((byte)6);

    private byte code;
    private AttachmentType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Scans values() and compares by value; fromCode((byte)5) returns GOOD_ITEM, and null, 0 or 7
     * return null.
     */
    public static AttachmentType fromCode(Byte code) {
        if(code == null)
            return null;

        for(AttachmentType val : AttachmentType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
