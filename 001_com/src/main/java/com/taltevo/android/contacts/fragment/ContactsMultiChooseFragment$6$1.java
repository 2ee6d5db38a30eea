/*
 * Delivers a contact map read in the background to the fragment's access$2000. It is posted
 * through access$2100, so delivery happens wherever that object runs posted work.
 */
package com.taltevo.android.contacts.fragment;

import java.util.Map;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ContactsMultiChooseFragment$6$1 implements Runnable {
    private static transient boolean[] $jacocoData = null;
    final ContactsMultiChooseFragment$6 task;
    final Map val$map;
    
    ContactsMultiChooseFragment$6$1(final ContactsMultiChooseFragment$6 task, final Map val$map) {
        super();
        $jacocoInit()[0] = true;
        this.task = task;
        this.val$map = val$map;
    }
    
    @Override
    public void run() {
        final boolean[] $jacocoInit = $jacocoInit();
        // The fragment may have been detached between posting and running, so delivery is skipped
        // unless it is still added.
        if (!this.task.fragment.isAdded()) {
            $jacocoInit[1] = true;
        }
        else {
            $jacocoInit[2] = true;
            ContactsMultiChooseFragment.access$2000(this.task.fragment, this.val$map);
            $jacocoInit[3] = true;
        }
        $jacocoInit[4] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-5490454709932751427L,
                    "com/taltevo/android/contacts/fragment/ContactsMultiChooseFragment$6$1", 5);
            $jacocoData = probes;
        }
        return probes;
    }
}
