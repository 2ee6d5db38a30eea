/*
 * Empty command type with no fields and no methods beyond the default constructor.
 */
package com.taltevo.rest.organization;

public class AddOrganizationPersonnelCommand {
}
