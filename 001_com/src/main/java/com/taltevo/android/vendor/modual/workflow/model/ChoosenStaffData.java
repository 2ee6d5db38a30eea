/*
 * Result of one staff pick. It carries the chosen entries, a flag set when every listed contact
 * was ticked, and the index of the row that opened the picker, so a receiver can tell which row it
 * belongs to.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import java.util.List;

public class ChoosenStaffData {
    private List<ChoosenStaff> choosenList;
    private boolean choosenAll;
    private int parentPosition;

    public List<ChoosenStaff> getChoosenList() {
        return choosenList;
    }

    public void setChoosenList(List<ChoosenStaff> choosenList) {
        this.choosenList = choosenList;
    }

    public boolean isChoosenAll() {
        return choosenAll;
    }

    public void setChoosenAll(boolean choosenAll) {
        this.choosenAll = choosenAll;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }
}
