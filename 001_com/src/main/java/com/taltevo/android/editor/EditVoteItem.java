/*
 * Manages one editable vote option row: it inflates the row into the parent container, copies
 * typed text into the VoteItem model and lets the user attach one image from the album or the
 * camera. Picking goes through a bottom dialog whose choice builds an intent that is handed to
 * OnRequest with this object as the listener. The host passes the result back to onActivityResult,
 * which sets imagePath and redraws through updateUI. The VoteItem is the shared state: the text
 * watcher writes its text, the camera branch writes its imagePath before launching, and updateUI
 * clears any imagePath whose file is missing.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditVoteItem implements OnRequest.OnRequestListener, TextWatcher {

    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;

    private final OnRequest onRequest;
    private final Context context;
    private EditVote.VoteItem voteItem;
    final OnDeleteItemListener onDeleteItemListener;
    private final ViewGroup root;

    private View view;
    private EditText editText;
    private ImageView icDelete;
    private View chooser;
    private View imageLayout;
    private NetworkImageView imageView;
    /**
     * Keeps imagePath from before a camera launch, because the camera option overwrites imagePath
     * with the new target file before any result is known; a non-OK camera result restores it.
     */
    private String previousImagePath;

    /**
     * A null voteItem becomes an empty one, so later code can use voteItem without null checks.
     * The row is inflated and attached to root at once, and updateUI then copies the model into
     * it; the click handlers and onActivityResult rely on these views existing.
     */
    public EditVoteItem(OnRequest onRequest, ViewGroup root, OnDeleteItemListener onDeleteItemListener,
            EditVote.VoteItem voteItem) {
        this.onRequest = onRequest;
        this.context = root.getContext();
        this.onDeleteItemListener = onDeleteItemListener;
        this.root = root;
        if (voteItem == null) {
            voteItem = new EditVote.VoteItem();
        }
        this.voteItem = voteItem;
        inflateLayout();
        updateUI();
    }

    public EditVote.VoteItem getVoteItem() {
        return voteItem;
    }
    
    /**
     * Only the text is required, so an option with an image but no text still fails. On failure
     * the field is focused and a dismissible dialog is shown, and false lets the caller stop.
     */
    public boolean checkValid() {
    	if (Utils.isNullString(voteItem.text)) {
    		editText.requestFocus();
    		AlertDialog dlg = new AlertDialog.Builder(context).setMessage("请完善选项内容").setPositiveButton("我知道了", null).create();
    		dlg.setCanceledOnTouchOutside(true);
    		dlg.show();
    		return false;
    	}
    	return true;
    }

    private void inflateLayout() {
        // Repeated calls must not inflate a second row and add it to root.
        if (view != null)
            return;
        // The row is inflated with attachToRoot false and then added explicitly by root.addView
        // below.
        view = LayoutInflater.from(context).inflate(R.layout.topic_editer_vote_item_editer, root, false);
        editText = (EditText) view.findViewById(R.id.topic_editer_vote_item_editer_text);
        editText.addTextChangedListener(this);
        ValidatorUtil.lengthFilter(context, editText, 300, "最多输入150字");
        chooser = view.findViewById(R.id.topic_editer_vote_item_editer_chooser);
        imageLayout = view.findViewById(R.id.topic_editer_vote_item_editer_showcase_layout);
        imageView = (NetworkImageView) view.findViewById(R.id.topic_editer_vote_item_editer_image);
        icDelete = (ImageView) view.findViewById(R.id.topic_editer_vote_item_editer_del);
        root.addView(view);
        // These lookups run against the inflated view, so they must come after inflation.
        setOnClickListener(R.id.topic_editer_vote_item_editer_chooser);
        setOnClickListener(R.id.topic_editer_vote_item_editer_del);
        setOnClickListener(R.id.topic_editer_vote_item_editer_image);
    }

    private void setOnClickListener(int id) {
        view.findViewById(id).setOnClickListener(mMildClickListener);
    }

    public void showDeleteIcon(boolean show) {
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // it is toggled.
        icDelete.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void removeView() {
        root.removeView(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result keeps the previously chosen image; for the camera the
        // path stored before launching is put back. The view is not refreshed here.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                voteItem.imagePath = previousImagePath;
            }
            return;
        }
        // For the camera, imagePath already points at the target file chosen before launch, so
        // only a redraw is needed; if no file was written, updateUI clears the path.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                updateUI();
                break;
            case REQUEST_CODE_ALBUM:
                if (null == data) {
                    return;
                }

                // The chooser returns a list under "files", and only the first entry is used
                // because a single image was requested.
                List<Image> resultLst = data.getParcelableArrayListExtra("files");
                if (resultLst == null) {
                    return;
                }

                if (resultLst.size() <= 0) {
                    return;
                }
                
                Image image = resultLst.get(0);
                voteItem.imagePath = image.urlPath;
                updateUI();
                break;
            default:
                // Request codes other than the two this class sends are rejected with an
                // exception.
                throw new IllegalArgumentException(context.getString(R.string.request_code_unsupported) + requestCode);

        }
    }

    private void updateUI() {
        // setText also fires afterTextChanged, which writes the same text back into voteItem.
        editText.setText(voteItem.text);
        // The image is shown only when the path is non-null and the file exists. Otherwise the
        // path is nulled, so the model never keeps a path to a missing file and the chooser
        // reappears.
        boolean valid = voteItem.imagePath != null && new File(voteItem.imagePath).exists();
        if (valid) {
            RequestManager.applyPortrait(imageView, voteItem.imagePath);
            imageLayout.setVisibility(View.VISIBLE);
            chooser.setVisibility(View.GONE);
        } else {
            voteItem.imagePath = null;
            imageLayout.setVisibility(View.GONE);
            chooser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created on first use and then reused for later taps.
     */
    BottomDialog mPicBottomDialog;
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.topic_editer_vote_item_editer_del:
                	if(onDeleteItemListener != null)
                		onDeleteItemListener.onDeleteItem(EditVoteItem.this);
                    break;
                // No break, so a tap on an existing image falls through to the chooser and reopens
                // the picker to replace it.
                case R.id.topic_editer_vote_item_editer_image:
                	
                case R.id.topic_editer_vote_item_editer_chooser:
                	if(mPicBottomDialog == null) {
                		ArrayList<BottomDialogItem> list = new ArrayList<>();
                		list.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
						list.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
						mPicBottomDialog = new BottomDialog(v.getContext(), list, new AttachMediaChoosenListener());
                	}
                	mPicBottomDialog.show();
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit stores the whole current text, which keeps voteItem in step with the field.
        voteItem.text = s.toString();
    }

    public interface OnDeleteItemListener {
        public void onDeleteItem(EditVoteItem editVoteItem);
    }

    /**
     * Dialog item ids are separate from the request codes; for example ATTACH_ALBUM is 2 while the
     * album request code is 1.
     */
    private static final int ATTACH_CAMERA = 0;
    private static final int ATTACH_ALBUM = 2;
    @SuppressWarnings("unused")
	private static final int ATTACH_CANCEL = 3;
    class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {

    	@Override
    	public void onClick(BottomDialogItem data) {
    		switch (data.id) {
			case ATTACH_ALBUM:
				Intent intent = new Intent(EditVoteItem.this.context, ImageChooserActivity.class);
				// Asks the chooser for exactly one image.
				intent.putExtra("img_request_num", 1);
                onRequest.onRequest(EditVoteItem.this, intent, REQUEST_CODE_ALBUM);
				break;
			case ATTACH_CAMERA:
				// The old path is saved before imagePath is overwritten, because the capture
				// intent needs the new file location up front.
				previousImagePath = EditVoteItem.this.voteItem.imagePath;
				EditVoteItem.this.voteItem.imagePath = FileManager.createImagePath(EditVoteItem.this.context);
		        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        intent2.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(EditVoteItem.this.context, EditVoteItem.this.voteItem.imagePath));
		        onRequest.onRequest(EditVoteItem.this, intent2, REQUEST_CODE_CAMERA);
				break;
			default:
				break;
			}
    	}
    	
    }
}
