/*
 * RestResponseBase subclass that adds no fields or methods of its own.
 */
package com.taltevo.rest.flow;

import com.taltevo.rest.RestResponseBase;

public class SearchFlowOperateLogsRestResponse extends RestResponseBase {
}
