/*
 * Action data holding a list of call phone strings, read-only.
 */
package com.taltevo.rest.common;

import java.util.List;

public class PhoneCallActionData {
    private List<String> callPhones;

    public List<String> getCallPhones() {
        return callPhones;
    }
}
