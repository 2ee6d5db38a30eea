/*
 * Shows a yellow-page topic for the current community: a description, an address, a contact phone,
 * a map location and a cyclic image banner. onCreateView reads the "type" argument, builds the
 * views and listeners, then initData clears the banner and sends a GetYellowPageTopicCommand.
 * onRestComplete fills the views, stores the coordinates, phone and id, and passes the attachments
 * to refreshBanner. Banner auto-scroll runs through MainHandler, which posts MSG_CODE_AUTO_SCROLL
 * every 3000 ms; scheduling stops while the indicator reports a drag, and pending messages are
 * removed in onDestroyView. A UiSceneView overlays the loading, empty and failed states, and its
 * retry runs initData again.
 */
package com.taltevo.android.vendor.modual.hackerspace;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.viewpagerindicator.ChildViewPager;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowLocationActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.settle.SettleApplyActivity;
import com.taltevo.android.vendor.modual.hackerspace.rest.GetYellowPageTopicRequest;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;
import com.taltevo.rest.yellowPage.GetYellowPageTopicCommand;
import com.taltevo.rest.yellowPage.GetYellowPageTopicRestResponse;
import com.taltevo.rest.yellowPage.YellowPageAattchmentDTO;
import com.taltevo.rest.yellowPage.YellowPageDTO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class HackerSettledInfoFragment extends BaseFragment implements RestCallback, CyclicCirclePageIndicator.OnPageScrollStateChanged, UiSceneView.OnUiSceneRetryListener {

    /**
     * Used as Message.what for banner auto-scroll, and every removal in this class targets only
     * this code, so at most one kind of delayed message is in flight.
     */
    private static final int MSG_CODE_AUTO_SCROLL = 10;
    /**
     * Stays 0.0 until a response carries a non-null latitude; the address click treats 0.0 in
     * either coordinate as "no location" and opens nothing.
     */
    double latitude;
    double longitude;
    /**
     * Taken from the response contact; while it is null or empty the call row is hidden and clicks
     * on it do nothing.
     */
    String phone;
    private FrameLayout containerRoot;
    private RelativeLayout containerContent;
    //    赋值,传参由外部赋值
    private Byte type;

    // banner
    private ChildViewPager mPager;
    private CyclicCirclePageIndicator mIndicator;
    private BannerAdapter mBannerAdapter;
    /**
     * Written by onScrollStateChanged; while true, startRefreshBanner only cancels the pending
     * scroll message and schedules nothing.
     */
    private boolean isBannerMoved;

    private UiSceneView mUiSceneView;
    private TextView showBuildingAddress;
    private TextView showBuildingInfo;
    private LinearLayout callLinear;
    private TextView showPhoneNum;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the fragment; messages to it run handleMessage on that thread.
     */
    private Handler mHandler = new MainHandler();
    /**
     * Remains 0 until a successful response sets it, so choosing the settle-apply menu item before
     * loading passes 0.
     */
    private long spaceId = 0L;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the settle-apply action does
        // not appear.
        setHasOptionsMenu(true);
    }

    public HackerSettledInfoFragment() {

    }

    /**
     * The type is stored under the key "type", which parseArgument reads back; creating the
     * fragment through the bare constructor leaves getArguments() null, and parseArgument would
     * then fail.
     */
    public static Fragment newInstance(Byte type) {
        HackerSettledInfoFragment fragment = new HackerSettledInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentview = inflater.inflate(R.layout.fragment_hacker_settled, container, false);

        // Must run before initData, which sends type in the request command.
        parseArgument();

        initView(contentview);
        initListener();
        initData(type);

        return contentview;
    }

    @Override
    public void onDestroyView() {
        // Drops any queued scroll step so the handler does not move a pager whose view has been
        // destroyed.
        if (null != mHandler) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_settle_apply, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settle_apply:
                // Passes the id of the last loaded topic, or 0 if none has loaded yet.
                SettleApplyActivity.actionActivity(getActivity(), ApplyEntryApplyType.MAKER_ZONE, ApplyEntrySourceType.MARKET_ZONE,spaceId);
                break;
            default:
                return super.onOptionsItemMildSelected(item);
        }
        return true;
    }

    private void parseArgument() {
        Bundle args = getArguments();
        type = (Byte) args.getSerializable("type");
    }

    private void initView(View view) {
        containerRoot = (FrameLayout) view.findViewById(R.id.container_root);
        containerContent = (RelativeLayout) view.findViewById(R.id.container_content);

        mPager = (ChildViewPager) view.findViewById(R.id.pager);
        mIndicator = (CyclicCirclePageIndicator) view.findViewById(R.id.indicator);

        showBuildingInfo = (TextView) view.findViewById(R.id.showBuildingInfo);
        showBuildingAddress = (TextView) view.findViewById(R.id.showBuildingAddress);
        callLinear = (LinearLayout) view.findViewById(R.id.call_linear);
        showPhoneNum = (TextView) view.findViewById(R.id.showPhoneNum);
        // The scene view wraps containerContent and is added on top of containerRoot; it shows
        // LOADING until a REST callback switches it.
        mUiSceneView = new UiSceneView(getActivity(), containerContent);
        mUiSceneView.setEmptyMsg(R.string.load_empty_data);
        mUiSceneView.setFailedMsg(R.string.load_data_fail);
        containerRoot.addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);

    }

    private void initListener() {
        mIndicator.setScrollStateChangedListener(this);
        showBuildingAddress.setOnClickListener(mMildClickListener);
        callLinear.setOnClickListener(mMildClickListener);
        mUiSceneView.setOnRetryListener(this);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                // The location screen opens only when both coordinates are non-zero; a response
                // with a coordinate of exactly 0.0 is treated the same as a missing one.
                case R.id.showBuildingAddress:
                    if (latitude == 0.0){
                    }else if (longitude == 0.0){
                    }else {
                        ShowLocationActivity.actionActivity(getContext(), latitude, longitude);
                    }
                    break;
                case R.id.call_linear:
                    if (TextUtils.isEmpty(phone)){

                    }else {
                        DeviceUtils.call(getContext(), phone);
                    }
                    break;
            }
        }
    };

    /**
     * Clears the indicator and pager before each request, so a retry starts with an empty banner.
     * On first load mBannerAdapter is still null, so the message scheduled by
     * autoRefreshBanner(true) is dropped by handleMessage.
     */
    private void initData(Byte type) {
        mIndicator.setCount(0);
        mPager.setAdapter(null);
        autoRefreshBanner(true);
        getYellowPageTopic(type);
    }

    private void getYellowPageTopic(Byte type) {
        GetYellowPageTopicCommand command = new GetYellowPageTopicCommand();
        command.setType(type);
        // The topic is looked up for the currently selected community.
        command.setOwnerId(EntityHelper.getCurrentCommunityId());
        GetYellowPageTopicRequest request = new GetYellowPageTopicRequest(getContext(), command);
        request.setRestCallback(this);

        // The result comes back through onRestComplete, onRestError or onRestStateChanged on this
        // fragment.
        executeRequest(request.call());
    }

    /**
     * 设置Banner
     */
    private void refreshBanner(List<YellowPageAattchmentDTO> bannerList) {
        // A null or empty list cancels auto-scroll and detaches the adapter, so handleMessage sees
        // a null adapter and stops.
        if (bannerList == null || bannerList.size() == 0) {
            if (null != mHandler) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }
            if (null != mPager && null != mIndicator) {
                mIndicator.setCount(0);
                if (null != mPager) {
                    mPager.setAdapter(null);
                }
                mBannerAdapter = null;
            }
            return;
        }

        mBannerAdapter = new BannerAdapter(bannerList);
        if (null != mPager) {
            mPager.setAdapter(mBannerAdapter);
        }
        if (null != mIndicator) {
            mIndicator.setCount(bannerList.size());
            // Binds the indicator to the pager starting at page 0 after the count is set.
            mIndicator.setViewPager(mPager, 0);
        }
        // The first automatic step comes 3000 ms later unless the user is dragging.
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    /**
     * Either cancels the pending message while the banner is being dragged, or replaces any queued
     * message with one delayed by delayMillis, so no more than one scroll message is queued.
     */
    private void startRefreshBanner(Handler handler, int msgCodeAutoScroll, int delayMillis) {
        if (isBannerMoved) {
            handler.removeMessages(msgCodeAutoScroll);
        } else {
            if (handler.hasMessages(msgCodeAutoScroll)) {
                handler.removeMessages(msgCodeAutoScroll);
            }
            handler.sendEmptyMessageDelayed(msgCodeAutoScroll, delayMillis);
        }
    }

    /**
     * 自动轮播滚动
     */
    private void autoRefreshBanner(boolean start) {
        if (null != mHandler) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }

        // Called with false, this only cancels scrolling; with true, it queues one message after
        // 3000 ms.
        if (!start) {
            return;
        }

        if (null == mHandler) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
    }

    @Override
    public void onUiSceneRetry() {
        initData(type);
    }

    @Override
    public void onScrollStateChanged(boolean isBannerMoved) {
        // The indicator reports drag start and end. On end, scrolling is rescheduled 3000 ms out,
        // so a manual swipe resets the timer.
        this.isBannerMoved = isBannerMoved;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:
                    if (null == mPager) {
                        break;
                    }
                    if (mBannerAdapter == null) {
                        break;
                    }
                    // Advances one page and wraps: with 3 pages and current item 2, the index
                    // becomes 3, which is not below 3, so the pager jumps without animation to 0.
                    int currentIndex = 1 + mPager.getCurrentItem();
                    currentIndex = currentIndex < mBannerAdapter.getCount() ? currentIndex : 0;
                    mPager.setCurrentItem(currentIndex, false);

                    if (null == mHandler) {
                        break;
                    }

                    // With one page there is nothing to rotate, so no further message is queued
                    // and the loop ends after this step.
                    if (mBannerAdapter.getCount() <= 1) {
                        break;
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);

                    break;
                default:
                    break;
            }
        }
    }

	/**
	 * Creates one page per attachment, loading its content URL into a NetworkImageView.
	 */
	private class BannerAdapter extends PagerAdapter {
        private List<YellowPageAattchmentDTO> bannerList;

        public BannerAdapter(List<YellowPageAattchmentDTO> bannerList) {
            this.bannerList = bannerList;
        }

        @Override
        public int getCount() {
            return null == bannerList ? 0 : bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        /**
         * Remove a page for the given position. The adapter is responsible
         * for removing the view from its container, although it only must ensure
         * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
         *
         * @param container The containing View from which the page will be removed.
         * @param position  The page position to be removed.
         * @param object    The same object that was returned by
         *                  {@link #instantiateItem(ViewGroup, int)}.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View bannerView = View.inflate(container.getContext(), R.layout.banner_page_view, null);

            NetworkImageView networkImageView = (NetworkImageView) bannerView.findViewById(R.id.banner_page);
            networkImageView.setImageMaxHeight(0);
            networkImageView.setImageMaxWidth(0);

            // position is always below getCount, so getBanner returns a list entry here; an empty
            // or null URL leaves the image unloaded.
            String attachementUrl = getBanner(position).getContentUrl();
            if (!Utils.isNullString(attachementUrl)) {
                RequestManager.applyPortrait(networkImageView,attachementUrl);
            }

            // The page view is tagged with the attachment URL, which may be null or empty.
            bannerView.setTag(attachementUrl);
            container.addView(bannerView);
            return bannerView;
        }

        private YellowPageAattchmentDTO getBanner(int position) {
            return null == bannerList || position >= bannerList.size() ? null : bannerList.get(position);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A missing request or response returns false without changing the scene, so the loading
        // view stays up.
        if (null == request || null == response) {
            return false;
        }

        // The scene defaults to EMPTY; only a non-null topic DTO switches it to LOADING_SUCCESS.
        UiSceneView.UiScene uiScene = UiSceneView.UiScene.EMPTY;
        // The cast relies on this fragment sending only GetYellowPageTopicRequest.
        GetYellowPageTopicRestResponse thisresponce = (GetYellowPageTopicRestResponse) response;
        YellowPageDTO getResponse = thisresponce.getResponse();
        if (getResponse == null){

        }else {
            showBuildingInfo.setText(getResponse.getDescription());
            showBuildingAddress.setText(getResponse.getAddress());
            phone = getResponse.getContact();
            if (!TextUtils.isEmpty(phone)){
                showPhoneNum.setText(phone);
                callLinear.setVisibility(View.VISIBLE);
            }else {
                callLinear.setVisibility(View.GONE);
            }
            // An empty attachment list leaves the banner in the cleared state set by initData.
            if (CollectionUtils.isEmpty(getResponse.getAttachments())){

            }else {
                refreshBanner(getResponse.getAttachments());
            }
            // The null checks avoid unboxing a missing Double and keep the previous value, which
            // is 0.0 on first load.
            if (getResponse.getLatitude()!=null){
                latitude = getResponse.getLatitude();
            }
            if (getResponse.getLongitude()!=null){
                longitude = getResponse.getLongitude();
            }
            uiScene = UiSceneView.UiScene.LOADING_SUCCESS;

            // Stored for the settle-apply menu action.
            spaceId = getResponse.getId();
        }
        mUiSceneView.updateUIStatus(uiScene);

        return true;

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        // Both this and the FAILED state show the failed scene. Its retry runs initData again.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        // Returning true marks the error as handled here.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the FAILED state changes the view; every other state is ignored because
        // onRestComplete and onRestError already set the scene.
        switch (state) {
            case FAILED:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
            default:
                break;
        }
    }
}
