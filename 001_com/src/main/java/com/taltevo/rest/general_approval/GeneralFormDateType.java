/*
 * Date kinds DATE, TIME and DATETIME, each coded by its own name.
 */
package com.taltevo.rest.general_approval;

public enum GeneralFormDateType {
    DATE("DATE"), TIME("TIME"), DATETIME("DATETIME");

    private String code;

    private GeneralFormDateType(String code) {
        this.code = code;
    }

    /**
     * Exact match over the three constants: "TIME" gives TIME, while "time", null or any other
     * string gives null.
     */
    public static GeneralFormDateType fromCode(String code) {
        if (code == null)
            return null;

        for (GeneralFormDateType val : GeneralFormDateType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
