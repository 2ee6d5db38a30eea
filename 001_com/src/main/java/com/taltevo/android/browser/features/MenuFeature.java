package com.taltevo.android.browser.features;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;

/** A page's menu, handed to the host when the page changes it. */
public class MenuFeature extends Feature {

    public MenuFeature(FeatureProxy proxy) {
        super(proxy);
    }
}
