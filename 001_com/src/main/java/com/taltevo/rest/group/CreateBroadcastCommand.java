/*
 * Request to create a broadcast for an owner given by type string and id, with a title, content
 * type, full content and an abstract. Every field is set only and stays null when skipped. The
 * owner type is a plain string, not a BroadcastOwnerType, so nothing here checks it against
 * "group".
 */
package com.taltevo.rest.group;

public class CreateBroadcastCommand {

    private String ownerType;
    private Long ownerId;
    private String title;
    private String contentType;
    private String content;
    private String contentAbstract;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentAbstract(String contentAbstract) {
        this.contentAbstract = contentAbstract;
    }
}
