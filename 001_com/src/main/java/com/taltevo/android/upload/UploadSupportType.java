/*
 * Maps the byte code of a form's upload source to its constant.
 */
package com.taltevo.android.upload;

/** Where a form's files may be uploaded from. */
public enum UploadSupportType {
    ALL_TYPE((byte) 0), PHONE_TYPE((byte) 1), PC_TYPE((byte) 2);

    private byte code;

    UploadSupportType(byte code) {
        this.code = code;
    }

    public static UploadSupportType fromCode(Byte code) {
        if (code != null) {
            for (UploadSupportType type : values()) {
                // The Byte is unboxed for the comparison; an unknown or null code yields null,
                // which callers must handle.
                if (type.code == code) {
                    return type;
                }
            }
        }
        return null;
    }
}
