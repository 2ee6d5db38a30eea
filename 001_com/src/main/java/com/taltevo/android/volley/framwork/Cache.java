/*
 * Gives Volley's cache contract a type in this network layer's own package.
 */
package com.taltevo.android.volley.framwork;

public interface Cache extends com.android.volley.Cache {
}
