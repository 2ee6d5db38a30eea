/*
 * Shows a list of activity categories fetched from the server and returns the one the user taps to
 * the calling activity. buildIntent packs the checked id, action type and title into an Intent for
 * FragmentLaunch, and onCreateView reads them back from the host activity's intent. onViewCreated
 * then optionally puts the shared "all" entry first, binds the adapter to the fragment's own list
 * and sends the request. The callback appends the server's categories to that same list, and a tap
 * sets RESULT_OK with the chosen id and name and finishes the activity.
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
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.category.adapter.CategoryAdapter;
import com.taltevo.android.rest.activity.ListActivityCategoriesRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ListActivityCategoriesCommand;
import com.taltevo.rest.activity.ListActivityCategoriesRestResponse;
import com.taltevo.rest.category.CategoryDTO;

import java.util.ArrayList;
import java.util.List;

public class ActivityTagChoosenFragment extends BaseFragment {
	/**
	 * ACTION_TYPE_ALL makes onViewCreated put the shared "all" entry at the top of the list.
	 * ACTION_TYPE_COMMON is used when the intent carries no action type.
	 */
	public static final int ACTION_TYPE_COMMON = 2;
	public static final int ACTION_TYPE_ALL = 1;

	/**
	 * These keys carry the tapped category back to the caller in the result intent.
	 */
	public static final String KEY_ACTIVITY_CATEGORY_ID = "key_activity_category_id";
	public static final String KEY_ACTIVITY_CATEGORY_NAME = "key_activity_category_name";

	public static final String TITLE_NAME = "title_name";
	private static final String KEY_ACTOIN_TYPE = "key_action_type";

	private static final String KEY_CHECKED_CATEGORY_ID = "key_checked_category_id";

	ListView mListView;
	private CategoryAdapter mAdapter;
	private int actionType = ACTION_TYPE_COMMON;
	/**
	 * The id of the synthetic "all" entry, so a caller that receives -1 got the "all" choice.
	 */
	public static Long ALL_CATEGORY_ID = -1L;
	private String titleName;
	private ArrayList<CategoryDTO> categories;
	/**
	 * Built once in the static block when the class loads and shared by every instance; its name
	 * comes from the application context.
	 */
	private static CategoryDTO allCategory;
	private long checkedId;
	static {
		allCategory = new CategoryDTO();
		allCategory.setId(ALL_CATEGORY_ID);
		allCategory.setName(TaltevoApp.getContext().getString(R.string.topic_send_target_all));
	}

	/**
	 * The class name goes under "fragmentName" for FragmentLaunch, and the other extras are read
	 * back in onCreateView.
	 */
	public static Intent buildIntent(Context context, long checkedId, int actionType, String titleName) {
		Intent intent = new Intent(context, FragmentLaunch.class);
		intent.putExtra(KEY_CHECKED_CATEGORY_ID, checkedId);
		intent.putExtra("fragmentName", ActivityTagChoosenFragment.class.getName());
		intent.putExtra(KEY_ACTOIN_TYPE, actionType);
		intent.putExtra(TITLE_NAME, titleName);
		return intent;
	}

	/**
	 * These defaults only last until onCreateView, which replaces checkedId and titleName with the
	 * intent's values.
	 */
	public ActivityTagChoosenFragment() {
		titleName = TaltevoApp.getContext().getString(R.string.activity_tag);
		categories = new ArrayList<CategoryDTO>();
		checkedId = ALL_CATEGORY_ID;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_shots, container, false);
		mListView = (ListView) contentView.findViewById(R.id.list_shots);
		// A missing extra gives 0 here, not ALL_CATEGORY_ID.
		checkedId = getActivity().getIntent().getLongExtra(KEY_CHECKED_CATEGORY_ID, 0);
		actionType = getActivity().getIntent().getIntExtra(KEY_ACTOIN_TYPE, ACTION_TYPE_COMMON);
		// This replaces the constructor's title even when the extra is missing, in which case the
		// title is null.
		titleName = getActivity().getIntent().getStringExtra(TITLE_NAME);
		setTitle(titleName);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The "all" entry is added before the request is sent, so it stays at index 0 and the
		// server's items are appended after it.
		if (actionType == ACTION_TYPE_ALL) {
			categories.add(allCategory);
		}

		// The adapter wraps the field list itself, so the later addAll plus notifyDataSetChanged
		// is enough to show the new rows.
		mAdapter = new CategoryAdapter(getActivity(), categories);
		mAdapter.setCheckId(checkedId);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnMildItemClickListener);

		ListActivityCategoriesCommand cmd = new ListActivityCategoriesCommand();
		cmd.setNamespaceId(BuildConfig.NAMESPACE);
		cmd.setCommunityFlagId(EntityHelper.getCurrentCommunityId());

		ListActivityCategoriesRequest listActivityCategoriesRequest = new ListActivityCategoriesRequest(getActivity(),
				cmd);
		listActivityCategoriesRequest.setRestCallback(new RestCallback() {
			@Override
			public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
				// This local list shadows the field, so the field is reached through
				// ActivityTagChoosenFragment.this.
				List<CategoryDTO> categories = ((ListActivityCategoriesRestResponse) response).getResponse()
						.getActivityCategories();
				// A null or empty result leaves the list as it was: only the "all" entry, or
				// nothing.
				if (categories != null && categories.size() > 0) {
					ActivityTagChoosenFragment.this.categories.addAll(categories);
					mAdapter.notifyDataSetChanged();
				}
				return true;
			}

			@Override
			public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
				return false;
			}

			@Override
			public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
			}
		});
		executeRequest(listActivityCategoriesRequest.call());
	}

	private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
		@Override
		public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
			Intent intent = new Intent();
			// The list has no header or footer, so the click position indexes the adapter
			// directly.
			CategoryDTO check = (CategoryDTO) mAdapter.getItem(position);
			intent.putExtra(KEY_ACTIVITY_CATEGORY_ID, check.getId());
			intent.putExtra(KEY_ACTIVITY_CATEGORY_NAME, check.getName());
			// For example, tapping "all" returns id -1 and the topic_send_target_all string.
			getActivity().setResult(getActivity().RESULT_OK, intent);
			getActivity().finish();
		}
	};

}
