/*
 * ApiWrapper with no additions; the page instantiates it reflectively via its FeatureProxy
 * constructor.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/** The page feature "android.api.user". */
public class UserApi extends ApiWrapper {

    public UserApi(FeatureProxy proxy) {
        super(proxy);
    }
}
