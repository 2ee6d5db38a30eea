/*
 * Shows the current user's organization addresses as a multiple-choice list and returns the ids of
 * the checked ones. The list is filled only when the REST response arrives in onRestComplete,
 * which also checks the rows whose ids came in the start intent. The confirm menu item then reads
 * the checks by position against mAddresses. Before the response arrives, confirming returns an
 * empty id list.
 */
package com.taltevo.android.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.editor.rest.ListUserRelatedOrganizationAddressesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.OrgAddressDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one or more addresses of the user's organizations; the chosen ids go back under
 * CHOOSED_ADDRESSIDS.
 */
public class ChooseOrgAddressActivity extends BaseFragmentActivity implements RestCallback {

    public static final int REQUEST_CODE = 1101;
    /**
     * The same key carries an ArrayList of Long ids both ways: the preselection in the start
     * intent and the result in the returned data.
     */
    public static final String CHOOSED_ADDRESSIDS = "choosed_address_ids";

    private ListView mListView;
    /**
     * Row i of the list view is element i of this list, since the adapter is built from it in
     * order; the index lookups in both callbacks rely on that.
     */
    private List<OrgAddressDTO> mAddresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setContentView(mListView);

        ListUserRelatedOrganizationAddressesCommand cmd = new ListUserRelatedOrganizationAddressesCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        // The request is scoped to the build's namespace and the cached user's id.
        cmd.setUserId(UserCacheSupport.get(this).getId());
        ListUserRelatedOrganizationAddressesRequest request = new ListUserRelatedOrganizationAddressesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_confirm, 0, R.string.button_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_confirm) {
            return super.onOptionsItemMildSelected(item);
        }
        // Example: with three addresses and rows 0 and 2 checked, ids holds the first and third
        // address ids.
        ArrayList<Long> ids = new ArrayList<>();
        for (int i = 0; i < mAddresses.size(); i++) {
            if (mListView.isItemChecked(i)) {
                ids.add(mAddresses.get(i).getAddressId());
            }
        }
        Intent data = new Intent();
        data.putExtra(CHOOSED_ADDRESSIDS, ids);
        setResult(RESULT_OK, data);
        finish();
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<OrgAddressDTO> list = ((ListUserRelatedOrganizationAddressesRestResponse) response).getResponse();
        // A null list becomes empty, so the loops below and the confirm handler see zero rows.
        mAddresses = list == null ? new ArrayList<OrgAddressDTO>() : list;
        List<String> names = new ArrayList<>();
        for (OrgAddressDTO dto : mAddresses) {
            names.add(dto.getAddress());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        @SuppressWarnings("unchecked")
        List<Long> chosen = (List<Long>) getIntent().getSerializableExtra(CHOOSED_ADDRESSIDS);
        // Without a preselection no row is checked; contains matches the boxed ids by equals.
        for (int i = 0; chosen != null && i < mAddresses.size(); i++) {
            mListView.setItemChecked(i, chosen.contains(mAddresses.get(i).getAddressId()));
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // No rows are shown on error, and the list stays empty.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
