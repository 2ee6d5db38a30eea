/*
 * Holds a request's creation time and its list of RequestFieldDTO entries; both are read-only and
 * nullable.
 */
package com.taltevo.rest.yellowPage;

import com.taltevo.rest.user.RequestFieldDTO;

import java.sql.Timestamp;
import java.util.List;

public class GetRequestInfoResponse {

    private Timestamp createTime;
    private List<RequestFieldDTO> dtos;

    public Timestamp getCreateTime() {
        return createTime;
    }

    public List<RequestFieldDTO> getDtos() {
        return dtos;
    }
}
