/*
 * Runs a chain of requests when the screen opens: first it checks whether the current organization
 * is a lease issuer (id 103), and only after that answers does it fetch the lease promotion config
 * for the build namespace (id 101). The config fills the flags and display lists, rebuilds the
 * options menu and picks the fragment for the content view: a combined page when both lists have
 * two or more entries, or a single module's page when each has exactly one. The renew menu item
 * requests the organization's contracts (id 102) and hands them as JSON to a contract chooser,
 * while the record item opens the showings record screen with the display lists. Every response
 * comes back to onRestComplete, which dispatches on the request id, so these three ids must stay
 * distinct.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ApplySettledFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.EnterpriseSettledFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ListForRentsFragment;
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

@Router(value = {"park-service/settle"}, stringParams = {"rentType", "displayName"}
        )
public class EnterpriseSettledBaseActivity extends BaseFragmentActivity
        implements TaltevoApp.OnContextChangedListener, RestCallback {

    // The flags start at the FALSE code and are replaced only by non-null values from the
    // responses; they drive the menu and are passed to the fragments.
    private Byte mRentAmountFlag = TrueOrFalseFlag.FALSE.getCode();
    // Set from the issuer check; it shows the record menu item and goes into the fragment
    // arguments.
    private Byte mIsLeaseIssuerFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mRenewFlag = TrueOrFalseFlag.FALSE.getCode();
    private Byte mAreaSearchFlag = TrueOrFalseFlag.FALSE.getCode();
    // onCreate overwrites this with the "rentType" extra when there is one.
    private String mActionType = "1";
    // Replaced only when the config gives both lists non-empty; their sizes decide which page is
    // shown, and the record screen receives them as they stand.
    private ArrayList<String> mDisplayNames = new ArrayList<>(2);
    private ArrayList<Integer> mDisplayOrders = new ArrayList<>(2);
    // Stays null unless the config gives a non-empty unit.
    private String rentAmountUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set only when the base class supplies a non-empty one.
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        // Binds this activity as the app's context listener, which is how onContextChanged is
        // reached.
        TaltevoApp.bindContext(this);
        if (getIntent().getStringExtra("rentType") != null) {
            mActionType = getIntent().getStringExtra("rentType");
        }
        // The config request is sent only from the 103 branch of onRestComplete, so the issuer
        // flag is always known before the fragments are built.
        checkIsLeaseIssuer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settle_relet, menu);
        // Recomputed on every menu invalidation; before any response both flags are FALSE, so both
        // items start hidden.
        menu.findItem(R.id.action_record).setVisible(mIsLeaseIssuerFlag == TrueOrFalseFlag.TRUE.getCode());
        menu.findItem(R.id.action_settle_relet).setVisible(mRenewFlag == TrueOrFalseFlag.TRUE.getCode());
        // Example: renew TRUE and issuer FALSE gives ALWAYS; renew TRUE and issuer TRUE gives
        // NEVER, moving renew to the overflow. With renew not TRUE the item is hidden, so its
        // ALWAYS setting has no visible effect.
        menu.findItem(R.id.action_settle_relet).setShowAsAction(mRenewFlag != TrueOrFalseFlag.TRUE.getCode()
                ? MenuItem.SHOW_AS_ACTION_ALWAYS : mIsLeaseIssuerFlag != TrueOrFalseFlag.TRUE.getCode()
                ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settle_relet:{
                //点击续租，需要先调合同列表的发生接口
                listContractsByOrganizationId();

            }
            break;
            case R.id.action_record: {
                // Before the config arrives these are the empty default lists.
                ShowingsRecordActivity.actionActivity(EnterpriseSettledBaseActivity.this, mDisplayNames, mDisplayOrders);
            }
            break;
            default:
                return super.onOptionsItemMildSelected(item);
        }
        return true;
    }

    private void listContractsByOrganizationId() {
        ListContractsByOraganizationIdCommand command = new ListContractsByOraganizationIdCommand();
        // The entity context id is read at call time, so after a company switch the next request
        // uses the new organization.
        command.setOrganizationId(EntityHelper.getEntityContextId());
        ListContractsByOraganizationIdRequest contractsByOraganizationIdRequest = new ListContractsByOraganizationIdRequest(this, command);
        contractsByOraganizationIdRequest.setId(102);
        contractsByOraganizationIdRequest.setRestCallback(this);
        executeRequest(contractsByOraganizationIdRequest.call());
    }

    private void checkIsLeaseIssuer() {
        CheckIsLeaseIssuerCommand command = new CheckIsLeaseIssuerCommand();
        command.setOrganizationId(EntityHelper.getEntityContextId());
        CheckIsLeaseIssuerRequest request = new CheckIsLeaseIssuerRequest(this, command);
        request.setId(103);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getLeasePromotionConfig() {
        GetLeasePromotionConfigCommand command = new GetLeasePromotionConfigCommand();
        // Unlike the other two requests, this one is keyed by the build namespace, not the
        // organization.
        command.setNamespaceId(BuildConfig.NAMESPACE);
        GetLeasePromotionConfigRequest request = new GetLeasePromotionConfigRequest(this, command);
        request.setId(101);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onContextChanged() {
        //监听切换公司后，刷新菜单
        invalidateOptionsMenu();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 101: {
                LeasePromotionConfigDTO leasePromotionConfigDTO = ((EntryGetLeasePromotionConfigRestResponse) response).getResponse();
                // A null field in the config keeps the current value rather than resetting it.
                if (leasePromotionConfigDTO.getRentAmountFlag() != null) {
                    mRentAmountFlag = leasePromotionConfigDTO.getRentAmountFlag();
                }
                if (leasePromotionConfigDTO.getRenewFlag() != null) {
                    mRenewFlag = leasePromotionConfigDTO.getRenewFlag();
                }
                if (leasePromotionConfigDTO.getAreaSearchFlag() != null) {
                    mAreaSearchFlag = leasePromotionConfigDTO.getAreaSearchFlag();
                }
                if (!Utils.isNullString(leasePromotionConfigDTO.getRentAmountUnit())) {
                    rentAmountUnit = leasePromotionConfigDTO.getRentAmountUnit();
                }
                // The consult flag is not stored; it is only passed to the fragments, defaulting
                // to TRUE when absent.
                Byte consultFlag = leasePromotionConfigDTO.getConsultFlag();
                if (consultFlag == null) {
                    consultFlag = TrueOrFalseFlag.TRUE.getCode();
                }
                // The issuer and renew flags are known now, so the menu is built again with them.
                invalidateOptionsMenu();

                if (CollectionUtils.isNotEmpty(leasePromotionConfigDTO.getDisplayNames()) && CollectionUtils.isNotEmpty(leasePromotionConfigDTO.getDisplayOrders())) {
                    mDisplayNames = (ArrayList<String>) leasePromotionConfigDTO.getDisplayNames();
                    mDisplayOrders = (ArrayList<Integer>) leasePromotionConfigDTO.getDisplayOrders();
                }

                //1：多模块，展示首页
                if (CollectionUtils.isNotEmpty(mDisplayNames) && mDisplayNames.size() > 1 && CollectionUtils.isNotEmpty(mDisplayOrders) && mDisplayOrders.size() > 1) {
                    // commitAllowingStateLoss keeps a response that arrives after the activity has
                    // saved its state from throwing.
                    getSupportFragmentManager().beginTransaction()
                            .replace(android.R.id.content, EnterpriseSettledFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag, mDisplayNames, mDisplayOrders, consultFlag , rentAmountUnit))
                            .commitAllowingStateLoss();
                    break;
                }
                //2.单模块，展示对应模块首页
                if (CollectionUtils.isNotEmpty(mDisplayOrders) && mDisplayNames.size() == 1 && mDisplayOrders.size() == 1) {
                        LeasePromotionOrder byType = LeasePromotionOrder.fromType(mDisplayOrders.get(0).byteValue());
                        if (byType == null) {
                            break;
                        }
                        switch (byType) {
                            // PARK_INTRODUCE gets only the consult flag, while LEASE_PROMOTION
                            // also gets the action type, the flags and the unit.
                            case PARK_INTRODUCE: {
                                getSupportFragmentManager().beginTransaction()
                                        .replace(android.R.id.content, ApplySettledFragment.newInstance(consultFlag))
                                        .commitAllowingStateLoss();
                            }
                            break;
                            case LEASE_PROMOTION: {
                                getSupportFragmentManager().beginTransaction()
                                        .replace(android.R.id.content, ListForRentsFragment.newInstance(mActionType, mRentAmountFlag, mIsLeaseIssuerFlag, mAreaSearchFlag , consultFlag,  rentAmountUnit))
                                        .commitAllowingStateLoss();
                            }
                            break;
                        }

                    break;
                }
            }
            break;
            case 102:{
                ListContractsByOraganizationIdRestResponse res = (ListContractsByOraganizationIdRestResponse) response;
                // A null response returns false and no chooser opens.
                if (res == null) {
                    return false;
                }
                Bundle bundle = new Bundle();
                // The whole response is serialized under "contractData" for the chooser to read
                // back.
                bundle.putString("contractData", GsonHelper.toJson(res));
                ContractChooseActivity.actionActivity(this, bundle);
            }
            break;
            case 103:{//发布消息的检查是否是招租范围的发布人
                // The issuer flag is stored before the config request is sent, so the menu rebuild
                // in case 101 sees both flags.
                CheckIsLeaseIssuerDTO res = ((EntryCheckIsLeaseIssuerRestResponse) response).getResponse();
                mIsLeaseIssuerFlag = res.getFlag();
                getLeasePromotionConfig();
            }
            break;
            default:
                // Ids this activity did not send are reported as not handled.
                return false;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errString) {
        // Every error returns false; if the issuer check fails the config is never requested, so
        // no fragment is shown.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
