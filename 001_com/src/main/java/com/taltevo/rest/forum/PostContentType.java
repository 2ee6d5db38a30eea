/*
 * Post content kinds whose codes are lower-case words, unlike the constant names, so name() and
 * getCode() differ.
 */
package com.taltevo.rest.forum;

public enum PostContentType {
    TEXT("text"), IMAGE("image"), AUDIO("audio"), VIDEO("video");

    private String code;
    private PostContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Matches codes exactly, so "image" gives IMAGE, while the constant name "IMAGE" or null
     * returns null.
     */
    public static PostContentType fromCode(String code) {
        if(code == null)
            return null;

        for(PostContentType val : PostContentType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
