/*
 * A RestResponseBase whose payload is a bare list of AttachmentDTO, not a wrapper object.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListAttachmentsRestResponse extends RestResponseBase {

    private List<AttachmentDTO> response;

    public List<AttachmentDTO> getResponse() {
        return response;
    }
}
