/*
 * Shows the company list from ActivityCompanyUtils in a plain ListView and marks the company that
 * the caller passed in as JSON. Tapping a row returns that company as JSON under "result_data"
 * with RESULT_OK and finishes. Leaving by back sets no result here, so the caller gets the default
 * cancel.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.ActivityCompanyUtils;
import com.taltevo.android.modual.activity.adapter.ActivitySelectCompanyAdapter;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Picks one of the companies for the sign-up form; returns it as JSON under "result_data".
 */
public class ActivitySelectCompanyActivity extends BaseFragmentActivity {

    private static final String KEY_COMPANY = "key_company";

    /**
     * The adapter is kept as a field so the click listener can map a tapped position back to its
     * entity.
     */
    private ActivitySelectCompanyAdapter mAdapter;

    public static void actionActivityForResult(Activity activity, String companyJson, int requestCode) {
        Intent intent = new Intent(activity, ActivitySelectCompanyActivity.class);
        intent.putExtra(KEY_COMPANY, companyJson);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        // The list is loaded once on creation; nothing here refreshes it later.
        mAdapter = new ActivitySelectCompanyAdapter(this, ActivityCompanyUtils.getActivityCompanyList(this));
        // When parsing yields null, no row is marked as selected.
        ActivityCompanyEntity current = GsonHelper.fromJson(getIntent().getStringExtra(KEY_COMPANY), ActivityCompanyEntity.class);
        if (current != null) {
            // The selection is matched by id. For example, a typed name with id -3 marks the row
            // whose id is -3.
            mAdapter.setSelectCompanyId(current.getId());
        }
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // No header views are added to this ListView, so the click position is the adapter
                // position itself.
                data.putExtra("result_data", GsonHelper.toJson(mAdapter.getCompanyEntity(position)));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setTitle(R.string.activity_select_company);
    }
}
