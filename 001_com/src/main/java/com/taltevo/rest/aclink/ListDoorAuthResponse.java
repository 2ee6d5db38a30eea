/*
 * Read-only page of DoorAuthDTO items plus nextPageAnchor, a Long of the same type that
 * ListDoorAuthCommand.setPageAnchor accepts.
 */
package com.taltevo.rest.aclink;

import java.util.List;

public class ListDoorAuthResponse {
    private Long nextPageAnchor;
    private List<DoorAuthDTO> dtos;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public List<DoorAuthDTO> getDtos() {
        return dtos;
    }
}
