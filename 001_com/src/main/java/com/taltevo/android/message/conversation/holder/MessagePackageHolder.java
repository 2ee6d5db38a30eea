package com.taltevo.android.message.conversation.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.user.profile.UserInfoActivity;

/**
 * Renders one kind of row of a conversation; convertView is a row it rendered before, or null.
 */
public abstract class MessagePackageHolder {

    protected final Conversation conversation;

    public MessagePackageHolder(Conversation conversation) {
        this.conversation = conversation;
    }

    public Context getContext() {
        return conversation.getContext();
    }

    public Conversation getConversation() {
        return conversation;
    }

    /** Opens the card of the message's sender. */
    protected void onPortraitClicked(GeneralMsg msg) {
        UserInfoActivity.actionActivity(getContext(), msg.messageDTO.getSenderUid());
    }

    public abstract View render(Object pojo, View convertView, ViewGroup parent);
}
