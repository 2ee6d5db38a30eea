/*
 * Maps a workflow module code to the case-info view class and the workflow button listener class
 * used for that module, and builds instances of them by reflection. Callers first resolve an entry
 * with fromCode, then pass it to newInstanceView and newIntanceListener. A null code gives a null
 * entry, and both factories accept that null. Any step that cannot produce a result returns null
 * instead of throwing, so every result must be null-checked before use.
 */
package com.taltevo.android.vendor.modual.workflow.independent;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnApplyProgressDetailsTopWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnPropertyRepairWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnRelocationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnReservationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.ApplyProgressDetailsTopView;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.DefaultCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.RelocationInfoView;
import com.taltevo.rest.flow.FlowConstants;
import com.taltevo.rest.parking.ParkingFlowConstant;
import com.taltevo.rest.techpark.expansion.ExpansionConst;

import java.lang.reflect.Constructor;

public enum CaseInfoViewMapping {
    /**
     * DEFAULT is also the fallback in fromCode, and a code of 0 matches it directly.
     */
    DEFAULT(0L, DefaultCaseInfoView.class, null),
    PROPERTYREPAIR(FlowConstants.PM_TASK_MODULE, null, OnPropertyRepairWorkflowButtonListener.class),
    PARKING(ParkingFlowConstant.PARKING_RECHARGE_MODULE, ApplyProgressDetailsTopView.class, OnApplyProgressDetailsTopWorkflowButtonListener.class),
    RESOURCE_RESERVATION(40400L, null, OnReservationWorkflowButtonListener.class),
    ENTERPRISE_SETTLED(ExpansionConst.MODULE_ID, DefaultCaseInfoView.class, null),
    RELOCATION(FlowConstants.RELOCATION_MODULE, RelocationInfoView.class, OnRelocationWorkflowButtonListener.class)
    ;

    private Long code;
    /**
     * Either class may be null, as for PROPERTYREPAIR's view or DEFAULT's listener; the factory
     * methods then return null for that entry.
     */
    private Class<? extends BaseCaseInfoView> clazz;
    private Class<? extends BaseOnWorkflowButtonListener> listener;

    CaseInfoViewMapping(Long code, Class<? extends BaseCaseInfoView> clazz, Class<? extends BaseOnWorkflowButtonListener> listener) {
        this.code = code;
        this.clazz = clazz;
        this.listener = listener;
    }

    /**
     * Scans entries in declaration order, so if two entries shared a code the first would win; a
     * null code returns null, while any unmatched code, e.g. 99999, falls back to DEFAULT.
     */
    public static CaseInfoViewMapping fromCode(Long code) {
        if (null != code) {
            CaseInfoViewMapping[] civs = CaseInfoViewMapping.values();
            for (CaseInfoViewMapping civ : civs) {
                // Unboxes both sides, because == on two Long objects would compare identity rather
                // than numeric value.
                if (civ.getCode().longValue() == code.longValue()) {
                    return civ;
                }
            }

            // Look ! Return default type.
            return CaseInfoViewMapping.DEFAULT;
        }
        return null;
    }

    public Long getCode() {
        return code;
    }

    public Class<? extends BaseCaseInfoView> getCaseInfoViewClazz() {
        return clazz;
    }

    public Class<? extends BaseOnWorkflowButtonListener> getListenerClazz() {
        return listener;
    }

    /**
     * Counts every declared constant, six at present, including DEFAULT.
     */
    public static int getSize() {
        return CaseInfoViewMapping.values().length;
    }

    /**
     * The view class must expose a public (Context, Bundle) constructor, since getConstructor
     * finds only public ones; a null mapping, a null view class or any reflection failure yields
     * null, with the failure's stack trace printed.
     */
    public static BaseCaseInfoView newInstanceView(CaseInfoViewMapping civm, final Context context, final Bundle data) {
        if (null != civm) {
            Class<? extends BaseCaseInfoView> clazz = civm.getCaseInfoViewClazz();
            if (null != clazz) {
                try {
                    Constructor constructor = clazz.getConstructor(Context.class, Bundle.class);
                    return (BaseCaseInfoView) constructor.newInstance(context, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Follows the same pattern as newInstanceView but needs a public no-argument constructor;
     * entries without a listener class, such as DEFAULT and ENTERPRISE_SETTLED, yield null.
     */
    public static BaseOnWorkflowButtonListener newIntanceListener(CaseInfoViewMapping civm) {
        if (null != civm) {
            Class<? extends BaseOnWorkflowButtonListener> listenerClazz = civm.getListenerClazz();
            if (null != listenerClazz) {
                try {
                    Constructor constructor = listenerClazz.getConstructor();
                    return (BaseOnWorkflowButtonListener) constructor.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
