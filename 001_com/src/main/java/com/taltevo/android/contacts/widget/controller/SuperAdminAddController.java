package com.taltevo.android.contacts.widget.controller;

import com.taltevo.android.contacts.widget.module.Contact;

import java.util.ArrayList;
import java.util.Map;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Multi-select chooser. Selections accumulate in mChoosenList keyed by phone number, so two
 * contacts with the same phone share one entry and the later one replaces the earlier.
 */
public class SuperAdminAddController extends BaseChooseController {
    private static transient boolean[] $jacocoData = null;

    /**
     * Always returns true, even when the contact is null or has no phone and nothing is stored.
     */
    @Override
    public boolean check(Contact contact) {
        boolean[] probes = $jacocoInit();
        if (!checkoutContactValid(contact)) {
            probes[1] = true;
        } else {
            probes[2] = true;
            this.mChoosenList.put(contact.getPhone(), contact);
            probes[3] = true;
        }
        probes[4] = true;
        return true;
    }

    /**
     * Contacts that are null or have no phone are ignored. Removal is by phone, so any contact
     * sharing that phone is deselected.
     */
    @Override
    public void unCheck(Contact contact) {
        boolean[] probes = $jacocoInit();
        if (!checkoutContactValid(contact)) {
            probes[5] = true;
        } else {
            probes[6] = true;
            this.mChoosenList.remove(contact.getPhone());
            probes[7] = true;
        }
        probes[8] = true;
    }

    @Override
    public boolean isChecked(Contact contact) {
        boolean containsKey;
        boolean[] probes = $jacocoInit();
        if (!checkoutContactValid(contact)) {
            containsKey = false;
            probes[9] = true;
        } else {
            containsKey = this.mChoosenList.containsKey(contact.getPhone());
            probes[10] = true;
        }
        return containsKey;
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter the selection.
     */
    @Override
    public Map<String, Contact> getChoosenList() {
        boolean[] probes = $jacocoInit();
        Map<String, Contact> map = this.mChoosenList;
        probes[11] = true;
        return map;
    }

    /**
     * A contact is usable only when both it and its phone are non-null, because the phone is the
     * map key.
     */
    private boolean checkoutContactValid(Contact contact) {
        boolean valid;
        boolean[] probes = $jacocoInit();
        if (contact == null) {
            probes[12] = true;
            valid = false;
            probes[15] = true;
        } else if (contact.getPhone() == null) {
            probes[13] = true;
            valid = false;
            probes[15] = true;
        } else {
            probes[14] = true;
            valid = true;
        }
        probes[16] = true;
        return valid;
    }

    @Override
    public void setAttachList(ArrayList<String> mAttachList) {
        boolean[] probes = $jacocoInit();
        this.mAttachList = mAttachList;
        probes[17] = true;
    }

    /**
     * Matches by phone against mAttachList. While no list is set, nothing counts as attached.
     */
    @Override
    public boolean isAttached(Contact contact) {
        boolean attached;
        boolean[] probes = $jacocoInit();
        if (this.mAttachList == null) {
            probes[18] = true;
            attached = false;
            probes[21] = true;
        } else if (this.mAttachList.contains(contact.getPhone())) {
            probes[20] = true;
            attached = true;
        } else {
            probes[19] = true;
            attached = false;
            probes[21] = true;
        }
        probes[22] = true;
        return attached;
    }

    @Override
    public boolean isSelfCheckable() {
        boolean[] probes = $jacocoInit();
        boolean selfCheckable = this.mSelfCheckable;
        probes[23] = true;
        return selfCheckable;
    }

    @Override
    public void setSelfCheckable(boolean mSelfCheckable) {
        boolean[] probes = $jacocoInit();
        this.mSelfCheckable = mSelfCheckable;
        probes[24] = true;
    }

    public SuperAdminAddController() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * Fetched once and cached in the static field. The 25 slots cover probe indices 0 to 24.
     */
    private static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] probes = Offline.getProbes(6192562985267143431L, "com/taltevo/android/contacts/widget/controller/SuperAdminAddController", 25);
        $jacocoData = probes;
        return probes;
    }
}
