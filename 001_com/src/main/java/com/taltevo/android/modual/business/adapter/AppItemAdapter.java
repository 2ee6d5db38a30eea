/*
 * An ArrayAdapter that draws each LaunchpadItem as a grid cell sized by its span. Each cell shows
 * an icon and a description, plus an add/remove marker that is visible only in manage mode.
 * Tapping the cell body goes to the OnItemListener. Tapping the marker sends an add or delete
 * request, built from the scene token and the item's DTO id. On success, onRestComplete sets the
 * item's display flag to DISPLAY or HIDE and redraws. On error the item is left unchanged.
 */
package com.taltevo.android.modual.business.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.business.utils.AppManageUtils;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.navigator.SpanVariableGridView;
import com.taltevo.android.rest.launchpad.AddLaunchPadItemBySceneRequest;
import com.taltevo.android.rest.launchpad.DeleteLaunchPadItemBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.RoundRectangleImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.ItemDisplayFlag;
import com.taltevo.rest.ui.launchpad.AddLaunchPadItemBySceneCommand;
import com.taltevo.rest.ui.launchpad.DeleteLaunchPadItemBySceneCommand;

import java.util.List;

/**
 * 所有的应用 adapter, 用于数据绑定；
 */
public class AppItemAdapter extends ArrayAdapter<LaunchpadItem> implements RestCallback {

    /**
     * Used as the request tag when queuing requests with RestRequestManager.
     */
    private static final String TAG = AppItemAdapter.class.getName();
    /**
     * The request ids let onRestComplete tell an add reply from a delete reply.
     */
    private static final int REST_ID_ADD_LAUNCHPAD_ITEM = 1;
    private static final int REST_ID_DELETE_LAUNCHPAD_ITEM = 2;

    private Activity mContext = null;
    private DragAndDropGridView mGridView = null;
    private LayoutInflater mLayoutInflater = null;
    private boolean mManageEnable = false;
    OnItemListener mOnItemListener;

    public AppItemAdapter(Activity context, DragAndDropGridView gridView, List<LaunchpadItem> allLaunchpadItems) {
        super(context, R.layout.grid_item_app, allLaunchpadItems);

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mGridView = gridView;
    }

    /**
     * Only stores the flag; the caller must trigger a redraw for it to take effect.
     */
    public void setManageEnable(boolean manageEnable) {
        this.mManageEnable = manageEnable;
    }

    public OnItemListener getOnItemListener() {
        return mOnItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            view = mLayoutInflater.inflate(R.layout.grid_item_app, parent, false);
        }

        LaunchpadItem item = getItem(position);
        // Copies the cell's existing layout params and sets the span from item.navItem.spans, so
        // the span-variable grid can size this cell.
        SpanVariableGridView.LayoutParams lp = new SpanVariableGridView.LayoutParams(view.getLayoutParams());
        lp.span = item.navItem.spans;
        view.setLayoutParams(lp);
        ItemViewHolder holder = getHolder(view, item, position);
        holder.itemDescription.setText(item.navItem.desc);

        RequestManager.applyPortrait(holder.itemIcon, R.drawable.uikit_default_icon, item.launchPadItemDTO.getIconUrl());

        // The add/remove marker is hidden entirely outside manage mode.
        holder.imgAddable.setVisibility(mManageEnable ? View.VISIBLE : View.GONE);

        // The checked state is re-read on every bind. So when onRestComplete changes the display
        // flag and notifies, the marker is redrawn through this check.
        if (AppManageUtils.isAppChecked(item)) {
            holder.imgAddable.setBackgroundResource(R.drawable.launchpad_navigator_default_checked_btn);
        } else {
            holder.imgAddable.setBackgroundResource(R.drawable.ic_launchpad_app_unchecked);
        }

        return view;
    }

    /**
     * On first use the holder is created and stored as the view's tag. On reuse, item and position
     * are refreshed because the shared click listener reads those fields at click time.
     */
    public ItemViewHolder getHolder(View view, LaunchpadItem item, int position) {
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new ItemViewHolder(view, item, position);
            view.setTag(holder);
        } else {
            // a recycled view must act on the item it now shows
            holder.item = item;
            holder.position = position;
        }
        return holder;
    }

    /**
     * Nothing local changes here. The item is passed into the request so the callback can find it,
     * and its display flag is changed only when the server call completes.
     */
    final void deleteItem(LaunchpadItem item) {
        if (null == item || null == item.launchPadItemDTO) {
            ToastManager.showToastShort(mContext, R.string.toast_do_failure);
            return;
        }

        // The command carries the current scene token and the DTO id of the item to remove.
        DeleteLaunchPadItemBySceneCommand cmd = new DeleteLaunchPadItemBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setId(item.launchPadItemDTO.getId());
        DeleteLaunchPadItemBySceneRequest request = new DeleteLaunchPadItemBySceneRequest(mContext, cmd, item);
        request.setRestCallback(this);
        request.setId(REST_ID_DELETE_LAUNCHPAD_ITEM);
        RestRequestManager.addRequest(request.call(), TAG);
    }

    /**
     * Mirrors deleteItem with the add command and the add request id.
     */
    final void addItem(LaunchpadItem item) {
        if (null == item || null == item.launchPadItemDTO) {
            ToastManager.showToastShort(mContext, R.string.toast_do_failure);
            return;
        }

        AddLaunchPadItemBySceneCommand cmd = new AddLaunchPadItemBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setId(item.launchPadItemDTO.getId());
        AddLaunchPadItemBySceneRequest request = new AddLaunchPadItemBySceneRequest(mContext, cmd, item);
        request.setRestCallback(this);
        request.setId(REST_ID_ADD_LAUNCHPAD_ITEM);
        RestRequestManager.addRequest(request.call(), TAG);
    }

    /**
     * Returns true for the two known request ids, even when the request carries no item, and false
     * for any other id.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_ADD_LAUNCHPAD_ITEM:
                AddLaunchPadItemBySceneRequest addRequstion = (AddLaunchPadItemBySceneRequest)request;
                LaunchpadItem addItem = addRequstion.getLaunchpadItem();
                if (null != addItem) {
                    // A successful add marks the item as displayed; the redraw then updates its
                    // marker.
                    addItem.launchPadItemDTO.setDisplayFlag(ItemDisplayFlag.DISPLAY.getCode());
                    notifyDataSetChanged();
                }

                return true;
            case REST_ID_DELETE_LAUNCHPAD_ITEM:
                DeleteLaunchPadItemBySceneRequest deleteRequest = (DeleteLaunchPadItemBySceneRequest)request;
                LaunchpadItem deleteItem = deleteRequest.getLaunchpadItem();
                if (null != deleteItem) {
                    // A successful delete marks the item as hidden and redraws.
                    deleteItem.launchPadItemDTO.setDisplayFlag(ItemDisplayFlag.HIDE.getCode());
                    notifyDataSetChanged();
                }

                return true;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Failures are not handled here: the display flag stays as it was, so the marker keeps its
        // old state.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    /** Item 的点击事件 */
    public interface OnItemListener {
        public void onItemClick(int position, LaunchpadItem item);
    }

    /**
     * One holder per cell view. It keeps the view's children and the item and position currently
     * shown, which the click listener reads.
     */
    class ItemViewHolder {

        public View view;
        public LaunchpadItem item;
        public int position;

        TextView itemDescription;
        RoundRectangleImageView itemIcon;

        RelativeLayout layoutContainer;
        LinearLayout layoutAddable;
        ImageView imgAddable;

        /**
         * A single listener is shared by the container and both marker views and branches on the
         * clicked view's id.
         */
        public MildClickListener onClickListener = new MildClickListener() {

            @Override
            public void onMildClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_container:
                        if (null == mOnItemListener) {
                            return;
                        }

                        mOnItemListener.onItemClick(position, item);
                        break;
                    // The marker image and its surrounding layout both toggle the same item.
                    case R.id.img_addable:
                    case R.id.layout_addable:

                        // The toggle follows the current state. For example, a checked item sends
                        // a delete request, and an unchecked one sends an add request.
                        boolean hadChecked = AppManageUtils.isAppChecked(item);
                        if (hadChecked) {
                            deleteItem(item);
                        } else {
                            addItem(item);
                        }

                        break;
                    default:
                        break;
                }
            }
        };

        ItemViewHolder(View v, LaunchpadItem item, int position) {
            this.itemDescription = (TextView) v.findViewById(R.id.tv_desc);
            this.itemIcon = (RoundRectangleImageView) v.findViewById(R.id.img);

            this.layoutContainer = (RelativeLayout) v.findViewById(R.id.layout_container);
            this.layoutAddable = (LinearLayout) v.findViewById(R.id.layout_addable);
            this.imgAddable = (ImageView) v.findViewById(R.id.img_addable);
            // The description, marker image and marker layout are null-checked. layout_container
            // is used without a check, so the inflated layout must contain it.
            if(null != itemDescription){
                this.itemDescription.setGravity(Gravity.CENTER);
            }

            this.view = v;
            this.item = item;
            this.position = position;

            if (null != imgAddable) {
                this.imgAddable.setOnClickListener(onClickListener);
            }

            if (null != layoutAddable) {
                this.layoutAddable.setOnClickListener(onClickListener);
            }

            layoutContainer.setOnClickListener(onClickListener);
        }
    }

}
