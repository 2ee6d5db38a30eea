/*
 * Renders voice messages inside the message row built by GeneralMsgHolder, and handles taps, long
 * presses and the retry icon for them. renderContent inflates a left or right audio layout once
 * per content container and caches its views in that container's tag. It then asks the player to
 * preload the clip's URL and shows the duration followed by a double-quote mark. A tap passes the
 * cached image view to the player. A long press offers delete, plus resend when the message is in
 * state 2. The retry icon asks for confirmation before resending. onContentClick reads the tag
 * that renderContent sets, so content must be rendered before it can be clicked.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.messaging.AudioBody;

import java.util.ArrayList;

public class AudioMsgHolder extends GeneralMsgHolder {

    private PlayVoice playVoice;

    public AudioMsgHolder(Conversation conversation) {
        super(conversation);
        // The player is obtained from TaltevoApp rather than created here, and it serves both
        // preloading and playback.
        playVoice = TaltevoApp.getPlayVoice();
    }

    @Override
    protected void renderContent(GeneralMsg msg, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) parent.getTag();

        // The tag is null only the first time a container is rendered. Later calls reuse the
        // cached views, so the left or right audio layout is fixed by the first message drawn into
        // this container.
        if (holder == null) {
            holder = new ViewHolder();
            View contentView;
            if (msg.myself)
                contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_msg_holder_item_audio_right, parent, false);
            else
                contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_msg_holder_item_audio_left, parent, false);

            holder.imageView = (ImageView) contentView.findViewById(R.id.message_item_content);
            holder.duration = (TextView) contentView.findViewById(R.id.message_item_duration);
            // Setting the tag after adding the view is what makes later renders skip inflation and
            // lets onContentClick find the image view.
            parent.addView(contentView);
            parent.setTag(holder);
        }

        AudioBody audioBody = (AudioBody) msg.body;
        // Preloading is requested on every render, not only when the views are first created.
        playVoice.prepareLoad(audioBody.getUrl());

        String duration = "";
        // A duration of "12" is shown as 12". When Utils.isNullString reports no duration, the
        // text is set to empty, so a reused row does not keep the previous message's value.
        if (!Utils.isNullString(audioBody.getDuration())) {
            duration = audioBody.getDuration() + "\"";
        }
        holder.duration.setText(duration);
    }

    @Override
    protected void onContentClick(GeneralMsg msg, ViewGroup parent) {
        AudioBody audioBody = (AudioBody) msg.body;
        ViewHolder viewHolder = (ViewHolder) parent.getTag();
        // The fourth argument is 0 for the user's own messages and 1 for others. The same image
        // view is passed in both view slots.
        playVoice.play(audioBody.getUrl(), viewHolder.imageView, viewHolder.imageView, msg.myself ? 0 : 1, null);
    }

    @Override
    protected boolean onContentLongClick(final GeneralMsg generalMsg, ViewGroup parent) {
        // Operation ids used here are 0 for resend and 2 for delete. These ids are matched in the
        // switch below.
        final ArrayList<OperationItem> operationItems = new ArrayList<>();
        // state 2: sending failed, offer resend
        if (generalMsg.state == 2)
            operationItems.add(new OperationItem(getString(R.string.context_menu_resend), 0));

        operationItems.add(new OperationItem(getString(R.string.context_menu_delete), 2));

        showOperationDialog(operationItems, new OnOperationSelectedListener() {
            @Override
            public void OnOperationSelected(OperationItem item) {
                switch (item.operationId) {
                    case 2:
                        AudioMsgHolder.this.getConversation().deleteMessage(generalMsg.conversationMessageId);
                        break;
                    case 0:
                        // The state is checked again when the choice arrives. If the message has
                        // left state 2 by then, resend is skipped.
                        if (generalMsg.state != 2)
                            return;
                        AudioMsgHolder.this.getConversation().resendMessage(generalMsg.conversationMessageId);
                        break;
                    default:
                        break;
                }
            }
        });

        // Returning true reports the long press as handled to Android.
        return true;
    }

    @Override
    protected void onRetryClicked(final GeneralMsg generalMsg) {
        // The dialog has an empty title. Only the confirm button resends; cancel simply closes the
        // dialog.
        new android.support.v7.app.AlertDialog.Builder(getContext())
                .setTitle("")
                .setMessage(getContext().getString(R.string.msg_retry_confirm))
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing to do, the dialog just closes
                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AudioMsgHolder.this.getConversation().resendMessage(generalMsg.conversationMessageId);
                    }
                })
                .create().show();
    }

    /**
     * This holder is stored in the content container's tag, separate from the row holder kept by
     * GeneralMsgHolder.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView duration;
    }
}
