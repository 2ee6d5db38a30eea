/*
 * Shows a card application's vehicle details read-only: actionActivity puts the application JSON
 * into the intent, and onCreate parses it with GsonHelper, fills the plate, owner, phone and car
 * text fields, then adds one network image per attachment below them.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.AttachmentDescriptor;
import com.taltevo.rest.parking.ParkingCardRequestDTO;

/**
 * The vehicle information of a card application (the electronic driving licence): plate, owner,
 * car and the uploaded pictures. The application comes as ParkingCardRequestDTO JSON.
 */
public class VerifyInfoActivity extends BaseFragmentActivity {
    private static final String KEY_JSON = "json";

    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, VerifyInfoActivity.class);
        intent.putExtra(KEY_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_info);
        setTitle("电子行驶证");

        // When the extra is missing or does not parse to a DTO, the screen stays on its bare
        // layout and nothing is filled in.
        ParkingCardRequestDTO dto = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON), ParkingCardRequestDTO.class);
        if (dto == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_plate_number)).setText(dto.getPlateNumber());
        ((TextView) findViewById(R.id.tv_user_name)).setText(dto.getPlateOwnerName());
        ((TextView) findViewById(R.id.tv_mobile)).setText(dto.getPlateOwnerPhone());
        // Each present part except the colour is followed by a space, so brand "A", no series and
        // colour "Red" give "A Red", while brand "A" alone gives "A " with a trailing space.
        String brand = (Utils.isNullString(dto.getCarBrand()) ? "" : dto.getCarBrand() + " ")
                + (Utils.isNullString(dto.getCarSerieName()) ? "" : dto.getCarSerieName() + " ")
                + (Utils.isNullString(dto.getCarColor()) ? "" : dto.getCarColor());
        ((TextView) findViewById(R.id.tv_brand)).setText(brand);
        // Without attachments the text fields are already set and only the image list is skipped.
        if (dto.getAttachments() == null) {
            return;
        }
        LinearLayout layoutImages = (LinearLayout) findViewById(R.id.layout_images);
        // Images are two thirds as tall as the screen is wide; on a 1080-pixel-wide display each
        // one is 720 pixels high and full width.
        int height = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        for (AttachmentDescriptor attachment : dto.getAttachments()) {
            NetworkImageView imageView = new NetworkImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);
            layoutImages.addView(imageView, lp);
            // Each image sits below the previous one, with the medium spacing as its top margin,
            // and loads its attachment's content URL.
            RequestManager.applyPortrait(imageView, attachment.getContentUrl());
        }
    }
}
