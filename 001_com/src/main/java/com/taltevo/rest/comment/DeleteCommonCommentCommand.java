/*
 * Command that names a comment by id together with its owner token; only the id can be read back.
 */
package com.taltevo.rest.comment;

public class DeleteCommonCommentCommand {

    private Long id;
    private String ownerToken;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOwnerToken(String ownerToken) {
        this.ownerToken = ownerToken;
    }
}
