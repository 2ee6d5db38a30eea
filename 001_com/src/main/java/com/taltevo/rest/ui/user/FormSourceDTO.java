/*
 * Describes one form source, as listed in ListAuthFormsResponse. It holds an origin id, a version,
 * a source string and a name, all readable only through getters.
 */
package com.taltevo.rest.ui.user;

public class FormSourceDTO {

    private Long formOriginId;
    private Long formVersion;
    private String from;
    private String formName;

    public Long getFormOriginId() {
        return formOriginId;
    }

    public Long getFormVersion() {
        return formVersion;
    }

    public String getFrom() {
        return from;
    }

    public String getFormName() {
        return formName;
    }
}
