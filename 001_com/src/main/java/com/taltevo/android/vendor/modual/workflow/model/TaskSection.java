/*
 * Holds one string tag, exposed through a getter.
 */
package com.taltevo.android.vendor.modual.workflow.model;

public class TaskSection {
    private String tag;

    public String getTag() {
        return tag;
    }
}
