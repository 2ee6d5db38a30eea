/*
 * Shows one service-alliance screen by picking a child fragment from a JSON parameter and placing
 * it inside this fragment's container. newInstance stores the JSON string and an index flag in the
 * arguments. onCreateView inflates the layout and calls parseArguments, which decodes the JSON
 * into type, parentId and displayType. It then may pad the top of the view, asks
 * generateServiceAllianceFragment for the child and swaps it into the container. parseArguments
 * must run before generateServiceAllianceFragment, because the latter reads only the fields the
 * former sets.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.ServiceAllianceActionData2;

public class NewServiceAllianceFragment extends BaseFragment {

    private View mView;
    /**
     * When true, onCreateView adds top padding so the status bar and action bar do not cover the
     * content.
     */
    private boolean mIndex;
    /**
     * type and parentId are passed unchanged to whichever child is created; both stay 0 when the
     * parameter is empty.
     */
    private long type;
    private long parentId;
    private String displayType;
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";
    private static final String TAG = NewServiceAllianceFragment.class.getSimpleName();

    /**
     * The index flag is always stored as false, and param is read back as JSON for
     * ServiceAllianceActionData2.
     */
    public static Fragment newInstance(String param) {
        Fragment fragment = new NewServiceAllianceFragment();
        final Bundle args = new Bundle();
        final boolean BISINDEX = false;
        args.putBoolean(KEY_INDEX, BISINDEX);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Maps displayType to a child fragment; any value other than "grid", "tab", "list", "typelist"
     * or "icontab", including null or empty, falls back to the category list. The String switch is
     * case sensitive, so "icontab" gives the icon tab page while "Grid" or "map" give the category
     * list.
     */
    private Fragment generateServiceAllianceFragment() {
        Fragment fragment = null;
        if (!TextUtils.isEmpty(displayType)) {
            switch (displayType) {
                case "grid": {// 宫格
                    fragment = ServiceAllianceGridFragment.newInstance(type, parentId);
                    break;
                }
                case "tab": {// tab表
                    fragment = ServiceAllianceTabFragment.newInstance(type, parentId);
                    break;
                }
                case "list": {// 列表
                    fragment = ServiceAllianceListFragment.newInstance(type, parentId);
                    break;
                }
                case "typelist": {// 第一级大类列表
                    fragment = ServiceAllianceCategoryListFragment.newInstance(type, parentId);
                    break;
                }
                case "icontab": {// 带icon的表
                    fragment = ServiceAllianceIconTabFragment.newInstance(type, parentId);
                    break;
                }
            }

        }
        if (fragment != null) {
            return fragment;
        } else {//默认展示分类页面
            fragment = ServiceAllianceCategoryListFragment.newInstance(type, parentId);
        }
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_new_service_alliance, null);
        parseArguments();
        // newInstance stores false, so this branch only runs for argument bundles built without
        // KEY_INDEX, where the default of true applies.
        if (mIndex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 设置底部TabBar显示时状态栏不要遮挡
                // Example: a 24 px status bar plus a 56 px action bar gives a top padding of 80;
                // with no action bar only the status bar height is used.
                mView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + (getSupportActionBar() == null ? 0 : getSupportActionBar().getHeight()), 0, 0);
            } else {
                if (getSupportActionBar() == null) {
                    // no action bar: nothing to pad
                } else {
                    mView.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }
        Fragment fragment = generateServiceAllianceFragment();
        // Uses the child fragment manager, so the replaced child belongs to this fragment
        // rather than to the activity.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_service_alliance_container, fragment).commit();
        return mView;
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        // A missing key counts as true, unlike the false that newInstance writes.
        mIndex = bundle.getBoolean(KEY_INDEX, true);
        String param = bundle.getString(KEY_PARAM);
        // A null or empty param leaves displayType null, so the default category list is shown
        // with type and parentId at 0.
        if (!TextUtils.isEmpty(param)) {
            ServiceAllianceActionData2 serviceAllianceActionData = GsonHelper.fromJson(param, ServiceAllianceActionData2.class);
            if (StaticUtils.isDebuggable()) {
                parentId = serviceAllianceActionData.parentId;
                type = serviceAllianceActionData.type;
                displayType = serviceAllianceActionData.displayType;
            } else if (serviceAllianceActionData != null) {
                displayType = serviceAllianceActionData.displayType;
                type = serviceAllianceActionData.type;
                parentId = serviceAllianceActionData.parentId;
            }
        }
    }

}
