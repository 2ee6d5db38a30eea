/*
 * Lists the message body kinds, each with the text code stored in a message's bodyType.
 */
package com.taltevo.android.message.conversation.data;

public enum BodyType {
    TEXT("TEXT"), IMAGE("IMAGE"), AUDIO("AUDIO"), LINK("LINK");

    private String code;

    private BodyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * The match is exact and case-sensitive. An unknown or null code gives null.
     */
    public static BodyType fromCode(String code) {
        for (BodyType val : BodyType.values()) {
            if (val.code.equals(code)) {
                return val;
            }
        }
        return null;
    }
}
