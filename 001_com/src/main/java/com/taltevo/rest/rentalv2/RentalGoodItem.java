package com.taltevo.rest.rentalv2;

public class RentalGoodItem {

    private Long id;

    public Long getId() {
        return id;
    }
}
