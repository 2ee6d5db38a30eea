/*
 * Holds one selectable address row and its contact. For rows built by ServiceAddressUtils,
 * targetId is the id of the company or family entity behind the row.
 */
package com.taltevo.android.modual.address4service;

/**
 * sourceType: 1 a custom address, 2 a company, 3 a family.
 */
public class ServiceInfoItem implements IServiceAddressItem {
    public String name;
    public String cellphone;
    public String address;
    public int sourceType;
    public long targetId;

    public ServiceInfoItem(String name, String cellphone, String address, int sourceType, long targetId) {
        this.name = name;
        this.cellphone = cellphone;
        this.address = address;
        this.sourceType = sourceType;
        this.targetId = targetId;
    }
}
