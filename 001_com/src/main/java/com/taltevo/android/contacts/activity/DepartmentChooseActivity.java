/*
 * Lets the user drill down an organization tree level by level to pick a department, and returns
 * the pick to the activity that started it for a result. Launch arguments are copied into local
 * preferences, a loading view is shown and the full tree is requested. A successful response shows
 * the root chooser fragment. Each deeper level is pushed onto mBaseFragmentList and swapped into
 * the frame container, and back pops one level at a time. Both exits read the returned id from
 * preferences under SP_ORGANIZATION_ID rather than from a field, so the current pick is kept in
 * preferences.
 */
package com.taltevo.android.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.fragment.DepartmentChooseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;

import java.util.ArrayList;
import java.util.List;

public class DepartmentChooseActivity extends BaseFragmentActivity implements Progress.Callback, RestCallback {

    private static final String TAG = DepartmentChooseActivity.class.getSimpleName();

    private static final String KEY_ORGANIZATION_PATH = "organization_path";
    /**
     * The result Intent also uses this key as its extra name, so the caller reads the chosen id
     * under this key.
     */
    private static final String KEY_ORGANIZATION_ID = "organization_id";

    /**
     * These preference keys are public so other classes can read and write the same stored path
     * and id.
     */
    public static final String SP_ORGANIZATION_PATH = "department_organization_path";
    public static final String SP_ORGANIZATION_ID = "department_organization_id";

    private RelativeLayout mRvToolBar;
    private ImageView mIvBack;
    private TextView mTvClose;
    private TextView mTvTitle;
    private FrameLayout mContainer;
    private FrameLayout mFrameConainer;
    private Progress mProgress;

    /**
     * Kept so the anonymous click listeners and the LocalPreferences calls can reach the activity
     * as a Context.
     */
    DepartmentChooseActivity mActivity; //self

    List<BaseFragment> mBaseFragmentList = new ArrayList<>();
    private String mCurrentPath;
    private long mOrganizationId = 0;

    /**
     * Bundles cannot hold null here, so a null path is stored as "" and a null id as 0. The screen
     * opens with the bottom slide animations.
     */
    public static void actionActivityForResult(Activity activity, String organizationPath, Long organizationId, int requestCode) {
        Intent intent = new Intent(activity, DepartmentChooseActivity.class);
        Bundle args = new Bundle();
        args.putString(KEY_ORGANIZATION_PATH, organizationPath == null ? "" : organizationPath);
        args.putLong(KEY_ORGANIZATION_ID, organizationId == null ? 0 : organizationId);
        intent.putExtras(args);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.dialog_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_choose);
        mActivity = this;
        // Order matters: mActivity must be set before pasrseArguments passes it to
        // LocalPreferences, and intiViews must bind the views before initListener attaches to
        // them.
        pasrseArguments();
        intiViews();
        initListener();
        initData();
    }

    private void pasrseArguments() {
        Intent intent = getIntent();
        if (null == intent){
            return;
        }
        Bundle args = intent.getExtras();
        if (null == args){
            return;
        }

        mCurrentPath = args.getString(KEY_ORGANIZATION_PATH,"");
        mOrganizationId = args.getLong(KEY_ORGANIZATION_ID, 0);
        // Preferences are overwritten on every launch that has extras. With an empty path, the id
        // is forced to 0 even if one was passed. For example, path "" with id 42 stores 0.
        if(!Utils.isNullString(mCurrentPath)){
            LocalPreferences.saveString(mActivity, SP_ORGANIZATION_PATH, mCurrentPath);
            LocalPreferences.saveLong(mActivity, SP_ORGANIZATION_ID, mOrganizationId);
        } else {
            LocalPreferences.saveString(mActivity, SP_ORGANIZATION_PATH, "");
            LocalPreferences.saveLong(mActivity, SP_ORGANIZATION_ID, 0);
        }
    }

    private void intiViews() {
        mRvToolBar = (RelativeLayout) findViewById(R.id.relative_toolbar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mContainer = (FrameLayout) findViewById(R.id.container);
        mFrameConainer = (FrameLayout) findViewById(R.id.frame_container);

        // Progress switches between the loading, success, error and network-blocked views over the
        // two containers. It starts in loading until the tree request finishes.
        mProgress = new Progress(mActivity, this);
        mProgress.attach(mContainer, mFrameConainer);
        mProgress.loading();
    }

    private void initListener() {

        mIvBack.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                // At the root level (size 1, or 0 before the tree loads), back behaves like close
                // and returns the stored id. Deeper than that, it only pops one level.
                if ( mBaseFragmentList.size() <= 1){
                        Intent intent = new Intent();
                        intent.putExtra(KEY_ORGANIZATION_ID, LocalPreferences.getLong(mActivity, SP_ORGANIZATION_ID, 0));
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                } else {
                    mActivity.removeFragment();
                }
            }
        });

        mTvClose.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(KEY_ORGANIZATION_ID, LocalPreferences.getLong(mActivity, SP_ORGANIZATION_ID, 0));
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        // Returns quietly if called before intiViews has bound the title view.
        if(mTvTitle == null) return;

        mTvTitle.setText(title);
    }

    private void initData() {
        setTitle("请选择部门");
        listAllTreeOrganizations();
    }

    protected void listAllTreeOrganizations() {
        ListAllTreeOrganizationsCommand cmd = new ListAllTreeOrganizationsCommand();
        // The tree is requested for the organization given by the current entity context id.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(this, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
    }

    @Override
    public void todoAfterNetworkBlocked() {
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response body is not read here. Success only reveals the content and pushes the root
        // level with parent id 0.
        mProgress.loadingSuccess();

        addFragment(0);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        mProgress.error();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState requestState) {
        switch (requestState) {
            case QUIT:
                mProgress.networkblocked();
                break;

            default:
                break;
        }
    }

    private BaseFragment newFragment(long parentId){
        return DepartmentChooseFragment.newInstant(parentId);
    }

    /**
     * The new level is pushed before it is shown. The back icon appears once two levels exist. For
     * example, the root push gives size 1 and the icon stays hidden; the next push gives size 2
     * and the icon becomes visible.
     */
    public void addFragment(long parentId) {
        BaseFragment baseFragment = newFragment(parentId);

        mBaseFragmentList.add(baseFragment);
        replaceFragment(baseFragment, R.anim.anim_right_enter, R.anim.anim_left_exit);

        if (mBaseFragmentList.size() > 1) {
            mIvBack.setVisibility(View.VISIBLE);
        }
    }

    public void removeFragment() {
        // Precondition: at least two entries, because after dropping the last one it shows the new
        // last one. For example, size 3 drops to 2 and shows index 1 with back still visible,
        // while size 2 drops to 1 and hides back.
        mBaseFragmentList.remove(mBaseFragmentList.size() - 1);
        BaseFragment baseFragment = mBaseFragmentList.get(mBaseFragmentList.size() -1);
        replaceFragment(baseFragment, R.anim.anim_left_enter, R.anim.anim_right_exit);

        if (mBaseFragmentList.size() <= 1) {
            mIvBack.setVisibility(View.GONE);
        }
    }

    private void replaceFragment(BaseFragment baseFragment,
                                 @AnimRes int enter,
                                 @AnimRes int exit) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction(); // 开启Fragment事务
        ft.setCustomAnimations(enter, exit);
        // The transaction is not added to the fragment back stack, so the level history lives only
        // in mBaseFragmentList. That list keeps the earlier fragment instances so they can be
        // shown again when going back.
        ft.replace(R.id.frame_container, baseFragment);
        ft.commit();
    }
}
