package com.taltevo.android.plugin.accesscontrol.common;

/**
 * How the QR door keys are drawn: the Lingling layout has a floor picker, the others show the code
 * alone.
 */
public enum AccessControlQrDisplayType {
    QR_DISPLAY_LINGLING(1), QR_DISPLAY_ZUOLIN(2), QR_DISPLAY_HUARUN(3), QR_DISPLAY_ZUOLIN_V2(4);

    private int code;

    AccessControlQrDisplayType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
