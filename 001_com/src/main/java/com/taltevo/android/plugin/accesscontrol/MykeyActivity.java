/*
 * Loads the user's door keys with ListAesUserKeyRequest and lists them through an inline adapter
 * backed by mKeys. A UiSceneView added over the list shows the loading, empty and failed states.
 * The activity is the request's RestCallback: onRestComplete refills mKeys and picks EMPTY or
 * LOADING_SUCCESS, and onRestError shows the failed state. Tapping a key asks whether to share by
 * app or by SMS, then opens AuthorizeActivity for that key's door. The menu item opens the grant
 * history.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.plugin.accesscontrol.rest.ListAesUserKeyRequest;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.ListAesUserKeyRestResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的钥匙: the user's door keys; a key's door can be shared with others (by app or by SMS), and
 * the menu leads to the history of those grants.
 */
public class MykeyActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * One formatter shared by all rows; it is only used from getView on the UI thread, because
     * SimpleDateFormat is not thread-safe.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * The adapter's only data source; it is refilled in place, never replaced, so the adapter and
     * the click handler always see the same list.
     */
    private final List<AesUserKeyDTO> mKeys = new ArrayList<>();
    private UiSceneView mUiSceneView;
    /**
     * Kept so onRestComplete can call notifyDataSetChanged after refilling mKeys.
     */
    private BaseAdapter mAdapter;

    /** The context must be an Activity, for the transition. */
    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, MykeyActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_mykey);
        setTitle("我的钥匙");
        ListView listView = (ListView) findViewById(R.id.listView);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mKeys.size();
            }

            @Override
            public AesUserKeyDTO getItem(int position) {
                return mKeys.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Item ids are simply positions; rows have no stable id.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the ListView offers one, otherwise inflates a new
                // row.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(MykeyActivity.this).inflate(R.layout.item_accesscontrol_mykey, parent, false);
                // A key with no door name shows its hardware id. A key with no expiry shows 长期有效;
                // otherwise it shows 有效期至 followed by the time formatted as yyyy-MM-dd HH:mm.
                AesUserKeyDTO key = getItem(position);
                ((TextView) view.findViewById(R.id.tv_door_name)).setText(key.getDoorName() != null ? key.getDoorName() : key.getHardwareId());
                ((TextView) view.findViewById(R.id.tv_validity)).setText(key.getExpireTimeMs() == null ? "长期有效"
                        : "有效期至 " + mDateFormat.format(key.getExpireTimeMs()));
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mKeys directly, the same list that getItem reads.
                chooseAuthorizeType(mKeys.get(position));
            }
        });
        // The scene view is built around listView, and its own view is added into top_layout,
        // where it shows the loading, empty and failed states.
        mUiSceneView = new UiSceneView(this, listView);
        mUiSceneView.setEmptyMsg("您还没有门禁钥匙");
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setEmptyImage(R.drawable.img_loading_success_but_empty);
        mUiSceneView.setFailedImage(R.drawable.img_loading_success_but_empty);
        // With retry off, loadData runs only from onCreate, so a failed load stays failed until
        // the screen is opened again.
        mUiSceneView.setRetryOnFailEnable(false);
        ((FrameLayout) findViewById(R.id.top_layout)).addView(mUiSceneView.getView());
        loadData();
    }

    private void loadData() {
        // Loading is shown first; onRestComplete or onRestError replaces it.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        ListAesUserKeyRequest request = new ListAesUserKeyRequest(this);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Dialog item 0 maps to AUTHORIZE_TYPE_APP and item 1 to AUTHORIZE_TYPE_SMS; a key with a null
     * door id is passed as door 0.
     */
    final void chooseAuthorizeType(final AesUserKeyDTO key) {
        new AlertDialog.Builder(this).setTitle("授权方式")
                .setItems(new String[]{"APP授权", "短信授权"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AuthorizeActivity.actionActivity(MykeyActivity.this,
                                which == 0 ? AuthorizeActivity.AUTHORIZE_TYPE_APP : AuthorizeActivity.AUTHORIZE_TYPE_SMS,
                                key.getDoorId() == null ? 0 : key.getDoorId(), key.getDoorName());
                    }
                }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accesscontrol_mykey, menu);
        return true;
    }

    /**
     * Only the history item is handled here; any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_record) {
            AuthorizerecordActivity.actionActivity(this);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Cleared first so that a response with no keys leaves an empty list instead of the old
        // entries.
        mKeys.clear();
        ListAesUserKeyRestResponse restResponse = (ListAesUserKeyRestResponse) response;
        // Each level of the response may be null; any null leaves the list empty.
        if (restResponse != null && restResponse.getResponse() != null && restResponse.getResponse().getAesUserKeys() != null) {
            mKeys.addAll(restResponse.getResponse().getAesUserKeys());
        }
        mAdapter.notifyDataSetChanged();
        // The state follows the refilled list: zero keys shows 您还没有门禁钥匙, and one or more shows the
        // list.
        mUiSceneView.updateUIStatus(mKeys.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // With retry disabled, the failed state stays until the screen is opened again.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
