/*
 * Receives each MapHelper fix, whatever its locate type, from locate or locateOnMap.
 */
package com.taltevo.android.sdk.map;

public interface LocateResultListener {

    void locateResult(LocationMsg locationMsg);
}
