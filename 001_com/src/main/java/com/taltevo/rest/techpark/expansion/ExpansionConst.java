/*
 * Holds one shared Long constant, MODULE_ID.
 */
package com.taltevo.rest.techpark.expansion;

public class ExpansionConst {
    /**
     * Boxed value above 127, so compare it with equals, because == on two separate boxes of 40100
     * can be false.
     */
    public static final Long MODULE_ID = 40100L;
}
