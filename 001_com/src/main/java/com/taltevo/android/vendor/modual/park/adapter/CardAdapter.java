/*
 * Turns a list of parking cards into rows of the platform's multiple-choice layout, so the
 * ListView's own checked state drives each row's check mark; a null list counts as no rows.
 */
package com.taltevo.android.vendor.modual.park.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.tools.DateUtils;
import com.taltevo.rest.parking.ParkingCardDTO;

import java.util.List;

/**
 * Checkable rows of parking cards: card number and plate, then the end date when known.
 */
public class CardAdapter extends BaseAdapter {
    private List<ParkingCardDTO> mParkingCardDTOs;

    public CardAdapter(List<ParkingCardDTO> parkingCardDTOs) {
        mParkingCardDTOs = parkingCardDTOs;
    }

    @Override
    public int getCount() {
        return mParkingCardDTOs == null ? 0 : mParkingCardDTOs.size();
    }

    @Override
    public ParkingCardDTO getItem(int position) {
        return mParkingCardDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the platform multiple-choice layout is a checkable text view, which is
            // why the whole row is cast to TextView below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        ParkingCardDTO dto = getItem(position);
        String text = dto.getCardNumber() + "  " + dto.getPlateNumber();
        // A card without an end time gets a single line; otherwise a second line with the
        // formatted end date is appended.
        if (dto.getEndTime() != null) {
            text += "\n有效期至 " + DateUtils.changeDate2String1(DateUtils.changLong2Date(dto.getEndTime()));
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }
}
