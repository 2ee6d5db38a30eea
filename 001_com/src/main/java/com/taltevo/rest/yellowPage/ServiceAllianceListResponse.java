/*
 * One page of ServiceAllianceDTO entries, with a nullable next-page anchor and a byte skip type;
 * all three are read-only.
 */
package com.taltevo.rest.yellowPage;

import java.util.List;

public class ServiceAllianceListResponse {

    private List<ServiceAllianceDTO> dtos;
    private Long nextPageAnchor;
    private Byte skipType;

    public List<ServiceAllianceDTO> getDtos() {
        return dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public Byte getSkipType() {
        return skipType;
    }
}
