/*
 * Shows a service alliance screen in two stages: a banner and description at the top, then a grid
 * of categories, and when a category is tapped it fetches that category's enterprises to decide
 * which screen opens next. onCreate reads the type and parentId arguments, and onViewCreated
 * builds the views, the handler and the grid listener before loadData starts the first request.
 * The handler sends every completed request to onRequestComplete, which switches on the request
 * id. The category request is issued only after the id-1 response is handled, so the grid always
 * loads after the top section. The tapped category is kept in a field and read back when the id-3
 * response arrives.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.adapter.CategoryAdapter;
import com.taltevo.android.vendor.modual.servicealliance.widget.ExpandableTextView;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceRestResponse;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 服务联盟
 */
public class ServiceAllianceGridFragment extends BaseFragment {
    /**
     * Bundle keys written by both actionActivity and newInstance and read back in parseArguments,
     * so all three must use the same constants.
     */
    private static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";
    private static final String KEY_TYPE = "key_type";

    /**
     * The adapter gets this exact list instance in initView, so case 2 refreshes the grid by
     * clearing and refilling it in place; assigning a new list would leave the adapter showing the
     * old one.
     */
    private ArrayList<ServiceAllianceCategoryDTO> mData; //服务联盟分组
    private CategoryAdapter mCategoryAdapter;

    /**
     * Created in initHandler, which onViewCreated runs before initListener and loadData, because
     * both of them call into it.
     */
    ServiceAllianceHandler mHandler;

    private FrameLayout mTopLayout;
    private NetworkImageView mBanner;
    private ExpandableTextView mExpandableDesc; //展开收齐
    private TextView mDesc; //原来的描述
    private GridView mGridView;

    /**
     * parentId and type stay 0 when the fragment has no arguments.
     */
    long parentId;
    long type;
    /**
     * Holds the most recently tapped category; case 3 reads its id, parent id, name and display
     * mode, so a later tap before the response arrives replaces what gets opened.
     */
    ServiceAllianceCategoryDTO mServiceAllianceCategoryDTO; //获取选中的分组数据

    UiSceneView mUiSceneView;

    /**
     * mData is created here so the adapter built in initView is never given a null list.
     */
    public ServiceAllianceGridFragment(){
        mData = new ArrayList<>();
    }

    /**
     * Opens the fragment in its own screen and passes the title as displayName; newInstance sets
     * no title, so parseArguments falls back to the default title string.
     */
    public static void actionActivity(Context context, String title, long type, long parentId) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        bundle.putLong(KEY_TYPE, type);
        FragmentLaunch.launch(context, ServiceAllianceGridFragment.class.getName(), bundle);
    }

    public static ServiceAllianceGridFragment newInstance(long type, long parentId){
        ServiceAllianceGridFragment instance = new ServiceAllianceGridFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        bundle.putLong(KEY_TYPE, type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate so type and parentId are set before onViewCreated sends any request
        // that uses them.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the handler's callbacks and the grid listener touch them, so the
        // view setup comes first and loading comes last.
        initView();
        initHandler();
        initListener();
        loadData();
    }

    private void initHandler(){
        // Bridges the handler's callbacks back to this fragment: results go to onRequestComplete
        // and requests are run through executeRequest.
        mHandler = new ServiceAllianceHandler(getActivity()){
            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errno, String desc) {
                // Any failed request, including a failed category tap, switches the whole screen
                // to the failed scene.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                return false;
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                // Only request id 3 shows a progress indicator; DONE and QUIT both hide it, so the
                // indicator is dismissed whether the request finished or was stopped.
                switch (restState) {
                    case RUNNING: {
                        switch (request.getId()) {
                            case 3:
                                showProgress();
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case DONE: {
                        switch (request.getId()) {
                            case 3:
                                hideProgress();
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case QUIT:
                        switch (request.getId()) {
                            case 3:
                                hideProgress();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getLong(KEY_TYPE, 0L);
            parentId = bundle.getLong(KEY_CATEGORY_PARENT_ID, 0L);
        }
        // An empty or missing action bar title falls back to the service alliance string resource.
        if ( Utils.isNullString(mActionBarTitle) ) {
            setTitle(R.string.service_alliance);
        } else {
            setTitle(mActionBarTitle);
        }
    }

    private void initView(){
        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mBanner = (NetworkImageView) findViewById(R.id.iv_enterprise_photo);
        mExpandableDesc = (ExpandableTextView) findViewById(R.id.expand_text_view);
        mDesc = (TextView) findViewById(R.id.desc);
        mGridView = (GridView) findViewById(R.id.grid_view);
        mGridView.setFocusable(false);
        mGridView.setFocusableInTouchMode(false);

        mCategoryAdapter = new CategoryAdapter(mData);
        mGridView.setAdapter(mCategoryAdapter);

        // The scene view wraps the container for loading, empty, failed and no-network states, and
        // its view is added into the top layout.
        mUiSceneView = new UiSceneView(getActivity(), findViewById(R.id.container));
        mUiSceneView.setFailedMsg("数据加载失败");
        mTopLayout.addView(mUiSceneView.getView());
    }

    private void initListener(){
        mGridView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped category is stored before the request is sent, because the response
                // only reaches case 3 later and needs it there.
                ServiceAllianceCategoryDTO dto = (ServiceAllianceCategoryDTO)parent.getItemAtPosition(position);
                mServiceAllianceCategoryDTO = dto;

                // The enterprise list is scoped to the current community, with the grid's
                // parentId, the tapped category id and the screen type.
                mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", parentId, mServiceAllianceCategoryDTO.getId(),
                    type, null, 2);
            }
        });
    }

    private void loadData(){
        // request top
        if( TaltevoApp.getNetHelper().isConnected() ) {
            mHandler.getYellowPageTopic(type);
        }else{
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Each response type is cast by request id, so the id must match the call that produced
        // it.
        switch (request.getId()){
            case 1:
                // 顶部头部
                final GetServiceAllianceRestResponse resp = ((GetServiceAllianceRestResponse)response);
                ServiceAllianceDTO dto = resp.getResponse();
                if( null != dto ){
                    String posterUrl = dto.getPosterUrl();
                    final String description = dto.getDescription(); // 展示  如果为空就不展示
                    // A poster URL loads the banner; without one, the banner is hidden.
                    if (!Utils.isNullString(posterUrl)) {
                        // 显示banner
                        RequestManager.applyPortrait(mBanner, posterUrl);
                        mBanner.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                // The routing target is checked on each click; an empty target
                                // makes the tap do nothing.
                                if(Utils.isNullString(dto.getJumpServiceAllianceRouting())){
                                    return;
                                }
                                Router.open(getContext(), dto.getJumpServiceAllianceRouting());
                            }
                        });
                    }else {
                        mBanner.setVisibility(View.GONE);
                    }

                    if(!Utils.isNullString(description)){
                        // 展示描述
                        if(null != dto.getDescriptionHeight() && dto.getDescriptionHeight() == 0 ){
                            mDesc.setText(description);
                            mDesc.setVisibility(View.VISIBLE);
                            mExpandableDesc.setVisibility(View.GONE);
                        }else{
                            mExpandableDesc.setText(description);
                            mExpandableDesc.setVisibility(View.VISIBLE);
                            mDesc.setVisibility(View.GONE);
                        }
                    }else{
                        // An empty description hides both text views, so neither one keeps stale
                        // text.
                        mExpandableDesc.setVisibility(View.GONE);
                        mDesc.setVisibility(View.GONE);
                    }

                }else {
                    // Without a top section, the banner and both descriptions are hidden, but the
                    // categories are still requested below.
                    mBanner.setVisibility(View.GONE);
                    mExpandableDesc.setVisibility(View.GONE);
                    mDesc.setVisibility(View.GONE);
                }

                // 请求分类列表数据
                mHandler.listCategories(parentId, "community", EntityHelper.getCurrentCommunityId());
                break;
            case 2:
                List<ServiceAllianceCategoryDTO> ts = ((ListServiceAllianceCategoriesRestResponse)response).getResponse();
                // For a null or empty list, the screen shows the empty scene and mData keeps its
                // previous contents.
                if(CollectionUtils.isNotEmpty(ts)){
                    mData.clear();
                    mData.addAll(ts);
                    mCategoryAdapter.notifyDataSetChanged();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }else{
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
                break;
            case 3:
                ListServiceAllianceEnterpriseRestResponse resp3 = (ListServiceAllianceEnterpriseRestResponse)response;
                ServiceAllianceListResponse listResponse = resp3.getResponse();
                // A null enterprise payload opens nothing.
                if(null == listResponse){
                    return;
                }
                // The detail screen opens directly only when the skip type is 1 and there is
                // exactly one enterprise. A skip type of 1 with three enterprises, a null skip
                // type or an empty list falls through to the category screen.
                if(null != listResponse.getSkipType() && listResponse.getSkipType() == 1){
                    if(CollectionUtils.isNotEmpty(listResponse.getDtos())){
                        if(listResponse.getDtos().size() == 1){
                            ServiceAllianceDTO serviceAllianceDTO = listResponse.getDtos().get(0);
                            // The single enterprise is passed to the detail screen as a JSON
                            // string along with the type.
                            String json = GsonHelper.toJson(serviceAllianceDTO);
                            ServiceAllianceDetailFragment.actionActivity(getContext(), json, type);
                            return;
                        }
                    }
                }
                // This opens the category screen using the category stored at tap time, not
                // anything from the response.
                ServiceAllianceCategoryFragment.actionActivity(getContext(), mServiceAllianceCategoryDTO.getId(),
                        mServiceAllianceCategoryDTO.getParentId(), type, mServiceAllianceCategoryDTO.getName(), mServiceAllianceCategoryDTO.getDisplayMode());
                break;
            default:
                break;
        }
    }
}
