package com.taltevo.android.vendor.modual.workflow;

/**
 * Module names the next-handler pickers are opened for.
 */
public class NextSectionHandlerTestActivity {
    public static final String MODULE_FLOW = "flow";
}
