package com.taltevo.android.vendor.modual.guide;

import android.content.Context;
import android.view.View;

import com.taltevo.android.preferences.LocalPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the launchpad views that the namespace's masks point at and shows them once as a
 * guide over the screen.
 */
public class GuideIndicateManager {
    private static final String PREF_KEY_GUIDE_SHOWN = "pref_key_launchpad_guide_shown";
    private static GuideIndicateManager sInstance;

    private Context mContext;
    private List<ElementBean> mElements = new ArrayList<>();

    public static synchronized GuideIndicateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GuideIndicateManager();
        }
        sInstance.mContext = context;
        return sInstance;
    }

    /** The guide shows when the namespace turns masks on and it has not been shown yet. */
    public boolean checkShow(Context context) {
        return GuideConst.maskFlag == 1 && !LocalPreferences.getBoolean(context, PREF_KEY_GUIDE_SHOWN, false);
    }

    public void addView(View view, int paddingX, int paddingY, boolean needIndicate, int indicate, String describe) {
        mElements.add(new ElementBean(view, paddingX, paddingY, needIndicate, indicate, describe));
    }

    public void show() {
        if (mElements.isEmpty()) {
            return;
        }
        GuideIndicate guideIndicate = new GuideIndicate(mContext);
        for (ElementBean element : mElements) {
            guideIndicate.addHighLightView(element);
        }
        guideIndicate.show();
        mElements.clear();
        LocalPreferences.saveBoolean(mContext, PREF_KEY_GUIDE_SHOWN, true);
    }
}
