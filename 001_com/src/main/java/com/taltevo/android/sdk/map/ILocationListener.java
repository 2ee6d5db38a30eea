/*
 * Receives each MapHelper fix, whatever its locate type, after locate is called.
 */
package com.taltevo.android.sdk.map;

public interface ILocationListener {

    void onLocationResult(LocationMsg location);
}
