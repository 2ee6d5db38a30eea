/*
 * Disclaims an address. When the reply is handled in the background, it removes the
 * caller-supplied family from the cached family entities. The family must be set with setFamilyDTO
 * before the result comes back, or the cache is left as it is.
 */
package com.taltevo.android.rest.address;

import android.content.Context;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.DisclaimAddressCommand;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

public class DisclaimAddressRequest extends RestRequestBase {

    /**
     * A null family, or one without an id, is skipped, so the cache delete happens only when both
     * are present.
     */
    private FamilyDTO familyDTO;

    public DisclaimAddressRequest(Context context, DisclaimAddressCommand cmd) {
        super(context, cmd);
        setApi("/address/disclaimAddress");
        setResponseClazz(RestResponseBase.class);
    }

    public void setFamilyDTO(FamilyDTO familyDTO) {
        this.familyDTO = familyDTO;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // The disclaimed family leaves the cached address list.
        if (familyDTO != null && familyDTO.getId() != null) {
            EntityCache.delete(getContext(), UserCurrentEntityType.FAMILY.getCode(), familyDTO.getId());
        }
    }
}
