package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.region.RegionDTO;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

public class CitySectionList extends SectionList<RegionDTO> {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG;

    static {
        boolean[] probes = $jacocoInit();
        TAG = CitySectionList.class.getSimpleName();
        probes[2] = true;
    }

    public CitySectionList() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * The tag for position i is that region's name, so i must be a valid index into dtoList.
     */
    @Override
    public String getTag(int i) {
        boolean[] probes = $jacocoInit();
        String name = this.dtoList.get(i).getName();
        probes[1] = true;
        return name;
    }

    /**
     * Fetched once and cached. The 3 slots cover probe indices 0 to 2.
     */
    private static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] probes = Offline.getProbes(196653981466238748L, "com/taltevo/android/contacts/widget/module/CitySectionList", 3);
        $jacocoData = probes;
        return probes;
    }
}
