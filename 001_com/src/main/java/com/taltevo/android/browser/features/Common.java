package com.taltevo.android.browser.features;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;

/** The feature every page has ("android.common"): the bridge itself, no methods of its own. */
public class Common extends Feature {

    public Common(FeatureProxy proxy) {
        super(proxy);
    }
}
