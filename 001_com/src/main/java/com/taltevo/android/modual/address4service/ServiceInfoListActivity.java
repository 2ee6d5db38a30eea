/*
 * Lets the user pick a service address and hand it back to the calling screen, or delete custom
 * addresses while in edit mode. onCreate builds the views, then onPostCreate fills items with the
 * locally known certified company and family addresses and asks the server for the user's custom
 * addresses. onRestComplete swaps the custom section of items each time the list request returns,
 * and also removes a row after a delete request succeeds. items is the one list the adapter shows;
 * sceneAddressList and services are sections whose elements also sit in items. Selecting a
 * ServiceInfoItem calls result(), which returns its fields and finishes; an empty list opens the
 * claim screen instead.
 */
package com.taltevo.android.modual.address4service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address4service.adapter.ServiceInfoAdapter;
import com.taltevo.android.rest.address.DeleteServiceAddressRequest;
import com.taltevo.android.rest.user.GetUserRelateServiceAddressRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.DeleteServiceAddressCommand;
import com.taltevo.rest.openapi.UserServiceAddressDTO;
import com.taltevo.rest.user.GetUserRelateServiceAddressRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Both the list request and the delete request report back through the RestCallback methods below,
 * which tell them apart by the id set on each request.
 */
public class ServiceInfoListActivity extends BaseFragmentActivity implements RestCallback {

    ListView listView;
    private FrameLayout layoutContainer;
    private LinearLayout layoutClaim;

    private UiSceneView uiSceneView;
    ServiceInfoAdapter adapter;
    /**
     * Rows are the certified section first and then the custom section, each led by a
     * ServiceHeaderInfo row; every change here is followed by notifyDataSetChanged so the list
     * redraws.
     */
    private List<IServiceAddressItem> items = new ArrayList<>();
    private List<IServiceAddressItem> sceneAddressList = new ArrayList<>();//认证地址-当前场景
    /**
     * Its elements, header included, are the same objects added to items, so onRestComplete can
     * drop exactly the old custom rows with items.removeAll(services).
     */
    private List<IServiceAddressItem> services = new ArrayList<>();//自定义地址列表

    /**
     * Defaults from ServiceAddressUtils, used for certified rows and as the fallback when a server
     * address has no user name or phone.
     */
    private String name;
    private String cellphone;

    public static final String KEY_SERVICE_ADDRESS_ID = "service_address_id";
    public static final String KEY_SERVICE_ADDRESS = "service_address";
    public static final String KEY_SERVICE_ADDRESS_TAG = "service_address_tag";
    public static final String KEY_SERVICE_NAME = "key_service_name";
    public static final String KEY_SERVICE_CELLPHONE = "key_service_cellphone";

    /**
     * Request codes are matched in onActivityResult, while the REST ids are matched against
     * request.getId(), so equal values in the two groups do not clash.
     */
    private static final int REQUEST_CODE_CLAIM_SERVICE_ADDRESS = 1;
    private static final int REQUEST_CODE_ADDRESS_NULL = 2;
    private static final int REST_ID_SERVICE_ADDRESS_LIST = 1;
    private static final int REST_ID_SERVICE_ADDRESS_DELETE = 2;

    /**
     * Taps on the row whose targetId equals this value are ignored; it is 0 when the screen was
     * opened without an id.
     */
    private long curAddressId;
    boolean isEditMode = false;//默认是选择模式

    public static Intent buildIntent(Activity activity) {
        return new Intent(activity, ServiceInfoListActivity.class);
    }

    /**
     * Use this overload so the list can mark the current address and ignore taps on it.
     */
    public static Intent buildIntent(Activity activity, long curAddressId) {
        Intent intent = new Intent(activity, ServiceInfoListActivity.class);
        intent.putExtra(KEY_SERVICE_ADDRESS_ID, curAddressId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info_list);
        initViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // initData runs here, after onCreate's initViews, because it needs listView and
        // uiSceneView to exist already.
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_done, menu);
        // invalidateOptionsMenu in onOptionsItemMildSelected makes this run again, so the title
        // always shows the action that the next press performs.
        if (isEditMode) {
            menu.findItem(R.id.menu_action_done).setTitle("完成");
        } else {
            menu.findItem(R.id.menu_action_done).setTitle("编辑");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == R.id.menu_action_done) {
            // The adapter gets the new mode too, so its rows can change with it; onMildItemClick
            // also checks this flag.
            isEditMode = !isEditMode;
            invalidateOptionsMenu();//更新menu
            if (null != adapter) {
                adapter.setEditMode(isEditMode);
            }
        } else {
            ret = super.onOptionsItemMildSelected(item);
        }
        return ret;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        layoutClaim = (LinearLayout) findViewById(R.id.layout_claim);
        layoutClaim.setOnClickListener(mMildClickListener);
        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        // UiSceneView wraps the list and is placed in layoutContainer; a retry reloads only the
        // server list, because the certified rows are already in items.
        uiSceneView = new UiSceneView(this, listView);
        uiSceneView.setOnRetryListener(new UiSceneView.OnUiSceneRetryListener() {
            @Override
            public void onUiSceneRetry() {
                loadServiceAddress();
            }
        });
        layoutContainer.addView(uiSceneView.getView());
    }

    private void initData() {
        curAddressId = getIntent().getLongExtra(KEY_SERVICE_ADDRESS_ID, 0L);

        // The adapter is given items itself, which is why later edits to items are followed only
        // by notifyDataSetChanged.
        adapter = new ServiceInfoAdapter(this, items, onItemDelete);
        adapter.setCurAddressId(curAddressId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnMildItemClickListener);

        name = ServiceAddressUtils.getDefaultName(this);
        cellphone = ServiceAddressUtils.getDefaultPhone(this);
        sceneAddressList.addAll(ServiceAddressUtils.getSenceCompanyAddress(this, name, cellphone));
        sceneAddressList.addAll(ServiceAddressUtils.getSenceFamilyAddress(this, name, cellphone));
        // The header goes in only when at least one certified address exists; one company and one
        // family address give three rows: header, company, family.
        if (sceneAddressList.size() > 0) {//存在公司或家庭认证
            sceneAddressList.add(0, new ServiceHeaderInfo("认证地址", "*认证地址不可编辑"));
        }
        items.addAll(sceneAddressList);
        adapter.notifyDataSetChanged();

        //加载服务器
        loadServiceAddress();
    }

    /**
     * 查看服务地址列表
     */
    private void loadServiceAddress() {
        uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        GetUserRelateServiceAddressRequest request = new GetUserRelateServiceAddressRequest(this);
        request.setId(REST_ID_SERVICE_ADDRESS_LIST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 点击事件
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header rows are not ServiceInfoItem, so taps on them fall through and do nothing.
            IServiceAddressItem item = (IServiceAddressItem) adapter.getItem(position);
            if (item instanceof ServiceInfoItem) {
                if (isEditMode) return;
                ServiceInfoItem curItem = (ServiceInfoItem) item;
                if (curItem.targetId == curAddressId) {//点击当前地址
                    return;
                }
                // The tag extra is always empty when a row is chosen here.
                result(curItem.name, curItem.cellphone, curItem.address, curItem.targetId, "");
            }
        }
    };

    /**
     * 删除服务地址
     */
    private void deleteServiceAddress(ServiceInfoItem item) {
        DeleteServiceAddressCommand command = new DeleteServiceAddressCommand();
        command.setId(item.targetId);
        DeleteServiceAddressRequest request = new DeleteServiceAddressRequest(this, command);
        // The item rides on the request so that onRestComplete can find which row to remove once
        // the server confirms.
        request.setServiceInfoItem(item);
        request.setId(REST_ID_SERVICE_ADDRESS_DELETE);
        request.setRestCallback(this);
        executeRequest(request.call());
        // hideProgress is called in both onRestComplete and onRestError for this request id, so
        // the dialog closes on success and on failure.
        showProgress();
    }

    /**
     * 删除地址，提示框
     */
    ServiceInfoAdapter.OnItemDelete onItemDelete = new ServiceInfoAdapter.OnItemDelete() {
        @Override
        public void onDelete(final ServiceInfoItem serviceInfoItem) {
            // Nothing is shown for a null item; otherwise deletion starts only from the positive
            // button.
            if (serviceInfoItem == null) return;
            AlertDialog dialog = new AlertDialog.Builder(ServiceInfoListActivity.this).setTitle("提示")
                    .setMessage("确定删除该地址？")
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteServiceAddress(serviceInfoItem);

                        }
                    }).create();
            dialog.show();
        }
    };

    /**
     * 返回数据、关闭页面
     */
    final void result(String name, String cellphone, String addressName, long targetId, String addressTag) {
        Intent intent = new Intent();
        intent.putExtra(KEY_SERVICE_NAME, name);
        intent.putExtra(KEY_SERVICE_CELLPHONE, cellphone);
        intent.putExtra(KEY_SERVICE_ADDRESS, addressName);
        intent.putExtra(KEY_SERVICE_ADDRESS_ID, targetId);
        intent.putExtra(KEY_SERVICE_ADDRESS_TAG, addressTag);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_SERVICE_ADDRESS_LIST:
                uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                // Removing the previous custom rows before adding new ones keeps the certified
                // section and stops repeated loads, such as retry or a new claim, from showing the
                // custom rows twice.
                items.removeAll(services);
                services.clear();
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                GetUserRelateServiceAddressRestResponse restResponse = (GetUserRelateServiceAddressRestResponse) response;
                final List<UserServiceAddressDTO> list = restResponse.getResponse();
                if (null != list && list.size() > 0) {
                    for (UserServiceAddressDTO dto : list) {
                        String txtName = "";
                        // A missing name or phone from the server falls back to the defaults read
                        // in initData.
                        if (null == dto.getUserName()) {
                            txtName = name;
                        } else {
                            txtName = dto.getUserName();
                        }

                        String txtPhone = "";
                        if (null == dto.getCallPhone()) {
                            txtPhone = cellphone;
                        } else {
                            txtPhone = dto.getCallPhone();
                        }
                        String txtAddress = dto.getAddress();
                        ServiceInfoItem item = new ServiceInfoItem(txtName, txtPhone, txtAddress, 1, dto.getId());
                        services.add(item);
                    }
                    if (services.size() > 0) {
                        services.add(0, new ServiceHeaderInfo("自定义地址", ""));
                    }
                    items.addAll(services);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Neither certified nor custom addresses exist: the claim screen opens with
                // REQUEST_CODE_ADDRESS_NULL and no transition animation, and its outcome is
                // handled in onActivityResult.
                if (items.size() == 0) {
                    ServiceAddressClaimActivity.actionForResult(this, REQUEST_CODE_ADDRESS_NULL);
                    uiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    overridePendingTransition(0, 0);
                }
                break;
            case REST_ID_SERVICE_ADDRESS_DELETE:
                hideProgress();
                ServiceInfoItem currentItem = ((DeleteServiceAddressRequest) request).getItem();
                if (null == currentItem) return true;
                // index is taken before the removal, so after it index-1 is the row just above the
                // deleted one.
                int index = items.indexOf(currentItem);
                items.remove(currentItem);
                //删除标题
                index -= 1;
                // The row above is removed only when it is a header now followed by the end of the
                // list or another header. With [H1, A, H2, B], deleting B leaves H2 last, so H2
                // goes; deleting A puts H1 right before H2, so H1 goes. If the item was not found,
                // index becomes -2 and nothing is removed.
                if (index >= 0 && index < items.size() && items.get(index) instanceof ServiceHeaderInfo
                        && (index + 1 >= items.size() || items.get(index + 1) instanceof ServiceHeaderInfo)) {
                    items.remove(index);
                }
                // Here the empty state is only shown; the claim screen is not opened as it is
                // after loading.
                if (items.size() == 0) {
                    uiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }

                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        switch (request.getId()) {
            case REST_ID_SERVICE_ADDRESS_LIST:
                // When the certified rows exist they stay visible as a success state; with nothing
                // to show, the failed state offers the retry set in initViews.
                if (sceneAddressList.size() > 0) {
                    uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                } else {
                    uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                // Every branch of this method returns false.
                return false;
            case REST_ID_SERVICE_ADDRESS_DELETE:
                hideProgress();
                return false;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including a cancelled claim from the
        // layout_claim entry, except for the claim screen opened on an empty list.
        if (resultCode != RESULT_OK && requestCode != REQUEST_CODE_ADDRESS_NULL) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CLAIM_SERVICE_ADDRESS:
                // A claim result without data is ignored; otherwise the server list is reloaded to
                // include the new address.
                if (null == data) return;
                loadServiceAddress();
                break;
            case REQUEST_CODE_ADDRESS_NULL://跳转到地址认证,若认证了地址，数据回填到页面中；否则，退出选择页面
                // Per the existing rule, this screen closes as cancelled when the claim screen
                // was cancelled or returned no data.
                if (resultCode == RESULT_OK && null != data) {
                    loadServiceAddress();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                    // Closing without animation matches the claim screen having been opened
                    // without one.
                    overridePendingTransition(0, 0);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, so a caller never sees a result from a screen left
        // without a choice.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // layout_claim is the only view given this listener; its result arrives under
            // REQUEST_CODE_CLAIM_SERVICE_ADDRESS.
            switch (v.getId()) {
                case R.id.layout_claim:
                    ServiceAddressClaimActivity.actionForResult(ServiceInfoListActivity.this, REQUEST_CODE_CLAIM_SERVICE_ADDRESS);
                    break;
            }
        }
    };
}
