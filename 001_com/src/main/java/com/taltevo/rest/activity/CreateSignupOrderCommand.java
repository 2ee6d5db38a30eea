/*
 * Write-only request holding one activity id, stored as given.
 */
package com.taltevo.rest.activity;

public class CreateSignupOrderCommand {

    private Long activityId;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
