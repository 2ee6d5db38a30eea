/*
 * Shows a swipeable gallery of door-access QR codes, drawing each key's bitmap according to its
 * driver type and keeping the visible code current. A Handler timer runs between onResume and
 * onPause and redraws the selected page every QR_REFRESH_INTERVAL. For ZUOLIN_V2 keys while the
 * network is up, that tick fetches the key list from the server instead. The response handler
 * refills mData in place, redraws the page and caches the keys. A network-up listener and the
 * LINGLING floor picker feed into the same response path, and layout() must run before any of
 * these callbacks because they all use mGallery.
 */
package com.taltevo.android.plugin.accesscontrol.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.common.AccessControlQrDisplayType;
import com.taltevo.android.plugin.accesscontrol.model.QrKey;
import com.taltevo.android.plugin.accesscontrol.model.QrKeyExtra;
import com.taltevo.android.plugin.accesscontrol.rest.ListDoorAccessQRKeyRequest;
import com.taltevo.android.plugin.accesscontrol.rest.UpdateAndQueryQRResquest;
import com.taltevo.android.plugin.accesscontrol.rest.temporary.UpdateAndQueryQRCmd;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.plugin.accesscontrol.utils.QrCodeUtil;
import com.taltevo.android.plugin.accesscontrol.view.Gallery;
import com.taltevo.android.plugin.accesscontrol.view.dialog.ChoosenDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDriverType;
import com.taltevo.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyResponse;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the RestCallback for both of its own requests, which are told apart by their request id
 * in onRestComplete.
 */
public class QrLayoutController implements RestCallback{
    private final String TAG = QrLayoutController.class.getSimpleName();
    private RelativeLayout viewLayout;
    Context mContext;
    /**
     * Holds the same list object the caller passed in, and parseData clears and refills it in
     * place rather than replacing it, so the caller and the gallery keep seeing one shared list.
     */
    ArrayList<QrKey> mData;
    Gallery mGallery;
    private AccessControlQrDisplayType mQrType;

    /**
     * True only between onResume and onPause; the timer task checks it to decide whether to
     * schedule its next run.
     */
    private boolean isResfreshQr;

    /**
     * Request ids set on outgoing requests and switched on in onRestComplete.
     */
    private final int REQUEST_LIST_KEY = 1;
    private final int REQUEST_UPDATE_CHOOSEN = 2;
    /**
     * Refresh period in milliseconds, 60000 by default. parseData overwrites it with a ZUOLIN_V2
     * key's qrImageTimeout, and createZlQrCodeForFlapDoor also receives it.
     */
    long QR_REFRESH_INTERVAL = 60*1000;

    /**
     * A Handler made with no arguments binds to the Looper of the thread that builds this
     * controller, so the timer and its redraws run on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            // With no data the task does nothing but keeps rescheduling itself while resumed, so
            // the cycle continues once keys arrive.
            if (null==mData || 0==mData.size()){
                if(isResfreshQr) mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
                return;
            }
            // Passes dorefresh true so an online ZUOLIN_V2 page reloads from the server.
            // resetRefrNodelay is false because the next line schedules the following tick itself.
            refreshCurrentIndexQrImage(true, false);
            // After onPause clears the flag, the chain ends here without posting again.
            if(!isResfreshQr) return;
            mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
        }
    };

    /**
     * A null display type falls back to QR_DISPLAY_ZUOLIN before initConfig reads it, so mQrType
     * is never null after construction.
     */
    public QrLayoutController(Context context, ArrayList<QrKey> data, AccessControlQrDisplayType type){
        mContext = context;
        mQrType = type;
        mData = data;
        if (null != mQrType ) {
            mQrType = type;
        } else {
            mQrType = AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN;
        }
        initConfig();
        // The listener registered here reads mGallery, so layout() has to have run before
        // connectivity can change.
        listenNetChange();
    }

    /**
     * Only the LINGLING display type initialises QrCodeUtil; the other types skip it.
     */
    public void initConfig(){
        if (mQrType.getCode() == AccessControlQrDisplayType.QR_DISPLAY_LINGLING.getCode()){
            QrCodeUtil.init();
        }
    }

    /**
     * Depends on layout() having set mGallery.
     */
    public void notifySetDataChanged(){
        mGallery.setData(mData);
    }

    public void onResume(){
        // The guard stops a repeated onResume from posting a second copy of the task. The first
        // tick comes one full interval after resuming, not at once.
        if (isResfreshQr) return;
        isResfreshQr = true;
        mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);

    }
    public void onPause(){
        isResfreshQr = false;
        // Removing the queued task matters because clearing the flag alone would still let one
        // pending tick run.
        mHandler.removeCallbacks(mImageTimerTask);
    }

    public View layout(){

        int linglingType = AccessControlQrDisplayType.QR_DISPLAY_LINGLING.getCode();
        int zuolinType = AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN.getCode();
        int huarunType = AccessControlQrDisplayType.QR_DISPLAY_HUARUN.getCode();
        int zuolinv2Type = AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN_V2.getCode();

        // Casts mContext to Activity to reach its inflater, so the controller must be built with
        // an Activity context. Inflating with a null parent leaves sizing to the params set below.
        viewLayout = (RelativeLayout) ((Activity)mContext).getLayoutInflater().inflate(R.layout.layout_accesscontrol_qr, null);
        mGallery = (Gallery)viewLayout.findViewById(R.id.gallery);
        // LINGLING shows the floor chooser and the other three known types hide it; all four
        // centre the gallery vertically. Any other type keeps the params from the XML.
        if (mQrType.getCode() == linglingType){
            mGallery.showChoosenFloor(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            mGallery.setLayoutParams(params);
        }else if (mQrType.getCode() == zuolinType || mQrType.getCode() == zuolinv2Type || mQrType.getCode() == huarunType){
            mGallery.showChoosenFloor(false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            mGallery.setLayoutParams(params);
        }
        mGallery.setOnGalleryPageChangeListener(new Gallery.OnGalleryPageChangeListener() {
            @Override
            public void onPageChange(int pagePosition) {
                // resetRefrNodelay true means that, for an online ZUOLIN_V2 page, a swipe restarts
                // the timer a full interval from now and fetches a fresh key at once.
                refreshCurrentIndexQrImage(true, true);
            }
        });

        bindView();
        return viewLayout;
    }

    private void bindView(){
        // Called by the gallery for each page it shows, handing over that page's child views.
        mGallery.setDisplayContentListener(new Gallery.DisplayContentListener() {
            @Override
            public void displayContent(int index, View... views) {
                if (null==mData || 0==mData.size()) {
                    return;
                }
                // The views arrive in a fixed order: QR image, title, explanation, floor-picker
                // layout, floor label. The casts depend on that order.
                ImageView qrImageVew = (ImageView) views[0];
                TextView titleTextView = (TextView)views[1];
                TextView tvExplain = (TextView) views[2];
                LinearLayout selectFloorLayout = (LinearLayout)views[3];
                final TextView showFloor = (TextView)views[4];
                final QrKey qrKey = mData.get(index);
                if(null == qrKey) {
                    return;
                }

                String qrDriver = qrKey.getQrDriver();
                if (qrDriver == null) {
                    ToastManager.showToastShort(mContext, "qrDriver is null");
                    return;
                }
                // The branches mirror refreshCurrentIndexQrImage, except that ZUOLIN_V2 here
                // always draws from the stored key and server time and never goes to the network.
                if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.LINGLING.getCode())) {
                    String qrContent = QrCodeUtil.createLinglingQrCode(qrKey);
                    displayQrImage(qrContent, qrImageVew);
                    if (qrKey.getAuthStoreyInfo() != null){
                        // The floor label uses displayName when present, otherwise the storey
                        // number, with 0 for a null storey. For example, storey 12 with no
                        // displayName gives "12" before the suffix.
                        int stofrey = qrKey.getAuthStoreyInfo().getStorey() == null ? 0 : qrKey.getAuthStoreyInfo().getStorey().intValue();
                         String topFloor = qrKey.getAuthStoreyInfo().getDisplayName() == null ? ""+stofrey : qrKey.getAuthStoreyInfo().getDisplayName();
                        showFloor.setText("呼梯楼层："+topFloor+"楼");
                    }else {
                        // With no storey info object, the label falls back to the key's authStorey
                        // number.
                        showFloor.setText("呼梯楼层："+qrKey.getAuthStorey()+"楼");
                    }

                    selectFloorLayout.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            // If the key has no storey options, a tap on the picker does nothing.
                            if (qrKey.getStoreyInfos() == null || qrKey.getStoreyInfos().size() ==0){
                                return;
                            }
                            ArrayList<ChoosenDialog.ChoosenItem> items = new ArrayList<ChoosenDialog.ChoosenItem>();
                            // Builds one item per storey option and marks the option whose storey
                            // equals authStorey as chosen. A null entry or null storey is still
                            // added, with no storey info but with the key attached.
                            for (int i=0; i<qrKey.getStoreyInfos().size(); i++){
                                ChoosenDialog.ChoosenItem item = new ChoosenDialog.ChoosenItem();
                                if (qrKey.getStoreyInfos().get(i) != null){
                                    if (qrKey.getStoreyInfos().get(i).getStorey() != null){
                                        if (qrKey.getStoreyInfos().get(i).getStorey().longValue() == qrKey.getAuthStorey()){
                                            item.setChoosen(true);
                                        }else {
                                            item.setChoosen(false);
                                        }
                                        item.setStoreyInfo(qrKey.getStoreyInfos().get(i));
                                    }
                                }
                                item.setObj(qrKey);
                                items.add(item);
                            }
                            ChoosenDialog choosenDialog = new ChoosenDialog(mContext, "请选择您的呼梯楼层", items, new ChoosenDialog.ChoosenCallback() {
                                @Override
                                public void choosenChange(DoorLinglingAuthStoreyInfo storeyInfo) {
                                    // Ignores a null choice; otherwise it updates the label
                                    // locally first and then reports the new floor to the server.
                                    if (storeyInfo == null){
                                        return;
                                    }
                                    int stofrey = storeyInfo.getStorey() == null ? 0 : storeyInfo.getStorey().intValue();
                                    String topFloor = storeyInfo.getDisplayName() == null ? ""+stofrey : storeyInfo.getDisplayName();
                                    showFloor.setText("呼梯楼层："+topFloor +"楼");
                                    mGallery.refresh();
                                    // The server reply comes back through onRestComplete under
                                    // REQUEST_UPDATE_CHOOSEN and is parsed as a full key list.
                                    syncChoosenFloor(storeyInfo.getStorey().intValue(), qrKey.getId());
                                }
                            });
                            choosenDialog.show();
                        }
                    });
                } else if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())) {
                    // ZUOLIN wraps the key through QrCodeUtil, while HUARUN_ANGUAN below encodes
                    // the raw key unchanged.
                    String qrContent = QrCodeUtil.createZlQrCode(mData.get(index).getQrCodeKey());
                    displayQrImage(qrContent, qrImageVew);
                } else if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.HUARUN_ANGUAN.getCode())) {
                    String qrContent = mData.get(index).getQrCodeKey();
                    displayQrImage(qrContent, qrImageVew);
                }else if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                    // ZUOLIN_V2 builds its content from the key, the server-supplied time and the
                    // current refresh interval.
                    String qrContent = QrCodeUtil.createZlQrCodeForFlapDoor(mData.get(index).getQrCodeKey(), mData.get(index).getCurrentTime(), QR_REFRESH_INTERVAL);
                    displayQrImage(qrContent, qrImageVew);
                }else {
                    ToastManager.showToastShort(mContext, "未知门禁二维码类型");
                }

                String doorName = "未知";
                // Falls back to the placeholder text when the door name is null.
                doorName = (mData == null || mData.get(index).getDoorName() == null) ? "未知" : mData.get(index).getDoorName();
                if(titleTextView != null)
                    titleTextView.setText(doorName);

                // The explanation view is optional; without it, no tip dialog is wired up.
                if (tvExplain == null) {
                    return;
                }

                // Copied into a final local so the anonymous click listener can capture it.
                final String finalDoorName = doorName;
                tvExplain.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View view) {
                        String tips = "1、在对应门禁机上，通过扫码窗口扫描二维码;\n 2、该二维码可用的门禁："+ finalDoorName+";\n 3、VIP可以开全部的门禁，请跟物业联系办理吧！";
                        new AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage(tips)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .create()
                                .show();
                    }
                });
            }
        });
    }

    /**
     * Redraws the selected gallery page. dorefresh false forces a local redraw even for ZUOLIN_V2.
     * resetRefrNodelay true, used for page swipes, restarts the timer before loading.
     */
    private void refreshCurrentIndexQrImage(boolean dorefresh, boolean resetRefrNodelay){
        if(null==mData || 0==mData.size()){
            return;
        }
        int index = mGallery.getCurSelectIndex();
        View view = mGallery.getCurView(index);

        if (view == null){
            ELog.i(TAG, "refreshCurrentIndexQrImage...view...null");
            return;
        }

        ImageView qrImageView = (ImageView)view.findViewById(R.id.qr_iv);
        // Guards against a gallery index that is past the end of mData, for example after a reload
        // returned fewer keys.
        if(mData.size() <= index){
            ELog.i(TAG, "mImageTimerTask...data size < gallery position");
            return;
        }

        QrKey qrKey = mData.get(index);
        if(null == qrKey) {
            return;
        }
        String qrDriver = qrKey.getQrDriver();
        if (qrDriver == null) {
            ToastManager.showToastShort(mContext, "qrDriver is null");
            return;
        }
        if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.LINGLING.getCode())) {
            String qrContent = QrCodeUtil.createLinglingQrCode(qrKey);
            displayQrImage(qrContent, qrImageView);
        } else if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())) {
            String qrContent = QrCodeUtil.createZlQrCode(qrKey.getQrCodeKey());
            displayQrImage(qrContent, qrImageView);
        } else if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.HUARUN_ANGUAN.getCode())) {
            String qrContent = qrKey.getQrCodeKey();
            displayQrImage(qrContent, qrImageView);
        }else if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
            // When online, fetch a fresh key from the server; otherwise render from the cached key
            if (!dorefresh){
                // This branch is the one parseData uses after new keys arrive. Drawing locally
                // here keeps a fresh response from triggering yet another loadData.
                String qrContent = QrCodeUtil.createZlQrCodeForFlapDoor(qrKey.getQrCodeKey(), qrKey.getCurrentTime(), QR_REFRESH_INTERVAL);
                displayQrImage(qrContent, qrImageView);
            }else  if (TaltevoApp.getNetHelper().isConnected()){
                if (resetRefrNodelay){
                    // Drops the pending tick and schedules a new one, so the next automatic
                    // refresh comes a full interval after this manual one.
                    mHandler.removeCallbacks(mImageTimerTask);
                    mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
                }
                // Nothing is drawn yet; the image is redrawn when the response reaches parseData,
                // which calls back with dorefresh false.
                loadData();
            }else {
                String qrContent = QrCodeUtil.createZlQrCodeForFlapDoor(qrKey.getQrCodeKey(), qrKey.getCurrentTime(), QR_REFRESH_INTERVAL);
                displayQrImage(qrContent, qrImageView);
            }
        } else {
            ToastManager.showToastShort(mContext, "未知门禁二维码类型");
        }
    }

    /**
     * A null content clears the image. A null bitmap from the encoder leaves the old image in
     * place. Any exception is logged and swallowed, so a bad key never stops the caller.
     */
    final void displayQrImage(String qrContent, ImageView qriv){
        try{
            if(null==qriv) return;
            if(null!=qrContent){
                Bitmap bitmap = Encoder.createQRCodeBitmap(qrContent, 400, 10, false, null, 0, false);

                if (null != bitmap) {
                    qriv.setImageBitmap(bitmap);
                }

            }else{
                qriv.setImageBitmap(null);
            }
        } catch(Exception e){
            ELog.i(TAG, "displayQrImage.."+e.toString());
        }
    }

    private void listenNetChange(){
        // Acts only when the connection comes up, and only when the selected page holds a
        // ZUOLIN_V2 key; other driver types draw without the network.
        TaltevoApp.getNetHelper().addWeakListener(new NetHelper.NetStateListener() {
            @Override
            public void onStateChange(boolean netConnectState) {
                if(!netConnectState) return;
                if(null==mData || 0==mData.size()){
                    return;
                }
                int index = mGallery.getCurSelectIndex();
                if(mData.size() <= index){
                    ELog.i(TAG, "listenNetChange...data size < gallery position");
                    return;
                }
                String qrDriver = mData.get(index).getQrDriver();
                if (qrDriver == null) {
                    ToastManager.showToastShort(mContext, "qrDriver is null");
                    return;
                }
                if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                    // Restarts the timer so the automatic refresh doesn't fire right after this
                    // reload.
                    mHandler.removeCallbacks(mImageTimerTask);
                    mHandler.postDelayed(mImageTimerTask, QR_REFRESH_INTERVAL);
                    loadData();
                }
            }
        });
    }

    /**
     * The result comes back to onRestComplete under REQUEST_LIST_KEY; errors are passed to
     * onRestError, which ignores them.
     */
    public void loadData(){
        ListDoorAccessQRKeyRequest request = new ListDoorAccessQRKeyRequest(mContext);
        request.setId(REQUEST_LIST_KEY);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(),this);
    }

    /**
     * Sends the chosen floor for one key, identified by authId; the reply is handled like a
     * key-list reload.
     */
    final void syncChoosenFloor(int floor,long authId){
        UpdateAndQueryQRCmd cmd = new UpdateAndQueryQRCmd();
        cmd.setAuthId(authId);
        cmd.setNewStorey(floor);

        UpdateAndQueryQRResquest request = new UpdateAndQueryQRResquest(mContext, cmd);
        request.setId(REQUEST_UPDATE_CHOOSEN);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(),this);
    }

    /**
     * Converts the server DTOs into QrKey objects by driver type, skipping null entries, entries
     * with a null driver and unknown drivers.
     */
    private void parseData(ListDoorAccessQRKeyResponse response){

        if(null==response) return ;

        ArrayList<QrKey> keys = new ArrayList<QrKey>();

        List<DoorAccessQRKeyDTO> dtos = response.getKeys();

        for(int i=0; i<dtos.size(); i++)
        {
            DoorAccessQRKeyDTO dto = dtos.get(i);

            if (null == dto) continue;
            if (null == dto.getQrDriver()) {

                continue;
            }

            if (dto.getQrDriver().equalsIgnoreCase(DoorAccessDriverType.LINGLING.getCode())) {
                QrKey key = new QrKey();
                key.setId(dto.getId());
                key.setQrDriver(dto.getQrDriver());
                key.setDoorName(dto.getDoorName());
                key.setQrCodeKey(dto.getQrCodeKey());
                // qrTimeout comes from the response as a whole, not from each key, and is 0 when
                // absent.
                key.setQrTimeout(null == response.getQrTimeout() ? 0 : response.getQrTimeout().longValue());

                if (dto.getExtra() != null) {
                    // The extra field is JSON carrying the LINGLING floor and authorisation data.
                    // The key is still added without these fields when extra is null or doesn't
                    // parse.
                    QrKeyExtra extra = GsonHelper.fromJson(dto.getExtra(), QrKeyExtra.class);
                    if (extra != null) {
                        key.setAuthStorey(extra.getAuthStorey());
                        key.setAuthLevel(extra.getAuthLevel());
                        key.setLinglingId(extra.getLinglingId());
                        key.setKeys(extra.getKeys());
                        key.setStoreyAuthList(extra.getStoreyAuthList());
                        key.setStoreyInfos(extra.getStoreyInfos());
                    }
                }
                keys.add(key);
            } else if (dto.getQrDriver().equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode()) ||
                    dto.getQrDriver().equalsIgnoreCase(DoorAccessDriverType.HUARUN_ANGUAN.getCode())) {
                QrKey key = new QrKey();
                key.setId(dto.getId());
                key.setQrDriver(dto.getQrDriver());
                key.setDoorName(dto.getDoorName());
                key.setQrCodeKey(dto.getQrCodeKey());
                keys.add(key);
            }else if (dto.getQrDriver().equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                QrKey key = new QrKey();
                key.setId(dto.getId());
                key.setQrDriver(dto.getQrDriver());
                key.setDoorName(dto.getDoorName());
                key.setQrCodeKey(dto.getQrCodeKey());
                key.setCurrentTime(dto.getCurrentTime() == null ? 0 : dto.getCurrentTime().longValue());
                // This also changes the shared refresh period. When several ZUOLIN_V2 keys arrive,
                // the last one's timeout is the one kept.
                QR_REFRESH_INTERVAL = dto.getQrImageTimeout() == null ? 60*1000 : dto.getQrImageTimeout().longValue();
                key.setQrImageTimeout(QR_REFRESH_INTERVAL);
                keys.add(key);
            }
        }


        // mData is replaced only when at least one key was built; an empty result leaves the
        // current keys on screen.
        if (keys != null && keys.size() > 0) {
            mData.clear();
            mData.addAll(keys);
            // Redraws only the selected page, with dorefresh false so the redraw doesn't start
            // another server request.
            refreshCurrentIndexQrImage(false, false);
        }

        // Caches the newly built list, and this runs even when it is empty.
        CacheDoorKey.cacheQrkey(mContext, keys);
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // Both request ids carry a key-list response, so both go through the same cast and parse.
        // The method returns true only for these two ids with a non-null response.
        switch(request.getId()){
            case REQUEST_LIST_KEY:
            case REQUEST_UPDATE_CHOOSEN:
                if(null==request || null==response){
                    return false;
                }
                ListDoorAccessQRKeyResponse listDoorAccessQRKeyResponse = ((ListDoorAccessQRKeyRestResponse) response).getResponse();
                parseData(listDoorAccessQRKeyResponse);
                return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {

        return false;
    }
}
