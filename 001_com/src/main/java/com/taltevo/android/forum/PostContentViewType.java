/*
 * Eleven body layouts whose byte codes 0 to 10 equal their ordinals; fromCode finds a code by
 * scanning all values.
 */
package com.taltevo.android.forum;

/**
 * How a post's body is drawn, derived from its text and first attachment.
 */
public enum PostContentViewType {
    NONE((byte) 0), TXT((byte) 1), IMG((byte) 2), IMGS((byte) 3), TXT_IMG((byte) 4), TXT_IMGS((byte) 5),
    AUDIO((byte) 6), TXT_AUDIO((byte) 7), VIDEO((byte) 8), TXT_VIDEO((byte) 9), UNSUPPORT((byte) 10);

    private byte code;

    PostContentViewType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static PostContentViewType fromCode(byte code) {
        for (PostContentViewType type : PostContentViewType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        // Unknown codes give null, which PostViewController draws as an Unsupport view.
        return null;
    }
}
