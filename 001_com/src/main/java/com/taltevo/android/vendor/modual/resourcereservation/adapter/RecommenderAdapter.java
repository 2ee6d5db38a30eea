/*
 * Shows recommender users in a list, one row per user, with each row's text set to the user's
 * name.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.rentalv2.RentalRecommendUser;

import java.util.List;

/**
 * The recommenders a reservation may name, one name per row.
 */
public class RecommenderAdapter extends BaseAdapter {
    private final List<RentalRecommendUser> mUsers;

    public RecommenderAdapter(List<RentalRecommendUser> users) {
        mUsers = users;
    }

    @Override
    public int getCount() {
        // A null user list shows zero rows, so getItem is never asked for a row in that case.
        return mUsers == null ? 0 : mUsers.size();
    }

    @Override
    public RentalRecommendUser getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled row when given one. The layout root is cast to TextView and only
            // its text is replaced.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recommender, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getUserName());
        return convertView;
    }
}
