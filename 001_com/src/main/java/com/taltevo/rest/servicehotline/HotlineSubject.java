/*
 * Read-only subject entry combining a Byte serviceType, a Byte layoutType and a title string.
 */
package com.taltevo.rest.servicehotline;

public class HotlineSubject {
    private Byte serviceType;
    private Byte layoutType;
    private String title;

    public Byte getServiceType() {
        return serviceType;
    }

    public Byte getLayoutType() {
        return layoutType;
    }

    public String getTitle() {
        return title;
    }
}
