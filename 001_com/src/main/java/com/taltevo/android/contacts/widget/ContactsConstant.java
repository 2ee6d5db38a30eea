/*
 * Intent extra keys for a department's id and path, read by DepartmentActivity.
 */
package com.taltevo.android.contacts.widget;

public class ContactsConstant {
    public static final String KEY_DETAIL_ID = "key_detail_id";
    public static final String KEY_PATH = "key_path";
}
