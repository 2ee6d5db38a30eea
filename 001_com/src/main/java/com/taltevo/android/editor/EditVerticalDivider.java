/*
 * Divider row between form controls. getView inflates either the plain divider or the one with
 * extra margin, chosen by isSupportMargin, and adds it to the container itself. It holds no value,
 * so validation always passes and the draft calls do nothing.
 */
package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;

/**
 * 控件之间的分隔线(可选Margin)
 */
public class EditVerticalDivider extends EditView{

    private boolean isSupportMargin = false;

    public EditVerticalDivider(String tag) {
        super(tag);
    }

    public EditVerticalDivider(String tag, boolean isSupportMargin) {
        super(tag);
        this.isSupportMargin = isSupportMargin;
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view;
        if (isSupportMargin){
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.divider_with_margin_xl, null, false);
        }else {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.divider, null, false);
        }
        // The view is attached here rather than returned. Nothing is cached, so each call adds one
        // more divider.
        container.addView(view);
        return null;
    }

    @Override
    public void useDraft(String dir, SparseArray<String> contents) {

    }

    @Override
    public void saveDraft(String dir, SparseArray<String> contents) {

    }
}
