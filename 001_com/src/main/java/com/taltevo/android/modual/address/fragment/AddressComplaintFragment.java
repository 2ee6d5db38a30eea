/*
 * Lets the user file a complaint about an address by writing a required description and optionally
 * attaching one picture from the camera or the album. Pictures go into imageMap, which is shared
 * with a GridImageContainer; the container's add and change callbacks open the source dialog and
 * switch between the add button and the image grid. When a picture path is set, tapping submit
 * uploads it first, and onUploadComplete saves the returned uri and then calls submit to send a
 * FeedbackCommand for the address id. The request callbacks set the SubmitButton to state 2 while
 * work runs and back to 1 afterwards, and a completed feedback request shows a toast and closes
 * the activity.
 */
package com.taltevo.android.modual.address.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.forum.display.content.GridImageContainer;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.rest.user.FeedbackRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.user.FeedbackCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

public class AddressComplaintFragment extends BaseFragment implements GridImageContainer.OnImageKeeperChanged,
        RestCallback, UploadRestCallback {

    /**
     * A limit of one picture is passed both to the image grid and, as "img_request_num", to the
     * album chooser.
     */
    private static final int PIC_NUM_LIMIT = 1;

    /**
     * Request codes that tell the two results apart in onActivityResult; any other code reaching
     * that method throws.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;

    /**
     * Ids of the bottom dialog items, matched in AttachMediaChoosenListener.onClick.
     */
    private static final int ATTACH_CAMERA = 0;
    private static final int ATTACH_ALBUM = 1;
    private static final int ATTACH_CANCEL = 2;

    /**
     * action writes the address id under this key, and onCreateView reads the same key back from
     * getArguments().
     */
    private static final String KEY_ADDRESS_ID = "family_id";

    private TextView tvDesc;
    private ImageView imgAction;
    private GridImageContainer imageContainer;
    EditText content;
    private SubmitButton submitButton;

    private BottomDialog bottomDialog;

    /**
     * Defaults to 0 when the argument is absent, and is sent as the feedback target id.
     */
    private long addressId;

    /**
     * Server uri of the uploaded proof picture, passed to setProofResourceUri; it stays null when
     * no picture is uploaded.
     */
    private String uri;
    /**
     * Local path of the picture to upload. When it is null or empty, the submit click sends the
     * feedback with no upload.
     */
    String currentPicturePath;
    /**
     * File path created before the camera starts; it becomes currentPicturePath only when the
     * camera returns RESULT_OK.
     */
    private String cameraPicturePath;

    /**
     * Starts FragmentLaunch, which is told by class name which fragment to show, and carries the
     * address id as an extra.
     */
    public static void action(Context context, long addressId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", AddressComplaintFragment.class.getName());
        intent.putExtra(KEY_ADDRESS_ID, addressId);
        context.startActivity(intent);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast and the getSupportActionBar call require the host to be an AppCompatActivity
        // that has an action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.address_complain);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_address_complaint, container, false);

        tvDesc = (TextView) layout.findViewById(R.id.tv_desc);
        imgAction = (ImageView) layout.findViewById(R.id.img_action);
        imageContainer = (GridImageContainer) layout.findViewById(R.id.img_keeper);
        // imageMap is set by its field initializer before onCreateView runs, so the container
        // always gets a non-null map.
        imageContainer.setImageMap(imageMap, this, PIC_NUM_LIMIT);
        content = (EditText) layout.findViewById(R.id.et_content);
        submitButton = (SubmitButton)layout.findViewById(R.id.btn_submit);

        addressId = getArguments().getLong(KEY_ADDRESS_ID, 0L);

        imgAction.setOnClickListener(mMildClickListener);
        submitButton.setOnClickListener(mMildClickListener);

        tvDesc.setText(getString(R.string.addr_complaint_tv, getString(R.string.flavor_vi)));

        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or album result changes nothing, including the previously chosen
        // picture.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Drops the uri of any earlier upload, because the new picture has to be uploaded
                // again.
                uri = null;
                currentPicturePath = cameraPicturePath;
                ArrayList<Image> images = new ArrayList<>();
                images.add(new Image(currentPicturePath));
                addImages(images);
                break;
            case REQUEST_CODE_ALBUM:
                uri = null;
                if (data == null) {
                    break;
                }
                // The chooser returns the picked Image objects under the "files" extra; a missing
                // list leaves the state as it was.
                ArrayList<Image> files = data.getParcelableArrayListExtra("files");
                if (null == files) {
                    break;
                }
                addImages(files);
                // Only the first returned image becomes the upload path, which fits the
                // one-picture limit.
                if(files.size() > 0){
                    if (files.get(0) != null) {
                        currentPicturePath = files.get(0).urlPath;
                    }
                }
                break;
                // Reached only for request codes this fragment never starts, since the two used
                // codes are handled above.
                default: throw new IllegalArgumentException("不支持的requestCode" + requestCode);
        }
        updateUI();
    }

    /**
     * Wraps each non-null Image as an image AttachmentDTO under a new key in imageMap, then
     * refreshes the visibility and redraws the grid.
     */
    protected void addImages(ArrayList<Image> files) {
        if (null == files) {
            return;
        }
        if (files.size() == 0) {
            return;
        }
        for (int i = 0, count = files.size(); i < count; i++) {
            if (null == files.get(i)) {
                continue;
            }

            String path = files.get(i).urlPath;

            // The key is the hashCode of a random UUID. On the rare clash with an existing key the
            // picture is skipped instead of overwriting the earlier one.
            int key = UUID.randomUUID().hashCode();
            if (imageMap.containsKey(key)) {
                continue;
            }

                AttachmentDTO dto = new AttachmentDTO();
                dto.setContentUri(path);
                dto.setContentType(PostContentType.IMAGE.getCode());
                imageMap.put(key, dto);
        }
         updateUI();
        imageContainer.notifyImageChanged();
    }
    /**
     * Sets the button to the busy state before the request starts; the result arrives in
     * onUploadComplete or onUploadFailed.
     */
    final void upload(){
        submitButton.updateState(2);
        UploadRequest request = new UploadRequest(getActivity(), currentPicturePath, this);
        request.setNeedCompress(true);
        request.call();
    }

    /**
     * The click handler already checked that the content is non-empty. The uri is null when no
     * picture was uploaded.
     */
    final void submit() {
        FeedbackCommand cmd = new FeedbackCommand();
        if(content.getText() != null){
            cmd.setContent(content.getText().toString());
        }
        cmd.setFeedbackType(ReportConstant.FEEDBACK_TYPE_REPORT);
        cmd.setTargetType(ReportConstant.TARGET_TYPE_ADDRESS);
        cmd.setProofResourceUri(uri);

        cmd.setTargetId(addressId);
        FeedbackRequest request = new FeedbackRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.showToastShort(getActivity(), R.string.toast_address_complain_success);
        getActivity().finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Sets the button back to state 1 so the user can try again.
        submitButton.updateState(1);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Other states leave the button as it is.
        switch (state) {
            case RUNNING:
                submitButton.updateState(2);
                break;

            case QUIT:
            case DONE:
                submitButton.updateState(1);
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        UploadedUri uploadedUri = response.getResponse();
        // An empty upload response is handled the same way as a failed upload, which re-enables
        // the button and shows a toast.
        if (uploadedUri == null || uploadedUri.getUri() == null) {
            onUploadFailed(request, null);
            return;
        }

        if (uploadedUri.getUri() != null) {
            uri = uploadedUri.getUri();
            submit();
        }

    }

    @Override
    public void onUploadFailed(UploadRequest request, String message) {
        submitButton.updateState(1);
        ToastManager.showToastShort(getActivity(), getString(R.string.upload_failed));
    }

    /**
     * Shows either the add-picture button or the grid, never both, based on how many images the
     * container really holds.
     */
    private void updateUI() {
        if (getImageCount() > 0) {
            imgAction.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
        } else {
            imgAction.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
        }
    }

    private int getImageCount() {
        // Returns 0 before onCreateView has set up the container.
        return imageContainer == null ? 0 : imageContainer.getRealMapSize();
    }

    private LinkedHashMap<Integer, AttachmentDTO> imageMap = new LinkedHashMap<>();
    /**
     * Replaces the shared map with the container's current map, so later reads see the pictures
     * the user removed.
     */
    public ArrayList<AttachmentDTO> getMediaFiles() {
        imageMap = imageContainer.getRealImageMap();
        return new ArrayList<AttachmentDTO>(imageMap.values());
    }

    @Override
    public void onImageKeeperChanged() {
        // Once the last picture is removed, both the path and the uri are cleared, so the next
        // submit sends no picture.
        if (getImageCount() == 0) {
            currentPicturePath = null;
            uri = null;
        }
        updateUI();
    }

    @Override
    public void onImageKeeperAddClicked() {
        // The dialog is built once, lazily, and reused; the album item is listed above the camera
        // item.
        if (bottomDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
            items.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
            bottomDialog = new BottomDialog(getActivity(), items, mAttachMediaChoosenListener);
        }
        bottomDialog.show();
    }

    private AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();

    private class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem dialogItem) {
            switch (dialogItem.id) {
                case ATTACH_CAMERA:
                    // Without camera permission, this only asks for it, so the user has to pick
                    // the camera again after granting it.
                    if (!PermissionUtils.hasPermissionForCamera(getContext())) {
                        PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_CAMERA, null, null, 0);
                        break;
                    }
                    // A new target file is created each time the camera is chosen, so a cancelled
                    // shot does not replace the current picture.
                    cameraPicturePath = FileManager.createImagePath(getActivity());
                    Intent fromCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to cameraPicturePath through a
                    // FileProvider URI instead of returning a thumbnail.
                    fromCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(getContext(), new File(cameraPicturePath)));
                    startActivityForResult(fromCamera, REQUEST_CODE_CAMERA);
                    break;
                case ATTACH_ALBUM:
                    Intent intent = new Intent(getActivity(), ImageChooserActivity.class);
                    // The chooser is told to allow the same single picture as the grid.
                    intent.putExtra("img_request_num", PIC_NUM_LIMIT);
                    startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    break;
                case ATTACH_CANCEL:
                    break;
            }
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.img_action:
                    onImageKeeperAddClicked();
                    break;
                case R.id.btn_submit:
                    // An empty description blocks both upload and submit and shows an inline error
                    // on the field.
                    if (TextUtils.isEmpty(content.getText())){
                       content.setError(getString(R.string.toast_input_null_content));
                        return;
                   }
                    // Clears an error left over from an earlier empty attempt.
                    content.setError(null);
                    // Upload the picture first when one was chosen; submit follows on upload success
                    if(Utils.isNullString(currentPicturePath)){
                        submit();
                    }else{
                        upload();
                    }
                    break;
            }
        }
    };
}
