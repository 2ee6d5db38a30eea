/*
 * Shows a family's property bills one month at a time, with paging between bills, a pay action,
 * dial buttons and a menu entry that opens a web bill-detail page. onViewCreated binds the views,
 * registers a local pay-success receiver and sends two REST requests, for the bill list and the
 * family statistic, which share one callback that tells them apart by request id. The bill
 * response fills billsDTOList and points index at its last entry, then updateUi renders that bill
 * through bindData and wrapData into the list adapter. Both responses are also stored in
 * webLaunchData, which the detail menu hands to the web page. A pay-success broadcast sends both
 * requests again, and onDestroy cancels pending requests and unregisters the receiver.
 */
package com.taltevo.android.modual.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.EngineActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.bill.adapter.PropertyBillItemAdapter;
import com.taltevo.android.modual.bill.modual.PmBillItem;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyBillingTransactionDTO;
import com.taltevo.rest.organization.pm.GetFamilyStatisticCommand;
import com.taltevo.rest.organization.pm.GetFamilyStatisticCommandResponse;
import com.taltevo.rest.organization.pm.GetFamilyStatisticRestResponse;
import com.taltevo.rest.organization.pm.ListFamilyBillsAndPaysByFamilyIdCommand;
import com.taltevo.rest.organization.pm.ListFamilyBillsAndPaysByFamilyIdCommandResponse;
import com.taltevo.rest.organization.pm.ListFamilyBillsAndPaysByFamilyIdRestResponse;
import com.taltevo.rest.organization.pm.PmBillsDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class PropertyBillFragment extends BaseFragment {
    private static final String TAG = PropertyBillFragment.class.getSimpleName();

    private View billEmptyLayout;
    private View billLayout;
    private View paymentLayout;

    private TextView tvBillName;
    private TextView tvBillDate;
    private TextView tvPayDate;
    private TextView tvTotal;
    private TextView tvPay;
    private TextView tvEmpthMsg;

    private View previous;
    private View next;

    Button callPm;
    Button callTaltevo;

    private View loadingLayout;

    private ListView mListView;
    private PropertyBillItemAdapter mAdapter;
    /**
     * Rows for the bill list. The list is passed to the adapter once in initViews and is never
     * reassigned afterwards; wrapData only clears and refills it, and bindData then calls
     * notifyDataSetChanged.
     */
    private List<PmBillItem> pmBillItemDTOList = new ArrayList<>();

    private ListFamilyBillsAndPaysByFamilyIdCommandResponse commandResponse;
    private List<PmBillsDTO> billsDTOList;
    /**
     * Position in billsDTOList of the bill on screen. It starts at 0, is set to size-1 after each
     * bill load, and the previous and next buttons move it by one before updateUi checks its
     * range.
     */
    int index;
    /**
     * Payload for the bill-detail web page. It is recreated in onViewCreated, and the two
     * callbacks fill it under the keys "billsDTOList" and "statistic". If the menu is used before
     * a response arrives, that key is simply absent.
     */
    private JSONObject webLaunchData;

    /**
     * These ids are passed to executeCommand and read back through request.getId(), so the shared
     * restCallback can route each response.
     */
    private static final int REST_ID_BILL = 1;
    private static final int REST_ID_STATISTIC = 2;

    /**
     * Starts the FragmentLaunch host with this fragment's class name; the overload below also adds
     * a "displayName" extra.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PropertyBillFragment.class.getName());
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, String title) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PropertyBillFragment.class.getName());
        intent.putExtra("displayName", title);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty mActionBarTitle falls back to the default property-bill title.
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(R.string.title_property_bill);
        } else {
            setTitle(mActionBarTitle);
        }
        return inflater.inflate(R.layout.fragment_property_bill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before the requests go out, because the callbacks write straight
        // into these views.
        initViews();
        // The receiver is registered here and unregistered in onDestroy. The action string must
        // match the one used in mPaySuccessReceiver and by whatever sends the broadcast.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mPaySuccessReceiver, new IntentFilter("com.taltevo.android.chuneng.park.localaction.pay_success"));
        // The payload object must exist before the requests, since both callbacks put into it
        // without a null check.
        webLaunchData = new JSONObject();
        loadData();
        loadFamilyStatistic();
    }

    /**
     * Builds year-month with no zero padding; Calendar.MONTH counts from 0, hence the +1, so the
     * third month appears as "3", not "03".
     */
    private String getBillDate() {
        Calendar calendar = Calendar.getInstance();
        return String.format("%d-%d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
    }

    final void loadData() {
        ListFamilyBillsAndPaysByFamilyIdCommand command = new ListFamilyBillsAndPaysByFamilyIdCommand();
        long ownerId = EntityHelper.getEntityContextId();
        // An entity context id of 0 is sent as a null familyId here, while loadFamilyStatistic
        // sends the raw value, 0 included.
        if (0 == ownerId) {
            command.setFamilyId(null);
        } else {
            command.setFamilyId(ownerId);
        }
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setBillDate(getBillDate());
        // Only the first page of up to 20 bills is requested; no later page is fetched anywhere in
        // this fragment.
        command.setPageSize(20);
        command.setPageOffset(0L);

        RestConfigs.executeCommand(getActivity(), command, restCallback, REST_ID_BILL, getActivity());
    }

    final void loadFamilyStatistic() {
        GetFamilyStatisticCommand command = new GetFamilyStatisticCommand();
        command.setFamilyId(EntityHelper.getEntityContextId());
        RestConfigs.executeCommand(getActivity(), command, restCallback, REST_ID_STATISTIC, getActivity());
    }

    @Override
    public void onDestroy() {
        // Requests are tagged with the activity (the last executeCommand argument), so this
        // cancels every request started with that activity, not only this fragment's.
        RestRequestManager.cancelAll(getActivity());
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroy();
    }

    /**
     * Switches to the empty layout. A resId of 0 or less keeps the current message. The
     * inactive-member check runs last, so its message, the hidden callPm and the disabled menu win
     * over any resId.
     */
    private void showEmptyHint(int resId) {
        billEmptyLayout.setVisibility(View.VISIBLE);
        billLayout.setVisibility(View.GONE);
        tvBillName.setVisibility(View.INVISIBLE);

        if (0 < resId) {
            tvEmpthMsg.setText(resId);
        }

        if (!EntityHelper.isCurrentMemberActive()) {
            tvEmpthMsg.setText(R.string.blank_property_bill_need_valid_address);
            callPm.setVisibility(View.INVISIBLE);
            propertyEnable = false;
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Decides whether the bill-detail menu item is shown. It is set true when a bill response
     * arrives and false for an inactive member or when the organisation does not exist.
     */
    private boolean propertyEnable = false;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared on every prepare, so the detail item appears only while
        // propertyEnable is true.
        menu.clear();
        if (propertyEnable) {
            getActivity().getMenuInflater().inflate(R.menu.menu_bill_detail, menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = false;

        // Opens EngineActivity with a JSON "content" string that holds the bundled asset page url
        // and the current webLaunchData as "object".
        if (item.getItemId() == R.id.menu_option_bill_detail) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", "file:///android_asset/www/html/billDetail.html");
            jsonObject.put("object", webLaunchData);
            Intent intent = new Intent(getActivity(), EngineActivity.class);
            intent.putExtra("start_mode", 0);
            intent.putExtra("content", jsonObject.toString());
            getActivity().startActivity(intent);
            handled = true;
        } else {
            handled = super.onOptionsItemMildSelected(item);
        }

        return handled;
    }

    // index == billsDTOList.size() stands for the current month without a bill
    final void updateUi() {
        // Range guard for index values 0 to size, size being the empty-month page. An out-of-range
        // index is clamped and nothing is redrawn; for example, with 3 bills an index of -1
        // becomes 0 and the screen stays as it was.
        if (null == billsDTOList
                || index < 0
                || index > billsDTOList.size()) {
            if (index < 0) {
                index = 0;
            }

            if (null != billsDTOList && index > billsDTOList.size()) {
                index = billsDTOList.size();
            }

            return;
        }

        if (index == billsDTOList.size()) {
            showEmptyHint(R.string.blank_property_bill_no_bill_this_month);
        } else {
            billEmptyLayout.setVisibility(View.GONE);
            billLayout.setVisibility(View.VISIBLE);
            tvBillName.setVisibility(View.VISIBLE);
            // The payment area shows only for the last bill in the list, which is the one shown
            // right after loading.
            paymentLayout.setVisibility(index == billsDTOList.size()-1? View.VISIBLE: View.GONE);
            bindData(billsDTOList.get(index));
        }

        // Previous hides at 0 and next hides at size. With 3 bills, the load lands on index 2 with
        // next still visible, and next leads to the empty-month page at index 3.
        enabledButton(previous, index != 0);
        enabledButton(next, index != billsDTOList.size());
    }

    private void enabledButton(View view, boolean enabled) {
        // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift while
        // paging; the view is also disabled so a hidden arrow cannot be clicked.
        int visibility = enabled ? View.VISIBLE: View.INVISIBLE;
        view.setVisibility(visibility);
        view.setEnabled(enabled);
    }

    private void bindData(PmBillsDTO pmBill) {
        // 物业单位
        tvBillName.setText(pmBill.getName());

        // 应付金额
        tvTotal.setText("￥" + pmBill.getWaitPayAmount());
        // Paying is allowed only when the outstanding amount is above zero; zero or negative
        // disables tvPay.
        if (pmBill.getWaitPayAmount().compareTo(BigDecimal.ZERO) > 0) {
            tvPay.setEnabled(true);
        } else {
            tvPay.setEnabled(false);
        }

        // 缴费时间
        Calendar calendar = Calendar.getInstance();
        // With no pay date, the text is cleared, because the same views are reused while
        // paging.
        if (pmBill.getPayDate() == null) {
            tvPayDate.setText("");

        } else {
            // The pay date is shown as zero-padded MM-dd after its label, e.g. month 3, day 7
            // gives "03-07".
            calendar.setTimeInMillis(pmBill.getPayDate());
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            tvPayDate.setText(getActivity().getString(R.string.property_repay_date)
                    + String.format("%s-%s", (month<10?"0":"")+month, (day<10?"0":"")+day));
        }

        // 账单时间
        if (pmBill.getStartDate() == null) {
        } else if (pmBill.getEndDate() == null) {
        } else {
            // Both start and end dates are needed to build the range text "label MM-dd to-label
            // MM-dd". One Calendar is reused, so the end date is set only after the start parts
            // are read.
            calendar.setTimeInMillis(pmBill.getStartDate());
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String billDate = getActivity().getString(R.string.property_bill_date) + String.format("%s-%s",  (month<10?"0":"")+month, (day<10?"0":"")+day);

            calendar.setTimeInMillis(pmBill.getEndDate());
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            billDate += getActivity().getString(R.string.property_date_to)+String.format("%s-%s", (month<10?"0":"")+month, (day<10?"0":"")+day);
            tvBillDate.setText(billDate);
        }

        // 账单条目
        wrapData(pmBill);
        mAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        billEmptyLayout = findViewById(R.id.bill_empty);
        billLayout = findViewById(R.id.layout_bill);
        paymentLayout = findViewById(R.id.layout_payment);
        tvBillName = (TextView) findViewById(R.id.tv_bill_name);
        tvBillDate = (TextView) findViewById(R.id.tv_bill_date);
        tvPayDate = (TextView) findViewById(R.id.tv_pay_date);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvEmpthMsg = (TextView) findViewById(R.id.tv_empth_msg);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        callPm = (Button) findViewById(R.id.btn_call_pm);
        callTaltevo = (Button) findViewById(R.id.btn_call_taltevo);
        loadingLayout = findViewById(R.id.layout_loading);

        mListView = (ListView) findViewById(R.id.list_bills);
        mAdapter = new PropertyBillItemAdapter(getActivity(), pmBillItemDTOList);
        mListView.setAdapter(mAdapter);


        // All clickable views share one listener that dispatches on view id. The loading and empty
        // layouts fall to the default case, so taps on them are consumed and do nothing.
        tvPay.setOnClickListener(mMildClickListener);
        previous.setOnClickListener(mMildClickListener);
        next.setOnClickListener(mMildClickListener);
        callTaltevo.setOnClickListener(mMildClickListener);
        callPm.setOnClickListener(mMildClickListener);
        loadingLayout.setOnClickListener(mMildClickListener);
        billEmptyLayout.setOnClickListener(mMildClickListener);

        // Both arrows stay hidden until a bill response lets updateUi decide.
        enabledButton(previous, false);
        enabledButton(next, false);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_call_taltevo:
                    // The tag holds the phone number set in onRestComplete. A null or empty tag
                    // means there is no number, so nothing is dialled. ACTION_DIAL only opens the
                    // dialer with the number filled in.
                    if (null == callTaltevo.getTag()
                            || Utils.isNullString(callTaltevo.getTag().toString())) {
                        return;
                    }
                    String uri = "tel:" + callTaltevo.getTag().toString();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    getActivity().startActivity(intent);
                    break;
                case R.id.btn_call_pm:
                    if (null == callPm.getTag()
                            || Utils.isNullString(callPm.getTag().toString())) {
                        return;
                    }
                    uri = "tel:" + callPm.getTag().toString();
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    getActivity().startActivity(intent);
                    break;
                case R.id.previous:
                    // The index is changed first and updateUi then checks it, clamping and
                    // returning if it left the valid range.
                    index--;
                    updateUi();
                    break;
                case R.id.next:
                    index++;
                    updateUi();
                    break;
                case R.id.tv_pay:
                    pay();
                    break;
                default:
                    break;
            }
        }

    };

    final void pay() {
        // Payment needs a real bill, so the range here is 0 to size-1 and excludes the empty-month
        // index. An out-of-range index is clamped and no payment starts.
        if (null == billsDTOList
                || index < 0
                || index >= billsDTOList.size()) {
            if (index < 0) {
                index = 0;
            }

            if (null == billsDTOList) {

            } else if (index >= billsDTOList.size()) {
                index = billsDTOList.size() - 1;
            }

            return;
        }
        PmBillsDTO billitem = billsDTOList.get(index);
        if (null == billitem) {
            return;
        }
        // Opens the pay-amount screen with the WUYE order type code and the bill's name,
        // description, outstanding amount as a string, and id.
        EnterPayAmountFragment.actionActivity(getActivity(), PayConstant.OrderType.WUYE.getCode(), billitem.getName(), billitem.getDescription(), String.valueOf(billitem.getWaitPayAmount()), billitem.getId());
    }

    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads after a payment. The new bill response resets index to the last bill, so any
            // earlier paging position is lost.
            if ("com.taltevo.android.chuneng.park.localaction.pay_success".equals(action)) {
                loadData();
                loadFamilyStatistic();
            }
        }
    };

    private RestCallback restCallback = new RestCallback() {
        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
            // Only bill-request errors change the screen: code 506 asks for a valid address, any
            // other code shows a generic load error and hides callPm. Statistic errors are
            // ignored, and true is returned in every case.
            switch (request.getId()) {
                case REST_ID_BILL:
                    switch (errorCode) {
                        case 506:
                            showEmptyHint(R.string.blank_property_bill_need_valid_address);
                            break;
                        default:
                            showEmptyHint(R.string.load_data_error_2);
                            callPm.setVisibility(View.INVISIBLE);
                            break;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            switch (request.getId()) {
                case REST_ID_BILL:
                    // The contact buttons are filled before any of the empty checks, so the phone
                    // numbers show even when the empty hint follows.
                    commandResponse = ((ListFamilyBillsAndPaysByFamilyIdRestResponse) response).getResponse();
                    billsDTOList = commandResponse.getRequests();
                    String phone = commandResponse.getZlTelephone();
                    if (Utils.isNullString(phone)) {

                    } else {
                        callTaltevo.setText(getString(R.string.property_contact_zuolin) + phone);
                        callTaltevo.setTag(phone);
                    }
                    // Set before the organisation check, which can turn it off again below.
                    propertyEnable = true;
                    phone = commandResponse.getOrgTelephone();
                    if (Utils.isNullString(phone)) {
                        callPm.setVisibility(View.INVISIBLE);
                        callPm.setTag("");
                    } else {
                        callPm.setVisibility(View.VISIBLE);
                        callPm.setText(getString(R.string.property_contact_org)+phone);
                        callPm.setTag(phone);
                    }

                    // Only an explicit 0 counts as no cooperating organisation; a null value is
                    // treated like an existing one.
                    if (commandResponse.getOrgIsExist() != null && commandResponse.getOrgIsExist() == 0) {
                        showEmptyHint(R.string.blank_property_bill_no_property_cooperation);
                        propertyEnable = false;
                        getActivity().invalidateOptionsMenu();
                        return true;
                    }
                    if (null == billsDTOList) {
                        showEmptyHint(R.string.blank_property_bill_no_bill_this_month);
                        return true;
                    }

                    if (0 == billsDTOList.size()) {
                        showEmptyHint(R.string.blank_property_bill_no_bill_this_month);
                        return true;
                    }
                    getActivity().invalidateOptionsMenu();
                    try {
                        // The reversal works on a copy, so the web page gets the reversed order
                        // while billsDTOList keeps the order that index and the arrows rely on.
                        ArrayList<PmBillsDTO> tmplist = new ArrayList<>(billsDTOList);
                        Collections.reverse(tmplist);

                        webLaunchData.put("billsDTOList", new JSONArray(GsonHelper.toJson(tmplist)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Opening on the last entry means paging previous walks toward index 0.
                    index = billsDTOList.size() - 1;
                    updateUi();
                    break;

                case REST_ID_STATISTIC:
                    GetFamilyStatisticRestResponse restResponse = (GetFamilyStatisticRestResponse) response;

                    GetFamilyStatisticCommandResponse statistic = restResponse.getResponse();
                    try {
                        // The statistic is serialised with Gson and stored under "statistic" for
                        // the detail page; nothing on this screen shows it.
                        webLaunchData.put("statistic", new JSONObject(GsonHelper.toJson(statistic)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            // The loading overlay is hidden as soon as the bill request reaches RUNNING or FAILED;
            // DONE and the statistic request leave it unchanged.
            switch (restState) {
                case RUNNING:
                case FAILED:
                    if (request.getId() == REST_ID_BILL) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    break;
                case DONE:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rebuilds the rows as two fixed lines, due and owed amount, then one line per non-null pay
     * transaction. For example, a payList of three entries with one null gives four rows, and a
     * null payList gives just the two fixed rows.
     */
    private void wrapData(PmBillsDTO pmBill) {
        pmBillItemDTOList.clear();
        pmBillItemDTOList.add(new PmBillItem(getString(R.string.property_bill_due_amount), null, "￥"+pmBill.getDueAmount()));
        pmBillItemDTOList.add(new PmBillItem(getString(R.string.property_bill_owe_amount), null, "￥"+pmBill.getOweAmount()));
        if (pmBill.getPayList() == null) {
            return;
        }
        for (FamilyBillingTransactionDTO dto : pmBill.getPayList()) {
            if (dto == null) {
                continue;
            }
            pmBillItemDTOList.add(PmBillItem.wrap(dto));
        }
    }
}
