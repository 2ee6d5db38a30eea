/*
 * Listens for network changes and calls the fragment's access$800 only when the connection is up
 * and the adapter from access$1600 holds no items. A disconnect or an already filled list does
 * nothing.
 */
package com.taltevo.android.contacts.fragment;

import com.taltevo.android.tools.NetHelper;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ContactsMultiChooseFragment$4 implements NetHelper.NetStateListener {
    private static transient boolean[] $jacocoData = null;
    final ContactsMultiChooseFragment fragment;
    
    ContactsMultiChooseFragment$4(final ContactsMultiChooseFragment fragment) {
        super();
        $jacocoInit()[0] = true;
        this.fragment = fragment;
    }
    
    @Override
    public void onStateChange(final boolean connected) {
        final boolean[] $jacocoInit = $jacocoInit();
        if (!connected) {
            $jacocoInit[1] = true;
        }
        else if (ContactsMultiChooseFragment.access$1600(this.fragment).getCount() > 0) {
            $jacocoInit[2] = true;
        }
        else {
            $jacocoInit[3] = true;
            ContactsMultiChooseFragment.access$800(this.fragment);
            $jacocoInit[4] = true;
        }
        $jacocoInit[5] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(1220522391910286647L,
                    "com/taltevo/android/contacts/fragment/ContactsMultiChooseFragment$4", 6);
            $jacocoData = probes;
        }
        return probes;
    }
}
