package com.taltevo.android.message.conversation.holder;

import com.taltevo.rest.messaging.MessageDTO;

/**
 * A message row. state: 1 sending, 2 failed, 3 sent. body: the text or image url (String),
 * an AudioBody or an InnerLinkBody.
 */
public class GeneralMsg {
    public int conversationMessageId;
    public boolean isRemote;
    public boolean myself;
    public int state;
    public MessageDTO messageDTO;
    public Object body;
}
