/*
 * Shows a group's QR code and lets the user save it to the gallery. The caller passes the group as
 * JSON through an Intent extra. onCreate parses it, fills the header views and builds the action
 * data for joining the group. The QR content comes from a cached QR record when one exists.
 * Otherwise it comes from a new-QR-code REST request whose callback draws the result. The toolbar
 * save item writes the current bitmap under a name taken from the displayed group name when that
 * name is usable as a file name.
 */
package com.taltevo.android.message.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.QrCodeCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.qrcode.NewQRCodeRequest;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.ToolBarUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.GroupDetailActionData;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.qrcode.NewQRCodeCommand;
import com.taltevo.rest.qrcode.NewQRCodeRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;

public class GroupChatQrCodeActivity extends BaseFragmentActivity implements RestCallback, Toolbar.OnMenuItemClickListener{
	private static final int REST_ID_NEW_QR_CODE = 1;
	private static final String KEY_GROUP_CHAT_JSON = "groupJson";

	/**
	 * Null when the Intent carried no JSON; initViews then leaves the header and QR image empty.
	 */
	private GroupDTO mGroupDTO;
	private QRCodeDTO mQrCodeDTO;
	/**
	 * Group name as displayed; reused as the gallery file name and stays null if no group was
	 * parsed.
	 */
	private String mTitle;
	private GroupDetailActionData mGroupDetailActionData;
	/**
	 * Last bitmap drawn by showQrCode; saving reads it, so a save before any QR is shown uses
	 * whatever this holds.
	 */
	private Bitmap mQrCodeBitmap;

	private Toolbar mToolbar;
	private CircleImageView mIvGroupChatAvatar;
	private TextView mTvGroupChatName;
	private ImageView mIvQrCode;
	private TextView mTvMemberCount;

	/**
	 * Serializes nothing itself: the caller must already supply the group as JSON that GsonHelper
	 * can read back into a GroupDTO.
	 */
	public static void actionActivity(Context context, String groupDtoJson) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_GROUP_CHAT_JSON, groupDtoJson);
		Intent intent = new Intent();
		intent.setClass(context, GroupChatQrCodeActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_groupchat_qrcode);

		// Must run before initViews, which reads mGroupDTO to decide whether to fill the screen
		// and request a QR code.
		parseArgument();
		initViews();
		initListeners();
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handle = true;
		
		switch (item.getItemId()) {
		case R.id.menu_qrcode_preview_save:
			performSave();
			break;
		default:
			handle = false;
			break;
		}
		
		return handle;
	}

	private void parseArgument() {
		String groupDtoJson = getIntent().getStringExtra(KEY_GROUP_CHAT_JSON);
		if (groupDtoJson != null) {
			mGroupDTO = GsonHelper.fromJson(groupDtoJson, GroupDTO.class);
		}
	}

	private void initViews() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(R.string.ng_qrcode);
		mToolbar.inflateMenu(R.menu.menu_qrcode_preview);
		// The shared preview menu also has a share item; only save is offered here.
		mToolbar.getMenu().findItem(R.id.menu_qrcode_preview_share).setVisible(false);
		mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(this));

		mIvGroupChatAvatar = (CircleImageView) findViewById(R.id.iv_groupchat_avatar);
		mTvGroupChatName = (TextView) findViewById(R.id.tv_groupchat_name);
		mTvMemberCount = (TextView) findViewById(R.id.tv_member_count);
		mIvQrCode = (ImageView) findViewById(R.id.iv_qrcode);

		if (mGroupDTO == null) {
			return;
		} else {
			RequestManager.applyPortrait(mIvGroupChatAvatar, GroupChatUtils.getGroupChatDefaultAvatarResId(mGroupDTO),
					mGroupDTO.getAvatarUrl());
			
			// A null flag defaults to NO_EMPTY, so the real name is shown; only EMPTY switches to
			// the alias.
			GroupNameEmptyFlag groupNameHasSetByUser = GroupNameEmptyFlag.fromCode(mGroupDTO.getIsNameEmptyBefore());
			if (groupNameHasSetByUser == null) {
				groupNameHasSetByUser = GroupNameEmptyFlag.NO_EMPTY;
			}
			
			switch (groupNameHasSetByUser) {
				case EMPTY:
					mTvGroupChatName.setText(mGroupDTO.getAlias());
					break;
				default:
					mTvGroupChatName.setText(mGroupDTO.getName());
					break;
			}
			mTitle = mTvGroupChatName.getText().toString();
			
			// A null member count is shown as 0 followed by the suffix.
			mTvMemberCount.setText((mGroupDTO.getMemberCount() == null
					? 0 : mGroupDTO.getMemberCount()) + "人");

			// The same action data object is both the cache key part and the request's actionData,
			// so cached and new codes match for the same group, privacy flag, inviter and join
			// URL.
			mGroupDetailActionData = new GroupDetailActionData();
			mGroupDetailActionData.setGroupId(mGroupDTO.getId());
			mGroupDetailActionData.setPrivateFlag(mGroupDTO.getPrivateFlag());
			mGroupDetailActionData.setInviterId(LocalPreferences.getUid(TaltevoApp.getContext()));
			mGroupDetailActionData.setScanJoinUrl(mGroupDTO.getScanJoinUrl());
			// The cache key is the GROUP_DETAIL action type plus the JSON of the action data. On a miss
			// the old image is cleared before the request starts.
			mQrCodeDTO = QrCodeCache.getQrcodeDto(this, ActionType.GROUP_DETAIL, GsonHelper.toJson(mGroupDetailActionData));
			if (mQrCodeDTO == null) {
				mIvQrCode.setImageBitmap(null);
				newQRCode();
			} else {
				showQrCode(mQrCodeDTO);
			}
		}
	}
	
	private void initListeners() {

		mToolbar.setOnMenuItemClickListener(this);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Encodes the group's scan-download URL with namespaceId and qrid appended, not the QR record
	 * itself. For example, a base "base/dl?x=1" becomes "base/dl?x=1&namespaceId=N&qrid=Q", and
	 * "base/dl" becomes "base/dl?namespaceId=N&qrid=Q". It draws nothing if the activity is
	 * finishing or any input is null.
	 */
	private void showQrCode(QRCodeDTO mQrCodeDTO) {
		if (isFinishing()) {
			return;
		}

		if (mQrCodeDTO == null) {
			return;
		}
		if (mGroupDTO == null) {
			return;
		}
		if (mGroupDTO.getScanDownloadUrl() == null) {
			return;
		}
		StringBuilder urlBuilder = new StringBuilder(mGroupDTO.getScanDownloadUrl());
			urlBuilder.append(mGroupDTO.getScanDownloadUrl().contains("?")? "&": "?");

			urlBuilder.append("namespaceId=").append(BuildConfig.NAMESPACE);
			urlBuilder.append("&qrid=").append(mQrCodeDTO.getQrid());
		mQrCodeBitmap = Encoder.createQRCodeBitmap(this, urlBuilder.toString(), false, false);
		mIvQrCode.setImageBitmap(mQrCodeBitmap);
	}

	private void performSave() {
		String path = saveToGallery();

		if (path != null) {
			ToastManager.showToastShort(this, "已保存");
		} else {
			ToastManager.showToastShort(this, R.string.qrcode_save_error);
		}
	}

	/**
	 * Accepts at least two characters and at most 255. The first and last characters must not be
	 * whitespace or any of \ / : * ? " < > |, and the last also not a dot. Inner characters may
	 * add plain spaces. "Team A" passes, while "A", "notes." and "a/b" fail.
	 */
	public static boolean isValidFileName(String fileName) {
		if (fileName == null || fileName.length() > 255)
			return false;
		else
			return fileName.matches("[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$");
	}

	private String saveToGallery() {
		// A null, one-character or otherwise rejected title falls back to the current time in
		// milliseconds, e.g. "1700000000000.jpg".
		String file = (isValidFileName(mTitle)? mTitle : System.currentTimeMillis()) + ".jpg";
		String path = ImageUtils.insertImage(getContentResolver(), mQrCodeBitmap, file, null);

		return path;
	}

	private void newQRCode() {
		NewQRCodeCommand cmd = new NewQRCodeCommand();
		cmd.setLogoUri(mGroupDTO.getAvatarUrl());
		cmd.setDescription(mGroupDTO.getName());
		cmd.setActionType(ActionType.GROUP_DETAIL.getCode());
		// An empty string is sent when no action data exists, though newQRCode is only reached
		// after it is built.
		cmd.setActionData((mGroupDetailActionData == null ? "" : GsonHelper.toJson(mGroupDetailActionData)));
		NewQRCodeRequest request = new NewQRCodeRequest(this, cmd);
		request.setId(REST_ID_NEW_QR_CODE);
		request.setRestCallback(this);
		executeRequest(request.call());
	}
	
	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		switch (request.getId()) {
		case REST_ID_NEW_QR_CODE:
			NewQRCodeRestResponse restResponse = (NewQRCodeRestResponse) response;
			QRCodeDTO qrCodeDto = restResponse.getResponse();
			// The response payload goes straight to showQrCode, whose null check covers an empty
			// payload.
			showQrCode(qrCodeDto);
			break;
		default:
			break;
		}
		
		return false;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		switch (state) {
		case RUNNING:
			break;
		default:
			break;
		}
	}
}
