/*
 * Lets the user tick any number of contacts from one organisation and hands the ticks back to the
 * screen that opened the picker. startActivity puts the row position and the owner id into the
 * intent. onCreate builds an empty multi-choice list and sends one contact request. onRestComplete
 * fills mStaffs and the adapter in the same order, so one list position indexes both. On confirm,
 * the checked positions become ChoosenStaff entries and the activity finishes; the activity result
 * carries nothing.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.modual.park.rest.ListOrganizationContactsRequest;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaff;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.organization.ListOrganizationContactCommand;
import com.taltevo.rest.organization.ListOrganizationContactCommandResponse;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;
import com.taltevo.rest.organization.OrganizationContactDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Multi-choice list of the organisation's staff for one row of the next-handler screen. The choice
 * goes back as a ChoosenStaffData posted on EventBus, carrying the row's position.
 */
public class StaffPickerActivity extends BaseFragmentActivity implements RestCallback {
    public static final int CHANG_CODE = 1;

    /**
     * Intent key for the caller's row index, read back on confirm and copied into parentPosition.
     */
    protected static final String EXTRA_POSITION = "position";
    private static final String EXTRA_OWNER_ID = "ownerId";

    private ListView mListView;
    /**
     * Kept parallel to mAdapter, so index i is the same contact in both. The confirm handler
     * relies on this when it maps checked positions back to DTOs.
     */
    private List<OrganizationContactDTO> mStaffs = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void startActivity(Activity activity, int position, int requestCode, int beanType, Long ownerId) {
        Intent intent = new Intent(activity, StaffPickerActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        // Null is folded to 0 so the extra is always a long that getLongExtra can read back.
        intent.putExtra(EXTRA_OWNER_ID, ownerId == null ? 0L : ownerId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_picker);
        setTitle(mActionBarTitle);
        mListView = (ListView) findViewById(R.id.list_view);
        // Multiple-choice mode makes getCheckedItemPositions track every ticked row, which is read
        // on confirm.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The adapter starts with its own empty list; names are added when the contacts reply
        // arrives.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mListView.setAdapter(mAdapter);

        // Owner 0 means the organisation of the current scene.
        long ownerId = getIntent().getLongExtra(EXTRA_OWNER_ID, 0);
        ListOrganizationContactCommand cmd = new ListOrganizationContactCommand();
        // A positive owner id is used as is. Zero or a negative value falls back to the context id
        // of the default group.
        cmd.setOrganizationId(ownerId > 0 ? ownerId : SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId()));
        ListOrganizationContactsRequest request = new ListOrganizationContactsRequest(this, cmd);
        // The reply, failures and state changes all come back through the RestCallback methods
        // below.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_confirm) {
            return super.onOptionsItemMildSelected(item);
        }
        ArrayList<ChoosenStaff> choosen = new ArrayList<>();
        // Rows that were never ticked read as false from the sparse array, so walking indexes 0 to
        // the contact count covers every row.
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mStaffs.size(); i++) {
            if (checked.get(i)) {
                ChoosenStaff staff = new ChoosenStaff();
                staff.setId(mStaffs.get(i).getTargetId());
                staff.setName(mStaffs.get(i).getContactName());
                // Every picked entry gets the flow-user type code, whatever the contact is.
                staff.setType(FlowEntityType.FLOW_USER.getCode());
                choosen.add(staff);
            }
        }
        ChoosenStaffData data = new ChoosenStaffData();
        data.setChoosenList(choosen);
        // True only when at least one contact exists and all are ticked: 3 of 3 gives true, 2 of 3
        // gives false, and 0 of 0 gives false.
        data.setChoosenAll(!choosen.isEmpty() && choosen.size() == mStaffs.size());
        // If the caller passed no position, this defaults to 0.
        data.setParentPosition(getIntent().getIntExtra(EXTRA_POSITION, 0));
        EventBus.getDefault().post(data);
        finish();
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null body or a null member list leaves both lists empty, so confirming then posts an
        // empty choice.
        ListOrganizationContactCommandResponse resp = ((ListOrganizationContactsRestResponse) response).getResponse();
        // Both lists are cleared together so they stay in step if a reply arrives more than once.
        mStaffs.clear();
        mAdapter.clear();
        if (resp != null && resp.getMembers() != null) {
            for (OrganizationContactDTO dto : resp.getMembers()) {
                mStaffs.add(dto);
                mAdapter.add(dto.getContactName());
            }
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows while the request runs and hides on DONE or QUIT; other states leave it
        // as it is.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
