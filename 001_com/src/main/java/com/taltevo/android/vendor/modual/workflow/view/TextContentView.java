/*
 * Shows a key/value pair as one combined line in a single text view. getView lazily inflates and
 * caches the layout, and bindData, which needs getView to have run, writes the joined string with
 * no tap handling.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;

public class TextContentView extends BaseItemView {

    private static final String TAG = TextContentView.class.getSimpleName();
    private TextView mTvContent;

    public TextContentView(Context context) {
        super(context);

    }

    @Override
    public View getView(){
        if(this.mView != null){

        }else {
            this.mView = LayoutInflater.from(mContext).inflate(R.layout.post_item_text_content, null);
            this.mTvContent = (TextView)this.mView.findViewById(R.id.content);
        }

        return this.mView;
    }

    @Override
    public void bindData(KeyValue keyValue){

        if(keyValue == null){
            return;
        }

        String key = keyValue.getKey();
        String value = keyValue.getValue();

        // For example, key "Reason" with value "Late" shows "Reason： Late"; when
        // Utils.isNullString(value) holds, the value part becomes 无.
        mTvContent.setText(key+"： "+(Utils.isNullString(value)?"无":value));
    }
}
