package com.taltevo.android.vendor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.rest.user.AppAgreementsRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.common.Vendor;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetAppAgreementCommand;

public class AboutUsActivity extends BaseFragmentActivity implements RestCallback {

    private TextView tvProtocol;

    public static void action(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        initViews();
        // Must stay after initViews, since tvProtocol is null until initViews has assigned it.
        initListeners();
    }

    public void initViews() {
        // appIcon
        int res = getResources().getIdentifier("ic_about", "drawable", getPackageName());
        ImageView imgAboutUs = (ImageView)findViewById(R.id.img_about_us);
        // getIdentifier returns 0 when the package has no drawable named ic_about, so the image
        // view is hidden instead of being left empty.
        if (res == 0) {
            imgAboutUs.setVisibility(View.GONE);
        } else {
            imgAboutUs.setVisibility(View.VISIBLE);
            imgAboutUs.setImageResource(res);
        }

        // appVersion
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText(getString(R.string.app_about_us_version) + StaticUtils.getVersionName());

        //copyright
        TextView tvCopyright = (TextView) findViewById(R.id.tv_copyright);
        tvCopyright.setText(Vendor.copyright());

        // protocol
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        // The app_protocol string is a format string whose single argument is filled with the
        // flavor_vi string.
        tvProtocol.setText(getString(R.string.app_protocol, getString(R.string.flavor_vi)));
    }

    private void initListeners() {
        tvProtocol.setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only a click on tv_protocol starts a request; any other id falls through the switch
            // with no effect.
            switch (v.getId()) {
                case R.id.tv_protocol:
                    getAgreements();
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so all menu selections count as handled, even though only
        // the home button finishes the activity.
        return true;
    }

    final void getAgreements() {
        GetAppAgreementCommand cmd = new GetAppAgreementCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        AppAgreementsRequest request = new AppAgreementsRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The URL is read from the request, not from the response. The cast holds because
        // getAgreements is the only place in this class that registers this activity as a
        // callback.
        String url = ((AppAgreementsRequest)request).getUrl();
        UrlHandler.redirect(this, url);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Errors are reported as not handled and nothing is shown to the user here.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }
}
