/*
 * Shows the top part of a parking card request's progress details: its state, queue ranking, and
 * applicant and vehicle fields. getView inflates the layout once and caches it in the inherited
 * container. bindData calls getView first if needed, reads the case's custom-object JSON, parses
 * it into a ParkingCardRequestDTO, and fills or hides each row. A row whose value is null or empty
 * is hidden. The raw JSON is kept in mJsonData, and the info row's click handler passes it on to
 * VerifyInfoActivity.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.VerifyInfoActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingCardRequestStatus;
import com.taltevo.rest.parking.ParkingRequestFlowType;

import org.apache.commons.collections4.CollectionUtils;

public class ApplyProgressDetailsTopView extends BaseCaseInfoView {
    private static final String TAG = ApplyProgressDetailsTopView.class.getSimpleName();

    /**
     * Declared here as well as in the base class, so this field hides the inherited mContext; the
     * constructor sets both to the same context.
     */
    Context mContext;

    private TextView mTvState;
    private TextView mTvRankingNum;
    private TextView mTvPlateNum;
    private TextView mTvColor;
    private TextView mTvBrand;
    private TextView mTvInvoiceType;
    private TextView mTvApartment;
    private TextView mTvCompany;
    private TextView mTvMobile;
    private TextView mTvUserName;
    private TextView mTvCardType;
    private LinearLayout mLayoutRanking;
    private LinearLayout mLayoutInfo;

    private ParkingCardRequestDTO mData;
    /**
     * Raw custom-object JSON from the last bound case, read by the info row's click handler. It is
     * updated before the empty and parse checks, so it reflects the latest bindData call even when
     * binding stops early.
     */
    String mJsonData;

    public ApplyProgressDetailsTopView(Context context, Bundle bundle){
        super(context, bundle);
        mContext = context;
    }

    /**
     * Inflates with no parent only on the first call and returns the cached container afterwards,
     * so the info-row listener and the mode-based visibility are set once.
     */
    @Override
    public View getView() {
        if (mContainer == null) {
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_apply_progress_details_top, null);
            mLayoutInfo = (LinearLayout) mContainer.findViewById(R.id.layout_info);
            mTvState = (TextView) mContainer.findViewById(R.id.tv_state);
            mLayoutRanking = (LinearLayout) mContainer.findViewById(R.id.layout_ranking);
            mTvRankingNum = (TextView) mContainer.findViewById(R.id.tv_ranking_num);
            mTvPlateNum = (TextView) mContainer.findViewById(R.id.tv_plate_num);
            mTvCardType = (TextView) mContainer.findViewById(R.id.tv_card_type);
            mTvUserName = (TextView) mContainer.findViewById(R.id.tv_user_name);
            mTvMobile = (TextView) mContainer.findViewById(R.id.tv_mobile);
            mTvCompany = (TextView) mContainer.findViewById(R.id.tv_company);
            mTvApartment = (TextView) mContainer.findViewById(R.id.tv_apartment);
            mTvInvoiceType = (TextView) mContainer.findViewById(R.id.tv_invoice_type);
            mTvBrand = (TextView) mContainer.findViewById(R.id.tv_brand);
            mTvColor = (TextView) mContainer.findViewById(R.id.tv_color);

            // Sets the info row's first visibility from the static parking lot mode. A mode
            // matching none of the three codes keeps the layout's own default, and bindData later
            // overrides this from the attachments list.
            if (ParkActivity.parkinglotMode == ParkingRequestFlowType.QUEQUE.getCode().intValue()) {
                mLayoutInfo.setVisibility(View.GONE);
            } else if (ParkActivity.parkinglotMode == ParkingRequestFlowType.SEMI_AUTOMATIC.getCode().intValue()) {
                mLayoutInfo.setVisibility(View.VISIBLE);
            } else if (ParkActivity.parkinglotMode == ParkingRequestFlowType.INTELLIGENT.getCode().intValue()) {
                mLayoutInfo.setVisibility(View.VISIBLE);

            }

            // Clicking the info row opens the verification screen with the current mJsonData, or
            // shows a short toast when none has been bound.
            mLayoutInfo.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    //进入电子行驶证界面
                    if (TextUtils.isEmpty(mJsonData)) {
                        ToastManager.showToastShort(mContext, "无相关数据包");
                    } else {
                        VerifyInfoActivity.actionActivity(mContext, mJsonData);
                    }

                }
            });
        }
        return mContainer;
    }

    /**
     * Fills the views from a FlowCaseBriefDTO or a FlowCaseDetailDTOV2. A null argument, empty
     * JSON or a null parse result returns early and leaves the earlier content on screen.
     */
    @Override
    public void bindData(Object o) {
        // Makes sure the child views exist, so bindData can be called before getView.
        if(mContainer == null){
            getView();
        }

        if(o == null){
            return;
        }

        if(o instanceof FlowCaseBriefDTO){
            FlowCaseBriefDTO flowCaseDetailDTOV2 = (FlowCaseBriefDTO)o;
            mJsonData = flowCaseDetailDTOV2.getCustomObject();
        }else {
            FlowCaseDetailDTOV2 flowCaseDetailDTOV2 = (FlowCaseDetailDTOV2) o;
            mJsonData = flowCaseDetailDTOV2.getCustomObject();
        }

        if (TextUtils.isEmpty(mJsonData)) {
            return;
        }

        mData = GsonHelper.fromJson(mJsonData, ParkingCardRequestDTO.class);

        if(mData == null)
            return;

        // A missing status becomes 0. A status that matches none of the six codes leaves the state
        // text and the ranking row as they were.
        byte status = mData.getStatus() == null ? 0 : mData.getStatus();

        if (status == ParkingCardRequestStatus.INACTIVE.getCode()) {
            mTvState.setText("已取消");
            mLayoutRanking.setVisibility(View.GONE);
        } else if (status == ParkingCardRequestStatus.AUDITING.getCode()) {
            mTvState.setText("待审核");
            mLayoutRanking.setVisibility(View.GONE);
        } else if (status == ParkingCardRequestStatus.QUEUEING.getCode()) {
            mTvState.setText("排队中");
            mLayoutRanking.setVisibility(View.VISIBLE);
        } else if (status == ParkingCardRequestStatus.PROCESSING.getCode()) {
            mTvState.setText("待办理");
            mLayoutRanking.setVisibility(View.GONE);
        } else if (status == ParkingCardRequestStatus.SUCCEED.getCode()) {
            mTvState.setText("办理成功");
            mLayoutRanking.setVisibility(View.GONE);
        } else if (status == ParkingCardRequestStatus.OPENED.getCode()) {
            mTvState.setText("已开通");
            mLayoutRanking.setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mData.getPlateNumber())) {
            mTvPlateNum.setText(mData.getPlateNumber());
            mContainer.findViewById(R.id.plate_num_container).setVisibility(View.VISIBLE);
        } else {
            mContainer.findViewById(R.id.plate_num_container).setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mData.getCardTypeName())) {
            mTvCardType.setText(mData.getCardTypeName());
            mContainer.findViewById(R.id.layout_card_type).setVisibility(View.VISIBLE);
        } else {
            mContainer.findViewById(R.id.layout_card_type).setVisibility(View.GONE);
        }

        // Runs after the status branch, so a null ranking hides the row even for a queueing
        // request. A non-null ranking only sets the number and keeps the visibility chosen above.
        if (mData.getRanking() == null) {
            mLayoutRanking.setVisibility(View.GONE);
        } else {
            mTvRankingNum.setText(String.valueOf(mData.getRanking()));
        }

        if (!Utils.isNullString(mData.getPlateOwnerName())) {
            mTvUserName.setText(mData.getPlateOwnerName());
            mContainer.findViewById(R.id.user_name_container).setVisibility(View.VISIBLE);
        } else {
            mContainer.findViewById(R.id.user_name_container).setVisibility(View.GONE);
        }

        final String plateOwnerPhone = mData.getPlateOwnerPhone();
        if (!Utils.isNullString(plateOwnerPhone)) {
            mTvMobile.setText(plateOwnerPhone);
            mContainer.findViewById(R.id.mobile_container).setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag and so clears anti-aliasing; the next line turns
            // it back on.
            mTvMobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvMobile.getPaint().setAntiAlias(true);
            // A new listener is attached on each bind and captures that bind's phone number.
            mTvMobile.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if(!Utils.isNullString(plateOwnerPhone)){
                        DeviceUtils.call(mContext, plateOwnerPhone);
                    }
                }
            });
        } else {
            mContainer.findViewById(R.id.mobile_container).setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mData.getPlateOwnerEntperiseName())) {
            mTvCompany.setText(mData.getPlateOwnerEntperiseName());
            mContainer.findViewById(R.id.company_container).setVisibility(View.VISIBLE);
        } else {
            mContainer.findViewById(R.id.company_container).setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mData.getApartmentName())) {
            mTvApartment.setText(mData.getApartmentName());
            mContainer.findViewById(R.id.apartment_container).setVisibility(View.VISIBLE);
        } else {
            mContainer.findViewById(R.id.apartment_container).setVisibility(View.GONE);
        }
        if (!Utils.isNullString(mData.getInvoiceName())) {
            mTvInvoiceType.setText(mData.getInvoiceName());
            mContainer.findViewById(R.id.invoice_type_container).setVisibility(View.VISIBLE);
        } else {
            mContainer.findViewById(R.id.invoice_type_container).setVisibility(View.GONE);
        }

        // Shows the row if either part is present and joins the parts with no separator. For
        // example, brand "A" with a null series gives "A", and brand "A" with series "B" gives
        // "AB".
        if (!Utils.isNullString(mData.getCarBrand()) || !Utils.isNullString(mData.getCarSerieName())) {
            mContainer.findViewById(R.id.brand_container).setVisibility(View.VISIBLE);
            mTvBrand.setText((Utils.isNullString(mData.getCarBrand()) ? "" : mData.getCarBrand())
                    + (Utils.isNullString(mData.getCarSerieName()) ? "" : mData.getCarSerieName()));
        } else {
            mContainer.findViewById(R.id.brand_container).setVisibility(View.GONE);
        }

        if (!Utils.isNullString(mData.getCarColor())) {
            mTvColor.setText(mData.getCarColor());
            mContainer.findViewById(R.id.color_container).setVisibility(View.VISIBLE);
        } else {
            mContainer.findViewById(R.id.color_container).setVisibility(View.GONE);
        }

        // Final step: the info row is shown only when the attachments list is non-null and
        // non-empty, which overrides the mode-based visibility set in getView.
        if (CollectionUtils.isEmpty(mData.getAttachments())) {
            mLayoutInfo.setVisibility(View.GONE);
        } else {
            mLayoutInfo.setVisibility(View.VISIBLE);
        }
    }
}
