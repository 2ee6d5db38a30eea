/*
 * Volley's basic network, built only over this layer's HurlStack.
 */
package com.taltevo.android.volley.framwork.toolbox;

public class BasicNetwork extends com.android.volley.toolbox.BasicNetwork {

    public BasicNetwork(HurlStack stack) {
        super(stack);
    }
}
