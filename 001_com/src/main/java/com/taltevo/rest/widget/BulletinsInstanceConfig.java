/*
 * Widget settings with one nullable Integer row count, read through its getter.
 */
package com.taltevo.rest.widget;

public class BulletinsInstanceConfig {
    private Integer rowCount;

    public Integer getRowCount() {
        return rowCount;
    }
}
