/*
 * Builds a list header that holds a search bar, inflated on the first getView call and reused
 * afterwards. A tap on the bar container passes the tapped view to the search bar click listener,
 * and nothing happens while no listener is set. The hint, hide, show and isShow methods act on
 * views found during inflation, so getView must be called before them.
 */
package com.taltevo.android.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

public class ContactsListSearchHeader {
    @SuppressWarnings("unused")
    private static final String TAG = ContactsListSearchHeader.class.getSimpleName();

    private Context mContext;
    private View mView;
    private LinearLayout mLlSearchContainer;
    private TextView mTvSearchStart;
    OnSearchBarClickListener mOnSearchBarClickListener;

    public ContactsListSearchHeader(Context context) {
        mContext = context;
    }

    public View getView() {
        if (mView == null) {
            // Inflated without a parent so the caller can attach it, for example as a list header.
            // The click listener is set only during this first inflation.
            mView = LayoutInflater.from(mContext).inflate(R.layout.list_header_contacts_search, null);
            mLlSearchContainer = (LinearLayout) mView.findViewById(R.id.linear_search_container);
            mTvSearchStart = (TextView) mView.findViewById(R.id.tv_search);
            mLlSearchContainer.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The listener is read at tap time, so setOnSearchBarClickListener may be
                    // called before or after getView.
                    if (mOnSearchBarClickListener == null) {
                        return;
                    }
                    mOnSearchBarClickListener.onSearchBarClick(v);
                }
            });
        }
        return mView;
    }

    public void setSearchHint(String searchHint){
        mTvSearchStart.setHint(searchHint);
    }

    public void hide(){
        mLlSearchContainer.setVisibility(View.GONE);
    }

    public void show(){
        mLlSearchContainer.setVisibility(View.VISIBLE);
    }

    /**
     * True only for VISIBLE; GONE and INVISIBLE both count as not shown.
     */
    public boolean isShow(){
        return mLlSearchContainer.getVisibility() == View.VISIBLE ? true:false;
    }
    public void setOnSearchBarClickListener(OnSearchBarClickListener onSearchBarClickListener) {
        this.mOnSearchBarClickListener = onSearchBarClickListener;
    }

    public interface OnSearchBarClickListener {
        void onSearchBarClick(View v);
    }
}
