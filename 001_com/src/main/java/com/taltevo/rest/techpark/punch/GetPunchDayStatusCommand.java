/*
 * Request holding one boxed Long query time that can be read and set, and that may be null.
 */
package com.taltevo.rest.techpark.punch;

public class GetPunchDayStatusCommand {

    private Long queryTime;

    public Long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(Long queryTime) {
        this.queryTime = queryTime;
    }
}
