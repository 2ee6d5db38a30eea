/*
 * Shows a launch pad feed card. On bind it marks the card as loading, reads cached items for the
 * scene token, item location and layout-group config in a background task, and sends a remote
 * items request at the same time. Both sources write into the shared itemDTOs list, and three
 * flags let whichever callback arrives last decide whether to redraw, keep what is shown or report
 * failure. updateUI renders only the first item, through a FeedBaseView subclass chosen by the
 * layout group's style. That child view reports its own data changes back through onDataUpdated.
 */
package com.taltevo.android.modual.launchpad.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.feedview.FeedViewStyleMapping;
import com.taltevo.android.modual.launchpad.feedview.view.FeedBaseView;
import com.taltevo.android.rest.launchpad.GetLaunchPadItemsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class FeedView extends LaunchPadBaseView implements RestCallback, FeedBaseView.OnDataUpdatedListener {
    private static final String TAG = FeedView.class.getSimpleName();

    private LinearLayout view;
    private GetLaunchPadItemsRequest mRequest;
    private String restTag = "";
    /**
     * Items currently rendered. Both the cache callback and the remote callback write this list,
     * and updateUI reads it.
     */
    List<LaunchPadItemDTO> itemDTOs = new ArrayList<>();
    /**
     * Set once a remote response or failure has arrived, and cleared by updateData and when the
     * request enters RUNNING. A cache result that arrives while it is set is dropped.
     */
    boolean mFinishLoadFromRemote = false;
    /**
     * Set when the cache task finishes and never cleared, so a remote failure after the first bind
     * is judged directly in onGetDataFailed.
     */
    boolean mFinishLoadFromLocal = false;
    /**
     * Marks a remote failure that came before the cache finished, which leaves the cache callback
     * to show cached items or LOAD_FAILED.
     */
    boolean mRemoteLoadFailure = false;

    public FeedView(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {
        view = (LinearLayout) mLayoutInflater.inflate(R.layout.feed_view, null);
        return view;
    }

    @Override
    public void bindView() {
        // newView must run before bindView. If there is no inflated layout, or onDestroy has
        // cleared it, the card is hidden instead of loaded.
        if (view == null) {
            hide();
            return;
        }

        updateStatus(Status.LOADING);

        // The cache task starts first but runs asynchronously, so either source may answer first.
        loadCache();
        loadItems(mLayoutGroup, mItemLocation);
    }

    // 重新载入Rest数据
    @Override
    public void updateData() {
        super.updateData();
        // Only the remote flags are reset, so items already shown stay on screen until the new
        // response replaces them.
        mFinishLoadFromRemote = false;
        mRemoteLoadFailure = false;
        loadItems(mLayoutGroup, mItemLocation);
    }

    @Override
    public void onDestroy() {
        view = null;
        super.onDestroy();
    }

    private void loadItems(LaunchPadLayoutGroupDTO layoutGroup, String location) {
        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
        cmd.setItemGroup(parseTargetGroup(layoutGroup));
        cmd.setItemLocation(location);
        cmd.setSceneToken(SceneHelper.getToken());

        synchronized (restTag) {
            // The command's string form tags this request. onRestComplete drops any response whose
            // command string differs, so an answer to an earlier command cannot overwrite the
            // current one.
            restTag = cmd.toString();
            cancelUpdateData();
            mRequest = new GetLaunchPadItemsRequest(mContext, cmd, LaunchPadLayoutUtils.getInstanceConfigString(this.mLayoutGroup));
            mRequest.setRestCallback(this);
            mRequestHandler.call(mRequest.call());
        }
    }

    @Override
    public void cancelUpdateData() {
        if (mRequest != null) {
            // The callback is removed before cancelling, so a late result from the old request
            // never reaches this view.
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
        super.cancelUpdateData();
    }

    private void loadCache() {
        // Without a layout group there is no config string to key the cache, so only the remote
        // request supplies data.
        if (mLayoutGroup == null) {
            return;
        }

        ThreadUtil.executeAsyncTask(new AsyncTask<Void, Void, List<LaunchPadItemDTO>>() {
            @Override
            protected List<LaunchPadItemDTO> doInBackground(Void... voids) {
                return LaunchPadItemsCache.get(mContext, SceneHelper.getToken(), mItemLocation, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
            }

            @Override
            protected void onPostExecute(List<LaunchPadItemDTO> itemDTOList) {
                mFinishLoadFromLocal = true;
                if (mRemoteLoadFailure) {
                    // The server failed before the cache finished: show cached items if any,
                    // otherwise updateUI shows LOAD_FAILED when nothing is displayed.
                    if (!CollectionUtils.isEmpty(itemDTOList)) {
                        itemDTOs.clear();
                        itemDTOs.addAll(itemDTOList);
                    }
                    updateUI();
                    return;
                }
                // A null cache result leaves the loading state as it is until the remote side
                // answers.
                if (itemDTOList == null
                        || mFinishLoadFromRemote) {
                    // 本地数据载入回调时，在线数据已经回调，所以忽略本地数据
                    return;
                }

                // Example: if the shown list and the cached list are both empty, the loop makes no
                // passes and nothing is redrawn. If the shown list is empty and the cache holds 3
                // items, the sizes differ and the code falls through to redraw.
                if (itemDTOs.size() == itemDTOList.size()) {
                    // 条数相同时，逐条比较数据是否完全一样
                    boolean diffItem = false;
                    for (int i = 0; i < itemDTOs.size(); i++) {
                        if (!itemDTOs.get(i).buildString().equals(itemDTOList.get(i).buildString())) {
                            diffItem = true;
                            break;
                        }
                    }
                    if (!diffItem){
                        return;
                    }
                }

                // An empty cache list never clears what is shown, but updateUI still runs.
                if (!CollectionUtils.isEmpty(itemDTOList)) {
                    itemDTOs.clear();
                    itemDTOs.addAll(itemDTOList);
                }
                updateUI();
            }
        });
    }


    final void updateUI() {
        // With nothing to show, LOAD_FAILED is set only after a remote failure. Otherwise the
        // caller decides, as onRestComplete does when it sets EMPTY.
        if (CollectionUtils.isEmpty(itemDTOs)) {
            if (mRemoteLoadFailure) {
                updateStatus(Status.LOAD_FAILED);
            }
            return;
        }

        if (view != null)
            view.removeAllViews();

        // Only the first item is rendered. The rest of the list is kept but not shown.
        LaunchPadItemDTO itemDTO = itemDTOs.get(0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The do/while(false) block exists so that break can leave it. A blank style, an unmapped
        // style or a reflection failure leaves the card without a child view, yet the code still
        // reaches LOAD_FINISHED below.
        do {
            if (TextUtils.isEmpty(this.mLayoutGroup.getStyle())) {
                break;
            }
            FeedViewStyleMapping feedViewStyleMapping = new FeedViewStyleMapping();
            Class<? extends FeedBaseView> feedViewClass = feedViewStyleMapping.getFeedViewClassByStyle(this.mLayoutGroup.getStyle());
            if (feedViewClass == null) {
                break;
            }

            try {
                // Each mapped FeedBaseView subclass needs a constructor taking exactly (Activity,
                // LaunchPadLayoutGroupDTO, LaunchPadItemDTO). Otherwise NoSuchMethodException ends
                // the block.
                Constructor<? extends FeedBaseView> constructor = feedViewClass.getDeclaredConstructor(Activity.class, LaunchPadLayoutGroupDTO.class, LaunchPadItemDTO.class);
                FeedBaseView feedBaseView = constructor.newInstance(mContext, mLayoutGroup, itemDTO);
                feedBaseView.setOnDataUpdatedListener(this); // 数据更新时回调刷新状态
                if (view != null)
                    view.addView(feedBaseView.getView(mLayoutInflater, view), params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                break;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                break;
            } catch (InstantiationException e) {
                e.printStackTrace();
                break;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                break;
            }
        } while (false);

        // The load listener is notified after every render, whether the data came from the cache
        // or the server, so it can be called twice for one bind.
        updateStatus(Status.LOAD_FINISHED);
        if (mOnDataLoadListener != null){
            mOnDataLoadListener.onDataLoadFinished(this);
        }

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // 不是同一次请求的结果
        if (request != null && request.getCommand() != null && this.restTag != null && !request.getCommand().toString().equals(this.restTag)) {
            return true;
        }

        mFinishLoadFromRemote = true;

        // The cast expects the response of a GetLaunchPadItemsRequest. A null inner response or a
        // null item list leaves the shown list empty.
        GetLaunchPadItemsCommandResponse resp = ((GetLaunchPadItemsRestResponse) response).getResponse();

        // 获取数据完毕
        itemDTOs.clear();
        if (resp != null && resp.getLaunchPadItems() != null) {
            itemDTOs.addAll(resp.getLaunchPadItems());
        }
        updateUI();
        // When the server returns no items, updateUI returns without drawing and the card is
        // marked EMPTY.
        if (!CollectionUtils.isEmpty(itemDTOs))
        return true;
        updateStatus(Status.EMPTY);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors take the same path as a FAILED state change.
        onGetDataFailed();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // A new run clears the remote flags, so the cache callback again treats the server
                // as pending.
                mFinishLoadFromRemote = false;
                mRemoteLoadFailure = false;
                break;
            case FAILED:
                onGetDataFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataUpdated(List<ModulePromotionEntityDTO> dtos){
        // Status follows the child view's own data: null or an empty list gives EMPTY, and any
        // entries give LOAD_FINISHED.
        if (dtos == null) {
            updateStatus(Status.EMPTY);
            return;
        }
        if (dtos.size() != 0) {
            updateStatus(Status.LOAD_FINISHED);
        } else {
            updateStatus(Status.EMPTY);
        }
    }

    private void onGetDataFailed() {
        mFinishLoadFromRemote = true;

        // If the cache has already finished, LOAD_FAILED shows only when neither source produced
        // items, so cached items stay visible. Otherwise the flag hands the decision to the cache
        // callback.
        if (mFinishLoadFromLocal) {
            if (CollectionUtils.isEmpty(itemDTOs)) {
                updateStatus(Status.LOAD_FAILED);
            }
        } else {
            mRemoteLoadFailure = true;
        }
    }
}
