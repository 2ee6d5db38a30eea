/*
 * Pairs a byte rentalType code with its price text, both read-only.
 */
package com.taltevo.rest.rentalv2;

public class SitePriceRuleDTO {

    private Byte rentalType;
    private String priceStr;

    public Byte getRentalType() {
        return rentalType;
    }

    public String getPriceStr() {
        return priceStr;
    }
}
