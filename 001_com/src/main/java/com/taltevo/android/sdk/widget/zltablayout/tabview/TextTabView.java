/*
 * The plain text tab. It inflates the default tab item layout in init, which runs from every
 * constructor, and caches the title view so setTitle can be called right after construction.
 * Selection state is kept in mSelected and pushed onto the title, and the select and unselect
 * hooks both route through setSelected.
 */
package com.taltevo.android.sdk.widget.zltablayout.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * 文本型
 */
public class TextTabView extends LinearLayout implements BaseTabView {
    private TextView mTvTitle;

    private boolean mSelected;

    public TextTabView(Context context) {
        super(context);
        init();
    }

    public TextTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_default, this);
        mTvTitle = findViewById(R.id.tv_title);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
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
