/*
 * A row view showing a title next to a NumberEditView that is bounded from 0 up to a maximum (99
 * unless given) and starts at the supplied count. The row acts as its own display loader, so the
 * number is always shown as an integer string.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.NumberEditView;

public class GetCountDialogItem extends LinearLayout implements NumberEditView.DisplayLoader{

    private Context mContext;
    private LinearLayout mLayout;
    private TextView mTvTitle;
    private NumberEditView mNumberEditView;

    /**
     * Read by initView, so the four-argument constructor assigns it before inflating and
     * initialising.
     */
    private int max = 99;

    public GetCountDialogItem(Context context, String title, int count) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.dialog_get_count_item, this);
        initView(title, count);
    }

    public GetCountDialogItem(Context context, String title, int count, int max) {
        super(context);
        mContext = context;
        this.max = max;
        LayoutInflater.from(mContext).inflate(R.layout.dialog_get_count_item, this);
        initView(title, count);
    }

    private void initView(String title, int count) {
        mLayout = (LinearLayout) findViewById(R.id.ll_get_count_item_content);

        mTvTitle = (TextView) findViewById(R.id.tv_get_count_item_count);
        mTvTitle.setText(title);

        mNumberEditView = (NumberEditView) findViewById(R.id.number_editview);
        mNumberEditView.setDisplayLoader(this);
        // The bounds are set before the starting value.
        mNumberEditView.setMin(0.0);
        mNumberEditView.setMax(max);
        mNumberEditView.setNum(count);
    }

    public void setCount(int count) {
        mNumberEditView.setNum(count);
    }

    public int getCount() {
        // The cast drops any fraction, for example 3.7 becomes 3.
        return (int) mNumberEditView.getNum();
    }

    @Override
    public String onNumberDisplayLoad() {
        // Displays the truncated integer, so a stored 5.0 shows as "5".
        return String.valueOf(getCount());
    }

}
