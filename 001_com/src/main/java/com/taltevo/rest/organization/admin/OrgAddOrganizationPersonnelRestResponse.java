/*
 * Adds no fields or methods to RestResponseBase; it only names a response type.
 */
package com.taltevo.rest.organization.admin;

import com.taltevo.rest.RestResponseBase;

public class OrgAddOrganizationPersonnelRestResponse extends RestResponseBase {
}
