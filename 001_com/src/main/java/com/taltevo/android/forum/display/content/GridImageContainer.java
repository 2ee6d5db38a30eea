/*
 * Lays out attachment thumbnails in a four-column grid of square cells, each a quarter of the
 * view's width. The caller's LinkedHashMap is changed in place. When it has real entries and their
 * count is not equal to the limit, an extra TEXT-typed entry under a random key is appended as an
 * add cell. Each attachment gets a Keeper, kept in a cache, that holds its inflated cell and
 * bitmap. Thumbnails are decoded on the app thread pool, and onFutureDone puts each one into its
 * cell. Deleting a cell removes it from the map, the cache and the view, then notifies both
 * listeners and lays out again.
 */
package com.taltevo.android.forum.display.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.gallery.util.VideoUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class GridImageContainer extends FrameLayout implements FutureListener<GridImageContainer.Keeper> {
    private static final int COLUMN_NUM = 4;
    /**
     * Owned by the caller and changed here. Its iteration order is the order of the cells.
     */
    private LinkedHashMap<Integer, AttachmentDTO> mMediaMap;
    /**
     * A keeper is created once per attachment and reused on each relayout, so its cell and
     * thumbnail are not built again.
     */
    private HashMap<AttachmentDTO, Keeper> mkeeperMap = new HashMap<>();

    OnImageKeeperChanged mKeeperChangedListener;
    private OnDeleteImage mDeleteImageListener;
    /**
     * This limit stays in force when the two-argument setImageMap is used.
     */
    private int mLimit = 9;
    private VideoUtil mVideoUtil;

    public GridImageContainer(Context context) {
        super(context);
        init(context);
    }

    public GridImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mVideoUtil = new VideoUtil(context);
    }

    public interface OnImageKeeperChanged {
        void onImageKeeperChanged();

        void onImageKeeperAddClicked();
    }

    public void setImageMap(LinkedHashMap<Integer, AttachmentDTO> map,
                            OnImageKeeperChanged listener) {
        mMediaMap = map;
        mKeeperChangedListener = listener;
    }

    public void setImageMap(LinkedHashMap<Integer, AttachmentDTO> map, OnImageKeeperChanged listener,
                            int limit) {
        mMediaMap = map;
        mKeeperChangedListener = listener;
        mLimit = limit;
    }

    public void setImageMap(LinkedHashMap<Integer, AttachmentDTO> map, OnImageKeeperChanged listener,
                            int limit, OnDeleteImage deleteImageListener) {
        mMediaMap = map;
        this.mKeeperChangedListener = listener;
        this.mLimit = limit;
        this.mDeleteImageListener = deleteImageListener;
    }

    public int getMediaLimit() {
        return mLimit;
    }

    public void setMediaLimit(int limit) {
        this.mLimit = limit;
    }

    /**
     * The random key, fixed for each instance, is the only way the helper entry is recognized.
     */
    private final int KEY_HELPER = UUID.randomUUID().hashCode();

    /**
     * The helper is removed before it is put back so that it moves to the end of the LinkedHashMap
     * order and becomes the last cell. Re-putting an existing key would keep its old position.
     */
    public void addHelper() {
        if (mMediaMap.containsKey(KEY_HELPER)) {
            mMediaMap.remove(KEY_HELPER);
        }
        AttachmentDTO attachmentDTO = new AttachmentDTO();
        attachmentDTO.setContentType(PostContentType.TEXT.getCode());
        mMediaMap.put(KEY_HELPER, attachmentDTO);
    }

    public void deleteHelper() {
        if (mMediaMap != null && mMediaMap.containsKey(KEY_HELPER))
            mMediaMap.remove(KEY_HELPER);

        // The listener is notified even when no helper was present.
        if (mKeeperChangedListener == null)
            return;

        mKeeperChangedListener.onImageKeeperChanged();
    }

    public int getRealMapSize() {
        if (mMediaMap == null) {
            return 0;
        }
        // For example, three images plus the helper give a map size of 4, and this returns 3.
        return mMediaMap.containsKey(KEY_HELPER) ? mMediaMap.size() - 1 : mMediaMap.size();
    }

    public LinkedHashMap<Integer, AttachmentDTO> getRealImageMap() {
        if (mMediaMap == null) {
            return null;
        }

        // This strips the helper from the caller's own map, so the next relayout adds it again if
        // needed.
        if (mMediaMap.containsKey(KEY_HELPER)) {
            mMediaMap.remove(KEY_HELPER);
        }
        return mMediaMap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cell size comes from getWidth, so a relayout is needed only when the bounds change.
        if (!changed) {
            return;
        }
        reLayoutItem();
    }

    public void notifyImageChanged() {
        reLayoutItem();
    }

    private void notifyListener(Integer key, AttachmentDTO imageDTO) {
    }

    private Keeper getKeeper(final Map.Entry<Integer, AttachmentDTO> entry) {
        final AttachmentDTO attach = entry.getValue();
        final Keeper keeper;

        if (mkeeperMap.containsKey(attach)) {
            keeper = mkeeperMap.get(attach);
        } else {
            keeper = new Keeper();
            keeper.attach = attach;
            // A new keeper inflates its cell and, for a new attachment, queues a decode job, once
            // per attachment.
            keeper.viewGroup = (ViewGroup) inflate(getContext(), R.layout.grid_image_keeper_item, null);
            final ImageView delete = (ImageView) keeper.viewGroup.findViewById(R.id.del);

            delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The entry is captured when the keeper is created, so the removal uses that
                    // key.
                    mMediaMap.remove(entry.getKey());
                    mkeeperMap.remove(attach);
                    removeView(keeper.viewGroup);
                    if (mKeeperChangedListener != null)
                        mKeeperChangedListener.onImageKeeperChanged();
                    if (mDeleteImageListener != null)
                        mDeleteImageListener.onDeleteImageListener(entry.getValue());
                    // The bitmap is recycled only after the cell has been removed from the view.
                    if (keeper.bitmap != null && !keeper.bitmap.isRecycled()) {
                        keeper.bitmap.recycle();
                        keeper.bitmap = null;
                    }
                    notifyListener(entry.getKey(), entry.getValue());
                    reLayoutItem();
                }
            });
            // The helper cell has no delete button.
            if (attach.getContentType().equals(PostContentType.TEXT.getCode()))
                delete.setVisibility(View.GONE);
            // The job fills keeper.bitmap on a worker thread. The returned keeper is then
            // delivered to onFutureDone on this view, passed as the listener.
            TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Keeper>() {
                @Override
                public Keeper run(ThreadPool.JobContext jc) {
                    return loadThumbnail(jc);
                }

                private Keeper loadThumbnail(ThreadPool.JobContext jc) {
                    if (attach.getContentType().equals(PostContentType.TEXT.getCode())) {
                        // 用于发布帖子选择时，最后一张占位图片
                        keeper.bitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.ic_media_add_normal);
                    } else if (attach.getContentType().equals(PostContentType.VIDEO.getCode())) {
                        // Video attachments show a frame from the video. Other attachments are
                        // decoded from the content URI by ImageUtils.
                        keeper.bitmap = mVideoUtil.getVideoThumbnail(attach.getContentUri());
                    } else {
                        keeper.bitmap = ImageUtils.decodeThumbnail(attach.getContentUri(), 200);
                    }
                    return keeper;
                }
            }, this, true);
            // The keeper is cached at once, before decoding ends, so a relayout in the meantime
            // reuses it and does not start a second job.
            mkeeperMap.put(attach, keeper);
        }

        return keeper;
    }

    private void reLayoutItem() {
        // All cells are detached and added again in map order. An empty map leaves the grid blank
        // with no helper.
        removeAllViews();
        if (getRealMapSize() == 0)
            return;

        // The helper is adjusted before iterating, so size and the indices include it. With a
        // limit of 9, four images give 5 cells, and the helper at index 4 lands in row 1, column
        // 0. With nine images, there is no helper.
        if (getRealMapSize() == mLimit) {
            deleteHelper();
        } else {
            addHelper();
        }

        int i = 0;
        Keeper keeper;
        Iterator<Map.Entry<Integer, AttachmentDTO>> iterator = mMediaMap.entrySet().iterator();
        int size = mMediaMap.size();
        while (iterator.hasNext()) {
            keeper = getKeeper(iterator.next());
            addView(keeper.viewGroup, i, getLayoutParams(size, i));
            i++;
        }
    }

    /**
     * Example: with a width of 400, w is 100. For i = 5, x is 1 and y is 1, so the cell sits at
     * margins (100, 100) with size 100 by 100.
     */
    private LayoutParams getLayoutParams(int size, int i) {
        int w = getWidth() / 4;
        int x = i % 4;
        int y = i / 4;
        LayoutParams params = new LayoutParams(w, w);
        params.setMargins(w * x, w * y, 0, 0);
        return params;
    }

    @Override
    public void onFutureDone(Future<Keeper> future) {
        // The keeper returned by the job, with its bitmap already set.
        final Keeper keeper = future.get();

        ImageView image = (ImageView) keeper.viewGroup.findViewById(R.id.preview);
        image.setImageBitmap(keeper.bitmap);
        image.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A tap is forwarded as an add request only when this check finds the TEXT type,
                // which is the type the helper uses.
                if (keeper.attach.getContentType() != PostContentType.TEXT.getCode())
                    return;

                if (mKeeperChangedListener == null)
                    return;

                mKeeperChangedListener.onImageKeeperAddClicked();
            }
        });
        // A new layout is requested once the thumbnail is in place.
        requestLayout();
    }

    @Override
    protected void finalize() throws Throwable {
        // Recycles each cached bitmap that is still live, skipping null or recycled ones, and then
        // empties the cache.
        removeAllViews();
        Keeper keeper;
        // recycle bitmap
        for (Iterator iterator = mkeeperMap.values().iterator(); iterator.hasNext();) {
            keeper = (Keeper) iterator.next();
            if (keeper.bitmap == null || keeper.bitmap.isRecycled()) {
                continue;
            }
            keeper.bitmap.recycle();
            keeper.bitmap = null;
        }
        mkeeperMap.clear();
        super.finalize();
    }

    /**
     * Holds one attachment's cell view and decoded thumbnail. The bitmap is written by the worker
     * job and read on delete and in onFutureDone.
     */
    class Keeper {
        AttachmentDTO attach;
        ViewGroup viewGroup;
        Bitmap bitmap;
    }

    public interface OnDeleteImage {
        void onDeleteImageListener(AttachmentDTO attachmentDTO);
    }
}
