/*
 * Result holding one Byte flag, readable only through its getter.
 */
package com.taltevo.rest.techpark.expansion;

public class CheckIsLeaseIssuerDTO {

    private Byte flag;

    public Byte getFlag() {
        return flag;
    }
}
