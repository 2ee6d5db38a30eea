package com.taltevo.android.modual.report;

/**
 * Feedback and target type codes sent with a report.
 */
public class ReportConstant {
    public static final byte FEEDBACK_TYPE_REPORT = 1;

    public static final byte TARGET_TYPE_NO_TARGET = 0;
    public static final byte TARGET_TYPE_TOPIC = 1;
    public static final byte TARGET_TYPE_ADDRESS = 2;
    public static final byte TARGET_TYPE_FORUM = 3;
}
