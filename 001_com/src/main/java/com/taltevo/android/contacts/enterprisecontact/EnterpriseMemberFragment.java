/*
 * Shows the members of one organization in a contact list widget with an index bar, hosted by the
 * generic FragmentLaunch activity. Once the view exists, initData reads the organization id from
 * the arguments and sends two independent requests. The contact list response comes back through
 * the fragment's own callback and is matched by request id. The contact info response has its own
 * inline callback and replaces the watermark that was drawn locally at view setup. Tapping a
 * member with a nonzero id opens that user's profile.
 */
package com.taltevo.android.contacts.enterprisecontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.ListContactBySceneRespose;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactDTO;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;
import com.taltevo.rest.ui.user.UserListContactsBySceneRestResponse;

import java.util.List;
import java.util.Map;

/**
 * 企业通讯录成员信息
 */

public class EnterpriseMemberFragment extends BaseFragment implements RestCallback{

    /**
     * Extra key written by actionActivity and read back in initData, so both sides must use this
     * constant.
     */
    private static final String KEY_ORGANIZATION_ID = "key_organization_id";
    /**
     * Request id that onRestComplete switches on to recognise the contact list response; the
     * contact info request uses an inline callback and needs no id.
     */
    private static final int CONTACTS = 1;
    /**
     * Builds an intent whose "fragmentName" extra tells FragmentLaunch which fragment to host. An
     * id of 0 returns after the intent is built, so actionActivity(ctx, 0) opens nothing.
     */
    public static void actionActivity(Context context, long organizationId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", EnterpriseMemberFragment.class.getName());
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        if(0 == organizationId) return;
        context.startActivity(intent);
    }

    /**
     * Stays 0 until initData copies it from the arguments.
     */
    private long mOrganizationId = 0;
    private ContactWidget mContactWidget;
    private LinearLayout mContainer;
    /**
     * First holds the locally derived watermark, then is overwritten with the text parsed from the
     * server contact.
     */
    private String mWaterMask;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_member, container, false);
        setTitle(R.string.left_enterprise_member);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are built before the requests go out, because both callbacks write into
        // mContactWidget and mContainer.
        initViews(view);
        initData();
    }

    private void initViews(View view) {
        mContainer = (LinearLayout)view.findViewById(R.id.container);
        mContactWidget = new ContactWidget(getActivity(), ContactViewType.ENTERPRISECONTACT_WITH_CALL);
        mContactWidget.setOnItemListener(mOnItemListener);
        mContactWidget.setIndexBarVisibility(true);
        mContainer.addView(mContactWidget.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Draws a watermark straight away, so the list has one before any response arrives.
        mWaterMask = ContactHelper.getWaterMarkText(getContext());
        ContactHelper.setWaterMarkText(mWaterMask,mContainer);
    }

    private void initData() {
        // getLong returns 0 when the key is missing.
        mOrganizationId = getArguments().getLong(KEY_ORGANIZATION_ID);
        // Both requests run in parallel, and nothing fixes which response is handled first.
        listContactsByScene();
        getCurrentContactRealInfo();
    }
    private void listContactsByScene() {
        ListContactsBySceneCommand cmd = new ListContactsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setOrganizationId(mOrganizationId);
        ListContactsBySceneRequest request = new ListContactsBySceneRequest(getActivity(), cmd);
        request.setRestCallback(this);
        request.setId(CONTACTS);
        executeRequest(request.call());
    }

    /**
     * Only taps act; long-clicks and checks are ignored.
     */
    private ContactWidget.OnItemListener mOnItemListener = new ContactWidget.OnItemListener() {
        @Override
        public void onItemClick(int position, long itemId, Contact contact) {
            if(contact != null) {
                // A null or 0 id both mean the member is unregistered. The null check has to come
                // first, because comparing a null Long with 0L unboxes it and throws.
                if(contact.getId() == null) {
                    ToastManager.toast(getActivity(), R.string.enterprise_user_unregistered);
                    return;
                }
                if(contact.getId() == 0L){
                    ToastManager.toast(getActivity(), R.string.enterprise_user_unregistered);
                    return;
                }
                UserInfoActivity.actionActivity(getActivity(), contact.getId());
            }
        }

        @Override
        public void onItemLongClick(int position, long itemId, Contact contact) {

        }

        @Override
        public void onItemCheck(int position, Contact contact, boolean check) {

        }
    };

    public void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        // The organization comes from EntityHelper's context id, not from mOrganizationId, so it
        // can differ from the organization being listed.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase rsp) {
                UserGetRelevantContactInfoRestResponse response = (UserGetRelevantContactInfoRestResponse) rsp;
                SceneContactV2DTO contact = response.getResponse();
                // With no contact payload, the locally derived watermark stays in place.
                if(null == contact) {
                    return false;
                }

                mWaterMask = ContactHelper.parseWaterMarkText(contact);
                ContactHelper.setWaterMarkText(mWaterMask,mContainer);
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase rsp) {
        // Only the CONTACTS id is handled; any other id falls through and the method returns
        // false.
        switch (request.getId()) {
            case CONTACTS:
                UserListContactsBySceneRestResponse response = (UserListContactsBySceneRestResponse)rsp;
                ListContactBySceneRespose respose = response.getResponse();
                // Assumes the response body is non-null when this callback runs.
                List<SceneContactDTO> contacts = respose.getContacts();
                // The scene DTOs are converted to Contact objects and grouped into a map of
                // section key to contacts. setData replaces the widget's current data with this
                // map.
                Map<String, List<Contact>> map = ContactsUtil.parseContactBySection(Contact.toContacts(contacts));
                mContactWidget.setData(map);
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }
}
