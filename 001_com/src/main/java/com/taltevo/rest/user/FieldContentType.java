/*
 * Enumerates field content kinds, each tied to a lowercase string code; fromCode maps a code back
 * to its constant.
 */
package com.taltevo.rest.user;

public enum FieldContentType {
    TEXT("text"), IMAGE("image"), FILE("file"), PARAGRAPH("paragraph"), RADIO("radio"), SINGLE_LINE_TEXT("single_line_text"), MULTI_LINE_TEXT("multi_line_text"), MULTI_LINES_TEXT("multi_lines_text"), ATTACHMENT("attachment");

    private String code;

    private FieldContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Scans values() in declaration order using case-sensitive equals, and returns null for a null
     * or unknown code. For example, "image" gives IMAGE but "Image" gives null.
     */
    public static FieldContentType fromCode(String code) {
        if (code == null)
            return null;

        for (FieldContentType val : FieldContentType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
