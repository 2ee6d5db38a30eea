/*
 * Nested form whose fields reuse GeneralFormFieldDTO, so a subform describes its fields the same
 * way a top-level form does.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class GeneralFormSubformDTO {

    private List<GeneralFormFieldDTO> formFields;

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }
}
