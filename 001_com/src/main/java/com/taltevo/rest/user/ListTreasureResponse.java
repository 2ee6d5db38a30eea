/*
 * Read-only summary of counts, switches and links. It holds coupon and order counts, an
 * applied-shop value, and two shake-to-open-door Byte values, one for the user and one for the
 * namespace. It also holds string fields for coupons, orders, shop applying, point rules, business
 * and a business realm.
 */
package com.taltevo.rest.user;

public class ListTreasureResponse {

    private Integer couponCount;
    private Integer orderCount;
    /**
     * isAppliedShop is an Integer rather than a Boolean, so null, zero and other numbers are all
     * possible values.
     */
    private Integer isAppliedShop;
    private Byte shakeOpenDoorUser;
    private Byte shakeOpenDoorNamespace;
    private String myCoupon;
    private String myOrderUrl;
    private String applyShopUrl;
    private String pointRuleUrl;
    private String businessUrl;
    private String businessRealm;

    public Integer getCouponCount() {
        return couponCount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public Integer getIsAppliedShop() {
        return isAppliedShop;
    }

    public Byte getShakeOpenDoorUser() {
        return shakeOpenDoorUser;
    }

    public Byte getShakeOpenDoorNamespace() {
        return shakeOpenDoorNamespace;
    }

    public String getMyCoupon() {
        return myCoupon;
    }

    public String getMyOrderUrl() {
        return myOrderUrl;
    }

    public String getApplyShopUrl() {
        return applyShopUrl;
    }

    public String getPointRuleUrl() {
        return pointRuleUrl;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public String getBusinessRealm() {
        return businessRealm;
    }
}
