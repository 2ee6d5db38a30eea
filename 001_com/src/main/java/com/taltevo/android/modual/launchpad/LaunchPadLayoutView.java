/*
 * Hosts a launch pad screen: it inflates a header, a scrollable content area and a bottom area,
 * then fills the content and bottom areas with views built by a LaunchPadLayoutController.
 * initLaunchPadLayoutView creates that controller, registers this view as its handle and data
 * listener, places its views, starts the first update and marks the view ready. update,
 * loadOptionMenus and destroy then pass through to the controller; before init and after destroy
 * they do nothing. Controller message 1 scrolls the content to the top, and data-load-finished
 * events go on to an outer OnDataListener with this view as the argument.
 */
package com.taltevo.android.modual.launchpad;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;

public class LaunchPadLayoutView extends LinearLayout implements LaunchPadLayoutController.OnHandleListener, LaunchPadLayoutController.OnDataListener {

    /**
     * Null until initLaunchPadLayoutView runs and again after destroy, which is why every method
     * that uses it checks for null first.
     */
    private LaunchPadLayoutController mLaunchPadLayoutController;
    /**
     * initLaunchPadLayoutView overwrites this with the raw argument, even an empty one; the
     * default is applied only to the name handed to the controller.
     */
    private String mLayoutName = "ServiceMarketLayout";//默认
    private String mItemLocation = "";
    /**
     * True from the end of initLaunchPadLayoutView until destroy; isReady reports it.
     */
    private boolean mIsReady = false;

    private LinearLayout mHeaderContainer;
    private ObservableScrollView mContentContainer;
    private LinearLayout mBottomContainer;
    private OnDataListener mOnDataListener;

    public LaunchPadLayoutView(Context context) {
        super(context);
        init();
    }

    public LaunchPadLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LaunchPadLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Substituted when the caller's layout name is null or empty according to Utils.isNullString.
     */
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";

    private void init() {
        // Inflating with this as root attaches the children directly, so the findViewById lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_launchpad_layout, this);

        mHeaderContainer = (LinearLayout) findViewById(R.id.header_container);
        mContentContainer = (ObservableScrollView) findViewById(R.id.content_container);
        mBottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
    }

    /**
     * Must run after construction, because init() creates the containers this fills. Each call
     * replaces the content view and adds the foot view again, leaving earlier foot views in place.
     */
    public void initLaunchPadLayoutView(FragmentActivity activity, String layoutName, String itemLocation, RequestHandler requestHandler, LaunchPadLayoutController.OnLayoutListener onLayoutListener) {
        this.mLayoutName = layoutName;
        this.mItemLocation = itemLocation;
        // A local copy keeps the fallback name out of mLayoutName.
        String layout = this.mLayoutName;
        if (Utils.isNullString(layout)) {
            layout = LAYOUT_NAME_DEFAULT;
        }
        mLaunchPadLayoutController = new LaunchPadLayoutController(activity, requestHandler, layout, this.mItemLocation, onLayoutListener);
        mLaunchPadLayoutController.setOnHandleListener(this);
        mLaunchPadLayoutController.setOnDataListener(this);
        // When the controller has no view, the content container keeps whatever it already showed.
        if (mLaunchPadLayoutController.getView() != null) {
            mContentContainer.removeAllViews();
            mContentContainer.addView(mLaunchPadLayoutController.getView());
        }
        if (mLaunchPadLayoutController.getFootView() != null) {
            mBottomContainer.addView(mLaunchPadLayoutController.getFootView());
        }
        // The listeners are registered before this first update, so callbacks that the update
        // triggers reach this view.
        mLaunchPadLayoutController.update();
        mIsReady = true;
    }

    public void loadOptionMenus(Menu menu) {
        if (mLaunchPadLayoutController != null) {
            mLaunchPadLayoutController.loadOptionMenus(menu);
        }
    }

    public void smoothScrollToTop() {
        if (mContentContainer != null) {
            mContentContainer.smoothScrollTo(0,0);
        }
    }

    public void update() {
        if (mLaunchPadLayoutController != null) {
            mLaunchPadLayoutController.update();
        }
    }

    /**
     * After destroy, update and loadOptionMenus do nothing until initLaunchPadLayoutView runs
     * again; a second destroy call finds null and returns.
     */
    public void destroy() {
        if (mLaunchPadLayoutController != null) {
            mLaunchPadLayoutController.onDestroy();
            mLaunchPadLayoutController = null;
            mIsReady = false;
        }
    }

    @Override
    public void onHandleMessage(int message) {
        // Only code 1 is handled; every other message code is ignored.
        switch (message) {
            // scroll to top
            case 1:
                smoothScrollToTop();
                break;
        }
    }

    public boolean isReady() {
        return mIsReady;
    }

    public LinearLayout getHeaderContainer() {
        return mHeaderContainer;
    }

    public ObservableScrollView getContentContainer() {
        return mContentContainer;
    }

    public LinearLayout getBottomContainer() {
        return mBottomContainer;
    }

    /**
     * Works before initLaunchPadLayoutView, because the scroll container already exists once the
     * constructor has run.
     */
    public void setOnScrollListener(ObservableScrollView.OnScrollChangedListener onScrollChangedListener) {
        mContentContainer.setOnScrollListener(onScrollChangedListener);
    }

    public OnDataListener getOnDataListener() {
        return mOnDataListener;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.mOnDataListener = onDataListener;
    }

    @Override
    public void onDataLoadFinished() {
        // Passing this view lets one listener tell several launch pad views apart.
        if (this.mOnDataListener != null) {
            mOnDataListener.onDataLoadFinished(this);
        }
    }

    public interface OnDataListener {
        void onDataLoadFinished(LaunchPadLayoutView content);
    }

}
