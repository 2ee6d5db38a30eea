/*
 * Privilege enum of five constants, each carrying a string code spelled exactly like the
 * constant's own name.
 */
package com.taltevo.rest.pmtask;

public enum PmTaskPrivilege {
    LISTALLTASK("LISTALLTASK"), LISTUSERTASK("LISTUSERTASK"), ASSIGNTASK("ASSIGNTASK"), COMPLETETASK("COMPLETETASK"), CLOSETASK("CLOSETASK");

    private String code;

    private PmTaskPrivilege(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
