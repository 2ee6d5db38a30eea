/*
 * Hosts the enterprise leasing screen. On view creation it asks the server whether the current
 * organization is a lease issuer, and the handler for that response then fetches the namespace's
 * lease promotion config, so the two requests always run in that order. The flags gathered from
 * both responses drive the options menu and are passed to the child fragment placed in the
 * container: a tabbed EnterpriseSettledFragment when the config's display orders include the park
 * introduction module, otherwise a plain ListForRentsFragment. The relet menu item starts a third
 * request for the organization's contracts and opens a chooser with the result as JSON. All three
 * responses arrive in onRestComplete and are told apart by request id.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.ContractChooseActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowingsRecordActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.CheckIsLeaseIssuerRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.GetLeasePromotionConfigRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListContractsByOraganizationIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.contract.ListContractsByOraganizationIdCommand;
import com.taltevo.rest.contract.ListContractsByOraganizationIdRestResponse;
import com.taltevo.rest.techpark.expansion.CheckIsLeaseIssuerCommand;
import com.taltevo.rest.techpark.expansion.CheckIsLeaseIssuerDTO;
import com.taltevo.rest.techpark.expansion.EntryCheckIsLeaseIssuerRestResponse;
import com.taltevo.rest.techpark.expansion.EntryGetLeasePromotionConfigRestResponse;
import com.taltevo.rest.techpark.expansion.GetLeasePromotionConfigCommand;
import com.taltevo.rest.techpark.expansion.LeasePromotionConfigDTO;
import com.taltevo.rest.techpark.expansion.LeasePromotionOrder;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The fragment registers itself as the callback of every request it makes, so the ids 101, 102 and
 * 103 must stay distinct for onRestComplete to tell the responses apart.
 */
public class EnterpriseSettledBaseFragment extends BaseFragment implements TaltevoApp.OnContextChangedListener, RestCallback {
    private View mView;

    private FragmentActivity mActivity;
    /**
     * Whether to pad the view below the status and action bars. It is true when the argument key
     * is absent, but stays false if the fragment has no arguments at all.
     */
    private boolean mIndex;

    /**
     * Each flag holds a TrueOrFalseFlag code. A flag stays FALSE when the config response leaves
     * it null; the park introduction flag turns TRUE when the display orders name that module.
     */
    private Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mParkIntroduceFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mRenewFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode();
    /**
     * Stays null unless the config response carries a non-empty unit string.
     */
    private String rentAmountUnit;


    /**
     * Rent type passed to the child fragments; it is "1" unless the arguments carry a "rentType"
     * string.
     */
    private String mActionType = "1";
    /**
     * Module names and order codes from the config. Both are replaced together, and only when the
     * response has both lists non-empty. They are also handed to the showings record screen.
     */
    private ArrayList<String> mDisplayNames = new ArrayList<String>(2);
    private ArrayList<Integer> mDisplayOrders = new ArrayList<Integer>(2);

    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";

    public EnterpriseSettledBaseFragment() {
        super();
    }

    public static Fragment newInstance(boolean index, String param) {
        EnterpriseSettledBaseFragment fragment = new EnterpriseSettledBaseFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_enterprise_settled_base, container, false);
        initArguments();
        mActivity = getActivity();

        // From KitKat on, the content also starts under the status bar, so the top padding is
        // status bar plus action bar height, e.g. 24 + 56 = 80 px. Below KitKat only the action
        // bar height is used, and no padding is set when there is no action bar.
        if (mIndex) {
            // set padding for FragmentActivity common page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // statusbar height
                int statusBarHeight = DensityUtils.getStatusBarHeight(getActivity());
                // actionbar height
                int actionBarHeight = getSupportActionBar() == null ? 0 : getSupportActionBar().getHeight();
                mView.setPadding(0, statusBarHeight + actionBarHeight, 0, 0);
            } else {
                if (null != getSupportActionBar()) {
                    // actionbar height
                    int actionBarHeight = getSupportActionBar().getHeight();
                    mView.setPadding(0, actionBarHeight, 0, 0);
                }
            }
        }

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        TaltevoApp.bindContext(this);

        //action type
        Bundle args = getArguments();
        if (args != null){
            mActionType = args.getString("rentType", mActionType);
        }

        // Starts the request chain. The child fragment is placed only once the config response
        // arrives, so the container stays empty until then.
        checkIsLeaseIssuer();

        return mView;
    }

    private void initArguments() {
        if(getArguments() == null){
            return;
        }
        // Defaults to true so that screens which omit the flag still get padded.
        mIndex = getArguments().getBoolean(KEY_INDEX, true);
        mActionBarTitle = getArguments().getString("displayName",getResources().getString(R.string.combo_contacts));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_settle_relet, menu);

        MenuItem showActionItem = menu.findItem(R.id.action_record);
        // The showings record item is visible only for lease issuers.
        showActionItem.setVisible(mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode());

        MenuItem reletItem = menu.findItem(R.id.action_settle_relet);
        reletItem.setVisible(mRenewFlag == TrueOrFalseFlag.TRUE.getCode());
        MenuItem item = menu.findItem(R.id.action_settle_relet);
        // The relet item sits in the action bar unless both it and the record item are visible, in
        // which case it moves to the overflow menu.
        item.setShowAsAction(mRenewFlag != TrueOrFalseFlag.TRUE.getCode()
                || mIsLeaseIssuerFlag != TrueOrFalseFlag.TRUE.getCode()
                ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_record:
                // Passes the display lists as they stand; before the config response arrives they
                // are the empty initial lists.
                ShowingsRecordActivity.actionActivity(getActivity(), mDisplayNames, mDisplayOrders);
                return true;
            case R.id.action_settle_relet:
                listContractsByOrganizationId();
                return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Launched from the relet menu item; its response, under id 102, opens the contract chooser.
     */
    private void listContractsByOrganizationId() {
        ListContractsByOraganizationIdCommand cmd = new ListContractsByOraganizationIdCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());

        ListContractsByOraganizationIdRequest request = new ListContractsByOraganizationIdRequest(getContext(), cmd);
        request.setId(102);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * First request of the chain; its handler under id 103 triggers getLeasePromotionConfig.
     */
    private void checkIsLeaseIssuer() {
        CheckIsLeaseIssuerCommand cmd = new CheckIsLeaseIssuerCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        CheckIsLeaseIssuerRequest request = new CheckIsLeaseIssuerRequest(getContext(), cmd);
        request.setId(103);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Keyed by the build's namespace rather than by the organization, unlike the other two
     * requests.
     */
    private void getLeasePromotionConfig(){
        GetLeasePromotionConfigCommand cmd = new GetLeasePromotionConfigCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        GetLeasePromotionConfigRequest request = new GetLeasePromotionConfigRequest(getContext(), cmd);
        request.setId(101);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onContextChanged() {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            // The issuer flag is stored before the config request is sent, so it is already set
            // when the child fragment is built from the config response.
            case 103:
                EntryCheckIsLeaseIssuerRestResponse res = (EntryCheckIsLeaseIssuerRestResponse)response;
                CheckIsLeaseIssuerDTO result = res.getResponse();
                mIsLeaseIssuerFlag = result.getFlag();
                //在之后请求是否普通用户可用
                getLeasePromotionConfig();
                return true;
            case 101 :
                //获取招租推广配置相关信息，是否有入驻和续租功能
                EntryGetLeasePromotionConfigRestResponse res1 = (EntryGetLeasePromotionConfigRestResponse)response;
                LeasePromotionConfigDTO result1 = res1.getResponse();

                // Phone consultation defaults to TRUE when the config leaves it null, unlike the
                // field flags, which default to FALSE.
                Byte consultFlag = TrueOrFalseFlag.TRUE.getCode();
                //是否有面积搜索功能
                if (result1.getAreaSearchFlag() != null) {
                    mAreaSearchFlag = result1.getAreaSearchFlag();
                }
                if (result1.getRentAmountFlag() != null) {
                    mRentAmountFlag = result1.getRentAmountFlag();
                }
                result1.getIssuingLeaseFlag();
                //是否有续租功能
                if (result1.getRenewFlag() != null) {
                    mRenewFlag = result1.getRenewFlag();
                }
                // Rebuilds the menu so that the record and relet items reflect both the issuer
                // flag set earlier and the renew flag just read.
                getActivity().supportInvalidateOptionsMenu();

                if (!Utils.isNullString(result1.getRentAmountUnit())) {
                    rentAmountUnit = result1.getRentAmountUnit();
                }

                //是否有电话咨询功能
                if (result1.getConsultFlag() != null) {
                    consultFlag = result1.getConsultFlag();
                }

                if (CollectionUtils.isNotEmpty(result1.getDisplayNames())){
                    if (CollectionUtils.isNotEmpty(result1.getDisplayOrders())) {
                        mDisplayNames = (ArrayList<String>) result1.getDisplayNames();
                        mDisplayOrders = (ArrayList<Integer>) result1.getDisplayOrders();
                        //是否有园区介绍模块
                        for (Integer order : mDisplayOrders) {
                            if (LeasePromotionOrder.fromType(order.byteValue()) == LeasePromotionOrder.PARK_INTRODUCE) {
                                mParkIntroduceFlag = TrueOrFalseFlag.TRUE.getCode();
                            }
                        }
                    }
                }
                // Example: two names with orders that include PARK_INTRODUCE give the tabbed
                // fragment. No park module, or empty lists, fall through to the plain rent list,
                // which receives no names or orders.
                if (mParkIntroduceFlag == TrueOrFalseFlag.TRUE.getCode() && CollectionUtils.isNotEmpty(mDisplayNames) && CollectionUtils.isNotEmpty(mDisplayOrders)){
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.linear_enterprise_settled_container, EnterpriseSettledFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, mDisplayNames, mDisplayOrders, consultFlag, rentAmountUnit));
                    // Lets the replace go through even if the response arrives after the state has
                    // been saved, at the cost that the change may not be restored.
                    transaction.commitAllowingStateLoss();
                    return true;
                }
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.linear_enterprise_settled_container, ListForRentsFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, consultFlag, rentAmountUnit));
                transaction.commitAllowingStateLoss();
                return true;
            case 102: {
                ListContractsByOraganizationIdRestResponse contractResponse = (ListContractsByOraganizationIdRestResponse) response;
                // A null response breaks out of the switch, and the method returns false.
                if (null == contractResponse)
                    break;
                Bundle bundle = new Bundle();
                // The whole response travels to the chooser activity as a single JSON string
                // extra.
                String contractData = GsonHelper.toJson(contractResponse);
                bundle.putString("contractData", contractData);
                ContractChooseActivity.actionActivity(getActivity(), bundle);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
}
