/*
 * Position 0 is always the single header view, and every later position n shows rule info n-1 in a
 * two-line row, so the item count is the list size plus one.
 */
package com.taltevo.android.vendor.modual.punch.tools;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The current punch rule info as a header, then the rule infos reported so far.
 */
public class PunchRuleInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View mHeaderView;
    private List<PunchRuleInfo> mPunchRuleInfos = new ArrayList<>();

    public PunchRuleInfoAdapter(Context context) {
        // Inflated once with no parent, so layout params must be set by hand to fill the list's
        // width; the same view instance is returned for every header holder.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_punch_rule_info_header, null);
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addPunchRuleInfo(PunchRuleInfo punchRuleInfo) {
        mPunchRuleInfos.add(punchRuleInfo);
        // The new item's adapter position equals the new list size because the header shifts rows
        // by one: adding the third info notifies position 3.
        notifyItemInserted(mPunchRuleInfos.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 0 ? mHeaderView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is not bound here; its content is set by whoever holds getHeaderView().
        if (position == 0) {
            return;
        }
        PunchRuleInfo punchRuleInfo = mPunchRuleInfos.get(position - 1);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(punchRuleInfo.getPunchRuleInfo1());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(punchRuleInfo.getPunchRuleInfo2());
    }

    @Override
    public int getItemCount() {
        return mPunchRuleInfos.size() + 1;
    }
}
