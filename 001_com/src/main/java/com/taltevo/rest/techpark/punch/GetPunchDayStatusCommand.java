package com.taltevo.rest.techpark.punch;

public class GetPunchDayStatusCommand {

    private Long queryTime;

    public Long getQueryTime() {
        return queryTime;
    }
}
