/*
 * Lets the user attach a photo as proof of address for one family and submit it. A tap on the
 * picture or its label opens a bottom dialog, and the camera or gallery result sets mPicPath and a
 * thumbnail preview. Submit first uploads the file through UploadRequest. On success the returned
 * uri and url are stored, and an UpdateFamilyInfoRequest sends the uri with the family id. When
 * that request completes, the cached family entity gets the new proof values and the activity
 * finishes, while the submit button shows state 2 during requests and 1 when ready.
 */
package com.taltevo.android.modual.address.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.family.UpdateFamilyInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.ParamType;
import com.taltevo.rest.family.UpdateFamilyInfoCommand;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.io.File;
import java.util.ArrayList;

/**
 * 地址认证验证
 */
public class AddressIdentifyAccFragment extends BaseFragment implements RestCallback, UploadRestCallback {

    /**
     * Extra key shared by action(), which writes the family id into the intent, and
     * onCreateView(), which reads it back from the arguments.
     */
    private static final String KEY_FAMILY_ID = "family_id";

    /**
     * Ids of the bottom dialog items; AttachMediaChoosenListener switches on them.
     */
    private static final int ATTACH_CAMERA = 0;
    private static final int ATTACH_ALBUM = 1;
    private static final int ATTACH_CANCEL = 2;

    /**
     * Request codes that let onActivityResult tell a camera capture from a gallery pick; any other
     * code throws.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;

    private ImageView imgBill;
    private TextView tvAdd;
    private SubmitButton btnSubmit;

    AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();
    BottomDialog mPicBottomDialog;

    /**
     * Local file of the chosen picture, and submit refuses to upload while it is empty. The camera
     * branch sets it before launching the capture; the gallery branch sets it after the result
     * returns.
     */
    String mPicPath;
    /**
     * Server reference and address of the uploaded picture. onUploadComplete fills them, and
     * choosing a new picture clears them, so a result from an earlier picture is not carried over.
     */
    private String uri;
    private String url;

    private long mFamilyId;

    /**
     * Opens this screen inside FragmentLaunch for the given family, naming the fragment class in
     * the fragmentName extra.
     */
    public static void action(Context context, long familyId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", AddressIdentifyAccFragment.class.getName());
        intent.putExtra(KEY_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_identify, container, false);
        setTitle(R.string.address_identify_acc);

        imgBill = (ImageView) view.findViewById(R.id.img_bill);
        tvAdd = (TextView) view.findViewById(R.id.tv_add);
        btnSubmit = (SubmitButton) view.findViewById(R.id.btn_submit);

        Bundle bundle = getArguments();
        mFamilyId = bundle.getLong(KEY_FAMILY_ID);

        imgBill.setOnClickListener(mMildClickListener);
        tvAdd.setOnClickListener(mMildClickListener);
        btnSubmit.setOnClickListener(mMildClickListener);

        return view;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_add:
                case R.id.img_bill: {
                    // The dialog is built on the first tap and reused for later taps.
                    if (mPicBottomDialog == null) {
                        ArrayList<BottomDialogItem> list = new ArrayList<>();
                        list.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
                        list.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
                        mPicBottomDialog = new BottomDialog(getActivity(), list, mAttachMediaChoosenListener);
                    }
                    mPicBottomDialog.show();
                    break;
                }
                case R.id.btn_submit: {
                    // Upload starts only once a picture is chosen. submit() is not called here; it
                    // waits for the upload result.
                    if (TextUtils.isEmpty(mPicPath)) {
                        ToastManager.showToastShort(getActivity(), R.string.toast_address_acc_choose_picture);
                        return;
                    }
                    upload();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or pick leaves the preview and all fields untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {
                uri = null;
                url = null;
                // The camera wrote the full image to mPicPath through EXTRA_OUTPUT, and that file
                // is passed to decodeThumbnail with the avatar_height_84 size.
                Bitmap bitmap = ImageUtils.decodeThumbnail(mPicPath, getResources().getDimensionPixelOffset(R.dimen.avatar_height_84));
                imgBill.setImageBitmap(bitmap);
                break;
            }
            case REQUEST_CODE_ALBUM: {
                uri = null;
                url = null;
                ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                // If the chooser returns no usable image, mPicPath keeps its previous value and
                // that picture is shown again.
                if (images != null && images.size() > 0 && images.get(0) != null) {
                    mPicPath = images.get(0).urlPath;
                }
                Bitmap bitmap = ImageUtils.decodeThumbnail(mPicPath, getResources().getDimensionPixelOffset(R.dimen.avatar_height_84));
                imgBill.setImageBitmap(bitmap);
                break;
            }
            default: {
                throw new IllegalArgumentException(getActivity().getString(R.string.request_code_unsupported) + requestCode);
            }
        }
        updateUI();
    }

    /**
     * The label reads upload_picture while its text is empty and change_picture otherwise.
     */
    private void updateUI() {
        if (TextUtils.isEmpty(tvAdd.getText())) {
            tvAdd.setText(R.string.upload_picture);
        } else {
            tvAdd.setText(R.string.change_picture);
        }
    }

    final void upload() {
        // The button enters busy state 2 before the upload; the failure callbacks and the rest
        // callbacks set it back to 1.
        btnSubmit.updateState(2);
        UploadRequest request = new UploadRequest(getActivity(), mPicPath, this);
        // Compression is requested before sending, and results arrive in onUploadComplete or
        // onUploadFailed.
        request.setNeedCompress(true);
        request.call();
    }

    private void submit() {
        // Only the uploaded uri is sent as proof, together with the family id and the FAMILY type
        // code. Replies go to onRestComplete, onRestError and onRestStateChanged.
        UpdateFamilyInfoCommand updateFamilyInfoCommand = new UpdateFamilyInfoCommand();
        updateFamilyInfoCommand.setProofResourceUri(uri);
        updateFamilyInfoCommand.setId(mFamilyId);
        updateFamilyInfoCommand.setType(ParamType.FAMILY.getCode());
        UpdateFamilyInfoRequest request = new UpdateFamilyInfoRequest(getActivity(), updateFamilyInfoCommand);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            if(item.id == BottomDialog.INDEX_CANCEL) {
                return;
            }
            switch (item.id) {
                case ATTACH_CAMERA: {
                    // Without camera permission, the permission is requested and no capture
                    // starts, so the user has to choose the camera item again.
                    if (!PermissionUtils.hasPermissionForCamera(getContext())) {
                        PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_CAMERA, null, null, 0);
                        break;
                    }
                    // A new image path is created and shared through FileProviderUtil as the
                    // capture output, so the camera writes straight to the file that
                    // onActivityResult decodes.
                    mPicPath = FileManager.createImagePath(getActivity());
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri = FileProviderUtil.fromFile(getContext(), new File(mPicPath));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    break;
                }
                case ATTACH_ALBUM: {
                    Intent intent = new Intent(getActivity(), ImageChooserActivity.class);
                    // The gallery chooser is limited to one image, and its result list comes back
                    // under the files extra.
                    intent.putExtra("img_request_num", 1);
                    startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        btnSubmit.updateState(1);

        ToastManager.showToastShort(getActivity(), R.string.toast_upload_success);

        // The cached family entity, if present, is rewritten with the new proof uri and url so
        // readers of the cache see them without a reload; then the screen closes.
        Entity entity = EntityCache.get(getActivity(), UserCurrentEntityType.FAMILY.getCode(), mFamilyId);
        if (entity != null) {
            FamilyDTO familyDTO = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
            familyDTO.setProofResourceUri(uri);
            familyDTO.setProofResourceUrl(url);
            EntityCache.update(getActivity(), Entity.toEntity(familyDTO));
        }
        getActivity().finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Only the button is reset here; this method shows no error message itself.
        btnSubmit.updateState(1);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // Keeps the button in step with the request: quit or done means ready, running
            // means busy.
            case QUIT:
            case DONE:
                btnSubmit.updateState(1);
                break;
            case RUNNING:
                btnSubmit.updateState(2);
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        UploadedUri uploadedUri = response.getResponse();
        // submit() runs only when the upload returned a uri; otherwise the button is restored and
        // a toast is shown.
        if (uploadedUri == null || TextUtils.isEmpty(uploadedUri.getUri())) {
            btnSubmit.updateState(1);
            ToastManager.showToastShort(getActivity(), getString(R.string.upload_failed));
            return;
        }
        if (uploadedUri.getUri() != null) {
            uri = uploadedUri.getUri();
            url = uploadedUri.getUrl();
            submit();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String message) {
        // The button becomes ready again, so the user can retry with the same mPicPath.
        btnSubmit.updateState(1);
        ToastManager.showToastShort(getActivity(), getString(R.string.upload_failed));
    }
}
