/*
 * Stands in on the launchpad for an entry type that has no specific view. It inflates a fixed
 * layout and attaches a click listener that does nothing. It reports LOAD_FINISHED as soon as it
 * is bound, because there is no data to fetch.
 */
package com.taltevo.android.modual.launchpad.view;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RequestHandler;

/**
 * 不支持的应用
 */
public class UnSupport extends LaunchPadBaseView {
	
    private View view;
    
    private MildClickListener mMildClickListener = new MildClickListener() {            
        @Override
        public void onMildClick(View v) 
        {
        	
        }
    };
    
    public UnSupport(FragmentActivity context, Handler uiHandler, RequestHandler requestHandler){
        super(context, uiHandler, requestHandler);
	}

    @Override
    public View newView() {
        // mContext is inherited from the base view; this constructor does not set it.
        view = LayoutInflater.from(mContext).inflate(R.layout.launchpad_layout_unsupport, null);
        view.setOnClickListener(mMildClickListener);
        return view;
    }

    @Override
    public void bindView() {
        // No request or loader is involved, so the status is set to finished right away.
        updateStatus(Status.LOAD_FINISHED);
    }
    
    @Override
    public void onDestroy() {
        view = null;
    }
}
