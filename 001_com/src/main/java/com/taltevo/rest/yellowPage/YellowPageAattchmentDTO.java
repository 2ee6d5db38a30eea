/*
 * Holds one attachment's content URL string, read through its getter.
 */
package com.taltevo.rest.yellowPage;

public class YellowPageAattchmentDTO {

    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }
}
