/*
 * Loads every attachment of one activity, page by page. Each reply appends the attachments to
 * mAttachments and their names to mNames, then requests the next page at once while an anchor
 * comes back, so the whole list loads without scrolling. The two lists stay index-aligned, which
 * lets a tap at a list position open the matching attachment.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.activity.ListActivityAttachmentsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityAttachmentDTO;
import com.taltevo.rest.activity.ListActivityAttachmentsCommand;
import com.taltevo.rest.activity.ListActivityAttachmentsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of one activity (route activity/attachment, extra activityId); a tap opens the
 * attachment's download screen.
 */
public class ActivityAttachmentsActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_ACTIVITY_ID = "activityId";

    /**
     * 0 when the extra is absent, including when actionActivity got a null bundle.
     */
    private long mActivityId;
    /**
     * Null for the first page, then set from each reply.
     */
    private Long mPageAnchor;
    /**
     * Kept in step with mNames: entries are added in pairs and never removed.
     */
    private final List<ActivityAttachmentDTO> mAttachments = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    /**
     * Backed directly by mNames, so names appended to it show after notifyDataSetChanged.
     */
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ActivityAttachmentsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_attachments);
        ListView listView = new ListView(this);
        setContentView(listView);
        mActivityId = getIntent().getLongExtra(KEY_ACTIVITY_ID, 0);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mAttachments because it is aligned with the adapter's
                // names.
                ActivityAttachmentInfoActivity.actionActivity(ActivityAttachmentsActivity.this, mAttachments.get(position));
            }
        });
        load();
    }

    private void load() {
        ListActivityAttachmentsCommand cmd = new ListActivityAttachmentsCommand();
        cmd.setActivityId(mActivityId);
        cmd.setPageAnchor(mPageAnchor);
        ListActivityAttachmentsRequest request = new ListActivityAttachmentsRequest(this, cmd);
        // Makes the reply parse into ListActivityAttachmentsRestResponse, which onRestComplete
        // casts to.
        request.setResponseClazz(ListActivityAttachmentsRestResponse.class);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListActivityAttachmentsRestResponse rsp = (ListActivityAttachmentsRestResponse) response;
        // A reply with no body ends the loading.
        if (rsp.getResponse() == null) {
            return true;
        }
        // A page without attachments still passes on its next anchor.
        if (rsp.getResponse().getAttachments() != null) {
            for (ActivityAttachmentDTO dto : rsp.getResponse().getAttachments()) {
                mAttachments.add(dto);
                mNames.add(dto.getName());
            }
            mAdapter.notifyDataSetChanged();
        }
        // A null anchor ends the chain. For example, three pages mean three requests, with the
        // last returning no anchor.
        mPageAnchor = rsp.getResponse().getNextPageAnchor();
        if (mPageAnchor != null) {
            load();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed page ends the loading, and the pages already shown stay.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
