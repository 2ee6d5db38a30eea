package com.taltevo.android.app;

import com.taltevo.android.R;

/**
 * Values shared across the app; the base activity and fragment implement it.
 */
public interface Constant {

    /** Background colours of avatars without a picture, picked by id. */
    int[] BACKGROUNDS = {R.color.bg_avatar_1, R.color.bg_avatar_2, R.color.bg_avatar_3, R.color.bg_avatar_4, R.color.bg_avatar_5};

    /** Background colours of the metro-style launchpad items. */
    int[] BACKGROUND_COLOR_METRO = {R.color.bg_metro_1, R.color.bg_metro_2, R.color.bg_metro_3, R.color.bg_metro_4};

    int CHOOSE_APARTMENT_REQUEST_CODE = 1101;
}
