/*
 * Input identifying one request by its id, together with its template type string.
 */
package com.taltevo.rest.user;

public class GetRequestInfoCommand {

    private Long id;
    private String templateType;

    public void setId(Long id) {
        this.id = id;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
