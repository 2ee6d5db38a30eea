package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.util.AttributeSet;

public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    /** How an image is loaded; 1 asks for a thumbnail-sized image. */
    public static class Config {
        public final int level;

        public Config(int level) {
            this.level = level;
        }
    }

    private Config mConfig;

    public void setConfig(Config config) {
        mConfig = config;
    }

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
