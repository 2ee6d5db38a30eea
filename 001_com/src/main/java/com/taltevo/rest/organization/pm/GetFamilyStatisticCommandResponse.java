/*
 * Declares no fields or methods beyond those inherited from Object.
 */
package com.taltevo.rest.organization.pm;

public class GetFamilyStatisticCommandResponse {
}
