/*
 * Backs a list that mixes header rows and address rows taken from one list of IServiceAddressItem.
 * getItemViewType sorts each entry by its runtime class, and getView then reuses or inflates a row
 * of the matching layout and fills it through a view holder cached in the view's tag. Edit mode
 * and the current address id are adapter state that is read while binding. Only setEditMode asks
 * for a redraw; after setCurAddressId, the check marks change only when rows are next bound.
 * Delete clicks go from the row's holder to the OnItemDelete callback with the item that row
 * currently shows.
 */
package com.taltevo.android.modual.address4service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.address4service.IServiceAddressItem;
import com.taltevo.android.modual.address4service.ServiceHeaderInfo;
import com.taltevo.android.modual.address4service.ServiceInfoItem;

import java.util.List;

public class ServiceInfoAdapter extends BaseAdapter {

    /**
     * These values are view type indexes, so they must stay between 0 and getViewTypeCount() - 1
     * for the list to recycle rows by type.
     */
    private static final int HEADER_TYPE = 1;
    private static final int CONTENT_TYPE = 0;
    private boolean isEditMode = false;

    private List<IServiceAddressItem> items;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Compared with each address row's targetId to decide which row shows the check mark; it is 0
     * until set.
     */
    private long curAddressId;

    private OnItemDelete onItemDelete;

    public interface OnItemDelete {
        void onDelete(ServiceInfoItem item);
    }

    public ServiceInfoAdapter(Context context, List<IServiceAddressItem> items, OnItemDelete onItemDelete) {
        this.mContext = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

        this.onItemDelete = onItemDelete;
    }

    public void setCurAddressId(long curAddressId) {
        this.curAddressId = curAddressId;
    }


    /**
     * A position at or past the end counts as a header without calling items.get, which would be
     * out of range; with 3 items, position 3 returns true.
     */
    public boolean isHeader(int position) {
        return position < items.size() ? getItemViewType(position) == HEADER_TYPE : true;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public IServiceAddressItem getServiceAddressItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getServiceAddressItem(position);
    }

    /**
     * Headers and unrecognised entries all report id 0, so ids are unique only among address rows
     * whose targetIds differ.
     */
    @Override
    public long getItemId(int position) {
        IServiceAddressItem item = getServiceAddressItem(position);
        if(item instanceof ServiceHeaderInfo) {
            return 0;
        } else if(item instanceof ServiceInfoItem) {
            return item == null ? 0 : ((ServiceInfoItem)item).targetId;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * An entry of neither class falls back to BaseAdapter's default type.
     */
    @Override
    public int getItemViewType(int position) {
        IServiceAddressItem item = getServiceAddressItem(position);
        if(item instanceof ServiceHeaderInfo) {
            return HEADER_TYPE;
        } else if(item instanceof ServiceInfoItem) {
            return CONTENT_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is reused as is, because the list passes back only views of the
        // same type, so its tag already holds the matching holder class.
        int viewType = getItemViewType(position);
        View view;
        if(convertView != null) {
            view = convertView;
        } else if(viewType == HEADER_TYPE) {
            view = inflater.inflate(R.layout.list_item_service_address_header_layout, parent, false);
        } else {
            view = inflater.inflate(R.layout.list_item_service_address_layout, parent, false);
        }
        if(viewType == HEADER_TYPE) {
            HeaderHolder holder = getHeaderHolder(view);
            ServiceHeaderInfo item = (ServiceHeaderInfo) getServiceAddressItem(position);
            // The first row never shows a header divider, and every later header does.
            holder.bindView(item, position != 0);
        } else {
            Holder holder = getHolder(view);
            // An address row gets a divider only when the next row is also an address row; for
            // [header, A, B, header, C], only A gets one, because B comes before a header and C is
            // last.
            boolean nextSameType = false;
            if(position + 1 < items.size()) {
                nextSameType = getItemViewType(position + 1) == viewType;
            }
            holder.bindView((ServiceInfoItem) getServiceAddressItem(position), nextSameType);
        }
        return view;
    }

    /**
     * The holder is built once per inflated row and stored in its tag, so each later bind skips
     * the findViewById lookups.
     */
    public Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if(holder == null) {
            holder = new Holder(view, onItemDelete);
            view.setTag(holder);
        }
        return holder;
    }

    public HeaderHolder getHeaderHolder(View view) {
        HeaderHolder holder = (HeaderHolder) view.getTag();
        if(holder == null) {
            holder = new HeaderHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * As an inner class it reads the adapter's isEditMode, so the hint shows only in edit mode.
     */
    class HeaderHolder {
        public View divider;
        public TextView tvTitle;
        public TextView tvHint;

        public HeaderHolder(View view) {
            divider = view.findViewById(R.id.divider);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvHint = (TextView) view.findViewById(R.id.tv_hint);
        }

        public void bindView(ServiceHeaderInfo item, boolean divide) {
            tvTitle.setText(item.getTitle());
            tvHint.setText(item.getHint());
            tvHint.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            divider.setVisibility(divide ? View.VISIBLE : View.GONE);
        }
    }

    class Holder {
        public TextView tagFamily;
        public TextView tagCompany;
        public View divider;
        public TextView tvName;
        public TextView tvAddress;
        public TextView tvCellphone;
        public ImageView imgDeletable;
        public ImageView imgChecked;
        public OnItemDelete onItemDelete;
        /**
         * Replaced on every bind, so the single click listener set up in the constructor deletes
         * the item the recycled row shows now, not the one it showed first.
         */
        public ServiceInfoItem item;

        public Holder(View view, OnItemDelete deleteItem) {
            tagCompany = (TextView) view.findViewById(R.id.tag_company);
            tagFamily = (TextView) view.findViewById(R.id.tag_family);
            divider = view.findViewById(R.id.divider);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCellphone = (TextView) view.findViewById(R.id.tv_cellphone);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            imgChecked = (ImageView) view.findViewById(R.id.img_checked);
            imgDeletable = (ImageView) view.findViewById(R.id.img_deletable);
            onItemDelete = deleteItem;

            // Registered once per row view; it is not recreated on bind.
            imgDeletable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemDelete != null) {
                        onItemDelete.onDelete(item);
                    }
                }
            });
        }

        public void bindView(ServiceInfoItem item, boolean divide) {
            this.item = item;
            tvName.setText(item.name);
            tvCellphone.setText(item.cellphone);
            tvAddress.setText(item.address);
            divider.setVisibility(divide ? View.VISIBLE : View.GONE);

            // The delete icon shows only in edit mode and only for sourceType 1.
            if(isEditMode) {
                if(item.sourceType == 1) {
                    imgDeletable.setVisibility(View.VISIBLE);
                } else {
                    imgDeletable.setVisibility(View.GONE);
                }
            } else {
                imgDeletable.setVisibility(View.GONE);
            }
            // The check mark shows when this row's targetId equals curAddressId.
            if(item.targetId == curAddressId) {
                imgChecked.setVisibility(View.VISIBLE);
            } else {
                imgChecked.setVisibility(View.GONE);
            }

            // sourceType 3 shows the family tag and 2 the company tag; any other value shows
            // neither.
            tagFamily.setVisibility(item.sourceType == 3 ? View.VISIBLE : View.GONE);
            tagCompany.setVisibility(item.sourceType == 2 ? View.VISIBLE : View.GONE);
        }
    }
}
