package com.taltevo.android.pay;

public class PayConstant {

    /** Order types: the pay service's string code and the number that pages send for it. */
    public enum OrderType {
        WUYE(1, "wuye");

        private int jsCode;
        private String code;

        OrderType(int jsCode, String code) {
            this.jsCode = jsCode;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public static String getCode(int jsCode) {
            for (OrderType type : values()) {
                if (type.jsCode == jsCode) {
                    return type.code;
                }
            }
            return null;
        }
    }
}
