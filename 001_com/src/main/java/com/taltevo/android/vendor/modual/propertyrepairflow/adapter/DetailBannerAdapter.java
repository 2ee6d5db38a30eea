/*
 * Fills a pager with one page per task attachment. Each page is an inflated banner layout whose
 * network image is loaded from the attachment's content URL through RequestManager. The page view
 * itself serves as the key object: instantiateItem adds it to the container and returns it,
 * isViewFromObject matches by identity, and destroyItem casts the key back to a View to remove it.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.pmtask.PmTaskAttachmentDTO;

import java.util.ArrayList;
import java.util.List;

public class DetailBannerAdapter extends PagerAdapter {

    Context mContext;
    List<PmTaskAttachmentDTO> mBannerList = new ArrayList<>();

    private MildClickListener mOnClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
        }
    };

    public DetailBannerAdapter(Context context, List<PmTaskAttachmentDTO> bannerList) {
        mBannerList = bannerList;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return mBannerList==null?0:mBannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.banner_page_view, null);
        NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.banner_page);
        imageView.setImageMaxHeight(0);
        imageView.setImageMaxWidth(0);
        String imgUrl = getBanner(position).getContentUrl();
        // A null or empty URL skips the image request, leaving the image view unloaded.
        if (!Utils.isNullString(imgUrl)) {
            RequestManager.applyPortrait(imageView, imgUrl);
        }
        view.setTag(position);
        view.setOnClickListener(mOnClickListener);
        container.addView(view);
        return view;
    }

    private PmTaskAttachmentDTO getBanner(int position) {
        // Returns null when the list is null or the index is past its end.
        return mBannerList==null || position >= mBannerList.size() ? null : mBannerList.get(position);
    }
}
