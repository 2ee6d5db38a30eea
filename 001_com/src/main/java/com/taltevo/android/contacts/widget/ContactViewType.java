/*
 * Maps each contacts row kind to the view class that draws it and the controller class that
 * handles selection, and gives each kind a small integer code. Single- and multi-choose variants
 * share a view class and differ only in controller: SingleChooseController keeps one selection and
 * BaseChooseController keeps many. fromCode turns a code back into a constant by scanning
 * values().
 */
package com.taltevo.android.contacts.widget;

import com.taltevo.android.contacts.widget.controller.BaseChooseController;
import com.taltevo.android.contacts.widget.controller.SingleChooseController;
import com.taltevo.android.contacts.widget.controller.SuperAdminAddController;
import com.taltevo.android.contacts.widget.controller.TransferSuperAdminController;
import com.taltevo.android.contacts.widget.view.BaseView;
import com.taltevo.android.contacts.widget.view.ContactCheckableView;
import com.taltevo.android.contacts.widget.view.EnterpriseContactCheckableView;
import com.taltevo.android.contacts.widget.view.EnterpriseContactView;
import com.taltevo.android.contacts.widget.view.EnterpriseContactWithCallView;
import com.taltevo.android.contacts.widget.view.NeighborCheckableView;
import com.taltevo.android.contacts.widget.view.NeighborView;
import com.taltevo.android.contacts.widget.view.SuperAdminAddView;
import com.taltevo.android.contacts.widget.view.TransferSuperAdminView;

/**联系人控件类型：条目的UI类和选择控制器（null表示不可选择）*/
public enum ContactViewType {
    /**
     * Codes run 0 to 9 in declaration order and are unique, so fromCode finds at most one match.
     */
    NEIGHBOR(0, NeighborView.class, null),
    ENTERPRISECONTACT(1, EnterpriseContactView.class, null),
    ENTERPRISECONTACT_WITH_CALL(2, EnterpriseContactWithCallView.class, null),
    /**
     * Rows 3 and 4 use the same checkable view; only the controller class makes one single-choice
     * and the other multi-choice.
     */
    NEIGHBOR_SINGLECHOOSE(3, NeighborCheckableView.class, SingleChooseController.class),
    NEIGHBOR_MULTICHOOSE(4, NeighborCheckableView.class, BaseChooseController.class),
    ENTERPRISECONTACT_SINGLECHOOSE(5, EnterpriseContactCheckableView.class, SingleChooseController.class),
    ENTERPRISECONTACT_MULTICHOOSE(6, EnterpriseContactCheckableView.class, BaseChooseController.class),
    CONTACTS_SINGLECHOOSE(7, ContactCheckableView.class, SingleChooseController.class),
    TRANSFER_SUPER_ADMIN(8, TransferSuperAdminView.class, TransferSuperAdminController.class),
    SUPER_ADMIN_ADD(9, SuperAdminAddView.class, SuperAdminAddController.class);

    private int code;
    private Class<? extends BaseView> clazz;
    /**
     * Stores the controller class, not an instance, so no selection state lives in the enum.
     */
    private Class<? extends BaseChooseController> chooseController;

    ContactViewType(int code, Class<? extends BaseView> clazz, Class<? extends BaseChooseController> chooseController) {
        this.code = code;
        this.clazz = clazz;
        this.chooseController = chooseController;
    }

    public int getCode() {
        return code;
    }

    public Class<? extends BaseView> getClazz() {
        return clazz;
    }

    public Class<? extends BaseChooseController> getChooseController() {
        return chooseController;
    }

    /**未知的code返回ENTERPRISECONTACT*/
    public static ContactViewType fromCode(int code) {
        // Linear scan over all ten constants: code 7 returns CONTACTS_SINGLECHOOSE, and any code
        // outside 0–9 ends the loop and reaches the fallback below.
        for (ContactViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return ENTERPRISECONTACT;
    }
}
