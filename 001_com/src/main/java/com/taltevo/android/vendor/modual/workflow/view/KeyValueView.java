/*
 * Renders one key/value pair as a two-text row. getView lazily inflates and caches the row, and
 * bindData fills it, so getView must run before bindData or the text views are still unset. Values
 * that look like phone numbers are recolored and become tappable to open the dialer.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.ValidatorUtil;

public class KeyValueView extends BaseItemView {

    private static final String TAG = KeyValueView.class.getSimpleName();
    private TextView mTvKey;
    private TextView mTvValue;

    public KeyValueView(Context context) {
        super(context);
    }

    /**
     * Inflation happens only on the first call; later calls return the same instance, so calling
     * again does not reset bound text.
     */
    @Override
    public View getView() {
        if(mView != null){

        }else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.post_item_key_value, null);
            mTvKey = (TextView)mView.findViewById(R.id.tv_keyname);
            mTvValue = (TextView)mView.findViewById(R.id.tv_value);
        }

        return mView;
    }

    @Override
    public void bindData(KeyValue keyValue){

        if(keyValue == null){
            return;
        }

        String key = keyValue.getKey();
        final String value = keyValue.getValue();
        mTvKey.setText(key);
        // Both null and empty values show the placeholder 无 instead.
        mTvValue.setText(TextUtils.isEmpty(value)?"无":value);

        // Trimming serves only the phone check, and a null value is checked as an empty string;
        // the dial uri below uses the untrimmed value.
        String tempValue = value==null?"":value.trim();

        boolean isPhone = ValidatorUtil.isPhoneNumber(tempValue);
        if(isPhone){
            mTvValue.setTextColor(mContext.getResources().getColor(R.color.sdk_color_099));
            mTvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+value));
                    mContext.startActivity(dialIntent);
                }
            });
        }



    }

}
