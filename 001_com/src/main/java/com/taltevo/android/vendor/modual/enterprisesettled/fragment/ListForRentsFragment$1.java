/*
 * Adapts an EnterpriseSettledHandler built on an Activity so that request events reach the
 * enclosing ListForRentsFragment. call hands each request to the fragment through access$000, and
 * onComplete passes the request and its response through access$100. cancel calls cancel on the
 * request itself. onError reports false, and the other callbacks do nothing beyond marking their
 * flag. Every method except $jacocoInit marks its own index in a shared static JaCoCo probe array.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ListForRentsFragment$1 extends EnterpriseSettledHandler {
    private static transient boolean[] $jacocoData;
    /**
     * The fragment that call and onComplete forward to; it is set once in the constructor.
     */
    final ListForRentsFragment this$0;

    ListForRentsFragment$1(ListForRentsFragment fragment, Activity activity) {
        super(activity);
        boolean[] probes = $jacocoInit();
        this.this$0 = fragment;
        probes[0] = true;
    }

    public void onStateChanged(RestRequestBase restRequest, RestRequestBase.RestState state) {
        $jacocoInit()[1] = true;
    }

    public void call(Request restRequest) {
        boolean[] probes = $jacocoInit();
        ListForRentsFragment.access$000(this.this$0, restRequest);
        probes[2] = true;
    }

    public void cancel(Request restRequest) {
        boolean[] probes = $jacocoInit();
        restRequest.cancel();
        probes[3] = true;
    }

    public void progressShow() {
        $jacocoInit()[4] = true;
    }

    public void progressHide() {
        $jacocoInit()[5] = true;
    }

    public void onComplete(RestRequestBase request, RestResponseBase response) {
        boolean[] probes = $jacocoInit();
        ListForRentsFragment.access$100(this.this$0, request, response);
        probes[6] = true;
    }

    /**
     * Returns false for every error code and message, and the fragment is not told of the error.
     */
    public boolean onError(RestRequestBase request, int errorCode, String msg) {
        $jacocoInit()[7] = true;
        return false;
    }

    public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        $jacocoInit()[8] = true;
    }

    /**
     * Fetches the 9-flag array from the Offline runtime on first use and caches it in $jacocoData,
     * so later calls reuse the same array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(884805119384408419L,
                "com/taltevo/android/vendor/modual/enterprisesettled/fragment/ListForRentsFragment$1", 9);
        $jacocoData = probes;
        return probes;
    }
}
