/*
 * Region node with id, name, a byte leaf flag and a pinyin name; id and name are writable, the
 * other two read-only.
 */
package com.taltevo.rest.region;

public class RegionDTO {

    private Long id;
    private String name;
    /**
     * Boxed Byte, so null when unset.
     */
    private Byte isLeaf;
    private String pinyinName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getIsLeaf() {
        return isLeaf;
    }

    public String getPinyinName() {
        return pinyinName;
    }
}
