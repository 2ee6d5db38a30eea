package com.taltevo.rest.servicehotline;

public class HotlineSubject {
    private Byte serviceType;
    private Byte layoutType;

    public Byte getServiceType() {
        return serviceType;
    }

    public Byte getLayoutType() {
        return layoutType;
    }
}
