/*
 * Call setFormValues first if there are cached values, then getView(GeneralFormDTO, OnRequest).
 * That call builds the layout with one row per cached value map, or a single empty row, and the
 * EditView getView override later returns the same built view. Each row is an ApprovalEditor
 * inflated from the subform's fields into its own vertical LinearLayout. mApprovalEditors keeps
 * the rows in display order, so each row's position equals its index. checkValid, getString and
 * getForms all walk those editors in that order.
 */
package com.taltevo.android.vendor.modual.approval;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.general_approval.GeneralFormDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.PostApprovalFormItem;
import com.taltevo.rest.general_approval.PostApprovalFormTextValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group field of a general form: one or more rows of the subform's fields, each row an
 * ApprovalEditor keyed by its position ("field.0", "field.1"...). "添加" appends a row. Its string
 * value (for the draft cache) is the rows' values as JSON; its posted value is one item list per
 * row.
 */
public class SubFormView extends EditView {

    private Activity mActivity;
    /**
     * JSON of the GeneralFormFieldDTO for this group; getView reads the display name from it.
     */
    private String mTag;
    private String mSourceType;
    private GeneralFormDTO mSubForm;
    private OnRequest mOnRequest;
    private View mView;
    private LinearLayout mLayoutRows;
    private List<ApprovalEditor> mApprovalEditors = new ArrayList<>();
    /**
     * Row values parsed from the draft JSON; null or empty means one blank row.
     */
    private List<Map<String, String>> mFormValues;

    public SubFormView(Activity activity, String tag, String sourceType, String fieldName) {
        super(fieldName);
        mActivity = activity;
        mTag = tag;
        mSourceType = sourceType;
    }

    public String getTag() {
        return mTag;
    }

    public void setFormValues(String value) {
        // Takes effect only if called before getView. Each list element becomes one row's initial
        // values, in the same shape getString produces.
        mFormValues = GsonHelper.fromJson(value, new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    public View getView(GeneralFormDTO subForm, OnRequest onRequest) {
        mSubForm = subForm;
        mOnRequest = onRequest;
        mView = LayoutInflater.from(mActivity).inflate(R.layout.view_sub_form, null);
        GeneralFormFieldDTO field = GsonHelper.fromJson(mTag, GeneralFormFieldDTO.class);
        ((TextView) mView.findViewById(R.id.tv_title)).setText(field.getFieldDisplayName());
        mLayoutRows = (LinearLayout) mView.findViewById(R.id.layout_rows);
        mView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An added row starts empty, and its position is the current row count.
                addRow(null);
            }
        });
        // For example, three cached maps give three rows with those values; a null or empty list
        // gives one empty row.
        int rows = mFormValues == null || mFormValues.isEmpty() ? 1 : mFormValues.size();
        for (int i = 0; i < rows; i++) {
            // If a row's editor fails to inflate, the build stops and null is returned. Rows added
            // before it stay in mApprovalEditors and in the layout.
            if (!addRow(mFormValues == null || mFormValues.isEmpty() ? null : mFormValues.get(i))) {
                return null;
            }
        }
        return mView;
    }

    private boolean addRow(Map<String, String> values) {
        ApprovalEditor editor = new ApprovalEditor(mActivity, Gravity.RIGHT, mSourceType);
        editor.setParentTagName(getTagName());
        // The position is taken before the editor joins the list, so rows are numbered 0, 1, 2 and
        // so on in order.
        editor.setPosition(mApprovalEditors.size());
        editor.setFormValues(values);
        LinearLayout row = new LinearLayout(mActivity);
        row.setOrientation(LinearLayout.VERTICAL);
        if (!editor.inflateLayout(row, mSubForm, mOnRequest)) {
            return false;
        }
        // The row joins both the layout and the list only after it inflates, which keeps the two
        // in step.
        mLayoutRows.addView(row);
        mApprovalEditors.add(editor);
        return true;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Returns the view built by getView(GeneralFormDTO, OnRequest); before that it is null.
        return mView;
    }

    @Override
    public boolean checkValid() {
        boolean result = true;
        // The loop does not stop at the first failure, so every row's checkValid runs even after
        // one row fails.
        for (ApprovalEditor editor : mApprovalEditors) {
            if (!editor.checkValid()) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public String getString() {
        // Holds one map per row, in row order; with no rows the serialised list is empty.
        List<Map<String, String>> values = new ArrayList<>();
        for (ApprovalEditor editor : mApprovalEditors) {
            values.add(editor.getFormValues());
        }
        return GsonHelper.toJson(values);
    }

    public List<ApprovalEditor> getApprovalEditors() {
        return mApprovalEditors;
    }

    /**
     * Rows hold no uploads of their own here, so nothing is pending and no AttachmentUploadSuccess
     * will follow.
     */
    public boolean commit() {
        return false;
    }

    /** One list of items per row, each field's text as a PostApprovalFormTextValue; null without rows. */
    public List<List<PostApprovalFormItem>> getForms() {
        // Also null when the subform or its field list is missing.
        if (mApprovalEditors.isEmpty() || mSubForm == null || mSubForm.getFormFields() == null) {
            return null;
        }
        // Maps each field name to its type from the subform definition. It gives each item its
        // type and lets edit views whose tag is not a subform field be skipped.
        Map<String, String> fieldTypes = new HashMap<>();
        for (GeneralFormFieldDTO field : mSubForm.getFormFields()) {
            fieldTypes.put(field.getFieldName(), field.getFieldType());
        }
        List<List<PostApprovalFormItem>> forms = new ArrayList<>();
        for (ApprovalEditor editor : mApprovalEditors) {
            List<PostApprovalFormItem> items = new ArrayList<>();
            for (EditView editView : editor.getEditViews()) {
                // An edit view whose tag name is not a subform field is left out of the posted
                // row.
                if (!fieldTypes.containsKey(editView.getTagName())) {
                    continue;
                }
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(editView.getTagName());
                item.setFieldType(fieldTypes.get(editView.getTagName()));
                PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
                // Every field, whatever its type, is posted as its string wrapped in a text value
                // and serialised to JSON.
                textValue.setText(editView.getString());
                item.setFieldValue(GsonHelper.toJson(textValue));
                items.add(item);
            }
            // A row with no matching fields still adds an empty list, so the outer list has one
            // entry per row.
            forms.add(items);
        }
        return forms;
    }
}
