package com.taltevo.android.browser;

public class PosCallResult {

    private boolean isSuc;
    private String desc;
    /**
     * Success carries an empty desc, so callers test isSuc rather than desc.
     */
    public static PosCallResult sucResult() {
        PosCallResult posCallResult = new PosCallResult(true, "");
        return posCallResult;
    }

    /**
     * msg is stored as given, null included.
     */
    public static PosCallResult failResult(String msg) {
        PosCallResult posCallResult = new PosCallResult(false, msg);
        return posCallResult;
    }

    public PosCallResult(boolean isSuc, String desc) {
        this.isSuc = isSuc;
        this.desc = desc;
    }

    public boolean isSuc() {
        boolean z = isSuc;
        return z;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }

    public String getDesc() {
        String str = desc;
        return str;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
