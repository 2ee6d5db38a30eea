/*
 * Receives card types as JSON together with a tip, the lot JSON and a plate number, and shows the
 * type names in a list. A tap hands the lot and plate on unchanged to ApplyCardActivity with the
 * chosen type's id, then closes this screen.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.ApplyCardActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of several card types of a lot, then opens the apply form with it.
 */
public class ApplyCardChooseActivity extends BaseFragmentActivity {
    private static final String KEY_CARD_TYPES = "cardTypes";
    private static final String KEY_CARD_TYPE_TIP = "cardTypeTip";
    private static final String KEY_PARKING_LOT = "parkingLot";
    private static final String KEY_PLATE_NUMBER = "plateNumber";

    /**
     * Kept in the same order as the list rows, so a row position indexes straight into it.
     */
    private List<ParkingCardRequestTypeDTO> mCardTypes;

    public static void actionActivity(Context context, String cardTypesJson, String cardTypeTip, String parkingLotJson, String plateNumber) {
        Intent intent = new Intent(context, ApplyCardChooseActivity.class);
        intent.putExtra(KEY_CARD_TYPES, cardTypesJson);
        intent.putExtra(KEY_CARD_TYPE_TIP, cardTypeTip);
        intent.putExtra(KEY_PARKING_LOT, parkingLotJson);
        intent.putExtra(KEY_PLATE_NUMBER, plateNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card_choose);
        setTitle("选择月卡类型");

        // The TypeToken gives Gson the generic list type, which a plain class literal cannot
        // carry.
        mCardTypes = GsonHelper.fromJson(getIntent().getStringExtra(KEY_CARD_TYPES),
                new TypeToken<List<ParkingCardRequestTypeDTO>>() {}.getType());
        // A missing or unparsable extra becomes an empty list, so the name loop and the adapter
        // still work and the screen shows no rows.
        if (mCardTypes == null) {
            mCardTypes = new ArrayList<>();
        }
        TextView tvTip = (TextView) findViewById(R.id.tv_card_type_tip);
        String tip = getIntent().getStringExtra(KEY_CARD_TYPE_TIP);
        // The tip view is hidden when no tip, or an empty one, was passed.
        if (TextUtils.isEmpty(tip)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setText(tip);
        }

        List<String> names = new ArrayList<>();
        for (ParkingCardRequestTypeDTO dto : mCardTypes) {
            names.add(dto.getCardTypeName());
        }
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lot and plate extras are read from this screen's intent at tap time rather
                // than kept in fields.
                ApplyCardActivity.actionActivity(ApplyCardChooseActivity.this, getIntent().getStringExtra(KEY_PARKING_LOT),
                        getIntent().getStringExtra(KEY_PLATE_NUMBER), mCardTypes.get(position).getCardTypeId());
                // Finishing here means that going back from the apply form skips this chooser.
                finish();
            }
        });
    }
}
