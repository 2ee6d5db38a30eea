/*
 * Write-only request input carrying a single id.
 */
package com.taltevo.rest.family;

public class ListOwningFamilyMembersCommand {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
