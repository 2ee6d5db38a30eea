/*
 * Keeps a multi-selection of contacts in the inherited mChoosenList map, keyed by phone number, so
 * checking several contacts adds each one and a repeated phone keeps only the latest contact.
 * Contacts that are null or have no phone are ignored by check, unCheck and isChecked. isAttached
 * answers from the separately supplied attach list of phone strings.
 */
package com.taltevo.android.contacts.widget.controller;

import com.taltevo.android.contacts.widget.module.Contact;

import java.util.ArrayList;
import java.util.Map;

public class SuperAdminAddController extends BaseChooseController {

    @Override
    public boolean check(Contact contact) {
        if (checkoutContactValid(contact)) {
            // Keying by phone means two contacts with the same number share one entry.
            this.mChoosenList.put(contact.getPhone(), contact);
        }
        // Returns true even when an invalid contact was skipped.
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
        // Returns the map itself rather than a copy, so changes made by the caller change the
        // selection.
        return this.mChoosenList;
    }

    private boolean checkoutContactValid(Contact contact) {
        boolean valid;
        if (contact == null) {
            valid = false;
        } else if (contact.getPhone() == null) {
            valid = false;
        } else {
            valid = true;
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
        // With no attach list set, no contact counts as attached.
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

    public SuperAdminAddController() {
    }
}
