/*
 * Lists the child departments of one organization node, read from OrganizationCache, and lets the
 * user pick one. Each row compares its id with the department path saved in LocalPreferences. The
 * chosen department gets a ticked box, its ancestors get a hint label, and rows with children get
 * an entry that asks the host DepartmentChooseActivity to push another level for that child id.
 * Tapping a row saves its path and id, returns the id as the activity result and finishes. The
 * host activity must be a DepartmentChooseActivity, because both the title and drill-down calls
 * cast to it.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.contacts.activity.DepartmentChooseActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.List;

public class DepartmentChooseFragment extends BaseFragment {
	private static final String TAG = DepartmentChooseFragment.class.getSimpleName();
	private static final String KEY_ORGANIZATION_ID = "organization_id";
	private long mOrganizationId;
	List<OrganizationDTO> mOrganizationDTOList;
	private View mView;
	private RecyclerView mRecyclerView;

	/**
	 * The parent id travels in the arguments Bundle so a recreated fragment still knows which
	 * level it shows.
	 */
	public static BaseFragment newInstant(long organizationId) {
		DepartmentChooseFragment fragment = new DepartmentChooseFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(KEY_ORGANIZATION_ID, organizationId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
		mView = inflater.inflate(R.layout.fragment_department_choose, null);
		return mView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle bundle) {
		super.onViewCreated(view, bundle);

		// Order matters: the id must be parsed before initData queries with it, and the adapter
		// must be attached before initData notifies it.
		parseArguemtn();
		initViews();
		intiListener();
		initData();
	}

	private void parseArguemtn() {
		Bundle bundle = getArguments();
		if (null == bundle) {
			return;
		}

		// Falls back to 0 when the key is absent; with no arguments at all the field also stays 0.
		mOrganizationId = bundle.getLong(KEY_ORGANIZATION_ID, 0);
	}

	private void initViews() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// The list is still null here, so getItemCount reports 0 until initData fills it.
		mRecyclerView.setAdapter(mMyAdapter);
	}

	private void intiListener() {
	}

	private void initData() {
		mOrganizationDTOList = OrganizationCache.queryChildrens(getContext(), mOrganizationId);
		// An id of 0 or less gets the fixed prompt title instead of a department name.
		if (mOrganizationId > 0) {
			OrganizationDTO organizationDTO = OrganizationCache.query(getContext(), mOrganizationId);
			setTitle(organizationDTO.getName());
		} else {
			setTitle("请选择部门");
		}
		// Redraws the rows because the adapter was attached while the list was still empty.
		mMyAdapter.notifyDataSetChanged();
	}

	private RecyclerView.Adapter mMyAdapter = new RecyclerView.Adapter() {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.item_department_choose, viewGroup, false);
			return new MyViewHolder(view, getActivity());
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			((MyViewHolder)viewHolder).bindData(this, mOrganizationDTOList.get(i));
		}

		@Override
		public int getItemCount() {
			return null == mOrganizationDTOList ? 0 : mOrganizationDTOList.size();
		}
	};

	static class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView tvDepartmentName;
		private TextView tvIsCheckedDepartments;
		private LinearLayout linearEnterSubDepartments;
		private TextView tvEnterSubDepartments;
		CheckBox mCheckBox;
		Activity activity;

		public MyViewHolder(View view, Activity activity) {
			super(view);

			this.activity = activity;
			mCheckBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
			tvDepartmentName = (TextView) view.findViewById(R.id.tv_department_name);
			tvIsCheckedDepartments = (TextView) view.findViewById(R.id.tv_is_checked_departments);
			linearEnterSubDepartments = (LinearLayout) view.findViewById(R.id.linear_enter_sub_departments);
			tvEnterSubDepartments = (TextView) view.findViewById(R.id.tv_enter_sub_departments);

		}

		public void bindData(final RecyclerView.Adapter adapter, final OrganizationDTO dto) {
			tvDepartmentName.setText(dto.getName());

			// The saved path ends with the chosen department; earlier ids on it are its ancestors
			String path = LocalPreferences.getString(activity, "department_organization_path", "");
			final Long id = dto.getId();
			// Example with path "/1/5/9": id 9 matches endsWith("/9") and is ticked; id 5 matches
			// "/5/" in "/1/5/9/" and shows the hint. Id 59 matches neither, since both sides of
			// the id must be slashes.
			if (path.endsWith("/" + id)) {
				mCheckBox.setChecked(true);
				tvIsCheckedDepartments.setVisibility(View.GONE);
			} else if ((path + "/").contains("/" + id + "/")) {
				mCheckBox.setChecked(false);
				tvIsCheckedDepartments.setVisibility(View.VISIBLE);
			} else {
				mCheckBox.setChecked(false);
				tvIsCheckedDepartments.setVisibility(View.GONE);
			}

			// The sub-department entry appears only for a non-null, non-empty child list.
			if (null == dto.getChildrens()) {
				linearEnterSubDepartments.setVisibility(View.GONE);
			} else if (dto.getChildrens() != null && dto.getChildrens().size() > 0) {
				linearEnterSubDepartments.setVisibility(View.VISIBLE);
			} else {
				linearEnterSubDepartments.setVisibility(View.GONE);
			}

			// Listeners are set on every bind because holders are recycled, so each one captures
			// the current row's id.
			linearEnterSubDepartments.setOnClickListener(new MildClickListener() {
				@Override
				public void onMildClick(View view) {
					((DepartmentChooseActivity)activity).addFragment(id);
				}
			});

			itemView.setOnClickListener(new MildClickListener() {
				@Override
				public void onMildClick(View v) {
					mCheckBox.setChecked(true);
					// This path is what later binds compare row ids against.
					LocalPreferences.saveString(activity, "department_organization_path", dto.getPath());
					LocalPreferences.saveLong(activity, "department_organization_id", id);
					// Refreshes the ticks across all rows before the activity closes.
					adapter.notifyDataSetChanged();

					Intent intent = new Intent();
					// The result extra reuses the "organization_id" key and carries the id read
					// back from preferences, which is the one just saved.
					intent.putExtra(KEY_ORGANIZATION_ID, LocalPreferences.getLong(activity, "department_organization_id", 0l));
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			});
		}
	}

	/**
	 * Forwards the title to the host activity.
	 */
	@Override
	public void setTitle(String title) {
		((DepartmentChooseActivity)getActivity()).setTitle(title);
	}
}
