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
    private String mContentServer;

    /** The content server that the image's stored uri belongs to. */
    public void setContentServer(String contentServer) {
        mContentServer = contentServer;
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    /** The largest width the image is shown at; 0 for no limit. */
    public void setImageMaxWidth(int maxWidth) {
        setMaxWidth(maxWidth > 0 ? maxWidth : Integer.MAX_VALUE);
    }

    /** The largest height the image is shown at; 0 for no limit. */
    public void setImageMaxHeight(int maxHeight) {
        setMaxHeight(maxHeight > 0 ? maxHeight : Integer.MAX_VALUE);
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
