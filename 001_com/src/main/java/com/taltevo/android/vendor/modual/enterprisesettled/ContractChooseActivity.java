/*
 * Lets the user pick one of the organization's contracts for a renewal application, or skips the
 * choice when there is nothing to choose. Every static entry point first runs goToApply on the
 * bundle's contract JSON and opens SettleApplyActivity directly for zero contracts or a null list,
 * or for exactly one contract. Only when that returns false is this activity started. Once
 * created, it reuses the passed response or fetches contracts for the current entity context
 * through a REST call, whose callback feeds updateData. updateData applies the same zero-or-one
 * shortcut again, or fills mContractDTOList, the list shared with the adapter; a pick then becomes
 * a result, a routed URL or an apply-page launch, and the activity finishes.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.ContractAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListContractsByOraganizationIdRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.settle.SettleApplyActivity;
import com.taltevo.android.vendor.widget.decorator.DividerItemDecoration;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contract.ContractDTO;
import com.taltevo.rest.contract.ListContractsByOraganizationIdCommand;
import com.taltevo.rest.contract.ListContractsByOraganizationIdRestResponse;
import com.taltevo.rest.contract.ListContractsResponse;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ContractChooseActivity extends BaseFragmentActivity implements RestCallback, UiSceneView.OnUiSceneRetryListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ContractChooseActivity.class.getSimpleName();
    private static final String ROUTER_URL = "routerUrl";
    public static final String CONTRACT_DATA = "contractData";
    private static final String REQUEST_CODE = "requestCode";
    private static final String CONTRACT = "contract";

    private String mRouterUrl;
    private Activity mActivity;
    private ListContractsByOraganizationIdRestResponse mResponse;
    private FrameLayout mContainerLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;


    private UiSceneView mUiSceneView;
    private ContractAdapter mContractAdapter;
    private List<ContractDTO> mContractDTOList = new ArrayList<>();
    private int mRequestCode;


    /**
     * Opens the apply page directly when the passed contract data leaves no choice.
     * Returns false when there is no usable contract data or more than one contract to choose from.
     */
    public static boolean goToApply(Context context, Bundle bundle){
        String contractData = bundle.getString(CONTRACT_DATA);
        if(contractData == null) return false;

        ListContractsByOraganizationIdRestResponse listContractsByOraganizationIdRestResponse = GsonHelper.fromJson(contractData, ListContractsByOraganizationIdRestResponse.class);
        if(listContractsByOraganizationIdRestResponse == null) return false;

        ListContractsResponse response = listContractsByOraganizationIdRestResponse.getResponse();
        if(response == null) return false;

        List<ContractDTO> contracts = response.getContracts();
        // A null list is handled like an empty one: renewal starts with no contract JSON.
        if(contracts == null){
            SettleApplyActivity.actionActivity(context, ApplyEntryApplyType.RENEW, ApplyEntrySourceType.FOR_RENT, 0L, null);
            return true;
        }

        int size =  contracts.size();
        // Example: one contract is sent on as JSON and gives true; three contracts give false, so
        // the caller opens the chooser instead.
        if(size > 0){
            if(size == 1){
                ContractDTO contractDTO = contracts.get(0);
                String json = GsonHelper.toJson(contractDTO);
                SettleApplyActivity.actionActivity(context, ApplyEntryApplyType.RENEW, ApplyEntrySourceType.FOR_RENT, 0L, json);
                return true;
            }
            return false;
        }
        // Reached only for an empty, non-null list.
        SettleApplyActivity.actionActivity(context, ApplyEntryApplyType.RENEW, ApplyEntrySourceType.FOR_RENT, 0L, null);
        return true;
    }

    /**
     * The bundle, including CONTRACT_DATA, is forwarded unchanged, so the started activity can
     * show the same contracts without fetching them again.
     */
    public static void actionActivity(Context context, Bundle bundle){
        boolean go = goToApply(context, bundle);
        if(go){
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, ContractChooseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void actionActivityForResult(Activity activity, Bundle bundle){
        boolean go = goToApply(activity, bundle);
        if(go){
            return;
        }

        // With no request code in the bundle this is 0. The activity's needResult then treats it
        // as a plain launch, though it was started for a result.
        int requestCode = bundle.getInt(REQUEST_CODE, 0);
        Intent intent = new Intent();
        intent.setClass(activity, ContractChooseActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An empty URL makes validUrl false later, so a selection leads to the apply page rather than
     * Router.
     */
    protected static void actionActivity(Context context){
        actionActivity(context, "");
    }

    protected static void actionActivity(Context context, String url){
        Bundle bundle = new Bundle();
        bundle.putString(ROUTER_URL, url);
        actionActivity(context, bundle);
    }

    /**
     * This bundle carries no CONTRACT_DATA, so goToApply returns false and the chooser always
     * opens and loads from the server.
     */
    protected static void actionActivityForResult(Activity activity, int requestCode){
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CODE, requestCode);
        ContractChooseActivity.actionActivityForResult(activity, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_choose);
        initialize();
    }

    /**
     * The order matters: parseArgument sets mActivity, which initViews and initData use; initViews
     * creates the swipe layout and scene view that initListener and initData depend on.
     */
    private void initialize() {
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        mActivity = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mRouterUrl = bundle.getString(ROUTER_URL, "");
        mRequestCode = bundle.getInt(REQUEST_CODE, 0);
        String contractData = bundle.getString(CONTRACT_DATA);
        // When this gives null, initData fetches contracts from the server instead.
        mResponse = GsonHelper.fromJson(contractData, ListContractsByOraganizationIdRestResponse.class);
    }

    private void initViews() {
        mContainerLayout = findViewById(R.id.container_layout);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.sdk_color_theme);

        mRecyclerView  = findViewById(R.id.recycler_view);

        // The scene view wraps the swipe layout and is added to the container, so it can switch
        // between loading, failed and content states.
        mUiSceneView = new UiSceneView(mActivity, mSwipeRefreshLayout);
        mContainerLayout.addView(mUiSceneView.getView());
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mUiSceneView.setOnRetryListener(this);
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mContractAdapter = new ContractAdapter(mActivity, mContractDTOList);
  
        // Color 0 makes the divider transparent, so it only adds margin_small spacing between
        // items.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mActivity, 1, new ColorDrawable(0));
        mDividerItemDecoration.setHeight(getResources().getDimensionPixelSize(R.dimen.margin_small));
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mRecyclerView.setAdapter(mContractAdapter);
      
        // Loading is shown on both paths; only updateData's more-than-one branch switches it to
        // LOADING_SUCCESS, and the other branches finish the activity.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
      
        if (mResponse == null) {
            listContractsByOraganizationId();
        } else {
            updateData(mResponse);
        }

    }


    private void listContractsByOraganizationId() {
        ListContractsByOraganizationIdCommand command = new ListContractsByOraganizationIdCommand();
        // The organization is taken from the current entity context, not from the intent extras.
        command.setOrganizationId(EntityHelper.getEntityContextId());
        ListContractsByOraganizationIdRequest request = new ListContractsByOraganizationIdRequest(mActivity, command);
        request.setRestCallback(this);
        // The outcome arrives through onRestComplete, onRestError or onRestStateChanged on this
        // activity.
        executeRequest(request.call());
    }

    /**
     * Only a positive request code counts; 0, the default, means a plain launch.
     */
    public boolean needResult(){
        return mRequestCode > 0;
    }

    public boolean validUrl(){
        if(TextUtils.isEmpty(mRouterUrl)){
            return false;
        }
        return true;
    }

    public void selected(ContractDTO contractDTO) {

        // In result mode a null contract sets no result, so the caller receives the default
        // canceled result when finish runs below.
        if(needResult()){
            if(contractDTO != null){
                Intent data = new Intent();
                data.putExtra(CONTRACT, GsonHelper.toJson(contractDTO));
                setResult(RESULT_OK, data);
            }
        }else {
            // Without a router URL the pick always goes to the renewal apply page.
            if (!validUrl()) {
                String json = GsonHelper.toJson(contractDTO);
                SettleApplyActivity.actionActivity(this, ApplyEntryApplyType.RENEW, ApplyEntrySourceType.FOR_RENT, 0L, json);
            } else {
                if(contractDTO == null){
                    String json = GsonHelper.toJson(contractDTO);
                    SettleApplyActivity.actionActivity(this, ApplyEntryApplyType.RENEW, ApplyEntrySourceType.FOR_RENT, 0L, json);
                }else {
                    // This changes mRouterUrl itself, appending the contract JSON as the contract
                    // parameter, for example "...&contract={...}".
                    mRouterUrl += ("&" + CONTRACT + "=" + GsonHelper.toJson(contractDTO));
                    Router.open(mActivity, mRouterUrl);
                }
            }
        }
        // Runs after every branch, so each selection closes the chooser.
        ContractChooseActivity.this.finish();

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast relies on listContractsByOraganizationId being the only request this activity
        // issues.
        ListContractsByOraganizationIdRestResponse response1 = (ListContractsByOraganizationIdRestResponse) response;
        updateData(response1);
        return false;
    }

    public void updateData(ListContractsByOraganizationIdRestResponse response){

        ListContractsResponse response2 = response.getResponse();
        if(response2 != null){
            List<ContractDTO> contracts = response2.getContracts();
            // Size is worked out null-safely, but it is only read in the non-empty branch below.
            int size = contracts == null ? 0 : contracts.size();
            // No contracts: go straight to renewal without a contract and close the chooser, as
            // goToApply does.
            if(CollectionUtils.isEmpty(contracts)){
                SettleApplyActivity.actionActivity(ContractChooseActivity.this, ApplyEntryApplyType.RENEW, ApplyEntrySourceType.FOR_RENT, 0L, null);
                ContractChooseActivity.this.finish();

            }else {
                // clear and addAll keep the same list object the adapter holds, so
                // notifyDataSetChanged sees the new rows; a refresh replaces the rows rather than
                // adding to them.
                if(size > 1){
                    mContractDTOList.clear();
                    mContractDTOList.addAll(contracts);
                    mContractAdapter.notifyDataSetChanged();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }else {
                    // Exactly one contract: forward it to the apply page without showing a choice.
                    ContractDTO contractDTO = contracts.get(0);
                    String json = GsonHelper.toJson(contractDTO);
                    SettleApplyActivity.actionActivity(ContractChooseActivity.this, ApplyEntryApplyType.RENEW, ApplyEntrySourceType.FOR_RENT, 0L, json);
                    ContractChooseActivity.this.finish();
                }
            }
        }
        // Runs on every path, including a null inner response, in which case the scene keeps its
        // current state and only the refresh spinner stops.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        mSwipeRefreshLayout.setRefreshing(false);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Only FAILED is handled, mirroring onRestError; other states leave the UI unchanged.
        switch (restState) {
            case FAILED:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onUiSceneRetry() {
        listContractsByOraganizationId();
    }


    @Override
    public void onRefresh() {
        listContractsByOraganizationId();
    }
}
