package com.taltevo.android.vendor.modual.search.model;

/**
 * Holds an author, a source description and a creation time as strings, exposed through getters
 * only.
 */
public class NewsFoot {
    private String author;
    private String sourceDesc;
    private String createTime;

    public String getAuthor() {
        return author;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public String getCreateTime() {
        return createTime;
    }
}
