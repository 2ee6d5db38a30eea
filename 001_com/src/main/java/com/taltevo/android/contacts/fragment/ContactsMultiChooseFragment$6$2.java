/*
 * Delivers an empty TreeMap to the fragment's access$2000 when the background task finds the
 * current member inactive. It runs through the same post path as the filled-map runnable.
 */
package com.taltevo.android.contacts.fragment;

import java.util.TreeMap;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ContactsMultiChooseFragment$6$2 implements Runnable {
    private static transient boolean[] $jacocoData = null;
    final ContactsMultiChooseFragment$6 task;
    
    ContactsMultiChooseFragment$6$2(final ContactsMultiChooseFragment$6 task) {
        super();
        $jacocoInit()[0] = true;
        this.task = task;
    }
    
    @Override
    public void run() {
        final boolean[] $jacocoInit = $jacocoInit();
        // Skips delivery if the fragment was detached before this runnable ran.
        if (!this.task.fragment.isAdded()) {
            $jacocoInit[1] = true;
        }
        else {
            $jacocoInit[2] = true;
            ContactsMultiChooseFragment.access$2000(this.task.fragment, new TreeMap<>());
            $jacocoInit[3] = true;
        }
        $jacocoInit[4] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-8855758586979300148L,
                    "com/taltevo/android/contacts/fragment/ContactsMultiChooseFragment$6$2", 5);
            $jacocoData = probes;
        }
        return probes;
    }
}
