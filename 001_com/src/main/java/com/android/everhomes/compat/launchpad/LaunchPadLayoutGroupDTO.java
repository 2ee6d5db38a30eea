/*
 * Read-only holder of one launchpad layout group: name, widget, style, column count and an untyped
 * instance config. It has getters only and no constructor arguments, so nothing in this class
 * assigns the fields.
 */
package com.android.everhomes.compat.launchpad;

public class LaunchPadLayoutGroupDTO {
    private String groupName;
    private String widget;
    private String style;
    private Integer columnCount;
    private Object instanceConfig;

    public String getGroupName() {
        return groupName;
    }

    public String getWidget() {
        return widget;
    }

    public String getStyle() {
        return style;
    }

    public Integer getColumnCount() {
        return columnCount;
    }

    public Object getInstanceConfig() {
        return instanceConfig;
    }
}
