/*
 * Holds three integer REST request ids, the request code ChooseApartmentActivity is started with
 * and ChooseBuildingActivity checks, and an action string named for refreshing the rent list.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

public final class Constant {


    /** 获取招租推广配置 */
    public static final int GET_LEASE_PROMOTION_CONFIG_REQUEST_ID = 101;

    /** 获取合同列表 */
    public static final int LIST_CONTRACTS_BY_ORAGANIZATION_ID_REQUEST_ID = 102;

    /** 判断当前用户是否是房源持有者 */
    public static final int CHECK_IS_LEASE_ISSUER_REQUEST_ID = 103;


    /**
     * 选择房源 request code
     */
    public static final int CHOOSE_APARTMENT_REQUEST_CODE = 4;


    /**
     * 刷新租金列表
     */
    public static final String EH_LOCAL_ACTION_REFRESH_RENT_LIST = "com.taltevo.android.chuneng.park.localaction.sync_rent_list";
}
