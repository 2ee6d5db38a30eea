/*
 * Fills each row of a message-session list from a list of MessageSnapshot objects.
 * setMessageSnapshots stores the list and refreshes the list view, and getView inflates a row or
 * reuses a recycled one. A ViewHolder kept in each row view's tag then binds one snapshot to the
 * row: title, preview text, time, unread badge or dot, avatar, send-state icons, dividers and mute
 * icon. Positions outside the list map to a null snapshot and item id 0. Which divider each row
 * shows depends on mDivideIndex, which takes effect the next time rows are bound.
 */
package com.taltevo.android.message.session;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.widget.viewbadger.BadgeView;
import com.taltevo.rest.messaging.UserMessageType;

import java.util.ArrayList;

public class SessionAdapter extends BaseAdapter {

    private static final String TAG = SessionAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Holds the caller's list by reference, so it is shared with whoever passed it to
     * setMessageSnapshots.
     */
    private ArrayList<MessageSnapshot> messageSnapshots;
    /**
     * When true, the unread count is drawn as text on the avatar badge; when false, only the small
     * new-message dot is toggled.
     */
    private boolean mShowUnReadCount = false;
    /**
     * Row that gets the large divider instead of the thin one; with the default 0 the first row
     * gets it until setDivideIndex is called.
     */
    private int mDivideIndex = 0;

    public SessionAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it only appear after
     * another notifyDataSetChanged.
     */
    public void setMessageSnapshots(ArrayList<MessageSnapshot> messageSnapshots) {
        this.messageSnapshots = messageSnapshots;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messageSnapshots == null ? 0 : messageSnapshots.size();
    }

    /**
     * Negative positions and positions at or past the list size both yield null rather than
     * throwing.
     */
    public MessageSnapshot getMessageSnapshot(int position) {
        MessageSnapshot messageSnapshot = null;
        if(position < 0) {
            return messageSnapshot;
        }
        if (position < messageSnapshots.size()) {
            messageSnapshot = messageSnapshots.get(position);
        }
        return messageSnapshot;
    }

    @Override
    public Object getItem(int position) {
        return getMessageSnapshot(position);
    }

    @Override
    public long getItemId(int position) {
        MessageSnapshot messageSnapshot = getMessageSnapshot(position);
        // Uses the snapshot's _id as the row id, falling back to 0 when the position has no
        // snapshot.
        return messageSnapshot == null ? 0 : messageSnapshot._id;
    }

    /**
     * Does not notify the adapter itself; the new index is used when rows are next bound.
     */
    public void setDivideIndex(int index){
        this.mDivideIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            // attachToRoot is false because the list view adds the returned row itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_summary_msg, parent, false);
        }

        MessageSnapshot messageSnapshot = getMessageSnapshot(position);

        ViewHolder holder = getHolder(view);
        holder.setData(position, messageSnapshot);

        return view;
    }

    /**
     * Caches the holder in the view's tag, so findViewById runs once per inflated row and recycled
     * convertViews reuse their holder.
     */
    public ViewHolder getHolder(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        return holder;
    }

    private class ViewHolder {

        CircleImageView imgAvatar;
        View newFlag;
        TextView targetName;
        TextView time;
        TextView content;
        View divider;
        View dividerBig;
        ImageView sending;
        ImageView sendFailure;
        BadgeView badgeView;
        boolean isNotice;
        ImageView ivMessageMute;

        public ViewHolder(View view) {
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            newFlag = view.findViewById(R.id.view_new_flag);
            targetName = (TextView) view.findViewById(R.id.tv_target_name);
            time = (TextView) view.findViewById(R.id.tv_time);
            content = (TextView) view.findViewById(R.id.tv_content);
            sending = (ImageView) view.findViewById(R.id.img_sending);
            sendFailure = (ImageView)view.findViewById(R.id.img_send_failure);
            divider = view.findViewById(R.id.divider);
            dividerBig = view.findViewById(R.id.divider_big);
            // The badge is created in code and attached to the avatar rather than looked up from
            // the layout.
            badgeView = new BadgeView(imgAvatar.getContext());
            badgeView.setTargetView(imgAvatar);
            ivMessageMute = (ImageView) view.findViewById(R.id.iv_message_mute);
        }

        public void setData(int position, MessageSnapshot messageSnapshot) {

            // A null or empty messageType counts as not a notice.
            isNotice = Utils.isNullString(messageSnapshot.messageType) ? false : messageSnapshot.messageType.equals(UserMessageType.NOTICE.getCode());

            targetName.setText(messageSnapshot.title);

            // With no preview text, notices show a placeholder string and other sessions a blank
            // line; the time is hidden in both cases, although its text is still set below.
            if (Utils.isNullString(messageSnapshot.content)) {
                if (isNotice) {
                    content.setText(R.string.conversation_no_new);
                }else{
                    content.setText("");
                }
                time.setVisibility(View.GONE);
            } else {
                content.setText(messageSnapshot.content);
                time.setVisibility(View.VISIBLE);
            }

            if(mShowUnReadCount){
                if(messageSnapshot.unreadCount != 0){
                    // For example, an unreadCount of 150 shows "99+", while 7 shows "7".
                    badgeView.setText(messageSnapshot.unreadCount > 99 ? "99+" : String.valueOf(messageSnapshot.unreadCount));
                }else{
                    badgeView.setHideOnNull(String.valueOf(0));
                }
            }else{
                // The dot appears only for positive counts, so zero or negative counts hide it.
                newFlag.setVisibility(messageSnapshot.unreadCount > 0 ? View.VISIBLE : View.GONE);
            }

            time.setText(MessageUtils.getTime(time.getContext(), messageSnapshot.time));

            if (isNotice) {
                // Notice avatars are loaded without a fallback drawable.
                RequestManager.applyPortrait(imgAvatar, messageSnapshot.icon);
            }else{

                // The grey background stays as the fallback when the key is null or starts with
                // neither "U" nor "G".
                int defaultAvatar = R.drawable.bg_default_grey;
                // The session key's first character tells user ("U") from group ("G") sessions
                if(messageSnapshot.key != null) {
                    String flag = String.valueOf(messageSnapshot.key.charAt(0));
                    if (flag.equals("U")) {
                        // Among user keys, those ending in '2' fall back to the launcher icon and
                        // all others to the person avatar.
                        char last = messageSnapshot.key.charAt(messageSnapshot.key.length() - 1);
                        if (last == '2') {
                            defaultAvatar = R.mipmap.ic_launcher;
                        } else {
                            defaultAvatar = R.drawable.default_avatar_person;
                        }
                    } else if(flag.equals("G")) {
                        defaultAvatar = R.drawable.default_avatar_group;
                    }
                }

                RequestManager.applyPortrait(imgAvatar, defaultAvatar, messageSnapshot.icon);
            }

            // State 1 shows only the sending icon and 2 only the failure icon; 3 and any other
            // value hide both.
            switch (messageSnapshot.state){
                case 1:
                    setVisibility(sending, true);
                    setVisibility(sendFailure,false);
                    break;
                case 2:
                    setVisibility(sending, false);
                    setVisibility(sendFailure,true);
                    break;
                case 3:
                    setVisibility(sending,false);
                    setVisibility(sendFailure,false);
                    break;
                default:
                    setVisibility(sending,false);
                    setVisibility(sendFailure, false);
                    break;
            }

            // For example, with 5 rows and mDivideIndex 2, rows 0, 1 and 3 get the thin divider,
            // row 2 the big one, and the last row neither.
            setVisibility(divider, position != mDivideIndex && position != getCount() - 1);
            setVisibility(dividerBig, position == mDivideIndex);

            setVisibility(ivMessageMute, messageSnapshot.isMute);
        }

        /**
         * findViewById returns null for ids the layout lacks, so such views are skipped instead of
         * dereferenced.
         */
        private void setVisibility(View v, boolean state){
            if (v == null)
                return;

            v.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }
}
