/*
 * A toolbar-style tab item with a title and an arrow icon whose visibility is set separately from
 * selection. init inflates the toolbar label layout and caches both views, so setTitle and
 * showArrow depend on a constructor having run. Selection is held in mSelected and copied to the
 * title only. The arrow is not touched by selection changes.
 */
package com.taltevo.android.sdk.widget.zltablayout.tabview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Toolbar样式
 */
public class TextToolbarTabView extends LinearLayout implements BaseTabView {
    private TextView mTvTitle;
    private ImageView mIcArrow;

    private boolean mSelected;

    public TextToolbarTabView(Context context) {
        super(context);
        init();
    }

    public TextToolbarTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextToolbarTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_toolbar_label, this);
        mTvTitle = findViewById(R.id.tv_title);
        mIcArrow = findViewById(R.id.ic_arrow);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden arrow leaves no gap beside the title.
     */
    public void showArrow(boolean show) {
        mIcArrow.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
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
