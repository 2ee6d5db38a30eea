/*
 * Pairs a card type's string id with its display name, both read-only through getters.
 */
package com.taltevo.rest.parking;

public class ParkingCardRequestTypeDTO {

    private String cardTypeId;
    private String cardTypeName;

    public String getCardTypeId() {
        return cardTypeId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }
}
