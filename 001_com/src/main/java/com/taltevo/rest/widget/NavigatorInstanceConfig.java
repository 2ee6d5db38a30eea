/*
 * Layout settings for a navigator widget: a byte CSS style flag, a background color string, line
 * and column spacing, and padding for all four sides. Every value is a nullable wrapper or string
 * with only a getter, so a value that was never set reads as null rather than 0.
 */
package com.taltevo.rest.widget;

public class NavigatorInstanceConfig {
    private Byte cssStyleFlag;
    private String backgroundColor;
    private Integer lineSpacing;
    private Integer columnSpacing;
    private Integer paddingLeft;
    private Integer paddingTop;
    private Integer paddingRight;
    private Integer paddingBottom;

    public Byte getCssStyleFlag() {
        return cssStyleFlag;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getLineSpacing() {
        return lineSpacing;
    }

    public Integer getColumnSpacing() {
        return columnSpacing;
    }

    public Integer getPaddingLeft() {
        return paddingLeft;
    }

    public Integer getPaddingTop() {
        return paddingTop;
    }

    public Integer getPaddingRight() {
        return paddingRight;
    }

    public Integer getPaddingBottom() {
        return paddingBottom;
    }
}
