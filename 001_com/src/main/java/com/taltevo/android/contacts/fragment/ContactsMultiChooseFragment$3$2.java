/*
 * Collapses the owning fragment's picker when the dimmed area around the section list is tapped,
 * reaching the fragment through the title click listener that built that area.
 */
package com.taltevo.android.contacts.fragment;

import android.view.View;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ContactsMultiChooseFragment$3$2 implements View.OnClickListener {
    private static transient boolean[] $jacocoData = null;
    final ContactsMultiChooseFragment$3 clickListener;
    
    ContactsMultiChooseFragment$3$2(final ContactsMultiChooseFragment$3 clickListener) {
        super();
        $jacocoInit()[0] = true;
        this.clickListener = clickListener;
    }
    
    @Override
    public void onClick(final View view) {
        final boolean[] $jacocoInit = $jacocoInit();
        this.clickListener.fragment.collapse();
        $jacocoInit[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-5864697099796084811L,
                    "com/taltevo/android/contacts/fragment/ContactsMultiChooseFragment$3$2", 2);
            $jacocoData = probes;
        }
        return probes;
    }
}
