/*
 * Holds an inner link's title and template strings, readable only through getters.
 */
package com.taltevo.rest.messaging;

public class InnerLinkBody {

    private String title;
    private String template;

    public String getTitle() {
        return title;
    }

    public String getTemplate() {
        return template;
    }
}
