/*
 * Lets the user pick a category and returns its id and name to the calling activity. The list
 * holds either the top-level interest categories or the children of one parent category, with an
 * optional "all" entry first. onViewCreated reads the intent and sets up the footer and adapter,
 * and onActivityCreated then sends the matching request. The fragment is itself the callback for
 * both requests and tells them apart by request id. Each response is sorted by defaultOrder,
 * largest first, and appended to the adapter's list, while the loading footer follows the
 * request's state.
 */
package com.taltevo.android.modual.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.category.adapter.CategoryAdapter;
import com.taltevo.android.rest.category.ListChildrenRequest;
import com.taltevo.android.rest.category.ListInterestCategoriesRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.category.CategoryDTO;
import com.taltevo.rest.category.ListCategoryCommand;
import com.taltevo.rest.category.ListCategoryV2Command;
import com.taltevo.rest.category.ListChildrenRestResponse;
import com.taltevo.rest.category.ListInterestCategoriesRestResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoryChoosenFragment extends BaseFragment implements RestCallback {

	/**
	 * Selects which request onActivityCreated sends. ACTION_TYPE_GROUPS is used when the intent
	 * has no action type.
	 */
	public static final int ACTION_TYPE_GROUPS = 1;
	public static final int ACTION_TYPE_CHILDREN = 2;

	public static final String KEY_ACTION_TYPE = "key_action_type";
	public static final String KEY_PARENT_ID = "key_parent_id";

	/**
	 * When this is true, the "all" entry is put first and the title changes to the filter title.
	 */
	public static final String KEY_SHOW_ALL_CATEGORY_OPTION = "key_show_all_category_option";

	public static final String KEY_CHECKED_CATEGORY_ID = "key_checked_category_id";

	public static final String KEY_CATEGORY_ID = "key_category_id";
	public static final String KEY_CATEGORY_NAME = "key_category_name";

	/**
	 * The id of the synthetic "all" entry, so a caller that receives -1 got the "all" choice.
	 */
	public static Long ALL_CATEGORY_ID = -1L;

	/**
	 * These ids are set on the requests so that onRestComplete can tell which response arrived.
	 */
	private static final int REST_ID_LIST_GROUPS = 1;
	private static final int REST_ID_LIST_CHILDREN = 2;

	private ListView mListView;
	CategoryAdapter mAdapter;
	private LoadingFooter mLoadingFooter;

	private int mActionType;
	private long mParentId = 0;

	private boolean showAllOption;

	private long checkedCategoryId;

	/**
	 * Built once when the class loads and shared by every instance; its name comes from the
	 * application context.
	 */
	private static CategoryDTO allCategory;

	private ArrayList<CategoryDTO> categories;

	static {
		allCategory = new CategoryDTO();
		allCategory.setId(ALL_CATEGORY_ID);
		allCategory.setName(TaltevoApp.getContext().getString(R.string.topic_send_target_all));
	}

	/**
	 * This default lasts only until onViewCreated replaces it with the intent's value.
	 */
	public CategoryChoosenFragment() {
		super();
		checkedCategoryId = ALL_CATEGORY_ID;
		categories = new ArrayList<CategoryDTO>();
	}

	/**
	 * parentCategoryId matters only for ACTION_TYPE_CHILDREN.
	 */
	public static Intent buildIntent(Context context, int actionType, long parentCategoryId, Long checkId,
			boolean showAlloption) {
		Intent intent = new Intent(context, FragmentLaunch.class);
		intent.putExtra("fragmentName", CategoryChoosenFragment.class.getName());
		intent.putExtra(KEY_ACTION_TYPE, actionType);
		intent.putExtra(KEY_PARENT_ID, parentCategoryId);
		intent.putExtra(KEY_CHECKED_CATEGORY_ID, checkId);
		intent.putExtra(KEY_SHOW_ALL_CATEGORY_OPTION, showAlloption);
		return intent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentview = inflater.inflate(R.layout.fragment_category_choosen, container, false);
		mListView = (ListView) contentview.findViewById(R.id.list_categories);
		// This is the default title, and onViewCreated replaces it when the "all" option is shown.
		setTitle(R.string.category_choose_group);
		return contentview;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onViewCreated runs before onActivityCreated, so mActionType and mParentId are set before
		// the request is chosen.
		Intent intent = getActivity().getIntent();
		mActionType = intent.getIntExtra(KEY_ACTION_TYPE, ACTION_TYPE_GROUPS);
		mParentId = intent.getLongExtra(KEY_PARENT_ID, 0);

		showAllOption = getActivity().getIntent().getBooleanExtra(KEY_SHOW_ALL_CATEGORY_OPTION, false);
		// A missing extra gives 0 here, not ALL_CATEGORY_ID.
		checkedCategoryId = getActivity().getIntent().getLongExtra(KEY_CHECKED_CATEGORY_ID, 0);

		if (showAllOption) {
			setTitle(R.string.category_filter);
			// Only the server's lists are sorted, and each is sorted before it is appended, so the
			// "all" entry stays at index 0.
			categories.add(allCategory);
		}

		mLoadingFooter = new LoadingFooter(getActivity());
		// The footer is added before setAdapter, so the ListView wraps the adapter and the footer
		// row sits below the last category.
		mListView.addFooterView(mLoadingFooter.getView());

		mAdapter = new CategoryAdapter(getActivity(), categories);
		mAdapter.setCheckId(checkedCategoryId);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnMildItemClickListener() {

			@Override
			public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {

				// The item is read through parent rather than mAdapter, so the footer position is
				// counted too.
				CategoryDTO category = (CategoryDTO) parent.getItemAtPosition(position);
				// A null item, the footer row, sends no result and keeps the screen open.
				if (category == null) {
					return;
				}

				Intent intent = new Intent();
				intent.putExtra(KEY_CATEGORY_ID, category.getId());
				intent.putExtra(KEY_CATEGORY_NAME, category.getName());
				getActivity().setResult(getActivity().RESULT_OK, intent);
				getActivity().finish();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Any other action type sends no request. The list then keeps only the "all" entry, if
		// there is one.
		switch (mActionType) {
		case ACTION_TYPE_GROUPS:
			listInterestCategories();
			break;
		case ACTION_TYPE_CHILDREN:
			listChildrenCategories(mParentId);
			break;
		}
	}

	private void listInterestCategories() {

		ListCategoryV2Command cmd = new ListCategoryV2Command();
		cmd.setNamespaceId(BuildConfig.NAMESPACE);
		ListInterestCategoriesRequest request = new ListInterestCategoriesRequest(getActivity(), cmd);
		// onRestComplete reads this id back to pick its branch.
		request.setId(REST_ID_LIST_GROUPS);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	private void listChildrenCategories(long parentId) {

		ListCategoryCommand cmd = new ListCategoryCommand();
		cmd.setNamespaceId(BuildConfig.NAMESPACE);
		// A parent id of 0 is sent when the intent had no parent extra.
		cmd.setParentId(parentId);
		ListChildrenRequest request = new ListChildrenRequest(getActivity(), cmd);
		request.setId(REST_ID_LIST_CHILDREN);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	private void sortCategoriesList(List<CategoryDTO> categories) {

		// Sorts in place, largest defaultOrder first, with null counted as 0. For example, orders
		// 3, null, 5 become 5, 3, null. Collections.sort is stable, so equal orders keep the
		// server's order.
		Collections.sort(categories, new Comparator<CategoryDTO>() {

			@Override
			public int compare(CategoryDTO lhs, CategoryDTO rhs) {
				// 倒序排列
				int left = (lhs.getDefaultOrder() == null) ? 0 : lhs.getDefaultOrder().intValue();
				int right = (rhs.getDefaultOrder() == null) ? 0 : rhs.getDefaultOrder().intValue();
				return right - left;
			}
		});
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		// The id set in listInterestCategories or listChildrenCategories decides which response
		// type to expect.
		switch (request.getId()) {
		case REST_ID_LIST_GROUPS:
			// The groups branch checks the request and the response before casting, and any
			// mismatch leaves the list unchanged.
			if(request == null) {
                break;
            }
            if( !(request instanceof ListInterestCategoriesRequest)) {
                break;
            }
            if( response == null) {
                break;
            }
            if( !(response instanceof ListInterestCategoriesRestResponse)) {
                break;
            }
            ListInterestCategoriesRestResponse listCategoriesResponse = (ListInterestCategoriesRestResponse) response;
			if (listCategoriesResponse != null && listCategoriesResponse.getResponse() != null) {
				List<CategoryDTO> categories = listCategoriesResponse.getResponse();
				sortCategoriesList(categories);
				this.categories.addAll(categories);
				mAdapter.notifyDataSetChanged();
			}
			break;
		case REST_ID_LIST_CHILDREN:
			// The children branch casts without a check and relies on REST_ID_LIST_CHILDREN being
			// set only on ListChildrenRequest.
			ListChildrenRestResponse listChildrenResponse = (ListChildrenRestResponse) response;
			List<CategoryDTO> categories = listChildrenResponse.getResponse();
			if (categories != null) {
				sortCategoriesList(categories);
				this.categories.addAll(categories);
				mAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		// Returns true for every id, including unknown ones.
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
		// On error the list keeps whatever it already shows, and only the footer changes to its
		// error state.
		mLoadingFooter.setState(LoadingFooter.State.Error);
		return true;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
		// The footer follows the request: it shows loading while the request runs and goes idle
		// once the request is done or has quit.
		switch (restState) {
		case RUNNING:
			mLoadingFooter.setState(LoadingFooter.State.Loading);
			break;
		case QUIT:
		case DONE:
			mLoadingFooter.setState(LoadingFooter.State.Idle);
			break;
		default:
			break;
		}
	}

}
