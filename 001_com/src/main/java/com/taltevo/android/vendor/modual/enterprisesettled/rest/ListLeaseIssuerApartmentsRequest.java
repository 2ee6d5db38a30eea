/*
 * Lists the lease issuer's apartments and, after the background handling, stores them in
 * ApartmentCache under this request's API key.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.rest;

import android.content.Context;

import com.taltevo.android.cache.ApartmentCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.techpark.expansion.EntryListLeaseIssuerApartmentsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerApartmentsCommand;

import java.util.List;

public class ListLeaseIssuerApartmentsRequest extends RestRequestBase {

    public ListLeaseIssuerApartmentsRequest(Context context, ListLeaseIssuerApartmentsCommand cmd) {
        super(context, cmd);
        setApi("/techpark/entry/listLeaseIssuerApartments");
        setResponseClazz(EntryListLeaseIssuerApartmentsRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The cast relies on the response class set in the constructor.
        List<AddressDTO> apartments = ((EntryListLeaseIssuerApartmentsRestResponse) getRestResponse()).getResponse();
        // ChooseApartmentActivity searches and shows these offline under the same key.
        if (apartments != null) {
            ApartmentCache.updateAll(getContext(), getApiKey(), apartments);
        }
    }
}
