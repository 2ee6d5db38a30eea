/*
 * Audio message body: a URL and a duration kept as a string.
 */
package com.taltevo.rest.messaging;

public class AudioBody {

    private String url;
    private String duration;

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }
}
