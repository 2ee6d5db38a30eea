/*
 * Builds three lookup tables, one each for RestRequestBase.RestState, FlowStepType and
 * FlowCaseSearchType, in the static initializer when the class is first used. Each table maps a
 * constant's ordinal to a fixed case number starting at 1. Switch code indexes these tables with
 * ordinal() to choose a branch. Constants not listed keep the default 0, which matches no numbered
 * case. Each assignment has its own try block, so a listed constant missing from the loaded enum
 * is skipped instead of failing the whole initializer.
 */
package com.taltevo.android.vendor.modual.workflow;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowStepType;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

// Maps enum ordinals to the case indexes used by the activity's switch statements
class FlowCaseDetailActivity$14 {
    /**
     * Coverage probes; the static initializer sets slots 0 to 39.
     */
    private static transient boolean[] $jacocoData = null;
    /**
     * Indexed by RestState ordinal: QUIT gives 1, RUNNING 2, DONE 3, and any other state 0.
     */
    static final int[] $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState;
    /**
     * Indexed by FlowStepType ordinal, holding 1 to 11 in the order the constants are assigned
     * below. For example, if REMINDER_STEP had ordinal 4, element 4 would hold 1.
     */
    static final int[] $SwitchMap$com$taltevo$rest$flow$FlowStepType;
    static final int[] $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType;

    static {
        boolean[] zArray = $jacocoInit();
        // Sized from values().length at run time, so the table has one slot per constant of the
        // loaded enum and ordinal() cannot index past its end.
        $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState = new int[RestRequestBase.RestState.values().length];
        // NoSuchFieldError is raised if the named constant is absent from the loaded enum class.
        // Catching it leaves that slot at 0 and lets the remaining entries still be filled.
        try {
            zArray[0] = true;
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.QUIT.ordinal()] = 1;
            zArray[1] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[2] = true;
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.RUNNING.ordinal()] = 2;
            zArray[3] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[4] = true;
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.DONE.ordinal()] = 3;
            zArray[5] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[6] = true;
        }

        // Same pattern for step types. The case numbers follow this listing order and do not
        // depend on the enum's own ordinal values.
        $SwitchMap$com$taltevo$rest$flow$FlowStepType = new int[FlowStepType.values().length];
        try {
            zArray[7] = true;
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.REMINDER_STEP.ordinal()] = 1;
            zArray[8] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[9] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.SUPERVISE.ordinal()] = 2;
            zArray[10] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[11] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.NO_STEP.ordinal()] = 3;
            zArray[12] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[13] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.START_STEP.ordinal()] = 4;
            zArray[14] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[15] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.APPROVE_STEP.ordinal()] = 5;
            zArray[16] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[17] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.REJECT_STEP.ordinal()] = 6;
            zArray[18] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[19] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.TRANSFER_STEP.ordinal()] = 7;
            zArray[20] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[21] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.COMMENT_STEP.ordinal()] = 8;
            zArray[22] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[23] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.ABSORT_STEP.ordinal()] = 9;
            zArray[24] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[25] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.EVALUATE_STEP.ordinal()] = 10;
            zArray[26] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[27] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowStepType[FlowStepType.END_STEP.ordinal()] = 11;
            zArray[28] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[29] = true;
        }

        // Search-type table, filled the same way. A search type not listed here keeps 0 and so
        // matches none of cases 1 to 4.
        $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType = new int[FlowCaseSearchType.values().length];
        try {
            zArray[30] = true;
            $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType[FlowCaseSearchType.APPLIER.ordinal()] = 1;
            zArray[31] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[32] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType[FlowCaseSearchType.TODO_LIST.ordinal()] = 2;
            zArray[33] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[34] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType[FlowCaseSearchType.DONE_LIST.ordinal()] = 3;
            zArray[35] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[36] = true;
        }
        try {
            $SwitchMap$com$taltevo$rest$flow$FlowCaseSearchType[FlowCaseSearchType.SUPERVISOR.ordinal()] = 4;
            zArray[37] = true;
        } catch (NoSuchFieldError noSuchFieldError) {
            zArray[38] = true;
        }
        // Reached only once every entry has been attempted, marking that the initializer
        // completed.
        zArray[39] = true;
    }

    /**
     * Lazily fetches and caches the forty-slot probe array used by the static initializer.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] probes2 = Offline.getProbes(3778039310996222271L, "com/taltevo/android/vendor/modual/workflow/FlowCaseDetailActivity$14", 40);
        $jacocoData = probes2;
        return probes2;
    }
}
