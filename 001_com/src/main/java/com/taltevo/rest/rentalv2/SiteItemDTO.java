/*
 * Describes one bookable extra item with name, description, image URL, BigDecimal unit price, an
 * Integer count and a defaultOrder; only id and counts can be changed after creation.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class SiteItemDTO {

    private Long id;
    private String itemName;
    private String description;
    private String imgUrl;
    private BigDecimal itemPrice;
    private Integer counts;
    private Integer defaultOrder;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public BigDecimal getItemPrice() {
        return itemPrice;
    }

    public Integer getCounts() {
        return counts;
    }

    /**
     * counts is stored unchecked, so null, zero or negative counts are kept as given.
     */
    public void setCounts(Integer counts) {
        this.counts = counts;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }
}
