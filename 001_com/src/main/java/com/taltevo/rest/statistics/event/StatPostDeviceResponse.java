/*
 * Returns a session id string with a StatLogUploadStrategyDTO list, both through getters that
 * return the stored references.
 */
package com.taltevo.rest.statistics.event;

import java.util.List;

public class StatPostDeviceResponse {
    private String sessionId;
    private List<StatLogUploadStrategyDTO> uploadStrategy;

    public String getSessionId() {
        return sessionId;
    }

    public List<StatLogUploadStrategyDTO> getUploadStrategy() {
        return uploadStrategy;
    }
}
