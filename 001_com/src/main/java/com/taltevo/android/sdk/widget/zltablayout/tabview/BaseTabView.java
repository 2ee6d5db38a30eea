package com.taltevo.android.sdk.widget.zltablayout.tabview;

/**
 * Custom view of a ZLTabLayout tab, told when its tab is selected.
 */
public interface BaseTabView {

    boolean isSelected();

    void setSelected(boolean selected);

    void onSelected();

    void onUnselected();
}
