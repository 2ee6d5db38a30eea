/*
 * Maps RestRequestBase.RestState constants to the numbers 1, 2 and 3 by ordinal: RUNNING is 1,
 * QUIT is 2, DONE is 3, and every other constant stays 0.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import com.taltevo.android.volley.vendor.RestRequestBase;

class ListForRentsFragment$6 {
    /**
     * The array is sized to the enum's constant count, so indexing it by any constant's ordinal
     * stays in range.
     */
    static final int[] $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState = new int[RestRequestBase.RestState.values().length];

    static {
        // constants missing at runtime stay unmapped
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.QUIT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$taltevo$android$volley$vendor$RestRequestBase$RestState[RestRequestBase.RestState.DONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
