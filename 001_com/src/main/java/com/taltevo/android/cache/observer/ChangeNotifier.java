package com.taltevo.android.cache.observer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches cache URIs (and the rows under them) and tells the listener on the main thread. The
 * listener gets the very Uri object it registered, so it may compare it with == or equals.
 */
public class ChangeNotifier {

    public interface ContentListener {
        void onContentDirty(Uri uri);
    }

    private final ContentResolver mResolver;
    private final ContentObserver[] mObservers;
    private final Uri[] mUris;

    public ChangeNotifier(Context context, Uri uri, ContentListener listener) {
        this(context, new Uri[]{uri}, listener);
    }

    public ChangeNotifier(Context context, Uri[] uris, final ContentListener listener) {
        mResolver = context.getContentResolver();
        mUris = uris;
        mObservers = new ContentObserver[uris.length];
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < uris.length; i++) {
            final Uri uri = uris[i];
            mObservers[i] = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    listener.onContentDirty(uri);
                }
            };
        }
    }

    public ChangeNotifier register() {
        for (int i = 0; i < mUris.length; i++) {
            mResolver.registerContentObserver(mUris[i], true, mObservers[i]);
        }
        return this;
    }

    public void unregister() {
        for (ContentObserver observer : mObservers) {
            mResolver.unregisterContentObserver(observer);
        }
    }
}
