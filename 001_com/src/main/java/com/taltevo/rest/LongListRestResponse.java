/*
 * Reply envelope whose response field carries a list of Long values.
 */
package com.taltevo.rest;

import java.util.List;

public class LongListRestResponse extends RestResponseBase {

    private List<Long> response;

    public List<Long> getResponse() {
        return response;
    }
}
