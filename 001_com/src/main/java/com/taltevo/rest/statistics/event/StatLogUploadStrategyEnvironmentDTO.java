/*
 * Read-only upload setting for one access value: a strategy code with an interval in seconds and a
 * per-day count.
 */
package com.taltevo.rest.statistics.event;

import com.google.gson.Gson;

public class StatLogUploadStrategyEnvironmentDTO {
    private String access;
    private Byte strategy;
    private Integer intervalSeconds;
    private Integer timesPerDay;

    public String getAccess() {
        return access;
    }

    public Byte getStrategy() {
        return strategy;
    }

    public Integer getIntervalSeconds() {
        return intervalSeconds;
    }

    public Integer getTimesPerDay() {
        return timesPerDay;
    }

    /**
     * Builds a new Gson on each call and serializes the fields; Gson drops nulls by default, so
     * strategy 2 with only intervalSeconds 60 set prints {"strategy":2,"intervalSeconds":60}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
