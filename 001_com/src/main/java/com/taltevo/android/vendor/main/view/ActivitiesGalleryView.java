/*
 * Builds the header view for an activities list by inflating its layout once in the constructor
 * and handing it out through getView. A private helper shows or hides that header view.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.viewpagerindicator.PushBannerAdapter;

public class ActivitiesGalleryView {
	private static final String TAG = ActivitiesGalleryView.class.getName();
    private static final int MSG_CODE_AUTO_SCROLL = 10;
	private Context mContext;
    private View mView;

	private ViewPager pager;
	private PushBannerAdapter bannerAdapter;

    
    private boolean isBannerMoved = false;
    private boolean isShown = false;
    

    public ActivitiesGalleryView(Context context){
    	this.mContext = context;
    	// With a null parent, the layout's root layout_* attributes are ignored until the list
    	// that receives this header assigns its own layout parameters.
    	this.mView = LayoutInflater.from(context).inflate(R.layout.list_header_activities, null);
	}
    
    public View getView(){
        return this.mView;
    }

    public void autoScroll(boolean isAutoScroll) {
    }

    public void refreshBanner(){
    }

    private void visible(boolean visible){
        if(visible) {
        	getView().setVisibility(View.VISIBLE);
        } else {
        	// GONE rather than INVISIBLE, so a hidden header takes up no space in the list.
        	getView().setVisibility(View.GONE);
        }
    	
    }

}
