/*
 * Builds a web view fragment for a launchpad action by decoding the stored JSON action data,
 * according to the action type, into a URL and a declare flag. Official actions keep the false
 * flag, while third-party URL actions use their own flag when it is present. The fragment is then
 * either created directly or deferred through the delayer, with the same values placed in a
 * Bundle.
 */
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

public class FragmentActionWebView extends FragmentActionBase {

    public FragmentActionWebView(byte actionType, String actionData) {
        super(actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean delayed) {
        // Defaults to false, so a type that is not handled, or JSON that parses to null, still
        // yields a flag while url stays null.
        byte declareFlag = TrueOrFalseFlag.FALSE.getCode();
        String url = null;
        switch (ActionType.fromCode(actionType)) {
            case OFFICIAL: {
                OfficialActionData actionData = GsonHelper.fromJson(this.actionData, OfficialActionData.class);
                if (actionData != null) {
                    url = actionData.getUrl();
                    // Official action data carries no flag of its own, so the false default is
                    // kept.
                    declareFlag = TrueOrFalseFlag.FALSE.getCode();
                }
                break;
            }
            case THIRD_PART_URL: {
                ThirdPartActionData actionData = GsonHelper.fromJson(this.actionData, ThirdPartActionData.class);
                if (actionData != null) {
                    url = actionData.getUrl();
                    // The flag is a boxed value here, so when it is absent from the JSON it falls
                    // back to false instead of failing on unboxing.
                    if (actionData.getDeclareFlag() == null) {
                        declareFlag = TrueOrFalseFlag.FALSE.getCode();
                    } else {
                        declareFlag = actionData.getDeclareFlag();
                    }
                }
                break;
            }
            // For other action types a fragment is still returned, with a null URL and the false
            // flag.
            default: {
                break;
            }
        }

        Fragment fragment;

        // When delayed is set, creation is deferred through FragmentDelayer by class name, so the
        // same URL and flag travel in a Bundle under these keys. Top padding is turned off.
        if (delayed) {
            Bundle args = new Bundle();
            args.putString("key_target_url", url);
            args.putBoolean("key_is_top_padding", false);
            args.putByte("key_declare_flag", declareFlag);
            fragment = FragmentDelayer.newInstance(WebViewFragment.class.getName(), args);
        } else {
            fragment = WebViewFragment.newInstance(url, null, false, false, declareFlag);
        }

        return fragment;
    }
}
