/*
 * Write-only input carrying one family id, set through its setter.
 */
package com.taltevo.rest.organization.pm;

public class GetFamilyStatisticCommand {

    private Long familyId;

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }
}
