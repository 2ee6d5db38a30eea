/*
 * Subform value: a list of rows, each row itself a list of PostApprovalFormItem entries.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class PostApprovalFormSubformValue {

    private List<List<PostApprovalFormItem>> forms;

    public void setForms(List<List<PostApprovalFormItem>> forms) {
        this.forms = forms;
    }
}
