/*
 * Action data holding a tag string and a category id, both read-only.
 */
package com.taltevo.rest.common;

public class ExchangeHallActionData {
    private String tag;
    private Long categoryId;

    public String getTag() {
        return tag;
    }

    public Long getCategoryId() {
        return categoryId;
    }
}
