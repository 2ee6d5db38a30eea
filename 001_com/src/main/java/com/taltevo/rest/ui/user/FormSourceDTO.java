package com.taltevo.rest.ui.user;

public class FormSourceDTO {

    private Long formOriginId;
    private Long formVersion;
    private String from;

    public Long getFormOriginId() {
        return formOriginId;
    }

    public Long getFormVersion() {
        return formVersion;
    }

    public String getFrom() {
        return from;
    }
}
