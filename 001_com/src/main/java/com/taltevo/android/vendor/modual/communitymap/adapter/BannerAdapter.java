/*
 * Supplies ViewPager pages for a list of attachment descriptors, with one page per entry.
 * instantiateItem inflates a fresh page for each position and requests its image from the entry's
 * content URL. It returns the page view itself as the page key, which isViewFromObject compares by
 * identity and destroyItem removes from the container. The list is kept as passed in, not copied.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.forum.AttachmentDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class BannerAdapter extends PagerAdapter {
    
    private List<AttachmentDescriptor> bannerList = new ArrayList<>();
    
    public BannerAdapter(List<AttachmentDescriptor> bannerList) {
        this.bannerList = bannerList;
    }
    
    @Override
    public int getCount() {
        // A null or empty list yields zero pages.
        return CollectionUtils.isEmpty(bannerList) ? 0 : bannerList.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) (object));
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for every page rather than reused, so destroyItem has to remove
        // each one from the container.
        View bannerView = View.inflate(container.getContext() , R.layout.banner_page_view , null);
        NetworkImageView ivBanner = (NetworkImageView) bannerView.findViewById(R.id.banner_page);
        ivBanner.setImageMaxHeight(0);
        ivBanner.setImageMaxWidth(0);
        String resourceUrl = getBanner(position).getContentUrl();
        // A blank URL skips the image request, but the URL is still stored as the page tag below.
        if (!Utils.isNullString(resourceUrl)) {
            RequestManager.applyPortrait(ivBanner , R.drawable.default_bg , resourceUrl);
        }
        
        bannerView.setTag(resourceUrl);
        
        container.addView(bannerView);
        return bannerView;
    }
    
    private AttachmentDescriptor getBanner(int position) {
        // Returns null for an empty list or for a position at or past the end, for example
        // position 3 of a 3-entry list.
        return CollectionUtils.isEmpty(bannerList) || position >= bannerList.size() ? null : bannerList.get(position);
    }
}
