/*
 * Adds no fields to RestResponseBase, so the reply carries only what the base class holds.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class CheckinRestResponse extends RestResponseBase {
}
