/*
 * Lists the forms the user can fill in and opens the one the user taps. onCreate binds an adapter
 * to mSourceDto, then asks the server for the form list. onRestComplete appends the returned forms
 * and refreshes the list. A tap sends that form's origin id, version and source to FormActivity.
 * Errors and state changes are ignored, so a failed call leaves the list empty.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.adapter.ApplyCertifyAdapter;
import com.taltevo.android.modual.address.rest.ListAuthFormsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.FormSourceDTO;
import com.taltevo.rest.ui.user.ListAuthFormsResponse;
import com.taltevo.rest.ui.user.UserListAuthFormsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 表单列表页面
 */
public class ApplyCertifyActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = ApplyCertifyActivity.class.getSimpleName();

    /**
     * This is the list given to the adapter; onRestComplete appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<FormSourceDTO> mSourceDto;
    private ApplyCertifyAdapter mAdapter;
    private ListView mListView;

    public ApplyCertifyActivity() {
        this.mSourceDto = new ArrayList<>();
    }

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, ApplyCertifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_certify);
        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new ApplyCertifyAdapter(mSourceDto);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // No header views are added, so the click position indexes mSourceDto directly.
                FormSourceDTO vo = mSourceDto.get(position);
                FormActivity.actionActivity(ApplyCertifyActivity.this, vo.getFormOriginId(), vo.getFormVersion(), vo.getFrom(), null);
            }
        });
        // Called only from onCreate, so the list is fetched once each time the activity is
        // created.
        listAuthForms();
    }

    private void listAuthForms() {
        ListAuthFormsRequest request = new ListAuthFormsRequest(this, null);
        request.setRestCallback(this);
        // The callback set above routes the reply to onRestComplete or onRestError on this
        // activity.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListAuthFormsResponse responseData = ((UserListAuthFormsRestResponse) response).getResponse();
        // A null or empty form list leaves the screen unchanged; results are appended, not swapped
        // in.
        if (CollectionUtils.isNotEmpty(responseData.getSourceDto())) {
            mSourceDto.addAll(responseData.getSourceDto());
            mAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequest, RestRequestBase.RestState state) {

    }
}
