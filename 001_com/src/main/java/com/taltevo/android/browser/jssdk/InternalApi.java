/*
 * Only ApiWrapper behaviour; the FeatureProxy constructor is what the page's reflective lookup
 * calls.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/** The page feature "android.api.internal". */
public class InternalApi extends ApiWrapper {

    public InternalApi(FeatureProxy proxy) {
        super(proxy);
    }
}
