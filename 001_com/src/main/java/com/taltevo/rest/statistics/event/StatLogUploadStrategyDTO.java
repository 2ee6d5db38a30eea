/*
 * Groups per-environment upload settings under one Byte logType, a code StatEventLogType.fromCode
 * can resolve.
 */
package com.taltevo.rest.statistics.event;

import java.util.List;

public class StatLogUploadStrategyDTO {
    private Byte logType;
    private List<StatLogUploadStrategyEnvironmentDTO> environments;

    public Byte getLogType() {
        return logType;
    }

    public List<StatLogUploadStrategyEnvironmentDTO> getEnvironments() {
        return environments;
    }
}
