/*
 * Action data holding one rent type string, read through its getter.
 */
package com.taltevo.rest.common;

public class SettleActionData {
    private String rentType;

    public String getRentType() {
        return rentType;
    }
}
