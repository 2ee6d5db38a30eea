/*
 * Defines a single privilege constant, TASK_ALL_LIST, whose string code is "1".
 */
package com.taltevo.rest.ui.privilege;

public enum EntrancePrivilege {
    TASK_ALL_LIST("1");

    private String code;

    private EntrancePrivilege(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
