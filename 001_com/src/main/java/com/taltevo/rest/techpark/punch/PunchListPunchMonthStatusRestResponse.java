/*
 * REST envelope whose payload is a ListPunchMonthStatusResponse, holding the per-day statuses of a
 * month.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.rest.RestResponseBase;

public class PunchListPunchMonthStatusRestResponse extends RestResponseBase {

    private ListPunchMonthStatusResponse response;

    public ListPunchMonthStatusResponse getResponse() {
        return response;
    }
}
