/*
 * Read-only result holding DoorAccessQRKeyDTO entries and a boxed Long qrTimeout, so callers must
 * null-check it before unboxing.
 */
package com.taltevo.rest.aclink;

import java.util.List;

public class ListDoorAccessQRKeyResponse {
    private List<DoorAccessQRKeyDTO> keys;
    private Long qrTimeout;

    public List<DoorAccessQRKeyDTO> getKeys() {
        return keys;
    }

    public Long getQrTimeout() {
        return qrTimeout;
    }
}
