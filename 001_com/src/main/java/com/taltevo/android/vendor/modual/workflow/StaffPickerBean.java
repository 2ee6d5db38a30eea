package com.taltevo.android.vendor.modual.workflow;

/**
 * User types a staff picker can be opened with.
 */
public class StaffPickerBean {
    public static final int UNDIFINE_USER_TYPE = 0;
}
