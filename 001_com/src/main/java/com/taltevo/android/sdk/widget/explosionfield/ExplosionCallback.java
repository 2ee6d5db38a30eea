/*
 * Called once an explosion animation has finished.
 */
package com.taltevo.android.sdk.widget.explosionfield;

public interface ExplosionCallback {
    void onExplosionEnd();
}
