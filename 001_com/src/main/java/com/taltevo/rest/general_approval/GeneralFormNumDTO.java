/*
 * Number field settings: a default value kept as a string and an integer length limit.
 */
package com.taltevo.rest.general_approval;

public class GeneralFormNumDTO {

    private String defaultValue;
    private Integer limitLength;

    public String getDefaultValue() {
        return defaultValue;
    }

    public Integer getLimitLength() {
        return limitLength;
    }
}
