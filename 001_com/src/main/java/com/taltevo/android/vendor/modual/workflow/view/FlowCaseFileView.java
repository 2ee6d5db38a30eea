/*
 * Shows one key/value row whose value is JSON describing attached files, and renders the file
 * names on a single line. getView inflates the row once and caches it along with its two text
 * views. bindData then fills those views, so getView must be called before bindData. When the
 * value is blank, lists no files or joins to an empty string, the placeholder "无" is shown. When
 * parsing fails, the raw value is shown instead.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFile;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowCaseFileDTO;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class FlowCaseFileView extends BaseItemView {

    private final static String TAG = FlowCaseFileView.class.getSimpleName();

    private TextView mTvContent;
    private TextView mTvKey;

    public FlowCaseFileView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // The row is inflated only on the first call, and later calls return the same view.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.post_item_multi_line, null);
            mTvContent = (TextView) mView.findViewById(R.id.content);
            mTvKey = (TextView) mView.findViewById(R.id.key);
        }
        return mView;
    }

    @Override
    public void bindData(KeyValue keyValue) {
        if (keyValue == null) {
            return;
        }
        String key = keyValue.getKey();
        // A blank key leaves the key view's text as it was. Otherwise the key is followed by a
        // full-width colon and a space, as in "Files： ".
        if (!Utils.isNullString(key)) {
            mTvKey.setText(key + "： ");
        }

        String value = keyValue.getValue();
        if (!Utils.isNullString(value)) {
            FlowCaseFile flowCaseFile;
            try {
                // The value is a JSON list of files; show their names joined
                flowCaseFile = GsonHelper.fromJson(value, FlowCaseFile.class);
                if (CollectionUtils.isNotEmpty(flowCaseFile.getFiles())) {
                    ArrayList<FlowCaseFileDTO> fileDTOS = flowCaseFile.getFiles();
                    StringBuilder sb = new StringBuilder();
                    // Names are joined with "、" and there is no trailing separator, so files a.pdf
                    // and b.png give "a.pdf、b.png".
                    for (int i = 0, fileDTOSize = fileDTOS.size(); i < fileDTOSize; i++) {
                        FlowCaseFileDTO fileDTO = fileDTOS.get(i);
                        sb.append(fileDTO.getFileName());
                        if (i < fileDTOSize - 1) {
                            sb.append("、");
                        }
                    }
                    value = sb.toString();
                    mTvContent.setText(!Utils.isNullString(value) ? value : "无");
                } else {
                    mTvContent.setText("无");
                }
            } catch (Exception e) {
                // Any exception while parsing or joining falls back to showing the unparsed JSON
                // text.
                mTvContent.setText(value);
                e.printStackTrace();
            }
        } else {
            mTvContent.setText("无");
        }
    }
}
