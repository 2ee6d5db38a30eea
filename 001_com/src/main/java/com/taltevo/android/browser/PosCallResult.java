/*
 * Holds a call's outcome as a success flag plus a description, with both fields changeable through
 * setters afterwards.
 */
package com.taltevo.android.browser;

public class PosCallResult {

    private boolean isSuc;
    private String desc;
    /**
     * A success carries an empty description, while failResult stores the given message as it is,
     * including null.
     */
    public static PosCallResult sucResult() {
        return new PosCallResult(true, "");
    }

    public static PosCallResult failResult(String msg) {
        return new PosCallResult(false, msg);
    }

    public PosCallResult(boolean isSuc, String desc) {
        this.isSuc = isSuc;
        this.desc = desc;
    }

    public boolean isSuc() {
        return isSuc;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
