/*
 * Nothing beyond ApiWrapper; the page creates it reflectively using the FeatureProxy constructor.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/** The page feature "android.api.scan". */
public class ScanApi extends ApiWrapper {

    public ScanApi(FeatureProxy proxy) {
        super(proxy);
    }
}
