package com.taltevo.rest.poll;

import java.util.List;

public class PollPostCommand {

    private List<PollItemDTO> itemList;

    public List<PollItemDTO> getItemList() {
        return itemList;
    }

    public void setItemList(List<PollItemDTO> itemList) {
        this.itemList = itemList;
    }
}
