/*
 * Lists a group's members read row by row from a Cursor, turning each row into a member with
 * GroupMembersCache.build. Positions run as follows: an optional header, one row per cursor row,
 * then a loading footer until setStopLoadingMore(true). Header taps become empty Handler messages.
 * Member taps go to the given click listener or, in checkable mode, toggle a check box whose state
 * is kept in mSelected by member id so that it survives view recycling. Every setter except the
 * listener and selection calls notifyDataSetChanged.
 */
package com.taltevo.android.message.group.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.group.fragment.GroupMembersFragment;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.rest.group.GroupMemberDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group from the member cache: a header with add and delete (sent to the handler
 * as GroupMembersFragment.MSG_ID_*), the members, checkable when choosing, and a loading footer.
 */
public class GroupMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called after mSelected has been updated, with the member id narrowed to int.
     */
    public interface OnCheckChangeListener {
        void onCheckChange(int memberId, boolean isChecked);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MEMBER = 1;
    private static final int TYPE_FOOTER = 2;

    private final Context mContext;
    private final Handler mHandler;
    private final View.OnClickListener mOnItemClickListener;
    /**
     * Fixed at construction. It decides whether rows show check boxes or pass taps to
     * mOnItemClickListener.
     */
    private final boolean mCheckable;
    /**
     * Ownership stays with the caller. A null or closed cursor counts as zero members.
     */
    private Cursor mCursor;
    private boolean mHeaderEnable = true;
    /**
     * Starts false, so the footer shows until the caller stops loading more.
     */
    private boolean mStopLoadingMore;
    /**
     * The delete link stays hidden until this is enabled.
     */
    private boolean mDeleteMemberEnable;
    /**
     * Member ids that are checked. They persist across rebinds and cursor changes until
     * clearSelected is called.
     */
    private final List<Long> mSelected = new ArrayList<>();
    private OnCheckChangeListener mOnCheckChangeListener;

    public GroupMemberListAdapter(Context context, Handler handler, View.OnClickListener onItemClickListener) {
        // Defaults to a non-checkable list.
        this(context, handler, onItemClickListener, false);
    }

    public GroupMemberListAdapter(Context context, Handler handler, View.OnClickListener onItemClickListener, boolean checkable) {
        mContext = context;
        mHandler = handler;
        mOnItemClickListener = onItemClickListener;
        mCheckable = checkable;
    }

    public void changeCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    public void setHeaderEnable(boolean enable) {
        mHeaderEnable = enable;
        notifyDataSetChanged();
    }

    public void setStopLoadingMore(boolean stop) {
        mStopLoadingMore = stop;
        notifyDataSetChanged();
    }

    public void setDeleteMemberEnable(boolean enable) {
        mDeleteMemberEnable = enable;
        notifyDataSetChanged();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        mOnCheckChangeListener = listener;
    }

    /** The member ids checked. */
    public List<Long> getSelectedMembers() {
        // Returns a copy, so callers cannot change the adapter's selection.
        return new ArrayList<>(mSelected);
    }

    public void clearSelected() {
        // No redraw follows, so visible boxes keep their checks until they are next bound.
        mSelected.clear();
    }

    private int getHeaderCount() {
        return mHeaderEnable ? 1 : 0;
    }

    private int getMemberCount() {
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    @Override
    public int getItemCount() {
        // For example, with the header on, 5 members and loading not stopped, the count is 1 + 5 +
        // 1 = 7.
        return getHeaderCount() + getMemberCount() + (mStopLoadingMore ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // In the same example, position 0 is the header, positions 1 to 5 are members, and
        // position 6 is the footer.
        return position < getHeaderCount() + getMemberCount() ? TYPE_MEMBER : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than header or member gets the footer layout.
        int layout = viewType == TYPE_HEADER ? R.layout.list_item_group_member_header
                : viewType == TYPE_MEMBER ? R.layout.list_item_group_member : R.layout.list_item_loading_footer;
        // RecyclerView.ViewHolder is abstract, hence the empty subclass. Child views are looked up
        // again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                // The listeners are set on every bind. The delete link is shown only when deletion
                // is enabled.
                view.findViewById(R.id.tv_add_member).setOnClickListener(mHeaderClickListener);
                view.findViewById(R.id.tv_delete_member).setOnClickListener(mHeaderClickListener);
                view.findViewById(R.id.tv_delete_member).setVisibility(mDeleteMemberEnable ? View.VISIBLE : View.GONE);
                break;
            case TYPE_MEMBER:
                // The cursor row is the position minus the header count, so position 1 with a
                // header reads row 0.
                mCursor.moveToPosition(position - getHeaderCount());
                final GroupMemberDTO member = GroupMembersCache.build(mCursor);
                // When build returns null, the row keeps whatever it last showed.
                if (member == null) {
                    break;
                }
                RequestManager.applyPortrait((CircleImageView) view.findViewById(R.id.img_avatar),
                        R.drawable.default_avatar_person, member.getMemberAvatarUrl());
                ((TextView) view.findViewById(R.id.tv_name)).setText(member.getMemberNickName());
                // The member is set as the tag so the shared item listener can find which member
                // was tapped.
                view.setTag(member);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_check);
                // In checkable mode a row tap toggles the box, which in turn fires the change
                // listener set below.
                view.setOnClickListener(!mCheckable ? mOnItemClickListener : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.toggle();
                    }
                });
                checkBox.setVisibility(mCheckable ? View.VISIBLE : View.GONE);
                // The old listener is removed before the check state is restored; otherwise a
                // recycled view would report the previous row's member and alter mSelected.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(mSelected.contains(member.getMemberId()));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (isChecked) {
                            mSelected.add(member.getMemberId());
                        } else {
                            mSelected.remove(member.getMemberId());
                        }
                        if (mOnCheckChangeListener != null) {
                            mOnCheckChangeListener.onCheckChange((int) (long) member.getMemberId(), isChecked);
                        }
                    }
                });
                break;
        }
    }

    private final View.OnClickListener mHeaderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mHandler != null) {
                // A tap on the add link sends MSG_ID_ADD_MEMBER, and any other header tap sends
                // MSG_ID_DELETE_MEMBER. With no handler, header taps do nothing.
                mHandler.sendEmptyMessage(v.getId() == R.id.tv_add_member ? GroupMembersFragment.MSG_ID_ADD_MEMBER
                        : GroupMembersFragment.MSG_ID_DELETE_MEMBER);
            }
        }
    };
}
