/*
 * Collapses the owning fragment's picker whenever the picker popup is dismissed, reaching the
 * fragment through the title click listener that created it, so the picker state follows the
 * popup.
 */
package com.taltevo.android.contacts.fragment;

import android.widget.PopupWindow;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ContactsMultiChooseFragment$3$1 implements PopupWindow.OnDismissListener {
    private static transient boolean[] $jacocoData = null;
    final ContactsMultiChooseFragment$3 clickListener;
    
    ContactsMultiChooseFragment$3$1(final ContactsMultiChooseFragment$3 clickListener) {
        super();
        $jacocoInit()[0] = true;
        this.clickListener = clickListener;
    }
    
    @Override
    public void onDismiss() {
        final boolean[] $jacocoInit = $jacocoInit();
        this.clickListener.fragment.collapse();
        $jacocoInit[1] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-3861502086399388639L,
                    "com/taltevo/android/contacts/fragment/ContactsMultiChooseFragment$3$1", 2);
            $jacocoData = probes;
        }
        return probes;
    }
}
