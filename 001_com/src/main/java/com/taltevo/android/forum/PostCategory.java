/*
 * Six post kinds with codes 1 to 6, each pairing a display name with a content category id and an
 * embedded app id; fromCode maps a code back to its kind.
 */
package com.taltevo.android.forum;

/**
 * Kinds of post the editor can create: display name, content category id and embedded app id.
 */
public enum PostCategory {
    /**
     * TOPIC and GENERAL share a display name but differ in code and content category id (1 and
     * -2).
     */
    TOPIC((byte) 1, "话题", 1L, 0L),
    FEEDBACK((byte) 2, "反馈", -1L, 0L),
    GENERAL((byte) 3, "话题", -2L, 0L),
    VOTE((byte) 4, "投票", 1011L, 14L),
    ACTIVITY((byte) 5, "活动", 1010L, 3L),
    BULLETIN((byte) 6, "公告", 1003L, 0L);

    private byte code;
    private String category;
    private long contentCategoryId;
    private long embedAppId;

    PostCategory(byte code, String category, long contentCategoryId, long embedAppId) {
        this.code = code;
        this.category = category;
        this.contentCategoryId = contentCategoryId;
        this.embedAppId = embedAppId;
    }

    public byte getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }

    public long getContentCategoryId() {
        return contentCategoryId;
    }

    public long getEmbedAppId() {
        return embedAppId;
    }

    public static PostCategory fromCode(byte code) {
        for (PostCategory category : PostCategory.values()) {
            if (category.code == code) {
                return category;
            }
        }
        // Unknown codes fall back to TOPIC rather than null, e.g. fromCode((byte) 9) returns
        // TOPIC.
        return TOPIC;
    }
}
