package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.common.OfficialActionData;
import com.taltevo.rest.common.ThirdPartActionData;
import com.taltevo.rest.launchpad.ActionType;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Builds a web view fragment whose URL and declare flag come from the JSON action data of an
 * official or third-party action.
 */
public class FragmentActionWebView extends FragmentActionBase {
    private static transient boolean[] $jacocoData = null;

    public FragmentActionWebView(byte actionType, String actionData) {
        super(actionType, actionData);

        boolean[] zArray = $jacocoInit();
        zArray[0] = true;
    }

    @Override
    public Fragment newInstance(boolean z) {
        boolean[] zArray = $jacocoInit();
        zArray[1] = true;
        // Stays FALSE unless third-party data carries its own flag. Official actions always end
        // with FALSE.
        byte declareFlag = TrueOrFalseFlag.FALSE.getCode();
        zArray[2] = true;
        // Stays null for other action types, or when the JSON parses to null, and is passed on
        // unchanged.
        String url = null;
        switch (ActionType.fromCode(actionType)) {
            case OFFICIAL: {
                OfficialActionData actionData = GsonHelper.fromJson(this.actionData, OfficialActionData.class);
                if (actionData == null) {
                    zArray[4] = true;
                } else {
                    zArray[5] = true;
                    url = actionData.getUrl();
                    zArray[6] = true;
                    declareFlag = TrueOrFalseFlag.FALSE.getCode();
                    zArray[7] = true;
                }
                break;
            }
            case THIRD_PART_URL: {
                ThirdPartActionData actionData = GsonHelper.fromJson(this.actionData, ThirdPartActionData.class);
                if (actionData == null) {
                    zArray[8] = true;
                } else {
                    zArray[9] = true;
                    url = actionData.getUrl();
                    zArray[10] = true;
                    // A missing flag in third-party data falls back to FALSE, because the byte
                    // cannot hold null.
                    if (actionData.getDeclareFlag() == null) {
                        declareFlag = TrueOrFalseFlag.FALSE.getCode();
                        zArray[11] = true;
                    } else {
                        declareFlag = actionData.getDeclareFlag();
                        zArray[12] = true;
                    }
                    zArray[13] = true;
                }
                break;
            }
            default: {
                zArray[3] = true;
                break;
            }
        }

        Fragment fragment;

        // When z is set, creation is deferred through FragmentDelayer by class name, so the same
        // URL and flag travel in a Bundle under these keys. Top padding is turned off.
        if (z) {
            zArray[14] = true;
            Bundle args = new Bundle();
            zArray[15] = true;
            args.putString("key_target_url", url);
            zArray[16] = true;
            args.putBoolean("key_is_top_padding", false);
            zArray[17] = true;
            args.putByte("key_declare_flag", declareFlag);
            zArray[18] = true;
            fragment = FragmentDelayer.newInstance(WebViewFragment.class.getName(), args);
            zArray[19] = true;
        } else {
            // Builds the fragment at once from the same URL and flag.
            fragment = WebViewFragment.newInstance(url, null, false, false, declareFlag);
            zArray[20] = true;
        }

        zArray[21] = true;
        return fragment;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-6468613522425246821L, "com/taltevo/android/vendor/modual/associationindex/actions/FragmentActionWebView", 22);
            $jacocoData = probes;
        }
        return probes;
    }
}
