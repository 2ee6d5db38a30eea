package com.taltevo.android.contacts.widget.controller;

import com.taltevo.android.contacts.widget.module.Contact;

import java.util.ArrayList;
import java.util.Map;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * 转交超级管理员时选择SuperAdmin的实现
 */
public class TransferSuperAdminController extends BaseChooseController {
    private static transient boolean[] $jacocoData = null;

    /**
     * Single-select: the map is cleared before adding, so it holds at most one contact. The clear
     * runs even for a null or phoneless contact, so such a call empties the selection and still
     * returns true.
     */
    @Override
    public boolean check(Contact contact) {
        boolean[] probes = $jacocoInit();
        this.mChoosenList.clear();
        probes[1] = true;
        if (!checkoutContactValid(contact)) {
            probes[2] = true;
        } else {
            probes[3] = true;
            this.mChoosenList.put(contact.getPhone(), contact);
            probes[4] = true;
        }
        probes[5] = true;
        return true;
    }

    /**
     * Removes only when the phone matches the current selection. Otherwise the single selected
     * contact stays.
     */
    @Override
    public void unCheck(Contact contact) {
        boolean[] probes = $jacocoInit();
        if (!checkoutContactValid(contact)) {
            probes[6] = true;
        } else {
            probes[7] = true;
            this.mChoosenList.remove(contact.getPhone());
            probes[8] = true;
        }
        probes[9] = true;
    }

    @Override
    public boolean isChecked(Contact contact) {
        boolean containsKey;
        boolean[] probes = $jacocoInit();
        if (!checkoutContactValid(contact)) {
            containsKey = false;
            probes[10] = true;
        } else {
            containsKey = this.mChoosenList.containsKey(contact.getPhone());
            probes[11] = true;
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
        probes[12] = true;
        return map;
    }

    /**
     * Both the contact and its phone must be non-null, because the phone is the map key.
     */
    private boolean checkoutContactValid(Contact contact) {
        boolean valid;
        boolean[] probes = $jacocoInit();
        if (contact == null) {
            probes[13] = true;
            valid = false;
            probes[16] = true;
        } else if (contact.getPhone() != null) {
            probes[15] = true;
            valid = true;
        } else {
            probes[14] = true;
            valid = false;
            probes[16] = true;
        }
        probes[17] = true;
        return valid;
    }

    @Override
    public void setAttachList(ArrayList<String> mAttachList) {
        boolean[] probes = $jacocoInit();
        this.mAttachList = mAttachList;
        probes[18] = true;
    }

    /**
     * Matches by phone against mAttachList. While no list is set, nothing counts as attached.
     */
    @Override
    public boolean isAttached(Contact contact) {
        boolean attached;
        boolean[] probes = $jacocoInit();
        if (this.mAttachList == null) {
            probes[19] = true;
            attached = false;
            probes[22] = true;
        } else if (this.mAttachList.contains(contact.getPhone())) {
            probes[21] = true;
            attached = true;
        } else {
            probes[20] = true;
            attached = false;
            probes[22] = true;
        }
        probes[23] = true;
        return attached;
    }

    @Override
    public boolean isSelfCheckable() {
        boolean[] probes = $jacocoInit();
        boolean selfCheckable = this.mSelfCheckable;
        probes[24] = true;
        return selfCheckable;
    }

    @Override
    public void setSelfCheckable(boolean mSelfCheckable) {
        boolean[] probes = $jacocoInit();
        this.mSelfCheckable = mSelfCheckable;
        probes[25] = true;
    }

    public TransferSuperAdminController() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * Fetched once and cached in the static field. The 26 slots cover probe indices 0 to 25.
     */
    private static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] probes = Offline.getProbes(-6239987642531211031L, "com/taltevo/android/contacts/widget/controller/TransferSuperAdminController", 26);
        $jacocoData = probes;
        return probes;
    }
}
