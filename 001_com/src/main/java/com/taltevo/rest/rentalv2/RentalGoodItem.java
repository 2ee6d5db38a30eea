/*
 * Read-only id and name pair, the element type of AttachmentConfigDTO.goodItems.
 */
package com.taltevo.rest.rentalv2;

public class RentalGoodItem {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
