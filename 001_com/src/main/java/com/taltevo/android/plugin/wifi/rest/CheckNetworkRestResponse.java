package com.taltevo.android.plugin.wifi.rest;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply of the connectivity probe; only its arrival matters.
 */
public class CheckNetworkRestResponse extends RestResponseBase {
}
