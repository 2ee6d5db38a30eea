/*
 * Holds the list of option strings for a drop box field, exposed by a getter.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class GeneralFormDropBoxDTO {

    private List<String> selectValue;

    public List<String> getSelectValue() {
        return selectValue;
    }
}
