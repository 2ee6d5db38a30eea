/*
 * Keeps the chosen contacts of a picker in a map keyed by the string form of the contact id. It
 * also holds an optional list of ids that count as already attached, and a flag for whether the
 * user may pick themself. Subclasses override check to limit how many contacts stay chosen.
 */
package com.taltevo.android.contacts.widget.controller;

import com.taltevo.android.contacts.widget.module.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**多选控制器，按联系人id记录选中项；没有id（未注册）的联系人不能选中*/
public class BaseChooseController {
    /**
     * Keyed by String.valueOf(id), so checking the same id twice keeps one entry, holding the
     * later Contact object.
     */
    protected Map<String, Contact> mChoosenList = new HashMap<>();
    /**
     * Ids as strings, matched the same way as the keys above; null means no contact counts as
     * attached.
     */
    protected ArrayList<String> mAttachList;
    protected boolean mSelfCheckable = true;

    public boolean check(Contact contact) {
        if (contact == null || contact.getId() == null) {
            return false;
        }
        mChoosenList.put(String.valueOf(contact.getId()), contact);
        return true;
    }

    public void unCheck(Contact contact) {
        if (contact != null) {
            mChoosenList.remove(String.valueOf(contact.getId()));
        }
    }

    public boolean isChecked(Contact contact) {
        return contact != null && contact.getId() != null && mChoosenList.containsKey(String.valueOf(contact.getId()));
    }

    public Map<String, Contact> getChoosenList() {
        // Returns the live map, so changes made by the caller change this controller's selection.
        return mChoosenList;
    }

    public void setAttachList(ArrayList<String> mAttachList) {
        this.mAttachList = mAttachList;
    }

    public boolean isAttached(Contact contact) {
        return mAttachList != null && contact != null && mAttachList.contains(String.valueOf(contact.getId()));
    }

    public boolean isSelfCheckable() {
        return mSelfCheckable;
    }

    public void setSelfCheckable(boolean mSelfCheckable) {
        this.mSelfCheckable = mSelfCheckable;
    }
}
