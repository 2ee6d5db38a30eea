package com.taltevo.android.comment;

/**
 * How a comment's body is drawn, derived from its text and first attachment.
 */
public enum CommentViewType {
    NONE(0), TXT(1), IMG(2), TXT_IMG(3), AUDIO(4), TXT_AUDIO(5), UNSUPPORT(6);

    private int code;

    CommentViewType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static CommentViewType fromCode(int code) {
        for (CommentViewType type : CommentViewType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
