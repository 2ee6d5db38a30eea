/*
 * Exposes a boxed Byte admin marker through its getter, and it may be null.
 */
package com.taltevo.rest.ui.user;

public class CheckContactAdminResponse {

    private Byte isAdmin;

    public Byte getIsAdmin() {
        return isAdmin;
    }
}
