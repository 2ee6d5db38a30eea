/*
 * Shows a paged, self-advancing banner carousel inside a launch pad. bindView starts two loads at
 * once: a cached list read by a background task, and a remote request sent through the request
 * handler. Each result is passed to refreshBanner, which builds a new BannerAdapter, binds the
 * pager and indicator, and schedules auto-scroll. Three shared flags (remote finished, local
 * finished, remote failed) decide whether a late cache result may replace a remote one, and which
 * status to show when the request fails. Auto-scroll is a MainHandler message that moves the pager
 * forward every 3000 ms and wraps to the first page.
 */
package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.banner.GetBannersRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.rest.banner.GetBannersRestResponse;
import com.taltevo.rest.ui.banner.GetBannersBySceneCommand;

import java.util.List;

/**
 * Gets scroll-state changes from the indicator, and request callbacks as the RestCallback of its
 * own GetBannersRequest.
 */
public class Banner extends LaunchPadBaseView implements CyclicCirclePageIndicator.OnPageScrollStateChanged, RestCallback {
    private View view;
    private ViewPager mPager;
    private LinearLayout mLayoutIndicator;
    private CyclicCirclePageIndicator mIndicator;
    private BannerAdapter mBannerAdapter;

    private final static String TAG = Banner.class.getSimpleName();
    private GetBannersRequest mRequest;

    private Handler mHandler;
    private static final int MSG_CODE_AUTO_SCROLL = 10;

    /**
     * Set from the indicator's callback; while true, startRefreshBanner cancels the pending tick
     * instead of queuing a new one.
     */
    private boolean isBannerMoved;

    /**
     * Holds the string form of the latest command, so onRestComplete can drop responses to older
     * commands.
     */
    private String restTag = "";
    /**
     * Read by the cache callback and the failure path; onRestStateChanged resets the remote flags
     * to false when a request starts RUNNING.
     */
    boolean mFinishLoadFromRemote = false;
    boolean mFinishLoadFromLocal = false;
    boolean mRemoteLoadFailure = false;

    public Banner(FragmentActivity activity, Handler handler, RequestHandler requestHandler) {
        super(activity, handler, requestHandler);
        mHandler = new MainHandler();
    }

    @Override
    public View newView() {
        mHiddenInEmpty = false;

        view = LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_banner, null);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        mLayoutIndicator = (LinearLayout) view.findViewById(R.id.layout_indicator);
        mLayoutIndicator.setGravity(Gravity.RIGHT);
        mIndicator = (CyclicCirclePageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setScrollStateChangedListener(this);
        // Starts with no pages and no adapter, so nothing shows until a load supplies banners.
        mIndicator.setCount(0);
        mPager.setAdapter(null);
        // Queues the first tick. If no adapter exists by then, the handler returns without queuing
        // another, and refreshBanner restarts the cycle later.
        autoRefreshBanner(true);
        return view;
    }

    @Override
    public void bindView() {
        // The cache and remote loads run at the same time and can finish in either order; the
        // flags below sort out which result wins.
        updateStatus(Status.LOADING);
        loadFromCache();
        loadItems();
    }

    @Override
    public void updateData() {
        loadItems();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Drops the pending tick so the handler does not move the pager after the view is
            // gone.
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        view = null;
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(boolean isBannerMoved) {
        this.isBannerMoved = isBannerMoved;
        // Each state change restarts the 3000 ms countdown, or cancels it while the banner is
        // reported as moved.
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    private void loadFromCache() {
        ThreadUtil.executeAsyncTask(new GetBannerCacheTask(mContext, mItemLocation, parseTargetGroup(mLayoutGroup)) {

            @Override
            protected void onPostExecute(Object cache) {
                // This flag tells onGetBannerFailed whether the cache has had its chance. The
                // cache is applied unless a remote result or cancellation has been recorded.
                mFinishLoadFromLocal = true;
                // A successful remote result already applied takes priority, so the older cache is
                // discarded. If the remote load failed, the cache is still shown.
                if (mFinishLoadFromRemote && !mRemoteLoadFailure) {
                    return;
                }

                refreshBanner((List<BannerDTO>) cache);
                // An empty cache leaves the adapter null; if the remote load has not failed, the
                // view stays LOADING while it waits for the request.
                if (mBannerAdapter == null && !mRemoteLoadFailure) {
                    updateStatus(LaunchPadBaseView.Status.LOADING);
                }
            }
        });
    }

    private void loadItems() {
        String token = parseTargetGroup(mLayoutGroup);
        // With no group token no request is sent, and only the cache can fill the banner.
        if (Utils.isNullString(token)) {
            return ;
        }

        GetBannersBySceneCommand cmd = new GetBannersBySceneCommand();
        cmd.setBannerLocation(mItemLocation);
        cmd.setBannerGroup(token);
        cmd.setSceneToken(SceneHelper.getToken());

        synchronized(restTag) {
            // The tag is updated before the old request is cancelled. cancelUpdateData removes
            // that request's callback, so its late replies do not reach this view.
            restTag = cmd.toString();
            cancelUpdateData();

            mRequest = new GetBannersRequest(mContext, cmd);
            mRequest.setRestCallback(this);
            mRequestHandler.call(mRequest.call());
        }
    }

    @Override
    public void cancelUpdateData() {
        if(mRequest != null) {
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
        super.cancelUpdateData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Ignore responses that belong to an outdated request
        if(request.getCommand() != null && restTag != null && !request.getCommand().toString().equals(restTag)){
            return true;
        }
        // Marks the remote load done, so a cache result arriving afterwards is ignored by the
        // check in loadFromCache.
        mFinishLoadFromRemote = true;

        GetBannersRestResponse real = (GetBannersRestResponse) response;
        List<BannerDTO> bannerDTOList = real.getResponse();
        refreshBanner(bannerDTOList);
        // For a null or empty list, refreshBanner has already cleared the pager and status becomes
        // EMPTY; a non-empty list was set to LOAD_FINISHED inside refreshBanner.
        if(bannerDTOList == null) {
            updateStatus(Status.EMPTY);
        }else if(bannerDTOList.size() == 0) {
            updateStatus(Status.EMPTY);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restIdentity) {
        // Shares the failure handling with the FAILED state change.
        onGetBannerFailed();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                mFinishLoadFromRemote = false;
                mRemoteLoadFailure = false;
                break;
            // QUIT marks the request finished without marking a failure, so a cache result
            // arriving later is skipped.
            case QUIT:
                mFinishLoadFromRemote = true;
                break;
            case FAILED:
                onGetBannerFailed();
                break;
            default:
                break;
        }
    }

    /**
     * The status depends on whether the cache has finished. Example: cache done with 2 banners
     * gives LOAD_FINISHED; cache done and empty gives LOAD_FAILED. If the cache is still pending,
     * the failure is stored so that loadFromCache and refreshBanner can report it later.
     */
    private void onGetBannerFailed() {
        mFinishLoadFromRemote = true;
        if (mFinishLoadFromLocal) {
            if (mBannerAdapter == null) {
                updateStatus(Status.LOAD_FAILED);
            } else if (mBannerAdapter.getCount() > 0) {
                updateStatus(Status.LOAD_FINISHED);
            } else {
                updateStatus(Status.LOAD_FAILED);
            }
        } else {
            // Cache not loaded yet; remember the failure for later
            mRemoteLoadFailure = true;
        }
    }

    /**
     * Synchronized on the Banner instance because it is called from both the cache callback and
     * the request callback. Every call replaces the adapter rather than changing the old one.
     */
    synchronized final void refreshBanner(List<BannerDTO> datas) {
        if (datas == null || datas.size() == 0) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }
            if (view != null) {
                mIndicator.setCount(0);
                if (mPager != null) {
                    mPager.setAdapter(null);
                }
                mBannerAdapter = null;
            }
            // When the remote load already failed and the cache is also empty, the result is
            // LOAD_FAILED rather than a lasting LOADING.
            if (mRemoteLoadFailure) {
                updateStatus(Status.LOAD_FAILED);
            }
            return;
        }

        mBannerAdapter = new BannerAdapter(datas);
        if (mPager != null) {
            mPager.setAdapter(mBannerAdapter);
        }
        if (mIndicator != null) {
            mIndicator.setCount(datas.size());
            // The indicator is rebound to the pager at page 0 each time the data changes.
            mIndicator.setViewPager(mPager, 0);
        }

        if(null != view) {
            view.setVisibility(View.VISIBLE);
        }

        updateStatus(Status.LOAD_FINISHED);
        // Starts the auto-scroll cycle for the new pages unless the banner is being moved.
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);

    }

    private void startRefreshBanner(Handler handler, int msgWhat, int delayTime) {
        if (isBannerMoved) {
            handler.removeMessages(msgWhat);
        } else {
            // Clearing first keeps at most one tick queued, so repeated calls restart the delay
            // instead of stacking ticks.
            if (handler.hasMessages(msgWhat)) {
                handler.removeMessages(msgWhat);
            }
            handler.sendEmptyMessageDelayed(msgWhat, delayTime);
        }
    }

    /**
     * Always clears any queued tick; a true flag then queues one fresh tick after 3000 ms.
     */
    private void autoRefreshBanner(boolean flag) {
        if(mHandler != null){
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if(flag) {
            if (mHandler != null)
                mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);

        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the Banner.
     */
    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:
                    if (mPager == null) {
                        return;
                    }

                    if (mBannerAdapter == null) {
                        return;
                    }
                    int currentItem = mPager.getCurrentItem();
                    ++currentItem;
                    // Example with 3 pages: current item 2 becomes 3, which is not below 3, so it
                    // wraps to 0.
                    if (currentItem >= mBannerAdapter.getCount()) {
                        currentItem = 0;
                    }
                    // Passing false jumps to the page with no smooth-scroll animation.
                    mPager.setCurrentItem(currentItem, false);

                    if (mHandler == null) {
                        return;
                    }
                    // With a single page the tick does not queue another, so auto-scroll stops
                    // after one tick.
                    if (Banner.this.mBannerAdapter.getCount() > 1) {
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
                    }
                    break;
            }
        }
    }

    /**
     * Each page is the view itself; the list passed in is kept as given and not copied.
     */
    class BannerAdapter extends PagerAdapter {

        private List<BannerDTO> mBannerDTOList;
        /**
         * Pages with no DTO get no tag, so a click on them does nothing. Otherwise the DTO is
         * turned into a UiBanner, its action is run, and statistics are uploaded.
         */
        public MildClickListener mOnClickListener = new MildClickListener() {

            @Override
            public void onMildClick(View v) {

                BannerDTO bannerDTO = (BannerDTO) v.getTag();
                if (bannerDTO == null) {
                    return;
                }

                UiBanner uiBanner = new UiBanner();
                uiBanner.adapt(bannerDTO);
                MildClickHelper.processMildClick(mContext, uiBanner.getAction());
                uiBanner.uploadStatistics();
            }
        };

        public BannerAdapter(List<BannerDTO> bannerDTOs) {
            this.mBannerDTOList = bannerDTOs;
        }

        @Override
        public int getCount() {
            return null == mBannerDTOList ? 0 : mBannerDTOList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view as its key object, so the key and the view are
            // compared by identity.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.banner_page_view, null);

            NetworkImageView networkImageView = (NetworkImageView) view.findViewById(R.id.banner_page);
            networkImageView.setImageMaxHeight(0);
            networkImageView.setImageMaxWidth(0);
            BannerDTO bannerDTO = getBanner(position);
            // A missing DTO or a null poster path is passed to the image loader as an empty
            // string.
            RequestManager.applyPortrait(networkImageView, null != bannerDTO ? (null != bannerDTO.getPosterPath() ? bannerDTO.getPosterPath() : "") : "");

            if (null != bannerDTO) {
                view.setTag(bannerDTO);
            }
            view.setOnClickListener(mOnClickListener);

            container.addView(view);
            return view;
        }

        /**
         * Returns null for a null list or an out-of-range position instead of throwing.
         */
        private BannerDTO getBanner(int position) {
            BannerDTO bannerDTO;
            if (null == mBannerDTOList) {
                bannerDTO = null;
            } else {
                if (position < mBannerDTOList.size()) {
                    bannerDTO = mBannerDTOList.get(position);
                } else {
                    bannerDTO = null;
                }
            }
            return bannerDTO;
        }
    }
}
