/*
 * Carries one menu entry's title and look: background, width, title size and title color. Only the
 * title can be read back, and the list uses it as the text of the dialog entry. The constructor
 * stores nothing.
 */
package com.taltevo.android.plugin.accesscontrol.view.listview.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One action of a row menu.
 */
public class SwipeMenuItem {
    private String title;
    private Drawable background;
    private int width;
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
