/*
 * Four named states with no fields or behaviour of their own.
 */
package com.taltevo.android.modual.address;

public enum AddressStatus {
    NONE, PRIMARY, MULTI, WAITING_FOR_APPROVAL
}
