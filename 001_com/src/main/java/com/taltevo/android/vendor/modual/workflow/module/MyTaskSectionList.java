/*
 * Section list of TaskSection items, where the tag for a position comes from the TaskSection at
 * that index in dtoList.
 */
package com.taltevo.android.vendor.modual.workflow.module;

import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.vendor.modual.workflow.model.TaskSection;

public class MyTaskSectionList extends SectionList<TaskSection> {
    private static final String TAG = MyTaskSectionList.class.getSimpleName();

    @Override
    public String getTag(int index) {
        return dtoList.get(index).getTag();
    }
}
