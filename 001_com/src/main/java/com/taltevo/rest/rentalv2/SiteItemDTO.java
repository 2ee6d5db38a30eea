package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class SiteItemDTO {

    private String itemName;
    private String description;
    private String imgUrl;
    private BigDecimal itemPrice;
    private Integer counts;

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
}
