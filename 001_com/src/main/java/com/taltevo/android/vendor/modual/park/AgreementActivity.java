/*
 * Shows the agreement page from a URL and, on confirm, passes the same application extras on to
 * UploadIDActivity. actionActivity builds its intent with UploadIDActivity.buildIntent, so both
 * screens use the same keys; this screen only adds the URL.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * The lot's card agreement page; agreeing goes on to the document upload with the same
 * application data.
 */
public class AgreementActivity extends BaseFragmentActivity {
    private static final String KEY_AGREEMENT_URL = "agreementUrl";

    public static void actionActivity(Context context, long parkingLotId, Long organizationId, String plateNumber, String organizationName,
                                      long carSeriesId, String carSeriesName, String carBrand, String carColor, int flowMode,
                                      Byte invoiceFlag, String cardTypeId, Long addressId, Long invoiceType, String agreementUrl) {
        // Using buildIntent with this class as the target keeps the extra keys in one place;
        // UploadIDActivity reads them back when it submits.
        Intent intent = UploadIDActivity.buildIntent(context, AgreementActivity.class, parkingLotId, organizationId, plateNumber, organizationName,
                carSeriesId, carSeriesName, carBrand, carColor, flowMode, invoiceFlag, cardTypeId, addressId, invoiceType);
        intent.putExtra(KEY_AGREEMENT_URL, agreementUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setTitle("月卡协议");
        WebView webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_AGREEMENT_URL));
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Copying this screen's intent carries every application extra along; only the
                // target class changes.
                Intent intent = new Intent(getIntent());
                intent.setClass(AgreementActivity.this, UploadIDActivity.class);
                startActivity(intent);
                // Finishing here means Back from the upload screen does not return to the
                // agreement.
                finish();
            }
        });
    }
}
