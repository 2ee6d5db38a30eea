package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.modual.address.model.Address;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The editable map picker, started for a result: the place it confirms comes back as the
 * Serializable extra "key_poi_info".
 */
public class LocateByMapActivity extends LocateAddressActivity {

    public static final String KEY_POI_INFO = "key_poi_info";

    public static Intent buildIntent(Context context, String cityName, String keyword) {
        Intent intent = new Intent(context, LocateByMapActivity.class);
        intent.putExtras(buildBundle(cityName, keyword, null, null));
        return intent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        Intent data = new Intent();
        data.putExtra(KEY_POI_INFO, address);
        setResult(RESULT_OK, data);
    }
}
