/*
 * Shows a rental site's detail page in a web view and lets the user share it. The site arrives as
 * JSON in the intent. loadData parses it into mRentalSiteDTO, which the share handler also uses,
 * and places a WebViewFragment on the detail URL. The share dialog is built on the first share tap
 * whose site has a usable introduction, and is reused after that.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.RentalSiteDTO;

/**
 * 场所详情
 */

public class ResourceDetailActivity extends BaseFragmentActivity {

    private static final String TAG = ResourceDetailActivity.class.getSimpleName();
    private static final String FRAGMENT_TAG = "resource_detail";
    private static final String KEY_EXTRAS = "key_extras";
    private RentalSiteDTO mRentalSiteDTO;
    private ShareDialog mShareDialog;

    public static void actionActivity(Context context, String site) {
        Intent intent = new Intent(context, ResourceDetailActivity.class);
        intent.putExtra(KEY_EXTRAS, site);
        // With CLEAR_TOP, if this screen is already on the stack, the activities above it are
        // closed when it is started again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    private void loadData() {
        String json = getIntent().getStringExtra(KEY_EXTRAS);
        mRentalSiteDTO = GsonHelper.fromJson(json, RentalSiteDTO.class);
        // No layout is set; the fragment replaces android.R.id.content and fills the window, and
        // it is registered under FRAGMENT_TAG.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                WebViewFragment.newInstance(mRentalSiteDTO.getDetailUrl(), null, false), FRAGMENT_TAG).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_light, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                // The title joins the name and the spec, with the spec in full-width brackets:
                // name "Hall A" and spec "2F" give "Hall A（2F）". Either part is dropped when
                // Utils.isNullString reports it empty.
                if (null == mShareDialog) {
                    String siteName = "";
                    if(!Utils.isNullString(mRentalSiteDTO.getSiteName())){
                        siteName = siteName +mRentalSiteDTO.getSiteName();
                    }
                    if(!Utils.isNullString(mRentalSiteDTO.getSpec())){
                        siteName = siteName + "（"+mRentalSiteDTO.getSpec()+"）";
                    }

                    // The dialog is built only when the introduction, trimmed and stripped of HTML
                    // tags, still has text. Otherwise mShareDialog stays null, nothing is shown,
                    // and the check runs again on the next tap.
                    if(Utils.isNullString(mRentalSiteDTO.getIntroduction())){}else
                        if(Utils.isNullString(StringUtils.stripTags(mRentalSiteDTO.getIntroduction().trim()).trim())){}
                        else {
                            mShareDialog = new ShareDialog(this, mRentalSiteDTO.getRentalSiteId().intValue(),null,
                                    siteName,StringUtils.stripTags(mRentalSiteDTO.getIntroduction().trim()).trim(), mRentalSiteDTO.getDetailUrl(), mRentalSiteDTO.getCoverUrl(), true,false,false);
                        }
                }
                if (mShareDialog != null) {
                    mShareDialog.show();
                }
                break;
            default:
                // Items other than share go to the base class, which decides the return value.
                return super.onOptionsItemMildSelected(item);
        }
        return true;
    }
}
