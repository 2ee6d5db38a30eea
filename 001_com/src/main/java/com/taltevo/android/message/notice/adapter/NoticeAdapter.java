/*
 * Shows an array of MessagePackage objects, each of which renders its own view into a FrameLayout
 * row, plus a footer row when loading more is allowed. Row view types come from the packages
 * themselves, and the footer uses MessagePackage.VIEW_TYPE_COUNT. On rebinding, the frame's
 * current child is handed back to the package so it can reuse it.
 */
package com.taltevo.android.message.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.MessagePackage;

/**
 * The rows of a notice conversation, each rendered by its package into a frame; a footer row
 * shows while earlier notices can still load.
 */
public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_FOOTER = MessagePackage.VIEW_TYPE_COUNT;

    private final Context mContext;
    private Console mConsole;
    /**
     * Starts empty, and setMessagePackageList turns null into an empty array, so the counting code
     * needs no null check.
     */
    private MessagePackage[] mPackages = new MessagePackage[0];
    /**
     * Starts true, so no footer shows until the caller allows loading more.
     */
    private boolean mStopLoadingMore = true;

    public NoticeAdapter(Context context) {
        mContext = context;
    }

    public void setConsole(Console console) {
        mConsole = console;
    }

    public void setMessagePackageList(MessagePackage[] packages) {
        mPackages = packages == null ? new MessagePackage[0] : packages;
        notifyDataSetChanged();
    }

    public void setStopLoadingMore(boolean stop) {
        mStopLoadingMore = stop;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPackages.length + (mStopLoadingMore ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the packages fall to the footer.
        return position < mPackages.length ? mPackages[position].getViewType() : VIEW_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Package rows get a bare FrameLayout, and the layout params make every row span the full
        // width.
        View view = viewType == VIEW_TYPE_FOOTER ? LayoutInflater.from(mContext).inflate(R.layout.list_item_loading_footer, parent, false)
                : new FrameLayout(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind.
        if (position >= mPackages.length) {
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        View convertView = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        View view = mPackages[position].render(convertView, frame);
        // render returned a new view rather than reusing the old child, so the frame is emptied
        // and holds only the new view.
        if (view != convertView) {
            frame.removeAllViews();
            frame.addView(view);
        }
    }
}
