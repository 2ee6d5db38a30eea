/*
 * Holds the action name strings that the app uses to tell its local messages apart, one public
 * static final String per action, each built from the shared prefix plus a short suffix. Because
 * they are compile-time constants, their values are copied into every class that reads them, so
 * changing one means rebuilding those classes too.
 */
package com.taltevo.android.app.actions;

/**
 * 定义了主要使用的Action的常量
 */
public class EHAction {

    /**
     *  微信分享
     */
    public static final String EH_LOCAL_ACTION_WX_SHARE = "com.taltevo.android.chuneng.park.localaction.wx_share";

    /**
     * 微信支付返回结果接收
     */
    public static final String EH_LOCAL_ACTION_WX_PAY = "com.taltevo.android.chuneng.park.localaction.wx_pay";

    /**
     * Data sync action. Every value here shares the prefix
     * "com.taltevo.android.chuneng.park.localaction.". Each value must stay unique, because a
     * repeated value would make two actions look the same to anything that matches on the string.
     */
    public static final String EH_LOCAL_ACTION_DATA_SYNC = "com.taltevo.android.chuneng.park.localaction.data_sync";

    /**
     * 签到时间戳
     */
    public static final String EH_LOCAL_ACTION_CHECK_IN_ACTIVITY = "com.taltevo.android.chuneng.park.localaction.check_in_activity";

    /**
     * 取消签到时间戳
     */
    public static final String EH_LOCAL_ACTION_CANCEL_SIGN_UP_ACTIVITY = "com.taltevo.android.chuneng.park.localaction.cancel_sign_up_activity";

    /**
     * 同步群组成员
     */
    public static final String EH_LOCAL_ACTION_SYNC_GROUP_MEMBERS = "com.taltevo.android.chuneng.park.localaction.sync_group_members";

    /**
     * 处理用户标签变化
     */
    public static final String EH_LOCAL_ACTION_BIZ_PRE_PROCESS = "com.taltevo.android.chuneng.park.localaction.biz_preprocess";

    /**
     * 通过二维码入群
     */
    public static final String EH_LOCAL_ACTION_JOIN_GROUP_BY_QRCODE = "com.taltevo.android.chuneng.park.localaction.join_group_by_qrcode";
    
    /**
     * 上传二维码信息给js
     */
    public static final String EH_LOCAL_ACTION_QRCODE_SERVICE = "com.taltevo.android.chuneng.park.localaction.qrcode_service";

    /**
     * 支付成功广播回调
     */
    public static final String EH_LOCAL_ACTION_PAY_SUCCESS = "com.taltevo.android.chuneng.park.localaction.pay_success";

    /**
     * 微支付书签到，签到成功广播回调
     */
    public static final String EH_LOCAL_ACTION_CHECK_BARCODE_SERVICE = "com.taltevo.android.chuneng.park.localaction.check_barcode_service";

    /**
     * 支付通知
     */
    public static final String EH_LOCAL_ACTION_PAYMENT_NOTIFIER = "com.taltevo.android.chuneng.park.localaction.payment_notifier";

    /**
     * 离线包升级广播
     */
    public static final String EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE = "com.taltevo.android.chuneng.park.localaction.offline_apps_upgrade";

    /**
     * 埋点通用广播
     */
    public static final String EH_LOCAL_ACTION_STATISTICS = "com.taltevo.android.chuneng.park.localaction.statistics";

    /**
     * h5界面按下物理返回键广播
     */
    public static final String EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED = "com.taltevo.android.chuneng.park.localaction.webview_back_pressed";
    
    /**
     * Action for a menu click inside a web page screen, following the same prefix and suffix
     * pattern as the rest. Its suffix must differ from the back-pressed one above so the two cases
     * are not mixed up.
     */
    public static final String EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK = "com.taltevo.android.chuneng.park.localaction.webview_menu_click";


}
