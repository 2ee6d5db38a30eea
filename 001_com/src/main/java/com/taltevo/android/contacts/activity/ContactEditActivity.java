/*
 * Screen for adding a member to the current organization or editing an existing one. The form
 * holds name, English name, gender, region code and phone, email, one department and a visibility
 * switch. The extras passed by the static launchers choose the mode in initData: a detail id, or a
 * user id together with an organization id, loads a contact from SceneContactV2Cache, or from the
 * server on a cache miss, and fills the form through initUserInfo; with neither, the form starts
 * empty for adding. In add mode the menu action validates, checks the phone with the server and
 * only then submits, while in edit mode it validates and submits directly, with the isRunning flag
 * spanning these asynchronous calls to block repeated submits. Back navigation compares the form
 * with the loaded contact, or with empty defaults, and asks before throwing changes away.
 */
package com.taltevo.android.contacts.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.cache.SceneContactV2Cache;
import com.taltevo.android.contacts.rest.AddOrganizationPersonnelV2Request;
import com.taltevo.android.contacts.rest.DeleteOrganizationPersonnelByContactTokenRequest;
import com.taltevo.android.contacts.rest.GetContactInfoByUserIdRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.rest.VerifyPersonnelByPhoneRequest;
import com.taltevo.android.contacts.widget.view.DepartmentView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.PickerView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.AddOrganizationPersonnelV2Command;
import com.taltevo.rest.organization.DeleteOrganizationContactScopeType;
import com.taltevo.rest.organization.DeleteOrganizationPersonnelByContactTokenCommand;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationMemberDTO;
import com.taltevo.rest.organization.VerifyPersonnelByPhoneCommand;
import com.taltevo.rest.organization.admin.OrgVerifyPersonnelByPhoneRestResponse;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the shared RestCallback for the three lookup requests and tells them apart by the id
 * set on each request; the add and delete requests use their own anonymous callbacks instead.
 */
public class ContactEditActivity extends BaseFragmentActivity implements RestCallback {

	private static final String TAG = ContactEditActivity.class.getSimpleName();

	/**
	 * Request codes for the region chooser and the department chooser, matched in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_REGION = 101;
	private static final int REQUEST_ORGANIZATION_ID = 102;

	/**
	 * Set on requests with setId so that the shared onRestComplete, onRestError and
	 * onRestStateChanged can dispatch on request.getId().
	 */
	private static final int REST_GET_RELEVANT_CONTACT_INFO = 1;
	private static final int REST_GET_GROUP_USER_INFO = 2;
	private static final int REST_VERIFY_PERSONNEL_BY_PHONE = 3;

	/**
	 * Extra keys written by the launchers. An absent id is stored as 0, and initData treats only
	 * positive values as present.
	 */
	public static final String KEY_DETAIL_ID = "detail_id";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_ORGANIZATION_ID = "organization_id";

	/**
	 * 0 means add mode and 1 means edit mode. It is set in initData and read when building the
	 * menu and when choosing the discard prompt in onBack.
	 */
	private byte mType = 0;
	private long mDetailId;
	private long mUserId;
	private long mOrganizationId;

	FragmentActivity mActivity;

	CleanableEditText mEtName;
	CleanableEditText mEtEnglishName;
	TextView mTvGender;
	PickerView mPickerView;
	private TextView mTvPhoneTitle;
	private LinearLayout mLlRegionCode;
    private TextView mTvAreaCode;
	private ImageView mIvAreaCodeIcon;
	private CleanableEditText mEtPhone;
	private TextView mTvIsActived;
	private CleanableEditText mEtEmail;
	private TextView mTvMotifyMobileHint;
	private LinearLayout mLinearDepartmentArea;
    private LinearLayout mLinearDepartmentContainer;
	private TextView mTvSettingDepartment;
	private SwitchCompat mSwitchPrivateProtected;
	private TextView mTvPrivateProtectedHint;
	private TextView mTvDeleteContact;

	/**
	 * Contact being edited. It stays null in add mode, and onBack uses that null to decide which
	 * defaults to compare against.
	 */
	private SceneContactV2DTO mSceneContactV2DTO;
	/**
	 * Currently chosen department, written by parseDepartment. addOrganizationPersonnelV2 sends
	 * its id as the only department id, and checkValidity requires it to be set.
	 */
	OrganizationDTO mOrganizationDTO;

	public static void actionActivity(Context context) {
		actionActivity(context, null, null, null);
	}

	public static void actionActivity(Context context, Long detailId) {
		actionActivity(context, detailId, null, null);
	}

	public static void actionActivity(Context context, Long userId, Long organizationId) {
		actionActivity(context, null, userId, organizationId);
	}

	/**
	 * Example: actionActivity(ctx, 5L) stores detail 5, user 0 and organization 0, so initData
	 * opens edit mode by detail id. The no-argument form stores three zeros and opens add mode.
	 */
	private static void actionActivity(Context context, Long detailId, Long userId, Long organizationId) {
		Intent intent = new Intent(context, ContactEditActivity.class);

		Bundle bundle = new Bundle();
		bundle.putLong(KEY_DETAIL_ID, detailId == null ? 0 : detailId);
		bundle.putLong(KEY_USER_ID, userId == null ? 0 : userId);
		bundle.putLong(KEY_ORGANIZATION_ID, organizationId == null ? 0 : organizationId);

		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Same extras as actionActivity, but the fragment receives RESULT_OK with a boolean
	 * "is_delete" extra after a successful save or delete.
	 */
	public static void actionActivityForResult(Fragment fragment, Long detailId, Long userId, Long organizationId, int requestCode) {
		Intent intent = new Intent(fragment.getContext(), ContactEditActivity.class);

		Bundle bundle = new Bundle();
		bundle.putLong(KEY_DETAIL_ID, detailId == null ? 0 : detailId);
		bundle.putLong(KEY_USER_ID, userId == null ? 0 : userId);
		bundle.putLong(KEY_ORGANIZATION_ID, organizationId == null ? 0 : organizationId);

		intent.putExtras(bundle);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_contact_edit);

		// The order matters. parseArgument must run before initData reads the ids, initViews must
		// run before initListener attaches listeners to the views, and initListener creates
		// mPickerView, which onBack calls later.
		mActivity = this;
		parseArgument();
		initViews();
		initListener();
		initData();

	}

	private void parseArgument() {
		Bundle arguments = getIntent().getExtras();
		// Without extras all ids stay 0, so initData falls through to add mode.
		if (arguments == null) {
			return;
		}

		mUserId = arguments.getLong(KEY_USER_ID);
		mDetailId = arguments.getLong(KEY_DETAIL_ID);
		mOrganizationId = arguments.getLong(KEY_ORGANIZATION_ID);
	}

	private void initViews() {
		mEtName = (CleanableEditText) findViewById(R.id.et_name);
		mEtEnglishName = (CleanableEditText) findViewById(R.id.et_english_name);
		mTvGender = (TextView) findViewById(R.id.tv_gender);
		mTvPhoneTitle = (TextView) findViewById(R.id.tv_phone_title);
		mLlRegionCode = (LinearLayout) findViewById(R.id.linear_region_code);
		mTvAreaCode = (TextView) findViewById(R.id.tv_area_code);
        mIvAreaCodeIcon = (ImageView) findViewById(R.id.iv_area_code_icon);
		mEtPhone = (CleanableEditText) findViewById(R.id.et_phone);
		mTvIsActived = (TextView) findViewById(R.id.tv_is_actived);
		mEtEmail = (CleanableEditText) findViewById(R.id.et_email);
		mTvMotifyMobileHint = (TextView) findViewById(R.id.tv_motify_mobile_hint);
		mLinearDepartmentArea = (LinearLayout) findViewById(R.id.linear_department_area);
        mLinearDepartmentContainer = (LinearLayout) findViewById(R.id.linear_department_container);
		mTvSettingDepartment = (TextView) findViewById(R.id.tv_setting_department);
		mSwitchPrivateProtected = (SwitchCompat) findViewById(R.id.switch_private_protected);
		mTvPrivateProtectedHint = (TextView) findViewById(R.id.tv_private_protected_hint);
		mTvDeleteContact = (TextView) findViewById(R.id.tv_delete_contact);
	}

	private void initListener() {
		// The picker's view is added once to the window's content root and is shown or hidden on
		// demand over the form.
		mPickerView = new PickerView(mActivity);
		View view = mPickerView.getView();
		ViewGroup group = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
		group.addView(view);

		ArrayList<String> list = new ArrayList<>();
		list.add("男");
		list.add("女");
		mPickerView.setCancelButtonVisibility(false);
		mPickerView.setPositiveTextColor(getResources().getColor(R.color.sdk_color_099));
		mPickerView.setDataList(list);
		mPickerView.setOnPositiveClickListener(new PickerView.OnPositiveClickListener() {
			@Override
			public void onClick(int index) {
				String text = mPickerView.getItem(index);
				mTvGender.setText(text == null ? "" : text);
			}
		});

		mTvGender.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View v) {
				// The picker is shown 300 ms after the request to hide the soft keyboard, not at
				// once.
				hideSoftInputFromWindow();
				mTvGender.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPickerView.show();
					}
				}, 300);
			}
		});

		mLlRegionCode.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View v) {
				ChoiceCountryAndRegionActivity.actionActivityForResult(mActivity, REQUEST_CODE_REGION);
			}
		});

		mTvSettingDepartment.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View v) {
				// Passes the current department's path and id to the chooser, or an empty path and
				// 0 when none is chosen yet; the choice comes back through
				// REQUEST_ORGANIZATION_ID.
				DepartmentChooseActivity.actionActivityForResult(mActivity, mOrganizationDTO == null ? "" : mOrganizationDTO.getPath(), mOrganizationDTO == null ? 0 : mOrganizationDTO.getId(), REQUEST_ORGANIZATION_ID);
			}
		});

		mEtName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Caps the name at 20 characters. A 21-character paste is cut back to its first
				// 20, which calls this watcher again with length 20; that call returns early, so
				// the rewrite does not loop. The caret is then moved to the end.
				if (s.length() <= 20) {
					return;
				}
				CharSequence charSequence = s.subSequence(0, 20);
				mEtName.setText(charSequence);
				mEtName.setSelection(charSequence.length());
				ToastManager.show(mActivity, "最多20个字");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mEtEnglishName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same truncation as the name field, with a cap of 32 characters.
				if (s.length() <= 32) {
					return;
				}
				CharSequence charSequence = s.subSequence(0, 32);
				mEtEnglishName.setText(charSequence);
				mEtEnglishName.setSelection(charSequence.length());
				ToastManager.show(mActivity, "最多32个字");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mTvDeleteContact.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View v) {
				ArrayList<BottomDialogItem> list = new ArrayList<>();
                // Item 0 is only a styled hint. Only the item with id 1 triggers the delete
                // request.
                list.add(new BottomDialogItem(0, "删除后，成员将退出企业，并移除所有企业相关权限", BottomDialogItem.ItemStyle.STYLE_HINT));
				list.add(new BottomDialogItem(1, "删除", BottomDialogItem.ItemStyle.STYLE_RED));

				BottomDialog dialog = new BottomDialog(mActivity, list, new BottomDialog.OnBottomDialogClickListener() {
					@Override
					public void onClick(BottomDialogItem item) {
						switch (item.getId()) {
						case 1:
							deleteOrganizationPersonnelByContactToken();
							break;
						default:
							break;
						}
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Returns false for empty text and otherwise leaves the decision to
	 * ValidatorUtil.isPhoneNumber. checkValidity calls it only when the region code is the China
	 * region.
	 */
	public static boolean checkPhone(EditText editText) {
		String telnumber = editText.getText().toString();
		if (telnumber == null) {
			return false;
		} else if ("".equals(telnumber)) {
			return false;
		} else {
			if (ValidatorUtil.isPhoneNumber(telnumber)) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@"
					+ "([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+"
					+ "[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	private void initData() {
		// Resets the region row to its editable look. initUserInfo disables it again once a
		// contact is shown, either right away on a cache hit or later when the response arrives.
		mLlRegionCode.setEnabled(true);
		mIvAreaCodeIcon.setVisibility(View.VISIBLE);
		mTvAreaCode.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Dark_Large);

		// On a cache hit the form is filled at once; on a miss a request is sent and
		// onRestComplete fills the form. mType is set to 1 either way, so the screen is in edit
		// mode even while loading.
		if (mDetailId > 0) {
			mSceneContactV2DTO = SceneContactV2Cache.queryByDetailId(mActivity, mDetailId);
			if (mSceneContactV2DTO == null) {
				getRelevantContactInfo();
			} else {
				initUserInfo();
			}
			mType = 1;
			setTitle("编辑个人信息");
		} else if (mUserId > 0 && mOrganizationId > 0) {
			mSceneContactV2DTO = SceneContactV2Cache.queryByUserId(mActivity, mUserId);
			if (mSceneContactV2DTO == null) {
				getContactInfoByGroupUser();
			} else {
				initUserInfo();
			}
			mType = 1;
			setTitle("编辑个人信息");
		} else {
			mType = 0;
			setTitle("添加成员");
		}

		// Add mode hides the delete action, the mobile hint and the activation label, and focuses
		// the name field.
		if (mType == 0) {
			mTvDeleteContact.setVisibility(View.GONE);
			mTvMotifyMobileHint.setVisibility(View.GONE);
			mTvIsActived.setVisibility(View.GONE);
			mEtName.requestFocus();
		} else {
			mTvDeleteContact.setVisibility(View.VISIBLE);
			mTvMotifyMobileHint.setVisibility(View.VISIBLE);
            mTvIsActived.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When a lookup response carries no contact, the form stays as it was.
	 */
	private void initUserInfo() {
		if (mSceneContactV2DTO == null) {
			return;
		}

		// When a contact is shown, the phone number and region row are greyed out and made
		// non-focusable, so the phone cannot be edited on this screen.
		mLlRegionCode.setEnabled(false);
		mTvPhoneTitle.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);
        mTvAreaCode.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);
		mEtPhone.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);
		mEtPhone.setFocusableInTouchMode(false);
		mEtPhone.setFocusable(false);

        mEtName.setText(mSceneContactV2DTO.getContactName());
        mEtEnglishName.setText(mSceneContactV2DTO.getContactEnglishName());
        // A gender of 1 shows the first picker item and 2 shows the second. Null or any other
        // value leaves the field blank.
        Byte gender = mSceneContactV2DTO.getGender();
        if (gender != null && gender == 1) {
            mTvGender.setText("男");
        } else if (gender != null && gender == 2) {
            mTvGender.setText("女");
        } else {
            mTvGender.setText("");
        }
        mEtEmail.setText(mSceneContactV2DTO.getEmail());
        mEtPhone.setText(mSceneContactV2DTO.getContactToken());

        List<OrganizationDTO> list = mSceneContactV2DTO.getDepartments();
        parseDepartment(list);

        // The switch is on only for a positive flag. Null, zero or a negative value turn it off.
        Byte visibleFlag = mSceneContactV2DTO.getVisibleFlag();
        if (visibleFlag == null) {
            mSwitchPrivateProtected.setChecked(false);
        } else {
            if (visibleFlag > 0) {
                mSwitchPrivateProtected.setChecked(true);
            } else {
                mSwitchPrivateProtected.setChecked(false);
            }
        }
	}

	/**
	 * Rebuilds the department rows from the list. The loop leaves mOrganizationDTO on the last
	 * element of the list, even when that element is null. A null or empty list clears the rows
	 * and hides the area, but leaves mOrganizationDTO unchanged.
	 */
	private void parseDepartment(List<OrganizationDTO> list) {
		if (list != null && list.size() > 0) {
			mLinearDepartmentContainer.removeAllViews();

			int size = list.size();
            for (int i = 0; i < size; i++) {
                mOrganizationDTO = list.get(i);
                if (mOrganizationDTO == null) {
                    continue;
                }

                DepartmentView departmentView = new DepartmentView(mActivity, mOrganizationDTO, false);
                mLinearDepartmentContainer.addView(departmentView.getView());
                // Only the row at the last index hides its divider. For example, with three
                // departments, rows 0 and 1 show a divider and row 2 does not.
                if (i >= size - 1) {
                    departmentView.hideDivider();
                } else {
                    departmentView.showDivider();
                }
			}

			mLinearDepartmentArea.setVisibility(View.VISIBLE);
			return;
		}

        mLinearDepartmentContainer.removeAllViews();
        mLinearDepartmentArea.setVisibility(View.GONE);
	}

	/**
	 * Deletes the member by the loaded contact's phone token, with a null token when no contact is
	 * loaded. The organization comes from EntityHelper's context id, not from the launch extra.
	 */
	final void deleteOrganizationPersonnelByContactToken() {
		DeleteOrganizationPersonnelByContactTokenCommand command = new DeleteOrganizationPersonnelByContactTokenCommand();
		command.setOrganizationId(EntityHelper.getEntityContextId());
		command.setContactToken(mSceneContactV2DTO != null ? mSceneContactV2DTO.getContactToken() : null);
		command.setScopeType(DeleteOrganizationContactScopeType.ALL_NOTE.getCode());

		DeleteOrganizationPersonnelByContactTokenRequest request = new DeleteOrganizationPersonnelByContactTokenRequest(mActivity, command);
		request.setRestCallback(new RestCallback() {

			@Override
			public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
				hideProgress();
				ToastManager.show(mActivity, "删除成功");

				Intent intent = new Intent();
				// Tells the caller that the member was removed, as opposed to the false sent after
				// a save.
				intent.putExtra("is_delete", true);

				setResult(RESULT_OK, intent);
				finish();
				return true;
			}

			@Override
			public boolean onRestError(RestRequestBase request, int errorCode, String description) {
				hideProgress();
				ToastManager.show(mActivity, "删除失败");
				return true;
			}

			@Override
			public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
				switch(state) {
				case RUNNING:
					showProgress("删除中");
					break;
				// A QUIT state is reported as a failure, in the same way as a REST error.
				case QUIT:
					hideProgress();
					ToastManager.show(mActivity, "删除失败");
					break;
				default:
					break;
				}
			}
		});
		executeRequest(request.call());
	}

	/**
	 * Used both to add a new member and to save an edit. The command is built entirely from the
	 * current form fields and the chosen department.
	 */
	private void addOrganizationPersonnelV2() {
		AddOrganizationPersonnelV2Command command = new AddOrganizationPersonnelV2Command();
		command.setContactName(mEtName.getText().toString());
		command.setEnName(Utils.isNullString(mEtEnglishName.getText().toString()) ? null : mEtEnglishName.getText().toString());
		// Any gender text other than the second picker item is sent as 1, so a blank gender is
		// sent as 1 as well.
		command.setGender(Byte.valueOf("女".equals(mTvGender.getText().toString()) ? (byte) 2 : 1));
		command.setContactToken(mEtPhone.getText().toString());
        command.setRegionCode(mTvAreaCode.getText().toString());
		// A blank English name is sent as null, while a blank email is sent as an empty string.
		command.setEmail(Utils.isNullString(mEtEmail.getText().toString()) ? "" : mEtEmail.getText().toString());

		// Sends at most one department: the id of mOrganizationDTO, or an empty list when it is
		// null.
		ArrayList<Long> departmentIds = new ArrayList<>();
		if (mOrganizationDTO != null) {
			departmentIds.add(mOrganizationDTO.getId());
		}
		command.setDepartmentIds(departmentIds);
		command.setVisibleFlag(Byte.valueOf(mSwitchPrivateProtected.isChecked() ? (byte) 1 : 0));
		command.setOrganizationId(EntityHelper.getEntityContextId());

		AddOrganizationPersonnelV2Request request = new AddOrganizationPersonnelV2Request(mActivity, command);
		request.setRestCallback(new RestCallback() {

			@Override
			public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
				// The messages follow the modes of initData: a detail id, or a user id with an
				// organization id, counts as saving an edit, and everything else counts as adding.
				if (mDetailId > 0) {
					ToastManager.show(mActivity, "保存成功");
				} else if (mUserId > 0) {
					if (mOrganizationId > 0) {
						ToastManager.show(mActivity, "保存成功");
					} else {
						ToastManager.show(mActivity, "添加成功");
					}
				} else {
					ToastManager.show(mActivity, "添加成功");
				}

				Intent intent = new Intent();
				intent.putExtra("is_delete", false);

				setResult(RESULT_OK, intent);
				hideProgress();
				finish();
				// isRunning is cleared on success, on error and on QUIT, so the menu action
				// becomes usable again after any outcome.
				isRunning = false;
				return true;
			}

			@Override
			public boolean onRestError(RestRequestBase request, int errorCode, String description) {
				if (mDetailId > 0) {
					ToastManager.show(mActivity, "保存失败");
				} else if (mUserId > 0) {
					if (mOrganizationId > 0) {
						ToastManager.show(mActivity, "保存失败");
					} else {
						ToastManager.show(mActivity, "添加失败");
					}
				} else {
					ToastManager.show(mActivity, "添加失败");
				}

				hideProgress();
				isRunning = false;
				return true;
			}

			@Override
			public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
				switch (state) {
				case RUNNING:
					if (mDetailId > 0) {
						showProgress("保存中");
					} else if (mUserId > 0) {
                        if (mOrganizationId > 0) {
                            showProgress("保存中");
                        } else {
							showProgress("添加中");
                        }
					} else {
						showProgress("添加中");
					}
					break;
				case QUIT:
					if (mDetailId > 0) {
						ToastManager.show(mActivity, "保存失败");
					} else if (mUserId > 0) {
						if (mOrganizationId > 0) {
							ToastManager.show(mActivity, "保存失败");
						} else {
							ToastManager.show(mActivity, "添加失败");
						}
					} else {
						ToastManager.show(mActivity, "添加失败");
					}
					hideProgress();
					isRunning = false;
					break;
				default:
					break;
				}
			}
		});
		executeRequest(request.call());
	}

	/**
	 * Fetches the contact by detail id within the current entity context. The reply is handled by
	 * the REST_GET_RELEVANT_CONTACT_INFO branch of onRestComplete.
	 */
	private void getRelevantContactInfo() {
		GetRelevantContactInfoCommand command = new GetRelevantContactInfoCommand();
		command.setDetailId(mDetailId);
		command.setOrganizationId(EntityHelper.getEntityContextId());

		GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, command);
		request.setRestCallback(this);
		request.setId(REST_GET_RELEVANT_CONTACT_INFO);
		executeRequest(request.call());
	}

	/**
	 * Fetches the contact by user id and the organization id from the launch extras. The reply is
	 * handled by the REST_GET_GROUP_USER_INFO branch.
	 */
	private void getContactInfoByGroupUser() {
		GetContactInfoByUserIdCommand command = new GetContactInfoByUserIdCommand();
		command.setUserId(mUserId);
		command.setOrganizationId(mOrganizationId);

		GetContactInfoByUserIdRequest request = new GetContactInfoByUserIdRequest(mActivity, command);
		request.setRestCallback(this);
		request.setId(REST_GET_GROUP_USER_INFO);
		executeRequest(request.call());
	}

	/**
	 * Asks the server whether the typed phone already belongs to a member of the current
	 * enterprise. It runs only in add mode, before addOrganizationPersonnelV2.
	 */
	private void verifyPersonnelByPhone() {
		VerifyPersonnelByPhoneCommand command = new VerifyPersonnelByPhoneCommand();
		command.setEnterpriseId(EntityHelper.getEntityContextId());
		command.setNamespaceId(BuildConfig.NAMESPACE);
		command.setPhone(mEtPhone.getText().toString());

		VerifyPersonnelByPhoneRequest request = new VerifyPersonnelByPhoneRequest(mActivity, command);
		request.setRestCallback(this);
		request.setId(REST_VERIFY_PERSONNEL_BY_PHONE);
		executeRequest(request.call());
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		// The response is cast according to the request id, so each id must stay paired with the
		// request type that sets it.
		switch(request.getId()) {
		case REST_GET_RELEVANT_CONTACT_INFO:
			this.mSceneContactV2DTO = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
			initUserInfo();
			break;
		case REST_GET_GROUP_USER_INFO:
			this.mSceneContactV2DTO = ((UserGetContactInfoByUserIdRestResponse) response).getResponse();
			initUserInfo();
			break;
		case REST_VERIFY_PERSONNEL_BY_PHONE:
			OrganizationMemberDTO organizationMemberDTO = ((OrgVerifyPersonnelByPhoneRestResponse) response).getResponse();
			// A returned member with an id means the phone is taken. The flow then shows a dialog
			// and stops with isRunning cleared. Otherwise it goes on to submit, and isRunning
			// stays set until the add request's own callbacks clear it.
			if (organizationMemberDTO != null && organizationMemberDTO.getId() != null) {
				new AlertDialog.Builder(mActivity).setTitle("手机号已存在").setMessage(mSceneContactV2DTO == null ? mEtPhone.getText().toString() : mSceneContactV2DTO.getContactName() + " " + mSceneContactV2DTO.getContactToken()).setPositiveButton("确定", null).show();
				isRunning = false;
				break;
			}

			addOrganizationPersonnelV2();
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String description) {
		// Only the phone verification is handled here. Its error clears isRunning, and the code
		// below gets the same "phone exists" dialog as a found member.
		switch (request.getId()) {
		case REST_VERIFY_PERSONNEL_BY_PHONE:
			// 已存在 100010
			isRunning = false;
			switch (errorCode) {
			case 100010:
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle("手机号已存在");
				builder.setMessage((mSceneContactV2DTO == null ? "" : mSceneContactV2DTO.getContactName() + " ") + mEtPhone.getText().toString());
				builder.setPositiveButton("确定", null).show();
				return true;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Returns false for every other request and error code, so those errors are not marked
		// handled here.
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		// Only the verification request clears isRunning on QUIT; the contact lookups never set or
		// clear it.
		switch (request.getId()) {
		case REST_VERIFY_PERSONNEL_BY_PHONE:
			switch (state) {
			case QUIT:
				isRunning = false;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with no data or without RESULT_OK are ignored for both request codes.
		if (requestCode == REQUEST_CODE_REGION) {
            if (data == null) {
                return;
            }

            if (resultCode != RESULT_OK) {
                return;
            }

            String regionString = data.getStringExtra("region_json");
            // The chosen region comes back as JSON under "region_json". Only its region code is
            // shown, and that code is later sent with the add command.
            RegionCodeDTO dto = GsonHelper.fromJson(regionString, RegionCodeDTO.class);
            mTvAreaCode.setText(dto.getRegionCode());
		} else if (requestCode == REQUEST_ORGANIZATION_ID) {
			if (data == null) {
				return;
			}
			if (resultCode != RESULT_OK) {
				return;
			}

			// A missing or zero organization id leaves the current department unchanged.
			long organizationId = data.getLongExtra("organization_id", 0);
			if (organizationId == 0) {
			    return;
            }
            OrganizationDTO organization = OrganizationCache.query(mActivity, organizationId);
			List<OrganizationDTO> list = new ArrayList<>();
			if (organization != null) {
			    // The parent's name is taken from the cache when the parent is found; otherwise
			    // the department's own name is used as its parent name. If the department itself
			    // is not cached, the list stays empty and parseDepartment hides the area.
			    OrganizationDTO parentOrganization = OrganizationCache.query(mActivity, organization.getParentId());
                if (parentOrganization != null) {
                    organization.setParentName(parentOrganization.getName());
                } else {
                    organization.setParentName(organization.getName());
                }
                list.add(organization);
			}
			parseDepartment(list);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_contact_edit, menu);
		// Relies on mType, which initData has already set, to show either the edit action or the
		// add action.
		if (mType == 0) {
			menu.findItem(R.id.menu_action_edit).setVisible(false);
			menu.findItem(R.id.menu_action_add).setVisible(true);
		} else if (mType == 1) {
			menu.findItem(R.id.menu_action_edit).setVisible(true);
			menu.findItem(R.id.menu_action_add).setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Set when a submit starts and cleared on every failure or completion path, so taps are
	 * ignored while a request chain is still in flight.
	 */
	private boolean isRunning = false;
	@Override
	public boolean onOptionsItemMildSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_action_add:
			// The flag is checked again inside the lock and set before validation. A second tap
			// that reaches this point while the first is still being handled does nothing.
			if (!isRunning) {
				synchronized (ContactEditActivity.this) {
					if(!isRunning){
						isRunning = true;
						hideSoftInputFromWindow();
						if (checkValidity()) {
							verifyPersonnelByPhone();
						} else {
							isRunning = false;
						}
					}
				}

			}
			break;
		// The edit action skips phone verification, since the phone field is locked when editing,
		// and submits directly.
		case R.id.menu_action_edit:
			if (!isRunning) {
				synchronized (ContactEditActivity.this) {
					if(!isRunning){
						isRunning = true;
						hideSoftInputFromWindow();
						if (checkValidity()) {
							addOrganizationPersonnelV2();
						} else {
							isRunning = false;
						}
					}
				}
			}
			break;
		default:
			return super.onOptionsItemMildSelected(item);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        // The toolbar's home button goes through the same discard check as the hardware back key.
        case android.R.id.home:
            if (onBack()) {
                return true;
            }
            break;
        default:
            break;
        }
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The checks run in order and stop at the first failure that returns or sets the result. For
	 * example, a filled name and phone with a China region code but a malformed phone shows only
	 * the phone-format toast and returns false.
	 */
	private boolean checkValidity() {
		boolean result = true;
		if (Utils.isNullString(mEtName.getText().toString())) {
			ToastManager.show(mActivity,"请输入姓名");
			result = false;
		} else if (Utils.isNullString(mEtPhone.getText().toString())) {
			ToastManager.show(mActivity, "请输入手机号");
			result = false;
		} else {
			// The phone format is checked only when the region code is the China region; other
			// regions accept any non-empty phone.
			if (LoginUtils.isChinaRegion(mTvAreaCode.getText().toString())) {
                if (!checkPhone(mEtPhone)) {
                    ToastManager.show(mActivity, "手机号格式错误");
                    return false;
                }
            }
			// Email is optional. It is validated with checkEmail only when not blank.
			if (Utils.isNullString(mEtEmail.getText().toString())) {
            } else if (!checkEmail(mEtEmail.getText().toString())){
				ToastManager.show(mActivity, "邮箱格式错误");
				return false;
            }

            // A department must be chosen before the form can be submitted.
            if (mOrganizationDTO == null) {
                ToastManager.show(mActivity, "请设置部门");
                result = false;
            }
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		if (onBack()) {
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Returns true when it has shown the discard dialog, so the back event is consumed. Returns
	 * false when nothing changed, so the default back handling runs. The picker and keyboard are
	 * hidden first in both cases.
	 */
	private boolean onBack() {
		mPickerView.hide();
		hideSoftInputFromWindow();

		boolean isChanged = false;
        // With no loaded contact, the form counts as unchanged only when every field still holds
        // the start values. These are: blank text fields, the first gender item, region "+86", no
        // department and the switch off.
        if (mSceneContactV2DTO == null) {
            boolean isNameEmpty = Utils.isNullString(mEtName.getText().toString());
            boolean isEnglishNameEmpty = Utils.isNullString(mEtEnglishName.getText().toString());
            boolean isMale = "男".equals(mTvGender.getText().toString());
            boolean isChina = "+86".equals(mTvAreaCode.getText().toString());
            boolean isPhoneEmpty = Utils.isNullString(mEtPhone.getText().toString());
            boolean isEmailEmpty = Utils.isNullString(mEtEmail.getText().toString());
            boolean isDepartmentEmpty = (mOrganizationDTO == null) ? true : false;
            boolean isPrivateProtected = mSwitchPrivateProtected.isChecked() ? false : true;

            if (isNameEmpty &&
                    isEnglishNameEmpty &&
                    isMale &&
                    isChina &&
                    isPhoneEmpty &&
                    isEmailEmpty &&
                    isDepartmentEmpty &&
                    isPrivateProtected) {
                isChanged = false;
            } else {
                isChanged = true;
            }
        } else {
            // Each flag here is true when the field still equals the saved value, with null saved
            // values read as blank, so all flags true means nothing was edited.
            boolean isNameChange = (mEtName.getText().toString().equals(mSceneContactV2DTO.getContactName() == null ? "" : mSceneContactV2DTO.getContactName())) ? true : false;
            boolean isEnglishNameChange = (mEtEnglishName.getText().toString().equals(mSceneContactV2DTO.getContactEnglishName() == null ? "" : mSceneContactV2DTO.getContactEnglishName())) ? true : false;
            boolean isGenderChange = (mTvGender.getText().toString().equals(mSceneContactV2DTO.getGender() == null ? "" : (mSceneContactV2DTO.getGender() == 0 ? "" : (mSceneContactV2DTO.getGender() == 1 ? "男" : "女")))) ? true : false;
            // A saved region code of null is compared as "+86".
            boolean isRegionCodeChange = (mTvAreaCode.getText().toString().equals(mSceneContactV2DTO.getRegionCode() == null ? "+86" : mSceneContactV2DTO.getRegionCode())) ? true : false;
            boolean isPhoneChange = (mEtPhone.getText().toString().equals(mSceneContactV2DTO.getContactToken() == null ? "" : mSceneContactV2DTO.getContactToken())) ? true : false;
            boolean isEmailChange = (mEtEmail.getText().toString().equals(mSceneContactV2DTO.getEmail() == null ? "" : mSceneContactV2DTO.getEmail())) ? true : false;
            List<OrganizationDTO> parentDepartments = mSceneContactV2DTO.getDepartments();

            boolean isDepartmentEmpty = false;
            // The do/while(false) block works as a breakable block. The result is true, meaning
            // the department is unchanged, when both saved and current are empty. It is false when
            // only the current one is set. Otherwise it is true when nothing is chosen or when the
            // last saved department has the current id.
            do {
                if ((parentDepartments == null || parentDepartments.size() <= 0) && (mOrganizationDTO == null)) {
                    isDepartmentEmpty = true;
                    break;

                }
                if ((parentDepartments == null || parentDepartments.size() <= 0) && (mOrganizationDTO != null)) {
                    isDepartmentEmpty = false;
                    break;
                }
                OrganizationDTO department = parentDepartments.get(parentDepartments.size() - 1);
                if (mOrganizationDTO == null || department.getId().longValue() == mOrganizationDTO.getId().longValue()) {
                    isDepartmentEmpty = true;
                    break;
                } else {
                    isDepartmentEmpty = false;
                    break;
                }
            } while (false);

            // A null or zero saved flag counts as off, and any other value counts as on. The flag
            // is true when the switch still matches that state.
            boolean isPrivateProtectedChange = (mSwitchPrivateProtected.isChecked() == (mSceneContactV2DTO.getVisibleFlag() == null ? false : (mSceneContactV2DTO.getVisibleFlag() == 0 ? false : true))) ? true : false;

            if (isNameChange &&
                    isEnglishNameChange &&
                    isGenderChange &&
                    isRegionCodeChange &&
                    isPhoneChange &&
                    isEmailChange &&
                    isDepartmentEmpty &&
                    isPrivateProtectedChange) {
                isChanged = false;
            } else {
                isChanged = true;
            }
        }

        // An untouched form returns false, so back proceeds without a prompt.
        if (!isChanged) {
            return false;
        }
        String editTips;
        if (mType == 0) {
            editTips = "放弃添加成员";
        } else if (mType == 1) {
            editTips = "放弃编辑成员";
        } else {
            // Any mType other than 0 or 1 also lets back proceed without asking.
            return false;
        }

		// "Cancel" only dismisses the dialog. "Confirm" finishes the activity without setting a
		// result.
		new AlertDialog.Builder(mActivity).setMessage(editTips).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).create().show();
		return true;
	}

}
