package com.taltevo.android.sdk.widget.dialog;

/**
 * One button of a BottomDialog: the id the listener switches on, and its text as a string
 * resource (textId) or as a string (title).
 */
public class BottomDialogItem {

    public enum ItemStyle {
        STYLE_NORMAL, STYLE_RED, STYLE_HINT, STYLE_DISABLED
    }

    public int id;
    public int textId;
    public String title;
    public ItemStyle style;

    public BottomDialogItem(int id, String title) {
        this(id, title, ItemStyle.STYLE_NORMAL);
    }

    public BottomDialogItem(int id, String title, ItemStyle style) {
        this.id = id;
        this.title = title;
        this.style = style;
    }

    public BottomDialogItem(int id, int textId) {
        this(id, textId, ItemStyle.STYLE_NORMAL);
    }

    public BottomDialogItem(int id, int textId, ItemStyle style) {
        this.id = id;
        this.textId = textId;
        this.style = style;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
