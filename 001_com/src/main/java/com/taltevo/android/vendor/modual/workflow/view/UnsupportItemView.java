/*
 * Fills a single text row with the entry's key and a fixed notice string. getView inflates and
 * caches the layout, and bindData needs it to have run first.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * Row for an entity type this version cannot show: the key and a fixed notice.
 */
public class UnsupportItemView extends BaseItemView {

    private TextView mTvContent;

    public UnsupportItemView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.post_item_text_content, null);
            mTvContent = (TextView) mView.findViewById(R.id.content);
        }
        return mView;
    }

    @Override
    public void bindData(KeyValue keyValue) {
        if (keyValue == null) {
            return;
        }
        // The value is ignored; only the key and the notice from resources are shown.
        mTvContent.setText(keyValue.getKey() + "： " + mContext.getString(R.string.flow_case_unsupport));
    }
}
