/*
 * Base class for chat message rows. It builds the shared frame of avatar, sender name, progress
 * icon, resend icon and content container, and delegates the message body and its clicks to
 * subclasses. render inflates a left or right layout on first use and stores a ViewHolder in the
 * view's tag. On every call it points that holder at the current message, so listeners registered
 * once in initConvertView act on whichever message the row now shows. showOperationDialog lets
 * subclasses present a list of OperationItems and receive the chosen one.
 */
package com.taltevo.android.message.conversation.holder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;

import java.util.List;

public abstract class GeneralMsgHolder extends MessagePackageHolder {

    MessageSessionType mMessageSessionType;
    /**
     * Controls both whether the sender name text is filled and whether tapping the name triggers
     * the same action as tapping the avatar.
     */
    private boolean displayUserName = true;


    public GeneralMsgHolder(Conversation conversation) {
        super(conversation);
        // The session type is read once, at construction, from the conversation's config.
        mMessageSessionType = conversation.getConfig().messageSession.getSessionType();
    }

    /**
     * Cached in the row view's tag. generalMsg is the only field rewritten on each render; the
     * view fields are set once.
     */
    private class ViewHolder {
        ViewGroup contentLayout;
        GeneralMsg generalMsg;
        CircleImageView portrait;
        TextView userName;
        ImageView progress;
        ImageView resend;
    }

    protected String getString(int id) {
        return getContext().getResources().getString(id);
    }

    @Override
    public View render(Object pojo, View convertView, ViewGroup parent) {
        GeneralMsg generalMsg = (GeneralMsg) pojo;

        // Only new rows are inflated. A recycled row keeps the left or right layout and the
        // listeners it was created with.
        if (convertView == null) {
            convertView = initConvertView(generalMsg, parent);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // This assignment must happen on every render, because the click listeners read
        // holder.generalMsg rather than a captured message.
        holder.generalMsg = generalMsg;
        // Remote messages never show status icons. For a local message, state 2 hides progress and
        // shows resend, and state 1 shows progress only. Every other state hides both icons.
        if (generalMsg.isRemote) {
            setVisibility(holder.progress, false);
            setVisibility(holder.resend, false);
        } else {
            // 1: sending, 2: failed, 3: sent
            switch (generalMsg.state) {
                case 1:
                    setVisibility(holder.progress, true);
                    setVisibility(holder.resend, false);
                    break;
                case 2:
                    setVisibility(holder.progress, false);
                    setVisibility(holder.resend, true);
                    break;
                case 3:
                    setVisibility(holder.progress, false);
                    setVisibility(holder.resend, false);
                    break;
                default:
                    setVisibility(holder.progress, false);
                    setVisibility(holder.resend, false);
                    break;
            }
        }

        Long uid = generalMsg.messageDTO.getSenderUid();
        String imageUrl = conversation.getUserAvatar(uid);
        // uid 2 is the service assistant, which falls back to the app icon
        if (2L != uid.longValue()) {
            RequestManager.applyPortrait(holder.portrait, R.color.bg_transparent, R.drawable.default_avatar_person, imageUrl);
        } else {
            if (Utils.isNullString(imageUrl)) {
                holder.portrait.setImageResource(R.mipmap.ic_launcher);
            } else {
                RequestManager.applyPortrait(holder.portrait, R.color.bg_transparent, R.drawable.default_avatar_person, imageUrl);
            }
        }

        if (displayUserName) {
            holder.userName.setText(conversation.getUserName(generalMsg.messageDTO.getSenderUid().longValue()));
        } else {
            // The name is cleared rather than left alone, so a recycled row shows no stale name.
            holder.userName.setText("");
        }
        // The content container is passed to the subclass, which keeps its own holder in that
        // container's tag.
        renderContent(generalMsg, holder.contentLayout);

        return convertView;
    }

    @SuppressWarnings("deprecation")
    private View initConvertView(GeneralMsg generalMsg, ViewGroup parent) {
        // The holder is final so the anonymous listeners below can capture it. It is attached to
        // the view before any lookups.
        final ViewHolder holder = new ViewHolder();
        View convertView;
        if (generalMsg.myself) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_msg_holder_right, parent, false);
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_msg_holder_left, parent, false);
        }
        convertView.setTag(holder);

        holder.contentLayout = (ViewGroup) convertView.findViewById(R.id.message_item_content_parent);

        holder.portrait = (CircleImageView) convertView.findViewById(R.id.message_item_in_portrait);
        holder.progress = (ImageView) convertView.findViewById(R.id.message_item_content_progress);
        holder.resend = (ImageView) convertView.findViewById(R.id.message_item_user_sendstatus);
        // Some layouts may lack the resend icon, so the listener is added only when it exists;
        // setVisibility tolerates null for the same reason.
        if (holder.resend != null) {
            holder.resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClicked(holder.generalMsg);
                }
            });
        }

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content taps are forwarded only for remote messages or local ones in state 3, so
                // taps while sending or after a failure do nothing.
                if (holder.generalMsg.isRemote || holder.generalMsg.state == 3)
                    GeneralMsgHolder.this.onContentClick(holder.generalMsg, holder.contentLayout);
            }
        });

        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The subclass's return value is passed back to Android to decide whether the long
                // press was consumed.
                return onContentLongClick(holder.generalMsg, holder.contentLayout);
            }
        });

        holder.portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPortraitClicked(holder.generalMsg);
            }
        });

        holder.userName = (TextView) convertView.findViewById(R.id.message_item_user_name);
        if (displayUserName) {
            holder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPortraitClicked(holder.generalMsg);
                }
            });
        }

        return convertView;
    }

    /**
     * Null views are ignored. Hidden views use GONE, so they take up no space in the layout.
     */
    private void setVisibility(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract void renderContent(GeneralMsg generalMessage, ViewGroup parent);
    protected abstract void onContentClick(GeneralMsg generalMessage, ViewGroup parent);
    protected abstract boolean onContentLongClick(GeneralMsg generalMessage, ViewGroup parent);
    protected abstract void onRetryClicked(GeneralMsg generalMessage);


    protected void showOperationDialog(final List<GeneralMsgHolder.OperationItem> operationItems, final OnOperationSelectedListener onOperationSelectedListener) {
        // ArrayAdapter displays each item through toString, which is why OperationItem returns its
        // text there.
        ArrayAdapter adapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_list_item_1, android.R.id.text1);
        adapter.addAll(operationItems);

        new AlertDialog.Builder(getContext())
                .setTitle(conversation.getTitle())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the listener runs. The tapped position
                        // indexes operationItems directly, since the adapter holds the items in
                        // the same order.
                        onOperationSelectedListener.OnOperationSelected(operationItems.get(which));
                    }
                })
                .create().show();
    }


    interface OnOperationSelectedListener {
        public void OnOperationSelected(OperationItem operationItem);
    }

    /**
     * Pairs a display label with a numeric id that subclasses switch on; the meaning of each id is
     * defined by the subclass that creates it.
     */
    class OperationItem {
        String text;
        int operationId;

        public OperationItem(String text, int operationId) {
            this.text = text;
            this.operationId = operationId;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
