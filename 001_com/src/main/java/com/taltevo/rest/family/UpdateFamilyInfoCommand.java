/*
 * Write-only input for a family update, made of an id, a nullable Byte type code and a proof
 * resource uri string.
 */
package com.taltevo.rest.family;

public class UpdateFamilyInfoCommand {

    private Long id;
    private Byte type;
    private String proofResourceUri;

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public void setProofResourceUri(String proofResourceUri) {
        this.proofResourceUri = proofResourceUri;
    }
}
