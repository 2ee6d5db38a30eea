/*
 * Request body for UpdateAndQueryQRResquest: the key's authId and its new storey, both boxed so
 * either can be left null.
 */
package com.taltevo.android.plugin.accesscontrol.rest.temporary;

public class UpdateAndQueryQRCmd {
    private Long authId;
    private Integer newStorey;

    public void setAuthId(Long authId) {
        this.authId = authId;
    }

    public void setNewStorey(Integer newStorey) {
        this.newStorey = newStorey;
    }
}
