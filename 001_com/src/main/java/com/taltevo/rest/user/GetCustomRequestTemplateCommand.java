/*
 * Input that selects a custom request template by its template type string.
 */
package com.taltevo.rest.user;

public class GetCustomRequestTemplateCommand {

    private String templateType;

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
