/*
 * Lets the user pick an address for a property repair flow from three lists (family, enterprise
 * and history), all built once from the JSON passed in the launching intent.
 * actionActivityForResult starts the screen, and onCreate reads the extras, binds the views and
 * listeners, then fills the lists. Tapping a row posts an EventAddressData on the default EventBus
 * and finishes the screen. Long-pressing a history row leads to a delete request, and its callback
 * reposts the selection and removes the row. The static instance field and the ConstantPrFlow
 * statics are state shared with other screens.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.vendor.modual.propertyrepairflow.adapter.ChooseAddressAdapter;
import com.taltevo.android.vendor.modual.propertyrepairflow.adapter.HistoryAddressAdapter;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.AddressCheck;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.EventAddressData;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.DeleteTaskHistoryAddressRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.pmtask.DeleteTaskHistoryAddressCommand;
import com.taltevo.rest.pmtask.GetUserRelatedAddressByCommunityResponse;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityRestResponse;
import com.taltevo.rest.pmtask.PmTaskHistoryAddressDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择已有地址
 */
@SuppressWarnings("deprecation")
public class ChooseAddressActivity extends BaseFragmentActivity implements RestCallback {
	/**
	 * These are the intent extra keys: the launchers write them and parseArguments reads them
	 * back.
	 */
	private static final String EXTRA_DATA_JSON = "data_json";
	private static final String EXTRA_CHOOSEN_ID = "choosen_id";
	private static final String EXTRA_TYPE = "type";
	private static final String EXTRA_CHOOSEN_NAME = "choosen_name";
	/**
	 * These are the values carried in EXTRA_TYPE; every EventAddressData posted here echoes the
	 * current one.
	 */
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_CONTACT = 2;// 常用联系人的选取

	HistoryAddressAdapter mAdapter;
	int mCurType;// 1-默认 2-常用联系人
	/**
	 * This is the check mark on the new-address row, toggled by initData and by the new-address
	 * click.
	 */
	ImageView mCheckImg;
	
	/**
	 * This is public and static, so other code can reach the live screen; onDestroy clears it only
	 * if it still points at that screen.
	 */
	public static ChooseAddressActivity instance = null ;
	private LinearLayout mLayoutFamilyHeader;

	private LinearLayout mLayoutEnterpriseHeader;

	private NoScrollListView mFamilyLv;

	private NoScrollListView mEnterpriseLv;

	private NoScrollListView mLvHistoryAddress;

	private String mJsonData;

	/**
	 * Address id of the current selection, 0 when the extra is absent. initData marks rows against
	 * it, and onRestComplete compares deleted ids with it.
	 */
	private long mChoosenId;

	/**
	 * Address text of the current selection. Only the second launcher sets it, and when it is set,
	 * history rows must match this text to be marked.
	 */
	private String mChoosenName;

	private RelativeLayout mLayoutAddress;

	private LinearLayout mLayoutNewAddress;

	private TextView mTvNewAddress;


	/**
	 * Returns silently without launching when the activity or the JSON is null. EXTRA_CHOOSEN_NAME
	 * stays unset, so history rows are not matched by name.
	 */
	public static void actionActivityForResult(Activity activity, String jsonData, long choosenId, int type, int requestCode){
		if (null == activity) return;
		
		if (null == jsonData) return ;
		Intent intent = new Intent(activity, ChooseAddressActivity.class);
		intent.putExtra(EXTRA_DATA_JSON, jsonData);
		intent.putExtra(EXTRA_CHOOSEN_ID, choosenId);
		intent.putExtra(EXTRA_TYPE, type);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Same as the other launcher, but it also passes the selected address text, which turns on
	 * name matching in initData.
	 */
	public static void actionActivityForResult(Activity activity, String jsonData, long choosenId,String choosenName, int type, int requestCode){
		if (null == activity) return;
		
		if (null == jsonData) return ;
		Intent intent = new Intent(activity, ChooseAddressActivity.class);
		intent.putExtra(EXTRA_DATA_JSON, jsonData);
		intent.putExtra(EXTRA_CHOOSEN_ID, choosenId);
		intent.putExtra(EXTRA_CHOOSEN_NAME, choosenName);
		intent.putExtra(EXTRA_TYPE, type);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_address_flow);
		instance = this;
		// The guard avoids a second registration, which EventBus would reject with an exception.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The order matters because initData needs both the parsed extras and the views bound by
		// initView.
		parseArguments();
		initView();
		initData();
	}
	
	private void initView() {
		mLayoutFamilyHeader = (LinearLayout) findViewById(R.id.layout_family_header);
		mLayoutEnterpriseHeader = (LinearLayout) findViewById(R.id.layout_enterprise_header);
		mFamilyLv = (NoScrollListView) findViewById(R.id.list_family_addr);
		mEnterpriseLv = (NoScrollListView) findViewById(R.id.list_enterprise_addr);
		mLvHistoryAddress = (NoScrollListView) findViewById(R.id.list_history_address);
		
		mLayoutAddress = (RelativeLayout) findViewById(R.id.layout_address);
		mLayoutNewAddress = (LinearLayout) findViewById(R.id.layout_new_address);
		mTvNewAddress = (TextView) findViewById(R.id.tv_new_address);
		mCheckImg = (ImageView) findViewById(R.id.img_checked);
		// Opens NewAddressActivity with the current type; this screen is not finished here.
		mLayoutAddress.setOnClickListener(new View.OnClickListener() {
			//重新选址
			@Override
			public void onClick(View v) {
				NewAddressActivity.actionActivity(ChooseAddressActivity.this, mCurType);
			}
		});
		// Stores the pending new address as the shown one in shared ConstantPrFlow state, without
		// posting an event or closing the screen.
		mLayoutNewAddress.setOnClickListener(new View.OnClickListener() {
			//选择新建地址
			@Override
			public void onClick(View v) {
				ConstantPrFlow.showInsteadingAddress = ConstantPrFlow.newInsteadAddress;
				mCheckImg.setVisibility(View.VISIBLE);
			}
		});
		
		// Taps are bounds-checked against the backing list, and the event carries the row's
		// address, its id and the current type, with refresh set to false.
		mFamilyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < mFamilyData.size()) {
					AddressCheck addressCheck = mFamilyData.get(position);
					EventAddressData eventAddressData = new EventAddressData();
					eventAddressData.setAddress(addressCheck.getAddress());
					eventAddressData.setType(mCurType);
					eventAddressData.setAddressId(addressCheck.getAddressId());
					eventAddressData.setRefresh(false);
					EventBus.getDefault().post(eventAddressData);
					
					ConstantPrFlow.showInsteadingAddress = null;
					
					// finish() only schedules the close, so the lines below still run and move the
					// check mark before the screen goes.
					finish();
					for (int i = 0; i < mFamilyData.size(); i++) {
						AddressCheck addr = mFamilyData.get(i);
						addr.setChoosen(false);
					}
					
					addressCheck.setChoosen(true);
					mFamilyAdapter.refresh(mFamilyData);
				}
			}
		});
		
		// Same path as the family list, except that the organization id is also sent as text in
		// the event's extra field.
		mEnterpriseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < mEnterpriseData.size()) {
					AddressCheck addressCheck = mEnterpriseData.get(position);
					EventAddressData eventAddressData = new EventAddressData();
					eventAddressData.setAddress(addressCheck.getAddress());
					eventAddressData.setType(mCurType);
					eventAddressData.setAddressId(addressCheck.getAddressId());
					eventAddressData.setRefresh(false);
					eventAddressData.setExtra(addressCheck.getOrganizationId() + "");
					EventBus.getDefault().post(eventAddressData);
					
					ConstantPrFlow.showInsteadingAddress = null;

					finish();
					for (int i = 0; i < mEnterpriseData.size(); i++) {
						AddressCheck addr = mEnterpriseData.get(i);
						addr.setChoosen(false);
					}
					
					addressCheck.setChoosen(true);
					mEnterpriseAdapter.refresh(mEnterpriseData);
				}
			}
		});
		
		// History rows take the same path; their address id is the history record's own id, as set
		// in initData.
		mLvHistoryAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < mHistoryData.size()) {
					AddressCheck addressCheck = mHistoryData.get(position);
					EventAddressData eventAddressData = new EventAddressData();
					eventAddressData.setAddress(addressCheck.getAddress());
					eventAddressData.setType(mCurType);
					eventAddressData.setAddressId(addressCheck.getAddressId());
					eventAddressData.setRefresh(false);
					EventBus.getDefault().post(eventAddressData);
					
					ConstantPrFlow.showInsteadingAddress = null;

					finish();
					for (int i = 0; i < mHistoryData.size(); i++) {
						AddressCheck addr = mHistoryData.get(i);
						addr.setChoosen(false);
					}
					
					addressCheck.setChoosen(true);
					mAdapter.refresh(mHistoryData);
				}
			}
		});
		
		mLvHistoryAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(ChooseAddressActivity.this).setTitle(R.string.dialog_title_hint)
						.setMessage("是否删除").setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list may have shrunk while the dialog was open; rows without an id
						// are never sent for deletion.
						if (mHistoryData.size() > position && mHistoryData.get(position).getAddressId() != null) {
							deleteTaskHistoryAddress(mHistoryData.get(position).getAddressId(), position);
						}
					}
				}).setNegativeButton(R.string.dialog_cancel_button_text, null).create().show();
				// Consumes the long press, so no ordinary item click follows.
				return true;
			}
		});
		
		
	}

	/**
	 * The list position travels as the request id; onRestComplete removes the row by the deleted
	 * record's id. This activity receives the callback.
	 */
	final void deleteTaskHistoryAddress(Long id, int position) {
		// Only the record id goes into the command; onRestComplete reads it back through
		// request.getCommand().
		DeleteTaskHistoryAddressCommand cmd = new DeleteTaskHistoryAddressCommand();
		cmd.setId(id);
		DeleteTaskHistoryAddressRequest request = new DeleteTaskHistoryAddressRequest(ChooseAddressActivity.this, cmd);
		request.setRestCallback(this);
		request.setId(position);
		RestRequestManager.addRequest(request.call(), this);
	}
	
	private void parseArguments() {
		Intent intent = getIntent();
		// With no intent, every field keeps its Java default, so mCurType stays 0 rather than
		// TYPE_NORMAL and mJsonData stays null.
		if (null == intent) return;
		
		mJsonData = intent.getStringExtra(EXTRA_DATA_JSON);
		// The fallbacks are id 0 and TYPE_NORMAL when the extras are missing.
		mChoosenId = intent.getLongExtra(EXTRA_CHOOSEN_ID, 0);
		mCurType = intent.getIntExtra(EXTRA_TYPE, TYPE_NORMAL);
		mChoosenName = intent.getStringExtra(EXTRA_CHOOSEN_NAME);
	}
	
	/**
	 * These are the backing lists for the three ListViews. initData fills them once, and the click
	 * and delete handlers change them in place.
	 */
	List<AddressCheck> mFamilyData = new ArrayList<AddressCheck>();
	ChooseAddressAdapter mFamilyAdapter;
	List<AddressCheck> mEnterpriseData = new ArrayList<AddressCheck>();
	ChooseAddressAdapter mEnterpriseAdapter;
	List<AddressCheck> mHistoryData = new ArrayList<AddressCheck>();
	private void initData() {
		// The family header and list and the enterprise header start hidden; each section is shown
		// again only when its data is non-empty.
		mLayoutFamilyHeader.setVisibility(View.GONE);
		mLayoutEnterpriseHeader.setVisibility(View.GONE);
		mFamilyLv.setVisibility(View.GONE);
		
		// When either ConstantPrFlow flag is set, the enterprise list is shown and the history
		// list hidden. The pending new-address row appears only if such an address exists, and its
		// check shows only when mChoosenId is 0, for example when EXTRA_CHOOSEN_ID was not
		// supplied.
		if (ConstantPrFlow.isInsteading || ConstantPrFlow.isInstead) {
			if (ConstantPrFlow.newInsteadAddress != null) {
				mLayoutNewAddress.setVisibility(View.VISIBLE);
				mTvNewAddress.setText(ConstantPrFlow.newInsteadAddress);
				if (0 == mChoosenId) {
					mCheckImg.setVisibility(View.VISIBLE);
				} else {
					mCheckImg.setVisibility(View.INVISIBLE);
				}
				
			} else {
				mLayoutNewAddress.setVisibility(View.GONE);
			}
			
			mEnterpriseLv.setVisibility(View.VISIBLE);
			mLvHistoryAddress.setVisibility(View.GONE);

		}
		// This parses the JSON the launcher passed; if the response payload is null, all three
		// lists stay empty.
		GetUserRelatedAddressesByCommunityRestResponse restResponse = GsonHelper.fromJson(mJsonData, GetUserRelatedAddressesByCommunityRestResponse.class);
		GetUserRelatedAddressByCommunityResponse response = restResponse.getResponse();
		if (null == response) return;
		
		List<FamilyDTO> familyList = response.getFamilyList();
		if (CollectionUtils.isNotEmpty(familyList)) {
			for (FamilyDTO dto : familyList) {
				AddressCheck addrCheck = new AddressCheck();
				addrCheck.setAddress(dto.getAddress());
				addrCheck.setAddressId(dto.getAddressId());
				addrCheck.setBuildingName(dto.getBuildingName());
				// Marks the row whose address id equals the passed id: with 42 passed in, only a
				// family row with id 42 starts checked.
				if (mChoosenId == addrCheck.getAddressId()) {
					addrCheck.setChoosen(true);
				} else {
					addrCheck.setChoosen(false);
				}
				mFamilyData.add(addrCheck);
			}
			
			mFamilyAdapter = new ChooseAddressAdapter(this, mFamilyData);
			mFamilyLv.setAdapter(mFamilyAdapter);
			
			mLayoutFamilyHeader.setVisibility(View.VISIBLE);
			mFamilyLv.setVisibility(View.VISIBLE);
		}
		
		List<OrgAddressDTO> organizationList = response.getOrganizationList();
		if (CollectionUtils.isNotEmpty(organizationList)) {
			for (OrgAddressDTO dto : organizationList) {
				AddressCheck addrCheck = new AddressCheck();
				addrCheck.setAddress(dto.getAddress());
				addrCheck.setAddressId(dto.getAddressId());
				addrCheck.setOrganizationId(dto.getOrganizationId());
				addrCheck.setBuildingName(dto.getBuildingName());
				// Enterprise rows use the same id match as family rows.
				if (mChoosenId == addrCheck.getAddressId()) {
					addrCheck.setChoosen(true);
				} else {
					addrCheck.setChoosen(false);
				}
				mEnterpriseData.add(addrCheck);
			}
			
			mEnterpriseAdapter = new ChooseAddressAdapter(this, mEnterpriseData);
			mEnterpriseLv.setAdapter(mEnterpriseAdapter);
			
			mLayoutEnterpriseHeader.setVisibility(View.VISIBLE);
			mEnterpriseLv.setVisibility(View.VISIBLE);
		}

		List<PmTaskHistoryAddressDTO> historyAddrList = response.getHistoryAddresses();
		if (CollectionUtils.isNotEmpty(historyAddrList)) {
			for (PmTaskHistoryAddressDTO dto : historyAddrList) {
				AddressCheck addrCheck = new AddressCheck();
				addrCheck.setAddress(dto.getAddress());
				addrCheck.setAddressId(dto.getId());
				addrCheck.setBuildingName(dto.getBuildingName());
				// With no chosen name, the row's check state is left as AddressCheck creates it.
				// With a name, a row is checked only when both its text and its id match: for name
				// "Room 3" and id 42, ("Room 3", 42) is checked, while ("Room 3", 7) and ("Room
				// 5", 42) are not. A row with empty text is left unchanged.
				if(TextUtils.isEmpty(mChoosenName)){//有他人代填 后根据名称判断 name
				   //未代填  因为 mChoosenId 为通常默认为0 故不判断也可用
				}else{
					if (TextUtils.isEmpty(dto.getAddress())) {
						// 地址为空，不改变选中状态
					}else if (!dto.getAddress().equals(mChoosenName)) {
						addrCheck.setChoosen(false);
					}else if(dto.getId() != null && mChoosenId == dto.getId()){
						addrCheck.setChoosen(true);
					}else{
						addrCheck.setChoosen(false);
					}
				}
				mHistoryData.add(addrCheck);
			}
			
			// The history adapter is created only when the history list is non-empty.
			mAdapter = new HistoryAddressAdapter(mHistoryData);
			mLvHistoryAddress.setAdapter(mAdapter);
		}
	}
	
	@Override
	public boolean onRestComplete(RestRequestBase request,
			RestResponseBase response) {
		// The cast holds because deleteTaskHistoryAddress is the only request in this class that
		// registers this callback.
		long id = ((DeleteTaskHistoryAddressCommand)request.getCommand()).getId();
		EventAddressData eventAddressData = new EventAddressData();
		// If the deleted record is the selected one (for example mChoosenId 42 and deleted id 42),
		// the event clears the selection with empty text and id 0. Otherwise it reposts the
		// current name and id. Both branches set refresh to true, unlike row taps, which send
		// false.
		if(id == mChoosenId){//选择删除了
			eventAddressData.setAddress("");
			eventAddressData.setAddressId(0L);
			eventAddressData.setExtra("");
			eventAddressData.setType(mCurType);
			eventAddressData.setRefresh(true);
		}else{//这个改地址没删掉
			eventAddressData.setAddress(mChoosenName);
			eventAddressData.setAddressId(mChoosenId);
			eventAddressData.setType(mCurType);
			eventAddressData.setRefresh(true);
		}
		EventBus.getDefault().post(eventAddressData);
		// The row is found by the deleted record's id: positions shift as earlier deletions land.
		for (int i = 0; i < mHistoryData.size(); i++) {
			if (mHistoryData.get(i).getAddressId() != null && mHistoryData.get(i).getAddressId() == id) {
				mHistoryData.remove(i);
				break;
			}
		}
		// Tells the history adapter the row is gone so the list redraws without it.
		mAdapter.notifyDataSetChanged();
		return false;
	}
	
	@Override
	public boolean onRestError(RestRequestBase request, int errorCode,
			String message) {
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration made in onCreate.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// The identity check keeps a newer screen's instance from being cleared when an older
		// screen is destroyed after it.
		if (instance == this) {
			instance = null;
		}
	}
}
