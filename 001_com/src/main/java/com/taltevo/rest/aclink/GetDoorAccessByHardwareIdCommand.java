/*
 * Write-only request holding an organization id and a list of hardware ids; without getters, its
 * fields are read back only by reflection, as a serializer does.
 */
package com.taltevo.rest.aclink;

import java.util.List;

public class GetDoorAccessByHardwareIdCommand {
    private Long organizationId;
    private List<String> hardwareIds;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setHardwareIds(List<String> hardwareIds) {
        this.hardwareIds = hardwareIds;
    }
}
