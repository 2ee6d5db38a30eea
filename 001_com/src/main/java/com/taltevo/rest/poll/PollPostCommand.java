/*
 * Request for creating a poll: a list of PollItemDTO options, a stop time kept as a raw string,
 * and byte flags for multiple choice and anonymity.
 */
package com.taltevo.rest.poll;

import java.util.List;

public class PollPostCommand {

    private List<PollItemDTO> itemList;
    /**
     * Stored exactly as given; no parsing or format check happens here.
     */
    private String stopTime;
    private Byte multiChoiceFlag;
    private Byte anonymousFlag;

    public List<PollItemDTO> getItemList() {
        return itemList;
    }

    public void setItemList(List<PollItemDTO> itemList) {
        this.itemList = itemList;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setMultiChoiceFlag(Byte multiChoiceFlag) {
        this.multiChoiceFlag = multiChoiceFlag;
    }

    public void setAnonymousFlag(Byte anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }
}
