/*
 * Extends RestResponseBase with a payload that is a list of UserServiceAddressDTO, a type from the
 * openapi package, rather than a wrapper object.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.openapi.UserServiceAddressDTO;
import java.util.List;

public class GetUserRelateServiceAddressRestResponse extends RestResponseBase {

    private List<UserServiceAddressDTO> response;

    public List<UserServiceAddressDTO> getResponse() {
        return response;
    }
}
