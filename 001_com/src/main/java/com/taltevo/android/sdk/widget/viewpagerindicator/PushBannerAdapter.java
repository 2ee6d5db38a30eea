package com.taltevo.android.sdk.widget.viewpagerindicator;

/**
 * Only declared as a field type (ActivitiesGalleryView); nothing calls a member of it.
 */
public class PushBannerAdapter {
}
