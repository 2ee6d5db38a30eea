/*
 * Read-only result carrying a role code as a Byte and a list of DoorAccessDTO entries; either is
 * null until populated.
 */
package com.taltevo.rest.aclink;

import java.util.List;

public class GetDoorAccessByHardwareIdResponse {
    private Byte role;
    private List<DoorAccessDTO> doors;

    public Byte getRole() {
        return role;
    }

    public List<DoorAccessDTO> getDoors() {
        return doors;
    }
}
