/*
 * One poll option with item id, subject, cover URL and vote count; the first three are writable,
 * but voteCount has only a getter.
 */
package com.taltevo.rest.poll;

public class PollItemDTO {

    private Long itemId;
    private String subject;
    private String coverUrl;
    private Integer voteCount;

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Boxed Integer, so null when unset; check before unboxing or summing.
     */
    public Integer getVoteCount() {
        return voteCount;
    }
}
