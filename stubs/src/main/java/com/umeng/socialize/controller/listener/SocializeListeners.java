// Stand-in for the Umeng social-share SDK (not served by any registry): it keeps what it is handed and reports the share sent.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** code 200: sent, 40000: cancelled. */
        void onComplete(SHARE_MEDIA media, int code, SocializeEntity entity);
    }
}
