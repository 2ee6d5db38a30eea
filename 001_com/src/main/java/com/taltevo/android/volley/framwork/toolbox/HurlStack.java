/*
 * Volley's HttpURLConnection stack under this layer's package.
 */
package com.taltevo.android.volley.framwork.toolbox;

public class HurlStack extends com.android.volley.toolbox.HurlStack {
}
