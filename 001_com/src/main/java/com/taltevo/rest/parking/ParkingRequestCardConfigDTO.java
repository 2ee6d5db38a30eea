/*
 * Bundles the settings for a card request: three text or URL values, each paired with a Byte flag,
 * plus the list of request types.
 */
package com.taltevo.rest.parking;

import java.util.List;

public class ParkingRequestCardConfigDTO {

    private String cardRequestTip;
    /**
     * Each Byte flag here can be read with ParkingConfigFlag.fromCode, where only 1 maps to
     * SUPPORT.
     */
    private Byte cardRequestTipFlag;
    private String cardTypeTip;
    private Byte cardTypeTipFlag;
    private String cardAgreementUrl;
    private Byte cardAgreementFlag;
    /**
     * getRequestTypes returns the stored list itself, or null when no list was set.
     */
    private List<ParkingCardRequestTypeDTO> requestTypes;

    public String getCardRequestTip() {
        return cardRequestTip;
    }

    public Byte getCardRequestTipFlag() {
        return cardRequestTipFlag;
    }

    public String getCardTypeTip() {
        return cardTypeTip;
    }

    public Byte getCardTypeTipFlag() {
        return cardTypeTipFlag;
    }

    public String getCardAgreementUrl() {
        return cardAgreementUrl;
    }

    public Byte getCardAgreementFlag() {
        return cardAgreementFlag;
    }

    public List<ParkingCardRequestTypeDTO> getRequestTypes() {
        return requestTypes;
    }
}
