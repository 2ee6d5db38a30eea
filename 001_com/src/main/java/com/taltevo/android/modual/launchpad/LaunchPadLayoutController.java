/*
 * Builds a vertical column of launchpad widgets from the cached groups of one named layout, then
 * asks the server for the newest layout by the cached version code. The reply updates the cache. A
 * layout already on screen only reports onLayoutChanged. An unbuilt column is built from the
 * refreshed cache or else reported empty. Errors report failure only when nothing is built.
 * Widgets report their data loads back, and the data listener is told once per update when all
 * have reported. Create the controller, call update as often as needed, then call onDestroy.
 */
package com.taltevo.android.modual.launchpad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.cache.LaunchPadLayoutCache;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.modual.launchpad.view.Banner;
import com.taltevo.android.modual.launchpad.view.Bulletin;
import com.taltevo.android.modual.launchpad.view.Divider;
import com.taltevo.android.modual.launchpad.view.FeedView;
import com.taltevo.android.modual.launchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.launchpad.view.Navigator;
import com.taltevo.android.modual.launchpad.view.NewsFlash;
import com.taltevo.android.modual.launchpad.view.Newsfeed;
import com.taltevo.android.modual.launchpad.view.PostListView;
import com.taltevo.android.modual.launchpad.view.UnSupport;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.statistics.StatisticsAgent;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the widgets of a launchpad layout: first from the cached layout, then checks the server
 * for a newer version. A newer version replaces the cache and is reported as a layout change, so
 * the host builds the new layout behind the old one.
 */
public class LaunchPadLayoutController implements RestCallback, LaunchPadBaseView.OnDataLoadListener {

    /**
     * onLayoutStart fires after each server request is sent and onLayoutFinished after the cached
     * layout is built. onLayoutChanged fires when the server sends a different layout while one is
     * shown, and onLayoutEmpty or onLayoutFailed when nothing could be built.
     */
    public interface OnLayoutListener {
        void onLayoutStart();

        void onLayoutFinished();

        void onLayoutChanged();

        void onLayoutEmpty();

        void onLayoutFailed();
    }

    public interface OnHandleListener {
        void onHandleMessage(int message);
    }

    public interface OnDataListener {
        void onDataLoadFinished();
    }

    private FragmentActivity mActivity;
    private RequestHandler mRequestHandler;
    private String mLayoutName;
    private String mItemLocation;
    private OnLayoutListener mOnLayoutListener;
    private OnHandleListener mOnHandleListener;
    private OnDataListener mOnDataListener;

    private LinearLayout mView;
    /**
     * Widgets in display order; mView also holds a Divider between each pair.
     */
    private List<LaunchPadBaseView> mWidgets = new ArrayList<>();
    /**
     * Widgets that have reported a finished load since the last update. It is a set, so repeated
     * reports from one widget count once.
     */
    private Set<LaunchPadBaseView> mLoadedWidgets = new HashSet<>();
    /**
     * Set once the cached layout has produced a column and never cleared, so later updates refresh
     * the existing widgets instead of adding new ones.
     */
    private boolean mLayoutBuilt;
    private boolean mDataReported;
    /**
     * The layout request in flight, or null once it has answered or been cancelled.
     */
    private GetLastLaunchPadLayoutByVersionCodeRequest mRequest;

    /**
     * Runs on the main looper and is handed to every widget; it forwards each message's what code
     * to the handle listener, if one is set.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mOnHandleListener != null) {
                mOnHandleListener.onHandleMessage(msg.what);
            }
        }
    };

    public LaunchPadLayoutController(FragmentActivity activity, RequestHandler requestHandler, String layoutName, String itemLocation, OnLayoutListener onLayoutListener) {
        mActivity = activity;
        mRequestHandler = requestHandler;
        mLayoutName = layoutName;
        mItemLocation = itemLocation;
        mOnLayoutListener = onLayoutListener;
        mView = new LinearLayout(activity);
        mView.setOrientation(LinearLayout.VERTICAL);
        // The registration lasts until onDestroy, which the owner must call to release this
        // controller from EventBus.
        EventBus.getDefault().register(this);
    }

    public View getView() {
        return mView;
    }

    public View getFootView() {
        return null;
    }

    public void setOnHandleListener(OnHandleListener onHandleListener) {
        mOnHandleListener = onHandleListener;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        mOnDataListener = onDataListener;
    }

    public void loadOptionMenus(Menu menu) {
    }

    /** Builds the cached layout the first time, refreshes the widgets later; then asks the server. */
    public void update() {
        // These are reset before any widget reloads, so reports made during buildLayout or
        // updateData count toward this update's single report.
        mDataReported = false;
        mLoadedWidgets.clear();
        if (!mLayoutBuilt) {
            buildLayout();
        } else {
            for (LaunchPadBaseView widget : mWidgets) {
                widget.updateData();
            }
        }
        // The server is asked on every update, whether or not a cached layout exists.
        requestLayout();
    }

    private void buildLayout() {
        List<LaunchPadLayoutGroupDTO> groups = LaunchPadLayoutCache.getLayoutGroupByName(mActivity, SceneHelper.getToken(), mLayoutName);
        // An empty cache leaves mLayoutBuilt false, so the server reply gets to build the column
        // instead of only reporting a change.
        if (groups == null || groups.isEmpty()) {
            return;
        }
        mLayoutBuilt = true;
        int dividerHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.launchpad_divider_height);
        for (LaunchPadLayoutGroupDTO group : groups) {
            if (group == null) {
                continue;
            }
            LaunchPadBaseView widget = newWidget(group.getWidget());
            widget.init(group, mItemLocation, this);
            // A divider goes before every widget but the first, so three groups give widget,
            // divider, widget, divider, widget: five children.
            if (!mWidgets.isEmpty()) {
                mView.addView(new Divider(mActivity, dividerHeight).getView());
            }
            mWidgets.add(widget);
            mView.addView(widget.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // bound once all are listed, so a widget that loads at once cannot report the layout done
        for (LaunchPadBaseView widget : new ArrayList<>(mWidgets)) {
            widget.bindView();
        }
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutFinished();
        }
    }

    private LaunchPadBaseView newWidget(String widget) {
        // A null widget name is switched on as an empty string because a switch on a null String
        // throws. Null and unknown names both get an UnSupport widget.
        switch (widget == null ? "" : widget) {
            case "Navigator":
                return new Navigator(mActivity, mHandler, mRequestHandler);
            case "Banner":
                return new Banner(mActivity, mHandler, mRequestHandler);
            case "Bulletins":
                return new Bulletin(mActivity, mHandler, mRequestHandler);
            case "News":
                return new Newsfeed(mActivity, mHandler, mRequestHandler);
            case "NewsFlash":
                return new NewsFlash(mActivity, mHandler, mRequestHandler);
            case "OPPush":
                return new FeedView(mActivity, mHandler, mRequestHandler);
            case "PostList":
                return new PostListView(mActivity, mHandler, mRequestHandler);
            default:
                return new UnSupport(mActivity, mHandler, mRequestHandler);
        }
    }

    private void requestLayout() {
        // The previous request loses its callback before it is cancelled, so a late reply to it
        // cannot change the cache or reach the listeners.
        if (mRequest != null) {
            mRequest.setRestCallback(null);
            mRequest.cancel();
        }
        GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        command.setName(mLayoutName);
        command.setVersionCode(LaunchPadLayoutCache.getLaunchPadLayoutVersion(mActivity, SceneHelper.getToken(), mLayoutName));
        mRequest = new GetLastLaunchPadLayoutByVersionCodeRequest(mActivity, command);
        mRequest.setRestCallback(this);
        mRequestHandler.call(mRequest.call());
        // This follows the dispatch, so onLayoutStart fires on every update.
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutStart();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mRequest = null;
        GetLastLaunchPadLayoutByVersionCodeRestResponse layoutResponse = (GetLastLaunchPadLayoutByVersionCodeRestResponse) response;
        // update reports whether the cached layout changed; a new layout is not built into a
        // column that is already shown.
        boolean changed = LaunchPadLayoutCache.update(mActivity, SceneHelper.getToken(), layoutResponse.getResponse());
        if (mLayoutBuilt) {
            if (changed && mOnLayoutListener != null) {
                mOnLayoutListener.onLayoutChanged();
            }
            return true;
        }
        // With no column yet, the refreshed cache is tried at once; if it is still empty, the host
        // is told the layout is empty.
        buildLayout();
        if (!mLayoutBuilt && mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutEmpty();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mRequest = null;
        // While a cached layout is on screen, an error is not reported as a layout failure and the
        // method returns true; otherwise it returns false after onLayoutFailed.
        if (!mLayoutBuilt && mOnLayoutListener != null) {
            mOnLayoutListener.onLayoutFailed();
        }
        return mLayoutBuilt;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /** Reports once per update, when every widget has loaded, failed or turned out empty. */
    @Override
    public void onDataLoadFinished(LaunchPadBaseView launchPadBaseView) {
        mLoadedWidgets.add(launchPadBaseView);
        // With widgets A, B and C, the reports from A and B only wait. C's report fires the
        // listener, and a second report from A is ignored until update resets the flag.
        if (mDataReported || !mLoadedWidgets.containsAll(mWidgets)) {
            return;
        }
        mDataReported = true;
        if (mOnDataListener != null) {
            mOnDataListener.onDataLoadFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnStatisticsEvent(StatisticsEvent event) {
        // Forwards each posted statistics event's name and parameters to StatisticsAgent on the
        // main thread.
        StatisticsAgent.onEvent(event.eventName, event.param);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops queued widget messages so none reaches the handle listener after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mRequest != null) {
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
        // Each widget gets onDestroy before the list is cleared.
        for (LaunchPadBaseView widget : mWidgets) {
            widget.onDestroy();
        }
        mWidgets.clear();
    }
}
