/*
 * One mask entry with an id, tip text and a byte image type, all read-only.
 */
package com.taltevo.rest.namespace;

public class MaskDTO {

    private Long id;
    private String tips;
    private Byte imageType;

    public Long getId() {
        return id;
    }

    public String getTips() {
        return tips;
    }

    public Byte getImageType() {
        return imageType;
    }
}
