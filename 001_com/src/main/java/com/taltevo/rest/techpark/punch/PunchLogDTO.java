/*
 * Read-only record of one punch: a clock status byte, plus a punch time and a rule time, both held
 * as boxed Longs.
 */
package com.taltevo.rest.techpark.punch;

public class PunchLogDTO {

    private Byte clockStatus;
    private Long punchTime;
    private Long ruleTime;

    public Byte getClockStatus() {
        return clockStatus;
    }

    public Long getPunchTime() {
        return punchTime;
    }

    public Long getRuleTime() {
        return ruleTime;
    }
}
