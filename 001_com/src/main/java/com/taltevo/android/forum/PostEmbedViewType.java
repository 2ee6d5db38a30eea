/*
 * Twelve embedded-card kinds whose byte codes 0 to 11 equal their ordinals; the number of kinds is
 * also the multiplier in PostViewController's combined view type.
 */
package com.taltevo.android.forum;

/**
 * Which embedded card a post shows, derived from its embedded app id.
 */
public enum PostEmbedViewType {
    NONE((byte) 0), ACTIVITY((byte) 1), POLL((byte) 2), COUPON((byte) 3), FREE_STUFF((byte) 4),
    LOST_AND_FOUND((byte) 5), USED_AND_RENTAL((byte) 6), LINK((byte) 7), GROUP_CARD((byte) 8),
    POST_SUMMARY((byte) 9), ORGANIZATION_TASK((byte) 10), UNSUPPORT((byte) 11);

    private byte code;

    PostEmbedViewType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static PostEmbedViewType fromCode(byte code) {
        for (PostEmbedViewType type : PostEmbedViewType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        // Any code outside 0 to 11 gives null.
        return null;
    }
}
