/*
 * Shows the user's door-access QR keys and keeps them fresh. After the view is built, cached keys
 * are shown first. Every onResume then requests the key list through ListDoorAccessQRKeyRequest,
 * and this fragment receives the callbacks. parseData turns the returned DTOs into QrKey entries
 * in mData, writes them back to the cache and tells QrLayoutController to redraw. UiSceneView
 * shows a loading, empty, failed or offline state depending mostly on whether mData is empty. When
 * the light-type argument is 1, the fragment records the system brightness, forces the window to
 * full brightness while visible, and restores it on pause or hide.
 */
package com.taltevo.android.plugin.accesscontrol.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.plugin.accesscontrol.common.AccessControlQrDisplayType;
import com.taltevo.android.plugin.accesscontrol.controller.QrLayoutController;
import com.taltevo.android.plugin.accesscontrol.model.QrKey;
import com.taltevo.android.plugin.accesscontrol.model.QrKeyExtra;
import com.taltevo.android.plugin.accesscontrol.rest.ListDoorAccessQRKeyRequest;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDriverType;
import com.taltevo.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyResponse;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyRestResponse;

import java.util.ArrayList;
import java.util.List;

public class QrAccessFragment extends BaseFragment implements RestCallback {
    public static final String INTENT_VIEW_TYPE = "view_type";
    public static final String INTENT_LIGHT_TYPE = "light_type";
    private static final String TAG = QrAccessFragment.class.getName();

    private RelativeLayout containerLayout;
    private FrameLayout mTopLayout;
    private UiSceneView mUiSceneView;
    private QrLayoutController mLayoutController;
    /**
     * This is the single list instance handed to QrLayoutController in initViews; it is only
     * cleared and refilled in place, never reassigned, and each refill is followed by
     * notifySetDataChanged.
     */
    private ArrayList<QrKey> mData;

    private final int REQUEST_LIST_KEY = 1;
    private final int TYPE_HIGHLIGHT = 1;
    private AccessControlQrDisplayType mViewType = AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN;
    /**
     * Only the value TYPE_HIGHLIGHT (1) turns on the brightness handling; any other value leaves
     * the window brightness untouched.
     */
    private int mHighlightFlag = 0;
    /**
     * The system brightness setting, read once in onViewCreated and written back to the window on
     * pause or hide; it stays 0 if the setting could not be read.
     */
    private int screenBrightness;
    /**
     * Set to true when the fragment is shown and false when hidden, so onResume only brightens the
     * screen while the fragment is actually visible.
     */
    private boolean isShow;

    /**
     * Uses the ZUOLIN display type and light type 0, so this instance never changes brightness.
     */
    public static QrAccessFragment newInstance() {
        return QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN, 0);
    }

    public static QrAccessFragment newInstance(AccessControlQrDisplayType viewType, int lightType) {
        QrAccessFragment qrAccessFragment = new QrAccessFragment();
        // A null viewType skips the Bundle entirely, so lightType is dropped as well and
        // parseArguments keeps its defaults.
        if (viewType != null) {
            String viewTypeJson = GsonHelper.toJson(viewType);
            Bundle bundle = new Bundle();
            bundle.putString(INTENT_VIEW_TYPE, viewTypeJson);
            bundle.putInt(INTENT_LIGHT_TYPE, lightType);
            qrAccessFragment.setArguments(bundle);
        }

        return qrAccessFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qraccess, container, false);
        // Arguments are parsed here, so mHighlightFlag is already set when onViewCreated checks
        // it.
        parseArguments();
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on mData and mLayoutController, which initViews created during onCreateView.
        loadCache();
        if (mHighlightFlag == TYPE_HIGHLIGHT) {
            isShow = true;
            // The system value is captured before the window is overridden, so it can be restored
            // later.
            getScreenBrightness();
            setScreenBrightness(255);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-initialises the controller each time the fragment becomes visible again.
        if (!hidden) {
            if (mLayoutController != null) {
                mLayoutController.initConfig();
            }
        }
        if (mHighlightFlag == TYPE_HIGHLIGHT) {
            isShow = !hidden;
            if (!hidden) {
                setScreenBrightness(255);
            } else {
                setScreenBrightness(screenBrightness);
            }
        }
    }

    private void initViews(View view) {
        containerLayout = (RelativeLayout) view.findViewById(R.id.layout_container);
        initCommonView(view);
        mData = new ArrayList<>();
        // The display type always comes from verifyQrType (LINGLING), not from the mViewType
        // parsed from arguments.
        mLayoutController = new QrLayoutController(getContext(), mData, verifyQrType());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(mLayoutController.layout(), params);
    }

    /**
     * 初始化通用视图
     */
    private void initCommonView(View view) {
        mTopLayout = (FrameLayout) view.findViewById(R.id.top_layout);
        // UiSceneView is attached over containerLayout, so containerLayout must be assigned first,
        // as initViews does before calling this method.
        mUiSceneView = new UiSceneView(getActivity(), containerLayout);
        mUiSceneView.setRetryOnFailEnable(false);
        mUiSceneView.setEmptyMsg("对不起，您没有相关门禁的二维码钥匙；如需使用，请联系管理员授权");
        mUiSceneView.setFailedMsg("数据加载失败");
        // Starts in the success state so that cached keys are not covered before loadData chooses
        // a scene.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        mUiSceneView.setFailedImage(R.drawable.img_loading_success_but_empty);
        mUiSceneView.setEmptyImage(R.drawable.img_loading_success_but_empty);
        mTopLayout.addView(mUiSceneView.getView());
    }

    private void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            String viewTypeJson = args.getString(INTENT_VIEW_TYPE);
            mHighlightFlag = args.getInt(INTENT_LIGHT_TYPE, 0);
            if (viewTypeJson != null) {
                mViewType = GsonHelper.fromJson(viewTypeJson, AccessControlQrDisplayType.class);
            }
        }
    }

    /**
     * 二维码显示类型，目前固定为 LINGLING
     */
    private AccessControlQrDisplayType verifyQrType() {
        return AccessControlQrDisplayType.QR_DISPLAY_LINGLING;
    }

    /**
     * 加载缓存
     */
    private void loadCache() {
        ArrayList<QrKey> cacheQrkey = CacheDoorKey.loadCacheQrkey(getContext());
        // A null or empty cache leaves mData and the view unchanged.
        if (cacheQrkey != null && cacheQrkey.size() > 0) {
            mData.clear();
            mData.addAll(cacheQrkey);
            mLayoutController.notifySetDataChanged();
        }
    }

    public void loadData() {
        boolean isLoggin = LocalPreferences.isLoggedIn(getActivity());
        // A logged-out user gets the empty scene and no request is sent.
        if (!isLoggin) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            // The loading scene appears only when there is nothing to show; with cached keys the
            // refresh runs behind the visible list.
            if (mData.size() == 0) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
            }
            ListDoorAccessQRKeyRequest request = new ListDoorAccessQRKeyRequest(getActivity());
            request.setId(REQUEST_LIST_KEY);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    private void parseData(ListDoorAccessQRKeyResponse response) {
        // A null response returns before clearing, so the current keys and the cache are kept.
        if (response == null) {
            return;
        }
        // Keys that are null, have no driver, or have a driver matching none of the branches below
        // are dropped; driver codes are compared without regard to case.
        mData.clear();
        List<DoorAccessQRKeyDTO> keys = response.getKeys();
        for (int index = 0; index < keys.size(); index++) {
            DoorAccessQRKeyDTO dto = keys.get(index);
            if (dto == null)
                continue;
            if (dto.getQrDriver() == null) {
                continue;
            }
            // LINGLING keys also carry an extra JSON string, parsed into QrKeyExtra to fill the
            // storey, level, id and key fields; if it is missing or fails to parse, only the base
            // fields are set.
            if (dto.getQrDriver().equalsIgnoreCase(DoorAccessDriverType.LINGLING.getCode())) {
                QrKey qrKey = new QrKey();
                qrKey.setId(dto.getId());
                qrKey.setQrDriver(dto.getQrDriver());
                qrKey.setDoorName(dto.getDoorName());
                qrKey.setQrCodeKey(dto.getQrCodeKey());
                if (dto.getExtra() != null) {
                    QrKeyExtra extra = GsonHelper.fromJson(dto.getExtra(), QrKeyExtra.class);
                    if (extra != null) {
                        qrKey.setAuthStorey(extra.getAuthStorey());
                        qrKey.setAuthLevel(extra.getAuthLevel());
                        qrKey.setLinglingId(extra.getLinglingId());
                        qrKey.setKeys(extra.getKeys());
                        qrKey.setStoreyAuthList(extra.getStoreyAuthList());
                        qrKey.setStoreyInfos(extra.getStoreyInfos());
                    }
                }
                mData.add(qrKey);
            } else if (dto.getQrDriver().equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())
                    || dto.getQrDriver().equalsIgnoreCase(DoorAccessDriverType.HUARUN_ANGUAN.getCode())) {
                QrKey qrKey = new QrKey();
                qrKey.setId(dto.getId());
                qrKey.setQrDriver(dto.getQrDriver());
                qrKey.setDoorName(dto.getDoorName());
                qrKey.setQrCodeKey(dto.getQrCodeKey());
                mData.add(qrKey);
            } else if (dto.getQrDriver().equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                QrKey qrKey = new QrKey();
                qrKey.setId(dto.getId());
                qrKey.setQrDriver(dto.getQrDriver());
                qrKey.setDoorName(dto.getDoorName());
                qrKey.setQrCodeKey(dto.getQrCodeKey());
                // ZUOLIN_V2 keys fill in missing values: currentTime defaults to 0 and
                // qrImageTimeout to 60000.
                qrKey.setCurrentTime(dto.getCurrentTime() == null ? 0L : dto.getCurrentTime());
                qrKey.setQrImageTimeout(dto.getQrImageTimeout() == null ? 60000L : dto.getQrImageTimeout());
                mData.add(qrKey);
            }
        }
        // 存缓存
        CacheDoorKey.cacheQrkey(getContext(), mData);

        // 更新数据到视图
        mLayoutController.notifySetDataChanged();
    }

    /**
     * 设置屏幕亮度，lp 取值 0~255，换算为窗口亮度 0~1
     */
    private void setScreenBrightness(float lp) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Scales the 0–255 input to the 0–1 window range; for example, 255 gives 1.0 and 128 gives
        // about 0.502.
        float f = lp * (1.0f / 255.0f);
        layoutParams.screenBrightness = f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    private void getScreenBrightness() {
        try {
            // Reads the system-wide setting, not the window override, so earlier calls to
            // setScreenBrightness do not change what is stored.
            screenBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // On a missing setting, screenBrightness keeps its earlier value, which is 0 if
            // nothing was read before.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys are requested again on every resume, not only on first display.
        loadData();
        mLayoutController.onResume();
        if (mHighlightFlag == TYPE_HIGHLIGHT && isShow) {
            setScreenBrightness(255);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLayoutController.onPause();
        if (mHighlightFlag == TYPE_HIGHLIGHT) {
            // Restores the saved value whenever the fragment pauses, whether or not it is shown.
            setScreenBrightness(screenBrightness);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        boolean result = false;
        switch (id) {
            case REQUEST_LIST_KEY:
                // result becomes true only after a non-null response for this request id has been
                // handled.
                if (request != null && response != null) {
                    ListDoorAccessQRKeyRestResponse restResponse = (ListDoorAccessQRKeyRestResponse) response;
                    if (restResponse.getResponse() != null) {
                        ListDoorAccessQRKeyResponse locDate = restResponse.getResponse();
                        parseData(locDate);
                    }
                    // The scene follows what parseData left in mData, including keys kept from
                    // before when the response body was null.
                    if (mData.size() == 0) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    } else {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    }
                    result = true;
                }
                break;
        }
        return result;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Failures change the scene only when no keys are on screen; otherwise the list stays as
        // it is, and false is returned.
        if (mData.size() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:

                // While the request runs, the offline scene appears only if there is no connection
                // and no keys to show; every other case keeps the success state, and other request
                // states are ignored.
                if (!TaltevoApp.getNetHelper().isConnected() && mData.size() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }
                break;

        }
    }
}
