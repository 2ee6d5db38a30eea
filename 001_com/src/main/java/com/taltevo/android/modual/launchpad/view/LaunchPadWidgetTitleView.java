/*
 * Title row for a launch pad card: an optional network icon beside a title text, inflated into
 * this LinearLayout by each constructor. setData stores the values and hides the whole row when
 * both the title and the icon URL are empty. Otherwise it shows the icon only when a URL is
 * present and loads it through RequestManager.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * 卡片标题
 */
public class LaunchPadWidgetTitleView extends LinearLayout {

    private LayoutInflater mLayoutInflater;
    private NetworkImageView mImageIcon;
    private TextView mTvTitle;
    private LinearLayout.LayoutParams mImageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private String mIconUrl;
    private String mTitle;
    private int mTitleGravity = Gravity.LEFT;

    public LaunchPadWidgetTitleView(Context context) {
        super(context);
        // All three constructors share init, so the child views exist however the view is created,
        // including from XML.
        init();
    }

    public LaunchPadWidgetTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LaunchPadWidgetTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLayoutInflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below search them.
        mLayoutInflater.inflate(R.layout.layout_launchpad_title_view, this, true);
        mImageIcon = (NetworkImageView) findViewById(R.id.iv_icon);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

    }

    public void setData(String title, String iconUrl, int titleGravity) {
        this.mTitle = title;
        this.mIconUrl = iconUrl;
        this.mTitleGravity = titleGravity;

        // Example: an empty title with an empty icon URL hides the row, while a title with no URL
        // shows the text only.
        if (Utils.isNullString(mTitle) && Utils.isNullString(mIconUrl)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // The icon shows only with a URL; a reused row hides the icon of its last data.
        if (Utils.isNullString(mIconUrl)) {
            mImageIcon.setVisibility(GONE);
        } else {
            mImageIcon.setVisibility(VISIBLE);
            RequestManager.applyPortrait(mImageIcon, mIconUrl);
        }
        mTvTitle.setText(mTitle);
        // measure(0, 0) passes UNSPECIFIED specs, so the text view computes its natural size for
        // the new text.
        mTvTitle.measure(0, 0);
        mTvTitle.setGravity(mTitleGravity);
    }
}
