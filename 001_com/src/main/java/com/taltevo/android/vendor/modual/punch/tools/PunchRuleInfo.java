package com.taltevo.android.vendor.modual.punch.tools;

/**
 * The two values shown for a punch rule being collected, e.g. a Wi-Fi's name and MAC address.
 */
public class PunchRuleInfo {
    private String punchRuleInfo1;
    private String punchRuleInfo2;

    public PunchRuleInfo(String punchRuleInfo1, String punchRuleInfo2) {
        this.punchRuleInfo1 = punchRuleInfo1;
        this.punchRuleInfo2 = punchRuleInfo2;
    }

    public String getPunchRuleInfo1() {
        return punchRuleInfo1;
    }

    public String getPunchRuleInfo2() {
        return punchRuleInfo2;
    }
}
