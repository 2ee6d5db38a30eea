/*
 * Edits the description and images of a lease listing and hands them back to the caller as a
 * result. actionActivity packs the current values into the intent, and onCreate restores the text
 * and parses both attachment lists. Each chooser result rebuilds the matching list from the picked
 * local paths, and updateUI then refreshes the two counts. The complete menu item checks that the
 * description is not empty, turns both lists back into JSON, sets the result and finishes.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a listing's details: the description, one cover image and up to 9 banner images. The
 * images are local files; the caller uploads them when it publishes. The result has the keys
 * "desc", "cover_attachments" and "banner_attachments" (JSON lists of AttachmentDTO).
 */
public class LeaseDetailEditorActivity extends BaseFragmentActivity {
    /**
     * The same keys are used for the launch extras and the result extras, so a caller can pass
     * back exactly what it got earlier.
     */
    private static final String KEY_EXTRA_DESC = "desc";
    private static final String KEY_COVER_ATTACHMENTS = "cover_attachments";
    private static final String KEY_BANNER_ATTACHMENTS = "banner_attachments";
    /**
     * Tells onActivityResult which list a chooser result replaces.
     */
    private static final int REQUEST_CODE_COVER = 1;
    private static final int REQUEST_CODE_BANNER = 2;

    private EditText mEtDesc;
    private TextView mTvCover;
    private TextView mTvBanner;
    /**
     * Both lists are replaced whole, in onCreate and onActivityResult, and never changed in place;
     * updateUI reads only their sizes.
     */
    private List<AttachmentDTO> mCoverAttachments = new ArrayList<>();
    private List<AttachmentDTO> mBannerAttachments = new ArrayList<>();

    /**
     * The result comes back to the activity with request code 2.
     */
    public static void actionActivity(Activity activity, String desc, String coverAttachments, String bannerAttachments) {
        // Null attachment strings are fine here, because parse turns null or empty into an empty
        // list.
        Intent intent = new Intent(activity, LeaseDetailEditorActivity.class);
        intent.putExtra(KEY_EXTRA_DESC, desc);
        intent.putExtra(KEY_COVER_ATTACHMENTS, coverAttachments);
        intent.putExtra(KEY_BANNER_ATTACHMENTS, bannerAttachments);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_detail_editor);
        mEtDesc = (EditText) findViewById(R.id.et_desc);
        mTvCover = (TextView) findViewById(R.id.tv_cover);
        mTvBanner = (TextView) findViewById(R.id.tv_banner);
        mTvCover.setOnClickListener(mMildClickListener);
        mTvBanner.setOnClickListener(mMildClickListener);

        Intent intent = getIntent();
        mEtDesc.setText(intent.getStringExtra(KEY_EXTRA_DESC));
        mCoverAttachments = parse(intent.getStringExtra(KEY_COVER_ATTACHMENTS));
        mBannerAttachments = parse(intent.getStringExtra(KEY_BANNER_ATTACHMENTS));
        updateUI();
    }

    /**
     * Null or empty JSON gives a new empty list. Otherwise Gson reads a JSON array of
     * AttachmentDTO objects, so "[{…},{…}]" gives two items.
     */
    private static List<AttachmentDTO> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the element type at runtime, which Gson needs to
        // build AttachmentDTO items and not plain maps.
        return new Gson().fromJson(json, new TypeToken<List<AttachmentDTO>>() {
        }.getType());
    }

    private void updateUI() {
        // The count is passed into the format string, so two chosen banners pass 2.
        mTvCover.setText(getString(R.string.lease_detail_images_chosen, mCoverAttachments.size()));
        mTvBanner.setText(getString(R.string.lease_detail_images_chosen, mBannerAttachments.size()));
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // One chooser intent serves both fields; the clicked view decides the image limit and
            // the request code.
            Intent intent = new Intent(LeaseDetailEditorActivity.this, ImageChooserActivity.class);
            // A new pick replaces the images chosen before.
            if (v.getId() == R.id.tv_cover) {
                // The cover takes one image and the banner takes up to nine; these limits match
                // the class contract.
                intent.putExtra(ImageChooserActivity.IMG_REQUEST_NUM, 1);
                startActivityForResult(intent, REQUEST_CODE_COVER);
            } else if (v.getId() == R.id.tv_banner) {
                intent.putExtra(ImageChooserActivity.IMG_REQUEST_NUM, 9);
                startActivityForResult(intent, REQUEST_CODE_BANNER);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or a result without data, leaves both lists as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Reads the picks from the "files" extra; if the list is missing, both lists also stay
        // unchanged.
        ArrayList<Image> images = data.getParcelableArrayListExtra("files");
        if (images == null) {
            return;
        }
        // Each picked image becomes an AttachmentDTO that carries only its local path as the
        // content URI, so three picks give three attachments.
        List<AttachmentDTO> attachments = new ArrayList<>();
        for (Image image : images) {
            AttachmentDTO attachment = new AttachmentDTO();
            attachment.setContentUri(image.urlPath);
            attachments.add(attachment);
        }
        // Only codes 1 and 2 store the list. Any other code drops the list, but updateUI still
        // runs.
        if (requestCode == REQUEST_CODE_COVER) {
            mCoverAttachments = attachments;
        } else if (requestCode == REQUEST_CODE_BANNER) {
            mBannerAttachments = attachments;
        }
        updateUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Menu items other than complete go to the base class.
        if (item.getItemId() != R.id.menu_complete) {
            return super.onOptionsItemMildSelected(item);
        }
        // The text is trimmed first, so a description made only of spaces counts as empty. A toast
        // is shown and the activity stays open.
        String desc = mEtDesc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastManager.show(this, "详细信息不可为空");
            return true;
        }
        Intent data = new Intent();
        data.putExtra(KEY_EXTRA_DESC, desc);
        // An empty list is sent back as null, not "[]". parse turns null back into an empty list,
        // so zero images survive the round trip.
        data.putExtra(KEY_COVER_ATTACHMENTS, mCoverAttachments.isEmpty() ? null : GsonHelper.toJson(mCoverAttachments));
        data.putExtra(KEY_BANNER_ATTACHMENTS, mBannerAttachments.isEmpty() ? null : GsonHelper.toJson(mBannerAttachments));
        // The result is set before finish so that it reaches the caller.
        setResult(RESULT_OK, data);
        finish();
        return true;
    }
}
