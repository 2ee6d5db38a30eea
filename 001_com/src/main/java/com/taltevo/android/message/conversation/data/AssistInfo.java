package com.taltevo.android.message.conversation.data;

/**
 * One piece of display info (a name, an avatar, a flag) that a session shows, e.g. tagKey
 * "user/name/42" with tagValue "Bob".
 */
public class AssistInfo {
    public String sessionIdentifier;
    public String tagKey;
    public String tagValue;
}
