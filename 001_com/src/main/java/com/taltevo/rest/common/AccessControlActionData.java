/*
 * Action data for access control: three Integer support flags and door and hardware id strings,
 * all read through getters.
 */
package com.taltevo.rest.common;

public class AccessControlActionData {
    /**
     * Integer rather than boolean, so each flag can be null or any int value; this class does not
     * restrict the range.
     */
    private Integer isSupportSmart;
    private Integer isSupportQR;
    private Integer isSupportKeyShowing;
    private String doorId;
    private String hardwareId;

    public Integer getIsSupportSmart() {
        return isSupportSmart;
    }

    public Integer getIsSupportQR() {
        return isSupportQR;
    }

    public Integer getIsSupportKeyShowing() {
        return isSupportKeyShowing;
    }

    public String getDoorId() {
        return doorId;
    }

    public String getHardwareId() {
        return hardwareId;
    }
}
