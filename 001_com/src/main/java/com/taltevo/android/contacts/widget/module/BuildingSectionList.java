/*
 * Uses each lease project's name as the section tag at a given position in the inherited dtoList.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;

public class BuildingSectionList extends SectionList<LeaseProjectDTO> {
    private static final String TAG;

    static {
        TAG = BuildingSectionList.class.getSimpleName();
    }

    public BuildingSectionList() {
    }

    @Override
    public String getTag(int i) {
        // The index must lie within dtoList bounds.
        return this.dtoList.get(i).getName();
    }
}
