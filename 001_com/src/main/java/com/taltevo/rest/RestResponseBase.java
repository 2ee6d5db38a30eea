package com.taltevo.rest;

/**
 * The envelope of every REST reply: version, errorCode (200 on success), errorDescription; the
 * subclasses add the typed response.
 */
public class RestResponseBase {

    private String version;
    private Integer errorCode;
    private String errorDescription;

    public RestResponseBase() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
