/*
 * Lists the current community's enterprises page by page, optionally filtered by building name.
 * Paging works by anchor: loadData sends mPageAnchor, onRestComplete appends the page and stores
 * the next anchor, and onScroll asks for more when a user drag reaches the bottom, gated by the
 * footer's state. The filter menu opens CommBuildingChoosenFragment with the current building
 * name; onActivityResult stores the chosen name, resets the anchor to null and reloads, which
 * makes onRestComplete drop the old rows. Tapping a row opens EnterpriseDetailsActivity with that
 * row's DTO serialized to JSON.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.techpark.entry.ListEnterpriseDetailsRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communityenterprise.adapter.CommEnterpriseAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.expansion.EnterpriseDetailDTO;
import com.taltevo.rest.techpark.expansion.EntryListEnterpriseDetailsRestResponse;
import com.taltevo.rest.techpark.expansion.ListEnterpriseDetailCommand;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@Router(value = {"park-service/enterprises"}, stringParams = { "displayName" })
public class CommunityEnterprisesActivity extends BaseFragmentActivity implements RestCallback, AbsListView.OnScrollListener {
    // Id set on the list request; it is the only request this activity issues.
    private static final int REST_ID_LOAD_LIST = 0x01;

    // Matched in onActivityResult; it shares the value 1 with REST_ID_LOAD_LIST, but the two are
    // used in separate places.
    private static final int REQUEST_CODE_BUILDING = 0x01;

    private ListView mListView;
    private CommEnterpriseAdapter mAdapter;

    private List<EnterpriseDetailDTO> mDtos = new ArrayList<>();
    // Null until a building is picked; afterwards it may hold the "all" string, and it is also
    // passed to the picker as the checked name.
    private String mBuildingName = null;
    private LoadingFooter mLoadingFooter;
    private Long mPageAnchor = null;
    private boolean isUserOperation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_enterprise);

        if (null != getSupportActionBar()) {
            // The inherited mActionBarTitle wins when Utils.isNullString rejects it as empty;
            // otherwise the fixed park_enterprise title is shown.
            if(Utils.isNullString(mActionBarTitle)) {
                getSupportActionBar().setTitle(R.string.park_enterprise);
            } else {
                getSupportActionBar().setTitle(mActionBarTitle);
            }
        }

        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new CommEnterpriseAdapter(this, mDtos);
        mListView.setAdapter(mAdapter);

        mLoadingFooter = new LoadingFooter(this);
        // Added as non-selectable, so taps on the footer are not delivered as item clicks and
        // position in the click listener always indexes mDtos.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(mOnMildItemClickListener);

        loadData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
               // Passing the current name lets the picker receive the existing selection.
               startActivityForResult(CommBuildingChoosenFragment.buildIntent(this, mBuildingName), REQUEST_CODE_BUILDING);
                break;
            default:
                return super.onOptionsItemMildSelected(item);
        }
        return true;
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            EnterpriseDetailsActivity.actionActivity(CommunityEnterprisesActivity.this, GsonHelper.toJson(mDtos.get(position)));
        }
    };

    private void loadData() {
        ListEnterpriseDetailCommand cmd = new ListEnterpriseDetailCommand();
        // The "all" entry means no building filter
        if (!getString(R.string.all).equals(mBuildingName)) {
            cmd.setBuildingName(mBuildingName);
        }
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        // A null anchor asks for the first page, as after onCreate or a new filter choice.
        cmd.setPageAnchor(mPageAnchor);
        ListEnterpriseDetailsRequest request = new ListEnterpriseDetailsRequest(CommunityEnterprisesActivity.this, cmd);
        request.setId(REST_ID_LOAD_LIST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once a user-driven scroll reaches the end of the list
        if (isUserOperation) {
            if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                    || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }
            // Example: first 5 plus 10 visible is 15, below a total of 20, so no load yet.
            if (firstVisibleItem + visibleItemCount < totalItemCount) {
                return;
            }

            if (totalItemCount == 0 || totalItemCount == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                    || mAdapter.getCount() <= 0) {
                return;
            }

            loadData();

        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // A null anchor marks a first page, including right after a filter change, so old rows are
        // replaced; unlike the building list, no "all" row is added.
        if (((ListEnterpriseDetailCommand) restRequestBase.getCommand()).getPageAnchor() == null) {
            mDtos.clear();
        }
        mPageAnchor = ((EntryListEnterpriseDetailsRestResponse) restResponseBase).getResponse().getNextPageAnchor();

        List<EnterpriseDetailDTO> objectList = ((EntryListEnterpriseDetailsRestResponse) restResponseBase).getResponse().getDetails();
        // An empty page ends paging even if an anchor came back.
        if (CollectionUtils.isEmpty(objectList)) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        } else {
            mDtos.addAll(objectList);
            mLoadingFooter.setState(LoadingFooter.State.Idle);
        }

        // Overrides the Idle set above, so the last page leaves TheEnd and further scrolls stop
        // loading.
        if (mPageAnchor == null) {
            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        }

        mAdapter.notifyDataSetChanged();

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
        // The anchor is unchanged and Error does not block onScroll, so scrolling to the bottom
        // again retries the same page.
        mLoadingFooter.setState(LoadingFooter.State.Error);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        // The Loading state set on RUNNING blocks onScroll from sending a duplicate request.
        switch (restState) {
            case RUNNING:
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case DONE:
            case FAILED:
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or missing data leaves the filter and list as they are.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_CODE_BUILDING:
                        Bundle bundle = data.getExtras();
                        // The picker returns the "all" string for its top row, which loadData
                        // turns into no filter.
                        mBuildingName = bundle.getString(CommBuildingChoosenFragment.KEY_BUILDING_NAME);
                        // Resetting the anchor makes the next request a first page, so
                        // onRestComplete clears the old filter's rows instead of appending.
                        mPageAnchor = null;
                        loadData();
                        break;
                    default:
                        // Reached only for RESULT_OK with data; other results never reach super.
                        super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
