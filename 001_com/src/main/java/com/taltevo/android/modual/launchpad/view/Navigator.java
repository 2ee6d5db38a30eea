/*
 * Shows a launchpad block as a grid of launch items in one of four styles, or a notice for
 * unsupported styles, and lets the user open, delete and reorder those items. bindView picks the
 * style from the layout group, builds the grid and adapter, then starts two loads at once: a
 * background cache read in loadCache and a server request in loadItems. Both loads write into the
 * shared items list and the mStatus, mLocalLoadFinish and mRemoteLoadFinish fields, which together
 * decide whether a network failure is shown. Deletes and drops change the on-screen list first,
 * then update the cache and send a request whose result comes back through the RestCallback
 * methods.
 */
package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.navigator.NavAdapter;
import com.taltevo.android.modual.launchpad.navigator.NavSupportType;
import com.taltevo.android.rest.launchpad.DeleteLaunchPadItemBySceneRequest;
import com.taltevo.android.rest.launchpad.GetLaunchPadItemsRequest;
import com.taltevo.android.rest.launchpad.ReorderLaunchPadItemBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionCallback;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionField;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.launchpad.CssStyleFlagType;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.launchpad.Style;
import com.taltevo.rest.ui.launchpad.DeleteLaunchPadItemBySceneCommand;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.ReorderLaunchPadItemBySceneCommand;
import com.taltevo.rest.ui.user.LaunchPadItemSort;
import com.taltevo.rest.widget.NavigatorInstanceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own drag listener, long-click listener and REST callback, so every request it
 * sends is told apart by the request id set on it.
 */
public class Navigator extends LaunchPadBaseView implements DragAndDropGridView.DragAndDropListener, AdapterView.OnItemLongClickListener, RestCallback {

    private static final String TAG = Navigator.class.getName();

    //rest request ids
    private static final int REST_GET_LAUNCHPAD_ITEMS = 1;
    private static final int REST_DELETE_LAUNCHPAD_ITEM = 2;
    /**
     * Reorder responses match no case in onRestComplete and fall to its default branch, which
     * reports them as not consumed.
     */
    private static final int REST_ID_REORDER_LANCHPAD_ITEM_BY_SCENE = 3;

    /**
     * The activity used for inflating views, reading resources and dimensions, and reading and
     * writing the item cache.
     */
    FragmentActivity context;

    /**
     * Latest items request; cancelUpdateData detaches and cancels it before a new one is made, so
     * only one items request is tracked at a time.
     */
    private GetLaunchPadItemsRequest mRequest;

    /**
     * Last DTO list shown, from the cache or the server; onRestComplete reads it to choose EMPTY,
     * and delete handling stops early when it is null.
     */
    List<LaunchPadItemDTO> itemDTOs;

    // VIEWS
    private LinearLayout view;
    /**
     * Only set for the four supported styles; the UNSUPPORT branch of bindView returns before any
     * grid or adapter exists.
     */
    private DragAndDropGridView gridView;

    // DATA
    private List<LaunchpadItem> items;

    /**
     * Set in bindView from the layout group's style code; it picks the grid layout, spacing and
     * background, and is passed to NavAdapter.
     */
    private NavSupportType type;

    /**
     * Stays null until bindView reaches a supported style, which is why deletable and
     * onGetItemFailed check it before use.
     */
    private NavAdapter adapter;

    /**
     * Holds the command string of the latest items request; onRestComplete drops any items
     * response whose command string differs from it.
     */
    private String restTag = "";

    /**
     * Not reassigned in this class, so delete mode stays available and long presses first try to
     * show delete marks.
     */
    private boolean mDeletableSupport = true;
    /**
     * True while delete marks are shown; a tap in this state only hides the marks instead of
     * opening the item.
     */
    private boolean mDeletableActive = false;
    /**
     * Holds the result of the last hasDeletableItems call.
     */
    private boolean mHasDeletableItem = false;
    /**
     * Cleared for the GALLERY style, after which startDragAndDrop does nothing.
     */
    private boolean mDragAndDropEnable = true;

    /**
     * Checked for null before each use in onItemLongClick.
     */
    private Vibrator vibrator;
    /**
     * Attached to the activity window once, here in the constructor, and used to animate a tile
     * away before it is removed.
     */
    private ExplosionField explosionField;

    /** 状态 */
    Status mStatus = Status.IDLE;
    /** 本地数据 */
    boolean mLocalLoadFinish = false;
    /** 远程数据 */
    boolean mRemoteLoadFinish = false;

    /**
     * Creates empty lists so the adapter and callbacks never see null before data arrives; items
     * is later handed to NavAdapter.
     */
    public Navigator(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
        itemDTOs = new ArrayList<>();
        items = new LinkedList<>();
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //init explosionField
        explosionField = ExplosionField.attach2Window(context);
    }

    @Override
    public View newView() {
        // Inflated with no parent, so the root takes no layout params from a container until it is
        // added somewhere.
        view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.navigator_view, null);
        return view;
    }

    @Override
    public void bindView() {
        // A null view means newView was not called or onDestroy already ran, so the block hides
        // itself instead of binding.
        if (view == null) {
            hide();
            return;
        }
        // CHECK TYPE
        Style style = Style.fromCode(mLayoutGroup.getStyle());
        if (style == null) {
            type = NavSupportType.UNSUPPORT;
        } else {
            switch (style) {
                case DEFAULT:
                    type = NavSupportType.DEFAULT;
                    break;
                case METRO:
                    type = NavSupportType.METRO;
                    break;
                case LIGHT:
                    type = NavSupportType.LIGHT;
                    break;
                case GALLERY:
                    type = NavSupportType.GALLERY;
                    break;
                default:
                    type = NavSupportType.UNSUPPORT;
                    break;
            }
        }

        // BIND TITLE VIEW
        if (type != NavSupportType.UNSUPPORT) {
            configAndShowTitleView();
        }

        // GRID VIEW
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (type) {
            case DEFAULT:
                mView.setBackgroundResource(R.color.bg_white);
                gridView = (DragAndDropGridView) View.inflate(context, R.layout.navigator_grid_default, null);
                gridView.setItemMargin(0);
                view.addView(gridView, lp);
                break;
            case METRO:
                mView.setBackgroundResource(R.color.bg_white);
                gridView = (DragAndDropGridView) View.inflate(context, R.layout.navigator_grid_metro, null);
                // METRO uses the same dimension for the gap between items and for the padding on
                // all four sides of mView.
                gridView.setItemMargin(context.getResources().getDimensionPixelSize(R.dimen.navigator_metro_item_margin));
                int margin0 = context.getResources().getDimensionPixelSize(R.dimen.navigator_metro_item_margin);
                mView.setPadding(margin0, margin0, margin0, margin0);
                view.addView(gridView, lp);
                break;
            case LIGHT:
                mView.setBackgroundResource(R.color.activity_bg);
                gridView = (DragAndDropGridView) View.inflate(context, R.layout.navigator_grid_light, null);
                gridView.setItemMargin(context.getResources().getDimensionPixelSize(R.dimen.navigator_light_item_margin));
                view.addView(gridView, lp);
                break;
            case GALLERY:
                mDragAndDropEnable = false;
                gridView = (DragAndDropGridView) View.inflate(context, R.layout.navigator_grid_gallery, null);
                // GALLERY reads its look from the group's instance config, and uses the custom
                // values only when its style flag equals the YES code.
                NavigatorInstanceConfig instanceConfig = LaunchPadLayoutUtils.getInstanceConfig(mLayoutGroup, NavigatorInstanceConfig.class);
                Byte cssStyleFlag = null;
                if (instanceConfig != null) {
                    cssStyleFlag = instanceConfig.getCssStyleFlag();
                }
                if (instanceConfig != null && cssStyleFlag != null && cssStyleFlag == CssStyleFlagType.YES.getCode()) {
                    try {
                        String backgroundColor = instanceConfig.getBackgroundColor();
                        // Adds a missing leading hash, so a config value of FF8800 is parsed as
                        // #FF8800; any exception while parsing falls back to white.
                        if (backgroundColor != null && !backgroundColor.startsWith("#")) {
                            backgroundColor = "#" + backgroundColor;
                        }
                        view.setBackgroundColor(Color.parseColor(backgroundColor));
                    } catch (Exception e) {
                        view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
                    }
                    gridView.setLineSpacing(instanceConfig.getLineSpacing());
                    gridView.setColumnSpacing(instanceConfig.getColumnSpacing());
                    // Any padding side left null in the config becomes 0.
                    view.setPadding(instanceConfig.getPaddingLeft() == null ? 0 : instanceConfig.getPaddingLeft(), instanceConfig.getPaddingTop() == null ? 0 : instanceConfig.getPaddingTop(), instanceConfig.getPaddingRight() == null ? 0 : instanceConfig.getPaddingRight(), instanceConfig.getPaddingBottom() == null ? 0 : instanceConfig.getPaddingBottom());
                } else {
                    // Without a usable config the gallery gets a white background, 8 dp line and
                    // column spacing and 10 dp padding on every side.
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
                    gridView.setLineSpacing(DensityUtils.dip2px(context, 8));
                    gridView.setColumnSpacing(DensityUtils.dip2px(context, 8));
                    int padding = DensityUtils.dip2px(context, 10);
                    view.setPadding(padding, padding, padding, padding);
                }
                view.addView(gridView, lp);
                break;
            // Returns before the adapter is built and before any load starts, so an unsupported
            // block shows only this notice and requests no data.
            case UNSUPPORT:
                TextView tv = new TextView(context);
                tv.setBackgroundResource(R.color.bg_grey_light);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(20, 20, 20, 20);
                tv.setText(context.getString(R.string.notice_media_no_support));
                tv.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.default_textview_height));
                view.addView(tv, lp);
                return;
            default:
                return;
        }
        //item click listener
        onNavItemDelete = new NavAdapter.OnNavItemDelete() {
            @Override
            public void onItemClicked(int position) {
                // Taking the first tap to close delete mode keeps a user from opening an item
                // while delete marks are visible.
                if (mDeletableActive) {
                    deletable(false);
                } else {
                    final LaunchpadItem item = items.get(position);
                    if (item.launchPadItemDTO != null) {
                        LaunchPadItemDTO launchPadItemDTO = item.launchPadItemDTO;
                        // Items without a DTO are ignored; for the rest the action is forwarded
                        // and then a click event is posted with the item id, or 0 when the id is
                        // null, and the item location.
                        DispatchingController.forward(context, launchPadItemDTO.getActionType(), launchPadItemDTO.getItemLabel(), launchPadItemDTO.getActionData());

                        Map<String, String> param = new HashMap<>();
                        param.put("id", String.valueOf(launchPadItemDTO.getId() != null ? launchPadItemDTO.getId() : 0));
                        param.put("location", mItemLocation);
                        StatisticsEvent statisticsEvent = new StatisticsEvent();
                        statisticsEvent.eventName = "launchpad_on_launch_pad_item_click";
                        statisticsEvent.param = param;
                        EventBus.getDefault().post(statisticsEvent);
                    }
                }
            }

            @Override
            public void onDeleteItem(LaunchpadItem item, View view) {
                comfirmToDeleteItem(view, item);
            }

            @Override
            public void onAddItem(LaunchpadItem item, View view) {
            }
        };
        // ADAPTER
        adapter = new NavAdapter(context, gridView, items, type, onNavItemDelete);
        adapter.setDeleteSupport(mDeletableSupport);
        gridView.setAdapter(adapter);
        gridView.setDragAndDropListener(this);
        gridView.setOnItemLongClickListener(this);
        // The column count is applied only when it is set and positive; otherwise the grid keeps
        // its own default.
        if (mLayoutGroup == null || mLayoutGroup.getColumnCount() == null || mLayoutGroup.getColumnCount() <= 0) {

        } else {
            gridView.setColCount(mLayoutGroup.getColumnCount());
        }
        // LOAD DATA
        updateStatus(Status.LOADING);
        loadCache();
        loadItems(mLayoutGroup, mItemLocation);
    }

    @Override
    public void updateData() {
        // Unlike bindView, a refresh only restarts the server load; the cache is not read again
        // and mLocalLoadFinish keeps its earlier value.
        super.updateData();
        mRemoteLoadFinish = false;
        mStatus = Status.LOADING;
        loadItems(mLayoutGroup, mItemLocation);
    }

    /**
     * Builds a command from the target group, item location and scene token, and keeps its string
     * in restTag so stale responses can be recognised.
     */
    private void loadItems(LaunchPadLayoutGroupDTO layoutGroup, String itemLocation) {
        GetLaunchPadItemsBySceneCommand command = new GetLaunchPadItemsBySceneCommand();
        command.setItemGroup(parseTargetGroup(layoutGroup));
        command.setItemLocation(itemLocation);
        command.setSceneToken(SceneHelper.getToken());
        synchronized (restTag) {
            restTag = command.toString();
            // Any earlier items request is detached and cancelled before the new one is created,
            // so only one items request is kept.
            cancelUpdateData();
            mRequest = new GetLaunchPadItemsRequest(context, command, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
            mRequest.setId(REST_GET_LAUNCHPAD_ITEMS);
            mRequest.setRestCallback(Navigator.this);
            mRequestHandler.call(mRequest.call());
        }
    }

    @Override
    public void cancelUpdateData() {
        // Clears this view as the callback before cancelling, then drops the reference so a later
        // cancel does nothing more.
        if (mRequest == null) {
            //Nothing
        } else {
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
        super.cancelUpdateData();
    }

    private void loadCache(){
        // Reads the cached items for this scene, location and config on a background thread; a
        // failed read is printed and treated as no data.
        ThreadUtil.executeAsyncTask(new AsyncTask<Void, Integer, List<LaunchPadItemDTO>>() {
            @Override
            protected List<LaunchPadItemDTO> doInBackground(Void... voids) {
                List<LaunchPadItemDTO> launchPadItems = null;
                try {
                    launchPadItems = LaunchPadItemsCache.get(context, SceneHelper.getToken(), mItemLocation, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return launchPadItems;
            }

            @Override
            protected void onPostExecute(List<LaunchPadItemDTO> launchPadItems) {
                // The grid and its list are changed on the main thread, as the rest callback does.
                if (launchPadItems != null && launchPadItems.size() > 0) {
                    updateListViewData(launchPadItems);//使用updateListViewData，不是notifyDatasetChanged，notifyDatasetChanged只是刷新，没有处理数据
                    itemDTOs = launchPadItems;
                    // Setting LOAD_FINISHED here replaces a stored LOAD_FAILED, so when the
                    // network fails first but the cache has items, no failure is shown.
                    mStatus = LaunchPadBaseView.Status.LOAD_FINISHED;
                }
                // If the network already failed and the cache had nothing to show, its stored
                // LOAD_FAILED status is applied now that the cache is done.
                mLocalLoadFinish = true;
                //当远程服务请求失败，且本地数据加载比当前快，那么刷新据状态为失败状态
                if (mStatus == LaunchPadBaseView.Status.LOAD_FAILED) {
                    updateStatus(mStatus);
                }
            }
        });
    }

    // UPDATE ITEM DATA TO LIST VIEW
    final synchronized void updateListViewData(List<LaunchPadItemDTO> items) {
        // Clearing and notifying first means a null or empty list leaves the grid blank; in that
        // case the status only changes when a LOAD_FAILED is already stored.
        this.items.clear();
        adapter.notifyDataSetChanged();
        itemDTOs = items;
        if (itemDTOs == null || itemDTOs.size() <= 0) {
            if (mStatus == Status.LOAD_FAILED) {
                updateStatus(mStatus);
            }
            return ;
        }
        // Each DTO is wrapped into a LaunchpadItem for the adapter, and only a non-empty list
        // moves the status to LOAD_FINISHED.
        this.items.addAll(LaunchpadItem.wrap(itemDTOs));
        adapter.notifyDataSetChanged();
        updateStatus(Status.LOAD_FINISHED);
    }

    @Override
    public void onDestroy() {
        // Nulling the root makes a later bindView hide the block instead of adding views to a
        // released layout.
        view = null;
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A 5 ms buzz confirms the long press before either mode starts.
        if (vibrator != null)
            vibrator.vibrate(5);

        // With deletable items present, the first long press shows delete marks and a second long
        // press while they show starts dragging; without deletable items it drags at once.
        if (!mDeletableSupport) {
            startDragAndDrop();
        } else if (hasDeletableItems()) {
            if (!mDeletableActive) { //未激活状态
                deletable(true);
            } else if (adapter != null) {
                startDragAndDrop();
            } else {
                deletable(true);
            }
        } else {
            startDragAndDrop();
        }
        // Returns false, so the long press is not reported as consumed.
        return false;
    }

    private void startDragAndDrop() {
        // Drag is off for the GALLERY style.
        if (!mDragAndDropEnable) {
            return;
        }
        gridView.startDragAndDrop();
    }

    @Override
    public void onDragItem(int position) {
    }

    @Override
    public void onDraggingItem(int oldPosition, int newPosition) {

    }

    @Override
    public void onDropItem(int oldPosition, int newPosition) {
        // Dropping an item where it started sends nothing and leaves the cache alone.
        if (oldPosition == newPosition) {
            return;
        }

        // Moves the dragged item: with items A, B, C, D and a drop from 0 to 2, removing A gives
        // B, C, D and inserting at 2 gives B, C, A, D.
        items.add(newPosition, items.remove(oldPosition));
        // Delete marks stay on only if some item can still be deleted.
        deletable(hasDeletableItems());

        List<LaunchPadItemDTO> itemList = new ArrayList<>();
        List<LaunchPadItemSort> sorts = new ArrayList<>();
        // The order counts every item with a DTO, including MODULE items, so with A, a MODULE
        // item, then B, A is sent as 0 and B as 2.
        int defaultOrder = 0;
        for (LaunchpadItem item : items) {
            LaunchPadItemDTO dto = item.launchPadItemDTO;
            if (dto == null) {
                continue;
            }
            dto.setDefaultOrder(defaultOrder);
            itemList.add(dto);

            // the "more" button is not sent to the server for reordering
            if ((dto.getActionType() == null) || dto.getActionType() != ActionType.MODULE.getCode()) {
                LaunchPadItemSort sort = new LaunchPadItemSort();
                sort.setId(dto.getId());
                sort.setDefaultOrder(defaultOrder);
                sorts.add(sort);
            }
            defaultOrder++;
        }

        // The cache is rewritten with the new order before the server request, so the next cache
        // load shows the dropped order even if the request fails.
        LaunchPadItemsCache.update(context, SceneHelper.getToken(), mItemLocation, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup), itemList);
        reorderLaunchPadItemByScene(sorts);
    }

    @Override
    public boolean isDragAndDropEnabled(int position) {
        // MODULE items cannot be dragged, which keeps them where the server placed them.
        LaunchpadItem item = items.get(position);
        if (item != null && item.launchPadItemDTO != null && item.launchPadItemDTO.getActionType() != null && item.launchPadItemDTO.getActionType() == ActionType.MODULE.getCode()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        boolean isConsumed = true;
        switch (request.getId()) {
            case REST_GET_LAUNCHPAD_ITEMS:
                //回调内容不一致，直接返回不做处理
                if (request.getCommand() != null) {
                    if (restTag == null) {

                    } else {
                        if (!request.getCommand().toString().equals(restTag)) {
                            return isConsumed;
                        }
                    }
                }
                mRemoteLoadFinish = true;
                mStatus = Status.LOAD_FINISHED;
                // A response with no body is treated as a null list, which clears the grid.
                updateListViewData(((GetLaunchPadItemsRestResponse)response).getResponse() == null ? null : ((GetLaunchPadItemsRestResponse) response).getResponse().getLaunchPadItems());
                // An empty or null list from the server replaces the status with EMPTY, since
                // updateListViewData sets LOAD_FINISHED only for a non-empty list.
                if (itemDTOs == null) {
                    updateStatus(Status.EMPTY);
                } else if (itemDTOs.size() == 0) {
                    updateStatus(Status.EMPTY);
                }
                break;
            case REST_DELETE_LAUNCHPAD_ITEM:
                // A successful delete only trims the cache; the grid was already changed when the
                // user confirmed.
                DeleteLaunchPadItemBySceneRequest deleteRequest = (DeleteLaunchPadItemBySceneRequest) request;
                LaunchpadItem item = deleteRequest.getLaunchpadItem();

                // Each missing piece, item, DTO, id or the shown list, ends handling without
                // touching the cache.
                if (item == null) {
                    break;
                }

                LaunchPadItemDTO launchPadItemDTO = item.launchPadItemDTO;
                if (launchPadItemDTO == null) {
                    break;
                }

                if (launchPadItemDTO.getId() == null) {
                    break;
                }

                if (itemDTOs == null) {
                    break;
                }
                ThreadUtil.executeAsyncTask(new AsyncTask<Object, Integer, List<LaunchPadItemDTO>>() {

                    @Override
                    protected List<LaunchPadItemDTO> doInBackground(Object... objects) {
                        LaunchPadItemDTO launchPadItemDTO = (LaunchPadItemDTO) objects[0];
                            // Rereads the cached list and removes the first entry whose id equals
                            // the deleted item's id.
                            List<LaunchPadItemDTO> launchPadItemDTOList = LaunchPadItemsCache.get(mContext, SceneHelper.getToken(),
                                    mItemLocation, LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup));
                            for (int i = 0; i < launchPadItemDTOList.size(); i++) {
                                LaunchPadItemDTO dto = launchPadItemDTOList.get(i);
                                if (launchPadItemDTO.getId().equals(dto.getId())) {
                                    launchPadItemDTOList.remove(dto);
                                    break;
                                }
                            }
                            // The trimmed list is written back, so the next cache load leaves the item out.
                            LaunchPadItemsCache.update(mContext, SceneHelper.getToken(), mItemLocation,
                                    LaunchPadLayoutUtils.getInstanceConfigString(mLayoutGroup), launchPadItemDTOList);
                        return launchPadItemDTOList;
                    }
                }, launchPadItemDTO);
                break;
            default:
                isConsumed = false;
                break;
        }

        return isConsumed;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        // A failed items request goes through onGetItemFailed; a failed delete reloads the cache,
        // which still holds the item because the cache is only trimmed on success.
        switch (request.getId()) {
            case REST_GET_LAUNCHPAD_ITEMS:
                onGetItemFailed();
                return true;
            case REST_DELETE_LAUNCHPAD_ITEM:
                loadCache();
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // RUNNING marks the remote load as in progress again; FAILED repeats the handling used in
        // onRestError for the same request ids.
        switch (restState) {
            case RUNNING:
                switch (request.getId()) {
                    case REST_GET_LAUNCHPAD_ITEMS:
                        //开始拉取数据
                        mRemoteLoadFinish = false;
                        mStatus = Status.LOADING;
                        break;
                }
                break;
            case FAILED:
                switch (request.getId()) {
                    case REST_GET_LAUNCHPAD_ITEMS:
                        onGetItemFailed();
                        break;
                    case REST_DELETE_LAUNCHPAD_ITEM:
                        loadCache();
                        break;
                }
                break;
        }
    }

    private void onGetItemFailed() {
        // Network fails before the cache finishes: LOAD_FAILED is only stored, and onPostExecute
        // shows it if the cache had nothing. Cache already finished: the failure is shown only
        // when there is no adapter or it holds no items.
        mRemoteLoadFinish = true;
        if (mLocalLoadFinish) {//本地数据源加载完了，但远程请求数据失败
            //界面没有数据，设置状态为失败
            if (adapter == null) {
                //初始化时，返回错误或异常，可能adapter是空
                updateStatus(Status.LOAD_FAILED);
            } else if (adapter.getCount() == 0){
                updateStatus(Status.LOAD_FAILED);
            }
        } else {//远程数据加载比本地数据快，记录状态
            mStatus = Status.LOAD_FAILED;
        }
    }

    private void deletable(boolean enable) {
        // Does nothing when delete mode is not supported; with no adapter yet, only the flag is
        // stored.
        if (!mDeletableSupport) return;
        this.mDeletableActive = enable;
        if (adapter == null) {

        } else {
            adapter.setDeleteActive(enable);
            adapter.notifyDataSetChanged();
        }
    }

    private boolean hasDeletableItems() {
        // Stops at the first item whose navItem is marked deletable; null items and items without
        // navItem are skipped.
        mHasDeletableItem = false;
        if (items != null) {
            for (LaunchpadItem item : items) {
                if (item == null) {

                } else if (item.navItem == null) {

                } else {
                    if (item.navItem.deletable) {
                        mHasDeletableItem = true;
                        break;
                    }
                }
            }
        }
        return mHasDeletableItem;
    }

    private NavAdapter.OnNavItemDelete onNavItemDelete;

    private void comfirmToDeleteItem(final View view, final LaunchpadItem item) {
        // Items without a DTO cannot be deleted, so no dialog is shown for them.
        if (item == null) {

        } else if (item.launchPadItemDTO == null) {

        } else {
            LaunchPadItemDTO launchPadItemDTO = item.launchPadItemDTO;
            // An empty label is replaced by a default item name in both the dialog title and
            // message.
            String itemLabel = Utils.isNullString(launchPadItemDTO.getItemLabel()) ? mContext.getString(R.string.launchpad_default_item_name) : launchPadItemDTO.getItemLabel();
            String title = mContext.getString(R.string.launchpad_dialog_title_delete_item, itemLabel);
            String message = mContext.getString(R.string.launchpad_dialog_content_delete_item, itemLabel);
            new AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The tile animates away first; only when the animation ends is the
                            // item removed from the adapter and the list, delete mode ended if
                            // nothing deletable remains, and the request sent.
                            explosionField.explode(view, new ExplosionCallback() {
                                @Override
                                public void onExplosionEnd() {
                                    adapter.removeItem(item);
                                    items.remove(item);
                                    if (hasDeletableItems()) {

                                    } else {
                                        mDeletableActive = false;
                                    }
                                    adapter.setDeleteActive(mDeletableActive);
                                    adapter.notifyDataSetChanged();
                                    deleteItem(item);
                                }
                            });
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void deleteItem(LaunchpadItem item) {
        DeleteLaunchPadItemBySceneCommand command = new DeleteLaunchPadItemBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        // The id stays null when the item or its DTO is missing.
        command.setId(item == null ? null : (item.launchPadItemDTO == null ? null : (item.launchPadItemDTO.getId())));
        DeleteLaunchPadItemBySceneRequest request = new DeleteLaunchPadItemBySceneRequest(mContext, command, item);
        request.setRestCallback(this);
        request.setId(REST_DELETE_LAUNCHPAD_ITEM);
        mRequestHandler.call(request.call());
    }

    private void reorderLaunchPadItemByScene(List<LaunchPadItemSort> sorts) {
        // Nothing is sent when every item was left out of the sort list, for example when all are
        // MODULE items.
        if (sorts == null || sorts.size() == 0) {
            return;
        }
        ReorderLaunchPadItemBySceneCommand command = new ReorderLaunchPadItemBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        command.setSorts(sorts);
        ReorderLaunchPadItemBySceneRequest request = new ReorderLaunchPadItemBySceneRequest(mContext, command);
        request.setRestCallback(this);
        // Reorder results come back to this view but are not handled in onRestComplete, so the
        // screen keeps the dropped order either way.
        request.setId(REST_ID_REORDER_LANCHPAD_ITEM_BY_SCENE);
        mRequestHandler.call(request.call());
    }
}
