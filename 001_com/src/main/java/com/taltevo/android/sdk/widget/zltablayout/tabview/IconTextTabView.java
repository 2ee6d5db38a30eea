/*
 * A tab item that shows a title and a network-loaded icon, using two image views, one for the
 * unselected look and one for the selected look, and showing only one of them at a time. init
 * inflates the item layout into this LinearLayout and caches the child views, so the setters work
 * only after a constructor has run. onSelected and onUnselected both go through setSelected, which
 * stores the state and updates the icons and the title together.
 */
package com.taltevo.android.sdk.widget.zltablayout.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * 可切换Icon
 */
public class IconTextTabView extends LinearLayout implements BaseTabView {
    private NetworkImageView mIvIcon;
    private NetworkImageView mIvIconSelected;
    private TextView mTvTitle;

    private AttributeSet mAttrs;
    private boolean mSelected;

    public IconTextTabView(Context context) {
        super(context);
        init();
    }

    public IconTextTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mAttrs = attrs;
        init();
    }

    public IconTextTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mAttrs = attrs;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_with_text_icon, this);
        mIvIcon = findViewById(R.id.iv_icon);
        mIvIconSelected = findViewById(R.id.iv_icon_selected);
        mTvTitle = findViewById(R.id.tv_title);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    /**
     * Fills only the unselected image view. setSelectedIconUrl fills the other one, so both URLs
     * are needed for each state to show its own picture.
     */
    public void setNormalIconUrl(String iconUrl) {
        RequestManager.applyPortrait(mIvIcon, R.color.bg_transparent,
                R.drawable.ic_association_default_normal, iconUrl);
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        RequestManager.applyPortrait(mIvIconSelected, R.color.bg_transparent,
                R.drawable.ic_association_default_selected, selectedIconUrl);
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
        mIvIcon.setVisibility(mSelected ? GONE : VISIBLE);
        mIvIconSelected.setVisibility(mSelected ? VISIBLE : GONE);
        // Passing the state to the title lets any state_selected colour on it follow the tab.
        mTvTitle.setSelected(selected);
    }

    @Override
    public void onSelected() {
        setSelected(true);
    }

    @Override
    public void onUnselected() {
        setSelected(false);
    }
}
