/*
 * Shows the camera and album buttons of an input bar and starts the matching activity for a
 * result. The camera path is created on each camera tap and kept here, so the receiver of result
 * 1001 reads it back through getCameraPicturePath; the album chooser returns its picks in the
 * result. A fragment or activity must be attached first, or taps start nothing.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.PermissionUtils;

/**
 * The attach panel of an input bar: take a photo (result 1001, the photo at
 * getCameraPicturePath()) or choose one (result 1002, extra "files"). The results go to the
 * attached fragment, else to the attached activity.
 */
public class ConversationAttachView extends LinearLayout {

    public static final int REQUEST_CODE_CAMERA = 1001;
    public static final int REQUEST_CODE_ALBUM = 1002;

    private Activity mActivity;
    private BaseFragment mFragment;
    private EditText mHandleView;
    /**
     * Replaced on every camera tap, so it holds only the latest capture target.
     */
    private String mCameraPicturePath;

    public ConversationAttachView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.conversation_attach_view, this);
        findViewById(R.id.layout_attach_camera).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_attach_album).setOnClickListener(mMildClickListener);
    }

    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    public void attachFragment(BaseFragment fragment) {
        mFragment = fragment;
    }

    /** The text box whose keyboard closes when an item is chosen. */
    public void setHandleView(EditText editText) {
        mHandleView = editText;
    }

    /** Shows or hides the items' names under their icons. */
    public void setItemVisibility(boolean visible) {
        // Both labels follow the same flag.
        findViewById(R.id.tv_attach_camera).setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.tv_attach_album).setVisibility(visible ? VISIBLE : GONE);
    }

    public String getCameraPicturePath() {
        return mCameraPicturePath;
    }

    private void start(Intent intent, int requestCode) {
        // Closes the keyboard of the handle view so the next screen opens without it.
        if (mHandleView != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mHandleView.getWindowToken(), 0);
        }
        // The fragment takes precedence, so its onActivityResult gets the result even when an
        // activity is attached too.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_attach_camera) {
                // Without camera permission it asks for it and stops; the user must tap again once
                // it is granted.
                if (!PermissionUtils.hasPermissionForCamera(getContext())) {
                    PermissionUtils.requestPermissions(mActivity, PermissionUtils.PERMISSION_CAMERA, null, null, 0);
                    return;
                }
                // A new file path per capture, saved before the camera starts so the result can
                // find the photo.
                mCameraPicturePath = FileManager.createImagePath(getContext());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full picture to that file, through the
                // uri from FileProviderUtil.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(getContext(), mCameraPicturePath));
                start(intent, REQUEST_CODE_CAMERA);
            } else {
                Intent intent = new Intent(getContext(), ImageChooserActivity.class);
                intent.putExtra("img_request_num", 1);
                start(intent, REQUEST_CODE_ALBUM);
            }
        }
    };
}
