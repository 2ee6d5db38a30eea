/*
 * Widget settings: a Long category id and a time style string, which TimeWidgetStyle.fromCode can
 * turn into DATE or TIME.
 */
package com.taltevo.rest.widget;

public class NewsInstanceConfig {
    private Long categoryId;
    private String timeWidgetStyle;

    public Long getCategoryId() {
        return categoryId;
    }

    public String getTimeWidgetStyle() {
        return timeWidgetStyle;
    }
}
