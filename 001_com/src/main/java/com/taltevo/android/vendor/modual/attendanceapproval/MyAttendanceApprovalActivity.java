package com.taltevo.android.vendor.modual.attendanceapproval;

import com.taltevo.android.vendor.modual.workflow.MyTaskActivity;

/**
 * Attendance approvals (leave and overtime requests) are flow cases: they are handled in the to-do
 * and done task tabs.
 */
public class MyAttendanceApprovalActivity extends MyTaskActivity {
}
