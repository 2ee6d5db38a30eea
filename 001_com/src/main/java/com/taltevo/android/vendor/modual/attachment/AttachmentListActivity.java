/*
 * Shows a plain list of attachment names and sends one ListAttachmentsRequest from onCreate.
 * Through the RestCallback methods it fills the list when the reply arrives and shows or hides the
 * progress indicator while the request runs. mAttachments and the adapter's strings are filled in
 * the same loop, so a list position is also an index into mAttachments for the tap handler. It
 * reuses the staff picker layout, which has to contain a ListView with id list_view.
 */
package com.taltevo.android.vendor.modual.attachment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.vendor.modual.attachment.rest.ListAttachmentsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.AttachmentDTO;
import com.taltevo.rest.yellowPage.ListAttachmentsCommand;
import com.taltevo.rest.yellowPage.ListAttachmentsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of one owner (route attachment/detail: ownerId, businessType); a tap shows the
 * attachment's download/view screen.
 */
public class AttachmentListActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Kept in the same order as the adapter's names; the tap handler looks up the tapped row here.
     */
    private List<AttachmentDTO> mAttachments = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AttachmentListActivity.class);
        // With a null bundle the screen starts with no extras, so ownerId and businessType fall
        // back to 0.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_picker);
        setTitle(getString(R.string.attachment_list_title));
        ListView listView = (ListView) findViewById(R.id.list_view);
        // Backed by a new mutable ArrayList, so clear and add work on it.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttachmentDTO dto = mAttachments.get(position);
                AttachmentUtils.showAttachmentInfo(AttachmentListActivity.this, dto, AttachmentUtils.getAttachmentTypeImageResId(dto.getName()));
            }
        });

        ListAttachmentsCommand cmd = new ListAttachmentsCommand();
        // Missing extras fall back to 0. Both values have to be put as long extras, because
        // getLongExtra returns the default for an int extra.
        cmd.setOwnerId(getIntent().getLongExtra("ownerId", 0));
        cmd.setBusinessType(getIntent().getLongExtra("businessType", 0));
        ListAttachmentsRequest request = new ListAttachmentsRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<AttachmentDTO> list = ((ListAttachmentsRestResponse) response).getResponse();
        // Both lists are cleared together before the refill, which keeps positions aligned; a null
        // payload leaves the list empty.
        mAttachments.clear();
        mAdapter.clear();
        if (list != null) {
            for (AttachmentDTO dto : list) {
                mAttachments.add(dto);
                mAdapter.add(dto.getName());
            }
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns false and does nothing else here, so the list stays as it was.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            // Both finishing states hide the progress indicator; other states leave it unchanged.
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
