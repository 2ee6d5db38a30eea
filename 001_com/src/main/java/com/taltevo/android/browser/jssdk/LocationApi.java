/*
 * No methods beyond ApiWrapper; the page builds it reflectively through its FeatureProxy
 * constructor.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/** The page feature "android.api.location". */
public class LocationApi extends ApiWrapper {

    public LocationApi(FeatureProxy proxy) {
        super(proxy);
    }
}
