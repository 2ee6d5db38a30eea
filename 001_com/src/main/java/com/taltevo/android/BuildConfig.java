package com.taltevo.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.taltevo.android.chuneng.park";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "flavorUFine";
    public static final int VERSION_CODE = 2017102717;
    public static final String VERSION_NAME = "4.10.3";
    public static final String CORE_SERVER = "https://core.example";
    public static final String LOCALE = "zh_CN";
    public static final String REALM = "Android_Chuneng";

    public static final String MAJOR = "4";

    public static final String MINOR = "10";

    public static final String REVISION = "3";

    public static final String SCENE_COMMUNITY_NAME = "小区";

    public static final int NAMESPACE = 999990;

    public static final String SCHEME = "zl-999990";

    public static final String PAY_SERVER = "https://pay.example/EDS_PAY";

    public static final String COMBOS = "Launchpad%station%infomation_flow%account";

    public static final String COPYRIGHT_OWNER = "Example Owner";

    public static final String COPYRIGHT_PUBLISH_YEAR = "2014";

    public static final boolean ACLINK_LINGLING = true;

    public static final boolean SUPPORT_COPYRIGHT = true;

    public static final boolean SUPPORT_FOREIGN_PHONE = true;

    public static final boolean SUPPORT_INSTEAD_SEND = true;

}
