package com.taltevo.android.modual.address4service;

/**
 * A row of the service address list: a ServiceHeaderInfo or a ServiceInfoItem.
 */
public interface IServiceAddressItem {
}
