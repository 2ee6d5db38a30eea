/*
 * Backs a list for choosing one flow node. Each row shows the node name and a check mark on the
 * row whose id equals the chosen id. Rows are recycled: a Holder is cached in the view tag, and
 * bindView hides all icons before showing the check mark again. setChoosenNodeId only stores the
 * id, so rows reflect it the next time they are bound.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.flow.FlowNodeDTO;

import java.util.List;

public class ChooseNodeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<FlowNodeDTO> mData;
    private Context mContext;
    /**
     * 0, the default, means no node is chosen.
     */
    private long mChoosenNodeId;

    public ChooseNodeAdapter(Context context, List<FlowNodeDTO> flowNodes){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mData = flowNodes;
    }

    public void setChoosenNodeId(long id){
        this.mChoosenNodeId = id;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public FlowNodeDTO getFlowNode(int position){
        // Returns null when there is no list; a position outside the list throws from List.get.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getFlowNode(position);
    }

    @Override
    public long getItemId(int position) {
        FlowNodeDTO flowNode = getFlowNode(position);
        // Falls back to 0 when there is no node at this position.
        return flowNode == null ? 0 : flowNode.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // attachToRoot is false because the list adds the row to the parent itself.
            convertView = mInflater.inflate(R.layout.item_choose, parent, false);
        }
        FlowNodeDTO item = getFlowNode(position);
        Holder holder = getHolder(convertView);
        holder.bindView(item);
        return convertView;
    }

    /**
     * The first bind of a row view creates the holder and stores it in the tag, and later binds of
     * the recycled view reuse it instead of calling findViewById again.
     */
    public Holder getHolder(View convertView) {
        Holder holder = (Holder) convertView.getTag();
        if(holder == null){
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private class Holder {
        TextView tvCategory;
        ImageView imgChecked;
        ImageView imgArrow;
        TextView tvNum;
        public Holder(View convertView) {
            tvCategory = (TextView)convertView.findViewById(R.id.tv_category);
            imgChecked = (ImageView)convertView.findViewById(R.id.img_checked);
            imgArrow = (ImageView)convertView.findViewById(R.id.img_arrow);
            tvNum = (TextView)convertView.findViewById(R.id.tv_num);
        }

        public void bindView(FlowNodeDTO bean) {
            // A recycled row may still show the previous item's icons, so all three are hidden
            // first.
            imgArrow.setVisibility(View.GONE);
            imgChecked.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
            // Example: if the chosen id is 5 and the rows have ids 3, 5 and 7, only the second row
            // is checked; if the chosen id is 0, no row is checked, even a node whose id is 0.
            if(0 == mChoosenNodeId){
                imgChecked.setVisibility(View.GONE);
            }else if(mChoosenNodeId == bean.getId()){
                imgChecked.setVisibility(View.VISIBLE);
            }else {
                imgChecked.setVisibility(View.GONE);
            }
            if(bean != null){
                // A null name is shown as two spaces.
                tvCategory.setText(bean.getNodeName() == null ? "  " : bean.getNodeName());
            }
        }
    }

}
