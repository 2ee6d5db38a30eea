/*
 * Holds one payment outcome, an order number and a status code, which ZLPayActivity posts on the
 * EventBus after each payment screen closes.
 */
package com.taltevo.android.pay;

/** A payment result: status 0 paid, -1 failed, -2 cancelled. */
public class PaymentNotifyEvent {
    private String orderNo;
    private int status;

    public PaymentNotifyEvent(String orderNo, int status) {
        this.orderNo = orderNo;
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }
}
