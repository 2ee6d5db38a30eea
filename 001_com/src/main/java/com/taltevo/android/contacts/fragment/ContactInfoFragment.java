/*
 * Shows one contact's profile screen. It reads the launch arguments, loads the contact from the
 * server, fills the card, and offers actions on the phone, email, avatar and message button, plus
 * an edit menu item shown only to admins. Loading uses one of two requests: by detail id, or by
 * user id plus organization id. Both answer in the shared onRestComplete, which hands the result
 * to parseRelevantContactInfo; that method caches the fields and shows or hides each row. A
 * separate admin check runs alongside, and it shares the edit item's visibility rule with
 * onCreateOptionsMenu so the order in which they finish does not matter. The phone actions pass
 * through a bottom dialog, a contacts-permission check and a device-contacts lookup before opening
 * the system contacts app, and the results come back through onActivityResult.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.activity.ContactEditActivity;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetContactInfoByUserIdRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.view.DepartmentView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.nirvana.base.BaseFragment;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the RestCallback for both contact-load requests, as the Progress callback for reconnect
 * and retry, and as the listener for the contacts permission request.
 */
public class ContactInfoFragment extends BaseFragment implements RestCallback, Progress.Callback
        , PermissionUtils.PermissionListener {

    private static final String TAG = ContactInfoFragment.class.getSimpleName();

    /**
     * Ids set on the two contact-load requests so the shared onRestComplete knows which response
     * class to cast to; any other id makes it return false.
     */
    private static final int REST_GET_RELEVANT_CONTACT_INFO = 1;
    private static final int REST_GET_GROUP_USER_INFO = 2;

    /**
     * Request codes for startActivityForResult, each matched by one case in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_TO_NEW_CONTACT = 1;
    private static final int REQUEST_CODE_ADD_TO_EXIST_CONTACT = 2;
    private static final int REQUEST_CODE_EDIT_CONTACT_PHONE = 3;
    private static final int REQUEST_CODE_EDIT_CONTACT_INFO = 4;

    private View mView;
    private FrameLayout mContainer;
    private ScrollView mSvContainer;
    private CardView mCvContactInfo;
    private RelativeLayout mRlContactInfo;

    private LinearLayout mLlCompany;
    private TextView mTvCompany;
    private CircleImageView mCivHeader;
    private TextView mTvName;
    private TextView mTvEnglishName;
    private TextView mTvJobPosition;
    private TextView mTvPrivateProtected;
    private LinearLayout mLlMoreInfo;
    private LinearLayout mLlPhone;
    private TextView mTvPhone;
    private LinearLayout mLlEmail;
    private TextView mTvEmail;
    private TextView mTvIsSign;
    private LinearLayout mLlDepartment;
    private LinearLayout mLlDepartmentContainer;
    private View mDivider0;
    private View mDivider1;

    private TextView mTvSendMessage;
    private Progress mProgress;

    /**
     * The phone dialog and the add-contact dialog are built on first use and then reused, since
     * their items never change.
     */
    BottomDialog mHandlePhoneBottomDialog, mHandleContactBottomDialog;
    /**
     * Rebuilt on every call to showHandlePhoneBottomDialog because its hint text holds the display
     * name found by the latest lookup.
     */
    private BottomDialog mEditContactBottomDialog;

    /**
     * REQUIRE
     */
    private Long mDetailId;
    //show isRegistered, navigator to ConversationActivity
    Long mUserId;
    /**
     * Applied as a watermark over the card and the more-info block, only when it is non-empty.
     */
    private String mWaterMaskString;
    //是否点击条转
    private boolean mDepartmentClickable = true;
    //通讯录
    private static String KEY_DETAIL_ID = "detail_id";
    private static String KEY_ORGANIZATION_ID = "organization_id";
    private static String KEY_USER_ID = "user_id";
    private static String KEY_WATER_MASK = "water_mask";
    private static String KEY_DEPARTMENT_CLICKABLE = "key_department_clickable";
    /**
     * Set only when the argument key exists; when mDetailId is null and this is non-null, loading
     * switches to the by-user request.
     */
    private Long mOrganizationId;

    /**
     * RESPONSE
     */
    String mName;
    /**
     * These response fields are overwritten by each parseRelevantContactInfo call and read later
     * by the dial, copy and add-contact actions.
     */
    private Byte mGender;
    private String mEnglishName;
    String mJobPosition;
    String mCompany;
    String mPhoneNumber;
    private String mRegionCode;
    /**
     * Masked form of mPhoneNumber from hidePhoneNumber, shown on the card and in the
     * already-a-contact hint; the full number stays in mPhoneNumber.
     */
    private String mPhoneHideNumber;
    String mEmail;
    private List<OrganizationDTO> mDepartments;

    /**
     * displayName and contactId are filled only when parseContactInfoByPhoneNumber finds a device
     * contact, and the edit-contact dialog uses them.
     */
    private String displayName = "";
    int contactId = 0;
    /**
     * Kept because the admin check may finish after onCreateOptionsMenu, and its callback still
     * needs the edit item. mIsAdmin stays null until that check answers.
     */
    Menu menu;
    Byte mIsAdmin;//是否管理员
    /**
     * A positive value shows the private-protected label; null or zero hides it.
     */
    private Byte mVisibleFlag;

    /**
     * detailId is unboxed into the Bundle and must be non-null; a null userId is left out and reads
     * as 0 (not registered). The result returns to the given fragment under requestCode, and
     * departments are always clickable.
     */
    public static void newInstance(Fragment fragment, Long userId, Long detailId, String waterMarkString, int requestCode) {
        Bundle args = new Bundle();
        if (userId != null) {
            args.putLong(KEY_USER_ID, userId);
        }
        args.putLong(KEY_DETAIL_ID, detailId);
        args.putString(KEY_WATER_MASK, waterMarkString);
        args.putBoolean(KEY_DEPARTMENT_CLICKABLE, true);
        FragmentLaunch.launchForResult(fragment, ContactInfoFragment.class.getName(), args, requestCode);
    }

    /**
     * detailId is unboxed into the Bundle and must be non-null; a null userId is left out.
     */
    public static void newInstance(Context context, Long userId, Long detailId, String waterMarkString, boolean departmentClickable) {
        Bundle args = new Bundle();
        if (userId != null) {
            args.putLong(KEY_USER_ID, userId);
        }
        args.putLong(KEY_DETAIL_ID, detailId);
        args.putString(KEY_WATER_MASK, waterMarkString);
        args.putBoolean(KEY_DEPARTMENT_CLICKABLE, departmentClickable);
        FragmentLaunch.launch(context, ContactInfoFragment.class.getName(), args);
    }

    /**
     * Both Longs are unboxed into the Bundle, so neither may be null. No detail id is stored, so
     * getRelevantContactInfo picks the by-user request. No clickable flag is stored either, so
     * parseArgument reads false and the department rows are not clickable.
     */
    public static void newInstanceByOrganizationUser(Context context, Long userId, Long organizationId, String waterMarkString) {
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putLong(KEY_ORGANIZATION_ID, organizationId);
        args.putString(KEY_WATER_MASK, waterMarkString);
        FragmentLaunch.launch(context, ContactInfoFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initialize runs here, so the arguments, views, listeners and first requests are all in
        // place before the view is returned.
        mView = inflater.inflate(R.layout.fragment_contact_info, null);
        initialize();
        return mView;
    }

    /**
     * Order matters: initViews must run before initListener and initData, because both use the
     * views, and getRelevantContactInfo calls mProgress.loading(), which needs the Progress object
     * from initViews.
     */
    private void initialize() {
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle args = getArguments();
        // Without arguments every field keeps its default: mUserId and mDetailId stay null and
        // departments stay clickable.
        if (args == null) {
            return;
        }
        if (args.containsKey(KEY_DETAIL_ID)) {
            mDetailId = args.getLong(KEY_DETAIL_ID);
        }
        mWaterMaskString = args.getString(KEY_WATER_MASK);
        // Bundle.getLong returns 0 when the key is absent, so with arguments present mUserId is
        // never null after this line; an omitted user id reads as 0, which the screen treats as
        // unregistered.
        mUserId = args.getLong(KEY_USER_ID);

        if (args.containsKey(KEY_ORGANIZATION_ID)) {
            mOrganizationId = args.getLong(KEY_ORGANIZATION_ID);
        }

        // An absent key reads as false, which overrides the field's default of true.
        mDepartmentClickable = args.getBoolean(KEY_DEPARTMENT_CLICKABLE);
    }

    private void initViews() {
        mContainer = (FrameLayout) mView.findViewById(R.id.container);
        mSvContainer = (ScrollView) mView.findViewById(R.id.sv_container);
        mCvContactInfo = (CardView) mView.findViewById(R.id.cv_contact_info);
        mRlContactInfo = (RelativeLayout) mView.findViewById(R.id.relative_contact_info);
        mLlCompany = (LinearLayout) mView.findViewById(R.id.linear_company);
        mTvCompany = (TextView) mView.findViewById(R.id.tv_company);
        mCivHeader = (CircleImageView) mView.findViewById(R.id.civ_header);
        mTvName = (TextView) mView.findViewById(R.id.tv_name);
        mTvEnglishName = (TextView) mView.findViewById(R.id.tv_english_name);
        mTvPrivateProtected = (TextView) mView.findViewById(R.id.tv_private_protected);
        mTvIsSign = (TextView) mView.findViewById(R.id.tv_issign);
        mTvJobPosition = (TextView) mView.findViewById(R.id.tv_job_position);
        mLlMoreInfo = (LinearLayout) mView.findViewById(R.id.linear_more_info);
        mLlPhone = (LinearLayout) mView.findViewById(R.id.linear_phone);
        mTvPhone = (TextView) mView.findViewById(R.id.tv_phone);
        mDivider0 = mView.findViewById(R.id.divider_0);
        mLlEmail = (LinearLayout) mView.findViewById(R.id.linear_email);
        mTvEmail = (TextView) mView.findViewById(R.id.tv_email);
        mDivider1 = mView.findViewById(R.id.divider_1);
        mLlDepartment = (LinearLayout) mView.findViewById(R.id.linear_department);
        mLlDepartmentContainer = (LinearLayout) mView.findViewById(R.id.linear_department_container);
        mTvSendMessage = (TextView) mView.findViewById(R.id.tv_send_message);
        // Progress gets this fragment as its callback and is attached to the outer container and
        // the scroll content, so its loading, error and empty states can take the content's place.
        mProgress = new Progress(getContext(), this);
        mProgress.attach(mContainer, mSvContainer);
    }

    private void initData() {
        getSupportActionBar().setTitle("个人信息");
        // The contact request and the admin check are both sent without waiting for each other, so
        // their responses may arrive in either order.
        getRelevantContactInfo();
        checkContactAdmin();
        // The not-registered label shows unless there is a positive user id; both null and the 0
        // read for a missing argument count as unregistered.
        if (mUserId == null) {
            mTvIsSign.setVisibility(View.VISIBLE);
        } else {
            if (mUserId > 0) {
                mTvIsSign.setVisibility(View.GONE);
            } else {
                mTvIsSign.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(mWaterMaskString)) {
            ContactHelper.setWaterMarkText(mWaterMaskString, mRlContactInfo);
            ContactHelper.setWaterMarkText(mWaterMaskString, mLlMoreInfo);
        }
    }

    private void initListener() {
        mLlPhone.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The listener reads mPhoneNumber at click time, so the cached dialog always acts
                // on the most recently loaded number.
                if (mHandlePhoneBottomDialog == null) {
                    ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<>();
                    bottomDialogItems.add(new BottomDialogItem(0, "拨号"));
                    bottomDialogItems.add(new BottomDialogItem(1, "复制"));
                    bottomDialogItems.add(new BottomDialogItem(2, "添加到手机通讯录"));
                    mHandlePhoneBottomDialog = new BottomDialog(getContext(), bottomDialogItems, new BottomDialog.OnBottomDialogClickListener() {
                        @Override
                        public void onClick(BottomDialogItem bottomDialogItem) {
                            switch (bottomDialogItem.getId()) {
                                case 0:
                                    DeviceUtils.call(getContext(), mPhoneNumber);
                                    break;
                                case 1:
                                    //noinspection deprecation
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(mPhoneNumber);
                                    ToastManager.show(getContext(), "已复制");
                                    break;
                                case 2:
                                    // The dialog is hidden first so that the next dialog or the
                                    // system permission prompt does not stack on top of it.
                                    mHandlePhoneBottomDialog.hide();
                                    if (PermissionUtils.hasPermissionForContacts(getContext())) {
                                        showHandlePhoneBottomDialog();
                                    } else {
                                        // Request code 1 matches the case in onPermissionGranted,
                                        // which resumes the flow through
                                        // showHandlePhoneBottomDialog once the user allows access.
                                        PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_CONTACTS, null, null, 1);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                mHandlePhoneBottomDialog.show();
            }
        });
        mLlEmail.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                //noinspection deprecation
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mEmail);
                ToastManager.show(getContext(), "已复制");
            }
        });

        mTvSendMessage.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only a positive user id opens a one-to-one chat. Null, or the 0 read for a
                // missing argument, shows the unregistered hint instead.
                if (mUserId == null) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.contacts_unregister_hint)
                            .setPositiveButton(R.string.contacts_i_know, null)
                            .create().show();
                } else {
                    if (mUserId > 0) {
                        ConversationActivity.actionConversation(getActivity(), ConversationActivity.TYPE_USER_CHAT, mUserId.longValue());
                    } else {
                        new AlertDialog.Builder(getContext())
                                .setMessage(R.string.contacts_unregister_hint)
                                .setPositiveButton(R.string.contacts_i_know, null)
                                .create().show();
                    }
                }
            }
        });
    }

    /**
     * Needs contacts permission, because it queries the device contacts. If the number already
     * belongs to a device contact, it offers to edit that contact. Otherwise it offers to create a
     * new contact or add the number to an existing one.
     */
    final void showHandlePhoneBottomDialog() {
        if (parseContactInfoByPhoneNumber(mPhoneNumber)) {
            ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<>();
            // The first item is styled as a hint and its id 0 does nothing when tapped. It reads
            // as the display name, the masked number in full-width parentheses, and the "already
            // your contact" text.
            bottomDialogItems.add(new BottomDialogItem(0, displayName + "（" + mPhoneHideNumber + "）已是你的联系人", BottomDialogItem.ItemStyle.STYLE_HINT));
            bottomDialogItems.add(new BottomDialogItem(1, "编辑当前联系人"));
            mEditContactBottomDialog = new BottomDialog(getContext(), bottomDialogItems, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem bottomDialogItem) {
                    switch (bottomDialogItem.getId()) {
                        case 0:
                            break;
                        case 1:
                            // Builds the contact content URI from the contactId set by the lookup
                            // just before. onActivityResult shows the edit toast for this request
                            // code whatever the result code is.
                            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                            Intent intent = new Intent(Intent.ACTION_EDIT);
                            intent.setDataAndType(uri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                            startActivityForResult(intent, REQUEST_CODE_EDIT_CONTACT_PHONE);
                            break;
                        default:
                            break;
                    }
                }
            });
            mEditContactBottomDialog.show();
        } else {
            // This branch runs when the lookup finds nothing, returns no row or throws.
            if (mHandleContactBottomDialog != null) {
                mHandleContactBottomDialog.show();
            } else {
                ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<>();
                bottomDialogItems.add(new BottomDialogItem(0, "创建新联系人"));
                bottomDialogItems.add(new BottomDialogItem(1, "添加到现有联系人"));
                mHandleContactBottomDialog = new BottomDialog(getContext(), bottomDialogItems, new BottomDialog.OnBottomDialogClickListener() {
                    @Override
                    public void onClick(BottomDialogItem bottomDialogItem) {
                        switch (bottomDialogItem.getId()) {
                            case 0:
                                //add to new contact
                                Intent newContactIntent = new Intent(Intent.ACTION_INSERT,
                                        Uri.withAppendedPath(
                                                Uri.parse("content://com.android.contacts"),
                                                "contacts"));
                                newContactIntent.setType("vnd.android.cursor.dir/person");
                                newContactIntent.setType("vnd.android.cursor.dir/contact");
                                newContactIntent.setType("vnd.android.cursor.dir/raw_contact");
                                // The new contact is prefilled with the cached name, company,
                                // email, job title and phone, and the phone is typed as mobile.
                                newContactIntent.putExtra(ContactsContract.Intents.Insert.NAME, mName);
                                newContactIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, mCompany);
                                newContactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, mEmail);
                                newContactIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, mJobPosition);
                                newContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mPhoneNumber);
                                newContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                // Without this extra the contacts app hands back no RESULT_OK
                                // after a save, and onActivityResult would show no toast.
                                newContactIntent.putExtra("finishActivityOnSaveCompleted", true);
                                startActivityForResult(newContactIntent, REQUEST_CODE_ADD_TO_NEW_CONTACT);
                                break;
                            case 1:
                                //add to contact
                                Intent existContactIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                                existContactIntent.setType("vnd.android.cursor.item/contact");
                                existContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mPhoneNumber);
                                existContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                existContactIntent.putExtra("finishActivityOnSaveCompleted", true);
                                startActivityForResult(existContactIntent, REQUEST_CODE_ADD_TO_EXIST_CONTACT);
                                break;
                            default:
                                break;
                        }
                    }
                });
                mHandleContactBottomDialog.show();
            }
        }
    }

    //通过电话号码查询联系人id、name
    private boolean parseContactInfoByPhoneNumber(String phoneNum) {
        // Appends the number to the PhoneLookup filter URI and reads only the first matching row:
        // "_id" into contactId and "display_name" into displayName. It returns false when there is
        // no cursor or no row, or when any exception is thrown and printed. The finally block
        // closes the cursor on every path, including the early true return.
        Cursor cursor = null;
        try {
            ContentResolver resolver = getActivity().getContentResolver();
            Uri uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon().appendPath(phoneNum).build();
            cursor = resolver.query(uri, null, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex("_id");
                contactId = cursor.getInt(nameIndex);
                int idIndex = cursor.getColumnIndex("display_name");
                displayName = cursor.getString(idIndex);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) cursor.close();
        }
        return false;
    }

    /**
     * Replaces characters 3 to 6 with four asterisks, so "13812345678" becomes "138****5678" and
     * the 8-character "12345678" becomes "123****8". Null input or anything shorter than 8 is
     * returned unchanged.
     */
    private String hidePhoneNumber(String phoneNumber) {
        if (phoneNumber != null && phoneNumber.length() >= 8) {
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
        }
        return phoneNumber;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The two add-contact requests toast only on RESULT_OK, which depends on the
            // finishActivityOnSaveCompleted extra set when they were launched.
            case REQUEST_CODE_ADD_TO_EXIST_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    ToastManager.show(getContext(), "添加成功");
                }
                break;
            case REQUEST_CODE_ADD_TO_NEW_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    ToastManager.show(getContext(), "添加成功");
                }
                break;
            case REQUEST_CODE_EDIT_CONTACT_PHONE:
                ToastManager.show(getContext(), "编辑成功");
                break;
            case REQUEST_CODE_EDIT_CONTACT_INFO:
                // RESULT_OK is set before the null check, so even an edit that returns no data
                // marks this screen as changed for whoever launched it for a result.
                getActivity().setResult(Activity.RESULT_OK);
                if (data == null) {
                    return;
                }
                // When the editor reports a deletion, the screen closes. Otherwise the contact is
                // reloaded and the card is refilled in place.
                boolean isDeleted = data.getBooleanExtra("is_delete", false);
                if (isDeleted) {
                    getActivity().finish();
                } else {
                    getRelevantContactInfo();
                }
                break;
            default:
                break;
        }
    }

    private void getRelevantContactInfo() {
        // The by-user request runs only when there is no detail id and an organization id is
        // present. In every other case the detail request is sent, even with a null detail id.
        if (mDetailId == null) {
            if (mOrganizationId != null) {
                getContactInfoByGroupUser();
                return;
            }
        }
        getRelevantContactInfo(mDetailId);
    }

    private void checkContactAdmin() {
        // Asks whether the current user is a contact admin for the current entity context. It has
        // its own callback, so the answer never reaches the shared onRestComplete. An error
        // returns false and leaves the edit item as it was.
        CheckContactAdminCommand command = new CheckContactAdminCommand();
        command.setOrganizationId(EntityHelper.getEntityContextId());
        CheckContactAdminRequest request = new CheckContactAdminRequest(getActivity(), command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                CheckContactAdminResponse checkContactAdminResponse = ((UserCheckContactAdminRestResponse) response).getResponse();
                if (checkContactAdminResponse == null) {
                    return true;
                }
                mIsAdmin = checkContactAdminResponse.getIsAdmin();
                // A missing flag is stored as 0, so the edit item stays hidden.
                if (mIsAdmin == null) {
                    mIsAdmin = (byte) 0;
                }
                // When the menu does not exist yet, onCreateOptionsMenu applies the stored
                // mIsAdmin once it runs.
                if (menu == null) {
                    return true;
                }
                if (mIsAdmin == null) {
                    menu.findItem(R.id.menu_action_edit).setVisible(false);
                } else if (mIsAdmin != 0) {
                    menu.findItem(R.id.menu_action_edit).setVisible(true);
                } else {
                    menu.findItem(R.id.menu_action_edit).setVisible(false);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        executeRequest(request.call());
    }

    private void getRelevantContactInfo(Long detailId) {
        // The Progress loading state is shown before sending. The organization id comes from the
        // current entity context, not from the arguments.
        mProgress.loading();
        GetRelevantContactInfoCommand command = new GetRelevantContactInfoCommand();
        command.setDetailId(detailId);
        command.setOrganizationId(EntityHelper.getEntityContextId());
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(getContext(), command);
        request.setRestCallback(this);
        request.setId(REST_GET_RELEVANT_CONTACT_INFO);
        executeRequest(request.call());
    }

    private void getContactInfoByGroupUser() {
        GetContactInfoByUserIdCommand command = new GetContactInfoByUserIdCommand();
        // This path uses the user id and organization id passed at launch.
        command.setUserId(mUserId);
        command.setOrganizationId(mOrganizationId);
        GetContactInfoByUserIdRequest request = new GetContactInfoByUserIdRequest(getContext(), command);
        request.setRestCallback(this);
        request.setId(REST_GET_GROUP_USER_INFO);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both request ids carry a SceneContactV2DTO and share one parser; only the response
        // wrapper class differs.
        boolean success = true;
        switch (request.getId()) {
            case REST_GET_RELEVANT_CONTACT_INFO: {
                SceneContactV2DTO dto = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
                parseRelevantContactInfo(dto);
                break;
            }
            case REST_GET_GROUP_USER_INFO: {
                SceneContactV2DTO dto = ((UserGetContactInfoByUserIdRestResponse) response).getResponse();
                parseRelevantContactInfo(dto);
                break;
            }

            default:
                // An unknown request id reports false.
                success = false;
                break;
        }
        return success;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Switches Progress to its error state and returns false for every failed load.
        mProgress.error();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the QUIT state is handled, switching Progress to its network-blocked state; every
        // other state is ignored.
        switch (state) {
            case QUIT:
                mProgress.networkblocked();
                break;
            default:
                break;
        }
    }

    private void parseRelevantContactInfo(final SceneContactV2DTO dto) {
        // A null body counts as a successful but empty load. Otherwise the fields are cached first
        // and then each row is shown only when its value is non-empty.
        if (dto == null) {
            mProgress.loadingSuccessButEmpty();
            return;
        }
        mProgress.loadingSuccess();
        mName = dto.getContactName();
        mGender = dto.getGender();
        mEnglishName = dto.getContactEnglishName();
        // Joins the position names with commas and skips null entries and null names, so "Sales",
        // a null name and "Support" become "Sales,Support". If every entry is skipped the result
        // is empty and the row is hidden.
        List<OrganizationDTO> departments = dto.getJobPosition();
        if (null != departments && departments.size() > 0) {
            int size = departments.size();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                OrganizationDTO organizationDTO = departments.get(i);
                if (organizationDTO == null) {
                    continue;
                }
                if (organizationDTO.getName() == null) {
                    continue;
                }
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(organizationDTO.getName());
            }
            mJobPosition = buffer.toString();
        } else {
            mJobPosition = null;
        }
        mCompany = dto.getEnterpriseName();
        mPhoneNumber = dto.getContactToken();
        mRegionCode = dto.getRegionCode();
        // The mask is derived from the full number; dialing, copying and adding a contact all keep
        // using the unmasked mPhoneNumber.
        mPhoneHideNumber = hidePhoneNumber(mPhoneNumber);
        mEmail = dto.getEmail();
        mDepartments = dto.getDepartments();
        mVisibleFlag = dto.getVisibleFlag();

        mTvName.setText(mName);
        // Null, zero or negative values clear the icon, 1 shows the male icon and 2 the female
        // icon. Any other positive value leaves the current drawables as they are.
        if (mGender == null) {
            mTvName.setCompoundDrawables(null, null, null, null);
        } else if (mGender > 0) {
            if (mGender == 1) {
                //男
                Drawable ic_gender_male_drawable = getResources().getDrawable(R.drawable.ic_gender_male);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set to its minimum size or the icon would not appear.
                ic_gender_male_drawable.setBounds(0, 0, ic_gender_male_drawable.getMinimumWidth(), ic_gender_male_drawable.getMinimumHeight());
                mTvName.setCompoundDrawables(null, null, ic_gender_male_drawable, null);
            } else if (mGender == 2) {
                //女
                Drawable ic_gender_female_drawable = getResources().getDrawable(R.drawable.ic_gender_female);
                ic_gender_female_drawable.setBounds(0, 0, ic_gender_female_drawable.getMinimumWidth(), ic_gender_female_drawable.getMinimumHeight());
                mTvName.setCompoundDrawables(null, null, ic_gender_female_drawable, null);
            }
        } else {
            mTvName.setCompoundDrawables(null, null, null, null);
        }
        if (TextUtils.isEmpty(mEnglishName)) {
            mTvEnglishName.setVisibility(View.GONE);
        } else {
            mTvEnglishName.setText(mEnglishName);
            mTvEnglishName.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mJobPosition)) {
            mTvJobPosition.setVisibility(View.GONE);
        } else {
            mTvJobPosition.setText(mJobPosition);
            mTvJobPosition.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mCompany)) {
            mTvCompany.setVisibility(View.GONE);
        } else {
            mTvCompany.setText(mCompany);
            mTvCompany.setVisibility(View.VISIBLE);
        }
        if (mVisibleFlag == null) {
            mTvPrivateProtected.setVisibility(View.GONE);
        } else if (mVisibleFlag > 0) {
            mTvPrivateProtected.setVisibility(View.VISIBLE);
        } else {
            mTvPrivateProtected.setVisibility(View.GONE);
        }
        // The phone row and divider 0 are shown and hidden together; the same holds for the email
        // row and divider 1.
        if (TextUtils.isEmpty(mPhoneNumber)) {
            mLlPhone.setVisibility(View.GONE);
            mDivider0.setVisibility(View.GONE);
        } else {
            // The region code and a space come before the masked number unless Utils.isNullString
            // flags the region code, so "+86" and "13812345678" display as "+86 138****5678".
            mTvPhone.setText(new StringBuilder().append(Utils.isNullString(mRegionCode) ? "" : mRegionCode + " ").append(mPhoneHideNumber).toString());
            mLlPhone.setVisibility(View.VISIBLE);
            mDivider0.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mEmail)) {
            mLlEmail.setVisibility(View.GONE);
            mDivider1.setVisibility(View.GONE);
        } else {
            mTvEmail.setText(mEmail);
            mLlEmail.setVisibility(View.VISIBLE);
            mDivider1.setVisibility(View.VISIBLE);
        }
        if (mDepartments == null) {
            mLlDepartment.setVisibility(View.GONE);
        } else {
            if (mDepartments.size() > 0) {
                mLlDepartment.setVisibility(View.VISIBLE);
                // Rows from an earlier load are removed first, so a reload after an edit does not
                // add the departments twice.
                mLlDepartmentContainer.removeAllViews();
                int size = mDepartments.size();
                for (int i = 0; i < size; i++) {
                    OrganizationDTO organizationDTO = mDepartments.get(i);
                    if (organizationDTO == null) {
                        continue;
                    }
                    DepartmentView departmentView = new DepartmentView(getContext(), organizationDTO, mDepartmentClickable);//是否有点击事件
                    mLlDepartmentContainer.addView(departmentView.getView());
                    // Only the entry at the last index hides its divider; every other entry shows
                    // one.
                    if (i >= size - 1) {
                        departmentView.hideDivider();
                    } else {
                        departmentView.showDivider();
                    }
                }
            } else {
                mLlDepartment.setVisibility(View.GONE);
            }
        }
        // The send-message button is hidden only on the user's own profile, where the id equals
        // the uid in LocalPreferences; a null id keeps it visible.
        if (mUserId == null) {
            mTvSendMessage.setVisibility(View.VISIBLE);
        } else {
            if (mUserId.longValue() == LocalPreferences.getUid(getContext())) {
                mTvSendMessage.setVisibility(View.GONE);
            } else {
                mTvSendMessage.setVisibility(View.VISIBLE);
            }
        }
        // Loads the avatar into the circle view with the default person image as the placeholder.
        RequestManager.applyPortrait(mCivHeader, R.drawable.default_avatar_person, dto.getContactAvatar());
        // The tap-to-enlarge listener is attached only when Utils.isNullString does not flag the
        // avatar URL.
        if (Utils.isNullString(dto.getContactAvatar())) {
            return;
        }
        mCivHeader.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ImageViewerActivity.activeActivity(getContext(), dto.getContactAvatar());
            }
        });
    }

    @Override
    public void todoWhileNetworkBlocked() {

    }

    @Override
    public void todoWhileReconnect() {
        // On reconnect the contact request is sent again unless the progress state reports 2.
        if (mProgress.getProgress() != 2) {
            getRelevantContactInfo();
        }
    }

    @Override
    public void todoWhileSceneChanged() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // The retry uses the same request choice as the first load.
        getRelevantContactInfo();
    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Code 1 is the contacts request made from the phone dialog; granting it continues with
        // the add-or-edit choice.
        switch (requestCode) {
            case 1:
                showHandlePhoneBottomDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Denial does nothing, so the dialog stays closed and no message is shown.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is stored before inflating so that the admin check's callback can toggle the
        // edit item later. The item is visible only when mIsAdmin is non-null and non-zero.
        this.menu = menu;
        inflater.inflate(R.menu.menu_contact_info, menu);
        if (mIsAdmin == null) {
            menu.findItem(R.id.menu_action_edit).setVisible(false);
        } else if (mIsAdmin != 0) {
            menu.findItem(R.id.menu_action_edit).setVisible(true);
        } else {
            menu.findItem(R.id.menu_action_edit).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = true;
        switch (item.getItemId()) {
            case R.id.menu_action_edit:
                // Opens the editor with mDetailId; its result returns under
                // REQUEST_CODE_EDIT_CONTACT_INFO and leads to either a reload or closing the
                // screen.
                ContactEditActivity.actionActivityForResult(ContactInfoFragment.this, mDetailId, null, null, REQUEST_CODE_EDIT_CONTACT_INFO);
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }
}
