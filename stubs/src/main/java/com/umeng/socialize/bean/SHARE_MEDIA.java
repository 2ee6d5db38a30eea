// Stand-in for the Umeng social-share SDK (not served by any registry): it keeps what it is handed and reports the share sent.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
