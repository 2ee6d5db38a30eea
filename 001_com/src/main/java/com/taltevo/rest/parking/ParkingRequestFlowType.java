/*
 * Enumerates four flow modes with Integer codes 0 to 3, including the constant QUEQUE as named,
 * and resolves a code back to its constant.
 */
package com.taltevo.rest.parking;

public enum ParkingRequestFlowType {
    FORBIDDEN(0), QUEQUE(1), SEMI_AUTOMATIC(2), INTELLIGENT(3);

    private Integer code;
    private ParkingRequestFlowType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }

    /**
     * Integer.equals compares values, so fromCode(2) gives SEMI_AUTOMATIC, while null, -1 or 4
     * give null.
     */
    public static ParkingRequestFlowType fromCode(Integer code) {
        if(code == null)
            return null;

        for(ParkingRequestFlowType val : ParkingRequestFlowType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
