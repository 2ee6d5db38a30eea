/*
 * Lists the organization's addresses, handed over as JSON, and returns the one tapped. The caller
 * starts it with actionActivityForResult. The rows show the building and apartment names joined
 * together, and the result carries the address id and that same text.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.organization.OrgAddressDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the organization's addresses; returns its id under "id" and its name under
 * "addressName".
 */
public class AddressChooseActivity extends BaseFragmentActivity {
    private static final String KEY_ADDRESSES = "addresses";

    /**
     * The list travels in the intent as a JSON string, so OrgAddressDTO must round-trip through
     * GsonHelper.
     */
    public static void actionActivityForResult(Activity activity, List<OrgAddressDTO> addresses, int requestCode) {
        Intent intent = new Intent(activity, AddressChooseActivity.class);
        intent.putExtra(KEY_ADDRESSES, GsonHelper.toJson(addresses));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);
        setTitle("选择门牌");
        // The TypeToken keeps the element type, so Gson builds OrgAddressDTO items and not generic
        // maps.
        final List<OrgAddressDTO> addresses = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ADDRESSES),
                new TypeToken<List<OrgAddressDTO>>() {}.getType());
        final List<String> names = new ArrayList<>();
        for (OrgAddressDTO dto : addresses) {
            // The two names are joined with no separator; for example, "Block A" and "1201" give
            // "Block A1201". This text is also what comes back as addressName.
            names.add(dto.getBuildingName() + dto.getApartmentName());
        }
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // names and addresses share indexes, so one position picks both the id and its
                // label.
                data.putExtra("id", addresses.get(position).getAddressId());
                data.putExtra("addressName", names.get(position));
                // RESULT_OK together with finish() delivers the data to the caller's
                // onActivityResult under its own request code.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
