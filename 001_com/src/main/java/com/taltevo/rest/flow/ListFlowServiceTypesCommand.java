/*
 * Request type with no fields, so an instance carries no parameters at all.
 */
package com.taltevo.rest.flow;

public class ListFlowServiceTypesCommand {
}
