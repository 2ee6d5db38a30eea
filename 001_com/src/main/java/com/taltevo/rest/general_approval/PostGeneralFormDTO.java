/*
 * Result of a form submission, exposing the stored list of PostApprovalFormItem values.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class PostGeneralFormDTO {

    private List<PostApprovalFormItem> values;

    public List<PostApprovalFormItem> getValues() {
        return values;
    }
}
