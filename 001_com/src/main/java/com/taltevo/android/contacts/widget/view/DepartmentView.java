/*
 * Builds a department row from an OrganizationDTO, and only inflates it when it is first
 * requested. getView inflates once and caches the result, then calls initView, initListener and
 * initData in that order; initView must run first because the other two use the views it finds.
 * The clickable flag decides whether the detail icon is shown and whether a tap posts the DTO on
 * the default EventBus and opens DepartmentActivity with the id and path extras. showDivider and
 * hideDivider only work after getView, because mDivider stays null until then.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.ContactsConstant;
import com.taltevo.android.contacts.widget.activity.DepartmentActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.organization.OrganizationDTO;

import org.greenrobot.eventbus.EventBus;

public class DepartmentView {

    private static final String TAG = DepartmentView.class.getSimpleName();

    private Context mContext;
    private View mView;

    private View mContainer;

    private TextView mTvDepartment;

    private TextView mTvParentDepartment;

    private NetworkImageView mNivDetail;

    private View mDivider;

    private String mScene;

    // department info
    OrganizationDTO mOrganizationDTO;
    private String mDepartmentName;
    private String mParentDepartmentName;
    Long mId;
    String mPath;


    /**
     * The default of true never survives construction, because every constructor overwrites it and
     * the two-argument one passes false.
     */
    boolean mDepartmentClickable = true;

    public DepartmentView(Context context, OrganizationDTO organizationDTO) {
        this(context, organizationDTO, false);
    }

    public DepartmentView(Context context, OrganizationDTO organizationDTO, boolean clickable) {
        mContext = context;
        mOrganizationDTO = organizationDTO;
        mDepartmentClickable = clickable;
    }

    /**
     * Repeat calls return the cached view, so the DTO is read and the text is set only on the
     * first call.
     */
    public View getView() {
        if (mView != null) {
            return mView;
        }

        mView = LayoutInflater.from(mContext).inflate(R.layout.view_department, null);
        initView();
        initListener();
        initData();
        return mView;
    }

    /**
     * With a null DTO the cached fields stay null, so the department text is set from null and the
     * parent line is hidden.
     */
    private void initData() {
        if (mOrganizationDTO != null) {
            mDepartmentName = mOrganizationDTO.getName();
            mParentDepartmentName = mOrganizationDTO.getParentName();
            mId = mOrganizationDTO.getId();
            mPath = mOrganizationDTO.getPath();
        }

        mTvDepartment.setText(mDepartmentName);
        // Both a null and an empty parent name hide the line. For example, a root department with
        // parent name "" shows only its own name.
        if (TextUtils.isEmpty(mParentDepartmentName)) {
            mTvParentDepartment.setVisibility(View.GONE);
        } else {
            mTvParentDepartment.setText(mParentDepartmentName);
            mTvParentDepartment.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked at tap time, but the detail icon's visibility was fixed once
                // in initView, so changing the flag later makes the two disagree.
                if(mDepartmentClickable) {
                    // The DTO is posted before the activity is started, and the activity receives
                    // only the id and path, not the DTO itself.
                    EventBus.getDefault().post(mOrganizationDTO);

                    Intent intent = new Intent(mContext, DepartmentActivity.class);
                    intent.putExtra(ContactsConstant.KEY_DETAIL_ID, mId);
                    intent.putExtra(ContactsConstant.KEY_PATH, mPath);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        mContainer = mView.findViewById(R.id.container);
        mTvDepartment = (TextView) mView.findViewById(R.id.tv_department);
        mTvParentDepartment = (TextView) mView.findViewById(R.id.tv_parent_department);
        mNivDetail = (NetworkImageView) mView.findViewById(R.id.niv_detail);
        // Shows the detail icon only on rows that can be tapped.
        if(mDepartmentClickable){
            mNivDetail.setVisibility(View.VISIBLE);
        } else {
            mNivDetail.setVisibility(View.GONE);
        }
        mDivider = mView.findViewById(R.id.divider);
    }

    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }

    public void hideDivider() {
        mDivider.setVisibility(View.GONE);
    }
}
