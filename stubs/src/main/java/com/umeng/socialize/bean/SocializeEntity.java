// Stand-in for the Umeng social-share SDK (not served by any registry): it keeps what it is handed and reports the share sent.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;

/** What one share service holds: the content last set. */
public class SocializeEntity {
    public final String descriptor;
    public BaseShareContent shareContent;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
