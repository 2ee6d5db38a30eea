/*
 * Renders a key/value pair as a key label followed by a separate content text view that can span
 * lines. getView lazily inflates and caches the layout and must run before bindData, which fills
 * both views. Phone-number values are recolored and open the dialer when tapped.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;

public class MultiLineView extends BaseItemView {

    private static final String TAG = MultiLineView.class.getSimpleName();
    private TextView mTvKey;
    private TextView mTvContent;

    public MultiLineView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Only the first call inflates; later calls reuse the cached view, so text bound earlier
        // survives.
        if (this.mView!= null) {

        } else {
            this.mView = LayoutInflater.from(mContext).inflate(R.layout.post_item_multi_line, null);
            this.mTvContent = (TextView) mView.findViewById(R.id.content);
            this.mTvKey = (TextView) mView.findViewById(R.id.key);
        }

        return this.mView;
    }

    @Override
    public void bindData(BaseItemView.KeyValue keyValue) {
        if (keyValue == null) {
            return;
        }

        String key = keyValue.getKey();
        final String value = keyValue.getValue();
        // A key "Phone" is shown as "Phone： ", with a full-width colon and a space appended.
        mTvKey.setText(key + "： ");
        // Emptiness here is decided by Utils.isNullString, while KeyValueView uses
        // TextUtils.isEmpty.
        mTvContent.setText(Utils.isNullString(value)?"无":value);

        // The trimmed copy is only for the phone check, with null checked as empty; the tel: uri
        // uses the raw value.
        String tempValue = value==null?"":value.trim();

        boolean isPhone = ValidatorUtil.isPhoneNumber(tempValue);
        if(isPhone){
            mTvContent.setTextColor(mContext.getResources().getColor(R.color.sdk_color_099));
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+value));
                    mContext.startActivity(dialIntent);
                }
            });
        }
    }

}
