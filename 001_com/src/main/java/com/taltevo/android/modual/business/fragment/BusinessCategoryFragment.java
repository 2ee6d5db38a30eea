/*
 * Shows the launchpad items that a service returns for the current scene token and the given item
 * group and location, and lets the user add any of them to the launchpad or drag them into a new
 * order. onViewCreated reads the arguments, builds a NavAdapter over the shared items list, shows
 * a loading state and sends the fetch. One callback object handles the fetch, add and reorder
 * requests, and it tells them apart by request id. After a successful add, the item is removed
 * from the list. A drop moves the item within the list and then sends the whole new order. When
 * the fragment is destroyed, it asks the launchpad for the same group and location to refresh.
 */
package com.taltevo.android.modual.business.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.navigator.NavAdapter;
import com.taltevo.android.modual.launchpad.navigator.NavSupportType;
import com.taltevo.android.rest.launchpad.AddLaunchPadItemBySceneRequest;
import com.taltevo.android.rest.launchpad.GetMoreItemsBySceneRequest;
import com.taltevo.android.rest.launchpad.ReorderMoreItemBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.ui.launchpad.AddLaunchPadItemBySceneCommand;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetMoreItemsBySceneRestResponse;
import com.taltevo.rest.ui.launchpad.ReorderLaunchPadItemBySceneCommand;
import com.taltevo.rest.ui.user.LaunchPadItemSort;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BusinessCategoryFragment extends BaseFragment implements RestCallback, DragAndDropGridView.DragAndDropListener, AdapterView.OnItemLongClickListener, UiSceneView.OnUiSceneRetryListener {

	/**
	 * onRestComplete, onRestError and onRestStateChanged switch on these ids to tell the three
	 * requests apart, so each id must stay distinct.
	 */
	private static final int REST_ID_GET_MORE_ITEMS_BY_SCENE = 1;
	private static final int REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE = 2;
	private static final int REST_ID_REORDER_MORE_ITEM_BY_SCENE = 3;

	private ViewGroup mRoot;
	private NavAdapter mAdapter;
	private UiSceneView mUiSceneView;
	private ScrollView mLayoutContent;

	private DragAndDropGridView mGridView;
	/**
	 * Read only once, when initViews builds the adapter, so changing it later does not reach the
	 * existing adapter.
	 */
	private NavSupportType mType = NavSupportType.LIGHT;
	private NavAdapter.OnNavItemDelete onNavItemDelete;

	/**
	 * The same list object is handed to NavAdapter. The fragment only changes it in place and then
	 * calls notifyDataSetChanged, and it never reassigns the field.
	 */
	private List<LaunchpadItem> items = new LinkedList<>();
	/**
	 * Because this starts false, deletable() returns without effect, and only addable() changes
	 * mIsInEdit.
	 */
	private boolean mDeletableSupport = false;
	private boolean mAddSupport = true;
	private boolean mDragAndDropEnable = true;
	/**
	 * Set to true by the first long click and back to false by the next item click, through
	 * addable().
	 */
	private boolean mIsInEdit = false;
	private Vibrator vibrator;

	private String mItemLocation = null;
	private String mItemGroup = null;

	/**
	 * The route passes itemLocation, itemGroup and displayName as strings in the bundle.
	 * parseArguments reads only the first two of these.
	 */
	@Router(stringParams = {"itemLocation", "itemGroup", "displayName"}, value = {"launcher/app-store/more"})
	public static void actionActivity(Context context, Bundle bundle) {
		FragmentLaunch.launch(context, BusinessCategoryFragment.class.getName(), bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called again in onViewCreated. Reading the same bundle twice yields the same values.
		parseArguments();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_add_business, container, false);
		return mRoot;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle(R.string.more);
		// This may be null, which is why onItemLongClick checks it before vibrating.
		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		parseArguments();
		initViews();
		initListener();
		// The fetch starts only after initViews and initListener, so mAdapter and mUiSceneView
		// already exist when its callbacks arrive.
		getMoreItemsByScene();
	}

	@Override
	public void onDestroy() {
		// This lets the launchpad for the same group and location refresh and show the adds and
		// reorders made here.
		LaunchPadLayoutUtils.notifyUpdateLaunchPad(getActivity(), mItemGroup, mItemLocation);
		super.onDestroy();
	}

	private void parseArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mItemGroup = bundle.getString("itemGroup");
			mItemLocation = bundle.getString("itemLocation");
		}
	}

	private void initViews() {
		mLayoutContent = (ScrollView) findViewById(R.id.layout_content);
		mGridView = (DragAndDropGridView) findViewById(R.id.grid_view);
		mGridView.setItemMargin(getActivity().getResources().getDimensionPixelSize(R.dimen.navigator_light_item_margin));
		onNavItemDelete = new NavAdapter.OnNavItemDelete() {

			public void onItemClicked(int position) {
				// A click while editing leaves the edit mode instead of opening the item
				if (BusinessCategoryFragment.this.mIsInEdit) {
					BusinessCategoryFragment.this.deletable(false);
					BusinessCategoryFragment.this.addable(false);
					return;
				}
				// The position indexes items directly, so the adapter's positions must follow the
				// list order.
				LaunchPadItemDTO dto = BusinessCategoryFragment.this.items.get(position).launchPadItemDTO;
				if (dto != null) {
					DispatchingController.forward(BusinessCategoryFragment.this.getActivity(), dto.getActionType(), dto.getItemLabel(), dto.getActionData());
				}
			}

			public void onDeleteItem(LaunchpadItem item, View view) {
			}

			public void onAddItem(LaunchpadItem item, View view) {
				BusinessCategoryFragment.this.addLaunchPadItemByScene(item);
			}
		};
		mAdapter = new NavAdapter(getActivity(), mGridView, items, mType, onNavItemDelete);
		// Both flags must be set before setAdapter so that the first layout already knows which
		// actions to offer.
		mAdapter.setDeleteSupport(mDeletableSupport);
		mAdapter.setAddSupport(mAddSupport);
		mGridView.setAdapter(mAdapter);
		// UiSceneView wraps the content view and stays in LOADING until the fetch reports EMPTY,
		// LOADING_SUCCESS or LOADING_FAILED.
		mUiSceneView = new UiSceneView(getActivity(), mLayoutContent);
		mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
		mRoot.addView(mUiSceneView.getView());
	}

	private void initListener() {
		mGridView.setDragAndDropListener(this);
		mGridView.setOnItemLongClickListener(this);
		mUiSceneView.setOnRetryListener(this);
	}

	/**
	 * When enabled, this sets the edit flag and the adapter's delete mode together, then redraws
	 * the grid.
	 */
	private void deletable(boolean editable) {
		if (mDeletableSupport) {
			mIsInEdit = editable;
			if (mAdapter != null) {
				mAdapter.setDeleteActive(editable);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private void addable(boolean editable) {
		if (mAddSupport) {
			mIsInEdit = editable;
			if (mAdapter != null) {
				mAdapter.setAddActive(editable);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private void getMoreItemsByScene() {
		GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
		cmd.setSceneToken(SceneHelper.getToken());
		cmd.setItemGroup(mItemGroup);
		cmd.setItemLocation(mItemLocation);
		GetMoreItemsBySceneRequest request = new GetMoreItemsBySceneRequest(getActivity(), cmd);
		request.setRestCallback(this);
		request.setId(REST_ID_GET_MORE_ITEMS_BY_SCENE);
		executeRequest(request.call());
	}

	/**
	 * Only the DTO id goes to the server. The item itself rides on the request so that
	 * onRestComplete can remove it from the list. A null item or DTO shows a failure toast and
	 * sends nothing.
	 */
	private void addLaunchPadItemByScene(LaunchpadItem item) {
		if (item != null && item.launchPadItemDTO != null) {
			AddLaunchPadItemBySceneCommand cmd = new AddLaunchPadItemBySceneCommand();
			cmd.setSceneToken(SceneHelper.getToken());
			cmd.setId(item.launchPadItemDTO.getId());
			AddLaunchPadItemBySceneRequest request = new AddLaunchPadItemBySceneRequest(getActivity(), cmd, item);
			request.setRestCallback(this);
			request.setId(REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE);
			executeRequest(request.call());
			return;
		}
		ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
	}

	/**
	 * Entries without a DTO are skipped and do not use up an order number. For example, [A,
	 * no-DTO, B] sends A with order 0 and B with order 1. An empty list still sends a request with
	 * no sorts.
	 */
	private void reorderLaunchPadItemByScene() {
		List<LaunchPadItemSort> sorts = new ArrayList<>();
		if (items != null) {
			int i = 0;
			for (LaunchpadItem item : items) {
				if (item != null && item.launchPadItemDTO != null) {
					LaunchPadItemSort sort = new LaunchPadItemSort();
					sort.setId(item.launchPadItemDTO.getId());
					int index = i + 1;
					sort.setDefaultOrder(i);
					sorts.add(sort);
					i = index;
				}
			}
		}
		ReorderLaunchPadItemBySceneCommand cmd = new ReorderLaunchPadItemBySceneCommand();
		cmd.setSceneToken(SceneHelper.getToken());
		cmd.setSorts(sorts);
		ReorderMoreItemBySceneRequest request = new ReorderMoreItemBySceneRequest(getActivity(), cmd);
		request.setRestCallback(this);
		request.setId(REST_ID_REORDER_MORE_ITEM_BY_SCENE);
		executeRequest(request.call());
	}

	/**
	 * This repeats the fetch. The callbacks move the scene view out of its failed state.
	 */
	public void onUiSceneRetry() {
		getMoreItemsByScene();
	}

	/**
	 * Returns true only for the fetch and add ids. Reorder results are not handled here, so any
	 * local order is kept as it stands.
	 */
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		switch (request.getId()) {
			case REST_ID_GET_MORE_ITEMS_BY_SCENE:
				LaunchpadGetMoreItemsBySceneRestResponse getMoreItemsResponse = (LaunchpadGetMoreItemsBySceneRestResponse) response;
				GetLaunchPadItemsCommandResponse moreResponse = getMoreItemsResponse.getResponse();
				// If the response or its item list is null, the previous items stay. The scene
				// state is still chosen from the current list size.
				if (moreResponse != null && moreResponse.getLaunchPadItems() != null) {
					List<LaunchpadItem> wrappedList = LaunchpadItem.wrap(moreResponse.getLaunchPadItems());
					items.clear();
					items.addAll(wrappedList);
					mAdapter.notifyDataSetChanged();
				}
				if (items.size() == 0) {
					mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
				} else {
					mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
				}
				return true;
			case REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE:
				// -1 is Snackbar.LENGTH_SHORT.
				Snackbar.make(mLayoutContent, R.string.add_success, -1).show();
				// The added item no longer belongs to the "more" list
				LaunchpadItem targetItem = ((AddLaunchPadItemBySceneRequest) request).getLaunchpadItem();
				if (targetItem != null) {
					// remove matches by equals, so an item that is no longer in the list leaves
					// the list unchanged.
					items.remove(targetItem);
					mAdapter.notifyDataSetChanged();
				}
				return true;
			default:
				return false;
		}
	}

	/**
	 * Only fetch failures are handled here, by showing the failed scene so the user can retry. Add
	 * and reorder errors return false.
	 */
	public boolean onRestError(RestRequestBase request, int errorCode, String errorInfo) {
		switch (request.getId()) {
			case REST_ID_GET_MORE_ITEMS_BY_SCENE:
				mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
				return true;
			default:
				return false;
		}
	}

	/**
	 * Only the add request shows the progress dialog. The fetch shows its progress through the
	 * scene view. A fetch that quits counts as failed, and an add that quits hides the progress.
	 */
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		switch (state) {
			case RUNNING:
				if (request.getId() == REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE) {
					showProgress();
				}
				break;
			case DONE:
				if (request.getId() == REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE) {
					hideProgress();
				}
				break;
			case QUIT:
				switch (request.getId()) {
					case REST_ID_GET_MORE_ITEMS_BY_SCENE:
						mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
						break;
					case REST_ID_ADD_LAUNCHPAD_ITEM_BY_SCENE:
						hideProgress();
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}

	public void onDragItem(int position) {
	}

	public void onDraggingItem(int oldPosition, int newPosition) {
	}

	/**
	 * Moves the dropped item from oldPosition to newPosition; remove() runs first, so newPosition
	 * counts positions in the list without it. The new order is sent even when oldPosition equals
	 * newPosition.
	 */
	public void onDropItem(int oldPosition, int newPosition) {
		if (oldPosition != newPosition) {
			// For example, dropping index 0 on 2 in [A,B,C,D] removes A to give [B,C,D], then
			// inserts it to give [B,C,A,D].
			items.add(newPosition, items.remove(oldPosition));
		}
		reorderLaunchPadItemByScene();
	}

	/**
	 * Every position can be dragged.
	 */
	public boolean isDragAndDropEnabled(int position) {
		return true;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (vibrator != null) {
			// A 5 ms vibration confirms the long press.
			vibrator.vibrate(5);
		}
		// The first long click enters the edit mode, later ones start dragging
		if (mAdapter != null && !mIsInEdit) {
			addable(true);
			deletable(true);
			// Returning false reports the long click as not consumed, both on entering edit mode
			// and when dragging starts.
			return false;
		}
		startDragAndDrop();
		return false;
	}

	private void startDragAndDrop() {
		// mDragAndDropEnable is true from its initializer, so each long click in edit mode starts
		// a drag.
		if (mDragAndDropEnable) {
			mGridView.startDragAndDrop();
		}
	}
}
