/*
 * Runs the parking screen. It loads the parking lots, picks one, and turns that lot's feature
 * flags into a grid of tiles for temporary fee payment, monthly card recharge, card application,
 * finding a car and locking a car. Server calls go through mParkHandler, which reports progress to
 * onStateChanged and each reply to onRequestComplete. There a switch on the request id decides
 * what to show or open next. The lot list reply sets parkingLotDTO and the four support flags,
 * starts the follow-up loads and rebuilds the grid, and the tile clicks then read that shared
 * state. The typed plate is saved to preferences on each lookup and split back into prefix, area
 * code and number when the screen opens again, and a lot picked from the title dialog is stored as
 * the preferred lot before the list is fetched again to apply it.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.InputFilter;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.adapter.CardAdapter;
import com.taltevo.android.vendor.modual.park.adapter.ParkPopupAdapter;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity;
import com.taltevo.android.vendor.modual.park.apply.ApplyProgressActivity;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.vendor.modual.park.lock.LockActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRenewalActivity;
import com.taltevo.android.vendor.modual.park.recharge.RechargeRecordActivity;
import com.taltevo.android.vendor.modual.park.search.SearchCarActivity;
import com.taltevo.android.vendor.modual.park.vehicle.ChooseVehicleActivity;
import com.taltevo.android.vendor.modual.park.vehicle.VehicleDetailActivity;
import com.taltevo.android.vendor.modual.park.vehicle.VehicleManagerActivity;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ListOrganizationContactCommandResponse;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.rest.parking.GetCarLocationRestResponse;
import com.taltevo.rest.parking.GetFreeSpaceNumRestResponse;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoRestResponse;
import com.taltevo.rest.parking.GetParkingCarNumsResponse;
import com.taltevo.rest.parking.GetParkingCarNumsRestResponse;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingCardsRestResponse;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;
import com.taltevo.rest.parking.GetParkingTempFeeRestResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestTypesRestResponse;
import com.taltevo.rest.parking.ListParkingLotsRestResponse;
import com.taltevo.rest.parking.ParkingCarLocationDTO;
import com.taltevo.rest.parking.ParkingCarLockInfoDTO;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.ParkingCarVerificationStatus;
import com.taltevo.rest.parking.ParkingCarVerificationType;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;
import com.taltevo.rest.parking.ParkingCardStatus;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingCurrentInfoType;
import com.taltevo.rest.parking.ParkingFreeSpaceNumDTO;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingRequestCardConfigDTO;
import com.taltevo.rest.parking.ParkingRequestFlowType;
import com.taltevo.rest.parking.ParkingTempFeeDTO;
import com.taltevo.rest.parking.RequestCarVerificationRestResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The byteParams entry names the same searchCarFlag extra that onCreate reads with getByteExtra. A
 * value of 1 makes initGrid show only the find-car tile, whatever the chosen lot supports.
 */
@Router(value = {"parking/query", "park-service/parking-recharge"}, stringParams = {"displayName"}, byteParams = {"searchCarFlag"})
public class ParkActivity extends BaseFragmentActivity
    implements UiSceneView.OnUiSceneRetryListener {
    private static final String TAG = ParkActivity.class.getSimpleName();
    // Public and static, so it keeps the flow mode of the last lot set up by any instance of this
    // screen. It takes the lot's flowMode as an int, or 0 when flowMode is null, and is recomputed
    // on every lot setup.
    public static int parkinglotMode;
    private TextView mTvTitle;
    private ImageView mIvRedirect;
    private PopupWindow mPopupWindow;
    private ParkPopupAdapter mParkPopupAdapter;
    private EditText mEtCarNo;
    private TextView mTvCarAreaPrefix;
    private TextView mTvCarAreaCode;
    private GridLayout mGridLayout;
    private FrameLayout mTempRechargeContainer;
    private FrameLayout mRechargeContainer;
    private FrameLayout mApplyCardContainer;
    private FrameLayout mSearchCarContainer;
    private FrameLayout mLockContainer;
    // Shows either the number of cars in the lot or its free spaces, depending on the lot's
    // current info type. The 1008 and 1009 replies fill it, and type NONE hides it.
    private TextView mTvParkingCarNums;
    // Replaced by every lot list reply. It starts empty, so a title tap before the first reply
    // finds nothing to list and does nothing.
    private List<ParkingLotDTO> parkingLotDTOs = new ArrayList<>();
    private LayoutInflater mInflater;
    // Created on the first title tap from the lots known at that moment and reused for every later
    // tap, so its items are not rebuilt when the lot list is fetched again.
    private BottomDialog mParkingLotDialog;
    // Preference key holding the id of the lot the user chose last. The 999 reply reads it with a
    // default of 0, which it treats as no saved choice.
    private static final String PREF_KEY_LOT_PREFERENCE = "parking_lot";
    private static final String KEY_SEARCH_CAR_FLAG = "searchCarFlag";
    // Byte extra from the launching intent, 0 when absent. initGrid checks it for 1 before it
    // looks at any lot flag.
    private byte searchCarFlag;
    // Tip text handed to ApplyCardChooseActivity. The 2001 reply sets it, and it stays empty
    // unless the config both enables the tip and carries non-blank text.
    private String mCardTypeTip;
    // The four support flags here are set per lot from the lot's own fields in the 999 reply.
    // initGrid picks its layout from their combination, onPrepareOptionsMenu reads
    // isSupportApplyCard, and isLockable is also passed to the vehicle chooser and the vehicle
    // manager.
    private boolean isLockable;
    private boolean isSearchCar;
    private boolean isSupportTempFee;
    private boolean isSupportApplyCard;
    private LinearLayout mRelativeLayout;
    private UiSceneView mUiSceneView;
    private FrameLayout mLayoutRoot;
    // One listener serves every tappable view and dispatches on the view id. The plate-based tiles
    // all build the plate the same way: prefix text, then area code text, then the trimmed number.
    // Each saves the plate under pref_key_plate_number and starts one lookup, whose reply is
    // handled by id in onRequestComplete.
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Shared by the cases below. Each case reads it fresh from mEtCarNo before using it.
            String carNo;
            switch (v.getId()) {
                case R.id.tv_car_area_prefix:
                    // The picked entry replaces this view's text. The area code picker in the next
                    // case works the same way, using the alphabet array.
                    showDialog(mTvCarAreaPrefix, getResources().getStringArray(R.array.car_prefix_items));
                    break;
                case R.id.tv_car_area_code:
                    showDialog(mTvCarAreaCode, getResources().getStringArray(R.array.alphabet_items));
                    break;
                case R.id.text_title:
                    // Needs at least one loaded lot. With an empty or not yet loaded list, the tap
                    // is ignored.
                    if (CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                        if(mParkingLotDialog==null){
                            ArrayList<BottomDialogItem> items = new ArrayList<>();
                            for (ParkingLotDTO lotDTO : parkingLotDTOs){
                                // Each item's id is the lot id narrowed to int.
                                // ParkingLotChooseListener saves that id as the preferred lot, and
                                // the 999 reply later compares it with each lot's long id.
                                items.add(new BottomDialogItem(lotDTO.getId().intValue(), lotDTO.getName()));
                            }
                            mParkingLotDialog = new BottomDialog(ParkActivity.this, items, new ParkingLotChooseListener());
                        }
                        mParkingLotDialog.show();
                    }
                    break;
                case R.id.iv_redirect:
                    // The icon is made visible by the 2010 reply or by a RefreshVehicleEvent. A
                    // tap opens the vehicle chooser for the current lot and passes isLockable
                    // along.
                    if (parkingLotDTO.getId() != null) {
                        ChooseVehicleActivity.actionActivity(ParkActivity.this, parkingLotDTO.getId(), isLockable);
                    }
                    break;
                case R.id.temp_recharge_container:
                    //临时缴费
                    if (parkingLotDTO == null) {
                        ToastManager.showToastShort(ParkActivity.this,
                                R.string.park_lot_select_error);
                        return;
                    }
                    // The lot is checked before the plate, so with neither present the user sees
                    // the lot error first. A number that Utils.isNullString rejects after trimming
                    // stops here with the plate tip.
                    carNo = mEtCarNo.getText().toString().trim();
                    if (Utils.isNullString(carNo)) {
                        ToastManager.showToastShort(ParkActivity.this, R.string.car_no_input_tips);
                        return;
                    }
                    // For example, a prefix view showing A, a code view showing B and a typed
                    // 12345 give the plate AB12345. loadData and onActivityResult split this same
                    // layout back by position.
                    String prefix1 = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim();
                    String plateNumber = prefix1 + carNo;
                    // Saved before the request goes out, so the next visit restores this plate
                    // even when the lookup finds nothing.
                    LocalPreferences.saveString(ParkActivity.this,"pref_key_plate_number",plateNumber);
                    // The fee reply, handled as 1005 in onRequestComplete, opens temporary payment
                    // when it has a price. Any other result shows a no-record alert.
                    mParkHandler.getParkingTempFee(parkingLotDTO.getId(), plateNumber);
                    break;
                case R.id.recharge_container:
                    //月卡缴费
                    if (parkingLotDTO == null) {
                        ToastManager.showToastShort(ParkActivity.this,
                                R.string.park_lot_select_error);
                        return;
                    }
                    carNo = mEtCarNo.getText().toString().trim();
                    if (Utils.isNullString(carNo)) {
                        ToastManager.showToastShort(ParkActivity.this, R.string.car_no_input_tips);
                        return;
                    }
                    String prefix2 = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim();
                    String plateNumber2 = prefix2 + carNo;
                    LocalPreferences.saveString(ParkActivity.this,"pref_key_plate_number",plateNumber2);
                    // The card reply, handled as 9999 in onRequestComplete, opens recharge for a
                    // single card, a picker for several cards, or the apply-card offer when the
                    // plate has none.
                    mParkHandler.getParkingCards(parkingLotDTO.getId(), plateNumber2);
                    break;
                case R.id.apply_card_container:
                    //申请月卡
                    if (!AccessController.verify(ParkActivity.this, new Access[]{Access.AUTH, Access.SERVICE})) {
                        return;
                    }
                    // Unlike the other tiles, a missing lot here returns without a toast. The
                    // plate is optional: with no typed number an empty plate is passed on and
                    // nothing is saved to preferences.
                    if (parkingLotDTO == null) {
                        return;
                    }
                    String plateNo = "";
                    String carNumber = mEtCarNo.getText().toString().trim();
                    if (!Utils.isNullString(carNumber)) {
                        plateNo = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim() + carNumber;
                        LocalPreferences.saveString(ParkActivity.this,"pref_key_plate_number",plateNo);
                    }
                    // The lot travels to the apply screens as JSON, together with the plate, which
                    // may be empty.
                    String mParkingLotItem = GsonHelper.toJson(parkingLotDTO);
                    // The route depends on the card request types loaded by the 1012 or 2001
                    // reply. More than one type opens ApplyCardChooseActivity with the list as
                    // JSON and mCardTypeTip. Exactly one goes straight to ApplyCardActivity with
                    // that type's cardTypeId. None, or a null list, passes an empty card type id.
                    if (CollectionUtils.isNotEmpty(mParkingCardRequestTypeDTOs)) {
                        if (mParkingCardRequestTypeDTOs.size() > 1) {
                            ApplyCardChooseActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(mParkingCardRequestTypeDTOs), mCardTypeTip, mParkingLotItem, plateNo);
                        } else {
                            ApplyCardActivity.actionActivity(ParkActivity.this, mParkingLotItem, plateNo, mParkingCardRequestTypeDTOs.get(0).getCardTypeId());
                        }
                    } else {
                        ApplyCardActivity.actionActivity(ParkActivity.this, mParkingLotItem, plateNo, "");
                    }
                    break;
                case R.id.lock_container:
                    //锁车
                    if (parkingLotDTO == null) {
                        ToastManager.showToastShort(ParkActivity.this,
                                R.string.park_lot_select_error);
                        return;
                    }
                    // Uses the same lot and plate checks as the fee tiles. This lookup takes the
                    // plate first and the lot id second, the reverse of the others.
                    carNo = mEtCarNo.getText().toString().trim();
                    if (Utils.isNullString(carNo)) {
                        ToastManager.showToastShort(ParkActivity.this, R.string.car_no_input_tips);
                        return;
                    }
                    String prefix4 = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim();
                    String plateNumber4 = prefix4 + carNo;
                    LocalPreferences.saveString(ParkActivity.this,"pref_key_plate_number",plateNumber4);
                    // The lock info reply, handled as 9998, decides between binding the car,
                    // showing its audit, opening the lock screen, or reporting that the car is not
                    // in the lot.
                    mParkHandler.getParkingCarLockInfo(plateNumber4, parkingLotDTO.getId());
                    break;
                case R.id.search_car_container:
                    //找车
                    carNo = mEtCarNo.getText().toString().trim();
                    if (Utils.isNullString(carNo)) {
                        ToastManager.showToastShort(ParkActivity.this, R.string.car_no_input_tips);
                        return;
                    }
                    String prefix5 = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim();
                    String plateNumber5 = prefix5 + carNo;
                    LocalPreferences.saveString(ParkActivity.this,"pref_key_plate_number",plateNumber5);
                    // The location reply, handled as 1010, opens the car finder with the location
                    // as JSON, or shows a not-found alert when the location is null.
                    mParkHandler.getCarLocation(parkingLotDTO.getId(), plateNumber5);
                    break;
                default:
                    break;
            }
        }
    };
    private InputMethodManager mImm;
    // Bridges the request layer and this screen. It hands each request to the activity's
    // executeRequest, forwards each finished reply to onRequestComplete, and turns state changes
    // and errors into progress dialogs or the failed scene, keyed by request id.
    private ParkHandler mParkHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only lookups the user starts (1005, 1010, 2011, 9998, 9999) show the "querying"
            // progress; background loads run silently. Each of those ids hides the progress again
            // on DONE, on QUIT and in onError. A new user-started id needs all four places, or its
            // progress stays on screen.
            switch (state) {
                case RUNNING:
                    switch (request.getId()) {
                        case 999:
                            break;
                        case 1005:
                            showProgress("查询中");
                            break;
                        case 1008:
                            break;
                        case 1009:
                            break;
                        case 1010:
                            showProgress("查询中");
                            break;
                        case 1012:
                            break;
                        case 2001:
                            break;
                        case 2010:
                            break;
                        case 2011:
                            showProgress("查询中");
                            break;
                        case 2003:
                            break;
                        case 9998:
                            showProgress("查询中");
                            break;
                        case 9999:
                            showProgress("查询中");
                            break;
                    }
                    break;
                case DONE:
                    switch (request.getId()) {
                        case 999:
                            break;
                        case 1005:
                            hideProgress();
                            break;
                        case 1008:
                            break;
                        case 1009:
                            break;
                        case 1010:
                            hideProgress();
                            break;
                        case 1012:
                            break;
                        case 2001:
                            break;
                        case 2010:
                            break;
                        case 2011:
                            hideProgress();
                            break;
                        case 2003:
                            break;
                        case 9998:
                            hideProgress();
                            break;
                        case 9999:
                            hideProgress();
                            break;
                    }
                    break;
                case QUIT:
                    switch (request.getId()) {
                        // QUIT on the lot list, like an error on it in onError, switches the whole
                        // screen to the failed scene. Its retry lists the lots again through
                        // onUiSceneRetry.
                        case 999:
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                            break;
                        case 1005:
                            hideProgress();
                            break;
                        case 1008:
                            break;
                        case 1009:
                            break;
                        case 1010:
                            hideProgress();
                            break;
                        case 1012:
                            break;
                        case 2001:
                            break;
                        case 2010:
                            break;
                        case 2011:
                            hideProgress();
                            break;
                        case 2003:
                            break;
                        case 9998:
                            hideProgress();
                            break;
                        case 9999:
                            hideProgress();
                            break;
                    }
                    break;
            }
        }

        // Left empty. The progress dialog is driven only from onStateChanged and onError, by
        // request id.
        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        // Hands each request built by the handler to the activity's executeRequest.
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        // Cancels the given request directly on the request object.
        public void cancel(Request request) {
            request.cancel();
        }

        // Successful replies reach onRequestComplete only through here, along with the request, so
        // its id and command can be read.
        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        // Returns true for the ids it handles: the lot list shows the failed scene, and the
        // user-started lookups drop their progress dialog. Any other id returns false and leaves
        // the error unhandled here.
        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDesc) {
            boolean handle = true;
            switch (request.getId()) {
                case 999:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    break;
                case 1005:
                    hideProgress();
                    break;
                case 1010:
                    hideProgress();
                    break;
                case 2011:
                    hideProgress();
                    break;
                case 9998:
                    hideProgress();
                    break;
                case 9999:
                    hideProgress();
                    break;
                default:
                    handle = false;
                    break;
            }
            return handle;
        }

        // Left empty, so any request the handler makes to start an activity for a result does
        // nothing on this screen.
        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }
    };
    // The lot that every tile and menu item acts on. It is null until a lot list reply with at
    // least one lot arrives, and each such reply replaces it.
    private ParkingLotDTO parkingLotDTO;
    // Card request types for the current lot. The 1012 reply replaces the list outright, and the
    // 2001 reply replaces it only with a non-empty list, so the later of the two replies that
    // qualifies decides what the apply routes use.
    private List<ParkingCardRequestTypeDTO> mParkingCardRequestTypeDTOs = new ArrayList<>();

    // Sets up in a fixed order: the event bus, the intent flag, the scene view and title, the
    // views, the listeners, and last loadData. loadData needs the views to restore the plate, and
    // it starts the first requests.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);
        // EventBus throws on a second registration of the same subscriber, so the check keeps a
        // repeated registration from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A missing extra reads as 0, which leaves the grid to the lot's own flags.
        searchCarFlag = getIntent().getByteExtra(KEY_SEARCH_CAR_FLAG, (byte) 0);
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ELog.d(TAG, "intent searchCarFlag: " + searchCarFlag);
        initTop();
        initView();
        initListener();
        loadData();
    }

    // Places a UiSceneView over the rl_root content inside frame_root and starts it in the loading
    // scene. The lot list reply later switches it to success, empty or failed. The title view also
    // acts as the lot picker.
    private void initTop() {
        mLayoutRoot = (FrameLayout) findViewById(R.id.frame_root);
        mRelativeLayout = (LinearLayout) findViewById(R.id.rl_root);
        mUiSceneView = new UiSceneView(this, mRelativeLayout);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        // Empty and failed scenes appear only after a 300 ms delay.
        mUiSceneView.setEmptyOrFailedShowDelayMillis(300);
        mLayoutRoot.addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        mInflater = LayoutInflater.from(this);
        // mActionBarTitle comes from the base activity. A blank value keeps the default title.
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        mTvTitle = (TextView) findViewById(R.id.text_title);
        mTvTitle.setOnClickListener(mMildClickListener);
    }

    // Looks up the plate fields and the five tile containers. initGrid later sizes the containers
    // and decides which ones are shown.
    private void initView() {
        mTvCarAreaPrefix = (TextView) findViewById(R.id.tv_car_area_prefix);
        mTvCarAreaCode = (TextView) findViewById(R.id.tv_car_area_code);
        mEtCarNo = (EditText) findViewById(R.id.et_car_no);
        // Letters typed into the number field are turned into capitals.
        InputFilter[] filters = {new InputFilter.AllCaps()};
        mEtCarNo.setFilters(filters);
        // Only IME_NULL, which the field reports for an Enter key, hides the keyboard and consumes
        // the event. Every other action returns false and keeps its default behaviour.
        mEtCarNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_NULL && mImm != null) {
                    mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    handled = true;
                }
                return handled;
            }
        });
        mIvRedirect = (ImageView) findViewById(R.id.iv_redirect);
        mGridLayout = (GridLayout) findViewById(R.id.grid_layout);
        mTempRechargeContainer = (FrameLayout) findViewById(R.id.temp_recharge_container);
        mRechargeContainer = (FrameLayout) findViewById(R.id.recharge_container);
        mApplyCardContainer = (FrameLayout) findViewById(R.id.apply_card_container);
        mLockContainer = (FrameLayout) findViewById(R.id.lock_container);
        mSearchCarContainer = (FrameLayout) findViewById(R.id.search_car_container);
        mTvParkingCarNums = (TextView) findViewById(R.id.tv_parking_car_nums);
    }

    // The title's listener is set in initTop. The retry hook here lets the failed scene list the
    // lots again.
    private void initListener() {
        mUiSceneView.setOnRetryListener(this);
        mTvCarAreaPrefix.setOnClickListener(mMildClickListener);
        mTvCarAreaCode.setOnClickListener(mMildClickListener);
        mIvRedirect.setOnClickListener(mMildClickListener);

        mTempRechargeContainer.setOnClickListener(mMildClickListener);
        mRechargeContainer.setOnClickListener(mMildClickListener);
        mApplyCardContainer.setOnClickListener(mMildClickListener);
        mLockContainer.setOnClickListener(mMildClickListener);
        mSearchCarContainer.setOnClickListener(mMildClickListener);
    }

    // Name sent with a car verification request. It starts as the cached nickname, and the 2003
    // contact reply overrides it with the first contact's name.
    private String username = "";

    // Restores the last plate, picks a user name and starts the loads. The contact list is
    // requested only for an authenticated user, while the lot list is always requested and drives
    // the rest of the screen.
    private void loadData() {
        String plateNumber = LocalPreferences.getString(this,"pref_key_plate_number","");
        if(!Utils.isNullString(plateNumber)){
            // The saved plate is split by position: the first character goes to the prefix, the
            // second to the area code and the rest to the number field. For example, a saved
            // ABC123 gives A, B and C123.
            mTvCarAreaPrefix.setText(plateNumber.substring(0,1));
            mTvCarAreaCode.setText(plateNumber.substring(1,2));
            mEtCarNo.setText(plateNumber.substring(2,plateNumber.length()));
        }
        // The nickname is used only when a cached user exists and the name is not blank. Otherwise
        // username stays empty until a contact reply fills it.
        if (UserCacheSupport.get(this) != null && !Utils.isNullString(UserCacheSupport.get(this).getNickName())) {
            username = UserCacheSupport.get(this).getNickName();
        }
         
        // Only an authenticated user requests the organization contacts, whose first name then
        // becomes username.
        if (RentalUtils.isAuth(this)) {
            mParkHandler.listOrganizationContact();
        }
         
        // Requested last. Its reply selects the lot and starts every request that depends on the
        // lot.
        mParkHandler.listParkingLots();
    }

    // Runs after each invalidateOptionsMenu from the lot setup, and hides the apply-card record
    // entry when the current lot forbids applying.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuApplyCardRecord = menu.findItem(R.id.menu_action_apply_card_record);
        if (!isSupportApplyCard) {
            menuApplyCardRecord.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_parking, menu);
        return true;
    }

    // Each entry needs a loaded lot. Without one it does nothing but still counts as handled.
    // Items not listed here go to the base class.
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_action_recharge_record:
                if (parkingLotDTO != null) {
                    RechargeRecordActivity.actionActivity(ParkActivity.this,
                        parkingLotDTO.getId());
                }
                break;
            case R.id.menu_action_apply_card_record:
                if (parkingLotDTO != null) {
                    ApplyProgressActivity.actionActivity(this, parkingLotDTO.getId());
                }
                break;
            case R.id.menu_action_vehicle_management:
                if (parkingLotDTO != null) {
                    VehicleManagerActivity.actionActivity(this,
                        parkingLotDTO.getId(), isLockable);
                }
                break;
            default:
                return super.onOptionsItemMildSelected(item);
        }
        return handled;
    }

    private void initPopupWindow(List<ParkingLotDTO> parkingLotDTOs) {
        if (mPopupWindow == null) {
            final View contentView = mInflater.inflate(R.layout.group_list, null);
            final ListView mListView = (ListView) contentView.findViewById(R.id.lv_group);
            mParkPopupAdapter = new ParkPopupAdapter(parkingLotDTOs);
            mListView.setAdapter(mParkPopupAdapter);
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mListView.setOnItemClickListener(new OnMildItemClickListener() {
                @Override
                public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ParkingLotDTO parkingLotDTO = (ParkingLotDTO) parent.getItemAtPosition(position);
                    if (parkingLotDTO.getId().equals(ParkActivity.this.parkingLotDTO.getId())) {
                        ParkActivity.this.parkingLotDTO = parkingLotDTO;
                        if (ParkActivity.this.mPopupWindow != null) {
                            ParkActivity.this.mPopupWindow.dismiss();
                        }
                        return;
                    }
                    ParkActivity.parkinglotMode = parkingLotDTO.getFlowMode() == null ? 0 : parkingLotDTO.getFlowMode().intValue();
                    Preferences.saveLong(ParkActivity.this, PREF_KEY_LOT_PREFERENCE, parkingLotDTO.getId());
                    mTvTitle.setText(parkingLotDTO.getName());
                    mTvTitle.setVisibility(View.VISIBLE);
                    isSupportApplyCard = parkingLotDTO.getFlowMode() == null || !ParkingRequestFlowType.FORBIDDEN.getCode().equals(parkingLotDTO.getFlowMode());
                    invalidateOptionsMenu();
                    isLockable = parkingLotDTO.getLockCarFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getLockCarFlag().byteValue();
                    isSearchCar = parkingLotDTO.getSearchCarFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getSearchCarFlag().byteValue();
                    if (parkingLotDTO.getCurrentInfoType() != null) {
                        Byte currentInfoType = parkingLotDTO.getCurrentInfoType();
                        switch (ParkingCurrentInfoType.fromCode(currentInfoType)) {
                            case NONE:
                                mTvParkingCarNums.setVisibility(View.GONE);
                                break;
                            case CAR_NUM:
                                mParkHandler.getParkingCarNums(parkingLotDTO.getId());
                                break;
                            case FREE_PLACE:
                                mParkHandler.getFreeSpaceNum(parkingLotDTO.getId());
                                break;
                        }
                    }
                    mGridLayout.removeAllViews();
                    mGridLayout.setColumnCount(3);
                    mGridLayout.setRowCount(2);

                    int fullWidth = WidgetUtils.displayWidth(ParkActivity.this) - getResources().getDimensionPixelOffset(R.dimen.parking_grid_layout_gap);
                    int halfWidth = (fullWidth - 16) / 2;
                    int height = halfWidth * 9 / 16;
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                    lp.setGravity(Gravity.FILL_HORIZONTAL);
                    lp.height = height;
                    lp.width = fullWidth;

                    mGridLayout.addView(mTempRechargeContainer);
                    mGridLayout.addView(mRechargeContainer);
                    mGridLayout.addView(mApplyCardContainer);
                    mGridLayout.addView(mSearchCarContainer);
                    mGridLayout.addView(mLockContainer);

                    initGrid();

                    if (ParkActivity.this.mPopupWindow != null) {
                        ParkActivity.this.mPopupWindow.dismiss();
                    }

                }
            });
        }
    }

    // Shows a grid of the given entries as a bottom dialog, writes the tapped entry into textView
    // and closes the dialog.
    private void showDialog(final TextView textView, final String[] items) {
        final Dialog dlg = new Dialog(this, R.style.DataSheet);
        GridView layout = (GridView) mInflater.inflate(
                R.layout.dialog_car_prefix, null);
        layout.setMinimumWidth(10000);
        // Each column is an eighth of the screen width, for example 1080 / 8 = 135 pixels on a
        // 1080-pixel-wide screen.
        layout.setColumnWidth(getResources().getDisplayMetrics().widthPixels / 8);
        layout.setOnItemClickListener(new OnMildItemClickListener() {

            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(items[position]);
                dlg.dismiss();
            }

        });
        // Each entry is drawn with the grid_item_car_prefix layout, in the order of the array.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.grid_item_car_prefix, items);
        layout.setAdapter(adapter);

        // The window is pinned to the bottom edge through its attributes, which are applied before
        // the content is set and the dialog is shown.
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;

        dlg.onWindowAttributesChanged(lp);
        // Tapping outside the grid dismisses the dialog without changing textView.
        dlg.setCanceledOnTouchOutside(true);

        dlg.setContentView(layout);
        dlg.show();
    }

    // Lists several cards that match one plate. The confirm button opens recharge for the cards
    // that are checked.
    private void showCardListDialog(final List<ParkingCardDTO> parkingCardDTOs) {
        final Dialog dialog = new Dialog(this, R.style.WaitingDialog);
        View view = mInflater.inflate(R.layout.dialog_card_list, null);
        final ListView listView = (ListView) view.findViewById(R.id.list);
        TextView textConfirm = (TextView) view.findViewById(R.id.text_confirm);
        textConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Reads the checked positions from the list. Each position whose value is true
                // opens a recharge screen for the card at that index, with the lot's monthly
                // discount and invoice settings, and dismisses the dialog. With nothing checked,
                // the tap does nothing and the dialog stays open.
                SparseBooleanArray checkedArray = listView.getCheckedItemPositions();
                int size = checkedArray.size();
                for (int i = 0; i < size; i++) {
                    if (checkedArray.valueAt(i)) {
                        ParkingCardDTO parkingCardDTO = parkingCardDTOs.get(checkedArray.keyAt(i));
                        String data = GsonHelper.toJson(parkingCardDTO);
                        CardRechargeActivity.actionActivity(ParkActivity.this, data,
                            parkingLotDTO.getMonthlyDiscount(),parkingLotDTO.getMonthlyDiscountFlag(), parkingLotDTO.getInvoiceFlag());
                        dialog.dismiss();
                    }
                }
            }
        });
        CardAdapter adapter = new CardAdapter(parkingCardDTOs);
        listView.setAdapter(adapter);
        dialog.setContentView(view);
        dialog.show();
    }


    // Offered when the queried plate has no card. If the lot allows applying, the confirm button
    // runs the same access check, lot check and type routing as the apply tile, but with the
    // queried plate. Otherwise only a notice with a confirm button is shown.
    private void showConfirmDialog(final String plateNumber) {
        AlertDialog alertDialog;
        if (isSupportApplyCard) {//能申请就让申请
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.dialog_open_card_msg)
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.dialog_open_card_confirm_tips, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both AUTH and SERVICE access must pass before anything opens. A
                            // failed check stops here.
                            if (!AccessController.verify(ParkActivity.this, new Access[]{Access.AUTH, Access.SERVICE})) {
                                return;
                            }
                            if (parkingLotDTO == null) {
                                return;
                            }
                            if (CollectionUtils.isNotEmpty(mParkingCardRequestTypeDTOs)) {
                                if (mParkingCardRequestTypeDTOs.size() > 1) {
                                    ApplyCardChooseActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(mParkingCardRequestTypeDTOs), mCardTypeTip, GsonHelper.toJson(parkingLotDTO), plateNumber);
                                } else {
                                    ApplyCardActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(parkingLotDTO), plateNumber, mParkingCardRequestTypeDTOs.get(0).getCardTypeId());
                                }
                            } else {
                                ApplyCardActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(parkingLotDTO), plateNumber, "");
                            }
                        }
                    })
                    .create();
        } else {//不能申请直接展示
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.dialog_disabled_open_card_msg)
                    .setPositiveButton(R.string.button_confirm, null)
                    .create();
        }
        alertDialog.show();
    }

    //整个界面的UI
    private void initGrid() {
        // Tile sizes come from the screen width minus the grid gap dimension. For example, a
        // 1080-pixel screen with a 64-pixel gap gives fullWidth 1016, halfWidth (1016 - 32) / 2 =
        // 492, and height 492 * 9 / 16 = 276 after integer division. Two half tiles plus the
        // 32-pixel right margin between them add back up to 1016.
        int fullWidth = WidgetUtils.displayWidth(this) - getResources().getDimensionPixelOffset(R.dimen.parking_grid_layout_gap);
        int halfWidth = (fullWidth - 32) / 2;
        int height = halfWidth * 9 / 16;

        // Logs the four flags in the order temp fee, apply, lock, search, which helps trace which
        // branch below was taken.
        ELog.d(TAG, isSupportTempFee + "," + isSupportApplyCard + "," + isLockable + "," + isSearchCar);
        // Every tile starts visible and without the cell of the lot before, so a lot chosen after
        // one with other features shows its own in a grid of its own size.
        for (View container : new View[]{mTempRechargeContainer, mRechargeContainer, mApplyCardContainer, mSearchCarContainer, mLockContainer}) {
            container.setVisibility(View.VISIBLE);
            container.setLayoutParams(new GridLayout.LayoutParams());
        }

        // In the branches below, these drawables are put on the left of a tile's label when that
        // tile gets a wide layout, and the label is centred vertically.
        Drawable tempDrawable = ContextCompat.getDrawable(this, R.drawable.paking_fee);
        Drawable rechargeDrawable = ContextCompat.getDrawable(this, R.drawable.paking_recharge);
        Drawable applyCardDrawable = ContextCompat.getDrawable(this, R.drawable.paking_apply);
        Drawable searchCarDrawable = ContextCompat.getDrawable(this, R.drawable.paking_search_car);
        Drawable lockDrawable = ContextCompat.getDrawable(this, R.drawable.paking_lock_unlock_car);
        TextView tvTempRecharge = (TextView) findViewById(R.id.tv_temp_recharge);
        TextView tvRecharge = (TextView) findViewById(R.id.tv_recharge);
        TextView tvApplyCard = (TextView) findViewById(R.id.tv_apply_card);
        TextView tvSearchCar = (TextView) findViewById(R.id.tv_search_car);
        TextView tvLock = (TextView) findViewById(R.id.tv_lock);
        // A searchCarFlag of 1 from the intent overrides every lot flag. Only the find-car tile
        // stays, alone in a one-by-one grid at full width.
        if (searchCarFlag == 1) {
            tvSearchCar.setCompoundDrawablesWithIntrinsicBounds(searchCarDrawable, null, null, null);
            tvSearchCar.setGravity(Gravity.CENTER_VERTICAL);

            mTempRechargeContainer.setVisibility(View.GONE);
            mRechargeContainer.setVisibility(View.GONE);
            mApplyCardContainer.setVisibility(View.GONE);
            mLockContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(1);
            mGridLayout.setRowCount(1);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            lp.height = height;
            lp.width = fullWidth;
            mSearchCarContainer.setLayoutParams(lp);
        } else if (!isSupportTempFee && !isSupportApplyCard && !isSearchCar && !isLockable) {
            // The branches from here on cover all sixteen combinations of the four flags, so
            // exactly one of them applies. The monthly recharge tile stays visible in each one,
            // and the number of visible tiles is one plus the number of true flags. With no flag
            // set, recharge stands alone at full width.
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);

            mTempRechargeContainer.setVisibility(View.GONE);
            mApplyCardContainer.setVisibility(View.GONE);
            mSearchCarContainer.setVisibility(View.GONE);
            mLockContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(1);
            mGridLayout.setRowCount(1);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            lp.height = height;
            lp.width = fullWidth;
            mRechargeContainer.setLayoutParams(lp);
        } else if (isSupportTempFee && !isSupportApplyCard && !isSearchCar && !isLockable) {

            // This branch and the next three each show two tiles in one column of two rows. Both
            // tiles are full width, and the second sits 32 pixels below the first through its top
            // margin.
            mApplyCardContainer.setVisibility(View.GONE);
            mSearchCarContainer.setVisibility(View.GONE);
            mLockContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(1);
            mGridLayout.setRowCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = fullWidth;
            lp.height = height;
            tvTempRecharge.setCompoundDrawablesWithIntrinsicBounds(tempDrawable, null, null, null);
            tvTempRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mTempRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.width = fullWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp1.setGravity(Gravity.FILL_HORIZONTAL);
            mRechargeContainer.setLayoutParams(lp1);
        } else if (!isSupportTempFee && isSupportApplyCard && !isSearchCar && !isLockable) {

            mTempRechargeContainer.setVisibility(View.GONE);
            mSearchCarContainer.setVisibility(View.GONE);
            mLockContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(1);
            mGridLayout.setRowCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = fullWidth;
            lp.height = height;
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.width = fullWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            tvApplyCard.setCompoundDrawablesWithIntrinsicBounds(applyCardDrawable, null, null, null);
            tvApplyCard.setGravity(Gravity.CENTER_VERTICAL);
            lp1.setGravity(Gravity.FILL_HORIZONTAL);
            mApplyCardContainer.setLayoutParams(lp1);
        } else if (!isSupportTempFee && !isSupportApplyCard && isSearchCar && !isLockable) {
            mTempRechargeContainer.setVisibility(View.GONE);
            mApplyCardContainer.setVisibility(View.GONE);
            mLockContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(1);
            mGridLayout.setRowCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = fullWidth;
            lp.height = height;
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.width = fullWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            tvSearchCar.setCompoundDrawablesWithIntrinsicBounds(searchCarDrawable, null, null, null);
            tvSearchCar.setGravity(Gravity.CENTER_VERTICAL);
            lp1.setGravity(Gravity.FILL_HORIZONTAL);
            mSearchCarContainer.setLayoutParams(lp1);
        } else if (!isSupportTempFee && !isSupportApplyCard && !isSearchCar && isLockable) {
            mTempRechargeContainer.setVisibility(View.GONE);
            mApplyCardContainer.setVisibility(View.GONE);
            mSearchCarContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(1);
            mGridLayout.setRowCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = fullWidth;
            lp.height = height;
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.width = fullWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            tvLock.setCompoundDrawablesWithIntrinsicBounds(lockDrawable, null, null, null);
            tvLock.setGravity(Gravity.CENTER_VERTICAL);
            lp1.setGravity(Gravity.FILL_HORIZONTAL);
            mLockContainer.setLayoutParams(lp1);
        } else if (isSupportTempFee && isSupportApplyCard && !isSearchCar && !isLockable) {
            // Three tiles share a two-by-two grid. The first tile spans both columns of row 0, and
            // the other two share row 1 as half tiles, with the left half's 32-pixel right margin
            // as the gap. The next five branches use the same plan with other tiles.
            mSearchCarContainer.setVisibility(View.GONE);
            mLockContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // spec(0, 2) starts at column 0 and spans two columns; spec(0, 1) puts the tile in row
            // 0 only.
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            tvTempRecharge.setCompoundDrawablesWithIntrinsicBounds(tempDrawable, null, null, null);
            tvTempRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mTempRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 1);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = halfWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.rightMargin = 32;
            mRechargeContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(1, 1);
            lp2.rowSpec = GridLayout.spec(1, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            mApplyCardContainer.setLayoutParams(lp2);
        } else if (isSupportTempFee && !isSupportApplyCard && isSearchCar && !isLockable) {
            mApplyCardContainer.setVisibility(View.GONE);
            mLockContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            tvTempRecharge.setCompoundDrawablesWithIntrinsicBounds(tempDrawable, null, null, null);
            tvTempRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mTempRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 1);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = halfWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.rightMargin = 32;
            mRechargeContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(1, 1);
            lp2.rowSpec = GridLayout.spec(1, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            mSearchCarContainer.setLayoutParams(lp2);
        } else if (isSupportTempFee && !isSupportApplyCard && !isSearchCar && isLockable) {
            mApplyCardContainer.setVisibility(View.GONE);
            mSearchCarContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            tvTempRecharge.setCompoundDrawablesWithIntrinsicBounds(tempDrawable, null, null, null);
            tvTempRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mTempRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 1);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = halfWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.rightMargin = 32;
            mRechargeContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(1, 1);
            lp2.rowSpec = GridLayout.spec(1, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            mLockContainer.setLayoutParams(lp2);
        } else if (!isSupportTempFee && isSupportApplyCard && isSearchCar && !isLockable) {
            mTempRechargeContainer.setVisibility(View.GONE);
            mLockContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 1);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = halfWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.rightMargin = 32;
            mApplyCardContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(1, 1);
            lp2.rowSpec = GridLayout.spec(1, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            mSearchCarContainer.setLayoutParams(lp2);
        } else if (!isSupportTempFee && isSupportApplyCard && !isSearchCar && isLockable) {
            mTempRechargeContainer.setVisibility(View.GONE);
            mSearchCarContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 1);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = halfWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.rightMargin = 32;
            mApplyCardContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(1, 1);
            lp2.rowSpec = GridLayout.spec(1, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            mLockContainer.setLayoutParams(lp2);

        } else if (!isSupportTempFee && !isSupportApplyCard && isSearchCar && isLockable) {
            mTempRechargeContainer.setVisibility(View.GONE);
            mApplyCardContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 1);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = halfWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.rightMargin = 32;
            mSearchCarContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(1, 1);
            lp2.rowSpec = GridLayout.spec(1, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            mLockContainer.setLayoutParams(lp2);

        } else if (isSupportTempFee && isSupportApplyCard && isSearchCar && !isLockable) {
            // Four tiles share a two-by-three grid. The first two tiles each take a row spanning
            // both columns, and the last two share row 2 as halves. The next three branches follow
            // the same plan with other tiles.
            mLockContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(3);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            tvTempRecharge.setCompoundDrawablesWithIntrinsicBounds(tempDrawable, null, null, null);
            tvTempRecharge.setGravity(Gravity.CENTER_VERTICAL);
            mTempRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 2);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = fullWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.setGravity(Gravity.FILL_HORIZONTAL);
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            mRechargeContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(0, 1);
            lp2.rowSpec = GridLayout.spec(2, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            lp2.rightMargin = 32;
            mApplyCardContainer.setLayoutParams(lp2);

            GridLayout.LayoutParams lp3 = new GridLayout.LayoutParams();
            lp3.columnSpec = GridLayout.spec(1, 1);
            lp3.rowSpec = GridLayout.spec(2, 1);
            lp3.width = halfWidth;
            lp3.height = height;
            lp3.topMargin = 32;
            mSearchCarContainer.setLayoutParams(lp3);
        } else if (isSupportTempFee && isSupportApplyCard && !isSearchCar && isLockable) {
            mSearchCarContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(3);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            tvTempRecharge.setCompoundDrawablesWithIntrinsicBounds(tempDrawable, null, null, null);
            tvTempRecharge.setGravity(Gravity.CENTER_VERTICAL);
            mTempRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 2);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = fullWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.setGravity(Gravity.FILL_HORIZONTAL);
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            mRechargeContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(0, 1);
            lp2.rowSpec = GridLayout.spec(2, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            lp2.rightMargin = 32;
            mApplyCardContainer.setLayoutParams(lp2);

            GridLayout.LayoutParams lp3 = new GridLayout.LayoutParams();
            lp3.columnSpec = GridLayout.spec(1, 1);
            lp3.rowSpec = GridLayout.spec(2, 1);
            lp3.width = halfWidth;
            lp3.height = height;
            lp3.topMargin = 32;
            mLockContainer.setLayoutParams(lp3);
        } else if (isSupportTempFee && !isSupportApplyCard && isSearchCar && isLockable) {
            mApplyCardContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(3);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            tvTempRecharge.setCompoundDrawablesWithIntrinsicBounds(tempDrawable, null, null, null);
            tvTempRecharge.setGravity(Gravity.CENTER_VERTICAL);
            mTempRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 2);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = halfWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.setGravity(Gravity.FILL_HORIZONTAL);
            mRechargeContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(0, 1);
            lp2.rowSpec = GridLayout.spec(2, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            lp2.rightMargin = 32;
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            mSearchCarContainer.setLayoutParams(lp2);

            GridLayout.LayoutParams lp3 = new GridLayout.LayoutParams();
            lp3.columnSpec = GridLayout.spec(1, 1);
            lp3.rowSpec = GridLayout.spec(2, 1);
            lp3.width = halfWidth;
            lp3.height = height;
            lp3.topMargin = 32;
            mLockContainer.setLayoutParams(lp3);
        } else if (!isSupportTempFee && isSupportApplyCard && isSearchCar && isLockable) {
            mTempRechargeContainer.setVisibility(View.GONE);

            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(3);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            tvRecharge.setCompoundDrawablesWithIntrinsicBounds(rechargeDrawable, null, null, null);
            tvRecharge.setGravity(Gravity.CENTER_VERTICAL);
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 2);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = fullWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.setGravity(Gravity.FILL_HORIZONTAL);
            tvApplyCard.setCompoundDrawablesWithIntrinsicBounds(applyCardDrawable, null, null, null);
            tvApplyCard.setGravity(Gravity.CENTER_VERTICAL);
            mApplyCardContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(0, 1);
            lp2.rowSpec = GridLayout.spec(2, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            lp2.rightMargin = 32;
            mSearchCarContainer.setLayoutParams(lp2);

            GridLayout.LayoutParams lp3 = new GridLayout.LayoutParams();
            lp3.columnSpec = GridLayout.spec(1, 1);
            lp3.rowSpec = GridLayout.spec(2, 1);
            lp3.width = halfWidth;
            lp3.height = height;
            lp3.topMargin = 32;
            mLockContainer.setLayoutParams(lp3);
        } else if (isSupportTempFee && isSupportApplyCard && isLockable && isSearchCar) {
            // With all four flags set, the grid is two by three. The fee tile is alone across row
            // 0, and two rows of half tiles sit below it, so the five tiles fill the grid with no
            // empty cell.
            mGridLayout.setColumnCount(2);
            mGridLayout.setRowCount(3);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.columnSpec = GridLayout.spec(0, 2);
            lp.rowSpec = GridLayout.spec(0, 1);
            lp.width = fullWidth;
            lp.height = height;
            lp.topMargin = 32;
            lp.setGravity(Gravity.FILL_HORIZONTAL);
            mTempRechargeContainer.setLayoutParams(lp);

            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams();
            lp1.columnSpec = GridLayout.spec(0, 1);
            lp1.rowSpec = GridLayout.spec(1, 1);
            lp1.width = halfWidth;
            lp1.height = height;
            lp1.topMargin = 32;
            lp1.rightMargin = 32;
            mRechargeContainer.setLayoutParams(lp1);

            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams();
            lp2.columnSpec = GridLayout.spec(1, 1);
            lp2.rowSpec = GridLayout.spec(1, 1);
            lp2.width = halfWidth;
            lp2.height = height;
            lp2.topMargin = 32;
            mApplyCardContainer.setLayoutParams(lp2);

            GridLayout.LayoutParams lp3 = new GridLayout.LayoutParams();
            lp3.columnSpec = GridLayout.spec(0, 1);
            lp3.rowSpec = GridLayout.spec(2, 1);
            lp3.width = halfWidth;
            lp3.height = height;
            lp3.topMargin = 32;
            lp3.rightMargin = 32;
            mSearchCarContainer.setLayoutParams(lp3);

            GridLayout.LayoutParams lp4 = new GridLayout.LayoutParams();
            lp4.columnSpec = GridLayout.spec(1, 1);
            lp4.rowSpec = GridLayout.spec(2, 1);
            lp4.width = halfWidth;
            lp4.height = height;
            lp4.topMargin = 32;
            mLockContainer.setLayoutParams(lp4);
        }
    }

    // Retry from the failed scene requests the lot list again, and its reply rebuilds the screen
    // as on the first load.
    @Override
    public void onUiSceneRetry() {
        mParkHandler.listParkingLots();
    }

    // Handles every successful reply by request id, casting the response to the type that id
    // carries. Most ids update shared state or open the next screen, and ids not listed are
    // ignored.
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 999:
                ListParkingLotsRestResponse parkingLotsRestResponse = (ListParkingLotsRestResponse) response;
                parkingLotDTOs = parkingLotsRestResponse.getResponse();
                // A non-empty list selects a lot. An empty or null list leads to the empty scene
                // below.
                if (CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                    parkingLotDTO = parkingLotDTOs.get(0);
                    // With a single lot there is nothing to choose, so the title loses its
                    // drawable and stops reacting to taps.
                    if (parkingLotDTOs.size() == 1) {
                        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        mTvTitle.setClickable(false);
                        mTvTitle.setEnabled(false);
                    } else {
                        // With several lots, the saved preference is tried. For lots with ids 5, 8
                        // and 12, a saved 8 selects the second lot, while a saved 3 or the default
                        // 0 leaves the first lot selected.
                        long id = Preferences.getLong(this, PREF_KEY_LOT_PREFERENCE, 0);
                        if (id != 0) {
                            Iterator<ParkingLotDTO> iterator = parkingLotDTOs.iterator();
                            while (iterator.hasNext()) {
                                ParkingLotDTO dto = iterator.next();
                                if (dto.getId().longValue() == id) {
                                    parkingLotDTO = dto;
                                    break;
                                }
                            }
                        }
                    }
                    // Recomputed on each reply, so the static mode follows the lot just chosen.
                    parkinglotMode = parkingLotDTO.getFlowMode() == null ? 0 : parkingLotDTO.getFlowMode().intValue();
                    mTvTitle.setText(parkingLotDTO.getName());
                    mTvTitle.setVisibility(View.VISIBLE);
                    // Fee, find-car and lock support each need the lot's flag to equal the SUPPORT
                    // code, and a null flag means not supported. Applying works the other way
                    // round: it is allowed unless flowMode equals the FORBIDDEN code, so a null
                    // flowMode allows it.
                    isSupportTempFee = parkingLotDTO.getTempfeeFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getTempfeeFlag().byteValue();
                    isSupportApplyCard = parkingLotDTO.getFlowMode() == null || !ParkingRequestFlowType.FORBIDDEN.getCode().equals(parkingLotDTO.getFlowMode());
                    isSearchCar = parkingLotDTO.getSearchCarFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getSearchCarFlag().byteValue();
                    isLockable = parkingLotDTO.getLockCarFlag() != null && ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getLockCarFlag().byteValue();
                    // Every lot setup asks whether this user has car verification requests at this
                    // lot. The reply, handled as 2010, shows or hides the vehicle icon.
                    mParkHandler.listParkingCarVerifications(parkingLotDTO.getId(), null, (byte) 1);
                    // Card types and the tip are loaded only for lots that allow applying. These
                    // are the only lots whose grid shows the apply tile and whose confirm dialog
                    // offers applying.
                    if (isSupportApplyCard) {
                        mParkHandler.listParkingCardRequestTypes(parkingLotDTO.getId());
                        mParkHandler.getParkingRequestCardConfig(parkingLotDTO.getId(), null);
                    }
                    // Re-runs onPrepareOptionsMenu so the apply-card record entry follows the new
                    // lot.
                    invalidateOptionsMenu();
                    // The grid is rebuilt only after all four flags are set, because initGrid
                    // chooses its layout from them.
                    initGrid();
                    // The info line depends on the lot's type. NONE hides it, CAR_NUM requests the
                    // car count (1008), and FREE_PLACE requests the free spaces (1009). A null
                    // type leaves the line as it was.
                    if (parkingLotDTO.getCurrentInfoType() != null) {
                        Byte currentInfoType = parkingLotDTO.getCurrentInfoType();
                        switch (ParkingCurrentInfoType.fromCode(currentInfoType)) {
                            case NONE:
                                mTvParkingCarNums.setVisibility(View.GONE);
                                break;
                            case CAR_NUM:
                                mParkHandler.getParkingCarNums(parkingLotDTO.getId());
                                break;
                            case FREE_PLACE:
                                mParkHandler.getFreeSpaceNum(parkingLotDTO.getId());
                                break;

                        }
                    }
                    // Success is set last, once the title and grid are ready.
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                } else {
                    // Without lots, the title falls back to the card recharge string with no
                    // drawable, and the empty scene covers the content.
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTvTitle.setText(R.string.title_parking_card_recharge);
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
                break;
            case 1005:
                //查询临时汽车信息,查出Fee不为null就收费
                GetParkingTempFeeRestResponse getParkingTempFeeRestResponse = (GetParkingTempFeeRestResponse) response;
                ParkingTempFeeDTO parkingTempFeeDTO = getParkingTempFeeRestResponse.getResponse();
                // A fee with a non-null price opens temporary payment, with the lot's temporary
                // discount values and the plate as the reply gives it. A null reply or a null
                // price shows the no-record alert instead.
                if (parkingTempFeeDTO != null && parkingTempFeeDTO.getPrice() != null) {
                    TempCardRechargeActivity.actionActivity(this, parkingLotDTO.getId(), parkingTempFeeDTO.getPlateNumber(), parkingLotDTO.getTempFeeDiscount(),parkingLotDTO.getTempFeeDiscountFlag());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                            .setMessage("查询无此车辆停车记录，请确认车牌号是否有误。")
                            .setPositiveButton("好的", null)
                            .create();
                    alertDialog.show();
                }
                break;
            case 1008:
                GetParkingCarNumsRestResponse carNumsRestResponse = (GetParkingCarNumsRestResponse) response;
                GetParkingCarNumsResponse getParkingCarNumsResponse = carNumsRestResponse.getResponse();
                // The count is shown only when it is present. A missing count leaves the line's
                // text and visibility unchanged.
                if (getParkingCarNumsResponse != null && getParkingCarNumsResponse.getCarNum() != null) {
                    mTvParkingCarNums.setText("当前在场车：" + getParkingCarNumsResponse.getCarNum() + "辆");
                    mTvParkingCarNums.setVisibility(View.VISIBLE);
                }
                break;
            case 1009:
                GetFreeSpaceNumRestResponse freeSpaceNumRestResponse = (GetFreeSpaceNumRestResponse) response;
                ParkingFreeSpaceNumDTO parkingFreeSpaceNumDTO = freeSpaceNumRestResponse.getResponse();
                // As with the car count, a null free space value leaves the line untouched.
                if (parkingFreeSpaceNumDTO != null && parkingFreeSpaceNumDTO.getFreeSpaceNum() != null) {
                    mTvParkingCarNums.setText("当前剩余车位：" + parkingFreeSpaceNumDTO.getFreeSpaceNum());
                    mTvParkingCarNums.setVisibility(View.VISIBLE);
                }
                break;
            case 1010:
                GetCarLocationRestResponse carLocationRestResponse = (GetCarLocationRestResponse) response;
                ParkingCarLocationDTO parkingCarLocationDTO = carLocationRestResponse.getResponse();
                // A non-null location is passed as JSON to the car finder. A null one shows the
                // not-found alert.
                if (parkingCarLocationDTO != null) {
                    String json = GsonHelper.toJson(parkingCarLocationDTO);
                    SearchCarActivity.actionActivity(this, json);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                            .setMessage("未查询到在场记录，请确认车牌是否有误")
                            .setPositiveButton(R.string.dialog_ok_button_text, null)
                            .create();
                    alertDialog.show();
                }
                break;
            case 1012:
                ListParkingCardRequestTypesRestResponse listParkingCardRequestTypesRestResponse = (ListParkingCardRequestTypesRestResponse) response;
                // Replaces the type list outright, possibly with null, which the CollectionUtils
                // checks on the apply paths treat as empty.
                mParkingCardRequestTypeDTOs = listParkingCardRequestTypesRestResponse.getResponse();
                break;
            case 2001:
                GetParkingRequestCardConfigRestResponse getParkingRequestCardConfigRestResponse = (GetParkingRequestCardConfigRestResponse) response;
                ParkingRequestCardConfigDTO mParkingRequestCardConfigDTO = getParkingRequestCardConfigRestResponse.getResponse();
                // The tip needs a config, a tip flag equal to SUPPORT and non-blank tip text.
                // Missing any of these resets the tip to empty, so a tip from an earlier lot does
                // not carry over.
                if (mParkingRequestCardConfigDTO != null && mParkingRequestCardConfigDTO.getCardTypeTip() != null
                        && mParkingRequestCardConfigDTO.getCardTypeTipFlag() != null
                        && mParkingRequestCardConfigDTO.getCardTypeTipFlag().byteValue() == ParkingConfigFlag.SUPPORT.getCode()
                        && !Utils.isNullString(mParkingRequestCardConfigDTO.getCardTypeTip())) {
                    mCardTypeTip = mParkingRequestCardConfigDTO.getCardTypeTip();
                } else {
                    mCardTypeTip = "";
                }
                // A non-empty request type list in the config also replaces
                // mParkingCardRequestTypeDTOs, possibly after the 1012 reply has already set it.
                if (mParkingRequestCardConfigDTO != null && CollectionUtils.isNotEmpty(mParkingRequestCardConfigDTO.getRequestTypes())) {
                    mParkingCardRequestTypeDTOs = mParkingRequestCardConfigDTO.getRequestTypes();
                }
                break;
            case 2003:
                //查询联系人姓名
                ListOrganizationContactsRestResponse listOrganizationContactsRestResponse = (ListOrganizationContactsRestResponse) response;
                ListOrganizationContactCommandResponse listContactCommandResponse = listOrganizationContactsRestResponse.getResponse();
                // Only the first contact's name is used, and only when it is not blank. Otherwise
                // username keeps the nickname or stays empty.
                if (listContactCommandResponse != null && CollectionUtils.isNotEmpty(listContactCommandResponse.getMembers())) {
                    List<OrganizationContactDTO> members = listContactCommandResponse.getMembers();
                    if (!Utils.isNullString(members.get(0).getContactName())) {
                        username = members.get(0).getContactName();
                    }
                }
                break;
            case 2010:
                ListParkingCarVerificationsRestResponse listParkingCarVerificationsRestResponse = (ListParkingCarVerificationsRestResponse) response;
                ListParkingCarVerificationsResponse resp = listParkingCarVerificationsRestResponse.getResponse();
                // The vehicle icon shows when the verification list has at least one request. A
                // later RefreshVehicleEvent can change it again.
                if (resp != null && CollectionUtils.isNotEmpty(resp.getRequests())) {
                    mIvRedirect.setVisibility(View.VISIBLE);
                } else {
                    mIvRedirect.setVisibility(View.GONE);
                }
                break;
            case 2011:
                //绑定车辆
                RequestCarVerificationRestResponse requestCarVerificationResponse = (RequestCarVerificationRestResponse) response;
                // The new verification is passed as JSON to the vehicle detail screen.
                ParkingCarVerificationDTO parkingCarVerificationDTO = requestCarVerificationResponse.getResponse();
                String json = GsonHelper.toJson(parkingCarVerificationDTO);
                VehicleDetailActivity.actionActivity(this, json);
                break;
            case 9998:
                //车牌锁车或解锁,不在场
                GetParkingCarLockInfoRestResponse getParkingCarLockInfoRestResponse = (GetParkingCarLockInfoRestResponse) response;
                ParkingCarLockInfoDTO parkingCarLockInfoDTO = getParkingCarLockInfoRestResponse.getResponse();
                // The command is read back to recover the plate the user asked about.
                GetParkingCarLockInfoCommand cmd = (GetParkingCarLockInfoCommand) request.getCommand();
                if (parkingCarLockInfoDTO != null) {
                    // A blank plate in the reply is filled from the command, so the JSON built
                    // next carries the queried plate.
                    if (Utils.isNullString(parkingCarLockInfoDTO.getPlateNumber())) {
                        parkingCarLockInfoDTO.setPlateNumber(cmd.getPlateNumber());
                    }
                    String jsonStr = GsonHelper.toJson(parkingCarLockInfoDTO);
                    // The verification flag decides the next step. UN_AUTHORIZED offers binding,
                    // AUDITING offers the audit details, and any other value opens the lock screen
                    // with the info as JSON.
                    if (parkingCarLockInfoDTO.getCarVerificationFlag().byteValue() == ParkingCarVerificationStatus.UN_AUTHORIZED.getCode()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                                .setMessage("该车牌号未认证，请先绑定车辆")
                                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Binding asks the server to verify the queried plate for
                                        // the current lot with username, using the
                                        // IGNORE_REPEAT_UN_AUTHORIZED type. Its reply, handled as
                                        // 2011, opens the vehicle detail screen.
                                        mParkHandler.requestCarVerification(parkingLotDTO.getId(), cmd.getPlateNumber(), username, null, ParkingCarVerificationType.IGNORE_REPEAT_UN_AUTHORIZED.getCode());
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create();
                        alertDialog.show();
                    } else if (parkingCarLockInfoDTO.getCarVerificationFlag().byteValue() == ParkingCarVerificationStatus.AUDITING.getCode()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                                .setMessage("该车牌号正在审核中，请先完成认证")
                                .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The details open through the app router only when the
                                        // reply carries a non-blank flow case URL. Otherwise the
                                        // button only closes the dialog.
                                        if(!Utils.isNullString(parkingCarLockInfoDTO.getFlowCaseUrl())){
                                            com.taltevo.android.router.Router.open(ParkActivity.this, parkingCarLockInfoDTO.getFlowCaseUrl());
                                        }
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create();
                        alertDialog.show();
                    } else {
                        // Any other verification state opens the lock screen with the lock info as
                        // JSON.
                        LockActivity.actionActivity(this, jsonStr);
                    }
                } else {
                    // A null lock info is reported as the car not being in the lot, so locking and
                    // unlocking cannot go ahead.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                            .setMessage("该车当前不在场，无法进行锁车/解锁操作")
                            .setPositiveButton(R.string.dialog_ok_button_text, null)
                            .create();
                    alertDialog.show();
                }
                break;
            case 9999:
                // The command holds the plate that was queried. It is used for the apply-card
                // offer when no card is found.
                GetParkingCardsCommand getParkingCardsCommand = (GetParkingCardsCommand) request.getCommand();
                GetParkingCardsRestResponse restResponse = (GetParkingCardsRestResponse) response;
                List<ParkingCardDTO> parkingCardDTOs = restResponse.getResponse();
                // The number of cards picks the path: none leads to the apply offer, one is
                // handled by its status, and several open the picker dialog.
                if (CollectionUtils.isNotEmpty(parkingCardDTOs)) {
                    if (parkingCardDTOs.size() == 1) {
                        ParkingCardDTO parkingCardDTO = parkingCardDTOs.get(0);
                        // A card with a null status opens nothing. NORMAL opens recharge with the
                        // lot's monthly discount and invoice settings, EXPIRED shows a notice to
                        // contact the management office, and SUPPORT_EXPIRED_RECHARGE opens
                        // renewal with the card's end time. Any other status falls through the
                        // switch with no action.
                        if (parkingCardDTO.getCardStatus() != null) {
                            Byte cardStatus = parkingCardDTO.getCardStatus();
                            switch (ParkingCardStatus.fromCode(cardStatus)) {
                                case NORMAL:
                                    String data = GsonHelper.toJson(parkingCardDTO);
                                    CardRechargeActivity.actionActivity(this, data,
                                        parkingLotDTO.getMonthlyDiscount(), parkingLotDTO.getMonthlyDiscountFlag(), parkingLotDTO.getInvoiceFlag());
                                    break;
                                case EXPIRED:
                                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                                        .setTitle(R.string.dialog_title_hint)
                                        .setMessage("该车月卡已过期，请联系管理处")
                                        .setNegativeButton(R.string.button_cancel, null)
                                        .create();
                                    alertDialog.show();
                                    break;
                                case SUPPORT_EXPIRED_RECHARGE:
                                    String json1 = GsonHelper.toJson(parkingCardDTO);
                                    CardRenewalActivity.actionActivity(this, json1,
                                            parkingLotDTO.getMonthlyDiscount(), parkingLotDTO.getMonthlyDiscountFlag(), parkingLotDTO.getInvoiceFlag(), parkingCardDTO.getEndTime());
                                    break;
                            }
                        }
                    } else {
                        // Several cards go to the picker dialog, where the user checks the cards
                        // to recharge.
                        showCardListDialog(parkingCardDTOs);
                    }
                } else {
                    // No card for this plate leads to the apply offer for the queried plate.
                    showConfirmDialog(getParkingCardsCommand.getPlateNumber());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK brings back a plateNumber extra. It is split into the
        // three fields the same way loadData does, and it is not saved to preferences here, only
        // on the next lookup.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //选择一辆车返回
                    String plateNumber = data.getStringExtra("plateNumber");
                    if (!Utils.isNullString(plateNumber)) {
                        mTvCarAreaPrefix.setText(plateNumber.substring(0, 1));
                        mTvCarAreaCode.setText(plateNumber.substring(1, 2));
                        mEtCarNo.setText(plateNumber.substring(2, plateNumber.length()));
                        // Moves the cursor after the restored number.
                        mEtCarNo.setSelection(mEtCarNo.getText().length());
                    }
                    break;
                default:
                    break;
            }

        }
        // The base class receives every result, whatever the code above did with it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the guarded registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    // Delivered on the main thread. A bind event shows the vehicle icon, and any other or null
    // event hides it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVehicleEvent(RefreshVehicleEvent event) {
        if (event != null && event.isBindVehicle) {
            mIvRedirect.setVisibility(View.VISIBLE);
        } else {
            mIvRedirect.setVisibility(View.GONE);
        }
    }
    // Receives the pick from the title's lot dialog and ignores the cancel item. The preference
    // must be saved before the list is requested again, because the 999 reply reads it when
    // choosing among several lots.
    private class ParkingLotChooseListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            if(item.id==BottomDialog.INDEX_CANCEL) {
                // 点击了取消，不做处理  
            }else{
                // Any other item puts its title on the title view, closes the dialog, saves the
                // lot as the preferred one and lists the lots again, which selects it.
                mTvTitle.setText(item.getTitle());
                mParkingLotDialog.dismiss();
                Preferences.saveLong(ParkActivity.this, PREF_KEY_LOT_PREFERENCE, item.id);
                mParkHandler.listParkingLots();
            }
        }
    }
}
