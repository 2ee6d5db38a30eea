/*
 * Widget settings: a Long category id and an Integer news size, both nullable.
 */
package com.taltevo.rest.widget;

public class NewsFlashInstanceConfig {
    private Long categoryId;
    private Integer newsSize;

    public Long getCategoryId() {
        return categoryId;
    }

    public Integer getNewsSize() {
        return newsSize;
    }
}
