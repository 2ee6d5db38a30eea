/*
 * Read-only poll summary holding two ids, byte flags for multiple choice and anonymity, a vote
 * count and two byte status codes.
 */
package com.taltevo.rest.poll;

public class PollDTO {

    private Long id;
    private Long pollId;
    /**
     * Flags are boxed Byte, so an unset value reads as null rather than zero; unboxing it throws.
     */
    private Byte multiChoiceFlag;
    private Byte anonymousFlag;
    private Integer pollCount;
    private Byte processStatus;
    private Byte pollVoterStatus;

    public Long getId() {
        return id;
    }

    public Long getPollId() {
        return pollId;
    }

    public Byte getMultiChoiceFlag() {
        return multiChoiceFlag;
    }

    public Byte getAnonymousFlag() {
        return anonymousFlag;
    }

    public Integer getPollCount() {
        return pollCount;
    }

    public Byte getProcessStatus() {
        return processStatus;
    }

    public Byte getPollVoterStatus() {
        return pollVoterStatus;
    }
}
