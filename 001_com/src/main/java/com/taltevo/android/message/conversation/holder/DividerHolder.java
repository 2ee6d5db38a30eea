/*
 * Draws divider rows from a DividerMsg as a single styled text view. The layout is inflated only
 * when the list supplies no convertView; otherwise the ViewHolder stored in its tag is reused.
 * Background and text colour come from the message when set, with defaults otherwise.
 */
package com.taltevo.android.message.conversation.holder;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.Conversation;

public class DividerHolder extends MessagePackageHolder {

    public DividerHolder(Conversation conversation) {
        super(conversation);
    }

    @Override
    public View render(Object pojo, View convertView, ViewGroup parent) {
        DividerMsg msg = (DividerMsg) pojo;
        ViewHolder holder;

        // A null convertView means a fresh row, so the layout is inflated and its text view is
        // cached in the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_msg_holder_item_divider, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.message_item_content_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches always assign a background, so a recycled row never keeps a previous
        // divider's styling. A null id gives a transparent background.
        if (msg.getBackgroundId() != null) {
            holder.textView.setBackgroundResource(msg.getBackgroundId());
        } else {
            holder.textView.setBackgroundResource(android.R.color.transparent);
        }

        // A null colour falls back to the light gray resource, resolved through ContextCompat
        // against the current context.
        if (msg.getTextColor() != null) {
            holder.textView.setTextColor(msg.getTextColor());
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_gray_light));
        }

        holder.textView.setText(msg.getText());
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
    }
}
