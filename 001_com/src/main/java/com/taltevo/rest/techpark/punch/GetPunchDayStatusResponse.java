/*
 * Mutable result describing one day of punching. It holds the date, an expiry time, the number of
 * punches per day, the punch type and interval number, the normal punch time, a clock status,
 * per-interval logs and a status list string, each with a getter and setter.
 */
package com.taltevo.rest.techpark.punch;

import java.util.List;

public class GetPunchDayStatusResponse {

    private Long punchDate;
    private Long expiryTime;
    /**
     * Boxed Bytes, so any byte from -128 to 127, or null, can be stored; nothing here limits them
     * to defined codes.
     */
    private Byte punchTimesPerDay;
    private Byte punchType;
    private Integer punchIntervalNo;
    private Long punchNormalTime;
    private Byte clockStatus;
    /**
     * The list is stored and returned as given, with no copy, so a caller's later changes show up
     * here.
     */
    private List<PunchIntevalLogDTO> intervals;
    /**
     * Held as one String rather than a List like intervals; this class neither splits nor parses
     * it.
     */
    private String statusList;

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public Byte getPunchTimesPerDay() {
        return punchTimesPerDay;
    }

    public void setPunchTimesPerDay(Byte punchTimesPerDay) {
        this.punchTimesPerDay = punchTimesPerDay;
    }

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }

    public void setPunchIntervalNo(Integer punchIntervalNo) {
        this.punchIntervalNo = punchIntervalNo;
    }

    public Long getPunchNormalTime() {
        return punchNormalTime;
    }

    public void setPunchNormalTime(Long punchNormalTime) {
        this.punchNormalTime = punchNormalTime;
    }

    public Byte getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(Byte clockStatus) {
        this.clockStatus = clockStatus;
    }

    public List<PunchIntevalLogDTO> getIntervals() {
        return intervals;
    }

    public void setIntervals(List<PunchIntevalLogDTO> intervals) {
        this.intervals = intervals;
    }

    public String getStatusList() {
        return statusList;
    }

    public void setStatusList(String statusList) {
        this.statusList = statusList;
    }
}
