/*
 * REST envelope extending RestResponseBase whose payload is a GeneralFormDTO, the form template
 * with its field list.
 */
package com.taltevo.rest.general_form;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.general_approval.GeneralFormDTO;

public class GetTemplateBySourceIdRestResponse extends RestResponseBase {

    private GeneralFormDTO response;

    public GeneralFormDTO getResponse() {
        return response;
    }
}
