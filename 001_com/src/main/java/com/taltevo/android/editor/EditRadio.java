package com.taltevo.android.editor;

/**
 * One option of an EditRadioGroup.
 */
public class EditRadio {
    public int id;
    public String display;
    public boolean selected;
}
