/*
 * Single-choice picker: checking a contact first empties the selection, so at most one entry
 * remains.
 */
package com.taltevo.android.contacts.widget.controller;

import com.taltevo.android.contacts.widget.module.Contact;

/**单选控制器：选中一个联系人时取消之前的选择*/
public class SingleChooseController extends BaseChooseController {

    @Override
    public boolean check(Contact contact) {
        // Rejected before clearing, so tapping a contact with no id keeps the previous choice.
        if (contact == null || contact.getId() == null) {
            return false;
        }
        mChoosenList.clear();
        return super.check(contact);
    }
}
