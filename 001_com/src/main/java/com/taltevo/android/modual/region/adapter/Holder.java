/*
 * Caches the section title view and the entry text view of a row inflated by the section list
 * adapter.
 */
package com.taltevo.android.modual.region.adapter;

import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;

class Holder {
    TextView tvDisplayName;
    TextView tvCityName;

    public Holder(View view) {
        this.tvDisplayName = (TextView) view.findViewById(R.id.tv_section_name);
        this.tvCityName = (TextView) view.findViewById(android.R.id.text1);
    }
}
