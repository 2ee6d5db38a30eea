/*
 * Single-constant enum whose USER value carries the lowercase string code "user", read through
 * getCode.
 */
package com.taltevo.rest.forum;

public enum PostEntityTag {
    USER("user");

    private String code;
    private PostEntityTag(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
