package com.taltevo.android.vendor.modual.propertyrepairflow.common;

import java.util.List;

/**
 * State shared by the property-repair screens.
 */
public class ConstantPrFlow {
    /** The task being assigned, and its owner. */
    public static long chooseTaskId;
    public static long chooseOwerId;
    public static String chooseOwnerType;
    /** Task privileges of the user in the community last checked. */
    public static List<String> permissionsList;
    /** Reporting on someone else's behalf, in the community insteadOwnId. */
    public static boolean isInstead;
    public static boolean isInsteading;
    public static long insteadOwnId;
    /** The new address typed in for someone else, and the one shown as chosen. */
    public static String newInsteadAddress;
    public static String newInsteadAddressExtra;
    public static String showInsteadingAddress;
}
