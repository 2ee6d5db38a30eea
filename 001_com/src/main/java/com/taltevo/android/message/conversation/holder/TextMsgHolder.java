/*
 * Renders text messages into a content container. It offers a long-press menu and a retry dialog
 * that hand resend and delete back to the Conversation by the message's row id. Subclasses change
 * the layout, turn copying off, or replace the content rendering while keeping the menu.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.tools.StringUtils;

import java.util.ArrayList;

/**
 * Renders text messages, with resend, copy and delete on a long press.
 */
public class TextMsgHolder extends GeneralMsgHolder {

    public TextMsgHolder(Conversation conversation) {
        super(conversation);
    }

    /** The layout of the content: left for others' messages, right for one's own. */
    protected int getContentLayout(boolean myself) {
        return myself ? R.layout.conversation_msg_holder_item_text_right : R.layout.conversation_msg_holder_item_text_left;
    }

    protected boolean canCopy() {
        return true;
    }

    @Override
    protected void renderContent(GeneralMsg msg, ViewGroup parent) {
        // Inflates only once per container; a recycled row reuses its view and just gets new text.
        if (parent.getChildCount() == 0) {
            parent.addView(LayoutInflater.from(getContext()).inflate(getContentLayout(msg.myself), parent, false));
        }
        TextView textView = (TextView) parent.findViewById(R.id.message_item_content_text);
        // String.valueOf turns the body into text whatever its type, and StringUtils builds the
        // spannable that is shown.
        textView.setText(StringUtils.getSpannableContent(getContext(), new SpannableString(String.valueOf(msg.body))));
    }

    @Override
    protected void onContentClick(GeneralMsg msg, ViewGroup parent) {
    }

    /** Operation ids: 0 resend (failed messages only), 1 copy, 2 delete. */
    @Override
    protected boolean onContentLongClick(final GeneralMsg msg, ViewGroup parent) {
        ArrayList<OperationItem> items = new ArrayList<>();
        // Resend is offered only for state 2, failed. E.g. a failed text shows resend, copy and
        // delete, while a sent one shows only copy and delete.
        if (msg.state == 2) {
            items.add(new OperationItem(getString(R.string.context_menu_resend), 0));
        }
        if (canCopy()) {
            items.add(new OperationItem(getString(R.string.context_menu_copy), 1));
        }
        // Delete is always offered and always comes last.
        items.add(new OperationItem(getString(R.string.context_menu_delete), 2));
        showOperationDialog(items, new OnOperationSelectedListener() {
            @Override
            public void OnOperationSelected(OperationItem item) {
                // The switch uses operationId, not the list position, so a missing resend item
                // does not shift the other actions.
                switch (item.operationId) {
                    case 0:
                        getConversation().resendMessage(msg.conversationMessageId);
                        break;
                    case 1:
                        ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(String.valueOf(msg.body));
                        ToastManager.showToastShort(getContext(), "已复制");
                        break;
                    case 2:
                        getConversation().deleteMessage(msg.conversationMessageId);
                        break;
                }
            }
        });
        return true;
    }

    @Override
    protected void onRetryClicked(final GeneralMsg msg) {
        // Asks before resending; cancel has no listener and only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.msg_retry_confirm)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getConversation().resendMessage(msg.conversationMessageId);
                    }
                })
                .create().show();
    }
}
