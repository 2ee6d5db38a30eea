/*
 * Action data holding one boxed search car flag byte, read-only.
 */
package com.taltevo.rest.common;

public class ParkingRechargeActionData {
    private Byte searchCarFlag;

    public Byte getSearchCarFlag() {
        return searchCarFlag;
    }
}
