/*
 * Request selecting one news item by its token; the token cannot be read back.
 */
package com.taltevo.rest.news;

public class GetNewsDetailInfoCommand {
    private String newsToken;

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }
}
