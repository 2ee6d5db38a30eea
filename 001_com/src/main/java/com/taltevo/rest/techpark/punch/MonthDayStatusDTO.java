/*
 * Mutable status of one day in a month: its date, a rule type byte, the id and name of a time
 * rule, and an exception status byte, each with a getter and setter.
 */
package com.taltevo.rest.techpark.punch;

public class MonthDayStatusDTO {

    private Long punchDate;
    /**
     * Raw Byte rather than an enum, so any byte value, or null, is accepted without a check.
     */
    private Byte ruleType;
    /**
     * Id and name are separate fields, and nothing here keeps them in step.
     */
    private Long timeRuleId;
    private String timeRuleName;
    private Byte exceptionStatus;

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public Byte getRuleType() {
        return ruleType;
    }

    public void setRuleType(Byte ruleType) {
        this.ruleType = ruleType;
    }

    public Long getTimeRuleId() {
        return timeRuleId;
    }

    public void setTimeRuleId(Long timeRuleId) {
        this.timeRuleId = timeRuleId;
    }

    public String getTimeRuleName() {
        return timeRuleName;
    }

    public void setTimeRuleName(String timeRuleName) {
        this.timeRuleName = timeRuleName;
    }

    public Byte getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(Byte exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }
}
