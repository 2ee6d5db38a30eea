/*
 * Handles reminder and supervise buttons on resource reservation cases of module 40400, and also
 * acts as the REST callback for the bill payment lookup it starts. When currNodeParams is the
 * plain string paid, it shows the offlinePayInfo text from the customObject JSON in a dialog. When
 * it is unpaid, it reads orderId from that JSON and asks the server for the bill's pay info.
 * onRestComplete then opens the payment screen with the returned order, using the activity kept
 * from the click.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.vendor.modual.resourcereservation.rest.GetRentalBillPayInfoRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoCommand;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OnReservationWorkflowButtonListener implements BaseOnWorkflowButtonListener, RestCallback {


	private static final String TAG = OnReservationWorkflowButtonListener.class.getSimpleName();

	private AlertDialog mAlertDialog;
	/**
	 * Set from the latest click whose module id is not null; onRestComplete opens the payment
	 * screen from it, so a reply arriving after a newer click uses the newer activity.
	 */
	private Context mContext;

	@Override
	public int onWorkflowButtonClick(BaseFragmentActivity mContext, FlowButtonDTO button, Object data) {
		if (button==null) {
			return 0;
		}

		if (data == null) {
			return 0;
		}

		String currNodeParams;
		Long moduleId;
		String customObject;

		if(data instanceof FlowCaseBriefDTO){
			FlowCaseBriefDTO detailDTO = (FlowCaseBriefDTO)data;
			moduleId = detailDTO.getModuleId();
			customObject = detailDTO.getCustomObject();
			currNodeParams = detailDTO.getCurrNodeParams();
		}else{
			FlowCaseDetailDTOV2 detailDTO = (FlowCaseDetailDTOV2)data;
			moduleId = detailDTO.getModuleId();
			customObject = detailDTO.getCustomObject();
			currNodeParams = detailDTO.getCurrNodeParams();
		}

		if(moduleId == null){
			return 0;
		}

		this.mContext = mContext;

		if (button.getFlowStepType() == null) {
			return 0;
		} else if (moduleId.longValue() != 40400L) {
			return 0;
		} else if (button.getFlowStepType().equalsIgnoreCase(
				FlowStepType.REMINDER_STEP.getCode())
				|| button.getFlowStepType().equalsIgnoreCase(
				FlowStepType.SUPERVISE.getCode())) {

			if (currNodeParams == null) {
				return 0;
			}

			if (TextUtils.isEmpty(currNodeParams)) {
				return 0;
			}

			// currNodeParams is matched as a whole string after lower-casing, e.g. PAID or Paid
			// take the paid branch; any other value breaks out and returns 0.
			switch (currNodeParams.toLowerCase()) {
				case "paid":
					if (TextUtils.isEmpty(customObject)) {
						return 0;
					}
					try {
						JSONObject jsonObject = new JSONObject(customObject);

						if (jsonObject.has("offlinePayInfo")) {
							String offlinePayInfo = jsonObject.optString("offlinePayInfo");
							// The dialog is built once per listener. Later clicks show it again
							// with the offlinePayInfo message of the case clicked now.
							if (mAlertDialog == null) {
								mAlertDialog = new AlertDialog.Builder(mContext)
										.setMessage(offlinePayInfo)
										.setPositiveButton("确定", null)
										.create();
							}
							mAlertDialog.setMessage(offlinePayInfo);
							mAlertDialog.show();
							return 1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						return 0;
					}

					// Reached when customObject has no offlinePayInfo key, which ends in the final
					// return 0.
					break;
				// Every path in this branch returns 1, whether or not a request is sent, including
				// an empty customObject, a missing or empty orderId and bad JSON.
				case "unpaid":
					if (TextUtils.isEmpty(customObject)) {
						return 1;
					}
					try {
						JSONObject jsonObject = new JSONObject(customObject);
						if (jsonObject.has("orderId")) {
							String orderId = jsonObject.optString("orderId");
							if (TextUtils.isEmpty(orderId)) {
								return 1;
							}

							// The orderId text is parsed as a decimal long and used as the bill
							// id, e.g. "1024" becomes 1024.
							getRentalBillPayInfo(mContext, Long.parseLong(orderId));
							return 1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						return 1;
					}

					return 1;
				default:
					break;
			}
		} else {
			return 0;
		}

		return 0;
	}

	private void getRentalBillPayInfo(Context context, Long billId) {
		GetRentalBillPayInfoCommand command = new GetRentalBillPayInfoCommand();
		command.setId(billId);
		GetRentalBillPayInfoRequest request = new GetRentalBillPayInfoRequest(context, command);
		request.setRestCallback(this);
		RestRequestManager.addRequest(request.call(), this);
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

		// The cast matches the only request this class sends, the bill pay info request.
		GetRentalBillPayInfoRestResponse restResponse = (GetRentalBillPayInfoRestResponse) response;

		CommonOrderDTO commonOrderDTO = restResponse.getResponse();
		// With no order in the response nothing opens, and true is still returned.
		if (commonOrderDTO == null) {
			return true;
		}

		ZLPayActivity.actionActivity(mContext,
				commonOrderDTO.getOrderType(),
				commonOrderDTO.getSubject(),
				commonOrderDTO.getBody(),
				"" + commonOrderDTO.getTotalFee(),
				commonOrderDTO.getOrderNo(),
				commonOrderDTO.getSignature(),
				commonOrderDTO.getAppKey(),
				commonOrderDTO.getTimestamp(),
				commonOrderDTO.getRandomNum());
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

	}

}
