package com.taltevo.rest.comment;

public class DeleteCommonCommentCommand {

    private Long id;

    public Long getId() {
        return id;
    }
}
