/*
 * Form template wrapper holding an ordered list of GeneralFormFieldDTO field definitions, read and
 * replaced as a whole list.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class GeneralFormDTO {

    private List<GeneralFormFieldDTO> formFields;

    public List<GeneralFormFieldDTO> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<GeneralFormFieldDTO> formFields) {
        this.formFields = formFields;
    }
}
