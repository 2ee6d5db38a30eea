/*
 * Maps the lowercase strings "richtext" and "link" to RICHTEXT and LINK.
 */
package com.taltevo.rest.richtext;

public enum RichTextContentType {
    RICHTEXT("richtext"), LINK("link");

    private String code;
    private RichTextContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Matching uses String.equals, so it is case-sensitive: "link" gives LINK, but "Link" or null
     * give null.
     */
    public static RichTextContentType fromCode(String code) {
        if(code == null)
            return null;

        for(RichTextContentType val : RichTextContentType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
