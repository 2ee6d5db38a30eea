/*
 * Read-only snapshot of an activity: identifiers, text, timing, counts, flags, charge details,
 * achievement fields and video fields. userPayFlag is the only field with a setter, so it is the
 * only one callers can change after population; every other field is filled by reflection, as a
 * JSON library does. All fields are boxed types, so an absent value reads as null rather than as a
 * primitive default.
 */
package com.taltevo.rest.activity;

import java.math.BigDecimal;

public class ActivityDTO {

    private Byte favoriteFlag;
    private Long id;
    private Long activityId;
    private Long postId;
    private Long forumId;
    private String subject;
    private String content;
    private String tag;
    private String posterUrl;
    private String location;
    private String guest;
    /**
     * Times are kept as raw Strings; this class does no parsing or validation of them.
     */
    private String startTime;
    private String stopTime;
    private String signupEndTime;
    /**
     * Unlike the String times, systemTime is a Long, so the two can be compared only after the
     * strings are parsed.
     */
    private Long systemTime;
    private Byte allDayFlag;
    /**
     * Counts are Integers; unboxing a null count, as in enrollUserCount < maxQuantity, throws
     * NullPointerException.
     */
    private Integer enrollUserCount;
    private Integer checkinUserCount;
    private Integer maxQuantity;
    private Byte userActivityStatus;
    private Byte processStatus;
    private Byte checkinFlag;
    private Byte confirmFlag;
    /**
     * Raw Byte code; ActivityChargeFlag.fromCode maps 1 to CHARGE and anything else, null
     * included, to null.
     */
    private Byte chargeFlag;
    /**
     * BigDecimal keeps the price exact, so 0.10 stays 0.10 instead of becoming a binary double
     * approximation.
     */
    private BigDecimal chargePrice;
    /**
     * If decoded with ActivityRosterPayFlag.fromCode, 0 gives UNPAY, 1 gives PAY, and any other
     * value gives null.
     */
    private Byte userPayFlag;
    private String achievementType;
    private String achievement;
    private String achievementRichtextUrl;
    private String videoUrl;
    /**
     * VideoState.fromCode maps 1 to LIVE and 2 to RECORDING; other codes give null.
     */
    private Byte videoState;

    public Long getId() {
        return id;
    }

    public Long getActivityId() {
        return activityId;
    }

    public Long getPostId() {
        return postId;
    }

    public Long getForumId() {
        return forumId;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getGuest() {
        return guest;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getSignupEndTime() {
        return signupEndTime;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public Byte getAllDayFlag() {
        return allDayFlag;
    }

    public Integer getEnrollUserCount() {
        return enrollUserCount;
    }

    public Integer getCheckinUserCount() {
        return checkinUserCount;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public Byte getUserActivityStatus() {
        return userActivityStatus;
    }

    public Byte getProcessStatus() {
        return processStatus;
    }

    public Byte getCheckinFlag() {
        return checkinFlag;
    }

    public Byte getConfirmFlag() {
        return confirmFlag;
    }

    public Byte getChargeFlag() {
        return chargeFlag;
    }

    public BigDecimal getChargePrice() {
        return chargePrice;
    }

    public Byte getUserPayFlag() {
        return userPayFlag;
    }

    /**
     * The only mutator in the class; it overwrites the stored flag and accepts null.
     */
    public void setUserPayFlag(Byte userPayFlag) {
        this.userPayFlag = userPayFlag;
    }

    public String getAchievementType() {
        return achievementType;
    }

    public String getAchievement() {
        return achievement;
    }

    public String getAchievementRichtextUrl() {
        return achievementRichtextUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Byte getVideoState() {
        return videoState;
    }

    public Byte getFavoriteFlag() {
        return favoriteFlag;
    }
}
