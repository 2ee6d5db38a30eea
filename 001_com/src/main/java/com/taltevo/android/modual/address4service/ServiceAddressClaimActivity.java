/*
 * Collects a service address from the user and posts it to the server as a
 * CreateServiceAddressCommand. The region is picked in RegionActivity, comes back through
 * onActivityResult, and is kept in fields until the save menu item runs the checks and then sync.
 * When the server reports code 200 the activity finishes with RESULT_OK; any other code shows the
 * server's error description as a toast. Leaving through back or home asks for confirmation first.
 */
package com.taltevo.android.modual.address4service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.region.RegionActivity;
import com.taltevo.android.rest.address.CreateServiceAddressRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CreateServiceAddressCommand;
import com.taltevo.rest.techpark.company.ContactType;

public class ServiceAddressClaimActivity extends BaseFragmentActivity{
	/**
	 * Request code passed to RegionActivity and matched again in onActivityResult.
	 */
	private static final int REQUEST_CODE_REGION = 1;
	private LinearLayout mLayoutRegion;
	private TextView mTvRegion;
	private CleanableEditText mEtAddress;
	private CleanableEditText mEtName,mEtCellPhone;
	/**
	 * Stays null until a region comes back, and save is refused while it is null.
	 */
	private Long mRegionId = null;
	private String mRegionName = "";

	/**
	 * The caller gets typeCode back as the request code in its own onActivityResult.
	 */
	public static void actionForResult(Activity activity, int typeCode) {
		Intent intent = new Intent(activity, ServiceAddressClaimActivity.class);
		activity.startActivityForResult(intent, typeCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_service_address_claim);
		// The home item is handled in onOptionsItemMildSelected, which sends it through the
		// confirm dialog in onBackPressed.
		setSupportHomeButtonFinish(false);
	}
	
	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are looked up here, after onCreate has set the content view.
        initViews();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemMildSelected(MenuItem item) {
		// The save checks run in order: region name, region id, street, name, phone presence,
		// phone format. The first one that fails shows a toast and stops before anything is sent.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == R.id.menu_action_save) {
			if (null == mRegionName) {
				ToastManager.showToastShort(ServiceAddressClaimActivity.this, R.string.add_addr_hint_no_city);
				return true;
			}

			if (null == mRegionId) {
				ToastManager.showToastShort(ServiceAddressClaimActivity.this, R.string.add_addr_hint_no_city);
				return true;
			}

			if (TextUtils.isEmpty(mEtAddress.getText())) {
				ToastManager.showToastShort(ServiceAddressClaimActivity.this, R.string.add_addr_hint_detail_street);
				return true;
			}
			// The name is checked both as raw text and in its trimmed form through
			// Utils.isNullString.
			if (TextUtils.isEmpty(mEtName.getText()) || Utils.isNullString(mEtName.getText().toString().trim())) {
				ToastManager.showToastShort(ServiceAddressClaimActivity.this, R.string.add_addr_hint_name);
				return true;
			}
			
	        if (TextUtils.isEmpty(mEtCellPhone.getText())) {
	            ToastManager.showToastShort(ServiceAddressClaimActivity.this, R.string.add_addr_hint_cellphone);
	            return true;
	        }
	        
            // The number must also pass ValidatorUtil.isPhoneNumber, not just be non-empty.
            if (!ValidatorUtil.isPhoneNumber(mEtCellPhone.getText().toString())) {
                ToastManager.showToastShort(ServiceAddressClaimActivity.this, R.string.toast_sign_in_correct_phone);
                return false;
            }
            
            // Closes the keyboard before the request is sent.
            SmileyUtils.hideSoftInput(this, mEtAddress);
            sync();
            return true;
		} else {
			return super.onOptionsItemMildSelected(item);
		}
		return true;
	}
	
	private void initViews() {
		mLayoutRegion = (LinearLayout) findViewById(R.id.layout_city);
		mTvRegion = (TextView) findViewById(R.id.tv_city);
		mEtAddress = (CleanableEditText) findViewById(R.id.et_address);
		mEtName = (CleanableEditText) findViewById(R.id.et_name);
		mEtCellPhone = (CleanableEditText) findViewById(R.id.et_cellphone);
		mLayoutRegion.setOnClickListener(mMildClickListener);
		// Puts the first focus on the region row rather than on one of the text fields.
		mLayoutRegion.requestFocus();
	}
	
	private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_city:
                    needCity();
                    break;

                default:
                    break;
            }
        }

    };

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the current region and street as they were.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_REGION:
			if (null == data) {
				break;
			}
			// The extra keys "region_id" and "region_name" must match the ones RegionActivity puts
			// in its result.
			mRegionId = data.getExtras().getLong("region_id");
			mRegionName = data.getExtras().getString("region_name");
			// Clears the street whenever the region changes, because the saved address is built
			// from the region text plus the street.
			mEtAddress.setText("");
			update();
			break;
		default:
			break;
		}
	}

	/**
	 * The region comes back in onActivityResult under REQUEST_CODE_REGION.
	 */
	final void needCity() {
		RegionActivity.request(this, REQUEST_CODE_REGION);
	}

	private void update() {
		// A null name leaves the label showing its previous text.
		if (null == mRegionName) {
			return;
		}
		mTvRegion.setText(mRegionName);
	}


	private void sync() {
		CreateServiceAddressCommand cmd = new CreateServiceAddressCommand();
		cmd.setRegionId(mRegionId);
		// The two parts are joined with no separator; for example, region "Haidian" and street
		// "No. 5 Road" give "HaidianNo. 5 Road".
		cmd.setAddress(mTvRegion.getText().toString() + mEtAddress.getText().toString());
		// The contact type is always mobile, and the phone field is sent as its token.
		cmd.setContactType(ContactType.MOBILE.getCode());
		cmd.setContactToken(mEtCellPhone.getText().toString());
		cmd.setContactName(mEtName.getText().toString());
		
		CreateServiceAddressRequest request = new CreateServiceAddressRequest(
				ServiceAddressClaimActivity.this, cmd);
		executeRequest(request.call());
		// The callback is attached to the request object after its call has been passed to
		// executeRequest.
		request.setRestCallback(new RestCallback() {

			@Override
			public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
				if(null == request || null == response) {
					return false;
				}
				
				 // Only error code 200 counts as success; any other code is shown to the user as
				 // the server's description.
				 if (200 == response.getErrorCode()) {
			            Intent intent = new Intent();
			            ServiceAddressClaimActivity.this.setResult(RESULT_OK,intent);
			            ServiceAddressClaimActivity.this.finish();
			            // Passing zero for both animations closes the activity without a
			            // transition.
			            overridePendingTransition(0, 0);
			        } else {
			            ToastManager.showToastShort(ServiceAddressClaimActivity.this, response.getErrorDescription());
			        }
				
				 return true; 
			}

			@Override
			public boolean onRestError(RestRequestBase request, int error, String message) {
				// Returns false without any message of its own.
				return false;
			}
			
			 @Override
	            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
	                
	            }
	        });
	}
	
	@Override
	public void onBackPressed() {
		// Cancel only closes the dialog. Confirm hides the keyboard and finishes with RESULT_OK,
		// the same result code a successful save returns.
		new AlertDialog.Builder(this).setTitle(R.string.prompt_dialog_title)
				.setMessage(R.string.dialog_service_addr_give_up_edit)
				.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})
				.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						SmileyUtils.hideSoftInput(ServiceAddressClaimActivity.this, mEtAddress);
					    setResult(RESULT_OK);
			            ServiceAddressClaimActivity.this.finish();
			            overridePendingTransition(0, 0);
					}
				}).create().show();
	}
}
