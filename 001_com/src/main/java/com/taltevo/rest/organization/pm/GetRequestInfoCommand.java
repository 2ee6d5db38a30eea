/*
 * Declares private resource id and requestor uid fields, and no methods.
 */
package com.taltevo.rest.organization.pm;

public class GetRequestInfoCommand {

    private Long resourceId;
    private Long requestorUid;
}
