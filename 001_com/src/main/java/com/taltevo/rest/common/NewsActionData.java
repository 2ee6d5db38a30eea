/*
 * Action data holding a category id and a time widget style string, both read-only.
 */
package com.taltevo.rest.common;

public class NewsActionData {
    private Long categoryId;
    private String timeWidgetStyle;

    public Long getCategoryId() {
        return categoryId;
    }

    public String getTimeWidgetStyle() {
        return timeWidgetStyle;
    }
}
