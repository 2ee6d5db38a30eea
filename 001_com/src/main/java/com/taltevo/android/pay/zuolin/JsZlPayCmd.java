/*
 * Plain field holder for a page's pay request; ZLPayActivity.jsPay forwards every field except
 * jsCode into the launch intent.
 */
package com.taltevo.android.pay.zuolin;

public class JsZlPayCmd {
    public String subject;
    public String body;
    public String totalFee;
    public String orderNo;
    public int jsCode;
    public String orderType;
    public String signature;
    public String appKey;
    public long timestamp;
    public int randomNum;
}
