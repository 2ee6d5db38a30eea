/*
 * Action data holding a type byte, forum, category and parent ids, and a tag, all read-only.
 */
package com.taltevo.rest.common;

public class HackerStudioActionData {
    /**
     * Boxed Byte; nothing in this class checks its value.
     */
    private Byte type;
    private Long forumId;
    private Long categoryId;
    private String tag;
    private Long parentId;

    public Byte getType() {
        return type;
    }

    public Long getForumId() {
        return forumId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getTag() {
        return tag;
    }

    public Long getParentId() {
        return parentId;
    }
}
