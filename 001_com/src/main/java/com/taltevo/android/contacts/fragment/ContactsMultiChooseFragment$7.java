/*
 * Reacts to checkbox taps in the contact list by toggling the contact in the fragment's selection
 * from access$2200. Each toggle also updates the list's check state and, when hosted by
 * ContactsMultiChooseActivity, the activity's view of chosen contacts. In SINGLE mode the
 * selection is cleared before adding, so it holds one contact after each add. A null contact, a
 * missing user id, or an id of zero or less shows an alert dialog instead. Item clicks and long
 * clicks only record probes.
 */
package com.taltevo.android.contacts.fragment;

import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ContactsMultiChooseFragment$7 implements ContactWidget.OnItemListener {
    private static transient boolean[] $jacocoData = null;
    final ContactsMultiChooseFragment fragment;
    
    ContactsMultiChooseFragment$7(final ContactsMultiChooseFragment fragment) {
        super();
        $jacocoInit()[0] = true;
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final int position, final long id, final Contact contact) {
        $jacocoInit()[1] = true;
    }
    
    @Override
    public void onItemCheck(final int position, final Contact item, final boolean checked) {
        final boolean[] $jacocoInit = $jacocoInit();
        // Null items and null user ids both skip to the dialog at the end.
        if (item == null) {
            $jacocoInit[2] = true;
        }
        else if (item.getUserId() == null) {
            $jacocoInit[3] = true;
        }
        else {
            // Ids of 0 or below, such as -1, also fall through to the dialog.
            if (item.getUserId() > 0L) {
                // Membership decides the direction of the toggle; it relies on how Contact defines
                // equality.
                if (ContactsMultiChooseFragment.access$2200(this.fragment).contains(item)) {
                    $jacocoInit[6] = true;
                    // The selection, the list's check mark and the activity's view are changed
                    // together so that all three stay in step.
                    ContactsMultiChooseFragment.access$2200(this.fragment).remove(item);
                    $jacocoInit[7] = true;
                    ContactsMultiChooseFragment.access$1600(this.fragment).unCheckContact(item);
                    $jacocoInit[8] = true;
                    if (!(this.fragment.getActivity() instanceof ContactsMultiChooseActivity)) {
                        $jacocoInit[9] = true;
                    }
                    else {
                        $jacocoInit[10] = true;
                        ((ContactsMultiChooseActivity)this.fragment.getActivity()).subViewByModel(item);
                        $jacocoInit[11] = true;
                    }
                }
                else {
                    // Example: with selection {A} in SINGLE mode, tapping B clears the selection
                    // and then adds B, leaving {B}; other modes add B to give {A, B}.
                    if (ContactsMultiChooseFragment.access$2300(this.fragment) != ContactsMultiChooseActivity.ChooseMode.SINGLE) {
                        $jacocoInit[12] = true;
                    }
                    else {
                        $jacocoInit[13] = true;
                        ContactsMultiChooseFragment.access$2200(this.fragment).clear();
                        $jacocoInit[14] = true;
                    }
                    ContactsMultiChooseFragment.access$2200(this.fragment).add(item);
                    $jacocoInit[15] = true;
                    ContactsMultiChooseFragment.access$1600(this.fragment).checkContact(item);
                    $jacocoInit[16] = true;
                    // Only a ContactsMultiChooseActivity host receives the added contact; any
                    // other host is left unchanged.
                    if (!(this.fragment.getActivity() instanceof ContactsMultiChooseActivity)) {
                        $jacocoInit[17] = true;
                    }
                    else {
                        $jacocoInit[18] = true;
                        ((ContactsMultiChooseActivity)this.fragment.getActivity()).addView(item);
                        $jacocoInit[19] = true;
                    }
                }
                $jacocoInit[20] = true;
                return;
            }
            $jacocoInit[4] = true;
        }
        // Contacts without a registered user cannot be chosen
        new AlertDialog.Builder(ContactsMultiChooseFragment.access$900(this.fragment)).setMessage(R.string.contacts_unregister_hint).setPositiveButton(R.string.contacts_i_know, null).create().show();
        $jacocoInit[5] = true;
    }
    
    @Override
    public void onItemLongClick(final int position, final long id, final Contact contact) {
        $jacocoInit()[21] = true;
    }

    /**
     * Fetches the 22-flag probe array once and caches it in the static field.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(8480484837567952998L,
                    "com/taltevo/android/contacts/fragment/ContactsMultiChooseFragment$7", 22);
            $jacocoData = probes;
        }
        return probes;
    }
}
