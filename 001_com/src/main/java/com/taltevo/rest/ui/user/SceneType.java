/*
 * Maps each scene kind to a lowercase string code, thirteen constants in all, and converts codes
 * back to constants with fromCode.
 */
package com.taltevo.rest.ui.user;

public enum SceneType {
    DEFAULT("default"), PARK_TOURIST("park_tourist"), FAMILY("family"), PM_ADMIN("pm_admin"), PM_USER("pm_user"), PM_MEMBER("pm_member"), EH_USER("eh_user"), PARKING("parking"), ENTERPRISE("enterprise"), ENTERPRISE_NOAUTH("enterprise_noauth"), ENTERPRISE_OPENAPI("enterprise_openapi"), ENTERPRISE_ADMIN("enterprise_admin"), ENTERPRISE_MEMBER("enterprise_member");

    private String code;

    private SceneType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument exactly, case-sensitively. fromCode("family") gives FAMILY, while
     * fromCode("Family"), an unknown code or null gives null, so callers must check for null.
     */
    public static SceneType fromCode(String code) {
        if (code == null)
            return null;

        for (SceneType val : SceneType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
