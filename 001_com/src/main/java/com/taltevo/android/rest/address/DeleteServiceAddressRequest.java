/*
 * Request that deletes a service address and carries the list item it concerns, so whoever handles
 * the result can read that item back with getItem.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.modual.address4service.ServiceInfoItem;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.DeleteServiceAddressCommand;

public class DeleteServiceAddressRequest extends RestRequestBase {

    /**
     * Null unless setServiceInfoItem was called before the result is handled.
     */
    private ServiceInfoItem item;

    public DeleteServiceAddressRequest(Context context, DeleteServiceAddressCommand cmd) {
        super(context, cmd);
        setApi("/address/deleteServiceAddress");
        setResponseClazz(RestResponseBase.class);
    }

    public void setServiceInfoItem(ServiceInfoItem item) {
        this.item = item;
    }

    public ServiceInfoItem getItem() {
        return item;
    }
}
