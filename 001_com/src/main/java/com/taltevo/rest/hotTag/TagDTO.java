/*
 * A tag reduced to its name, with a getter and a setter.
 */
package com.taltevo.rest.hotTag;

public class TagDTO {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
