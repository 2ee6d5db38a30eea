/*
 * Builds three lookup tables, one per enum, that turn a constant's ordinal into a small case
 * number starting at 1. Each table is a static final int array shared with the activity's code and
 * filled once, when this class is first initialized. A switch reads table[constant.ordinal()] and
 * branches on that number, and a slot holding 0 matches no numbered case. The tables cover
 * RestRequestBase.RestState, FlowStepType and FlowCaseSearchType.
 */
package com.taltevo.android.vendor.modual.workflow;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowStepType;

// Maps enum constants to the case indices used by the activity's switch statements.
class FlowCaseSimpleDetailActivity$15 {

    /**
     * Indexed by RestState ordinal: QUIT, RUNNING and DONE map to 1, 2 and 3, and any other
     * constant stays 0.
     */
    static final int[] $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState;
    /**
     * Indexed by FlowStepType ordinal: the twelve listed constants map to 1 through 12, in the
     * order they are assigned below.
     */
    static final int[] $SwitchMap$com$taltevo$rest$flow$FlowStepType;
    static final int[] $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType;

    // A constant missing at runtime is left unmapped.
    static {
        // The array is sized from values() at runtime, so every ordinal of the loaded enum fits,
        // and Java zero-fills it, so 0 is the unmapped value.
        $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState = new int[RestRequestBase.RestState.values().length];
        try {
            // For example, if QUIT had ordinal 2, slot 2 would become 1 and a switch on QUIT would
            // jump to case 1.
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.QUIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.DONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$taltevo$rest$flow$FlowStepType = new int[FlowStepType.values().length];
        try {
            // Case numbers follow the order of these statements, not the enum's declaration order,
            // so a constant later added to FlowStepType keeps slot 0 until a line is added here.
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.REMINDER_STEP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.SUPERVISE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.NO_STEP.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.START_STEP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.APPROVE_STEP.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.REJECT_STEP.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.TRANSFER_STEP.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.COMMENT_STEP.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.ABSORT_STEP.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.EVALUATE_STEP.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.END_STEP.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.GO_TO_PROCESS.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }

        // Each table is filled on its own, so a constant missing from one enum leaves the other
        // tables unchanged.
        $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType = new int[FlowCaseSearchType.values().length];
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType[FlowCaseSearchType.APPLIER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType[FlowCaseSearchType.TODO_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType[FlowCaseSearchType.DONE_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType[FlowCaseSearchType.SUPERVISOR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
