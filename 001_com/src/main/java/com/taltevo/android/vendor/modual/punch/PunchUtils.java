/*
 * Static helpers for the attendance screens. They map punch and approval codes to Chinese display
 * labels, format punch and clock times, and build the cancel-confirmation text that PunchHandler
 * shows. They also test whether a coordinate lies inside a polygon of addresses and route the
 * clock-tool link to one of two upload fragments. Clock times are milliseconds since midnight, and
 * values past ALL_DAY_MILLISECOND stand for the following day, which getHHMMTomorrow and
 * getTomorrow mark with a next-day prefix.
 */
package com.taltevo.android.vendor.modual.punch;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.vendor.modual.punch.fragment.UploadLocateInfoFragment;
import com.taltevo.android.vendor.modual.punch.fragment.UploadWifiInfoFragment;
import com.taltevo.rest.approval.ApprovalType;
import com.taltevo.rest.techpark.punch.ApprovalStatus;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchStatus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PunchUtils {
	
    /**
     * 86,400,000 ms; the int product stays below 2^31, so it does not overflow before widening to
     * long.
     */
    public static final long ALL_DAY_MILLISECOND = 24*60*60*1000;

    /**
     * A null status counts as not normal, which avoids unboxing null in the comparison.
     */
    public static boolean isPunchNormal(Byte punchStatus) {
        if (punchStatus == null) {
            return false;
        }
        return punchStatus == PunchStatus.NORMAL.getCode();
    }

    /**
     * Any code not in the chain yields an empty string.
     */
    public static String getPunchStatus(Byte tempStatus) {
        String punchStatus = "";
        if(tempStatus==PunchStatus.NORMAL.getCode()){
            punchStatus = "正常";
        }else if(tempStatus==PunchStatus.BELATE.getCode()){
            punchStatus = "迟到";
        }else if(tempStatus==PunchStatus.LEAVEEARLY.getCode()){
            punchStatus = "早退";
        }else if(tempStatus==PunchStatus.UNPUNCH.getCode()){
            punchStatus = "缺勤";
        }else if(tempStatus==PunchStatus.BLANDLE.getCode()){
            punchStatus = "迟到且早退";
        }else if(tempStatus==PunchStatus.FORGOT.getCode()){
            punchStatus = "缺卡";
        }else if(tempStatus==PunchStatus.RESIGNED.getCode()){
            punchStatus = "已离职";
        }else if(tempStatus==PunchStatus.NONENTRY.getCode()){
            punchStatus = "未入职";
        }else if(tempStatus==PunchStatus.NOTWORKDAY.getCode()){
            punchStatus = "休息";
        }
        return punchStatus;
    }


    /**
     * Same pattern over the approval-status codes, which add leave, outing and overtime kinds plus
     * their half-day variants; an unmatched code gives an empty string.
     */
    public static String getPunchApprovalStatus(Byte tempStatus) {
        String punchStatus = "";
        if(tempStatus==ApprovalStatus.NORMAL.getCode()){
            punchStatus = "正常";
        }else if(tempStatus==ApprovalStatus.BELATE.getCode()){
            punchStatus = "迟到";
        }else if(tempStatus==ApprovalStatus.LEAVEEARLY.getCode()){
            punchStatus = "早退";
        }else if(tempStatus==ApprovalStatus.UNPUNCH.getCode()){
            punchStatus = "缺勤";
        }else if(tempStatus==ApprovalStatus.BLANDLE.getCode()){
            punchStatus = "迟到且早退";
        }else if(tempStatus==ApprovalStatus.ABSENCE.getCode()){
            punchStatus = "事假";
        }else if(tempStatus==ApprovalStatus.SICK.getCode()){
            punchStatus = "病假";
        }else if(tempStatus==ApprovalStatus.EXCHANGE.getCode()){
            punchStatus = "调休";
        }else if(tempStatus==ApprovalStatus.OUTWORK.getCode()){
            punchStatus = "公出";
        }else if(tempStatus==ApprovalStatus.OVERTIME.getCode()){
            punchStatus = "加班";
        } else if(tempStatus==ApprovalStatus.HALFSICK.getCode()) {
            punchStatus = "半天病假";
        } else if(tempStatus==ApprovalStatus.HALFABSENCE.getCode()) {
            punchStatus = "半天事假";
        } else if(tempStatus==ApprovalStatus.HALFEXCHANGE.getCode()) {
            punchStatus = "半天调休";
        } else if(tempStatus==ApprovalStatus.HALFOUTWORK.getCode()) {
            punchStatus = "半天公出";
        }
        return punchStatus;
    }

    //审批状态：待审批、通过、驳回
    public static String getApprovalStatus(Byte tempStatus) {
        // A null or unmatched status both give an empty string.
        String approvalStatus = "";
        if (tempStatus == null) {
            return approvalStatus;
        }

        if(tempStatus==com.taltevo.rest.approval.ApprovalStatus.WAITING_FOR_APPROVING.getCode()){
            approvalStatus = "待审批";
        }else if(tempStatus==com.taltevo.rest.approval.ApprovalStatus.AGREEMENT.getCode()){
            approvalStatus = "通过";
        }else if(tempStatus==com.taltevo.rest.approval.ApprovalStatus.REJECTION.getCode()){
            approvalStatus = "驳回";
        }
        return approvalStatus;
    }

    /**
     * Expects at least two logs: index 0 is check-in and index 1 is check-out. Null or 0 means not
     * punched. Both set gives "08:55/18:02", only check-out gives "18:02", and neither gives the
     * none string. "HH" counts hours 0 to 23.
     */
    public static String formatPunchRecord(Context context,PunchIntevalLogDTO punch){
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        List<PunchLogDTO> logList = punch.getPunchLogs();
        Long checkInTime = logList.get(0).getPunchTime();
        Long checkOutTime = logList.get(1).getPunchTime();
        // Calendar uses the device's default time zone, so the times shown are local wall-clock
        // times.
        Calendar calendar = Calendar.getInstance();
        StringBuffer msg = new StringBuffer();
        if(checkInTime != null && checkInTime != 0){
            calendar.setTimeInMillis(checkInTime);
            msg.append(dateFormat.format(calendar.getTime()));
        }

        if(msg.length() != 0 && checkOutTime != null && checkOutTime != 0){
            msg.append("/");
        }

        if(checkOutTime != null && checkOutTime != 0){
            calendar.setTimeInMillis(checkOutTime);
            msg.append(dateFormat.format(calendar.getTime()));
        }

        if (msg.length() == 0) {
            msg.append(context.getString(R.string.none));
        }
        return msg.toString();
    }

    /**
     * Pads single digits to two characters: 7 gives "07", 12 gives "12".
     */
    public static String formatTime(int time){
        String string;
        if(time>9){
            string = ""+time;
        }else{
            string = "0"+time;
        }
        return string;
    }


    /**
     * A null or unknown type fills the template with an empty string. OVER_TIME uses the overwork
     * wording, and every other known type uses the leave wording.
     */
    public static String getCancelApplyMessageByApprovalType(Context context, Byte type) {
        if (type == null) {
            return context.getString(R.string.punch_dialog_cancel_apply,"");
        }
        ApprovalType approvalType = ApprovalType.fromCode(type);
        if (approvalType == null) {
            return context.getString(R.string.punch_dialog_cancel_apply,"");
        }
        switch (approvalType) {
            case OVER_TIME:
                return context.getString(R.string.punch_dialog_cancel_apply, context.getString(R.string.punch_asking_for_overwork));
            default:
                return context.getString(R.string.punch_dialog_cancel_apply,  context.getString(R.string.punch_asking_for_leaves));
        }

    }

    // 射线法判断点是否在多边形内
    public static boolean isInside(Double longitude,Double latitude,List<Address> addressList){
    	// A missing coordinate counts as outside.
    	if(longitude == null || latitude == null){
    		return false;
    	}

        double px = longitude;
        double py = latitude;
        int sides = addressList.size();
        // Starting pre at the last vertex makes the first edge last-to-first, which closes the
        // polygon without repeating a vertex; the list must hold at least one vertex.
        Address pre = addressList.get(sides - 1);
        Address cur = null;
        boolean flag = false;
        
        for (int i = 0; i < sides; i++) {
            cur = addressList.get(i);

            // Only edges whose longitude range straddles px are tested. Using > at both ends
            // counts a vertex on that longitude once and keeps the divisor below non-zero.
            if ((cur.getLongitude() > px) != (pre.getLongitude() > px)) {
                // Interpolates the edge's latitude at longitude px; a point below it flips the
                // parity. Example: cur (0,0), pre (2,2), px 1 gives crossing latitude 1, so py 0.5
                // flips. An odd number of flips means inside.
                if (py < (pre.getLatitude() - cur.getLatitude()) * (px - cur.getLongitude())
                        / (pre.getLongitude() - cur.getLongitude()) + cur.getLatitude()) {
                    flag = !flag;
                }
            }
            pre = cur;
        }
		return flag;
    }

    public static long getTime(int hour, int minute, int second) {
        // Example: 1:30:15 gives (60+30)*60*1000 + 15*1000 = 5,415,000.
        return (hour * 60 + minute) * 60 * 1000 + second * 1000;
    }

    public static long getHHMMSSTime(Long timestamp) {
        // A null timestamp is read as epoch 0.
        timestamp = timestamp != null ? timestamp : 0L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        // Takes the local-time fields, so the result is milliseconds since local midnight, from 0
        // to 86,399,999.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);
        return (hour * 60 + minute) * 60 * 1000
                + second * 1000 + millisecond;
    }

    public static long getHHMMSSTime(Long timestamp, Long time) {
        timestamp = timestamp != null ? timestamp : 0L;
        time = time != null ? time : 0L;
        // Integer division truncates to a whole number of days since the epoch, which is UTC
        // midnight rather than local midnight.
        Long dateTime = timestamp / ALL_DAY_MILLISECOND * ALL_DAY_MILLISECOND;
        // A value of exactly one day is kept as is, and larger values are wrapped: 90,000,000
        // becomes 3,600,000.
        Long timeOfDay = time > PunchUtils.ALL_DAY_MILLISECOND ? time % PunchUtils.ALL_DAY_MILLISECOND : time;
        return dateTime + timeOfDay;
    }

    public static long getHour(long ms) {
        // Hours are not wrapped at 24: 90,000,000 gives 25.
        return ms / (60 * 60 * 1000);
    }

    public static long getMinute(long ms) {
        // Minutes within the hour: 5,415,000 is 90 minutes, which gives 30.
        return ms / (60 * 1000) % 60;
    }

    public static long getSecond(long ms) {
        return ms / 1000 % 60 % 60;
    }

    public static String getHHMM(long ms) {
        StringBuffer sb = new StringBuffer();
        // Over one day, a day is subtracted, so 90,000,000 prints "01:00". Exactly one day is not
        // reduced and prints "24:00".
        long time = ms <= ALL_DAY_MILLISECOND ? ms : ms - ALL_DAY_MILLISECOND;
        long hour = PunchUtils.getHour(time);
        if (hour < 10) {
            // append(0) writes the digit "0" in front of the hour.
            sb.append(0).append(hour);
        } else {
            sb.append(hour);
        }
        sb.append(":");
        long minute = PunchUtils.getMinute(time);
        if (minute < 10) {
            sb.append(0).append(minute);
        } else {
            sb.append(minute);
        }
        return sb.toString();
    }

    //返回 HH:mm，超过一天时加上"次日"前缀
    public static String getHHMMTomorrow(long ms) {
        StringBuffer sb = new StringBuffer();
        long time;
        // Uses the same threshold as getHHMM, so exactly 86,400,000 prints "24:00" with no prefix.
        if (ms <= ALL_DAY_MILLISECOND) {
            time = ms;
        } else {
            sb.append("次日");
            time = ms - ALL_DAY_MILLISECOND;
        }
        long hour = PunchUtils.getHour(time);
        if (hour < 10) {
            sb.append(0).append(hour);
        } else {
            sb.append(hour);
        }
        sb.append(":");
        long minute = PunchUtils.getMinute(time);
        if (minute < 10) {
            sb.append(0).append(minute);
        } else {
            sb.append(minute);
        }
        return sb.toString();
    }

    public static String getTomorrow(long ms) {
        // Gives only the next-day prefix, or an empty string when the value is within one day, for
        // layouts that show the marker apart from the time.
        StringBuffer sb = new StringBuffer();
        if (ms > ALL_DAY_MILLISECOND) {
            sb.append("次日");
        }
        return sb.toString();
    }
    
    /**
     * The route declares a string token and a byte type; both arrive in extras, which is passed on
     * unchanged to the launched fragment.
     */
    @Router(value = "attendance/punchClockTool", stringParams = { "token" }, byteParams = {"type"})
	public static void actionpunchClockTool(Context context, Bundle extras) {
		// A missing type defaults to 0, which opens the location upload screen; any other value
		// opens the Wi-Fi upload screen.
		byte type = extras.getByte("type", (byte)0);
		if(type == 0) {
			FragmentLaunch.launch(context, UploadLocateInfoFragment.class.getName(), extras);
		}else {
			FragmentLaunch.launch(context, UploadWifiInfoFragment.class.getName(), extras);
		}
	}
}
