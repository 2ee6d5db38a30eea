/*
 * Plain data holder for a tab's id, position, name and its normal and selected icon urls.
 */
package com.taltevo.android.sdk.widget.zltablayout;

/**
 * One tab of a ZLTabLayout: its name and, for the icon styles, the icon urls.
 */
public class TabItem {
    /**
     * id and position have setters only; nothing in this class reads them.
     */
    private int id;
    private int position;
    private String name;
    /**
     * Url of the icon for the unselected tab; selectedIconUrl is the one for the selected tab.
     */
    private String normalIconUrl;
    private String selectedIconUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public void setNormalIconUrl(String normalIconUrl) {
        this.normalIconUrl = normalIconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }
}
