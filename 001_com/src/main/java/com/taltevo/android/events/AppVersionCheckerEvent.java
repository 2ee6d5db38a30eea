package com.taltevo.android.events;

/** The result of a version check: whether an update exists and how to get it. */
public class AppVersionCheckerEvent {
    public boolean isForced;
    public String targetVersion;
    public String updateDescription;
    public String downloadLink;
    public String noUpdateMessage;
}
