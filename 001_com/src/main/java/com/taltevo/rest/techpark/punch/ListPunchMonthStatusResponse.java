/*
 * Read-only list of per-day MonthDayStatusDTO entries, with no paging anchor.
 */
package com.taltevo.rest.techpark.punch;

import java.util.List;

public class ListPunchMonthStatusResponse {

    private List<MonthDayStatusDTO> dayStatus;

    public List<MonthDayStatusDTO> getDayStatus() {
        return dayStatus;
    }
}
