package com.taltevo.android.vendor.modual.guide;

import com.taltevo.rest.namespace.MaskDTO;

import java.util.List;

/** What the namespace detail says about the launchpad guide: its mask switch, the masks and the title. */
public class GuideConst {
    public static byte maskFlag;
    public static List<MaskDTO> pmMasks;
    public static String guideHeadTitle;
}
