/*
 * Metadata entry pairing text content with a URL, both read-only.
 */
package com.taltevo.rest.messaging;

public class MessageMetaContent {

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
