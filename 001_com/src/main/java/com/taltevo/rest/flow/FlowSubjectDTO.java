/*
 * Read-only text and image list of a flow subject, the payload of GetFlowSubjectRestResponse.
 */
package com.taltevo.rest.flow;

import java.util.List;

public class FlowSubjectDTO {

    private String content;
    private List<String> images;

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }
}
