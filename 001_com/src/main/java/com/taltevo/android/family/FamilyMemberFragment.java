/*
 * Shows the members of one family in a list and lets the user revoke any member except themself by
 * long-pressing a row. onCreateView builds the list with a footer, and onViewCreated then runs
 * initData, which reads the family id, binds the adapter to mArrayList and sends the list request.
 * Both the list and revoke requests report back to this fragment as their RestCallback, and
 * onRestComplete tells them apart by request id. The long-press dialog stores the row position in
 * deleteIndex, and the revoke response later removes that row, so the two steps share that field.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.groups.adapter.FamilyMemberAdapter;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.family.ListOwningFamilyMembersRequest;
import com.taltevo.android.rest.family.RevokeMemberRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyMemberDTO;
import com.taltevo.rest.family.ListOwningFamilyMembersCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersRestResponse;
import com.taltevo.rest.family.RevokeMemberCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员列表
 */
public class FamilyMemberFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, RestCallback {

    public static final String KEY_FAMILY_ID = "key_family_id";

    /**
     * Opens FragmentLaunch with this fragment's class name and the family id under KEY_FAMILY_ID,
     * which initData reads back from the arguments.
     */
    public static void actionActivity(Context context, long familyId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", FamilyMemberFragment.class.getName());
        intent.putExtra(KEY_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    ListView mListView;

    long familyId;
    /**
     * Each request is tagged with one of these ids, and onRestComplete switches on that id to
     * decide how to apply the response.
     */
    private static final int REST_LIST_FAMILY_MEMBERS = 1;
    private static final int REST_REVOKE_MEMBER = 2;

    private ArrayList<FamilyMemberDTO> mArrayList;
    private FamilyMemberAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.left_family_member);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_family_members, container, false);

        mListView = (ListView) contentView.findViewById(R.id.contacts_family_member_list);

        View footerView = inflater.inflate(R.layout.list_footer_family_member,null,false);
        Button btnLeaveNote = (Button) footerView.findViewById(R.id.btn_leave_note);
        btnLeaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Passing false for isSelectable keeps the footer from producing item clicks. It is added
        // here, before initData calls setAdapter.
        mListView.addFooterView(footerView,null,false);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // When no family id argument was passed, the entity context id is used instead.
        familyId = getArguments().getLong(KEY_FAMILY_ID, EntityHelper.getEntityContextId());

        mArrayList = new ArrayList<FamilyMemberDTO>();
        mAdapter = new FamilyMemberAdapter(getActivity(), mArrayList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnItemLongClickListener(this);

        listMembers();
    }

    private void listMembers(){
        ListOwningFamilyMembersCommand cmd = new ListOwningFamilyMembersCommand();
        cmd.setId(familyId);
        ListOwningFamilyMembersRequest request = new ListOwningFamilyMembersRequest(getActivity(), cmd);
        request.setId(REST_LIST_FAMILY_MEMBERS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void revokeMember(long memberUid){
        RevokeMemberCommand cmd = new RevokeMemberCommand();
        cmd.setId(familyId);
        cmd.setMemberUid(memberUid);
        RevokeMemberRequest request = new RevokeMemberRequest(getActivity(), cmd);
        request.setId(REST_REVOKE_MEMBER);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Moves the current user's entry to index 0 in place and keeps the others in their order, so
     * [A, B, me, C] becomes [me, A, B, C]. Only the first match is moved, and a list without the
     * user is left unchanged.
     */
    private void makeMeFirst(List<FamilyMemberDTO> memberDTOs){
        long uid = LocalPreferences.getUid(getActivity());
        for(int i = 0; i < memberDTOs.size(); i++){
            FamilyMemberDTO memberDTO = memberDTOs.get(i);
            if(memberDTO.getMemberUid().longValue() != uid){
                continue;
            }
            memberDTO = memberDTOs.remove(i);
            memberDTOs.add(0, memberDTO);
            break;
        }
    }

    /**
     * Holds the list position chosen for revocation. Only the confirm button sets it, and only a
     * revoke response reads it. No header views are added, so a list position equals the index in
     * mArrayList.
     */
    private int deleteIndex = 0;
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final FamilyMemberDTO member = (FamilyMemberDTO) mListView.getItemAtPosition(position);
        // A long-press on the user's own row is consumed without showing a dialog, so the user
        // cannot revoke themself. After makeMeFirst this is normally row 0.
        if(member.getMemberUid().longValue() == LocalPreferences.getUid(getActivity())){
            return true;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.button_delete)
                .setMessage(R.string.dialog_delete_member_introduce)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteIndex = position;
                        // The row is not removed here. It is removed only after the server
                        // confirms, in the REST_REVOKE_MEMBER branch of onRestComplete.
                        revokeMember(member.getMemberUid());
                    }
                })
                .create();
        alertDialog.show();
        return true;
    }

    /**
     * Tapping a row opens the info screen for that member's uid.
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            FamilyMemberDTO member = (FamilyMemberDTO) mListView.getItemAtPosition(i);
            FamilyMemberInfoFragment.actionActivity(getActivity(), member.getMemberUid());
        }
    };

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress indicator is shown while either request runs and hidden when it ends,
        // whether it succeeded or failed. Any other state is ignored.
        switch (state) {
            case RUNNING:{
                showProgress();
                break;
            }
            case DONE:
            case FAILED:{
                hideProgress();
                break;
            }
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Every error is reported as handled by returning true. The list keeps its current
        // contents, and nothing is removed for a failed revoke.
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST_FAMILY_MEMBERS: {
                // The adapter was built on this list instance in initData, so the list is cleared
                // and refilled rather than replaced before notifyDataSetChanged.
                mArrayList.clear();
                List<FamilyMemberDTO> memberDTOs = ((ListOwningFamilyMembersRestResponse)response).getResponse();
                // The response list is reordered before it is copied, so the current user's row
                // appears first.
                makeMeFirst(memberDTOs);
                mArrayList.addAll(memberDTOs);

                mAdapter.notifyDataSetChanged();
                break;
            }
            case REST_REVOKE_MEMBER:{
                // Removes the row whose position the confirm button stored in deleteIndex. The
                // list is not reloaded from the server.
                mArrayList.remove(deleteIndex);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
        return true;
    }
}
