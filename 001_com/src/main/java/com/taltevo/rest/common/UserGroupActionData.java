/*
 * Action data holding only a boxed private flag byte, read-only.
 */
package com.taltevo.rest.common;

public class UserGroupActionData {
    private Byte privateFlag;

    public Byte getPrivateFlag() {
        return privateFlag;
    }
}
