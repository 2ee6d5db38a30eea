/*
 * A map screen that shows a point and lets the user view or pick an address, then hands the chosen
 * Address to listeners through an EventBus post and closes. Callers build a Bundle of optional
 * city, name and coordinates and start the screen with actionActivity, which adds the read-only
 * flag. onCreate reads the extras into mAddress, builds the views, wires the listeners, then
 * checks the network and GPS before asking MapHelper to locate. When the fix arrives in
 * locateResult, the screen either reverse-geocodes the caller's point or fills mAddress from the
 * device position. In editable mode, POI taps, finished map moves, list picks and the name dialog
 * all rewrite the one shared mAddress and redraw the info card, while typing in the search box
 * pages POI results into mPoiMsgList.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.sdk.map.GeoResultMsg;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.map.MyMapView;
import com.taltevo.android.sdk.map.PoiMsg;
import com.taltevo.android.sdk.map.PoiResultMsg;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 位置定位
 * 可编辑模式（选择项目地址）(search bar)
 * 可读模式（只读）(actionbar)
 *
 * 支持EVentBus机制
 *  页面只需调用actionActivity(),定位页会通过EventBus.getDefault().post(mAddress)传递地址数据
 *
 */
public class LocateAddressActivity extends BaseFragmentActivity implements LocateResultListener {

    @SuppressWarnings("unused")
    private static final String TAG = LocateAddressActivity.class.getSimpleName();

    /**
     * Extra keys read by parseArgument. buildBundle writes each key only for a non-null argument,
     * so a missing key falls back to "" or 0 when the screen reads it.
     */
    private final static String KEY_CITY = "key_city";
    private final static String KEY_NAME = "key_name";
    private final static String KEY_LATITUDE = "key_latitude";
    private final static String KEY_LONGITUDE = "key_longitude";
    //是否只读模式
    private final static String KEY_ONLY_READ = "key_only_read";

    /** 存储页面之间传递的实体类对象 */
    Address mAddress;

    /**
     * Device fix from the last accepted locateResult, used by the relocate button to re-centre the
     * map. It stays 0 until a locate succeeds.
     */
    double mLatitude;
    double mLongitude;
    /**
     * Same object as this. It is set first in parseArgument, because the adapter, LoadingFooter
     * and dialogs use it as their Context.
     */
    LocateAddressActivity mActivity;

    private RelativeLayout mRelativeAddressInfo;
    TextView mTvAddressInfoName;
    private TextView mTvAddressInfoDetail;

    //百度地图View
    BaiduMap mBaiduMap;
    private MapView mMapView;
    MyMapView mMyMapView;

    //列表搜索结果
    ListView mListView;
    //无搜索结果提示
    private TextView mTvWithoutResult;

    MapHelper mMapHelper;
    /**
     * Set by initLocate: true when the caller passed a non-zero latitude or longitude.
     * locateResult uses it to choose between reverse-geocoding the caller's point and taking the
     * device fix, and finished map moves reverse-geocode only when it is true.
     */
    boolean mIsInitialized;

    /**
     * Results gathered across pages for mCurrentSearchKeyword. search, hideListView and the error
     * path of showPoiMsgList clear it.
     */
    List<PoiMsg> mPoiMsgList = new ArrayList<>();

    private EditText mEtSearchKeyword;
    //标题栏--可编辑模式
    private LinearLayout mLinearSearchContainer;
    //搜索框，可编辑模式
    private Toolbar mToolbar;
    private FrameLayout mFrameSearchBar;
    private SearchView mSvSearchView;

    private LinearLayout mLinearContainer;
    private RelativeLayout mRelativeOnblur;
    private TextView mTvSearchStart;

    //标题栏--只读模式
    private ImageView mIvBack;
    private Button mBtnRelocate;

    //是否只读模式
    private boolean mIsOnlyRead;

    //当前关键字
    String mCurrentSearchKeyword;
    //poi搜索--结果因page不同而不同
    int mPageNum = 1;
    //poi搜索--是否显示正在搜索中
    boolean isSearching;

    /**
     * Footer row of the result list. Idle lets the next bind of the footer request another page,
     * Loading blocks repeat requests, and TheEnd shows the end hint.
     */
    LoadingFooter mLoadingFooter;

    private FrameLayout mFrameContent;
    /**
     * Confirm menu item. It stays null until onCreateOptionsMenu runs, so showListView and
     * hideListView check it before toggling it.
     */
    private MenuItem mConfirm;

    /**
     * {@link #buildBundle(String, String, Double, Double)}
     */
    @Deprecated
    public static Bundle buildBundle(String cityName, String name){
        // Passes null coordinates, so only the city and name keys can end up in the bundle.
        return buildBundle(cityName, name, null, null);
    }

    /**
     * 获取bundle
     * <p>
     *     如果key存在，则存入bundle中
     *     例如，构造一个只有name的bundle
     * </p>
     * @param name 地址别名
     * @param latitude 纬度
     * @param longitude 经度
     * <p>kv为null时返回长度为0的bundle</p>
     * @return bundle
     */
    public static Bundle buildBundle(String name, Double latitude, Double longitude){
        // Only non-null arguments become keys. For example, buildBundle("Station", null, null)
        // holds only key_name, and the screen then opens at latitude 0 and longitude 0, which
        // initLocate treats as no point given.
        Bundle bundle = new Bundle();
        if(name != null){
            bundle.putString(KEY_NAME, name);
        }
        if(latitude != null){
            bundle.putDouble(KEY_LATITUDE, latitude);
        }
        if(longitude != null){
            bundle.putDouble(KEY_LONGITUDE, longitude);
        }
        return bundle;
    }

    /**
     * 获取bundle
     * <p>
     *     如果key存在，则存入bundle中
     *     例如，构造一个只有name的bundle
     * </p>
     * @param cityName 城市名称
     * @param name 地址别名(例如，天安门地铁站)
     * @param latitude 纬度
     * @param longitude 经度
     * <p>kv为null时返回长度为0的bundle</p>
     * @return bundle
     */
    public static Bundle buildBundle(String cityName, String name, Double latitude, Double longitude){
        // Same as the three-argument form, plus key_city when cityName is non-null.
        Bundle bundle = new Bundle();
        if(cityName != null){
            bundle.putString(KEY_CITY, cityName);
        }
        if(name != null){
            bundle.putString(KEY_NAME, name);
        }
        if(latitude != null){
            bundle.putDouble(KEY_LATITUDE, latitude);
        }
        if(longitude != null){
            bundle.putDouble(KEY_LONGITUDE, longitude);
        }
        return bundle;
    }

    /**
     * Option启动器
     * @param activity activity
     * @param onlyRead 是否 只读模式
     * @param bundle 地址信息，为null时不启动
     */
    public static void actionActivity(Activity activity, Bundle bundle, boolean onlyRead){
        // With a null activity or a null bundle, nothing is started and no error is raised.
        if(activity == null){
            return;
        }
        if(bundle == null){
            return;
        }

        Intent intent = new Intent(activity, LocateAddressActivity.class);
        // The flag is written into the caller's own bundle, so a reused bundle keeps the mode last
        // set here.
        bundle.putBoolean(KEY_ONLY_READ, onlyRead);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 只读模式
     * @param activity activity
     * @param bundle 地址信息，为null时不启动
     */
    public static void actionActivity(Activity activity, Bundle bundle){
        // Starts the screen in read-only mode.
        actionActivity(activity, bundle, true);
    }

    /**
     * poi搜索结果列表，末尾附加加载更多的footer
     */
    BaseAdapter mAdapter = new BaseAdapter() {

        /*
         * 底部增加listitem作为footer
         */
        @Override
        public int getCount() {
            // Adds one footer row after the results, and returns 0 when there are no results, so
            // an empty list has no footer and never requests a page. Example: 10 results give 11
            // rows, and position 10 is the footer.
            int size = mPoiMsgList.size();
            return size > 0? size + 1:0;
        }

        @Override
        public PoiMsg getItem(int position) {
            // Reads mPoiMsgList directly. getView calls it only for view type 0, and onItemClick
            // checks the position against the list size first.
            return mPoiMsgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A result row keeps its ViewHolder in its tag. The footer is the single LoadingFooter
            // view and has no holder. Recycling depends on ListView passing back only a
            // convertView of the same type, which getViewTypeCount and getItemViewType provide.
            ViewHolder holder = null;
            View view;
            if(convertView == null){
                if(getItemViewType(position) == 0){
                    view = LayoutInflater.from(mActivity).inflate(R.layout.item_locate_address,null);
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                }else{
                    view = mLoadingFooter.getView();
                }
            }else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            if(getItemViewType(position) == 0){
                PoiMsg poiMsg = getItem(position);
                holder.bindData(poiMsg, mCurrentSearchKeyword);
            }else{

                // Binding the footer row is what loads the next page. When the footer scrolls into
                // view in the Idle state, it switches to Loading and requests page mPageNum. While
                // it is Loading or TheEnd, a rebind does nothing, so scrolling back and forth does
                // not send duplicate requests.
                if(!mLoadingFooter.getState().equals(LoadingFooter.State.Idle)){
                    return view;
                }
                // The state is set before the request so that a rebind during the request returns
                // early.
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                //搜索下一页数据
                mMapHelper.poiSearch(mAddress.getLatitude(), mAddress.getLongitude(),mCurrentSearchKeyword,mPageNum);
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a result row and type 1 is the footer.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last row is the footer. Example: with a count of 11, positions 0 to 9 are
            // type 0 and position 10 is type 1.
            if(position<getCount()-1){
                return 0;
            }
            return 1;
        }

        public void setLoadingFooterState(LoadingFooter.State state) {
            mLoadingFooter.setState(state);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseArgument must run before setContentView and initialize, because mIsOnlyRead decides
        // the status-bar flag, the layout tweaks and which listeners are attached.
        super.onCreate(savedInstanceState);
        parseArgument();
        // In read-only mode the content is drawn under a translucent status bar. initViews then
        // pushes the back arrow down by the status-bar height to match.
        if(mIsOnlyRead && Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_locate_address);
        initialize();
    }

    /**
     * The order matters. Listeners need the views from initViews, and initData starts locating,
     * which needs the mMapHelper created in initListener.
     */
    private void initialize(){
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {

        mActivity = LocateAddressActivity.this;

        //由外部传入一个地址名,默认地址名
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras!= null){
            // Missing keys become "" or 0, and the detail address always starts as "". With no
            // extras at all, an empty Address is used and the mode stays editable.
            mAddress = new Address(
                    extras.getString(KEY_CITY, ""),
                    extras.getString(KEY_NAME, ""),
                    "",
                    extras.getDouble(KEY_LATITUDE, 0d),
                    extras.getDouble(KEY_LONGITUDE, 0d));
            mIsOnlyRead = extras.getBoolean(KEY_ONLY_READ, false);
        }else{
            mAddress = new Address();
        }
    }

    private void initViews() {
        mLinearSearchContainer = (LinearLayout) findViewById(R.id.linear_search_container);
        mToolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        mSvSearchView = (SearchView) findViewById(R.id.sv_searchview);
        mLinearContainer = (LinearLayout) findViewById(R.id.linear_container);
        mFrameSearchBar = (FrameLayout) findViewById(R.id.frame_search_bar);
        mRelativeOnblur = (RelativeLayout) findViewById(R.id.relative_onblur);
        mTvSearchStart = (TextView) findViewById(R.id.tv_search_start);
        mFrameContent = (FrameLayout) findViewById(R.id.frame_content);
        mMyMapView = (MyMapView) findViewById(R.id.my_map_view);
        // The map view, the map and the relocate button all come from the one MyMapView.
        mMapView = mMyMapView.getMapView();
        mBaiduMap = mMyMapView.getMap();
        mBtnRelocate = mMyMapView.getRelocateBtn();

        mListView = (ListView) findViewById(R.id.list_view);
        mTvWithoutResult = (TextView) findViewById(R.id.tv_without_result);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRelativeAddressInfo = (RelativeLayout) findViewById(R.id.relative_address_info);
        mTvAddressInfoName = (TextView) findViewById(R.id.tv_address_info_name);
        mTvAddressInfoDetail = (TextView) findViewById(R.id.tv_address_info_detail);

        // Depends on mActivity, which parseArgument set before this point.
        mLoadingFooter = new LoadingFooter(mActivity);

        // In read-only mode the search bar is hidden, the back arrow is shown 8dp from the left
        // and 8dp plus the status-bar height from the top, and the name loses its edit icon.
        if(mIsOnlyRead){
            mFrameSearchBar.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvBack.getLayoutParams();
            int margin= StaticUtils.dpToPixel(8);
            layoutParams.setMargins(margin,margin+ DensityUtils.getStatusBarHeight(mActivity),0,0);
            mIvBack.setLayoutParams(layoutParams);
            mTvAddressInfoName.setCompoundDrawables(null,null,null,null);
        }

        initSupportActionBar();

    }

    private void initSupportActionBar() {
        if(mIsOnlyRead){
            //只读模式，toolbar就是个空占位item
            mLinearSearchContainer.setVisibility(View.GONE);
        }else{
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The SearchView is expanded and then unfocused so the keyboard does not open on entry.
        // Its inner text field is fetched by the support library id, so the watcher and the IME
        // action can be attached to it.
        mSvSearchView.setIconified(false);
        mSvSearchView.setQueryHint("搜索");
        mSvSearchView.clearFocus();
        mEtSearchKeyword = (EditText) mSvSearchView.findViewById(R.id.search_src_text);
        mEtSearchKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearchKeyword.setTextSize(16);
        mEtSearchKeyword.setTextColor(getResources().getColor(R.color.sdk_color_008));
    }

    private void initListener() {
        // The keyboard is hidden before going back. onBackPressed closes the result list first if
        // it is showing.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputWindow();
                onBackPressed();
            }
        });

        // The lifecycle overrides null-check mMapHelper because it is created here rather than in
        // a field initializer.
        mMapHelper = new MapHelper(mActivity);
        mBtnRelocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注意，需要先centerTo设备当前位置，再setRelocateEnabled;否则(当前经纬度==屏幕中心经纬度,导致MapStatusChangeListener点移动&缩放的监听方法,不回调)
                mMapHelper.centerTo(mLatitude,mLongitude);
                mMyMapView.setRelocateEnable(true);
            }
        });
        // Tapping the card posts the current mAddress and closes the screen, the same as the
        // confirm menu item.
        mRelativeAddressInfo.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                EventBus.getDefault().post(mAddress);
                finish();
            }
        });

        //地图反地理编译
        mMapHelper.setGeoResultListener(new MapHelper.GeoResultListener() {
            // The reverse-geocode result replaces the overlays with one marker at the geocoded
            // point, sets the zoom to 15, and overwrites the city, detail address and coordinates
            // of mAddress.
            @Override
            public void result(GeoResultMsg msg) {
                //true，删除之前的所有infowindow
                mBaiduMap.clear();
                mMapHelper.addInfoWindowOnMap(mMyMapView, msg.getLatitude(),msg.getLongitude(),true);
                mMapHelper.setMapScale(mMyMapView, 15);

                mAddress.setCityName(msg.getCity());
                // Read-only mode keeps the name the caller gave for its point.
                if(!mIsOnlyRead || TextUtils.isEmpty(mAddress.getName()))
                    mAddress.setName(msg.getAddress());
                //详细地址，拼接出来的
                mAddress.setAddress(msg.getAddress());
                mAddress.setLatitude(msg.getLatitude());
                mAddress.setLongitude(msg.getLongitude());
                showAddressInfo(mAddress);
            }
        });
        //来自页面传参时，只读模式
        if(!mIsOnlyRead){

            //poi搜索结果
            mMapHelper.setPoiSearchResultListener(new MapHelper.PonSearchResultListener() {
                @Override
                public void result(PoiResultMsg msg) {
                    // Each page of POI results, or null, goes through showPoiMsgList, which
                    // filters out results for an outdated keyword.
                    showPoiMsgList(msg);
                }
            });
            // POI taps on the map are handled only in editable mode. Taps on empty map space do
            // nothing.
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {

                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    // POIs without a name are ignored. A tapped POI has no detail address, so the
                    // detail is blanked and the card shows only the name.
                    String name = mapPoi.getName();
                    if(!TextUtils.isEmpty(name)){
                        mBaiduMap.hideInfoWindows();
                        //置入marker
                       mMapHelper.addInfoWindowOnMap(mMyMapView, mapPoi.getPosition().latitude,mapPoi.getPosition().longitude,true);
                        //刷新
                        mAddress.setName(name);
                        mAddress.setAddress("");
                        mAddress.setLatitude(mapPoi.getPosition().latitude);
                        mAddress.setLongitude(mapPoi.getPosition().longitude);
                        showAddressInfo(mAddress);
                    }
                    return false;
                }
            });

            // Tapping the unfocused search bar opens the result list and the keyboard.
            mRelativeOnblur.setOnClickListener(new MildClickListener() {

                @Override
                public void onMildClick(View v) {
                    showListView();
                }
            });
            // The name edit dialog exists only in editable mode. Confirming an empty name makes
            // showAddressInfo hide the card and clear its texts.
            mTvAddressInfoName.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {

                    final String title = getString(R.string.map_dialog_address_edit);
                    //编辑位置名称
                    new ZlInputDialog(LocateAddressActivity.this)
                            .setTitle(title)
                            .setHint(title)
                            .setContent(mAddress.getName())
                            .setNegativeButton(R.string.cancel,null)
                            .setPositiveButton(R.string.button_confirm, new ZlInputDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(ZlInputDialog dialog, int which) {
                                    mAddress.setName(dialog.getContent());
                                    showAddressInfo(mAddress);
                                }
                            })
                            .show();

                }
            });
        }else{
            //返回
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read-only mode has no toolbar navigation, so the floating back arrow does
                    // the same job.
                    onBackPressed();
                }
            });
        }
        //这个回调的反地利解析会多次触发？需要控制是第几次回调
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Until initialized, moving or zooming the map does not change the address. After
                // that, every finished move reverse-geocodes the map centre, except in read-only
                // mode, where the address stays the caller's point.
                if(mIsInitialized && !mIsOnlyRead){
                    //点移动、缩放均返回反地利解析结果，refactor
                    mMapHelper.reverseGeoCode(mapStatus.target.latitude, mapStatus.target.longitude);                }
            }
        });
        // Positions at or past the list size are the footer row and are ignored.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position >= mPoiMsgList.size()){
                    return;
                }
                PoiMsg poiMsg = (PoiMsg) mAdapter.getItem(position);
                // setText fires the text watcher and starts a search for the tapped name.
                // hideListView then empties the box, which starts nothing because the watcher
                // skips empty text. When the first search's result arrives, it does not match the
                // now-empty box and is dropped.
                mEtSearchKeyword.setText(poiMsg.getName());
                LatLng latLng = new LatLng(poiMsg.getLatitude(), poiMsg.getLongitude());
                // Centres the map on the pick before markAddress also animates to the same point.
                mMapHelper.centerTo(latLng);

                // The tapped result is written into mAddress and then marked.
                Address address = mAddress;
                address.setName(poiMsg.getName());
                address.setAddress(poiMsg.getAddress());
                address.setLatitude(poiMsg.getLatitude());
                address.setLongitude(poiMsg.getLongitude());
                markAddress(address);
                hideListView();
            }
        });

        // Each non-empty edit starts a search unless one is already in flight. Edits made during a
        // search are picked up later by showPoiMsgList, which re-runs search when the box text no
        // longer matches mCurrentSearchKeyword.
        mEtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)) {
                    return;
                }
                if(isSearching) {
                    return;
                }
                search();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Takes a snapshot of the keyword, resets the page to 1 and the footer to Idle, and clears the
     * old rows before sending the request, so results for a previous keyword disappear at once.
     * The search is centred on the coordinates of mAddress, not on the device fix.
     */
    final void  search(){
        isSearching = true;
        mCurrentSearchKeyword = mEtSearchKeyword.getText().toString();
        //页码重置
        mPageNum = 1;
        //loadingFooter状态重置
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPoiMsgList.clear();
        mAdapter.notifyDataSetChanged();
        mMapHelper.poiSearch(mAddress.getLatitude(), mAddress.getLongitude(),mCurrentSearchKeyword,mPageNum);

    }

    /**
     * A non-null page is appended only if the box still holds the keyword it was requested for.
     * Example: the user types "a" and then "ab" while the "a" request is running. The "a" page
     * arrives, "ab" does not equal "a", so the page is dropped and search runs for "ab". An empty
     * first page calls this method again with null to show the no-result state, and then the
     * footer is set to TheEnd.
     */
    final synchronized void showPoiMsgList(PoiResultMsg msg){
        if(msg != null){
            //把“无结果”提示语取消掉
            mTvWithoutResult.setVisibility(View.GONE);
            //防止edittext。addtextchangelistener重复调用
            if(mEtSearchKeyword.getText().toString().equals(mCurrentSearchKeyword)){
                List<PoiMsg> infoList = msg.getPoiInfoList();
                //poi搜索结果--add
                mListView.setBackgroundColor(getResources().getColor(R.color.sdk_color_white));
                if(infoList == null || infoList.size()<=0){
                    if(mPoiMsgList.size()<=0){
                        //poi搜索，网络请求空数据，列表半透明遮罩提示无结果
                        showPoiMsgList(null);
                    }
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }else{
                    // The page number grows only after a non-empty page, so the next footer bind
                    // asks for the page that follows.
                    mPageNum += 1;
                    mPoiMsgList.addAll(infoList);
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }
                mAdapter.notifyDataSetChanged();
            }else if(!TextUtils.isEmpty(mEtSearchKeyword.getText())){
                search();
            }
        }else {
            //搜索出现错误
            if(mListView.getVisibility()!=View.VISIBLE){
                mTvWithoutResult.setVisibility(View.VISIBLE);
            }
            mPoiMsgList.clear();
            mAdapter.notifyDataSetChanged();
            mListView.setBackgroundColor(getResources().getColor(R.color.sdk_color_003));
        }
        isSearching = false;
    }

    final void markAddress(Address address){
        // Places the marker, animates the map centre to the address, sets the zoom to 15, and
        // refreshes the card.
        mMapHelper.addInfoWindowOnMap(mMyMapView,address.getLatitude(),address.getLongitude(),true);
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        mMapHelper.setMapScale(mMyMapView, 15);
        showAddressInfo(address);

    }

    final void showAddressInfo(Address address){
        // The card is filled only when the name is non-empty; otherwise it is hidden
        // and its texts are cleared. Even when filled, it becomes visible only while the search
        // list is hidden.
        if(address == null || TextUtils.isEmpty(address.getName())){
            mRelativeAddressInfo.setVisibility(View.GONE);
            mTvAddressInfoName.setText("");
            mTvAddressInfoDetail.setText("");
        }else{
            mTvAddressInfoName.setText(address.getName());
            mTvAddressInfoDetail.setText(address.getAddress());
            if(mListView.getVisibility() != View.VISIBLE){
                mRelativeAddressInfo.setVisibility(View.VISIBLE);
            }
            // In read-only mode the name keeps the empty drawables set in initViews. In editable
            // mode it shows an edit icon.
            if(mIsOnlyRead){

            }else{
                Drawable drawable = getResources().getDrawable(R.drawable.edit_orage);
                // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set
                // to its minimum size first.
                drawable .setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvAddressInfoName.setCompoundDrawables(null,null, drawable,null);
            }
        }
    }

    final void showListView(){
        // Opening the list expands the search view, hides the confirm item and the card, gives the
        // list a half-transparent background, and focuses the box with the keyboard up.
        mSvSearchView.onActionViewExpanded();
        mSvSearchView.setVisibility(View.VISIBLE);
        if(mConfirm == null){

        }else{
            mConfirm.setVisible(false);
        }
        mFrameSearchBar.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mListView.setBackgroundColor(getResources().getColor(R.color.bg_half_transparent));
        mRelativeAddressInfo.setVisibility(View.GONE);
        mEtSearchKeyword.requestFocus();

        showInputWindow();
    }
    final void hideListView(){
        // Closing the list reverses showListView. The card is made visible whether or not it has a
        // name, and emptying the box starts no search because the watcher skips empty text.
        mPoiMsgList.clear();
        mRelativeAddressInfo.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mFrameSearchBar.setVisibility(View.VISIBLE);
        mSvSearchView.setVisibility(View.GONE);
        if(mConfirm == null){
            //not init
        }else{
            mConfirm.setVisible(true);
        }
        mTvWithoutResult.setVisibility(View.GONE);
        mEtSearchKeyword.setText("");

        hideInputWindow();
    }
    private void initData() {
        // The end hint and the adapter are set before any locating starts.
        mLoadingFooter.setTheEndHint("已经到底了");

        mMapView.showZoomControls(false);
        mListView.setAdapter(mAdapter);

        boolean bNetworkAvail = NetHelper.isNetworkConnected(mActivity);
        // Without a network, only a toast is shown, and no locate request is made.
        if(!bNetworkAvail){
            ToastManager.show(mActivity,"请检查您的网络是否正常");
        }else {
            LocationManager locationManager
                    = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsprovider = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            // 判断GPS是否正常启动
            if (!gpsprovider) {
                // The negative button only closes the dialog, so no locate starts. The positive
                // button opens location settings with request code 0, and onActivityResult then
                // calls initLocate.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                AlertDialog dialog = builder.setTitle("定位服务未开启")
                        .setMessage("请在系统里设置")
                        .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 返回开启GPS导航设置界面
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                mActivity.startActivityForResult(intent, 0);
                            }
                        }).create();
                dialog.show();
            } else {
                initLocate();
            }
        }

    }

    public void initLocate(){

        // A point counts as given when either coordinate is non-zero. Example: (0, 116.4) is
        // treated as given, and (0, 0) is not. The progress shown here is hidden in locateResult.
        showProgress("正在定位");
        //判断是否已经初始化过，即带参过来，然后默认直接反地理编译
        if(mAddress.getLatitude() != 0d){
            mIsInitialized = true;
        }else if(mAddress.getLongitude() != 0d){
            mIsInitialized = true;
        }else{
            mIsInitialized = false;
        }
        mMapHelper.locateOnMap(mMyMapView, mActivity);//location
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // initLocate runs on return from settings with code 0, whether or not GPS was switched on
        // there.
        if(requestCode == 0){
            initLocate();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_locate_address, menu);
        mConfirm = menu.findItem(R.id.menu_locate_address_ok);
        // The confirm item is hidden while the result list is showing, matching what showListView
        // and hideListView do.
        if(mListView.getVisibility() == View.VISIBLE){
            mConfirm.setVisible(false);
        }else{
            mConfirm.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()){

            case R.id.menu_locate_address_ok:
                // Sends the current mAddress to EventBus subscribers and closes the screen.
                EventBus.getDefault().post(mAddress);
                finish();
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    final void hideInputWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Uses the search box's window token, which exists in both modes because the SearchView is
        // always inflated.
        inputMethodManager.hideSoftInputFromWindow(mEtSearchKeyword.getWindowToken(), 0);
    }
    private void showInputWindow() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager )getSystemService(INPUT_METHOD_SERVICE) ;
        imm.showSoftInput(mEtSearchKeyword, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void locateResult(LocationMsg msg) {
        // Only GPS, network and offline fixes are accepted. Any other type shows a toast, hides
        // the progress and returns before mLatitude and mLongitude are updated.
        switch (msg.getLocateType()) {
            case BDLocation.TypeGpsLocation://GPS定位的结果
            case BDLocation.TypeNetWorkLocation://网络定位的结果
            case BDLocation.TypeOffLineLocation://离线定位的结果
                break;
            default:
                ToastManager.show(mActivity,"暂时无法取得定位,请稍后重试");
                hideProgress();
                return;
        }
        if(mIsInitialized){
            //反地利搜索，回显列表第一项（用户标记位置，供编辑）
            mMapHelper.reverseGeoCode(mAddress.getLatitude(), mAddress.getLongitude());
        }else{
            if (msg == null) {
                return;
            }
            // In read-only mode with no given point, the address stays empty and the card stays
            // hidden.
            if(mIsOnlyRead){
                //oly read mode
            }else{
                //additional
                mAddress.setCityName(msg.getCity());
                mAddress.setName(msg.getPoiName());
                mAddress.setAddress(msg.getAddress());
                mAddress.setLatitude(msg.getLatitude());
                mAddress.setLongitude(msg.getLongitude());
                mBaiduMap.clear();
                mMapHelper.addInfoWindowOnMap(mMyMapView, mAddress.getLatitude(), mAddress.getLongitude(), true);
                showAddressInfo(mAddress);
            }
        }
        //关闭自动重定位（用户选点）
        mMyMapView.setRelocateEnable(false);
        // Saved so the relocate button can return to the device position.
        mLatitude = msg.getLatitude();
        mLongitude = msg.getLongitude();
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Map lifecycle calls are forwarded to MapHelper only after initListener has created it.
        if(mMapHelper == null){

        }else{
            mMapHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mMapHelper == null){

        }else{
            mMapHelper.onPause();
        }
    }

    @Override
    protected void onStop() {
        if(mMapHelper == null){

        }else{
            // Pauses the map again on stop, before super.onStop.
            mMapHelper.onPause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(mMapHelper == null){

        }else{
            // Releases the map resources before the activity is torn down.
            mMapHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the result list first, and only leaves the screen when the list is hidden.
        if(mListView.getVisibility() == View.VISIBLE){
            hideListView();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 搜索结果列表项，高亮关键字
     */
    static class ViewHolder{
        private View mRoot;
        private TextView mTvAddressName;
        private TextView mTvAddressDetail;

        /**
         * Looks up the two text views of an inflated result row once, so recycled rows skip
         * findViewById.
         */
        public ViewHolder(View root){
            mRoot = root;
            mTvAddressName = (TextView) mRoot.findViewById(R.id.tv_address_name);
            mTvAddressDetail = (TextView) mRoot.findViewById(R.id.tv_address_detail);
        }

        /**
         * Wraps each occurrence of the keyword in the name and the address in a coloured font tag,
         * then renders the text as HTML. Example: the name "North Station" with the keyword
         * "Station" becomes "North <font ...>Station</font>".
         */
        public void bindData(PoiMsg msg, String keyword){
            String name = msg.getName();
            mTvAddressName.setText(Html.fromHtml(name.replace(keyword, "<font color=\"#f58f3e\">"+keyword+"</font>")));
            String address = msg.getAddress();
            mTvAddressDetail.setText(Html.fromHtml(address.replace(keyword, "<font color=\"#f58f3e\">"+keyword+"</font>")));
        }
    }
}
