/*
 * Receives a CheckNetworkRequest's outcome: the parsed reply, or an error description.
 */
package com.taltevo.android.plugin.wifi.rest;

public interface CheckNetworkRestCallback {
    void onCheckNetworkComplete(CheckNetworkRequest request, CheckNetworkRestResponse response);

    void onCheckNetworkFailed(CheckNetworkRequest request, String errString);
}
