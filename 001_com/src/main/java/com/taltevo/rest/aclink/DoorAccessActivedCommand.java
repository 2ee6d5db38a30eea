/*
 * Carries a door id, its hardware id, a time value and a content string. It has setters only, so
 * unset fields stay null.
 */
package com.taltevo.rest.aclink;

public class DoorAccessActivedCommand {
    private Long doorId;
    private String hardwareId;
    private Long time;
    private String content;

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
