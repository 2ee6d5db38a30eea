/*
 * Keeps a single-selection variant of the chooser: the map of checked contacts, keyed by phone,
 * holds at most one entry, because every check empties it first. unCheck and isChecked skip
 * contacts that are null or have no phone. isAttached matches the contact's phone against the
 * externally set attach list, and an unset list means nothing is attached.
 */
package com.taltevo.android.contacts.widget.controller;

import com.taltevo.android.contacts.widget.module.Contact;

import java.util.ArrayList;
import java.util.Map;

/**
 * 转交超级管理员时选择SuperAdmin的实现
 */
public class TransferSuperAdminController extends BaseChooseController {

    @Override
    public boolean check(Contact contact) {
        // Clearing runs before validation, so even check(null) wipes the current choice; checking
        // contact B after contact A leaves only B selected.
        this.mChoosenList.clear();
        if (checkoutContactValid(contact)) {
            this.mChoosenList.put(contact.getPhone(), contact);
        }
        // Returns true whether or not anything was stored.
        return true;
    }

    @Override
    public void unCheck(Contact contact) {
        if (checkoutContactValid(contact)) {
            this.mChoosenList.remove(contact.getPhone());
        }
    }

    @Override
    public boolean isChecked(Contact contact) {
        boolean containsKey;
        if (!checkoutContactValid(contact)) {
            containsKey = false;
        } else {
            containsKey = this.mChoosenList.containsKey(contact.getPhone());
        }
        return containsKey;
    }

    @Override
    public Map<String, Contact> getChoosenList() {
        // The live map is returned, not a copy.
        return this.mChoosenList;
    }

    private boolean checkoutContactValid(Contact contact) {
        boolean valid;
        if (contact == null) {
            valid = false;
        } else if (contact.getPhone() != null) {
            valid = true;
        } else {
            valid = false;
        }
        return valid;
    }

    @Override
    public void setAttachList(ArrayList<String> mAttachList) {
        this.mAttachList = mAttachList;
    }

    @Override
    public boolean isAttached(Contact contact) {
        boolean attached;
        if (this.mAttachList == null) {
            attached = false;
        } else if (this.mAttachList.contains(contact.getPhone())) {
            attached = true;
        } else {
            attached = false;
        }
        return attached;
    }

    @Override
    public boolean isSelfCheckable() {
        return this.mSelfCheckable;
    }

    @Override
    public void setSelfCheckable(boolean mSelfCheckable) {
        this.mSelfCheckable = mSelfCheckable;
    }

    public TransferSuperAdminController() {
    }
}
