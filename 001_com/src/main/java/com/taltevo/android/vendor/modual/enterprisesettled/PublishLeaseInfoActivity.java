/*
 * Collects a lease listing from a form and sends it to the server, either as a new promotion or as
 * an edit of a listing passed in as JSON. The publish click validates the fields, then uploads the
 * cover image first and the banner images after it through UploadRequest, counting finished
 * uploads in coverImgCount and bannerImgCount. When the last upload returns, createLeasePromotion
 * or updateLeasePromotion sends a command built from the uploaded descriptors. The building, the
 * description and the attachment JSON come back from child screens through onActivityResult. On
 * success a local broadcast carries the saved listing, and the screen either opens its detail page
 * or returns the JSON to its caller.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.gallery.ImageLoader;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.CreateLeasePromotionRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.UpdateLeasePromotionRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.techpark.expansion.BuildingForRentAttachmentDTO;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.CreateLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.EntryCreateLeasePromotionRestResponse;
import com.taltevo.rest.techpark.expansion.EntryUpdateLeasePromotionRestResponse;
import com.taltevo.rest.techpark.expansion.LeaseIssuerType;
import com.taltevo.rest.techpark.expansion.LeasePromotionType;
import com.taltevo.rest.techpark.expansion.UpdateLeasePromotionCommand;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Implements the REST, upload and switch callbacks itself, so every request it starts reports back
 * to this instance, and the callbacks tell requests apart by their ids.
 */
public class PublishLeaseInfoActivity extends BaseFragmentActivity implements RestCallback, UploadRestCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * Extra keys that case 2 of onActivityResult reads from the detail editor's result.
     */
    private static final String KEY_EXTRA_DESC = "desc";
    private static final String KEY_COVER_ATTACHMENTS = "cover_attachments";
    private static final String KEY_BANNER_ATTACHMENTS = "banner_attachments";

    /**
     * Ids that onUploadComplete switches on; every banner upload shares one id, so banner uploads
     * are told apart only by the bannerImgCount counter.
     */
    private static final int UPLOAD_COVER_REQUEST_ID = 1004;
    private static final int UPLOAD_BANNER_REQUEST_ID = 1005;

    /**
     * Ids that onRestComplete switches on to choose between the create and the update handling.
     */
    private static final int CREATE_LEASE_PROMOTION_REQUEST_ID = 2004;
    private static final int UPDATE_LEASE_PROMOTION_REQUEST_ID = 2005;

    private final static String TAG = PublishLeaseInfoActivity.class.getSimpleName();

    private TextView mTvDoorNo;// 入驻楼栋
    private TextView mTvDetail;// 详细信息

    CleanableEditText mEtArea;// 招租面积
    CleanableEditText mEtOrientation;// 入驻朝向
    CleanableEditText mEtRentAmount;// 租金
    private SwitchCompat mSwitchEnterTimeFlag;// 最早入驻时间 switch
    CleanableEditText mEtContacts;// 联系人
    CleanableEditText mEtContactPhone;// 联系人电话
    SubmitButton mTvPublish;// 发布按钮

    /**
     * Null until a building is picked or loaded from the edit JSON; publishing stops with a toast
     * while either id is null.
     */
    Long mAddressId;
    Long mBuildingId;
    private String mBuildingName;

    /**
     * Form values copied from the views when publish is pressed; the command builders read these
     * fields, not the views.
     */
    String area;
    String orientation;
    String rentAmount;
    String contacts;
    String contactPhone;
    String desc;
    /**
     * JSON arrays of attachment descriptors. In edit mode onCreate builds them from the loaded
     * listing; otherwise they are set from the detail editor's result. Publish parses them into
     * coverAttachmentDTOs and bannerAttachmentDTOs.
     */
    String coverAttachments;
    String bannerAttachments;
    /**
     * Pending-upload counters: publish sets each one to its list size, and each finished upload
     * decrements its own counter; reaching zero starts the next stage.
     */
    int coverImgCount = 0;
    int bannerImgCount = 0;
    /**
     * These defaults only hold until onCreate overwrites all three flags from the intent extras;
     * mConsultFlag is used only to forward it to the detail screen after a create.
     */
    Byte mRentAmountFlag = TrueOrFalseFlag.TRUE.getCode();// 是否显示租金,1:是，0:否
    Byte mAreaSearchFlag = TrueOrFalseFlag.TRUE.getCode();// 面积搜索
    private Byte mConsultFlag = TrueOrFalseFlag.FALSE.getCode();// 租金面议,0:否, 1:是

    /**
     * Descriptors built from the upload responses (url and uri); these lists, not the local ones,
     * go into the command as poster and attachments. They are emptied before each publish and
     * after each return from the detail editor.
     */
    private List<BuildingForRentAttachmentDTO> mCoverAttachmentDescriptors = new ArrayList<>();
    private List<BuildingForRentAttachmentDTO> mBannerAttachmentDescriptors = new ArrayList<>();

    /**
     * Attachments parsed from the JSON strings at publish time; the contentUri of each is the
     * local file path that UploadRequest uploads.
     */
    List<AttachmentDTO> coverAttachmentDTOs = new ArrayList<>();
    List<AttachmentDTO> bannerAttachmentDTOs = new ArrayList<>();

    /**
     * isEdit picks update over create.
     */
    boolean isEdit;

    /**
     * Earliest enter time in epoch millis, set to local midnight of the picked day; 0 means no
     * date was chosen, which the picker's dismiss listener uses to switch the toggle back off.
     */
    private long endDate;

    /**
     * Gives the date picker its initial year, month and day; each picked date replaces it.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Local folder that receives the edit-mode images so they can be uploaded again; onCreate
     * creates it if it is missing.
     */
    private File mDir;
    private ImageLoader mCoverImageLoader;
    private ImageLoader mBannerImageLoader;

    /**
     * Opens the screen for a new listing; with no "json" extra, onCreate stays in create mode.
     */
    public static void actionActivity(Context context, Byte rentAmountFlag, Byte areaSearchFlag, Byte consultFlag) {
        Intent intent = new Intent(context, PublishLeaseInfoActivity.class);
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        intent.putExtra("consultFlag", consultFlag);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode with the listing as JSON. The context is cast to Activity, so
     * it must be one; the result comes back under request code 99 and carries the updated JSON
     * under "json". No consultFlag extra is passed here.
     */
    public static void actionActivity(Context context, Byte rentAmountFlag, Byte areaSearchFlag, String json) {
        Intent intent = new Intent(context, PublishLeaseInfoActivity.class);
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        intent.putExtra("json", json);
        ((Activity) context).startActivityForResult(intent, 99);
    }

    /**
     * Saves the image at urlPath as mDir/fileName.jpg on the app thread pool, keeping a waiting
     * dialog up until the job ends. The descriptor built in onCreate points its contentUri at this
     * same file, so a later publish uploads the saved copy.
     */
    private void saveOutImage(final ImageLoader imageLoader, final String urlPath, String fileName) {

        // This path must match, character for character, the contentUri that onCreate writes for
        // the same image, or the upload would read a file that was never written.
        final String outPath = mDir.getPath() + "/" + fileName + ".jpg";
        showWaitingDialog();
        ThreadPool.Job<Integer> j = new ThreadPool.Job<Integer>() {
            @Override
            public Integer run(ThreadPool.JobContext jc) {
                File cacheFile = new File(outPath);
                imageLoader.saveOut(urlPath, cacheFile.getAbsolutePath());
                return 1;
            }
        };

        FutureListener<Integer> l = new FutureListener<Integer>() {
            @Override
            public void onFutureDone(Future<Integer> future) {
                // Runs once the save job has finished and closes the dialog opened before the job
                // was submitted.
                hideProgressDialog();
            }
        };
        TaltevoApp.getThreadPool().submit(j, l, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_lease_info);
        File storage = Environment.getExternalStorageDirectory();
        String path = storage.getAbsolutePath() + "/taltevo/Android_Chuneng//pic/";
        mDir = new File(path);
        // mkdirs also creates missing parent folders; its result is not checked.
        if (!mDir.exists()) {
            mDir.mkdirs();
        }

        Intent intent = getIntent();
        // getSerializableExtra returns null for an extra that was not put on the intent.
        mRentAmountFlag = (Byte) intent.getSerializableExtra("rentAmountFlag");
        mAreaSearchFlag = (Byte) intent.getSerializableExtra("areaSearchFlag");
        mConsultFlag = (Byte) intent.getSerializableExtra("consultFlag");

        mTvDoorNo = (TextView) findViewById(R.id.tv_door_no);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);

        mEtArea = (CleanableEditText) findViewById(R.id.et_area);
        mEtOrientation = (CleanableEditText) findViewById(R.id.et_orientation);
        mEtRentAmount = (CleanableEditText) findViewById(R.id.et_rent_amount);
        mSwitchEnterTimeFlag = (SwitchCompat) findViewById(R.id.switch_enter_time_flag);
        mEtContacts = (CleanableEditText) findViewById(R.id.et_contacts);
        mEtContactPhone = (CleanableEditText) findViewById(R.id.et_contact_phone);
        mTvPublish = (SubmitButton) findViewById(R.id.tv_publish);

        View scrollView = findViewById(R.id.container);
        autoScrollView(scrollView, mEtContactPhone);

        // With rent display off, the rent row and its divider are hidden; publish then skips the
        // rent checks and the command leaves the rent amount unset.
        if (mRentAmountFlag == TrueOrFalseFlag.FALSE.getCode()) {
            findViewById(R.id.divider).setVisibility(View.GONE);
            findViewById(R.id.rent_amount_container).setVisibility(View.GONE);
        }

        // A searchable area accepts only decimal numbers and must be above 0 at publish; otherwise
        // the area is free text and only checked for being non-empty.
        if (mAreaSearchFlag == TrueOrFalseFlag.TRUE.getCode()) {
            mEtArea.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            mEtArea.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Caps the orientation field at 16 units through ValidatorUtil, which shows the given text
        // when the cap is hit.
        ValidatorUtil.lengthFilter(this, mEtOrientation, 16, "最多输入8个汉字");
        mEtOrientation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Strips line breaks so the orientation stays on one line. setText fires this
                // watcher again, but the second pass finds no newline and stops; the cursor is
                // moved to the end.
                String orientationStr = s.toString();

                if (orientationStr.contains("\n")) {
                    orientationStr = orientationStr.replaceAll("\n", "");
                    mEtOrientation.setText(orientationStr);
                    mEtOrientation.setSelection(orientationStr.length());
                }
            }
        });

        mTvDoorNo.setOnClickListener(mMildClickListener);
        mTvDetail.setOnClickListener(mMildClickListener);
        mTvPublish.setOnClickListener(mMildClickListener);
        // Attached after the views are found; in edit mode it is detached while the saved state is
        // restored, so that restoring a checked state does not open the date picker.
        mSwitchEnterTimeFlag.setOnCheckedChangeListener(this);

        // The contact fields start as the user's nickname and account; edit mode overwrites them
        // with the listing's values.
        contactPhone = LocalPreferences.getAccount(this);
        mEtContacts.setText(UserCacheSupport.get(PublishLeaseInfoActivity.this).getNickName());
        mEtContactPhone.setText(LocalPreferences.getAccount(this));

        // The presence of a "json" extra alone selects edit mode.
        if (intent.hasExtra("json")) {
            isEdit = true;
            setTitle("修改招租");
            String json = intent.getStringExtra("json");
            buildingForRentDTO = GsonHelper.fromJson(json, BuildingForRentDTO.class);
            area = buildingForRentDTO.getRentAreas();
            orientation = buildingForRentDTO.getOrientation();
            rentAmount = String.valueOf(buildingForRentDTO.getRentAmount());
            contacts = buildingForRentDTO.getContacts();
            contactPhone = buildingForRentDTO.getContactPhone();
            desc = buildingForRentDTO.getDescription();
            if (!TextUtils.isEmpty(desc)) {
                mTvDetail.setText("已编辑");
            }
            // The enter time is copied only when the listing has one; otherwise endDate stays 0.
            if (null != buildingForRentDTO.getEnterTime())
                endDate = buildingForRentDTO.getEnterTime().getTime();

            mRentPosition = buildingForRentDTO.getRentPosition();
            mBuildingId = buildingForRentDTO.getBuildingId();
            mAddressId = buildingForRentDTO.getAddressId();
            mBuildingName = buildingForRentDTO.getBuildingName();

            mTvDoorNo.setText(buildingForRentDTO.getApartmentName());

            if (!TextUtils.isEmpty(area))
                mEtArea.setText(area);
            mEtOrientation.setText(orientation);
            mEtRentAmount.setText(rentAmount);
            // The listener is removed around setChecked so restoring a checked flag does not show
            // the date picker, and it is then put back.
            mSwitchEnterTimeFlag.setOnCheckedChangeListener(null);
            mSwitchEnterTimeFlag.setChecked(buildingForRentDTO.getEnterTimeFlag() == TrueOrFalseFlag.TRUE.getCode() ? true : false);
            mSwitchEnterTimeFlag.setOnCheckedChangeListener(this);
            mEtContacts.setText(contacts);
            mEtContactPhone.setText(contactPhone);

            // The poster URL becomes a single cover descriptor whose contentUri is the file that
            // saveOutImage writes, so publishing uploads it again as the cover.
            if (!TextUtils.isEmpty(buildingForRentDTO.getPosterUrl())) {
                mCoverImageLoader = new ImageLoader(this, 1);
                // The name is an MD5 of the URL written in base 36, so a URL always maps to the
                // same file name under mDir.
                Md5FileNameGenerator mFileNameGenerator = new Md5FileNameGenerator();
                String filename = mFileNameGenerator.generate(buildingForRentDTO.getPosterUrl());

                // generate attachments
                List<BuildingForRentAttachmentDTO> attachments = new ArrayList<BuildingForRentAttachmentDTO>();
                BuildingForRentAttachmentDTO dto = new BuildingForRentAttachmentDTO();
                dto.setContentUrl(buildingForRentDTO.getPosterUrl());
                dto.setContentUri(mDir.getPath() + "/" + filename + ".jpg");
                attachments.add(dto);
                coverAttachments = GsonHelper.toJson(attachments);
                saveOutImage(mCoverImageLoader, buildingForRentDTO.getPosterUrl(), filename);
            }

            // Each banner attachment is handled like the poster, with one loader sized to the
            // number of attachments and one save job per image.
            if (CollectionUtils.isNotEmpty(buildingForRentDTO.getAttachments())) {

                int count = buildingForRentDTO.getAttachments().size();
                List<BuildingForRentAttachmentDTO> attachments = new ArrayList<BuildingForRentAttachmentDTO>(count);
                mBannerImageLoader = new ImageLoader(this, count);
                Md5FileNameGenerator mFileNameGenerator = new Md5FileNameGenerator();
                String filename = null;
                for (BuildingForRentAttachmentDTO dto : buildingForRentDTO.getAttachments()) {

                    filename = mFileNameGenerator.generate(dto.getContentUrl());
                    BuildingForRentAttachmentDTO descriptor = new BuildingForRentAttachmentDTO();
                    descriptor.setContentUrl(dto.getContentUrl());
                    descriptor.setContentUri(mDir.getPath() + "/" + filename + ".jpg");
                    attachments.add(descriptor);
                    saveOutImage(mBannerImageLoader, dto.getContentUrl(), filename);
                }
                // Only the URL and the local path are kept in the rebuilt descriptors; other
                // fields of the loaded attachments are dropped.
                bannerAttachments = GsonHelper.toJson(attachments);
            }
        } else {
            isEdit = false;
        }

        // This watcher is added only when the area is numeric; free-text areas are not trimmed to
        // two decimals.
        if (mAreaSearchFlag == TrueOrFalseFlag.TRUE.getCode()) {
            // 限制只能输入面积只能输入2位小数
            mEtArea.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps at most two digits after the point. For "12.345": indexOf(".") is 2
                    // and 6 - 1 - 2 = 3 > 2, so the text becomes subSequence(0, 5) = "12.34". The
                    // setText call runs this watcher again, and that pass passes the check.
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            mEtArea.setText(s);
                            mEtArea.setSelection(s.length());
                        }
                    }

                    // A lone "." becomes "0." with the cursor after the point.
                    if (".".equals(s.toString().trim())) {
                        s = "0" + s;
                        mEtArea.setText(s);
                        mEtArea.setSelection(2);
                    }

                    // A leading zero must be followed by a point: "05" is cut back to "0", while
                    // "0.5" is left alone.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mEtArea.setText(s.subSequence(0, 1));
                            mEtArea.setSelection(1);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // 限制只能输入租金只能输入2位小数
        mEtRentAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same two-decimal rule as the area watcher: "99.999" becomes "99.99".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtRentAmount.setText(s);
                        mEtRentAmount.setSelection(s.length());
                    }
                }

                // A lone "." in the rent field becomes "0.".
                if (".".equals(s.toString().trim())) {
                    s = "0" + s;
                    mEtRentAmount.setText(s);
                    mEtRentAmount.setSelection(2);
                }

                // A leading zero that is not followed by a point is cut back to "0", so "07"
                // becomes "0".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtRentAmount.setText(s.subSequence(0, 1));
                        mEtRentAmount.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 当键盘弹出隐藏的时候会 调用此方法。
     */
    private void autoScrollView(final View root, final View scrollToView) {

        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                final int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于150，则键盘显示
                if (rootInvisibleHeight > 150) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                    scrollToView.getLocationInWindow(location);

                    //计算root滚动高度
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    scrollToPosition += scrollHeight;
                } else {
                    //键盘隐藏
                    scrollToPosition = 0;
                }
                root.scrollTo(0, scrollToPosition);
            }
        });
    }

    /**
     * The scroll offset built up across layout passes by autoScrollView; 0 means not scrolled.
     */
    private int scrollToPosition = 0;

    /**
     * The listing being edited, parsed in onCreate; it stays null in create mode, and
     * updateLeasePromotion reads its id.
     */
    private BuildingForRentDTO buildingForRentDTO;

    /**
     * Handles clicks on the detail, building and publish views, telling them apart by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_detail:
                    // 详细信息
                    LeaseDetailEditorActivity.actionActivity(PublishLeaseInfoActivity.this, desc, coverAttachments, bannerAttachments);
                    break;
                case R.id.tv_door_no:
                    // 入驻楼栋/门牌号
                    ChooseBuildingActivity.actionActivity(PublishLeaseInfoActivity.this);
                    break;
                case R.id.tv_publish:
                    // All fields but the phone are trimmed before validation.
                    area = mEtArea.getText().toString().trim(); // 招租面积
                    orientation = mEtOrientation.getText().toString().trim(); //朝向
                    rentAmount = mEtRentAmount.getText().toString().trim(); // 租金
                    contacts = mEtContacts.getText().toString().trim(); // 联系人
                    contactPhone = mEtContactPhone.getText().toString(); // 联系电话

                    // Checks run in a fixed order; the first failure shows a toast and returns,
                    // leaving the button and the upload lists as they were.
                    if (null == mBuildingId) {
                        ToastManager.show(PublishLeaseInfoActivity.this, "招租楼栋不可为空");
                        return;
                    }

                    if (null == mAddressId) {
                        ToastManager.show(PublishLeaseInfoActivity.this, "招租楼栋门牌不可为空");
                        return;
                    }

                    // 面积非空校验
                    if (Utils.isNullString(area)) {
                        ToastManager.show(PublishLeaseInfoActivity.this, "招租面积不可为空");
                        return;
                    }

                    if (mAreaSearchFlag == TrueOrFalseFlag.TRUE.getCode()) {
                        // The input type limits the text to a decimal, and the empty case was
                        // rejected above, so this parses; "0" or "0.00" gives 0 and is refused.
                        double minArea = Double.parseDouble(area);
                        if (minArea <= 0) {
                            ToastManager.show(PublishLeaseInfoActivity.this, "招租面积应大于0");
                            return;
                        }
                    }

                    // 朝向非空校验
                    if (Utils.isNullString(orientation)) {
                        ToastManager.show(PublishLeaseInfoActivity.this, "朝向不可为空");
                        return;
                    }

                    // Rent is checked only when it is shown; it must parse to a value above 0, so
                    // "0.00" is refused.
                    if (mRentAmountFlag == TrueOrFalseFlag.TRUE.getCode()) {
                        // 租金非空校验
                        if (Utils.isNullString(rentAmount)) {
                            ToastManager.show(PublishLeaseInfoActivity.this, "租金不可为空");
                            return;
                        }

                        //租金应大于0
                        double minRentAmount = Double.parseDouble(rentAmount);
                        if (minRentAmount <= 0) {
                            ToastManager.show(PublishLeaseInfoActivity.this, "租金应大于0");
                            return;
                        }
                    }

                    // 详细信息 非空校验
                    if (Utils.isNullString(desc)) {
                        ToastManager.show(PublishLeaseInfoActivity.this, "详细信息不可为空");
                        return;
                    }

                    // 联系人
                    if (Utils.isNullString(contacts)) {
                        ToastManager.show(PublishLeaseInfoActivity.this, "联系人不可为空");
                        return;
                    }

                    // 联系电话
                    if (Utils.isNullString(contactPhone)) {
                        ToastManager.show(PublishLeaseInfoActivity.this, "联系电话不可为空");
                        return;
                    }

                    // 手机号码格式
                    if (!ValidatorUtil.isPhoneNumber(contactPhone)) {
                        ToastManager.show(PublishLeaseInfoActivity.this, R.string.toast_sign_in_correct_phone);
                        return;
                    }

                    // The cover JSON is parsed afresh and coverImgCount is set to its size; more
                    // than one cover is refused before any upload starts.
                    if (!TextUtils.isEmpty(coverAttachments)) {
                        coverAttachmentDTOs = new Gson().fromJson(coverAttachments,
                                new TypeToken<List<AttachmentDTO>>() {
                                }.getType());
                        coverImgCount = coverAttachmentDTOs.size();

                        if (coverImgCount > 1) {
                            ToastManager.show(PublishLeaseInfoActivity.this, "封面图最多1张");
                            return;
                        }
                    }

                    // Up to 9 banners are accepted, and bannerImgCount is set to how many must be
                    // uploaded.
                    if (!TextUtils.isEmpty(bannerAttachments)) {
                        bannerAttachmentDTOs = new Gson().fromJson(bannerAttachments,
                                new TypeToken<List<AttachmentDTO>>() {
                                }.getType());
                        bannerImgCount = bannerAttachmentDTOs.size();
                        if (bannerImgCount > 9) {
                            ToastManager.show(PublishLeaseInfoActivity.this, "轮播图片最多9张");
                            return;
                        }
                    }

                    // Results of an earlier attempt are dropped, so each publish starts from
                    // empty lists.
                    mCoverAttachmentDescriptors.clear();
                    mBannerAttachmentDescriptors.clear();

                    mTvPublish.updateState(1);

                    // With no images at all, the command is sent at once with a null poster and an
                    // empty attachment list.
                    if (CollectionUtils.isEmpty(coverAttachmentDTOs) && CollectionUtils.isEmpty(bannerAttachmentDTOs)) {

                        if (!isEdit) {
                            createLeasePromotion();
                        } else {
                            updateLeasePromotion();
                        }

                    } else {
                        // The cover is uploaded first; the banner uploads start from
                        // onUploadComplete once the cover counter reaches 0, so the poster
                        // descriptor is always in place before the command is built.
                        if (CollectionUtils.isNotEmpty(coverAttachmentDTOs)) {
                            showProgress(getString(R.string.uploading));
                            UploadRequest request = new UploadRequest(PublishLeaseInfoActivity.this, coverAttachmentDTOs.get(0).getContentUri(), PublishLeaseInfoActivity.this);
                            request.setNeedCompress(true);
                            request.setId(UPLOAD_COVER_REQUEST_ID);
                            request.call();

                        } else {
                            if (CollectionUtils.isNotEmpty(bannerAttachmentDTOs)) {
                                showProgress(getString(R.string.uploading));
                                // With no cover, every banner upload starts at once; the last one
                                // to finish sends the command, and descriptors are appended in the
                                // order the callbacks arrive.
                                for (AttachmentDTO dto : bannerAttachmentDTOs) {
                                    UploadRequest request = new UploadRequest(PublishLeaseInfoActivity.this, dto.getContentUri(), PublishLeaseInfoActivity.this);
                                    request.setNeedCompress(true);
                                    request.setId(UPLOAD_BANNER_REQUEST_ID);
                                    request.call();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 发布招租
     */
    final void createLeasePromotion() {
        CreateLeasePromotionCommand cmd = new CreateLeasePromotionCommand();
        // 正常的租
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setBuildingId(mBuildingId);
        cmd.setBuildingName(mBuildingName);
        cmd.setRentType(LeasePromotionType.ORDINARY.getCode());
        cmd.setPosterUri(CollectionUtils.isEmpty(mCoverAttachmentDescriptors) ? null : mCoverAttachmentDescriptors.get(0).getContentUri());
        cmd.setRentAreas(area);
        cmd.setContacts(contacts);
        cmd.setContactPhone(contactPhone);
        cmd.setDescription(desc);
        // The enter time is sent only while the switch is on; the flag below records the same
        // choice as a TRUE or FALSE code.
        if (mSwitchEnterTimeFlag.isChecked())
            cmd.setEnterTime(endDate);
        cmd.setEnterTimeFlag(mSwitchEnterTimeFlag.isChecked() ? TrueOrFalseFlag.TRUE.getCode() : TrueOrFalseFlag.FALSE.getCode());
        cmd.setAddressId(mAddressId);
        cmd.setOrientation(orientation);
        // Reached only when rent is shown, where validation already proved the text parses to a
        // value above 0, for example "1200.50".
        if (mRentAmountFlag == TrueOrFalseFlag.TRUE.getCode())
            cmd.setRentAmount(new BigDecimal(rentAmount));
        cmd.setIssuerType(LeaseIssuerType.NORMAL_USER.getCode());
        cmd.setAttachments(mBannerAttachmentDescriptors);
        CreateLeasePromotionRequest request = new CreateLeasePromotionRequest(this, cmd);
        request.setId(CREATE_LEASE_PROMOTION_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 修改招租
     */
    final void updateLeasePromotion() {
        UpdateLeasePromotionCommand cmd = new UpdateLeasePromotionCommand();
        cmd.setId(buildingForRentDTO.getId());
        cmd.setBuildingId(mBuildingId);
        cmd.setBuildingName(mBuildingName);
        cmd.setPosterUri(CollectionUtils.isEmpty(mCoverAttachmentDescriptors) ? null : mCoverAttachmentDescriptors.get(0).getContentUri());
        cmd.setRentAreas(area);
        cmd.setContacts(contacts);
        cmd.setContactPhone(contactPhone);
        cmd.setDescription(desc);
        if (mSwitchEnterTimeFlag.isChecked())
            cmd.setEnterTime(endDate);
        cmd.setEnterTimeFlag(mSwitchEnterTimeFlag.isChecked() ? TrueOrFalseFlag.TRUE.getCode() : TrueOrFalseFlag.FALSE.getCode());
        cmd.setAddressId(mAddressId);
        cmd.setOrientation(orientation);
        if (mRentAmountFlag == TrueOrFalseFlag.TRUE.getCode())
            cmd.setRentAmount(new BigDecimal(rentAmount));
        cmd.setAttachments(mBannerAttachmentDescriptors);
        UpdateLeasePromotionRequest request = new UpdateLeasePromotionRequest(this, cmd);
        request.setId(UPDATE_LEASE_PROMOTION_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Local broadcast carrying the saved listing's JSON and an isEdit flag, for screens that
        // keep a rent list in step.
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.sync_rent_list");
        switch (request.getId()) {
            case CREATE_LEASE_PROMOTION_REQUEST_ID:// 发布招租
                BuildingForRentDTO createBuildingForRentDTO = ((EntryCreateLeasePromotionRestResponse) response).getResponse();
                if (null == createBuildingForRentDTO)
                    return true;
                String createDtoStr = GsonHelper.toJson(createBuildingForRentDTO);
                intent.putExtra("json", createDtoStr);
                intent.putExtra("isEdit", false);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                // 发布招租成功，并且跳到详情页
                BuildingSpaceDetailActivity.actionActivity(this, createDtoStr, mRentAmountFlag, mAreaSearchFlag, mConsultFlag);
                finish();
                return true;
            case UPDATE_LEASE_PROMOTION_REQUEST_ID:// 修改招租
                BuildingForRentDTO updateBuildingForRentDTO = ((EntryUpdateLeasePromotionRestResponse) response).getResponse();
                if (null == updateBuildingForRentDTO)
                    return true;
                String updateDtoStr = GsonHelper.toJson(updateBuildingForRentDTO);
                intent.putExtra("json", updateDtoStr);
                intent.putExtra("isEdit", true);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                // The launching intent is reused as the result, so the caller gets back its
                // original extras with "json" replaced by the updated listing.
                Intent result = getIntent();
                result.putExtra("json", updateDtoStr);
                setResult(RESULT_OK, result);
                finish();
                return true;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        hideProgress();
        mTvPublish.updateState(1);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState requestState) {
        switch (requestState) {
            case RUNNING:
                mTvPublish.updateState(2);
                break;

            case DONE:
            case QUIT:
            case READY:
                mTvPublish.updateState(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The address picked on the chooser, with its building. Both ids are required for
            // publishing.
            case 1:// 选择楼栋/门牌
                // Both ids come from the chosen address; a known area size overwrites whatever
                // area was typed.
                String json = data.getStringExtra("address");
                AddressDTO addressDTO = GsonHelper.fromJson(json, AddressDTO.class);
                mBuildingId = addressDTO.getBuildingId();
                mAddressId = addressDTO.getId();
                mBuildingName = addressDTO.getBuildingName();

                mTvDoorNo.setText(addressDTO.getAddress());
                if (null != addressDTO.getAreaSize()) {
                    area = String.valueOf(addressDTO.getAreaSize());
                    mEtArea.setText(area);
                }
                break;

            case 2:// 详细信息编辑界面返回值
                // New description and attachment JSON replace the old values. The parsed lists are
                // emptied too, because publish parses only non-empty JSON; without this an emptied
                // cover or banner set would still upload the earlier images.
                desc = data.getStringExtra(KEY_EXTRA_DESC);
                coverAttachments = data.getStringExtra(KEY_COVER_ATTACHMENTS);
                bannerAttachments = data.getStringExtra(KEY_BANNER_ATTACHMENTS);
                mCoverAttachmentDescriptors.clear();
                mBannerAttachmentDescriptors.clear();
                coverAttachmentDTOs.clear();
                bannerAttachmentDTOs.clear();
                mTvDetail.setText("已编辑");
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {

        if (null == response) {
            hideProgress();
            return;
        }

        // Both values are kept; the command sends the uri of the cover as the poster and the
        // banner descriptors as they are.
        String url = response.getResponse().getUrl();
        String uri = response.getResponse().getUri();
        switch (request.getId()) {
            case UPLOAD_COVER_REQUEST_ID:
                BuildingForRentAttachmentDTO coverDescriptor = new BuildingForRentAttachmentDTO();
                coverDescriptor.setContentUrl(url);
                coverDescriptor.setContentUri(uri);
                mCoverAttachmentDescriptors.add(coverDescriptor);
                ELog.d("aaa", "coverImgCount:" + coverImgCount);
                // Example with one cover and three banners: the cover takes coverImgCount from 1
                // to 0 and starts three banner uploads, which take bannerImgCount from 3 through 2
                // and 1 to 0, and the third one sends the command.
                coverImgCount--;
                ELog.d("aaa", "coverImgCount:" + coverImgCount);
                if (coverImgCount == 0) {
                    if (CollectionUtils.isNotEmpty(bannerAttachmentDTOs)) {
                        showProgress(getString(R.string.uploading));
                        for (AttachmentDTO dto : bannerAttachmentDTOs) {
                            UploadRequest mUploadRequest = new UploadRequest(this, dto.getContentUri(), this);
                            mUploadRequest.setNeedCompress(true);
                            mUploadRequest.setId(UPLOAD_BANNER_REQUEST_ID);
                            mUploadRequest.call();
                        }
                    } else {
                        if (!isEdit) {
                            createLeasePromotion();
                        } else {
                            updateLeasePromotion();
                        }
                    }
                }

                break;

            case UPLOAD_BANNER_REQUEST_ID:
                BuildingForRentAttachmentDTO bannerDescriptor = new BuildingForRentAttachmentDTO();
                bannerDescriptor.setContentUri(uri);
                bannerDescriptor.setContentUrl(url);
                mBannerAttachmentDescriptors.add(bannerDescriptor);
                bannerImgCount--;
                ELog.d("aaa", "bannerImgCount:" + bannerImgCount);
                // Reached by the last banner, whether the banners were started from the publish
                // click or after the cover.
                if (bannerImgCount == 0) {
                    if (!isEdit) {
                        createLeasePromotion();
                    } else {
                        updateLeasePromotion();
                    }
                }
                break;
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String response) {
        mTvPublish.updateState(1);
        hideProgress();
        ToastManager.show(PublishLeaseInfoActivity.this, R.string.upload_failed);
    }

    /**
     * Created on first use and then reused, so the same date listener and dismiss listener stay
     * attached.
     */
    private DatePickerDialog datePickerDialog;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) return;
        if (null == datePickerDialog) {
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Ignores the callback unless the picker is on screen.
                    if (!view.isShown()) {
                        return;
                    }

                    // Builds local midnight of the picked day; monthOfYear is 0-based, as
                    // Calendar.MONTH expects, and the time fields are zeroed so endDate marks the
                    // start of the day.
                    calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    endDate = calendar.getTimeInMillis();
                }
            };

            // The first opening starts from today, since calendar was built at construction; the
            // dialog is kept afterwards, so later openings show its own current date.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
            datePickerDialog = new DatePickerDialog(PublishLeaseInfoActivity.this, dateSetListener, year, month, day);
            datePickerDialog.setCanceledOnTouchOutside(false);
            // Closing without a picked date switches the enter time back off.
            datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog while endDate is still 0 unchecks the switch; in edit
                    // mode a saved enter time makes endDate non-zero, so the switch stays on.
                    if (endDate == 0) {
                        mSwitchEnterTimeFlag.setChecked(false);
                    }
                }
            });
        }
        datePickerDialog.show();
    }

    private String mRentPosition;

    /**
     * Maps an image URL to a file name that stays the same for the same URL: the MD5 of the
     * string's default-charset bytes, read as a non-negative BigInteger and written in base 36.
     */
    public class Md5FileNameGenerator {
        private static final String HASH_ALGORITHM = "MD5";
        /**
         * 36 digits cover 0 to 9 and a to z, so the name holds only digits and lowercase letters.
         */
        private static final int RADIX = 10 + 26;

        public String generate(String imageUri) {
            byte[] md5 = getMD5(imageUri.getBytes());
            // BigInteger reads the bytes as two's complement, so a digest with its top bit set
            // would be negative; abs drops the sign, so the name never starts with "-".
            BigInteger bi = new BigInteger(md5).abs();
            return bi.toString(RADIX);
        }

        /**
         * Returns the 16-byte MD5 digest of the given bytes, or null if MessageDigest has no MD5.
         */
        private byte[] getMD5(byte[] data) {
            byte[] hash = null;
            try {
                MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
                digest.update(data);
                hash = digest.digest();
            } catch (NoSuchAlgorithmException e) {
            }
            return hash;
        }
    }
}
