/*
 * Two favorite target kinds, topic and activity, each with its lowercase string code; unlike
 * FieldType, this enum has no fromCode lookup.
 */
package com.taltevo.rest.user;

public enum UserFavoriteTargetType {
    TOPIC("topic"), ACTIVITY("activity");

    private String code;

    private UserFavoriteTargetType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
