/*
 * Two channel kinds, user and address, each with its lowercase string code.
 */
package com.taltevo.rest.user;

public enum MessageChannelType {
    USER("user"), ADDRESS("address");

    private String code;

    private MessageChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
