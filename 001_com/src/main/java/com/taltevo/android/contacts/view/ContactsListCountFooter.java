/*
 * Builds a list footer that shows a contacts total, inflating its layout on the first getView call
 * and reusing it afterwards. setCount formats the number through the total_count string resource
 * and passes the result to setCountText. getView must run before either setter, because the text
 * view is found only there.
 */
package com.taltevo.android.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

public class ContactsListCountFooter {
    @SuppressWarnings("unused")
    private static final String TAG = ContactsListCountFooter.class.getSimpleName();

    private Context mContext;
    private View mView;
    private TextView mTvContactsCount;

    public ContactsListCountFooter(Context context) {
        mContext = context;
    }

    public View getView() {
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.list_footer_contacts_count, null);
            mTvContactsCount = (TextView) mView.findViewById(R.id.contacts_count);
        }
        return mView;
    }

    public void setCountText(String countText) {
        mTvContactsCount.setText(countText);
    }

    public void setCount(long count) {
        String countText = mContext.getString(R.string.total_count, count);
        setCountText(countText);
    }
}
