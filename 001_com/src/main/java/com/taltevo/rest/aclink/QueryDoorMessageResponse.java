/*
 * Read-only holder for a list of DoorMessage outputs, null until populated.
 */
package com.taltevo.rest.aclink;

import java.util.List;

public class QueryDoorMessageResponse {
    private List<DoorMessage> outputs;

    public List<DoorMessage> getOutputs() {
        return outputs;
    }
}
