/*
 * An ApiWrapper with nothing added; it is made by the page through the FeatureProxy constructor.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/** The page feature "android.api.message". */
public class MessageApi extends ApiWrapper {

    public MessageApi(FeatureProxy proxy) {
        super(proxy);
    }
}
