package com.taltevo.android.forum;

/**
 * One entry of the information-flow filter: a content category id and its title.
 */
public class InformationType {

    private long type;
    private String title;

    public InformationType(long type, String title) {
        this.type = type;
        this.title = title;
    }

    public long getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
