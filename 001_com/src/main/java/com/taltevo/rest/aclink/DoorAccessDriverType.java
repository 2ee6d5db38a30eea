/*
 * Ties each door driver constant to a lowercase string code. fromCode maps a code back to its
 * constant, returning null for a null or unknown code.
 */
package com.taltevo.rest.aclink;

public enum DoorAccessDriverType {
    LINGLING("lingling"), ZUOLIN("zuolin"), HUARUN_ANGUAN("huarun_anguan"), ZUOLIN_V2("zuolin_v2");

    private String code;

    private DoorAccessDriverType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public static DoorAccessDriverType fromCode(String code) {
        if (code == null)
            return null;

        for (DoorAccessDriverType val : DoorAccessDriverType.values()) {
            // The match is exact and case-sensitive; for example, "zuolin_v2" gives ZUOLIN_V2,
            // while "Zuolin" gives null.
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
