/*
 * Shows the details of one service-alliance application: it fetches the record by id and template
 * type, then builds one row per returned field. onCreateView inflates the layout and calls init,
 * which reads the arguments, finds the title and container views, sets the page title and sends
 * GetCustomRequestInfoRequest with this fragment as its callback. onRestComplete puts the
 * formatted creation time in the title text view and rebuilds the container from the field DTOs,
 * choosing a row view by each field's content type. The error and state callbacks only hide the
 * progress indicator.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetCustomRequestInfoRequest;
import com.taltevo.android.vendor.modual.workflow.view.BaseItemView;
import com.taltevo.android.vendor.modual.workflow.view.FlowCaseFileView;
import com.taltevo.android.vendor.modual.workflow.view.MultiLineView;
import com.taltevo.android.vendor.modual.workflow.view.PictureView;
import com.taltevo.android.vendor.modual.workflow.view.TextContentView;
import com.taltevo.android.vendor.modual.workflow.view.UnsupportItemView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FieldContentType;
import com.taltevo.rest.user.GetCustomRequestInfoRestResponse;
import com.taltevo.rest.user.GetRequestInfoCommand;
import com.taltevo.rest.user.RequestFieldDTO;
import com.taltevo.rest.yellowPage.GetRequestInfoResponse;

import java.sql.Timestamp;
import java.util.List;

/**
 * 服务联盟申请详情
 */

public class ServiceAllianceApplyDetailFragment extends BaseFragment implements RestCallback {

    private static final String TAG = ServiceAllianceApplyDetailFragment.class.getSimpleName();

    /**
     * Argument keys shared by both newInstance overloads and parseArgument.
     */
    public static final String ID = "id";
    public static final String TEMPLATE_TYPE = "templateType";

    private View mView;
    private Activity mActivity;
    private TextView mTvTitle;
    private LinearLayout mContainer;

    /**
     * Holds -1 when no id was given.
     */
    private long mId;
    private String mTemplateType;

    /**
     * A null id is stored as -1, which getCustomRequestInfo later sends as no id at all.
     */
    public static Fragment newInstance(Long id, String templateType, String sign) {
        Bundle bundle = new Bundle();
        long idTmp = -1;
        if (id == null) {
            idTmp = -1;
        } else {
            idTmp = id.longValue();
        }

        bundle.putLong(ID, idTmp);
        bundle.putString(TEMPLATE_TYPE, templateType);

        return newInstance(bundle);
    }

    /**
     * Callers that build their own bundle should put ID and TEMPLATE_TYPE in it; otherwise
     * parseArgument falls back to -1 and null.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new ServiceAllianceApplyDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_service_alliance_apply_detail, null);
        mActivity = getActivity();
        init();
        return mView;
    }

    /**
     * The order matters: the arguments and views must be ready before initData fires the request,
     * whose callback writes into mTvTitle and mContainer.
     */
    private void init() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        mId = bundle.getLong(ID, -1);
        mTemplateType = bundle.getString(TEMPLATE_TYPE);
    }

    private void initView() {
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mContainer = (LinearLayout) mView.findViewById(R.id.container);
    }

    private void initListener() {
    }

    private void initData() {
        setTitle(R.string.service_alliance_apply_detail);
        getCustomRequestInfo();
    }

    private void getCustomRequestInfo() {
        showProgress();
        GetRequestInfoCommand cmd = new GetRequestInfoCommand();
        // Any id of 0 or less, including the -1 default, is sent as null; an id of 42 is sent as
        // 42.
        cmd.setId(mId > 0 ? mId : null);
        cmd.setTemplateType(mTemplateType);

        GetCustomRequestInfoRequest request = new GetCustomRequestInfoRequest(mActivity, cmd);
        request.setId(0);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        GetCustomRequestInfoRestResponse response2 = (GetCustomRequestInfoRestResponse)response;
        GetRequestInfoResponse response3 = response2.getResponse();
        Timestamp createTime = response3.getCreateTime();
        String formatDate = DateUtils.changeDate2String3(createTime);
        // The creation time goes into the tv_title view, while the page title itself was set
        // separately in initData.
        mTvTitle.setText(formatDate);

        List<RequestFieldDTO> dtos = response3.getDtos();
        // A null list leaves any existing rows in place; a non-null list first clears the
        // container, so a repeated response does not duplicate rows.
        if (dtos != null) {
            mContainer.removeAllViews();
            for (RequestFieldDTO dto : dtos) {
                BaseItemView.KeyValue keyValue = new BaseItemView.KeyValue();
                String fieldName = dto.getFieldName();
                keyValue.setKey(fieldName);
                keyValue.setValue(dto.getFieldValue());
                FieldContentType type = FieldContentType.fromCode(dto.getFieldContentType());

                switch (type) {
                    case TEXT:
                        TextContentView view = new TextContentView(mActivity);
                        keyValue.setType(BaseItemView.KeyValueType.TEXT);
                        keyValue.setValue(fieldName + "： ");
                        mContainer.addView(view.getView());
                        view.bindData(keyValue);

                        PictureView pictureView = new PictureView(mActivity);
                        mContainer.addView(pictureView.getView());
                        String images = dto.getFieldValue();
                        // A null value stops after the text row and an empty picture row have been
                        // added.
                        if (images == null) {
                            break;
                        }
                        // Example: "a.jpg,b.jpg" splits into two IMAGE key-values, bound one after
                        // another to the same PictureView.
                        final String split = ",";
                        String[] imageArray = images.split(split);
                        if (imageArray != null) {
                            for (String image : imageArray) {
                                keyValue = new BaseItemView.KeyValue();
                                keyValue.setKey(fieldName);
                                keyValue.setValue(image);
                                keyValue.setType(BaseItemView.KeyValueType.IMAGE);
                                pictureView.bindData(keyValue);
                            }
                        }
                        break;
                    // All three text kinds share one multi-line row layout.
                    case MULTI_LINE_TEXT:
                    case MULTI_LINES_TEXT:
                    case SINGLE_LINE_TEXT:
                        MultiLineView view2 = new MultiLineView(mActivity);
                        mContainer.addView(view2.getView());
                        keyValue.setType(BaseItemView.KeyValueType.MULTI_LINE);
                        view2.bindData(keyValue);
                        break;
                    // Attachment fields use the workflow file view, with the raw field value as
                    // its data.
                    case ATTACHMENT:
                        FlowCaseFileView view3 = new FlowCaseFileView(mActivity);
                        mContainer.addView(view3.getView());
                        keyValue.setType(BaseItemView.KeyValueType.FILE);
                        view3.bindData(keyValue);
                        break;
                    // Any other content type still gets an unsupported-item row, so each DTO adds
                    // at least one view.
                    default: {
                        UnsupportItemView view5 = new UnsupportItemView(mActivity);
                        mContainer.addView(view5.getView());
                        keyValue.setType(BaseItemView.KeyValueType.UNSUPPORT);
                        view5.bindData(keyValue);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // On error only the progress indicator is hidden; rows from an earlier response stay on
        // screen.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        hideProgress();
    }

}
