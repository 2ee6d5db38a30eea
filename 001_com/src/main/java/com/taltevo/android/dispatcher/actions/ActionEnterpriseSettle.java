/*
 * Checks access before running an enterprise-settle dispatcher action and, if the check passes,
 * turns the action's type, data and name into a route and opens it. The public constants are
 * string keys and values for other code to share.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.router.Router;
import com.taltevo.utils.Action2Router;

public class ActionEnterpriseSettle extends ActionBase {

    public static final String KEY_SETTLE_ACTION_TYPE = "rentType";
    public static final String CONSULT_FLAG = "consultFlag";

    public static final String AREA_SEARCH_FLAG = "areaSearchFlag";

    //是否需要选择租赁量
    public static final String RENT_AMOUNT_FLAG = "rentAmountFlag";

    //租赁量单位
    public static final String RENT_AMOUNT_UNIT = "rentAmountUnit";

    public static final String TYPE_STATION = "office_cubicle";

    public static final String DISPLAY_ORDERS = "displayOrders";

    public static final String DISPLAY_NAMES = "displayNames";

    public static final String TYPE_ENTERPRISE_SETTLE = "1";

    public static final String IS_LEASE_ISSUER_FLAG = "isLeaseIssuerFlag";

    public ActionEnterpriseSettle(Activity context, byte actionType, String actionData,
                                  String actionName, boolean isCacheable) {
        super(context, actionType, actionData, actionName, isCacheable);
    }

    @Override
    void action() {
        // Both AUTH and SERVICE access are checked against the current activity; if verification
        // fails the action ends here and no route is opened.
        if (!AccessController.verify(context, Access.AUTH, Access.SERVICE)) {
            return;
        }

        // Action2Router builds the route only from the values the action was constructed with.
        Router.open(context, Action2Router.action(actionType, actionData, actionName));
    }
}
