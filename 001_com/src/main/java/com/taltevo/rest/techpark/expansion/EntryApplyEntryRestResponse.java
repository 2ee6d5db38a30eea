/*
 * REST envelope that adds an ApplyEntryResponse payload, read through getResponse, to the
 * RestResponseBase fields.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryApplyEntryRestResponse extends RestResponseBase {

    private ApplyEntryResponse response;

    public ApplyEntryResponse getResponse() {
        return response;
    }
}
