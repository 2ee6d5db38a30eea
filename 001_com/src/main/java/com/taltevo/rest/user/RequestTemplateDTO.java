/*
 * A request form template made of a button title and a read-only list of FieldDTO entries.
 */
package com.taltevo.rest.user;

import java.util.List;

public class RequestTemplateDTO {

    private String buttonTitle;
    private List<FieldDTO> dtos;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public List<FieldDTO> getDtos() {
        return dtos;
    }
}
