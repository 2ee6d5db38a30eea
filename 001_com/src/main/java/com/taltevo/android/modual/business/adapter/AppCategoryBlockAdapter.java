/*
 * A RecyclerView adapter that shows one row per AppCategoryBlock. Each row has a title and a
 * drag-and-drop grid of launchpad items, and the grid is backed by its own AppItemAdapter. One
 * adapter-wide manage flag is shared by every row. A long press on any grid cell turns it on, and
 * a tap while it is on turns it off. Either change rebinds every row so each child grid picks up
 * the flag, and is reported to an optional OnManageListener. A tap outside manage mode forwards
 * the item's action to DispatchingController.
 */
package com.taltevo.android.modual.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.modual.business.modual.AppCategoryBlock;
import com.taltevo.android.modual.business.utils.AppManageUtils;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.view.LaunchPadWidgetTitleView;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryBlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private List<AppCategoryBlock> mDatas = new ArrayList<>();
    /**
     * Shared by all rows; bindData copies it into each row's AppItemAdapter.
     */
    private boolean mManageEnable = false;
    /**
     * May be null, so the long-press handler checks it before vibrating.
     */
    private Vibrator mVibrator;
    private OnManageListener mOnManageListener;

    public interface OnManageListener {
        void onManage(boolean manage);
    }

    public AppCategoryBlockAdapter(Activity context, List<AppCategoryBlock> datas) {
        this.mContext = context;
        // The caller's list is used directly, not copied, so later changes to it only appear after
        // a notify call.
        mDatas = datas;
        mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_app_category_block, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public boolean ismanageEnable() {
        return mManageEnable;
    }

    public void setManageEnable(boolean manageEnable) {
        this.mManageEnable = manageEnable;
        // The full rebind is what spreads the flag: each visible row's bindData pushes the new
        // value into its own child adapter.
        notifyDataSetChanged();
    }

    public void setOnManageListener(OnManageListener listener) {
        this.mOnManageListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemLongClickListener, AppItemAdapter.OnItemListener {
        private LaunchPadWidgetTitleView launchPadWidgetTitleView;
        private DragAndDropGridView gridView;
        private AppItemAdapter adapter;
        /**
         * This same list instance is handed to the AppItemAdapter, so bindData refills it in place
         * rather than creating a new child adapter.
         */
        private List<LaunchpadItem> plugins = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);

            launchPadWidgetTitleView = (LaunchPadWidgetTitleView)itemView.findViewById(R.id.launchpad_widget_title_view);
            gridView = (DragAndDropGridView)itemView.findViewById(R.id.grid_view);
            adapter = new AppItemAdapter(mContext, gridView, plugins);
            gridView.setAdapter(adapter);

            initListeners();
        }

        private void initListeners() {
            gridView.setOnItemLongClickListener(this);
            adapter.setOnItemListener(this);
        }

        public void bindData(AppCategoryBlock block) {
            launchPadWidgetTitleView.setData(block.getCategryName(), block.getCategryIconUrl(), AppManageUtils.transformTitleGravity(block.getCategryAlign()));

            synchronized (plugins) {
                plugins.clear();
                //防空指针
                if(block.getLaunchpadItems() != null){
                    plugins.addAll(block.getLaunchpadItems());
                }
                // The flag is set before notifying so the redrawn cells already show or hide their
                // add/remove marker correctly.
                adapter.setManageEnable(mManageEnable);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemClick(int postion, LaunchpadItem item) {
            if (mManageEnable) {
                // The outer setManageEnable rebinds every row; the next line updates this row's
                // child adapter directly as well.
                setManageEnable(false);
                adapter.setManageEnable(mManageEnable);

                if (null == mOnManageListener) {
                    return;
                }

                mOnManageListener.onManage(false);
                return;
            }

            // With no DTO there is no action to dispatch, so the tap is ignored.
            LaunchPadItemDTO dto = item.launchPadItemDTO;
            if (null == dto) {
                return;
            }

            DispatchingController.forward(mContext, dto.getActionType(), dto.getItemLabel(), dto.getActionData());
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (null != mVibrator) {
                // A 5 ms pulse as feedback that manage mode started.
                mVibrator.vibrate(5);
            }

            setManageEnable(true);
            adapter.setManageEnable(mManageEnable);

            if (null == mOnManageListener) {
                return true;
            }

            mOnManageListener.onManage(true);
            // Returning true marks the long press as consumed by the grid.
            return true;
        }

    }

}
