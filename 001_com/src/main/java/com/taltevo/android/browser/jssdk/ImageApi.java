/*
 * Inherits everything from ApiWrapper; the page creates it by reflection through the FeatureProxy
 * constructor.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/** The page feature "android.api.image". */
public class ImageApi extends ApiWrapper {

    public ImageApi(FeatureProxy proxy) {
        super(proxy);
    }
}
