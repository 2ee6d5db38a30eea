/*
 * Modes a contacts screen can be opened in.
 */
package com.taltevo.android.contacts.type;

/**通讯录的种类，决定NewContactsFragment中使用哪个ContactsView*/
public enum ContactsType {
    ENTERPRISE, MESSAGE, NEW_SESSION, CHOOSE, CONTACTS_SINGLE_CHOOSE, TRANSFER_SUPER_ADMIN, SUPER_ADMIN_ADD
}
