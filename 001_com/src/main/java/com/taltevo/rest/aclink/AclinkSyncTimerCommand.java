/*
 * Pairs a hardware id with a current time value; both have setters only and default to null.
 */
package com.taltevo.rest.aclink;

public class AclinkSyncTimerCommand {
    private String hardwareId;
    private Long currentTime;

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }
}
