package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

/** Runs a route that has no screen of its own. */
public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
