/*
 * Exposes a list of FormSourceDTO entries through its getter only.
 */
package com.taltevo.rest.ui.user;

import java.util.List;

public class ListAuthFormsResponse {

    private List<FormSourceDTO> sourceDto;

    public List<FormSourceDTO> getSourceDto() {
        return sourceDto;
    }
}
