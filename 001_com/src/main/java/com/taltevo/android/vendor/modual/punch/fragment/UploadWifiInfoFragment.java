package com.taltevo.android.vendor.modual.punch.fragment;

import com.taltevo.android.vendor.modual.punch.tools.fragment.PunchRuleInfoFragment;

/**
 * Collects the connected Wi-Fi as a punch Wi-Fi for the management page whose token came with the
 * route; the rule info screen with its default (Wi-Fi) module.
 */
public class UploadWifiInfoFragment extends PunchRuleInfoFragment {
}
