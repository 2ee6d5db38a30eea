/*
 * Response holding a single url string, exposed only through its getter.
 */
package com.taltevo.rest.techpark.expansion;

public class ApplyEntryResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
