/*
 * Write-only request naming a hardware id, an urgent Byte code and a list of DoorMessage inputs;
 * with no getters, its fields are read back only by reflection.
 */
package com.taltevo.rest.aclink;

import java.util.List;

public class QueryDoorMessageCommand {
    private String hardwareId;
    private Byte urgent;
    private List<DoorMessage> inputs;

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setUrgent(Byte urgent) {
        this.urgent = urgent;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setInputs(List<DoorMessage> inputs) {
        this.inputs = inputs;
    }
}
