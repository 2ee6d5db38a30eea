/*
 * Shows a full-window guide overlay on an Activity. Elements are queued with addHighLightView, and
 * show() hands the list to a GuideView, adds an arrow image and an optional white caption for each
 * element that asks for one, then attaches the overlay to the window's decor view. The context
 * must be an Activity whose decor view is a FrameLayout, or the constructor's casts throw. By
 * default a touch anywhere calls remove(), which detaches the overlay, clears the GuideView and
 * notifies the listener; because that field is then null, an instance can be shown only once.
 */
package com.taltevo.android.vendor.modual.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideIndicate {
    public static final int CENTER = 0;

    /**
     * Arrow placement codes read from ElementBean.getIndicate(); addIndicateImg tests only 1 to 3,
     * so NONE or any other value gets the right-bottom layout.
     */
    public static final int INDICATE_DIRECTION_NONE = 0;
    public static final int INDICATE_DIRECTION_LEFT_TOP = 1;
    public static final int INDICATE_DIRECTION_RIGHT_TOP = 2;
    public static final int INDICATE_DIRECTION_LEFT_BOTTOM = 3;
    public static final int INDICATE_DIRECTION_RIGHT_BOTTOM = 4;

    private Activity mActivity;
    private Context mContext;
    private FrameLayout mParentView;
    private GuideView mGuideView;
    private List<ElementBean> mHoleList;
    /**
     * When true, show() installs a touch listener that removes the overlay, so it must be set
     * before show() to take effect.
     */
    private boolean mEveryWhereTouchable = true;
    private OnGuideChangedListener mOnGuideChangedListener;

    public GuideIndicate(Context context) {
        init(context);
    }

    /**
     * A context that is not an Activity throws ClassCastException on the cast below.
     */
    private GuideIndicate init(Context context) {
        mContext = context;
        mActivity = (Activity) context;
        mParentView = (FrameLayout) mActivity.getWindow().getDecorView();
        mGuideView = new GuideView(mActivity);
        mHoleList = new ArrayList<>();
        return this;
    }

    /**
     * Only queues the element; nothing is drawn until show() passes the list to the GuideView.
     */
    public GuideIndicate addHighLightView(ElementBean hole) {
        mHoleList.add(hole);
        return this;
    }

    /**
     * Places an arrow image beside the element's rectangle and, if there is a description, a
     * 200dp-wide caption centred on the arrow. Subtracting the status bar height from the
     * rectangle's top and bottom offsets the top padding that show() gives the GuideView, since
     * child margins start inside that padding.
     */
    public GuideIndicate addIndicateImg(ElementBean hole) {
        RectF rect = hole.getRectF();
        int indicateImgLeft = (int) rect.left;
        int indicateImgTop = (int) rect.top - DensityUtils.getStatusBarHeight(mActivity);
        int indicateImgRight = (int) rect.right;
        int indicateImgBottom = (int) rect.bottom - DensityUtils.getStatusBarHeight(mActivity);
        int indicateDirection = hole.getIndicate();
        String describe = hole.getDescribe();

        int discribeWidth = DensityUtils.dip2px(mContext,200);
        int marginTop = DensityUtils.dip2px(mContext,25);
        int indicateImgWidth = DensityUtils.dip2px(mContext,40);    //箭头图片的宽
        int indicateImgHeight = DensityUtils.dip2px(mContext,86);   //箭头图片的高

        ImageView iv = new ImageView(mActivity);
        // Left-top: the arrow starts 10dp right of the element with its top at the element's
        // bottom, and the caption goes 2dp below the arrow. Example at density 2 with rect.right
        // 300px: arrow left 320, arrow width 80px, caption width 400px, caption left
        // 320+40-200=160.
        if (indicateDirection == INDICATE_DIRECTION_LEFT_TOP) {     //箭头在左上
            indicateImgLeft = indicateImgRight + DensityUtils.dip2px(mContext,10);
            int discribeLeft = indicateImgLeft + indicateImgWidth / 2 - discribeWidth / 2;
            int discribeTop = indicateImgBottom + indicateImgHeight + DensityUtils.dip2px(mContext,2);

            iv.setImageResource(R.drawable.uikit_guide_arrow_top_left_corner);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(indicateImgWidth, indicateImgHeight);
            lp.setMargins(indicateImgLeft, indicateImgBottom, 0, 0);
            iv.setLayoutParams(lp);
            mGuideView.addView(iv, lp);

            if (!TextUtils.isEmpty(describe)) {
                TextView tv = new TextView(mActivity);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(discribeWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(discribeLeft, discribeTop, 0, 0);
                tv.setLayoutParams(lp2);

                // The id is the child count plus one, which keeps it positive and growing as views
                // are added.
                tv.setId(mGuideView.getChildCount() + 1);
                tv.setText(describe);
                tv.setTextSize(16);
                tv.setTextColor(0xffffffff);
                mGuideView.addView(tv, lp2);
            }
        } else if (indicateDirection == INDICATE_DIRECTION_RIGHT_TOP) {     //箭头在右上
            // Right-top: the arrow's right edge ends 10dp left of the element's left edge; the
            // vertical position and the caption follow the left-top case.
            indicateImgLeft = indicateImgLeft - indicateImgWidth - DensityUtils.dip2px(mContext,10);
            int discribeLeft = indicateImgLeft + indicateImgWidth / 2 - discribeWidth / 2;
            int discribeTop = indicateImgBottom + indicateImgHeight +  DensityUtils.dip2px(mContext,2);

            iv.setImageResource(R.drawable.uikit_guide_arrow_top_right_corner);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(indicateImgWidth, indicateImgHeight);
            lp.setMargins(indicateImgLeft, indicateImgBottom, 0, 0);
            iv.setLayoutParams(lp);
            mGuideView.addView(iv, lp);

            if (!TextUtils.isEmpty(describe)) {
                TextView tv = new TextView(mActivity);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(discribeWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(discribeLeft, discribeTop, 0, 0);
                tv.setLayoutParams(lp2);

                tv.setId(mGuideView.getChildCount() + 1);
                tv.setText(describe);
                tv.setTextSize(16);
                tv.setTextColor(0xffffffff);
                mGuideView.addView(tv, lp2);
            }
        } else if (indicateDirection == INDICATE_DIRECTION_LEFT_BOTTOM) {   //箭头在左下
            // Left-bottom: the arrow is raised by its own height so its bottom meets the element's
            // top, and the caption's top sits 25dp above the arrow's top. Example at density 2
            // with rect.top 500px and a 50px status bar: top 450, arrow top 450-172=278, caption
            // top 278-50=228.
            indicateImgLeft = indicateImgRight + DensityUtils.dip2px(mContext,10);
            indicateImgTop = indicateImgTop - indicateImgHeight;
            int discribeLeft = indicateImgLeft + indicateImgWidth / 2 - discribeWidth / 2;
            int discribeTop = indicateImgTop - marginTop;

            iv.setImageResource(R.drawable.uikit_guide_arrow_lower_left_corner);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(indicateImgWidth, indicateImgHeight);
            lp.setMargins(indicateImgLeft, indicateImgTop, 0, 0);
            iv.setLayoutParams(lp);
            mGuideView.addView(iv, lp);

            if (!TextUtils.isEmpty(describe)) {
                TextView tv = new TextView(mActivity);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(discribeWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(discribeLeft, discribeTop, 0, 0);
                tv.setLayoutParams(lp2);

                tv.setId(mGuideView.getChildCount() + 1);
                tv.setText(describe);
                tv.setTextSize(16);
                tv.setTextColor(0xffffffff);
                mGuideView.addView(tv, lp2);
            }
        } else {    //箭头在右下
            // Right-bottom, also reached for any unmatched direction: horizontal position as in
            // right-top, vertical position as in left-bottom.
            indicateImgLeft = indicateImgLeft - indicateImgWidth - DensityUtils.dip2px(mContext,10);
            indicateImgTop = indicateImgTop - indicateImgHeight;
            int discribeLeft = indicateImgLeft + indicateImgWidth / 2 - discribeWidth / 2;
            int discribeTop = indicateImgTop - marginTop;

            iv.setImageResource(R.drawable.uikit_guide_arrow_lower_right_corner);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(indicateImgWidth, indicateImgHeight);
            lp.setMargins(indicateImgLeft, indicateImgTop, 0, 0);
            iv.setLayoutParams(lp);
            mGuideView.addView(iv, lp);

            if (!TextUtils.isEmpty(describe)) {
                TextView tv = new TextView(mActivity);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(discribeWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(discribeLeft, discribeTop, 0, 0);
                tv.setLayoutParams(lp2);
                tv.setText(describe);
                tv.setTextSize(16);
                tv.setTextColor(0xffffffff);
                // Only this branch centres the caption text within its 200dp width.
                tv.setGravity(Gravity.CENTER_HORIZONTAL);  //使文字水平居中
                tv.setId(mGuideView.getChildCount() + 1);
                mGuideView.addView(tv, lp2);
            }
        }
        return this;
    }

    /**
     * Returns early if the overlay was already removed or is already attached, so repeated calls
     * do nothing.
     */
    public void show() {
        if (mGuideView == null || mGuideView.getParent() != null)
            return;

        int statusBarHeight = DensityUtils.getStatusBarHeight(mActivity);
        // Padding by the status bar height keeps the content below the bar while the overlay
        // itself still covers the whole decor view.
        mGuideView.setPadding(0, statusBarHeight, 0, 0);
        // The hole list is handed over before the arrows are added and before the view is
        // attached.
        mGuideView.setDate(mHoleList);

        for (int i = 0; i < mHoleList.size(); i++) {
            ElementBean bean = mHoleList.get(i);
            if (bean.isNeedIndicate()) {
                addIndicateImg(bean);
            }
        }

        // Added last to the decor view at full size, so it draws above the activity's content.
        mParentView.addView(mGuideView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        if (mOnGuideChangedListener != null) {
            mOnGuideChangedListener.onShowed();
        }

        if (mEveryWhereTouchable) {
            mGuideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false leaves the event unconsumed; by this point remove() has
                    // already detached the overlay.
                    GuideIndicate.this.remove();
                    return false;
                }
            });
        }
    }

    /**
     * Returns early if the overlay was never shown or was already removed; recycler() runs before
     * detaching, and clearing the field makes later show() and remove() calls return at once.
     */
    public void remove() {
        if (mGuideView == null || mGuideView.getParent() == null)
            return;

        mGuideView.recycler();
        ((ViewGroup) mGuideView.getParent()).removeView(mGuideView);
        mGuideView = null;
        if (mOnGuideChangedListener != null)
            mOnGuideChangedListener.onRemoved();
    }

    public GuideIndicate setEveryWhereTouchable(boolean everyWhereTouchable) {
        mEveryWhereTouchable = everyWhereTouchable;
        return this;
    }

    /**
     * Must be set before show() to receive onShowed; onRemoved fires only when remove() actually
     * detaches the overlay.
     */
    public void setOnGuideChangedListener(OnGuideChangedListener onGuideChangedListener) {
        mOnGuideChangedListener = onGuideChangedListener;
    }

    public interface OnGuideChangedListener {
        void onShowed();
        void onRemoved();
    }
}
