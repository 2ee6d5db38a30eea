/*
 * Hosts a toolbar and a child LaunchpadFragment for the asset management page. onViewCreated reads
 * the arguments (index flag, layout name, item location), builds the toolbar and child fragment,
 * hooks the listeners, and registers a ChangeNotifier for the launchpad layout cache URI, which
 * onDestroyView unregisters. When that content is marked dirty, the launchpad configuration for
 * mLayoutName is reloaded on a background task. The fragment also registers with the nearest
 * ancestor MainFragment so a tap on its current page is forwarded to the child launchpad.
 */
package com.taltevo.android.vendor.main.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.ConfigurationProvider;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;

public class AssetManagementFragment extends BaseFragment implements ChangeNotifier.ContentListener ,MainFragment.OnCurrentPageListener{
    private View mView;
    Toolbar mToolbar;
    /**
     * Layout name handed to the child launchpad and used when reloading the configuration; it
     * stays at the default unless the arguments override it.
     */
    String mLayoutName = LAYOUT_NAME_DEFAULT;

    private static final String ITEM_LOCATION_DEFAULT = "/secondhome";
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_LAYOUT_NAME = "key_layout_name";
    private static final String KEY_ITEM_LOCATION = "key_item_location";
    private static final String LAYOUT_NAME_DEFAULT = "SecondServiceMarketLayout";
    private String mItemLocation = ITEM_LOCATION_DEFAULT;
    /**
     * True when shown as a top-level page: it controls the status bar padding and the search
     * statistics logging, and the child is always given false.
     */
    private boolean mIndex = true;
    private ChangeNotifier mChangeNotifier;
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Any menu click without AUTH access is consumed here and nothing else happens.
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return true;
            }

            switch (menuItem.getItemId()){
                case R.id.menu_action_qrcode:
                    break;
                case R.id.menu_action_search:
                    SearchActivity.actionActivity(getContext());
                    // Navigation statistics are logged only in top-level mode, using this
                    // fragment's section position in the main pager.
                    if(mIndex){
                        int position = MainFragmentPagerAdapter.getSectionPosition(AssetManagementFragment.class.getName());
                        StatisticsUtils.logNavigationClick("Search", position);
                    }
                    break;
                default:
                    break;
            }

            return true;
        }
    };
    private LaunchpadFragment mLaunchpadFragment;

    /**
     * 生成AssetManagementFragment
     */
    public static AssetManagementFragment newInstance(Bundle args) {
        AssetManagementFragment fragment = new AssetManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_asset_management, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be parsed before initViews, because it reads mIndex, mLayoutName and
        // mItemLocation.
        parseArguments();
        initViews();
        initListeners();

        ChangeNotifier notifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT}, this);
        mChangeNotifier = notifier.register();
    }

    @Override
    public void onDestroyView() {
        if (null != mChangeNotifier) {
            mChangeNotifier.unregister();
        }

        super.onDestroyView();
    }

    private void parseArguments() {
        if (null == getArguments()) {
            return;
        }

        Bundle bundle = getArguments();
        mIndex = bundle.getBoolean(KEY_INDEX, true);
        mLayoutName = bundle.getString(KEY_LAYOUT_NAME, LAYOUT_NAME_DEFAULT);
        mItemLocation = bundle.getString(KEY_ITEM_LOCATION, ITEM_LOCATION_DEFAULT);
    }

    private void initViews(){
        if(mIndex) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//沉浸式状态栏
                // Top padding equal to the status bar height keeps the content below the status
                // bar on KitKat and later.
                mView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sdk_color_002));
        mToolbar.setTitle(R.string.combo_asset_management);
        mToolbar.inflateMenu(R.menu.menu_main);
        // Must follow inflateMenu, since updateMenu looks up items in the inflated menu.
        updateMenu();

        Bundle bundle = new Bundle();
        // The child gets index false plus this fragment's layout name and item location, so it
        // shows the same launchpad layout.
        bundle.putBoolean(KEY_INDEX, false);
        bundle.putString(KEY_LAYOUT_NAME, mLayoutName);
        bundle.putString(KEY_ITEM_LOCATION, mItemLocation);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        mLaunchpadFragment = (LaunchpadFragment) Fragment.instantiate(getActivity(), LaunchpadFragment.class.getName(), bundle);
        // replace with a tag swaps out any child already in the container instead of stacking a
        // second one.
        fragmentTransaction.replace(R.id.container, mLaunchpadFragment, LaunchpadFragment.class.getName());
        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the cost that it may be lost when the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void updateMenu(){
        mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.ic_search_grey);
        mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(false);
        mToolbar.getMenu().findItem(R.id.menu_alert).setVisible(false);

    }

    private void initListeners(){
        mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);

        Fragment tmp = this.getParentFragment();
        // Walks up the parent chain until it finds a MainFragment; if there is none, no page
        // listener is registered.
        while (tmp != null) {
            if (tmp instanceof MainFragment) {
                ((MainFragment) tmp).registOnCurrentPageListener(MainFragmentPagerAdapter.getSectionPosition(AssetManagementFragment.class.getName()), this);
                break;
            }
            tmp = tmp.getParentFragment();
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // The comparison is by reference, so only the exact URI instance registered in
        // onViewCreated gets past this check.
        if(uri != CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT){
            return;
        }

        // The task needs the activity, so nothing starts once the fragment is detached.
        if(!isAdded()){
            return;
        }

        // The activity is captured on the main thread, so the background task does not call
        // getActivity after the fragment may have been detached.
        final FragmentActivity activity = getActivity();
        ThreadUtil.executeAsyncTask(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                ConfigurationProvider.loadLaunchpad(activity, mLayoutName);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
            }
        });
    }

    @Override
    public void onCurrentPageClick() {
        // Null until initViews has created the child fragment.
        if(null == mLaunchpadFragment){
            return;
        }

        mLaunchpadFragment.onCurrentPageClick();
    }
}
