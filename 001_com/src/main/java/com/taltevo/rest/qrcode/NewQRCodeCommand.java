/*
 * Creation request for a QR code with a description, logo URI, byte action type and action data
 * string, all write-only.
 */
package com.taltevo.rest.qrcode;

public class NewQRCodeCommand {
    private String description;
    private String logoUri;
    /**
     * Boxed, so an omitted action type stays null.
     */
    private Byte actionType;
    private String actionData;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogoUri(String logoUri) {
        this.logoUri = logoUri;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }
}
