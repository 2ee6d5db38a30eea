/*
 * Shows the detail view of one service alliance entry. The arguments carry the entry as a JSON
 * string plus a long type, and onCreate parses them into fields before anything else runs.
 * onCreateView binds the views, attaches one shared click listener and calls loadData. loadData
 * embeds a web view child fragment for the detail URL and picks a bottom bar layout from three
 * flags: comment, consult and apply. Clicks open the comment screen, place a phone call, or run
 * the apply action, which depends on the support type and jump type. onStart reloads the embedded
 * page whenever one was created.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.servicealliance.CommentActivity;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceApplyActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.JumpType;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

public class ServiceAllianceDetailFragment extends BaseFragment {

    private static final String TAG = ServiceAllianceDetailFragment.class.getSimpleName();

    /**
     * Shared by actionActivity and onCreate: KEY_DATA holds the ServiceAllianceDTO serialized as
     * JSON, and KEY_TYPE holds a long passed through unchanged.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "json";

    private FrameLayout mWebContainer;
    private TextView mTvComment;
    private TextView mTvConsult;
    private ImageView mImgComment;
    private ImageView mImgConsult;
    private TextView mTvApply;
    private LinearLayout mCommentContainer;
    private LinearLayout mConsultContainer;
    private LinearLayout mBottomContainer;

    /**
     * Read with a default of 0 when the key is absent; its only use is being forwarded to
     * ServiceAllianceApplyActivity in the DETAIL apply branch.
     */
    long mType;
    /**
     * Parsed once in onCreate and read by loadData and the click listener; when it is null,
     * loadData returns before changing any view.
     */
    ServiceAllianceDTO mServiceAllianceDTO;

    /**
     * Stays null unless the DTO has a non-empty detail URL, which is why onStart checks it before
     * reloading.
     */
    private WebViewFragment mWebViewFragment;

    /**
     * Packs the JSON and type under the same keys onCreate reads, then hands FragmentLaunch this
     * class's name rather than an instance.
     */
    public static void actionActivity(final Context context, final String json, final long type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA, json);
        bundle.putLong(KEY_TYPE, type);
        FragmentLaunch.launch(context, ServiceAllianceDetailFragment.class.getName(), bundle);
    }

    /**
     * Attaches the bundle as given; onCreate reads from it without a null check, so callers must
     * pass a non-null bundle.
     */
    public static Fragment newInstance(Bundle args) {
        ServiceAllianceDetailFragment fragment = new ServiceAllianceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is used directly, so a fragment created without arguments fails here.
        Bundle bundle = getArguments();
        String json = bundle.getString(KEY_DATA);

        // Done in onCreate so the DTO exists before onCreateView calls loadData.
        mServiceAllianceDTO = GsonHelper.fromJson(json, ServiceAllianceDTO.class);
        mType = bundle.getLong(KEY_TYPE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_organization, container, false);

        // initView must run first, because initListener and loadData both use the view fields it
        // assigns.
        initView(mRootView);
        initListener();
        loadData();

        return mRootView;
    }

    private void initView(View rootView) {
        // Hides the host activity's support action bar; nothing in this class shows it again.
        getSupportActionBar().hide();

        mWebContainer = rootView.findViewById(R.id.web_container);
        mBottomContainer = rootView.findViewById(R.id.apply_container);
        mCommentContainer = rootView.findViewById(R.id.comment_container);
        mConsultContainer = rootView.findViewById(R.id.consult_container);
        mImgComment = rootView.findViewById(R.id.img_comment);
        mTvComment = rootView.findViewById(R.id.tv_comment);
        mImgConsult = rootView.findViewById(R.id.img_consult);
        mTvConsult = rootView.findViewById(R.id.tv_consult);
        mTvApply = rootView.findViewById(R.id.tv_apply);
    }

    private void initListener() {
        mCommentContainer.setOnClickListener(mMildClickListener);
        mConsultContainer.setOnClickListener(mMildClickListener);
        mTvApply.setOnClickListener(mMildClickListener);
    }

    /**
     * Splits into two independent steps: the web page is attached only for a non-empty detail URL,
     * while the bottom bar is configured whenever the DTO is non-null.
     */
    private void loadData() {
        if (mServiceAllianceDTO == null) {
            return;
        }

        /**
         * 加载 详情页url
         */
        if (!TextUtils.isEmpty(mServiceAllianceDTO.getDetailUrl())) {
            String url = mServiceAllianceDTO.getDetailUrl();

            // Kept in a field so onStart can call reloadCurrentPage on it later.
            mWebViewFragment = WebViewFragment.newInstance(url, null, false);
            // The child fragment manager ties the web fragment to this fragment's lifecycle, and
            // replace swaps out any fragment already in web_container instead of stacking a second
            // one.
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.web_container, mWebViewFragment);
            ft.commit();
        }

        /**
         * 底部视图：按评论、咨询、申请的有无组合显示
         */
        {
            // Counts as present whenever the count is non-null, so a count of 0 still shows the
            // comment entry, labelled "评论（0）".
            boolean hasComment = mServiceAllianceDTO.getCommentCount() != null;
            boolean hasConsult = !Utils.isNullString(mServiceAllianceDTO.getContactMobile());
            // True if the button title is non-empty, or if a jump type is set and differs from
            // NONE's code. For example, an empty title with jumpType equal to NONE's code gives
            // false.
            boolean hasApply = !Utils.isNullString(mServiceAllianceDTO.getButtonTitle()) ||
                    (mServiceAllianceDTO.getJumpType() != null
                            && mServiceAllianceDTO.getJumpType() != JumpType.NONE.getCode());

            // New params are built on each call, so the bottom margin starts at 0 and weights start
            // unset.
            FrameLayout.LayoutParams webContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams commentContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams consultContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams applyContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            //评论，咨询，申请
            if (hasComment
                    && hasConsult
                    && hasApply) {

                mBottomContainer.setVisibility(View.VISIBLE);
                webContainerParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_status_height);
                mWebContainer.setLayoutParams(webContainerParams);

                mCommentContainer.setVisibility(View.VISIBLE);
                mConsultContainer.setVisibility(View.VISIBLE);
                mTvApply.setVisibility(View.VISIBLE);
                // String concatenation puts the count inside full-width brackets; a count of 12
                // produces "评论（12）".
                mTvComment.setText("评论（" + mServiceAllianceDTO.getCommentCount() + "）");
                mTvApply.setText(mServiceAllianceDTO.getButtonTitle());

            } else if (!hasComment
                    && hasConsult
                    && hasApply) {

                mBottomContainer.setVisibility(View.VISIBLE);
                webContainerParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_status_height);
                mWebContainer.setLayoutParams(webContainerParams);

                mCommentContainer.setVisibility(View.GONE);
                mConsultContainer.setVisibility(View.VISIBLE);
                mTvApply.setVisibility(View.VISIBLE);
                // With consult and apply sharing the row at weights 1 and 4, apply takes four
                // fifths of the space left after wrap_content sizing, and consult takes one fifth.
                consultContainerParams.weight = 1;
                mConsultContainer.setLayoutParams(consultContainerParams);
                applyContainerParams.weight = 4;
                mTvApply.setLayoutParams(applyContainerParams);
                mTvApply.setText(mServiceAllianceDTO.getButtonTitle());
            } else if (hasComment
                    && !hasConsult
                    && hasApply) {

                mBottomContainer.setVisibility(View.VISIBLE);
                webContainerParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_status_height);
                mWebContainer.setLayoutParams(webContainerParams);

                mCommentContainer.setVisibility(View.VISIBLE);
                mConsultContainer.setVisibility(View.GONE);
                mTvApply.setVisibility(View.VISIBLE);
                // The same 1:4 split as the consult-and-apply case, with comment taking the small
                // share.
                commentContainerParams.weight = 1;
                mCommentContainer.setLayoutParams(commentContainerParams);
                applyContainerParams.weight = 4;
                mTvApply.setLayoutParams(applyContainerParams);

                mTvComment.setText("评论（" + mServiceAllianceDTO.getCommentCount() + "）");
                mTvApply.setText(mServiceAllianceDTO.getButtonTitle());
            } else if (hasComment
                    && hasConsult
                    && !hasApply) {

                mBottomContainer.setVisibility(View.VISIBLE);
                webContainerParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_status_height);
                mWebContainer.setLayoutParams(webContainerParams);

                mCommentContainer.setVisibility(View.VISIBLE);
                // Without an apply button, both icons are hidden and both labels are switched to
                // the large text style.
                mImgComment.setVisibility(View.GONE);
                mConsultContainer.setVisibility(View.VISIBLE);
                mImgConsult.setVisibility(View.GONE);
                mTvApply.setVisibility(View.GONE);
                mTvComment.setText("评论（" + mServiceAllianceDTO.getCommentCount() + "）");
                mTvComment.setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Theme_Large);
                mTvConsult.setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Theme_Large);
            } else if (!hasComment
                    && hasConsult
                    && !hasApply) {

                mBottomContainer.setVisibility(View.VISIBLE);
                webContainerParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_status_height);
                mWebContainer.setLayoutParams(webContainerParams);

                mCommentContainer.setVisibility(View.GONE);
                mConsultContainer.setVisibility(View.VISIBLE);
                mTvApply.setVisibility(View.GONE);
                mImgConsult.setVisibility(View.GONE);
                // The only case that replaces the consult label, here with fixed text, when
                // consult is the sole option.
                mTvConsult.setText("电话咨询");
                mTvConsult.setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Theme_Large);
            } else if (!hasComment
                    && !hasConsult
                    && hasApply) {

                mBottomContainer.setVisibility(View.VISIBLE);
                webContainerParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_status_height);
                mWebContainer.setLayoutParams(webContainerParams);

                mCommentContainer.setVisibility(View.GONE);
                mConsultContainer.setVisibility(View.GONE);
                mTvApply.setVisibility(View.VISIBLE);
                // When apply is the only entry, it gets a white background with text in the theme
                // colour.
                mTvApply.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_white));
                mTvApply.setText(mServiceAllianceDTO.getButtonTitle());
                mTvApply.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
            } else if (hasComment
                    && !hasConsult
                    && !hasApply) {

                mBottomContainer.setVisibility(View.VISIBLE);
                webContainerParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.btn_status_height);
                mWebContainer.setLayoutParams(webContainerParams);

                mCommentContainer.setVisibility(View.VISIBLE);
                mConsultContainer.setVisibility(View.GONE);
                mTvApply.setVisibility(View.GONE);
                mImgComment.setVisibility(View.GONE);
                mTvComment.setText("评论（" + mServiceAllianceDTO.getCommentCount() + "）");
                mTvComment.setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Theme_Large);
            } else {
                // Reached only when no flag is set; the margin is reset because a new params
                // object is built on every call.
                mBottomContainer.setVisibility(View.GONE);
                webContainerParams.bottomMargin = 0;
                mWebContainer.setLayoutParams(webContainerParams);
            }
        }
    }

    /**
     * One listener serves the comment container, the consult container and the apply text, and it
     * tells them apart by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {

                case R.id.comment_container:
                    // Passes the comment count and comment token from the DTO to the comment
                    // screen.
                    CommentActivity.actionActivity(getContext(), mServiceAllianceDTO.getCommentCount(), mServiceAllianceDTO.getCommentToken());
                    break;
                case R.id.consult_container:
                    // Checks the mobile number again before dialing, so an empty number does
                    // nothing even if the view is visible.
                    if (!Utils.isNullString(mServiceAllianceDTO.getContactMobile())) {
                        DeviceUtils.call(getContext(), mServiceAllianceDTO.getContactMobile());
                    }
                    break;
                case R.id.tv_apply:
                    // A null support type defaults to 2, which behaves like 0 by following the
                    // jump type. A value of 1 shows the cannot-apply dialog, and any other value
                    // does nothing.
                    byte supportType;
                    if (mServiceAllianceDTO.getSupportType() != null)
                        supportType = mServiceAllianceDTO.getSupportType();
                    else
                        supportType = 2;

                    switch (supportType) {
                        case 0:
                        case 2: {

                            // A missing jump type is treated as NONE, so a click does nothing even
                            // when the button is shown because of its title.
                            Long jumpType = mServiceAllianceDTO.getJumpType();
                            JumpType e = null;
                            if (jumpType == null) {
                                e = JumpType.NONE;
                            } else {
                                e = JumpType.fromCode(jumpType);
                            }

                            switch (e) {
                                case NONE: {
                                    break;
                                }
                                case HYPERLINK: {
                                    String url = mServiceAllianceDTO.getModuleUrl();
                                    // A null module URL ends this case without opening anything.
                                    if (url == null) {
                                        break;
                                    }
                                    // Only these two URL prefixes require AccessController.verify
                                    // with AUTH and SERVICE. On failure, the return leaves the
                                    // listener without routing, and any other URL is opened
                                    // directly by Router.
                                    if (url.startsWith("zl://approval/create")
                                            ||url.startsWith("zl://propertyrepair/create")) {

                                        boolean verify = AccessController.verify(getActivity(), Access.AUTH, Access.SERVICE);
                                        if (!verify) {
                                            return;
                                        }
                                    }
                                    Router.open(getContext(), url);
                                    break;
                                }
                                case DETAIL: {
                                    // Serializes the DTO back to JSON so the apply screen receives
                                    // the same data, together with the type this fragment was
                                    // launched with.
                                    String json = GsonHelper.toJson(mServiceAllianceDTO);
                                    ServiceAllianceApplyActivity.actionActivity(getContext(), json, mType);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                            break;
                        }
                        case 1: {
                            // Builds a dialog with an empty title, a message from string resources
                            // and one button whose null listener only dismisses the dialog.
                            AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("").setMessage(R.string.service_alliance_can_not_apply).setNegativeButton(R.string.service_alliance_ok, null).create();
                            dialog.show();
                            break;
                        }
                    }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Null when the DTO had no detail URL, or when loadData returned early on a null DTO.
        if (mWebViewFragment == null) {
            return;
        }

        // Runs on every start, including a return from the comment, call or apply screens, so the
        // embedded page is fetched again each time.
        mWebViewFragment.reloadCurrentPage();
    }
}
