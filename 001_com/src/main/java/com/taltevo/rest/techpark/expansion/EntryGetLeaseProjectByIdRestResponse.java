/*
 * REST envelope with no payload field of its own, so it carries only what RestResponseBase
 * defines.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryGetLeaseProjectByIdRestResponse extends RestResponseBase {
}
