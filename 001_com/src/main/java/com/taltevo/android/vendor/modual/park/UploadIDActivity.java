/*
 * Collects two document photos, uploads each as soon as it is picked, and sends the card
 * application with the carried-over extras and both attachments. Each slot index (0 for the
 * licence, 1 for the ID card) is used as the chooser request code, the attachment index and the
 * label index, which keeps the three aligned. Submitting is refused until both uploads have stored
 * a descriptor. ParkHandler then shows the ranking or a toast and closes the screen.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.AttachmentDescriptor;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.RequestParkingCardRestResponse;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Last step of a card application for lots that check documents: the driving licence and the ID
 * card pictures are uploaded, then the application is sent with them.
 */
public class UploadIDActivity extends BaseFragmentActivity {
    /**
     * Shared with AgreementActivity through buildIntent; renaming one changes what submit() reads
     * back.
     */
    static final String KEY_PARKING_LOT_ID = "parkingLotId";
    static final String KEY_ORGANIZATION_ID = "organizationId";
    static final String KEY_PLATE_NUMBER = "plateNumber";
    static final String KEY_ORGANIZATION_NAME = "organizationName";
    static final String KEY_CAR_SERIES_ID = "carSeriesId";
    static final String KEY_CAR_SERIES_NAME = "carSeriesName";
    static final String KEY_CAR_BRAND = "carBrand";
    static final String KEY_CAR_COLOR = "carColor";
    static final String KEY_FLOW_MODE = "flowMode";
    static final String KEY_INVOICE_FLAG = "invoiceFlag";
    static final String KEY_CARD_TYPE_ID = "cardTypeId";
    static final String KEY_ADDRESS_ID = "addressId";
    static final String KEY_INVOICE_TYPE = "invoiceType";

    /**
     * Slot 0 is the driving licence and slot 1 the ID card. A slot stays null until its upload
     * succeeds, and a later upload to the same slot replaces it.
     */
    private AttachmentDescriptor[] mAttachments = new AttachmentDescriptor[2];
    private TextView[] mTvPictures = new TextView[2];
    private SubmitTextView mBtnSubmit;

    /**
     * The handler's requests run through this activity's executeRequest, and its completion and
     * state callbacks act on this screen.
     */
    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            ParkingCardRequestDTO dto = ((RequestParkingCardRestResponse) response).getResponse();
            // With a ranking the applicant sees their place in the queue; without one, a toast
            // says the application awaits review. Either way the screen then closes.
            if (dto != null && dto.getRanking() != null) {
                ParkApplyResultActivity.actionActivity(UploadIDActivity.this, String.valueOf(dto.getRanking()));
            } else {
                ToastManager.showToastShort(UploadIDActivity.this, "提交成功，请等待审核");
            }
            finish();
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // RUNNING sets the submit button to state 2, and DONE or QUIT set it back to 1;
            // SubmitTextView decides what those states look like.
            switch (state) {
                case RUNNING:
                    mBtnSubmit.updateState(2);
                    break;
                case DONE:
                case QUIT:
                    mBtnSubmit.updateState(1);
                    break;
            }
        }
    };

    public static void actionActivity(Context context, long parkingLotId, Long organizationId, String plateNumber, String organizationName,
                                      long carSeriesId, String carSeriesName, String carBrand, String carColor, int flowMode,
                                      Byte invoiceFlag, String cardTypeId, Long addressId, Long invoiceType) {
        context.startActivity(buildIntent(context, UploadIDActivity.class, parkingLotId, organizationId, plateNumber, organizationName,
                carSeriesId, carSeriesName, carBrand, carColor, flowMode, invoiceFlag, cardTypeId, addressId, invoiceType));
    }

    /**
     * Package-private so AgreementActivity can build the same extras for another target class. The
     * Long and Byte values go in as Serializable and may be null; submit() reads the Longs back
     * with getSerializableExtra casts.
     */
    static Intent buildIntent(Context context, Class<?> clazz, long parkingLotId, Long organizationId, String plateNumber, String organizationName,
                              long carSeriesId, String carSeriesName, String carBrand, String carColor, int flowMode,
                              Byte invoiceFlag, String cardTypeId, Long addressId, Long invoiceType) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(KEY_PARKING_LOT_ID, parkingLotId);
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        intent.putExtra(KEY_PLATE_NUMBER, plateNumber);
        intent.putExtra(KEY_ORGANIZATION_NAME, organizationName);
        intent.putExtra(KEY_CAR_SERIES_ID, carSeriesId);
        intent.putExtra(KEY_CAR_SERIES_NAME, carSeriesName);
        intent.putExtra(KEY_CAR_BRAND, carBrand);
        intent.putExtra(KEY_CAR_COLOR, carColor);
        intent.putExtra(KEY_FLOW_MODE, flowMode);
        intent.putExtra(KEY_INVOICE_FLAG, invoiceFlag);
        intent.putExtra(KEY_CARD_TYPE_ID, cardTypeId);
        intent.putExtra(KEY_ADDRESS_ID, addressId);
        intent.putExtra(KEY_INVOICE_TYPE, invoiceType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_id);
        setTitle("上传证件");
        mTvPictures[0] = (TextView) findViewById(R.id.tv_driving_license);
        mTvPictures[1] = (TextView) findViewById(R.id.tv_id_card);
        mBtnSubmit = (SubmitTextView) findViewById(R.id.btn_submit);
        // All three views share one listener, which tells them apart by id.
        mTvPictures[0].setOnClickListener(mMildClickListener);
        mTvPictures[1].setOnClickListener(mMildClickListener);
        mBtnSubmit.setOnClickListener(mMildClickListener);
    }

    /**
     * Set by a field initializer when the activity is constructed, so it is already non-null when
     * onCreate attaches it, even though it is declared below.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_submit) {
                submit();
                return;
            }
            Intent intent = new Intent(UploadIDActivity.this, ImageChooserActivity.class);
            intent.putExtra("img_request_num", 1);
            // The request code is the slot index: 0 for the licence, 1 for the ID card. The
            // chooser is asked for a single image.
            startActivityForResult(intent, v.getId() == R.id.tv_driving_license ? 0 : 1);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 0 and 1 are picture slots; any other code, a result other than
        // RESULT_OK, or missing data is ignored.
        if (resultCode != RESULT_OK || data == null || requestCode > 1) {
            return;
        }
        ArrayList<Image> files = data.getParcelableArrayListExtra("files");
        if (files == null || files.isEmpty()) {
            return;
        }
        // A final copy of the slot, so the upload callbacks, which run later, write into the slot
        // that started them.
        final int index = requestCode;
        mTvPictures[index].setText("上传中...");
        UploadRequest request = new UploadRequest(this, files.get(0).urlPath, new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                AttachmentDescriptor attachment = new AttachmentDescriptor();
                attachment.setContentType("image");
                // The uploaded file's URI becomes the attachment's content.
                attachment.setContentUri(response.getResponse().getUri());
                mAttachments[index] = attachment;
                mTvPictures[index].setText("已上传");
            }

            @Override
            public void onUploadFailed(UploadRequest request, String errorDescription) {
                // A failed upload leaves the slot's earlier attachment, if any, in place. Tapping
                // the label opens the chooser again.
                mTvPictures[index].setText("上传失败，点击重新上传");
            }
        });
        // The picture is compressed before it is uploaded.
        request.setNeedCompress(true);
        request.call();
    }

    private void submit() {
        // Both slots must hold a finished upload; a slot whose upload is still running is null.
        if (mAttachments[0] == null || mAttachments[1] == null) {
            ToastManager.showToastShort(this, "请上传行驶证和身份证照片");
            return;
        }
        Intent intent = getIntent();
        // The cached user's nick name, or null when no user is cached.
        String contactName = UserCacheSupport.get(this) == null ? null : UserCacheSupport.get(this).getNickName();
        // The owner is the current community. The lot and car series ids default to 0 when
        // missing, and the Long extras stay null when absent. The attachment list keeps slot
        // order, with the licence first.
        mHandler.requestParkingCard(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),
                intent.getLongExtra(KEY_PARKING_LOT_ID, 0), (Long) intent.getSerializableExtra(KEY_ORGANIZATION_ID),
                intent.getStringExtra(KEY_PLATE_NUMBER), intent.getStringExtra(KEY_ORGANIZATION_NAME), contactName,
                LocalPreferences.getAccount(this), intent.getLongExtra(KEY_CAR_SERIES_ID, 0), intent.getStringExtra(KEY_CAR_SERIES_NAME),
                intent.getStringExtra(KEY_CAR_BRAND), intent.getStringExtra(KEY_CAR_COLOR), intent.getStringExtra(KEY_CARD_TYPE_ID),
                (Long) intent.getSerializableExtra(KEY_ADDRESS_ID), (Long) intent.getSerializableExtra(KEY_INVOICE_TYPE),
                Arrays.asList(mAttachments));
    }
}
