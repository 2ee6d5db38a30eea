/*
 * Binds launchpad items to cells of a drag-and-drop navigator grid, choosing a cell layout from
 * the NavSupportType. Each cell takes its column span from the item. A cell shows either a scaled
 * gallery image or an icon with text, a background and optional delete and add badges. The
 * delete-support, delete-active, add-support and add-active flags are set from outside and only
 * take effect on the next getView. Taps on a cell or its badges go through a per-view holder to
 * the OnNavItemDelete callback. A cell can also get a guide overlay when the item's id matches an
 * entry in GuideConst.pmMasks.
 */
package com.taltevo.android.modual.launchpad.navigator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.RoundRectangleImageView;
import com.taltevo.android.vendor.modual.guide.GuideConst;
import com.taltevo.android.vendor.modual.guide.GuideIndicateManager;
import com.taltevo.rest.namespace.MaskDTO;

import java.util.List;

public class NavAdapter extends ArrayAdapter<LaunchpadItem> implements SpanVariableGridView.CalculateChildrenPosition {
    private LayoutInflater mLayoutInflater = null;
    private Context mContext;
    /**
     * Layout style for every cell; read on each getView to pick the layout and the binding branch.
     */
    private NavSupportType mType = NavSupportType.DEFAULT;

    private boolean deleteSupport = false;
    private boolean deleteActive = false;

    private boolean addSupport = false;
    private boolean addActive = false;
    private OnNavItemDelete onNavItemDelete;
    private static final String TAG = NavAdapter.class.getName();

    /**
     * Kept from the constructor but not read in this class.
     */
    private DragAndDropGridView mGridView;

    public NavAdapter(Context context, DragAndDropGridView gridView, List<LaunchpadItem> objects, NavSupportType type,
                      OnNavItemDelete onNavItemDelete) {
        super(context, R.layout.navigator_item_metro, objects);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mType = type;
        this.mGridView = gridView;
        this.onNavItemDelete = onNavItemDelete;
    }

    public void insertItem(LaunchpadItem item, int index) {
        // Only indices 0 to getCount()-1 are accepted; an index equal to the count (appending) or
        // any out-of-range value is silently ignored.
        if (index < 0 || index > this.getCount() - 1) {
            return;
        }

        super.insert(item, index);
    }

    public boolean removeItem(LaunchpadItem item) {
        // Always reports success, whether or not the item was present in the list.
        super.remove(item);
        return true;
    }

    public void setDeleteSupport(boolean support) {
        deleteSupport = support;
    }

    public void setDeleteActive(boolean active) {
        deleteActive = active;
    }

    public void setAddSupport(boolean support) {
        addSupport = support;
    }

    public void setAddActive(boolean active) {
        addActive = active;
    }

    public boolean isAddActive() {
        return addActive;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;

        // A recycled view keeps the layout it was first inflated with, so all cells in one adapter
        // are expected to share one mType.
        if (convertView != null) {
            result = convertView;
        } else {
            switch (mType) {
                case GALLERY:
                    result = mLayoutInflater.inflate(R.layout.navigator_item_gallery, parent, false);
                    break;
                case METRO:
                    result = mLayoutInflater.inflate(R.layout.navigator_item_metro, parent, false);
                    break;
                case LIGHT:
                    result = mLayoutInflater.inflate(R.layout.navigator_item_light, parent, false);
                    break;
                case DEFAULT:
                    result = mLayoutInflater.inflate(R.layout.navigator_item_default, parent, false);
                    break;
                default:
                    result = mLayoutInflater.inflate(R.layout.navigator_item_default, parent, false);
                    break;
            }
        }

        LaunchpadItem item = getItem(position);
        // Wraps the existing params so the grid gets its own params type carrying the item's span.
        SpanVariableGridView.LayoutParams params = new SpanVariableGridView.LayoutParams(result.getLayoutParams());
        params.span = item.navItem.spans;
        result.setLayoutParams(params);

        // Reuses the holder stored in the view's tag, or creates one, so click callbacks report
        // this row's item and position.
        ItemViewHolder viewHolder = getHolder(result, item, position, onNavItemDelete);
        if (mType == NavSupportType.GALLERY) {
            updateItemHeight(viewHolder.itemIcon, item.navItem.hwScale);
            // Setting both image limits to 0 before loading, while updateItemHeight sets the
            // height from the measured width.
            viewHolder.itemIcon.setImageMaxWidth(0);
            viewHolder.itemIcon.setImageMaxHeight(0);
            RequestManager.applyPortrait(viewHolder.itemIcon, item.launchPadItemDTO.getIconUrl());
        } else {
            viewHolder.itemDescription.setText(item.navItem.desc);

            if (mType == null) {
                viewHolder.layoutContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
            } else if (mType == NavSupportType.METRO) {
                // Negative bgColor means no palette color; otherwise the index wraps, e.g. bgColor
                // 7 with a 5-entry palette picks entry 2.
                if (item.navItem.bgColor >= 0) {
                    viewHolder.layoutContainer.setBackgroundColor(ContextCompat.getColor(mContext, Constant.BACKGROUND_COLOR_METRO[item.navItem.bgColor % Constant.BACKGROUND_COLOR_METRO.length]));
                } else {
                    viewHolder.layoutContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
                }
            } else {
                viewHolder.layoutContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
            }

            RequestManager.applyPortrait(viewHolder.itemIcon, R.drawable.uikit_default_icon, item.launchPadItemDTO.getIconUrl());

            // The delete badge is visible only when support and active are both on and the item
            // itself is deletable; every other combination hides it.
            if (!deleteSupport) {
                viewHolder.imgDeletable.setVisibility(View.GONE);
            } else if (deleteActive) {
                viewHolder.imgDeletable.setVisibility(item.navItem.deletable ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.imgDeletable.setVisibility(View.GONE);
            }

            // Same rule as the delete badge, using the add flags and the item's editable flag.
            if (!addSupport) {
                viewHolder.imgAddable.setVisibility(View.GONE);
            } else if (addActive) {
                viewHolder.imgAddable.setVisibility(item.navItem.editable ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.imgAddable.setVisibility(View.GONE);
            }
        }

        //添加引导提示信息
        addGuideIndicate(item,result);

        return result;
    }

    public ItemViewHolder getHolder(View view, LaunchpadItem launchpadItem, int position, OnNavItemDelete listener) {
        // Holders are cached in the view tag; on reuse only item and position are replaced, and
        // the listener from the first creation stays.
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new ItemViewHolder(view, launchpadItem, position, listener);
            view.setTag(holder);
        } else {
            holder.item = launchpadItem;
            holder.position = position;
        }
        return holder;
    }

    final class ItemViewHolder {

        public View view;
        public RoundRectangleImageView itemIcon;
        public TextView itemDescription;
        public RelativeLayout layoutContainer;
        //可删除及可添加的状态按钮
        public ImageView imgDeletable;
        public ImageView imgAddable;

        public LaunchpadItem item;
        public int position;
        public OnNavItemDelete listener;

        public ItemViewHolder(View view, LaunchpadItem item, int position, OnNavItemDelete listener) {
            // Each layout must contain layout_container, which is used without a null check below;
            // the description, delete and add views may be absent.
            itemDescription = (TextView) view.findViewById(R.id.tv_desc);
            itemIcon = (RoundRectangleImageView) view.findViewById(R.id.img);
            layoutContainer = (RelativeLayout) view.findViewById(R.id.layout_container);
            imgDeletable = (ImageView) view.findViewById(R.id.img_deletable);
            imgAddable = (ImageView) view.findViewById(R.id.img_addable);

            // Some layouts have no description view
            if (null != itemDescription) {
                itemDescription.setGravity(Gravity.CENTER);
            }

            this.view = view;
            this.item = item;
            this.position = position;
            this.listener = listener;
            layoutContainer.setOnClickListener(onClickListener);
            if (null != imgDeletable) {
                imgDeletable.setOnClickListener(onClickListener);
            }
            if (null != imgAddable) {
                imgAddable.setOnClickListener(onClickListener);
            }
        }

        public MildClickListener onClickListener = new MildClickListener() {

            @Override
            public void onMildClick(View v) {
                // Routes by the tapped view's id: the badges pass the item and the cell view to
                // the callback, and the cell body passes only the position.
                switch (v.getId()) {
                    case R.id.img_deletable:
                        listener.onDeleteItem(item, view);
                        break;
                    case R.id.img_addable:
                        listener.onAddItem(item, view);
                        break;
                    case R.id.layout_container:
                        listener.onItemClicked(position);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onCalculatePosition(View childView, final int fromPosition, final int toPosition, final int id) {
    }

    /**
     * Sets the view's height to its measured width times scale once the width is known, e.g. width
     * 300 and scale 0.5 give height 150.
     */
    private void updateItemHeight(final View view, final double scale) {
        if (view == null) {
            return;
        }

        ViewTreeObserver vto = view.getViewTreeObserver();

        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                int width = view.getMeasuredWidth();
                // Before measurement the width is 0, so the listener stays registered and tries
                // again on the next pre-draw pass.
                if (width <= 0) {
                    return true;
                }

                // Replaces the view's layout params with new RelativeLayout params, so any rules
                // or margins the old params held are dropped.
                view.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width * scale)));
                // Removing the listener after one success stops the height from being reset on
                // later frames.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public interface OnNavItemDelete {
        void onAddItem(LaunchpadItem item, View view);

        void onDeleteItem(LaunchpadItem item, View view);

        void onItemClicked(int position);
    }

    //添加引导提示信息
    private void addGuideIndicate(LaunchpadItem item, View view){
        // Nothing is added unless the guide manager says guides should be shown and a mask list
        // has been loaded.
        if(!GuideIndicateManager.getInstance(getContext()).checkShow(mContext)){
            return;
        }
        if(GuideConst.pmMasks==null){
            return;
        }

        if(GuideConst.pmMasks.size()>0){
            for(int i=0;i<GuideConst.pmMasks.size();i++){
                MaskDTO maskDTO = GuideConst.pmMasks.get(i);
                // Masks without an id, and items without an id, are skipped; ids are compared by
                // long value, not by object identity.
                if(maskDTO==null||maskDTO.getId()==null||item.launchPadItemDTO.getId()==null){
                    continue;
                }
                if(maskDTO.getId().longValue()== item.launchPadItemDTO.getId().longValue()){
                    //找到对应的item
                    String tips = maskDTO.getTips()==null?"指示":maskDTO.getTips();
                    boolean isNeedIndicate = false;
                    int type = 0;
                    // Image types 1 to 4 request an indicator and pass the same number on as the
                    // type; any other value gives no indicator and type 0.
                    if(maskDTO.getImageType()== 1){
                        isNeedIndicate=true;
                        type = 1;
                    }else if(maskDTO.getImageType()== 2){
                        isNeedIndicate=true;
                        type = 2;
                    }else if(maskDTO.getImageType()== 3){
                        isNeedIndicate=true;
                        type = 3;
                    }else if(maskDTO.getImageType()== 4){
                        isNeedIndicate=true;
                        type = 4;
                    }
                    // Runs once for every matching mask, so duplicate ids in the list add more
                    // than one overlay to the same cell.
                    GuideIndicateManager.getInstance(getContext()).addView(view,1,1,isNeedIndicate,type,tips);
                }
            }
        }
    }

}
