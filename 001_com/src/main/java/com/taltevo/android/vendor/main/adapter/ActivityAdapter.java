/*
 * Builds each row when it is bound: the shared cursor is moved to the row and ActivityCache turns
 * it into an ActivityDTO, so the cursor must stay open while the list shows it. The host swaps
 * cursors and sets the stop-loading flag, and each of these redraws the whole list. Item holders
 * keep the last bound position and DTO so their click handlers report the row that is shown.
 * Favourite and unfavourite taps are passed to listeners set by the host.
 */
package com.taltevo.android.vendor.main.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.common.ActivityListStyleFlag;

/**
 * Activity rows read from the activity cache cursor, followed by one footer row that shows
 * whether more pages follow. A tap on a row opens the activity; a long press goes to the host.
 */
public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: every position but the last is a card; the last is always the footer.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, ActivityDTO activityDTO);
    }

    public interface OnFavClickListener {
        void onFavClickListener(int position, ActivityDTO activityDTO);
    }

    public interface OnCancelFavClickListener {
        void onCancelFavClickListener(int position, ActivityDTO activityDTO);
    }

    private Activity mActivity;
    private Cursor mCursor;
    /**
     * List style code; null counts as the common style, which shows the poster.
     */
    private Byte mListStyle;
    /**
     * Once true, the footer says there is no more to load instead of loading.
     */
    private boolean mStopLoadingMore;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnFavClickListener mOnFavClickListener;
    private OnCancelFavClickListener mOnCancelFavClickListener;

    public ActivityAdapter(Activity activity, Cursor cursor) {
        mActivity = activity;
        mCursor = cursor;
    }

    /**
     * The old cursor is only replaced, not closed here.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    public void setListStyle(Byte listStyle) {
        mListStyle = listStyle;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        mStopLoadingMore = stopLoadingMore;
        notifyDataSetChanged();
    }

    /** True while the first page is still awaited. */
    public boolean isLoadingStatus() {
        // A null cursor while loading has not been stopped means no page has arrived yet.
        return mCursor == null && !mStopLoadingMore;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnFavClickListener(OnFavClickListener listener) {
        mOnFavClickListener = listener;
    }

    public void setOnCancelFavClickListener(OnCancelFavClickListener listener) {
        mOnCancelFavClickListener = listener;
    }

    /**
     * Moves the shared cursor, so callers must read the DTO before the cursor is moved again.
     */
    private ActivityDTO getItem(int position) {
        mCursor.moveToPosition(position);
        return ActivityCache.build(mCursor);
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer: a cursor of 3 rows gives 4 items, with position 3 as the
        // footer; a null or closed cursor gives only the footer.
        return (mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the count always includes the footer, this stays valid even when there are no
        // rows.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == TYPE_FOOTER) {
            // The footer needs no fields of its own, so an empty anonymous holder is enough.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_activity_footer, parent, false)) {
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.list_item_activity_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only card holders read the cursor, so an empty list never touches a null cursor.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(position, getItem(position));
        } else {
            ((TextView) holder.itemView.findViewById(R.id.tv_footer)).setText(mStopLoadingMore ? R.string.activity_list_no_more : R.string.activity_list_loading_more);
        }
    }

    /**
     * Holds one card's views plus the position and DTO last bound to it.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        NetworkImageView imgPoster;
        TextView tvSubject;
        TextView tvTime;
        TextView tvLocation;
        TextView tvEnroll;
        ImageView imgFav;
        int position;
        ActivityDTO activityDTO;

        ItemHolder(View itemView) {
            super(itemView);
            imgPoster = (NetworkImageView) itemView.findViewById(R.id.img_poster);
            tvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvEnroll = (TextView) itemView.findViewById(R.id.tv_enroll);
            imgFav = (ImageView) itemView.findViewById(R.id.img_fav);
            // One listener serves both the card and its heart: the card opens the detail screen
            // with the DTO as JSON, and the heart picks add or remove from the current favourite
            // flag.
            MildClickListener listener = new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    if (view.getId() != R.id.img_fav) {
                        ActivityDetailActivity.actionActivity(mActivity, GsonHelper.toJson(activityDTO));
                    } else if (isFavorite(activityDTO)) {
                        if (mOnCancelFavClickListener != null) {
                            mOnCancelFavClickListener.onCancelFavClickListener(position, activityDTO);
                        }
                    } else if (mOnFavClickListener != null) {
                        mOnFavClickListener.onFavClickListener(position, activityDTO);
                    }
                }
            };
            itemView.setOnClickListener(listener);
            imgFav.setOnClickListener(listener);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(position, activityDTO);
                    }
                    // Returns true only when a listener is set, so without one the long press is
                    // not consumed.
                    return mOnItemLongClickListener != null;
                }
            });
        }

        void bind(int position, ActivityDTO dto) {
            this.position = position;
            this.activityDTO = dto;
            // Only a null style or the ZUOLIN_COMMON style shows the poster; every other style
            // hides it.
            boolean common = mListStyle == null || ActivityListStyleFlag.fromCode(mListStyle) == ActivityListStyleFlag.ZUOLIN_COMMON;
            imgPoster.setVisibility(common ? View.VISIBLE : View.GONE);
            RequestManager.applyPortrait(imgPoster, dto.getPosterUrl());
            tvSubject.setText(dto.getSubject());
            tvTime.setText(dto.getStartTime());
            tvLocation.setText(dto.getLocation());
            // A null enrol count is shown as 0.
            tvEnroll.setText(mActivity.getString(R.string.activity_enroll_count, dto.getEnrollUserCount() == null ? 0 : dto.getEnrollUserCount()));
            // The heart's selected state follows the favourite flag, which lets a selector
            // drawable show filled or empty.
            imgFav.setSelected(isFavorite(dto));
        }
    }

    /**
     * Only a flag equal to 1 counts as a favourite; null or any other value does not.
     */
    private static boolean isFavorite(ActivityDTO dto) {
        return dto.getFavoriteFlag() != null && dto.getFavoriteFlag() == 1;
    }
}
