/*
 * Adds nothing to ApiWrapper; its FeatureProxy constructor lets the page create it by reflection.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/** The page feature "android.api.basic". */
public class BasicApi extends ApiWrapper {

    public BasicApi(FeatureProxy proxy) {
        super(proxy);
    }
}
