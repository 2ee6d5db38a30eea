/*
 * A form field that collects an enterprise contact (enterprise name, building address, contact
 * name and phone number) and turns it into JSON. The constructor sends two REST requests: one
 * fetches the relevant contact for the current entity context and fills the contact name, and the
 * other stores the user's related organization addresses. getView inflates the layout once,
 * chooses between typed and picked address entry, and prefills the fields. getString writes the
 * fields into a PostApprovalFormContactValue as JSON, and setText reads such JSON back.
 * checkValid, getString and setText all use the views, so getView must run before any of them.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.editor.rest.ListUserRelatedOrganizationAddressesRequest;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address4service.ServiceAddressUtils;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.general_approval.GeneralFormContactDTO;
import com.taltevo.rest.general_approval.PostApprovalFormContactValue;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListUserRelatedOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

public class EditEnterpriseContact extends EditView {
    private static final String TAG = EditEnterpriseContact.class.getSimpleName();

    private android.widget.EditText mEtTextEnterpriseContent;
    private android.widget.EditText mEtTextBuildingContent;
    private LinearLayout mLLTextBuildingContent;
    private TextView mTvEditTextBuildingContent;
    private TextView mTvEditTextBuildingContentMore;
    private android.widget.EditText mEtTextContactContent;
    private android.widget.EditText mEtTextPhonenumberContent;
    private View mView;
    private TextView mTvEnterpriseLable;
    private TextView mTvBuildingLable;
    private TextView mTvContactLable;
    private TextView mTvPhonenumberLable;
    /**
     * Written by the contact request's callback, which can arrive before or after inflation;
     * getView reads it so an early response still reaches the contact field.
     */
    private SceneContactV2DTO mSceneContactV2DTO;
    /**
     * Holds the address request's response and stays null until it arrives or if it fails.
     */
    List<OrgAddressDTO> mOrgAddressDTOList;
    /**
     * Ids of chosen addresses, sent unchanged by getString and replaced by setText; the click
     * handler casts it to ArrayList for the intent extra, so whatever is assigned here must be an
     * ArrayList.
     */
    List<Long> mAddressIds = new ArrayList<Long>();
    /**
     * Address texts; setAddress shows the first one and the count, and getString may rebuild this
     * list from the typed address.
     */
    List<String> mAddresses = new ArrayList<String>();
    Activity mActivity;
    private final int mId;
    private final String mTag;
    private final String mTagName;
    private final String mTitle;
    /**
     * Its unAuthFlag decides whether the address is typed or picked; it may be null, which selects
     * picking.
     */
    private final GeneralFormContactDTO mContactDTO;

    /**
     * Both requests start here, before any view exists, so their callbacks must cope with views
     * that are still null.
     */
    public EditEnterpriseContact(Activity activity, int id, String tag, String tagName, String title, GeneralFormContactDTO contactDTO) {
        super(tagName);
        mActivity = activity;
        mId = id;
        mTag = tag;
        mTagName = tagName;
        mTitle = title;
        mContactDTO = contactDTO;

        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The cast relies on this request always producing a
                // UserGetRelevantContactInfoRestResponse.
                mSceneContactV2DTO = ((UserGetRelevantContactInfoRestResponse) response).getResponse();
                if(mSceneContactV2DTO == null) {
                    return true;
                }
                String contactName = mSceneContactV2DTO.getContactName();
                // If the view is not inflated yet, the value waits in mSceneContactV2DTO for
                // getView.
                if(mEtTextContactContent == null) {
                    return true;
                }
                mEtTextContactContent.setText(contactName);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors are swallowed, so the contact field simply stays as it was.
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        // The request is queued with this editor passed alongside it.
        RestRequestManager.addRequest(request.call(), this);

        ListUserRelatedOrganizationAddressesCommand addressesCommand = new ListUserRelatedOrganizationAddressesCommand();
        addressesCommand.setNamespaceId(BuildConfig.NAMESPACE);
        // The user id comes from the cached current user.
        addressesCommand.setUserId(UserCacheSupport.get(mActivity).getId());
        ListUserRelatedOrganizationAddressesRequest addressesRequest = new ListUserRelatedOrganizationAddressesRequest(mActivity, addressesCommand);
        addressesRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                mOrgAddressDTOList = ((ListUserRelatedOrganizationAddressesRestResponse) response).getResponse();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(addressesRequest.call(), this);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Returning the cached view keeps typed text and listeners across repeated calls.
        if(mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.topic_editer_enterprise_contact, parent, false);
        mTvEnterpriseLable = (TextView) mView.findViewById(R.id.tv_enterprise_lable);
        mEtTextEnterpriseContent = (android.widget.EditText) mView.findViewById(R.id.et_edit_text_enterprise_content);
        mTvBuildingLable = (TextView) mView.findViewById(R.id.tv_building_lable);
        mLLTextBuildingContent = (LinearLayout) mView.findViewById(R.id.linear_edit_text_building_content);
        mEtTextBuildingContent = (android.widget.EditText) mView.findViewById(R.id.et_edit_text_building_content);
        mTvEditTextBuildingContent = (TextView) mView.findViewById(R.id.tv_edit_text_building_content);
        mTvEditTextBuildingContentMore = (TextView) mView.findViewById(R.id.tv_edit_text_building_content_more);
        mTvContactLable = (TextView) mView.findViewById(R.id.tv_contact_lable);
        mEtTextContactContent = (android.widget.EditText) mView.findViewById(R.id.et_edit_text_contact_content);
        mTvPhonenumberLable = (TextView) mView.findViewById(R.id.tv_phonenumber_lable);
        mEtTextPhonenumberContent = (android.widget.EditText) mView.findViewById(R.id.et_edit_text_phonenumber_content);

        // Edit mode needs the views found above, so it must follow the lookups.
        setEditMode();

        mEtTextEnterpriseContent.setText(SceneHelper.getDisplay());
        // At this point mAddresses is usually empty, so this normally clears all three address
        // views.
        setAddress();
        // Covers a contact response that arrived before the layout was inflated.
        if(mSceneContactV2DTO != null)
            mEtTextContactContent.setText(mSceneContactV2DTO.getContactName());

        // Prefills the first cached phone number; with none the field is left for the user.
        mEtTextPhonenumberContent.setText(ServiceAddressUtils.getDefaultPhone(TaltevoApp.getContext()));
        return mView;
    }

    /**
     * Typed mode shows the address EditText and hides the display texts; pick mode locks the
     * enterprise name, shows the address as text and opens ChooseOrgAddressActivity when the row
     * is tapped.
     */
    private void setEditMode() {
        // Building address is typed by hand only when unauthenticated users are allowed to fill the form
        if(mContactDTO != null && mContactDTO.getUnAuthFlag() != null
                && mContactDTO.getUnAuthFlag().byteValue() > 0 && !isAuthenticate()) {
            mEtTextBuildingContent.setVisibility(View.VISIBLE);
            mTvEditTextBuildingContent.setVisibility(View.GONE);
            mTvEditTextBuildingContentMore.setVisibility(View.GONE);
            return;
        }
        mEtTextEnterpriseContent.setFocusable(false);
        mEtTextEnterpriseContent.setFocusableInTouchMode(false);
        mEtTextBuildingContent.setVisibility(View.GONE);
        mTvEditTextBuildingContent.setVisibility(View.VISIBLE);
        mLLTextBuildingContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int requestId = ChooseOrgAddressActivity.REQUEST_CODE;
                Intent intent = new Intent(mActivity, ChooseOrgAddressActivity.class);
                intent.putExtra(ChooseOrgAddressActivity.CHOOSED_ADDRESSIDS, (ArrayList<Long>) mAddressIds);
                // The result returns to mActivity under REQUEST_CODE, not to this class.
                mActivity.startActivityForResult(intent, requestId);
            }
        });
    }

    /**
     * With ["A","B","C"], both address views show "A" and the extra view shows the count 3 in its
     * suffix; with ["A"] the extra view is blank; with null or an empty list all three are
     * cleared. Writing the hidden EditText too lets checkValid and getString see the first address
     * in pick mode.
     */
    final void setAddress() {
        if(mAddresses != null && mAddresses.size() > 0) {
            mEtTextBuildingContent.setText(mAddresses.get(0));
            mTvEditTextBuildingContent.setText(mAddresses.get(0));
            if(mAddresses.size() == 1){
                mTvEditTextBuildingContentMore.setText("");
            }else{
                mTvEditTextBuildingContentMore.setText("等" + mAddresses.size() + "项");
            }
        }else{
            mEtTextBuildingContent.setText("");
            mTvEditTextBuildingContent.setText("");
            mTvEditTextBuildingContentMore.setText("");
        }
    }

    /**
     * All four checks run without stopping early, so each blank field (blank after trimming) gets
     * its own error and toast. Example: only the phone is blank, so one toast is shown and false
     * is returned. The prompt text is built from each field's label.
     */
    @Override
    public boolean checkValid() {
        boolean enterpriseValid = true;
        if(TextUtils.isEmpty(mEtTextEnterpriseContent.getText().toString().trim())) {
            mEtTextEnterpriseContent.setError("请输入" + mTvEnterpriseLable.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + mTvEnterpriseLable.getText());
            enterpriseValid = false;
        }

        boolean buildingValid = true;
        // In pick mode this hidden EditText holds the first chosen address from setAddress, so the
        // check passes once an address is present.
        if(TextUtils.isEmpty(mEtTextBuildingContent.getText().toString().trim())) {
            mEtTextBuildingContent.setError("请输入" + mTvBuildingLable.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + mTvBuildingLable.getText());
            buildingValid = false;
        }

        boolean contactValid = true;
        if(TextUtils.isEmpty(mEtTextContactContent.getText().toString().trim())) {
            mEtTextContactContent.setError("请输入" + mTvContactLable.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + mTvContactLable.getText());
            contactValid = false;
        }

        boolean phonenumberValid = true;
        if(TextUtils.isEmpty(mEtTextPhonenumberContent.getText().toString().trim())) {
            mEtTextPhonenumberContent.setError("请输入" + mTvPhonenumberLable.getText());
            ToastManager.showToastShort(TaltevoApp.getContext(), "请输入" + mTvPhonenumberLable.getText());
            phonenumberValid = false;
        }
        return enterpriseValid && buildingValid && contactValid && phonenumberValid;
    }

    /**
     * The draft hooks do nothing, so this field neither restores nor stores draft content.
     */
    @Override
    public void useDraft(String key, SparseArray<String> mSparseArray) {

    }

    @Override
    public void saveDraft(String key, SparseArray<String> mSparseArray) {

    }

    /**
     * Returns false when there is no member status or its code equals INACTIVE; any other status
     * counts as authenticated.
     */
    final boolean isAuthenticate() {
        boolean authenticate = true;
        GroupMemberStatus status = EntityHelper.getGroupMemberStatus();
        if(status == null)
            authenticate = false;
        else {
            if (status.getCode() == GroupMemberStatus.INACTIVE.getCode())
                authenticate = false;
        }
        return authenticate;
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    /**
     * Builds the JSON from the current view contents; it can also replace mAddresses as a side
     * effect.
     */
    @Override
    public String getString() {
        PostApprovalFormContactValue contactValue = new PostApprovalFormContactValue();
        contactValue.setContactName(mEtTextContactContent.getText().toString());
        contactValue.setContactNumber(mEtTextPhonenumberContent.getText().toString());

        String address = mEtTextBuildingContent.getText().toString();
        // With no chosen addresses, or while the address is typed by hand (the field shows), the
        // typed text becomes the list, so a later edit replaces what an earlier call or setText
        // kept. Address ids are sent unchanged.
        if(mAddresses == null || mAddresses.size() <= 0 || mEtTextBuildingContent.getVisibility() == View.VISIBLE) {
            mAddresses = new ArrayList<String>();
            if(!TextUtils.isEmpty(address)) {
                mAddresses.add(address);
            }
        }
        // Example: picked ["A","B"] with the EditText hidden keeps both; typed "X" gives ["X"]; a
        // blank typed address gives an empty list.
        contactValue.setAddresses(mAddresses);
        contactValue.setAddressIds(mAddressIds);
        contactValue.setEnterpriseName(mEtTextEnterpriseContent.getText().toString());
        // The enterprise id always comes from the current entity context, never from text passed
        // to setText.
        contactValue.setEnterpriseId(EntityHelper.getEntityContextId());
        return GsonHelper.toJson(contactValue);
    }

    /**
     * Reads JSON in the form getString writes; if parsing yields null, nothing changes.
     */
    public void setText(String text) {
        PostApprovalFormContactValue contactValue = GsonHelper.fromJson(text, PostApprovalFormContactValue.class);
        if(contactValue == null)
            return;
        mEtTextEnterpriseContent.setText(contactValue.getEnterpriseName());
        // Both lists are replaced with the parsed ones and may become null; setAddress treats null
        // as empty.
        mAddresses = contactValue.getAddresses();
        mAddressIds = contactValue.getAddressIds();
        setAddress();
        mEtTextContactContent.setText(contactValue.getContactName());
        mEtTextPhonenumberContent.setText(contactValue.getContactNumber());
        // Edit mode is applied again after the restored values are shown.
        setEditMode();
    }
}
