/*
 * Write-only request input carrying a single history id.
 */
package com.taltevo.rest.family;

public class DeleteHistoryByIdCommand {

    private Long historyId;

    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }
}
