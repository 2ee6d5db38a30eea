/*
 * Value of a text field, holding a single string set by setText.
 */
package com.taltevo.rest.general_approval;

public class PostApprovalFormTextValue {

    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
