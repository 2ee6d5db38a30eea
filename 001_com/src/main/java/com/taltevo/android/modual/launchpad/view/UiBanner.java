/*
 * Wraps one BannerDTO. adapt stores it, getAction hands it back for the click action, and
 * uploadStatistics posts a banner-click StatisticsEvent on the default EventBus.
 */
package com.taltevo.android.modual.launchpad.view;

import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.rest.banner.BannerDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * A tapped banner: its action, and the click it reports to the statistics.
 */
class UiBanner {
    private BannerDTO mBannerDTO;

    void adapt(BannerDTO bannerDTO) {
        mBannerDTO = bannerDTO;
    }

    BannerDTO getAction() {
        return mBannerDTO;
    }

    /**
     * adapt must have run first, because mBannerDTO is read here without a null check.
     */
    void uploadStatistics() {
        Map<String, String> param = new HashMap<>();
        // A null id is sent as the string 0.
        param.put("id", String.valueOf(mBannerDTO.getId() != null ? mBannerDTO.getId() : 0));
        param.put("location", mBannerDTO.getBannerLocation());
        StatisticsEvent statisticsEvent = new StatisticsEvent();
        statisticsEvent.eventName = "launchpad_on_banner_click";
        statisticsEvent.param = param;
        EventBus.getDefault().post(statisticsEvent);
    }
}
