/*
 * Shows contracts in a RecyclerView, one card per ContractDTO with its number, end date and the
 * building and apartment names it covers. Tapping a card passes that contract to the hosting
 * activity's selected method, so the adapter must be created with a ContractChooseActivity.
 * setData swaps the contents in place and refreshes the whole list.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.enterprisesettled.ContractChooseActivity;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.rest.contract.BuildingApartmentDTO;
import com.taltevo.rest.contract.ContractDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ViewHolder> {

    private List<ContractDTO> mContractDTOList = new ArrayList<>();
    Activity mActivity;

    public ContractAdapter(Activity activity, List<ContractDTO> contractDTOList) {
        this.mActivity = activity;
        this.mContractDTOList = contractDTOList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_contract, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's contract; the listener is
        // replaced on every bind, so a recycled view never reports an older item.
        final ContractDTO contractDTO = mContractDTOList.get(position);
        holder.bindData(contractDTO);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContractChooseActivity) mActivity).selected(contractDTO);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContractDTOList.size();
    }

    public void setData(List<ContractDTO> contractDTOList) {
        // A null or empty list is ignored and the current rows stay. Otherwise the list object
        // received in the constructor is cleared and refilled, so the caller's list changes as
        // well.
        if (CollectionUtils.isNotEmpty(contractDTOList)) {
            mContractDTOList.clear();
            mContractDTOList.addAll(contractDTOList);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView mTvTitle;
        private TextView mTvDate;
        private TextView mTvLeaseDetail;

        public ViewHolder(View view) {
            super(view);
            this.mView = view;
            this.mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.mTvDate = (TextView) view.findViewById(R.id.tv_date);
            this.mTvLeaseDetail = (TextView) view.findViewById(R.id.tv_lease_detail);
        }

        public void bindData(ContractDTO contractDTO) {
            if (!TextUtils.isEmpty(contractDTO.getContractNumber())) {
                // Without a contract number, the title shows a fixed placeholder after the same
                // prefix.
                this.mTvTitle.setText("租赁合同: " + contractDTO.getContractNumber());
            } else {
                this.mTvTitle.setText("租赁合同: " + "无");
            }
            this.mTvDate.setText(DateUtils.changeDate2String1(contractDTO.getContractEndDate()));
            List<BuildingApartmentDTO> buildingApartmentDTOS = contractDTO.getBuildings();
            int size = buildingApartmentDTOS.size();
            StringBuilder stringBuilder = new StringBuilder();
            // Each entry is the building name followed directly by the apartment name, one entry
            // per line, with no newline after the last; two entries give two lines, and an empty
            // buildings list gives empty text.
            for (int i = 0; i < size; i++) {
                BuildingApartmentDTO dto = buildingApartmentDTOS.get(i);
                stringBuilder.append(dto.getBuildingName()).append(dto.getApartmentName());
                if (i < size - 1) {
                    stringBuilder.append("\n");
                }
            }
            this.mTvLeaseDetail.setText(stringBuilder);
        }
    }
}
