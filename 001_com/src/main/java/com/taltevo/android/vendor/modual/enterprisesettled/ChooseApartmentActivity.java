/*
 * Lets the user pick an apartment in one building and returns it as JSON under the "address" extra
 * with RESULT_OK. onCreate wires the search box and list, then asks the server for the building's
 * apartments. It records the request's api key in mApiKey. Every keyword search afterwards reads
 * ApartmentCache under that key instead of calling the server again, and a failed request while
 * offline reads the same cache. mApartmentList is the one list the adapter shows, so each load
 * clears and refills it and then notifies the adapter.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.ApartmentCache;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.ChooseApartmentAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseIssuerApartmentsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.techpark.expansion.EntryListLeaseIssuerApartmentsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerApartmentsCommand;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 选择房源
 */
public class ChooseApartmentActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extra key for the building id, written by actionActivity and read back in onCreate.
     */
    private static final String EXTRA_BUILDING_ID = "buildingId";

    private ListView mListView;
    private CleanableEditText mEtKeyword;
    private InputMethodManager mImm;
    /**
     * Stays null until the user edits the box or presses search, so an early offline failure
     * searches the cache with a null keyword.
     */
    private String mKeyword;
    private List<AddressDTO> mApartmentList = new ArrayList<>();
    private ChooseApartmentAdapter mAdapter;
    /**
     * Key of the apartment request sent in onCreate; loadData passes it to ApartmentCache, so
     * searches depend on it being set first.
     */
    private String mApiKey;

    /**
     * The context must be an Activity, because the cast is needed for startActivityForResult. The
     * caller gets the result under CHOOSE_APARTMENT_REQUEST_CODE.
     */
    public static void actionActivity(Context context, Long buildingId) {
        Intent intent = new Intent(context, ChooseApartmentActivity.class);
        intent.putExtra(EXTRA_BUILDING_ID, buildingId);
        ((Activity) context).startActivityForResult(intent, Constant.CHOOSE_APARTMENT_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_apartment);

        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        // Null when the extra is missing, and it is then passed on to the command unchanged.
        Long buildingId = (Long) intent.getSerializableExtra(EXTRA_BUILDING_ID);

        mEtKeyword = (CleanableEditText) findViewById(R.id.txt_search);
        mEtKeyword.setHint("搜索");
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box becomes "", not null, so clearing the text also runs a cache
                // search.
                mKeyword = !TextUtils.isEmpty(s) ? s.toString() : "";
                loadData(mKeyword);
            }
        });
        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mImm != null) {
                        mImm.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS
                        );
                    }
                    // The search action trims the text, but the text watcher above keeps spaces,
                    // so " a" is searched as typed until search is pressed.
                    mKeyword = mEtKeyword.getText().toString().trim();
                    if (Utils.isNullString(mKeyword)) {
                        ToastManager.showToastShort(ChooseApartmentActivity.this, "请输入搜索内容");
                        // Returning false on an empty query leaves the key event unconsumed after
                        // the toast.
                        return false;
                    }

                    loadData(mKeyword);
                    return true;
                }
                return false;
            }
        });

        mListView = (ListView) findViewById(R.id.list_view);
        mAdapter = new ChooseApartmentAdapter(mApartmentList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mApartmentList directly, because that same list object was
                // handed to the adapter.
                AddressDTO addressDTO = mApartmentList.get(position);
                if (addressDTO == null) {
                    return;
                }
                // Return the chosen apartment to the caller
                Intent data = new Intent();
                // The DTO is sent as a JSON string; ChooseBuildingActivity forwards this intent
                // unchanged to its own caller.
                data.putExtra("address", GsonHelper.toJson(addressDTO));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        listLeaseIssuerApartments(buildingId);
    }


    /**
     * Rebuilds the visible list from ApartmentCache for mApiKey and the keyword. A null or empty
     * search result leaves the list empty instead of keeping old rows.
     */
    private void loadData(String keyword) {
        List<AddressDTO> apartments = ApartmentCache.searchApartment(this, mApiKey, keyword);
        mApartmentList.clear();
        if (CollectionUtils.isNotEmpty(apartments)) {
            mApartmentList.addAll(apartments);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the command from the current community, the app namespace and the building id. The
     * organization id comes from the scene entity content parsed as OrganizationDTO, and it is set
     * only when that id is non-null.
     */
    private void listLeaseIssuerApartments(Long buildingId) {
        OrganizationDTO organizationDTO = GsonHelper.fromJson(SceneHelper.getEntityContent(), OrganizationDTO.class);

        ListLeaseIssuerApartmentsCommand cmd = new ListLeaseIssuerApartmentsCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setBuildingId(buildingId);
        if (organizationDTO.getId() != null) {
            cmd.setOrganizationId(organizationDTO.getId());
        }

        ListLeaseIssuerApartmentsRequest request = new ListLeaseIssuerApartmentsRequest(this, cmd);
        // Captured before the request runs so that loadData, called from the callbacks, reads the
        // cache under this request's key.
        mApiKey = request.getApiKey();
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        EntryListLeaseIssuerApartmentsRestResponse entryRestResponse = (EntryListLeaseIssuerApartmentsRestResponse) response;
        List<AddressDTO> apartments = entryRestResponse.getResponse();

        if (!TextUtils.isEmpty(mKeyword)) {
            // A keyword is already entered, so keep the list filtered by it.
            loadData(mKeyword);
        } else if (CollectionUtils.isNotEmpty(apartments)) {
            // Results replace what is already in the list.
            mApartmentList.clear();
            mApartmentList.addAll(apartments);
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING and DONE need no action; only FAILED can change the list.
        switch (state) {
            case RUNNING:
                break;
            case DONE:
                break;
            case FAILED:
                // Offline: fall back to the cached apartments
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    // This reads the cache under the same key the failed request used, filtered
                    // by the keyword already entered.
                    loadData(mKeyword);
                }
                break;
            default:
                break;
        }
    }
}
