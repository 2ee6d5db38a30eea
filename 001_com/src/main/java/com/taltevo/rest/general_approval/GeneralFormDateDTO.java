/*
 * Holds a date field's type as a raw string, exposed through a getter only.
 */
package com.taltevo.rest.general_approval;

public class GeneralFormDateDTO {

    private String type;

    public String getType() {
        return type;
    }
}
