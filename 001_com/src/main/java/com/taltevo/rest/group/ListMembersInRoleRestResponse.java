/*
 * RestResponseBase with a member page payload, the same type the status listing returns.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class ListMembersInRoleRestResponse extends RestResponseBase {

    private ListMemberCommandResponse response;

    public ListMemberCommandResponse getResponse() {
        return response;
    }
}
