/*
 * Registers four route strings with Router. One route forwards its context and bundle to a static
 * prepare method through an anonymous MethodInvoker, and the other three bind to activity classes.
 * Each registration builds its own ExtraTypes with a null transfer map, and only the playback
 * route names a boolean extra.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public final class RouterMapping_live {

    public static final void map(){
        final Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // No activity class is passed for this route; the invoker hands the caller's context and
        // bundle straight to Live.prepare.
        Router.map("internal/live/prepare",  null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.taltevo.android.plugin.live.Live.prepare(context, bundle);
            }

        }, extraTypes);

        final Map<String, String> transfer1 = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer1);
        Router.map("live", com.taltevo.android.plugin.live.LiveActivity.class,null, extraTypes1);

        final Map<String, String> transfer2 = null;
        ExtraTypes extraTypes2 = new ExtraTypes();
        extraTypes2.setTransfer(transfer2);
        // Splitting a string with no comma yields a one-element array, so only isLive is passed to
        // setBooleanExtra.
        extraTypes2.setBooleanExtra("isLive".split(","));
        Router.map("internal/live/playback", com.taltevo.android.plugin.live.PlaybackActivity.class,null, extraTypes2);

        final Map<String, String> transfer3 = null;
        ExtraTypes extraTypes3 = new ExtraTypes();
        extraTypes3.setTransfer(transfer3);
        Router.map("internal/live/auth", com.taltevo.android.plugin.live.auth.LiveAuthActivity.class,null, extraTypes3);
    }
}
