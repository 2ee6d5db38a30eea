/*
 * Feeds a ViewPager with one image page per enterprise attachment. instantiateItem builds a page,
 * adds it to the container and returns the page view as its key, isViewFromObject matches keys by
 * identity, and destroyItem removes that same view again.
 */
package com.taltevo.android.vendor.modual.communityenterprise.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.enterprise.EnterpriseAttachmentDTO;

import java.util.List;

/**
 * The enterprise's attachment images as banner pages.
 */
public class EnterpriseBannerAdapter extends PagerAdapter {

    private List<EnterpriseAttachmentDTO> attachments;

    public EnterpriseBannerAdapter(List<EnterpriseAttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    @Override
    public int getCount() {
        return attachments == null ? 0 : attachments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key from instantiateItem is the page view itself, so identity is enough to match
        // them.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the page joins the pager only through the addView call below.
        View bannerView = View.inflate(container.getContext(), R.layout.banner_page_view, null);
        NetworkImageView ivBanner = (NetworkImageView) bannerView.findViewById(R.id.banner_page);
        // Both bounds are set to zero before the URL is applied.
        ivBanner.setImageMaxHeight(0);
        ivBanner.setImageMaxWidth(0);
        String resourceUrl = attachments.get(position).getContentUrl();
        // A blank URL skips the load, so the page keeps whatever the layout shows on its own.
        if (!Utils.isNullString(resourceUrl)) {
            RequestManager.applyPortrait(ivBanner, R.drawable.default_bg, resourceUrl);
        }
        container.addView(bannerView);
        return bannerView;
    }
}
