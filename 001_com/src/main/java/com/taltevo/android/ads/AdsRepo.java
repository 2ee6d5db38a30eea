/*
 * Holds a route paired with a launch ad type, and builds fixed sample LaunchAdDTO objects for
 * poster and video cases. The four factories share the same content URL, content URI, official
 * action type and action data. They differ only in content type, skip flag and duration time.
 */
package com.taltevo.android.ads;

import com.taltevo.android.router.Route;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.launchad.LaunchAdDTO;
import com.taltevo.rest.launchad.LaunchAdType;
import com.taltevo.rest.launchpad.ActionType;

/**
 * Pairs a Route with a LaunchAdType; both fields are public and can be changed after construction.
 */
public class AdsRepo {
    public LaunchAdType adType;
    public Route route;

    public AdsRepo(Route route, LaunchAdType adType) {
        this.route = route;
        this.adType = adType;
    }

    /**
     * Poster sample that cannot be skipped; no duration is set, so the DTO keeps whatever default
     * LaunchAdDTO gives it.
     */
    public static LaunchAdDTO img() {
        LaunchAdDTO dto = new LaunchAdDTO();
        dto.setContentType(LaunchAdType.POSTER.getCode());
        dto.setContentUrl("https://www.vendor.example/web/index/images/left.jpg");
        dto.setContentUri("xxxxxxxxxx01");
        dto.setActionType(ActionType.OFFICIAL.getCode());
        dto.setActionData("https://vendor.example");
        dto.setSkipFlag(TrueOrFalseFlag.FALSE.getCode());
        return dto;
    }

    /**
     * Same poster as img(), but skippable and with duration time 6.
     */
    public static LaunchAdDTO imgSkip() {
        LaunchAdDTO dto = new LaunchAdDTO();
        dto.setContentType(LaunchAdType.POSTER.getCode());
        dto.setContentUrl("https://www.vendor.example/web/index/images/left.jpg");
        dto.setContentUri("xxxxxxxxxx01");
        dto.setActionType(ActionType.OFFICIAL.getCode());
        dto.setActionData("https://vendor.example");
        dto.setSkipFlag(TrueOrFalseFlag.TRUE.getCode());
        dto.setDurationTime(6);
        return dto;
    }

    /**
     * Video sample that cannot be skipped, with duration time 10.
     */
    public static LaunchAdDTO video() {
        LaunchAdDTO dto = new LaunchAdDTO();
        dto.setContentType(LaunchAdType.VIDEO.getCode());
        dto.setContentUrl("https://www.vendor.example/web/index/images/left.jpg");
        dto.setContentUri("xxxxxxxxxx01");
        dto.setActionType(ActionType.OFFICIAL.getCode());
        dto.setActionData("https://vendor.example");
        dto.setSkipFlag(TrueOrFalseFlag.FALSE.getCode());
        dto.setDurationTime(10);
        return dto;
    }

    /**
     * Skippable counterpart of video(), with the same duration time 10.
     */
    public static LaunchAdDTO videoSkip() {
        LaunchAdDTO dto = new LaunchAdDTO();
        dto.setContentType(LaunchAdType.VIDEO.getCode());
        dto.setContentUrl("https://www.vendor.example/web/index/images/left.jpg");
        dto.setContentUri("xxxxxxxxxx01");
        dto.setActionType(ActionType.OFFICIAL.getCode());
        dto.setActionData("https://vendor.example");
        dto.setSkipFlag(TrueOrFalseFlag.TRUE.getCode());
        dto.setDurationTime(10);
        return dto;
    }
}
