/*
 * Read-only pair of a display name and a contact string.
 */
package com.taltevo.rest.servicehotline;

public class HotlineDTO {
    private String name;
    private String contact;

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }
}
