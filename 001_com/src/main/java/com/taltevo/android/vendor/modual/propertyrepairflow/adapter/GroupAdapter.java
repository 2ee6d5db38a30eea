/*
 * Shows a list of ChooseType rows in one shared layout. A mode set through setType decides, for
 * every row, which of the checked icon, arrow and task count appear. getView inflates a row only
 * when none is recycled, and a Holder kept in the view tag rebinds text and visibilities. The mode
 * stays zero, the no-check-no-arrow style, until setType is called.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.ChooseType;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {

    public final static int TYPE_NO_CHECK_NO_ARROW = 0; //无选中按钮、无箭头
    public final static int TYPE_NO_ARROW = 1; //只有选中按钮，无箭头
    public final static int TYPE_NO_CHECK = 2; //无选中按钮，有箭头
    public final static int TYPE_CHECK_ARROW= 3; //有选中按钮和箭头
    public final static int TYPE_WITH_NUM_CHECK = 4; //有数目和选择按钮

    /**
     * Holds one of the TYPE_ constants; any other value leaves only the defaults set at the top of
     * bindView.
     */
    private int type; //无选中按钮、无箭头
    private LayoutInflater mInflater;
    private Context mContext;
    private List<ChooseType> mData = new ArrayList<>();

	public GroupAdapter(Context mContext, List<ChooseType> types) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mData = types;
	}

    public void setType(int type) {
        this.type = type;
    }

	/**
	 * Replaces the list reference only, so rows already drawn stay as they are until the adapter
	 * is told its data changed.
	 */
	public void setData(List<ChooseType> types){
		this.mData = types;
	}

	@Override
	public int getCount() {
		return mData==null?0:mData.size();
	}

	@Override
	public ChooseType getItem(int position){
		// A null list gives null, and an index outside the list throws from List.get.
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		ChooseType type = getItem(position);
		return type == null ? 0 : type.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (null == convertView) {
			view = mInflater.inflate(R.layout.item_choose,parent,false);
		}
        ChooseType type = getItem(position);
		// The holder is created once per inflated row and stored in its tag, so recycled rows skip
		// the findViewById lookups.
		Holder holder = getHolder(view);
		holder.bindView(type);
		return view;
	}

	public Holder getHolder(View view){
		Holder holder = (Holder) view.getTag();
		if (null == holder) {
            holder = new Holder(view);
			view.setTag(holder);
		}
		return holder;
	}

	private class Holder {

		TextView tvCategory;
		ImageView imgChecked;
		ImageView imgArrow;
		TextView tvNum;

		public Holder(View view) {
            tvCategory = (TextView) view.findViewById(R.id.tv_category);
            imgChecked = (ImageView) view.findViewById(R.id.img_checked);
            imgArrow = (ImageView) view.findViewById(R.id.img_arrow);
			tvNum = (TextView)view.findViewById(R.id.tv_num);

		}

		/**
		 * @param type，绑定数据
		 */
		public void bindView(ChooseType type) {
			// Every visibility is reset first because recycled rows still carry the previous
			// item's state. INVISIBLE later keeps an icon's space in the row, while GONE removes
			// it.
			imgArrow.setVisibility(View.VISIBLE);
			imgChecked.setVisibility(View.VISIBLE);
			tvNum.setVisibility(View.GONE);
			if (GroupAdapter.this.type == TYPE_NO_CHECK_NO_ARROW) {
				imgArrow.setVisibility(View.INVISIBLE);
				imgChecked.setVisibility(View.INVISIBLE);
			} else if (GroupAdapter.this.type == TYPE_NO_ARROW) {
                imgArrow.setVisibility(View.INVISIBLE);
                if (type.isChoosen()){
                    imgChecked.setVisibility(View.VISIBLE);
                }else{
                    imgChecked.setVisibility(View.GONE);
                }
			} else if (GroupAdapter.this.type == TYPE_NO_CHECK) {
				imgChecked.setVisibility(View.INVISIBLE);
			}else if(GroupAdapter.this.type == TYPE_CHECK_ARROW){
				imgArrow.setVisibility(View.VISIBLE);
                imgChecked.setVisibility(View.VISIBLE);
			}else if(GroupAdapter.this.type == TYPE_WITH_NUM_CHECK){
				imgArrow.setVisibility(View.GONE);

				if(type.getObject() != null){
					// The item's object must be an Integer in this mode. A positive count such as
					// 3 shows "3个任务", while zero or less keeps the count hidden.
					Integer num = (Integer) type.getObject();
					if(num != null && num > 0){
						tvNum.setVisibility(View.VISIBLE);
						tvNum.setText(num+"个任务");
					}
				}

				if (type.isChoosen()){
					imgChecked.setVisibility(View.VISIBLE);
				}else{
					imgChecked.setVisibility(View.GONE);
				}
			}
			if(type == null){
				return;
			}
            tvCategory.setText(type.getType() == null ? "  " : type.getType());
		}
	}
}
