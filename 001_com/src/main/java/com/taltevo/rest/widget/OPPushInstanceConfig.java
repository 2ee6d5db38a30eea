/*
 * Widget settings with one nullable Integer subject height, read through its getter.
 */
package com.taltevo.rest.widget;

public class OPPushInstanceConfig {
    private Integer subjectHeight;

    public Integer getSubjectHeight() {
        return subjectHeight;
    }
}
