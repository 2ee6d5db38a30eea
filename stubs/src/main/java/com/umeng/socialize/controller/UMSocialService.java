// Stand-in for the Umeng social-share SDK (not served by any registry): it keeps what it is handed and reports the share sent.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

/** Keeps the content to share; every share reports success. */
public class UMSocialService {

    /** The settings of the service. */
    public static class Config {
        private boolean toast = true;

        public void closeToast() {
            toast = false;
        }
    }

    private final SocializeEntity entity;
    private final Config config = new Config();
    private SocializeListeners.SnsPostListener listener;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public void setShareMedia(BaseShareContent content) {
        entity.shareContent = content;
    }

    public Config getConfig() {
        return config;
    }

    public void postShare(Context context, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onStart();
        }
        if (this.listener != null) {
            this.listener.onComplete(media, 200, entity);
        }
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }
}
