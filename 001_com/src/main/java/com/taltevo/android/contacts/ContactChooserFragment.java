/*
 * Not a fragment itself. Its one static method starts ContactsMultiChooseActivity from the given
 * fragment in multiple-choice mode.
 */
package com.taltevo.android.contacts;

import android.support.v4.app.Fragment;

import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;

/**从通讯录多选联系人，结果在KEY_CONTACT_CHOOSE_LIST中返回*/
public class ContactChooserFragment {

    public static void actionActvityForResult(Fragment fragment, String title, int requestCode) {
        // The result comes back to the fragment's onActivityResult under the given requestCode.
        ContactsMultiChooseActivity.actionActivityForResult(fragment, title, requestCode, ContactsMultiChooseActivity.ChooseMode.MULTI.getCode(), false);
    }
}
