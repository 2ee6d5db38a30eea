/*
 * Lists the communities passed in the intent as JSON and activates the lock at the given address
 * under the one the user taps. A tap starts ActiveActivity with the community owner type code and
 * that community's id, then closes this picker.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.plugin.accesscontrol.model.AccessCategory;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.DoorAccessOwnerType;

import java.util.ArrayList;

/**
 * Picks the community a new lock belongs to, then opens its activation.
 */
public class AccessGroupingActivity extends BaseFragmentActivity {
    /**
     * Extra keys shared by actionActivity and onCreate; renaming one breaks the other.
     */
    private static final String KEY_DEVICE_ADDRESS = "key_device_address";
    private static final String KEY_CATEGORIES = "key_categories";

    private String mDeviceAddress;
    private ArrayList<AccessCategory> mCategories;

    /**
     * The context must be an Activity, for the transition. level is the depth of the list shown;
     * only the top level (0), the communities, exists.
     */
    public static void actionActivity(Context context, String macAddress, int level, ArrayList<AccessCategory> categories) {
        Intent intent = new Intent(context, AccessGroupingActivity.class);
        intent.putExtra(KEY_DEVICE_ADDRESS, macAddress);
        // The list travels as a Gson string and is parsed back in onCreate with a TypeToken for
        // ArrayList<AccessCategory>.
        intent.putExtra(KEY_CATEGORIES, GsonHelper.toJson(categories));
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_grouping);
        setTitle("选择门禁所属项目");
        mDeviceAddress = getIntent().getStringExtra(KEY_DEVICE_ADDRESS);
        mCategories = GsonHelper.fromJson(getIntent().getStringExtra(KEY_CATEGORIES),
                new TypeToken<ArrayList<AccessCategory>>() {}.getType());
        // A missing or unparsable extra gives an empty list instead of null, so the loop below and
        // the click handler need no null checks.
        if (mCategories == null) {
            mCategories = new ArrayList<>();
        }
        // names is filled in the same order as mCategories, so a row position indexes mCategories
        // directly.
        ArrayList<String> names = new ArrayList<>();
        for (AccessCategory category : mCategories) {
            names.add(category.getName());
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AccessCategory category = mCategories.get(position);
                // A null category id is sent as 0; for example, a tap on row 2 activates the lock
                // under the third community's id.
                ActiveActivity.actionActivity(AccessGroupingActivity.this, mDeviceAddress,
                        DoorAccessOwnerType.COMMUNITY.getCode(), category.getId() == null ? 0 : category.getId());
                // Finishing here takes the picker off the back stack, so Back from activation does
                // not return to it.
                finish();
            }
        });
    }
}
