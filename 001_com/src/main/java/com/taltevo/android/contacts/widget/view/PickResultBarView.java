/*
 * Builds a bar with a horizontal row of avatar images, one per picked object, and a confirm button
 * whose enabled state, color, label count and the bar's visibility follow how many images the row
 * holds. addElement inflates an image, tags it with the picked object and refreshes the button
 * through updateConfirmView. Tapping an image removes it through delElement and calls the
 * listener's onDelElement. Tapping the confirm button calls onConfirm. The mComfirmBottonText and
 * mOnlyShowOnSelected fields change how the button is labelled and whether an empty bar stays
 * shown.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.statemachine.Utils;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/***
 * 选择后的mContainerLayout附带显示内容和确定按钮的组件
 */
public class PickResultBarView {
    private Context mContext;

    /**
     * Root of the bar, inflated with no parent, so the host must attach it itself through getView;
     * show, hide and the selection count all toggle its visibility.
     */
    private View mView;
    /**
     * Holds one avatar image per picked object, each tagged with that object so it can be found
     * and removed by tag.
     */
    private LinearLayout mContainerLayout;

    OnPickBarListener mOnPickBarListener;
    private String mComfirmBottonText;

    /**
     * When true the bar is hidden whenever the row empties, and the first item added makes it
     * visible again.
     */
    private boolean mOnlyShowOnSelected;
    // 选中项容器布局资源文件
    private static int neChoosenContainerLayout = R.layout.ne_choosen_container;

    // 选中项容器布局中id为container_layout的View
    private static int containerLayoutId = R.id.container_layout;
    private HorizontalScrollView mLayoutHorizontalScrollView;
    private TextView mTvConfirm;
    /**
     * Tag of a placeholder child; addElement removes any child carrying it so the placeholder is
     * not counted as a pick.
     */
    private final String TAG_DEFAULT = "default";
    private int defaultImage = R.drawable.default_avatar_person;

    public View getView() {
        return mView;
    }

    public PickResultBarView(Context context) {
        mContext = context;
        initViews();
        initListeners();
    }

    private void initViews() {
        mView = LayoutInflater.from(mContext).inflate(neChoosenContainerLayout, null);
        mLayoutHorizontalScrollView = (HorizontalScrollView) mView.findViewById(R.id.layout_horizontalscrollview);
        mContainerLayout = (LinearLayout) mView.findViewById(containerLayoutId);
        mTvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        addDefaultItem();
    }

    /**
     * Shared click handler; only the confirm button is routed here, and a tap with no listener set
     * does nothing.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirm:
                    if (mOnPickBarListener == null)
                        break;
                    mOnPickBarListener.onConfirm();
                    break;

                default:
                    break;
            }
        }
    };

    private void initListeners() {
        mTvConfirm.setOnClickListener(mMildClickListener);
    }

    private void addDefaultItem() {
    }

    /**
     * Prepares one avatar: loads url with localResource as the placeholder, sizes it to a square
     * of the contacts avatar height with equal left and right margins, and tags it with the picked
     * object. Tapping it removes that object through delElement with notification on, so the
     * listener learns of removals made by the user.
     */
    private void setImageView(NetworkImageView img, final Object object, String url, int localResource, int radius) {
        if (radius == 0) {
            radius = defaultImage;
        }
        RequestManager.applyPortrait(img, localResource, radius, url);
        int widthHeight = TaltevoApp.getContext().getResources().getDimensionPixelSize(R.dimen.contacts_avatar_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthHeight, widthHeight);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.conversation_transmit_image_margin);
        params.setMargins(padding, 0, padding, 0);
        img.setLayoutParams(params);

        img.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                delElement(object, true);
            }
        });
        img.setTag(object);
    }

    /**
     * The argument is the current number of picked items, not a layout. A positive count enables
     * the button in the theme color, makes the bar visible and appends the count: with 3 items and
     * no custom text the label is the confirm string followed by "(3)", with text "Send" it reads
     * "Send(3)". A count of zero disables and tints the button, then either hides the bar or, if
     * the bar stays shown, resets the label without a count.
     */
    private void updateConfirmView(int containerLayout) {
        if (containerLayout > 0) {
            mTvConfirm.setEnabled(true);
            mTvConfirm.setBackgroundColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme));
        } else {
            mTvConfirm.setEnabled(false);
            mTvConfirm.setBackgroundColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.bg_green_transparent));
        }

        if (containerLayout > 0) {
            if (mView.getVisibility() != View.VISIBLE)
                mView.setVisibility(View.VISIBLE);
            if (Utils.isNullString(mComfirmBottonText)) {
                mTvConfirm.setText(TaltevoApp.getContext().getResources().getString(R.string.button_confirm) + "(" + containerLayout + ")");
            } else {
                mTvConfirm.setText(mComfirmBottonText + "(" + containerLayout + ")");
            }
        } else {
            if (mOnlyShowOnSelected) {
                mView.setVisibility(View.GONE);
            } else {
                if (Utils.isNullString(mComfirmBottonText)) {
                    mTvConfirm.setText(TaltevoApp.getContext().getResources().getString(R.string.button_confirm));
                } else {
                    mTvConfirm.setText(mComfirmBottonText);
                }
            }
        }
    }

    // 确定事件、删除事件接口
    public interface OnPickBarListener {
        // 删除事件
        public void onDelElement(Object object);

        // 确定事件
        public void onConfirm();
    }

    public void setOnPickBarListener(OnPickBarListener listener) {
        mOnPickBarListener = listener;
    }

    /***
     * 添加元素
     * @param object
     * @param avatar
     * @param checkableTmp
     * @param radius
     */
    public void addElement(Object object, String avatar, int checkableTmp, int radius) {
        if (object == null)
            return;

        CircleImageView img = (CircleImageView) LayoutInflater.from(mContext).inflate(R.layout.merge_image_view, null);

        setImageView(img, object, avatar, checkableTmp, radius);
        mContainerLayout.addView(img);
        View view = mContainerLayout.findViewWithTag(TAG_DEFAULT);

        if (null != view) {
            mContainerLayout.removeView(view);
        }

        updateConfirmView(mContainerLayout.getChildCount());
    }

    /***
     * 删除元素
     * @param tag
     * @param updateListener
     */
    final void delElement(Object tag, boolean updateListener) {
        View img = mContainerLayout.findViewWithTag(tag);
        if (img == null)
            return;

        mContainerLayout.removeView(img);

        int containerLayout = mContainerLayout.getChildCount();
        updateConfirmView(containerLayout);

        if (containerLayout == 0)
            addDefaultItem();

        if (mOnPickBarListener == null) {
            return;
        }
        if (!updateListener)
            return;
        mOnPickBarListener.onDelElement(tag);
    }

    /**
     * Removal requested by the caller: the bar updates but onDelElement is not called back.
     */
    public void delElement(Object tag) {
        delElement(tag, false);
    }

    /***
     * 清除元素
     */
    public void clearElements() {
        mContainerLayout.removeAllViews();
    }

    /***
     * 显示
     */
    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    /***
     * 隐藏
     */
    public void hide() {
        mView.setVisibility(View.GONE);
    }

    /**
     * Shows the text at once with no count; later updates use it as the prefix before the count.
     */
    public void setComfirmBottonText(String comfirmBottonText) {
        mTvConfirm.setText(comfirmBottonText);
        mComfirmBottonText = comfirmBottonText;
    }

    public void setComfirmBottonWidth(int comfirmBottonWidth) {

        ViewGroup.LayoutParams layoutParam = mTvConfirm.getLayoutParams();
        layoutParam.width = comfirmBottonWidth;
        mTvConfirm.setLayoutParams(layoutParam);

    }

    /**
     * Sets visibility from the flag alone, whatever the number of items; the next add or delete
     * sets it again from the count.
     */
    public void setOnlyShowOnSelected(boolean mOnlyShowOnSelected) {
        this.mOnlyShowOnSelected = mOnlyShowOnSelected;
        if (this.mOnlyShowOnSelected)
            mView.setVisibility(View.GONE);
        else
            mView.setVisibility(View.VISIBLE);
    }

}
