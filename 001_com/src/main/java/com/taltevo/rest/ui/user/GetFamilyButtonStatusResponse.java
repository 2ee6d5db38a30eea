/*
 * Holds three display strings and four boxed Byte flags, all readable only through getters.
 */
package com.taltevo.rest.ui.user;

public class GetFamilyButtonStatusResponse {

    private String title;
    private String buttonDetail;
    private String blankDetail;
    /**
     * Each flag is a boxed Byte, so a missing flag reads as null, not 0.
     */
    private Byte modifyFlag;
    private Byte familiesFlag;
    private Byte qrcodeFlag;
    private Byte deleteFlag;

    public String getTitle() {
        return title;
    }

    public String getButtonDetail() {
        return buttonDetail;
    }

    public String getBlankDetail() {
        return blankDetail;
    }

    public Byte getModifyFlag() {
        return modifyFlag;
    }

    public Byte getFamiliesFlag() {
        return familiesFlag;
    }

    public Byte getQrcodeFlag() {
        return qrcodeFlag;
    }

    public Byte getDeleteFlag() {
        return deleteFlag;
    }
}
