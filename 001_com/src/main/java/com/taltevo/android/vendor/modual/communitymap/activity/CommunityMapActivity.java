/*
 * Shows a park map: a ground image is stretched over a bounding box taken from init data on a
 * Baidu map, and a sliding-up panel loads detail fragments for the building, organization or shop
 * the user picks. Init data is drawn from CommunityMapCache first, then requested through
 * mParkMapHandler, whose responses return through onRequestComplete. With a "json" extra the
 * activity runs in search mode and places markers for one search result. Without it, it runs in
 * browse mode: building outlines are kept in points and a map tap selects a building. The fields
 * title, tempId and shopNo are shared between marker clicks, map taps and panel listeners to
 * decide what the panel shows and to avoid reloading the same item.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.cache.CommunityMapCache;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageLoader;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.CommunityParkUtil;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.vendor.modual.communitymap.fragment.BuildingDetailFragment;
import com.taltevo.android.vendor.modual.communitymap.fragment.OrganizationDetailFragment;
import com.taltevo.android.vendor.modual.communitymap.fragment.ShopDetailFragment;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDetailDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingGeoDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.CommunityMapInitDataDTO;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.rest.community_map.CommunityMapShopFlag;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdRestResponse;
import com.taltevo.rest.community_map.GetCommunityMapInitDataRestResponse;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Hosts the map view and the sliding detail panel, and becomes the map's marker-click listener
 * once initMap registers it.
 */
@Router(value = {"community-map/main"}, stringParams = {"displayName"})
public class CommunityMapActivity extends BaseFragmentActivity implements BaiduMap.OnMarkerClickListener {

    private String mApiKey;
    // Init data read from the cache in onCreate; onRequestComplete compares it with the network
    // result so identical data is not drawn twice.
    CommunityMapInitDataDTO mCacheDTO;//内存中缓存
    // Last init data received from the network; it is drawn only when its JSON differs from the
    // cached copy.
    private CommunityMapInitDataDTO mNetworkDTO;
    private SlidingUpPanelLayout mLayout;
    // Normal pin icon reused by every marker builder; both descriptors are recycled in onDestroy
    // and must not be used after that.
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_normal);
    BitmapDescriptor bdGround = BitmapDescriptorFactory.fromResource(R.drawable.map_android);
    // Set by initMap from the converted south-west and north-east corners; null until the first
    // initMap call, and also read by saveOutImage's callback.
    private LatLngBounds bounds;
    // Shared display title, set by marker clicks, map taps and search setup; it is passed to
    // BuildingDetailFragment and reapplied when a panel expands.
    private String title = "";
    private static final String TAG = "aaa";
    private File mDir;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageLoader mImageLoader;
    // Maps each browse-mode building to its converted outline vertices; onMapClick hit-tests taps
    // against these polygons.
    private HashMap<CommunityMapBuildingDTO, List<LatLng>> points = new HashMap<>();
    // Forwards every completed request to onRequestComplete; request state changes are ignored.
    ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {
        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            CommunityMapActivity.this.onRequestComplete(request, response);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        }
    };
    // Search result parsed from the "json" extra; it stays null when the extra is missing or
    // empty, even though hasExtra may still report true.
    private SearchResultDTO mSearchResultDTO;
    String address = "";
    // Filled only by the organization search path; onMarkerClick resets the pins in this list when
    // a different one is pressed.
    private List<Marker> markers = new ArrayList<Marker>();
    // Id of the building or organization whose detail is shown or requested; building listeners
    // compare against it to skip reloading the same building. Starts at 0.
    private Long tempId = 0L;
    // Single marker placed by a browse-mode map tap; it is removed before the next tap places a
    // new one.
    private Marker mMarker;
    // Panel listener registered by the latest marker click. It is replaced on each click.
    private SlidingUpPanelLayout.PanelSlideListener mMarkerPanelListener;
    // Number of the shop whose detail was last opened; the shop listeners skip a drag when the
    // number matches.
    private String shopNo = "0";

    // The json extra switches onCreate, initMap and onMarkerClick into search mode. With
    // FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused instead of a
    // new one being created.
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, CommunityMapActivity.class);
        intent.putExtra("json", json);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    // Views are looked up before anything else, because initMap uses mBaiduMap and mLayout. Cached
    // data is drawn at once, then a network request follows unless search mode already has cached
    // data.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_map);
        // 拿到 MapView 对象
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        // Tapping the faded area outside the expanded panel collapses it.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // Starts with the base class title; the browse-mode listener restores it when the panel is
        // dragged closed.
        setTitle(mActionBarTitle);

        Intent intent = getIntent();
        if (intent.hasExtra("json")){
            String json = intent.getStringExtra("json");
            if (!Utils.isNullString(json)){
                // An empty string leaves mSearchResultDTO null, so the search paths in initMap and
                // onMarkerClick stop early.
                mSearchResultDTO = GsonHelper.fromJson(json, SearchResultDTO.class);
            }
        }

        // Built from the same token, version string and geo type code that are later passed to
        // getCommunityMapInitData, and used as the cache lookup key.
        mApiKey = mParkMapHandler.getApiKey(SceneHelper.getToken(), "4.10.3", CommunityMapGeoType.GAO_DE.getCode());
        mCacheDTO = CommunityMapCache.get(CommunityMapActivity.this, mApiKey);

        if (mCacheDTO != null){
            ELog.d(TAG, "从缓存中读取地图数据");
            // Drawing from the cache now lets the map show before the network answers; if the
            // answer has the same JSON, onRequestComplete skips a second draw.
            initMap(mCacheDTO);
        }

        // In search mode no init-data request is sent when cached data exists, so the map is drawn
        // from the cache. With no cached data the request below supplies it.
        if (intent.hasExtra("json") && mCacheDTO != null){
            return;
        }
        // The response returns through mParkMapHandler.onComplete into onRequestComplete, which
        // calls initMap when the data is new.
        mParkMapHandler.getCommunityMapInitData(SceneHelper.getToken(), "4.10.3", CommunityMapGeoType.GAO_DE.getCode());
    }

    @Override
    public void onBackPressed() {
        // An expanded or anchored panel is collapsed first, so it takes a second back press to
        // leave the activity.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A single marker has no others to reset. Markers placed by the building and shop search
        // paths or by map taps are not in this list, so they are never reset here.
        if (CollectionUtils.isNotEmpty(markers) && markers.size() != 1) {
            for (Marker otherMarker : markers
                    ) {
                if (otherMarker != marker) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_normal);
                    otherMarker.setIcon(bitmap);
                }
            }
        }
        BitmapDescriptor pressedBitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed);
        marker.setIcon(pressedBitmap);
        // Every marker created in this class carries a "building" string. For shop search results
        // it holds a shop DTO despite the key name.
        Bundle extraInfo = marker.getExtraInfo();
        String json = extraInfo.getString("building");
        if (getIntent().hasExtra("json")) {
            // On these early returns the pin is already shown as pressed, but the dialog and panel
            // stay unchanged.
            if (mSearchResultDTO == null) {
                return true;
            }
            if (Utils.isNullString(mSearchResultDTO.contentType)){
                return true;
            }
            // The content type decides how the stored JSON is parsed: as a building for
            // ORGANIZATION and BUILDING, as a shop for SHOP, matching what initMap stored.
            switch (CommunityMapSearchContentType.fromCode(mSearchResultDTO.contentType)) {
                case ORGANIZATION:// 企业
                    final CommunityMapBuildingDTO buildingDTO = GsonHelper.fromJson(json, CommunityMapBuildingDTO.class);
                    // The summary joins the building name and its first apartment name, for
                    // example "A" and "1201" give "A1201". Without a building name it stays empty
                    // and showDialog keeps the old text.
                    String name = "";
                    if (!Utils.isNullString(buildingDTO.getName())) {
                        name = buildingDTO.getName();
                        if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                            ApartmentDTO apartmentDTO = buildingDTO.getApartments().get(0);
                            if (!Utils.isNullString(apartmentDTO.getApartmentName())) {
                                name = name + apartmentDTO.getApartmentName();
                            }
                        }
                    }

                    // title here still holds the organization name set by initMap, since this
                    // branch does not change it.
                    showDialog(title, name);
                    setTitle(title);

                    // The panel is collapsed so the user must drag it open; the new listener only
                    // loads detail after a drag.
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    // The listener from the previous marker click is replaced. Listeners from
                    // initMap stay registered and also react to each state change.
                    setMarkerPanelListener(new SlidingUpPanelLayout.PanelSlideListener() {
                        @Override
                        public void onPanelSlide(View panel, float slideOffset) {
                            Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                        }

                        @Override
                        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                            Log.i(TAG, "onPanelStateChanged " + newState);
                            // Every move to EXPANDED hides the summary dialog, but only a
                            // transition from DRAGGING goes on to load detail.
                            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                findViewById(R.id.dialog).setVisibility(View.GONE);
                                if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                    return;
                                }
                                if (buildingDTO == null) {
                                    return;
                                }
                                if (buildingDTO.getId() == null) {
                                    return;
                                }
                                // This branch never updates or compares tempId, so each drag open
                                // reloads the organization fragment with the organization id set
                                // in initMap.
                                if (tempId == null) {
                                    return;
                                }

                                // The fragment gets only the first apartment name, unlike the
                                // dialog text, which also includes the building name.
                                String name = "";
                                if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                                    ApartmentDTO apartmentDTO = buildingDTO.getApartments().get(0);
                                    if (!Utils.isNullString(apartmentDTO.getApartmentName())) {
                                        name = apartmentDTO.getApartmentName();
                                    }
                                }
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.content_container, OrganizationDetailFragment.newInstance(tempId, buildingDTO.getId(), name))
                                        .commitAllowingStateLoss();
                            } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                // Only a drag back to COLLAPSED shows the dialog again; the
                                // collapse from a marker click leaves it as it is.
                                if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                    return;
                                }
                                findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    break;
                case BUILDING:// 楼栋
                    final CommunityMapBuildingDTO buildingDTO2 = GsonHelper.fromJson(json, CommunityMapBuildingDTO.class);
                    // The alias wins over the name; if both are empty, title keeps its previous
                    // value.
                    if (!Utils.isNullString(buildingDTO2.getAliasName())) {
                        //别称
                        title = buildingDTO2.getAliasName();
                    } else if (!Utils.isNullString(buildingDTO2.getName())) {
                        title = buildingDTO2.getName();
                    }
                    setTitle(title);

                    showDialog(title,buildingDTO2.getAddress());

                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    setMarkerPanelListener(new SlidingUpPanelLayout.PanelSlideListener() {
                        @Override
                        public void onPanelSlide(View panel, float slideOffset) {
                            Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                        }

                        @Override
                        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                            Log.i(TAG, "onPanelStateChanged " + newState);
                            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                findViewById(R.id.dialog).setVisibility(View.GONE);
                                if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                    return;
                                }
                                if (buildingDTO2 == null) {
                                    return;
                                }
                                if (buildingDTO2.getId() == null) {
                                    return;
                                }
                                // A building whose id equals tempId was already loaded by an
                                // earlier drag, so it is skipped. tempId is updated before the
                                // replace, so repeated drags do nothing.
                                if (buildingDTO2.getId().equals(tempId)) {
                                    return;
                                }
                                tempId = buildingDTO2.getId();
                                // Search mode opens the building fragment directly; browse mode
                                // first requests the building detail and lets onRequestComplete
                                // choose the fragment.
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.content_container, BuildingDetailFragment.newInstance(tempId, title))
                                        .commitAllowingStateLoss();
                            } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                    return;
                                }
                                findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    break;
                case SHOP:// 商铺
                    final CommunityMapShopDTO shopDTO = GsonHelper.fromJson(json, CommunityMapShopDTO.class);
                    // With no buildings the title and dialog keep their old values, but the panel
                    // listener below is still installed.
                    if (CollectionUtils.isNotEmpty(shopDTO.getBuildings())) {
                        CommunityMapBuildingDTO buildingDTO3 = shopDTO.getBuildings().get(0);
                        if (buildingDTO3 != null) {
                            if (!Utils.isNullString(buildingDTO3.getAliasName())) {
                                title = buildingDTO3.getAliasName();
                            } else {
                                title = buildingDTO3.getName();
                            }
                        }
                        setTitle(title);
                        List<CommunityMapBuildingDTO> buildings = shopDTO.getBuildings();
                        // Builds a summary by joining building names with "、", each followed by
                        // its apartment names joined by "，". For example, A with 101 and 102 plus
                        // B with none gives "A101，102、B".
                        StringBuilder addr = new StringBuilder();
                        for (int i = 0, size = buildings.size(); i < size; i++) {
                            CommunityMapBuildingDTO communityMapBuildingDTO = buildings.get(i);
                            addr.append(communityMapBuildingDTO.getName());
                            if (CollectionUtils.isNotEmpty(communityMapBuildingDTO.getApartments())) {
                                List<ApartmentDTO> apartments = communityMapBuildingDTO.getApartments();
                                for (int j = 0, size2 = apartments.size(); j < size2; j++) {
                                    ApartmentDTO apartmentDTO = apartments.get(j);
                                    addr.append(apartmentDTO.getApartmentName());
                                    if (j == size2 - 1) {
                                        continue;
                                    }
                                    addr.append("，");
                                }

                            }

                            if (i == size - 1) {
                                continue;
                            }
                            addr.append("、");
                        }

                        // The dialog heading uses the search subject rather than title.
                        showDialog(mSearchResultDTO.subject,addr.toString());
                    }

                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    setMarkerPanelListener(new SlidingUpPanelLayout.PanelSlideListener() {
                        @Override
                        public void onPanelSlide(View panel, float slideOffset) {
                            Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                        }

                        @Override
                        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                            Log.i(TAG, "onPanelStateChanged " + newState);
                            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                findViewById(R.id.dialog).setVisibility(View.GONE);
                                if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                    return;
                                }
                                if (Utils.isNullString(shopDTO.getShopNo())) {
                                    return;
                                }
                                // shopNo is updated before a fragment is chosen, so a shop that
                                // fits neither branch below still counts as shown and is not tried
                                // again.
                                if (shopNo.equals(shopDTO.getShopNo())) {
                                    return;
                                }

                                shopNo = shopDTO.getShopNo();
                                // Shops flagged NOT_OPEN_IN_BIZ open the native detail fragment;
                                // their shop number must parse as a long, otherwise Long.parseLong
                                // throws NumberFormatException.
                                if (shopDTO.getShopFlag() != null
                                        && shopDTO.getShopFlag().byteValue() == CommunityMapShopFlag.NOT_OPEN_IN_BIZ.getCode()
                                        && !Utils.isNullString(shopDTO.getShopNo())) {
                                    getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.content_container, ShopDetailFragment.newInstance(Long.parseLong(shopDTO.getShopNo())))
                                            .commitAllowingStateLoss();
                                    return;
                                }
                                // Other shops open their web page when a URL is present; with no
                                // URL the panel content stays unchanged.
                                if (!Utils.isNullString(shopDTO.getAppUserShopUrl())){
                                    getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.content_container, WebViewFragment.newInstance(shopDTO.getAppUserShopUrl(), null,false))
                                            .commitAllowingStateLoss();
                                }
                            } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                    return;
                                }
                                findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    break;
            }
        } else {
            // In browse mode the marker comes from a map tap and always holds a building DTO.
            final CommunityMapBuildingDTO buildingDTO1 = GsonHelper.fromJson(json, CommunityMapBuildingDTO.class);
            if (!Utils.isNullString(buildingDTO1.getAliasName())) {
                title = buildingDTO1.getAliasName();
            } else if (!Utils.isNullString(buildingDTO1.getName())) {
                title = buildingDTO1.getName();
            }

            showDialog(title,buildingDTO1.getAddress());

            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            setMarkerPanelListener(new SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                }

                @Override
                public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                    Log.i(TAG, "onPanelStateChanged " + newState);
                    if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        findViewById(R.id.dialog).setVisibility(View.GONE);
                        // title is reapplied on expand because other paths may have changed the
                        // action bar title meanwhile.
                        setTitle(title);
                        if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                            return;
                        }
                        if (buildingDTO1 == null) {
                            return;
                        }
                        if (buildingDTO1.getId() == null) {
                            return;
                        }
                        if (buildingDTO1.getId().equals(tempId)) {
                            return;
                        }
                        tempId = buildingDTO1.getId();
                        // Browse mode asks the server for the building detail; onRequestComplete
                        // then decides between the building and organization fragments.
                        mParkMapHandler.getCommunityMapBuildingDetailById(SceneHelper.getToken(), buildingDTO1.getId(), CommunityMapGeoType.GAO_DE.getCode());
                    } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                            return;
                        }
                        findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                    }

                }
            });
        }


        return true;
    }

    // Keeps at most one marker-click listener registered by removing the previous one before
    // adding the new one.
    private void setMarkerPanelListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        if (mMarkerPanelListener != null) {
            mLayout.removePanelSlideListener(mMarkerPanelListener);
        }
        mMarkerPanelListener = listener;
        mLayout.addPanelSlideListener(listener);
    }

    // Saves the image at urlPath to mDir as name + ".jpg" on the app thread pool while a waiting
    // dialog shows. When the job finishes, the dialog is hidden and the ground image is laid over
    // bounds again. mDir and bounds must both be set before the call.
    private void saveOutImage(final ImageLoader imageLoader, final String urlPath, String name) {
        final String outPath = mDir.getPath() + "/" + name + ".jpg";
        showWaitingDialog();
        ThreadPool.Job<Integer> job = new ThreadPool.Job<Integer>() {
            @Override
            public Integer run(ThreadPool.JobContext jc) {
                return saveImage(jc);
            }

            public Integer saveImage(ThreadPool.JobContext jc) {

                File file = new File(outPath);
                imageLoader.saveOut(urlPath, file.getAbsolutePath());
                return 1;
            }
        };
        TaltevoApp.getThreadPool().submit(job, new FutureListener<Integer>() {

            @Override
            public void onFutureDone(Future<Integer> future) {
                hideProgressDialog();
                GroundOverlayOptions ground = new GroundOverlayOptions()
                        .positionFromBounds(bounds)
                        .image(bdGround)
                        .transparency(0.7f);
                mBaiduMap.addOverlay(ground);
            }
        }, true);
    }

    // Requests are routed by id. An id of 2 is handled as a building-detail response, as the cast
    // shows, and every other id as init data.
    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == 2){
            GetCommunityMapBuildingDetailByIdRestResponse response1 = (GetCommunityMapBuildingDetailByIdRestResponse) response;
            CommunityMapBuildingDetailDTO result = response1.getResponse();
            if (result == null){
                return;
            }
            // No organizations opens the building fragment. Exactly one organization and no shops
            // opens the organization fragment. Any other mix, for example one organization and two
            // shops, also opens the building fragment.
            if (!CollectionUtils.isNotEmpty(result.getOrganizations())) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_container, BuildingDetailFragment.newInstance(tempId, title))
                        .commitAllowingStateLoss();
            } else if (result.getOrganizations().size() == 1) {
                if (CollectionUtils.isEmpty(result.getShops())) {
                    if (!CollectionUtils.isNotEmpty(result.getOrganizations())) {
                        return;
                    }
                    CommunityMapOrganizationDTO organizationDTO = result.getOrganizations().get(0);

                    if (!Utils.isNullString(organizationDTO.getName())) {
                        // Only the action bar changes here; the title field keeps the building
                        // title for later use.
                        setTitle(organizationDTO.getName());
                    }

                    if (!CollectionUtils.isNotEmpty(organizationDTO.getBuildings())) {
                        return;
                    }

                    CommunityMapBuildingDTO buildingDTO = organizationDTO.getBuildings().get(0);
                    String name = "";
                    if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                        ApartmentDTO apartmentDTO = buildingDTO.getApartments().get(0);
                        name = apartmentDTO.getApartmentName();
                    }

                    // The organization fragment gets the organization id, its first building's id
                    // and that building's first apartment name, which may be empty.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_container, OrganizationDetailFragment.newInstance(organizationDTO.getId(), buildingDTO.getId(), name))
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_container, BuildingDetailFragment.newInstance(tempId, title))
                            .commitAllowingStateLoss();
                }
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_container, BuildingDetailFragment.newInstance(tempId, title))
                        .commitAllowingStateLoss();
            }
            return;
        }
        // Any request id other than 2 is assumed to be the init-data request started in onCreate.
        GetCommunityMapInitDataRestResponse response1 = (GetCommunityMapInitDataRestResponse) response;
        mNetworkDTO = response1.getResponse();
        if (mNetworkDTO == null) {
            return;
        }
        // Cached and network data are compared as serialized JSON; equal text means nothing to
        // redraw. mCacheDTO itself is not replaced here.
        if (mCacheDTO != null){
            String old = GsonHelper.toJson(mNetworkDTO);
            String old2 = GsonHelper.toJson(mCacheDTO);
            if (old.equals(old2)){
                return;
            }
        }
        // Changed data is drawn again, adding another ground overlay and listeners on top of those
        // from the cached draw.
        initMap(mNetworkDTO);
    }

    // Lays the ground image over the converted bounds, centers the camera, and then sets up either
    // the search result markers or the browse-mode building polygons and map tap handling.
    final void initMap(CommunityMapInitDataDTO dto) {
        // 创建经纬度
        LatLng p1 = new LatLng(dto.getSouthWestLatitude(), dto.getSouthWestLongitude());
        p1 = CommunityParkUtil.coordinateConverter(p1);
        LatLng p2 = new LatLng(dto.getNorthEastLatitude(), dto.getNorthEastLongitude());
        p2 = CommunityParkUtil.coordinateConverter(p2);
        // Both corners go through the same converter before the bounds are built, so markers and
        // polygons converted later line up with the image.
        bounds = new LatLngBounds.Builder().include(p2).include(p1).build();

        // The ground image is stretched to exactly the bounds, with transparency 0.7 so the base
        // map shows through.
        GroundOverlayOptions ground = new GroundOverlayOptions()
                .positionFromBounds(bounds)
                .image(bdGround)
                .transparency(0.7f);
        mBaiduMap.addOverlay(ground);

        // The camera animates to the center of the bounds at zoom 18.5.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(bounds.getCenter())
                .zoom(18.5f)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMarkerClickListener(this);

        // Search mode needs a parsed result with nonzero latitude and longitude; a result with
        // either coordinate at 0 falls through to browse mode. An empty content type returns after
        // the overlay is drawn, with no markers.
        if (getIntent().hasExtra("json") && mSearchResultDTO != null
                && mSearchResultDTO.latitude != 0 && mSearchResultDTO.longitude != 0) {
            //有参数
            if (Utils.isNullString(mSearchResultDTO.contentType)){
                return;
            }
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            switch (CommunityMapSearchContentType.fromCode(mSearchResultDTO.contentType)) {
                case ORGANIZATION:// 企业
                    // Organization results set title to the organization name and tempId to its
                    // id, which the organization detail fragment later receives.
                    final CommunityMapOrganizationDTO organizationDTO = GsonHelper.fromJson(mSearchResultDTO.json, CommunityMapOrganizationDTO.class);
                    if (!Utils.isNullString(organizationDTO.getName())) {
                        title = organizationDTO.getName();
                    }
                    if (organizationDTO.getId() != null) {
                        tempId = organizationDTO.getId();
                    }
                    setTitle(title);
                    if (CollectionUtils.isNotEmpty(organizationDTO.getBuildings())) {
                        final List<CommunityMapBuildingDTO> buildings = organizationDTO.getBuildings();
                        final CommunityMapBuildingDTO buildingDTO = buildings.get(0);

                        if (!Utils.isNullString(buildingDTO.getAddress())) {
                            address = buildingDTO.getAddress();
                        }

                        // One marker is added per building that has both center coordinates;
                        // buildings missing either are skipped.
                        for (CommunityMapBuildingDTO communityMapBuildingDTO : buildings) {
                            if (communityMapBuildingDTO.getCenterLatitude() == null) {
                                continue;
                            }
                            if (communityMapBuildingDTO.getCenterLongitude() == null) {
                                continue;
                            }
                            LatLng point = new LatLng(communityMapBuildingDTO.getCenterLatitude(), communityMapBuildingDTO.getCenterLongitude());
                            point = CommunityParkUtil.coordinateConverter(point);

                            // 构建Marker图标
                            OverlayOptions option = new MarkerOptions()
                                    .position(point)
                                    .icon(bdA);
                            // Every marker in this class uses these options: no perspective,
                            // anchored at its center, z-index 5, not draggable.
                            option = ((MarkerOptions) option).perspective(false).anchor(0.5f, 0.5f);
                            option = ((MarkerOptions) option).zIndex(5).draggable(false);

                            // 在地图上添加Marker，并显示
                            Marker marker = (Marker) mBaiduMap.addOverlay(option);
                            Bundle bundle = new Bundle();
                            bundle.putString("building", GsonHelper.toJson(communityMapBuildingDTO));
                            marker.setExtraInfo(bundle);
                            markers.add(marker);
                        }

                        // The first added marker is shown as pressed; if the first building had no
                        // coordinates, this is not the building described by the dialog.
                        if (CollectionUtils.isNotEmpty(markers)) {
                            Marker marker = markers.get(0);
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed));
                        }

                        String name = "";
                        if (!Utils.isNullString(buildingDTO.getName())) {
                            name = buildingDTO.getName();
                            if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                                ApartmentDTO apartmentDTO = buildingDTO.getApartments().get(0);
                                if (!Utils.isNullString(apartmentDTO.getApartmentName())) {
                                    name = name + apartmentDTO.getApartmentName();
                                }
                            }
                        }

                        showDialog(title,name);
                        // Added directly rather than through setMarkerPanelListener, so this
                        // listener stays registered alongside the one from each later marker
                        // click.
                        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                            @Override
                            public void onPanelSlide(View panel, float slideOffset) {
                                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                            }

                            @Override
                            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                                Log.i(TAG, "onPanelStateChanged " + newState);
                                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                    findViewById(R.id.dialog).setVisibility(View.GONE);
                                    if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        return;
                                    }
                                    if (tempId == null) {
                                        return;
                                    }
                                    if (!CollectionUtils.isNotEmpty(buildings)) {
                                        return;
                                    }
                                    String addr = "";
                                    if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                                        ApartmentDTO apartmentDTO = buildingDTO.getApartments().get(0);
                                        if (!Utils.isNullString(apartmentDTO.getApartmentName())) {
                                            addr = apartmentDTO.getApartmentName();
                                        }
                                    }
                                    // Always opens the detail for the first building of the
                                    // organization, whichever marker was pressed last.
                                    getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.content_container, OrganizationDetailFragment.newInstance(tempId, buildingDTO.getId(), addr))
                                            .commitAllowingStateLoss();
                                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                    if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        return;
                                    }
                                    findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    }
                    break;
                case BUILDING:// 楼栋
                    final CommunityMapBuildingDTO buildingDTO1 = GsonHelper.fromJson(mSearchResultDTO.json, CommunityMapBuildingDTO.class);
                    if (!Utils.isNullString(buildingDTO1.getAliasName())) {
                        //别称
                        title = buildingDTO1.getAliasName();
                    } else if (!Utils.isNullString(buildingDTO1.getName())) {
                        title = buildingDTO1.getName();
                    }
                    setTitle(title);

                    // The marker is placed at the search result's coordinates rather than the
                    // building's center, and it is not added to markers.
                    LatLng point = new LatLng(mSearchResultDTO.latitude, mSearchResultDTO.longitude);
                    point = CommunityParkUtil.coordinateConverter(point);

                    // 构建Marker图标
                    OverlayOptions option = new MarkerOptions()
                            .position(point)
                            .icon(bdA);
                    option = ((MarkerOptions) option).perspective(false).anchor(0.5f, 0.5f);
                    option = ((MarkerOptions) option).zIndex(5).draggable(false);

                    // 在地图上添加Marker，并显示
                    Marker marker = (Marker) mBaiduMap.addOverlay(option);
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed));
                    Bundle bundle = new Bundle();
                    bundle.putString("building", GsonHelper.toJson(buildingDTO1));
                    marker.setExtraInfo(bundle);

                    // The building address fills the dialog summary; an empty address leaves the
                    // previous text.
                    showDialog(title,buildingDTO1.getAddress());

                    mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                        @Override
                        public void onPanelSlide(View panel, float slideOffset) {
                            Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                        }

                        @Override
                        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                            Log.i(TAG, "onPanelStateChanged " + newState);
                            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                findViewById(R.id.dialog).setVisibility(View.GONE);
                                if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                    return;
                                }
                                if (buildingDTO1 == null) {
                                    return;
                                }
                                if (buildingDTO1.getId() == null) {
                                    return;
                                }
                                // Skips the request when this building is already the one in
                                // tempId, so only the first drag open loads it.
                                if (buildingDTO1.getId().equals(tempId)) {
                                    return;
                                }
                                tempId = buildingDTO1.getId();
                                mParkMapHandler.getCommunityMapBuildingDetailById(SceneHelper.getToken(), tempId, CommunityMapGeoType.GAO_DE.getCode());
                            } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                    return;
                                }
                                findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    break;
                case SHOP:// 商铺
                    // Shop results take their title from the shop name; a marker is placed only if
                    // the shop lists buildings.
                    final CommunityMapShopDTO shopDTO = GsonHelper.fromJson(mSearchResultDTO.json, CommunityMapShopDTO.class);
                    if (!Utils.isNullString(shopDTO.getShopName())) {
                        title = shopDTO.getShopName();
                    }
                    setTitle(title);
                    if (CollectionUtils.isNotEmpty(shopDTO.getBuildings())) {
                        LatLng point1 = new LatLng(mSearchResultDTO.latitude, mSearchResultDTO.longitude);
                        point1 = CommunityParkUtil.coordinateConverter(point1);

                        // 构建Marker图标
                        OverlayOptions option1 = new MarkerOptions()
                                .position(point1)
                                .icon(bdA);
                        option1 = ((MarkerOptions) option1).perspective(false).anchor(0.5f, 0.5f);
                        option1 = ((MarkerOptions) option1).zIndex(5).draggable(false);

                        // 在地图上添加Marker，并显示
                        Marker marker1 = (Marker) mBaiduMap.addOverlay(option1);
                        marker1.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed));
                        Bundle bundle1 = new Bundle();
                        // The shop DTO is stored under the "building" key, which onMarkerClick's
                        // SHOP branch parses back as a shop.
                        bundle1.putString("building", GsonHelper.toJson(shopDTO));
                        marker1.setExtraInfo(bundle1);

                        // The dialog summary comes from the search result's content text.
                        showDialog(title,mSearchResultDTO.content);
                        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                            @Override
                            public void onPanelSlide(View panel, float slideOffset) {
                                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                            }

                            @Override
                            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                                Log.i(TAG, "onPanelStateChanged " + newState);
                                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                    findViewById(R.id.dialog).setVisibility(View.GONE);
                                    if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        return;
                                    }
                                    if (Utils.isNullString(shopDTO.getShopNo())) {
                                        return;
                                    }
                                    if (shopNo.equals(shopDTO.getShopNo())) {
                                        return;
                                    }
                                    shopNo = shopDTO.getShopNo();
                                    if (shopDTO.getShopFlag() != null
                                            && shopDTO.getShopFlag().byteValue() == CommunityMapShopFlag.NOT_OPEN_IN_BIZ.getCode()
                                            && !Utils.isNullString(shopDTO.getShopNo())) {
                                        getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.content_container, ShopDetailFragment.newInstance(Long.parseLong(shopDTO.getShopNo())))
                                                .commitAllowingStateLoss();
                                        return;
                                    }
                                    if (!Utils.isNullString(shopDTO.getAppUserShopUrl())){
                                        getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.content_container, WebViewFragment.newInstance(shopDTO.getAppUserShopUrl(), null, false))
                                                .commitAllowingStateLoss();
                                    }
                                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                    if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        return;
                                    }
                                    findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    break;
            }
            // Search mode stops here, so no building polygons or map tap handling are set up.
            return;
        }

        if (CollectionUtils.isNotEmpty(dto.getBuildings())) {
            final List<CommunityMapBuildingDTO> buildings = dto.getBuildings();
            for (CommunityMapBuildingDTO buildingDTO : buildings) {
                // Buildings without outline points are left out of points and cannot be picked by
                // tapping.
                if (!CollectionUtils.isNotEmpty(buildingDTO.getGeos())) {
                    continue;
                }
                List<CommunityMapBuildingGeoDTO> geos = buildingDTO.getGeos();
                List<LatLng> lats = new ArrayList<LatLng>();
                for (CommunityMapBuildingGeoDTO geo : geos) {
                    LatLng point = new LatLng(geo.getLatitude(), geo.getLongitude());
                    point = CommunityParkUtil.coordinateConverter(point);
                    lats.add(point);
                }
                points.put(buildingDTO, lats);
            }

            // Remembers the last slide offset so detail loads only when the panel reached an
            // offset of exactly 1 through a drag. On a drag back to collapsed it restores the base
            // action bar title.
            mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

                private float slideOffset;

                @Override
                public void onPanelSlide(View panel, float offset) {
                    Log.i(TAG, "onPanelSlide, offset " + offset);
                    slideOffset = offset;
                }

                @Override
                public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                    Log.i(TAG, "onPanelStateChanged " + newState);
                    if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        findViewById(R.id.dialog).setVisibility(View.GONE);
                        setTitle(title);
                        if (slideOffset != 1) {
                            return;
                        }
                        if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                            return;
                        }
                        // tempId turns null when a tapped building has no id; this check then
                        // stops the request.
                        if (tempId == null) {
                            return;
                        }
                        mParkMapHandler.getCommunityMapBuildingDetailById(SceneHelper.getToken(), tempId, CommunityMapGeoType.GAO_DE.getCode());
                    } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        if (previousState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                            return;
                        }
                        findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                        setTitle(mActionBarTitle);
                    }
                }
            });

            // A tap is tested against each stored outline; the first polygon found to contain it
            // selects that building. Overlapping polygons are resolved in HashMap iteration order.
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    Iterator<Map.Entry<CommunityMapBuildingDTO, List<LatLng>>> it = points.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<CommunityMapBuildingDTO, List<LatLng>> entry = it.next();
                        if (SpatialRelationUtil.isPolygonContainsPoint(entry.getValue(), latLng)) {
                            final CommunityMapBuildingDTO buildingDTO = entry.getKey();
                            tempId = buildingDTO.getId();
                            // A building reached here must have both center coordinates; a null
                            // Double would throw NullPointerException on unboxing.
                            LatLng point = new LatLng(buildingDTO.getCenterLatitude(), buildingDTO.getCenterLongitude());
                            point = CommunityParkUtil.coordinateConverter(point);

                            // Removing the previous tap marker keeps a single browse marker on the
                            // map.
                            if (mMarker != null) {
                                mMarker.remove();
                            }
                            // 构建Marker图标
                            OverlayOptions option = new MarkerOptions()
                                    .position(point)
                                    .icon(bdA);
                            option = ((MarkerOptions) option).perspective(false).anchor(0.5f, 0.5f);
                            option = ((MarkerOptions) option).zIndex(5).draggable(false);

                            // 在地图上添加Marker，并显示
                            mMarker = (Marker) mBaiduMap.addOverlay(option);

                            Bundle bundle = new Bundle();
                            bundle.putString("building", GsonHelper.toJson(buildingDTO));
                            mMarker.setExtraInfo(bundle);

                            if (!Utils.isNullString(buildingDTO.getAliasName())) {
                                //别称
                                title = buildingDTO.getAliasName();
                            } else if (!Utils.isNullString(buildingDTO.getName())) {
                                title = buildingDTO.getName();
                            }
                            mMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed));
                            showDialog(title,buildingDTO.getAddress());

                            // The panel collapses so the user can drag it open; the browse
                            // listener then requests detail for the new tempId.
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            return;
                        }
                    }
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    // Clicks on map points of interest are not handled, and false is returned for
                    // them.
                    return false;
                }
            });
        }
    }

    // Fills the summary dialog's name and address views; an empty or null value leaves that view's
    // previous text in place.
    private void showDialog(String title,String name){
        TextView tv_title = (TextView) findViewById(R.id.name);
        TextView tv_summary = (TextView) findViewById(R.id.address);
        if (Utils.isNullString(title)){

        } else {
            tv_title.setText(title);
        }

        if (Utils.isNullString(name)){

        } else {
            tv_summary.setText(name);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the search action handled in onOptionsItemMildSelected.
        getMenuInflater().inflate(R.menu.menu_searchable, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.search:
                // The search action opens SearchActivity; results come back through actionActivity
                // with a "json" extra.
                SearchActivity.actionActivity(this);
            break;
            default:
                result = super.onOptionsItemMildSelected(item);
            break;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The home button behaves like back: it collapses an expanded or anchored panel first and
        // only then leaves the activity.
        if (item.getItemId() == android.R.id.home) {
            if (mLayout != null &&
                    (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                super.onBackPressed();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        // The MapView receives the activity's pause, resume and destroy calls, as the Baidu map
        // view requires.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
        // The icons are recycled after the map view is destroyed, so no marker or overlay still
        // draws them.
        bdA.recycle();
        bdGround.recycle();
    }
}
