/*
 * Supplies section tags for regions by returning the region name at each position of dtoList.
 */
package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.region.RegionDTO;

public class CitySectionList extends SectionList<RegionDTO> {
    private static final String TAG;

    static {
        TAG = CitySectionList.class.getSimpleName();
    }

    public CitySectionList() {
    }

    @Override
    public String getTag(int i) {
        return this.dtoList.get(i).getName();
    }
}
