package com.taltevo.android.editor;

import android.os.Bundle;

import com.taltevo.android.forum.activity.AddTagActivity;

/**
 * Tag picker of the EditTag row: the hot-tag screen, started with the row's own extras. It
 * returns the chosen tag under the same keys ("KEY_TAG", "KEY_IS_CUSTOM").
 */
public class TagsAddActivity extends AddTagActivity {

    public static final String IS_ENABLE_CUSTOM = "is_enable_custom";
    public static final String EXTRA_SELECTED_TAG = "extra_selected_tag";
    public static final String SERVICE_TYPE = "service_type";
    public static final String EXTRA_CUSTOMER_TAGS = "extra_customer_tags";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIntent(buildIntent(this, getIntent().getStringExtra(EXTRA_CUSTOMER_TAGS), getIntent().getStringExtra(SERVICE_TYPE)));
        super.onCreate(savedInstanceState);
    }
}
