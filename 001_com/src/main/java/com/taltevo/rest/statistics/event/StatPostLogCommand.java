/*
 * Request carrying a list of log strings, stored by reference in setLogs.
 */
package com.taltevo.rest.statistics.event;

import java.util.List;

public class StatPostLogCommand {
    private List<String> logs;

    public void setLogs(List<String> logs) {
        this.logs = logs;
    }
}
