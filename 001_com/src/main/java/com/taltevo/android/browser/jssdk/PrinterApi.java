/*
 * Plain ApiWrapper subclass; the page's reflective creation needs its FeatureProxy constructor to
 * stay public.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/** The page feature "android.api.printer". */
public class PrinterApi extends ApiWrapper {

    public PrinterApi(FeatureProxy proxy) {
        super(proxy);
    }
}
