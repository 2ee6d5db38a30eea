/*
 * Holds one shared request code for the sub-region step.
 */
package com.taltevo.android.modual.region;

public class RegionConstants {
    public static final int REQUEST_CODE_SUB_REGION = 1;
}
