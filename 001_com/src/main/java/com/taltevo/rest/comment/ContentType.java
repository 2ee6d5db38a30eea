/*
 * Comment content kinds keyed by the lowercase string codes none, text, image and audio.
 */
package com.taltevo.rest.comment;

public enum ContentType {
    NONE("none"), TEXT("text"), IMAGE("image"), AUDIO("audio");

    private String code;
    private ContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Matches case-sensitively with String.equals, so "image" gives IMAGE, while "Image" or null
     * gives null.
     */
    public static ContentType fromCode(String code) {
        if(code == null)
            return null;

        for(ContentType val : ContentType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
