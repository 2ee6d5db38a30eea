/*
 * Read-only record of one punch interval: its number, a status string, and the list of punch logs
 * that belong to it.
 */
package com.taltevo.rest.techpark.punch;

import java.util.List;

public class PunchIntevalLogDTO {

    private Integer punchIntervalNo;
    private String status;
    private List<PunchLogDTO> punchLogs;

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }

    public String getStatus() {
        return status;
    }

    public List<PunchLogDTO> getPunchLogs() {
        return punchLogs;
    }
}
