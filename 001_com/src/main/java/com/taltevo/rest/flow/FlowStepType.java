/*
 * Enumerates the step kinds of a flow, each with a code string equal to its constant name, so
 * name() and getCode() give the same text. fromCode turns such a string back into a constant.
 */
package com.taltevo.rest.flow;

public enum FlowStepType {
    NO_STEP("NO_STEP"), START_STEP("START_STEP"), APPROVE_STEP("APPROVE_STEP"), REJECT_STEP("REJECT_STEP"), TRANSFER_STEP("TRANSFER_STEP"), COMMENT_STEP("COMMENT_STEP"), ABSORT_STEP("ABSORT_STEP"), REMINDER_STEP("REMINDER_STEP"), SUPERVISE("SUPERVISE"), EVALUATE_STEP("EVALUATE_STEP"), END_STEP("END_STEP"), ENTER_STEP("ENTER_STEP"), TRANSFER_TO_DIRSUPEVISOR_STEP("TRANSFER_TO_DIRSUPEVISOR_STEP"), TRANSFER_TO_DEP_SPVSR_STEP("TRANSFER_TO_DEP_SPVSR_STEP"), TRANSFER_UESR_STEP("TRANSFER_UESR_STEP"), STEP_SELECT_PROCESSOR("STEP_SELECT_PROCESSOR"), SELECT_BRANCH("SELECT_BRANCH"), FOLLOW_STEP("FOLLOW_STEP"), CHANGE_PROCESSOR_STEP("CHANGE_PROCESSOR_STEP"), MODULES_AUTHENTICATION("MODULES_AUTHENTICATION");

    private String code;

    private FlowStepType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Scans all twenty constants in declaration order with an exact, case-sensitive match. For
     * example, "END_STEP" gives END_STEP, while "end_step", an unknown code or null returns null.
     */
    public static FlowStepType fromCode(String code) {
        if (code == null)
            return null;

        for (FlowStepType val : FlowStepType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
