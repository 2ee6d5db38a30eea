package com.taltevo.android.volley.vendor;

import com.taltevo.android.volley.vendor.response.UploadRestResponse;

/**
 * Receives the result of an UploadRequest on the main thread.
 */
public interface UploadRestCallback {

    void onUploadComplete(UploadRequest request, UploadRestResponse response);

    void onUploadFailed(UploadRequest request, String errorDescription);
}
