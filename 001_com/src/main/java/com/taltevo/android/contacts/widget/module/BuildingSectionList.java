package com.taltevo.android.contacts.widget.module;

import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

public class BuildingSectionList extends SectionList<LeaseProjectDTO> {
    private static transient boolean[] $jacocoData = null;
    private static final String TAG;

    static {
        boolean[] probes = $jacocoInit();
        TAG = BuildingSectionList.class.getSimpleName();
        probes[2] = true;
    }

    public BuildingSectionList() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * The tag for position i is that project's name, so i must be a valid index into dtoList.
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
        boolean[] probes = Offline.getProbes(-7467958047808503909L, "com/taltevo/android/contacts/widget/module/BuildingSectionList", 3);
        $jacocoData = probes;
        return probes;
    }
}
