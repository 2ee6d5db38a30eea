/*
 * Builds an editable approval form inside a given ViewGroup from a GeneralFormDTO, creating one
 * editor widget for each form field according to its field type and recording every widget in
 * editViews in field order. Initial values come from three sources applied in a fixed order: the
 * field's dynamic content, the form's stored field value, and finally the mFormValues map.
 * mFormValues is keyed by field name, or by "name.position" when a position is set. setFormValues,
 * setPosition and setParentTagName should be called before inflateLayout, because inflateLayout
 * reads their values while building. After building, the typed getters, checkValid and
 * getFormValues all read the same editViews list.
 */
package com.taltevo.android.vendor.modual.approval;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditEnterpriseContact;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditVerticalDivider;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.general_approval.GeneralFormContactDTO;
import com.taltevo.rest.general_approval.GeneralFormDTO;
import com.taltevo.rest.general_approval.GeneralFormDataVisibleType;
import com.taltevo.rest.general_approval.GeneralFormDateDTO;
import com.taltevo.rest.general_approval.GeneralFormDateType;
import com.taltevo.rest.general_approval.GeneralFormDropBoxDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.GeneralFormFileDTO;
import com.taltevo.rest.general_approval.GeneralFormImageDTO;
import com.taltevo.rest.general_approval.GeneralFormNumDTO;
import com.taltevo.rest.general_approval.GeneralFormSubformDTO;
import com.taltevo.rest.general_approval.GeneralFormTextDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * A field whose visibility is HIDDEN is still kept in editViews, so it is validated and its value
 * is collected, but its view is never added to the container.
 */
public class ApprovalEditor {

    private Activity mActivity;
    /**
     * Created once from mActivity in the constructor and used to inflate every field, divider and
     * gap line.
     */
    private LayoutInflater mInflater;
    /**
     * Holds the top-level editor widgets only, in the order inflateLayout created them. A subform
     * is one SubFormView entry here; its own inner fields are not listed separately.
     */
    private List<EditView> editViews;
    /**
     * Applied to the single-line, number and multi-line inputs when they are built, so changing it
     * after inflateLayout has no effect on existing inputs.
     */
    private int mInputTextGravity = Gravity.LEFT;
    /**
     * Used only when constructing SubFormView instances for SUBFORM fields.
     */
    private String mSourceType;

    /**
     * The gravity argument replaces the LEFT default of mInputTextGravity for the inputs built
     * later.
     */
    public ApprovalEditor(Activity activity, int gravity, String sourceType) {
        editViews = new ArrayList<>();
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mInputTextGravity = gravity;
        mSourceType = sourceType;
    }

    /**
     * Read only when NUMBER_TEXT inputs are built, where it is passed to addToPool, so it must be
     * set before inflateLayout to reach them.
     */
    public void setParentTagName(String parentTagName) {
        mParentTagName = parentTagName;
    }

    private String mParentTagName;

    /**
     * Besides storing the value, this pushes the position to every number input already built, so
     * calling it after inflateLayout still reaches those inputs. Text, picker and other widgets
     * are not updated here. A later getFormValues call uses the new suffix for every key.
     */
    public void setPosition(int position) {
        mPosition = position;
        List<EditNumberInput> editNumberInputs = getEditNumberInputs();
        for (EditNumberInput editNumberInput : editNumberInputs) {
            editNumberInput.setPosition(mPosition);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * -1 means no position: value keys are the plain field name. Any value of 0 or more adds a
     * suffix, so field "amount" at position 2 is keyed "amount.2".
     */
    private int mPosition = -1;

    /**
     * Returns true both when there is nothing to build (null container, null form or no fields)
     * and when every field was built. Returns false on the first field with an empty or unknown
     * type, on a subform or contact whose view comes back null, and on a type with no case. Fields
     * already built before that point stay in the container and in editViews.
     */
    public boolean inflateLayout(ViewGroup view, GeneralFormDTO form, OnRequest onRequest) {

        List<GeneralFormFieldDTO> generalFormFieldDTOS = null;
        if (form != null) {
            generalFormFieldDTOS = form.getFormFields();
        }

        // CollectionUtils.isEmpty covers both a null list and an empty one, so a form without
        // fields takes the else branch and reports success.
        if (view != null && !CollectionUtils.isEmpty(generalFormFieldDTOS)) {
            int index;
            // The loop index is passed to several widget constructors, so it equals the field's
            // position in the form list and is not a count of visible widgets.
            for (index = 0; index < generalFormFieldDTOS.size(); index++) {

                GeneralFormFieldDTO generalFormFieldDTO = generalFormFieldDTOS.get(index);
                String fieldType = generalFormFieldDTO.getFieldType();
                // An empty type stops the whole build immediately instead of skipping only this
                // field.
                if(TextUtils.isEmpty(fieldType)) {
                    return false;
                }

                // fromCode yields null for a code it does not recognise, and that aborts the build
                // the same way an empty code does.
                GeneralFormFieldType generalFormFieldType = GeneralFormFieldType.fromCode(fieldType);
                if(generalFormFieldType == null) {
                    return false;
                }

                // Each case shows this flag as an asterisk, or as a single space to keep labels
                // aligned.
                boolean required = ApprovalUtils.isRequired(generalFormFieldDTO.getRequiredFlag());
                switch (generalFormFieldType) {
                    //单行文字
                    case SINGLE_LINE_TEXT:
                    // SINGLE_LINE_TEXT and INTEGER_TEXT share one widget. They differ only in the
                    // input type that updateEditInputType sets later.
                    case INTEGER_TEXT: {
                        GeneralFormDataVisibleType generalFormDataVisibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());

                        // Called before the new widget is added to editViews, so the divider
                        // decision looks at the previous field.
                        addLineDivider(view, generalFormDataVisibleType);

                        String fieldDesc = generalFormFieldDTO.getFieldDesc();
                        String data = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);

                        // The whole field DTO is serialised to JSON and handed to the widget. The
                        // same pattern is used for the other widget types that take a tag string.
                        EditTextInput editTextInput = new EditTextInput(index, GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), generalFormFieldDTO.getFieldDisplayName(), fieldDesc, data, required);
                        editTextInput.setOnEditViewRequest(onRequest);
                        View viewEditTextInput = editTextInput.getView(mInflater, view);

                        TextView tvIsImportant = (TextView) viewEditTextInput.findViewById(R.id.tv_is_important);
                        tvIsImportant.setText(required ? "*" : " ");
                        TextView tvTitle = (TextView) viewEditTextInput.findViewById(R.id.tv_title);
                        // Limits the label to about 10 ems and ends it with an ellipsis, so long
                        // display names do not push the input aside.
                        tvTitle.setMaxEms(10);
                        tvTitle.setEllipsize(TextUtils.TruncateAt.END);

                        // A hidden field is never attached, and it is made not required so that
                        // checkValid does not fail on an input the user cannot see. It is still
                        // added to editViews, so getFormValues still reports it.
                        if(generalFormDataVisibleType != GeneralFormDataVisibleType.HIDDEN) {
                            view.addView(viewEditTextInput);
                        } else {
                            editTextInput.setRequire(false);
                        }

                        editViews.add(editTextInput);

                        editTextInput.getEditText().setGravity(mInputTextGravity);

                        // A read-only input keeps its text but cannot take focus, which blocks
                        // typing. Its input type is left unchanged.
                        if(generalFormDataVisibleType == GeneralFormDataVisibleType.READONLY) {
                            editTextInput.getEditText().setFocusable(false);
                            editTextInput.getEditText().setFocusableInTouchMode(false);
                        } else {
                            updateEditInputType(editTextInput.getEditText(), generalFormFieldType);
                        }
                        // Looks the field up again by name in the same form list. A non-empty
                        // stored value replaces the dynamic content given to the constructor.
                        GeneralFormFieldDTO formFieldDTO = ApprovalUtils.getGeneralFormItemByFieldName(form.getFormFields(), generalFormFieldDTO.getFieldName());
                        if(formFieldDTO != null && !Utils.isNullString(formFieldDTO.getFieldValue())) {
                            editTextInput.setText(formFieldDTO.getFieldValue());
                        }

                        // fieldExtra is optional JSON. Any parse failure is only printed, so the
                        // input is still shown, just without a word limit.
                        try {
                            GeneralFormTextDTO generalFormTextDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormTextDTO.class);
                            if(generalFormTextDTO != null) {
                                if(generalFormTextDTO.getLimitWord() != null) {
                                    editTextInput.setTextNumLimit(generalFormTextDTO.getLimitWord());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        editTextInput.getEditText().setEllipsize(TextUtils.TruncateAt.END);

                        // Without a values map, the value from the form itself stays in place.
                        if (mFormValues == null) {
                            break;
                        }

                        // Example: with mPosition -1 the key for field "remark" is "remark". With
                        // mPosition 3 it is "remark.3", which lets the same form appear several
                        // times under one map.
                        String value = mFormValues.get(mPosition < 0 ? generalFormFieldDTO.getFieldName() : generalFormFieldDTO.getFieldName()+ "." +mPosition);
                        if(TextUtils.isEmpty(value)) {
                            break;
                        }

                        // This runs last, so a non-empty map value wins over both the dynamic
                        // content and the stored field value.
                        editTextInput.getEditText().setText(value);
                        break;
                    }
                    //多行文字
                    case MULTI_LINE_TEXT: {
                        GeneralFormDataVisibleType generalFormDataVisibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());

                        addLineDivider(view, generalFormDataVisibleType);

                        String fieldDesc = generalFormFieldDTO.getFieldDesc();
                        String data = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);

                        // Unlike the single-line case, the required flag, tag, title and initial
                        // text are applied through setters after construction rather than passed
                        // in.
                        EditTextMultiLineInput editTextInput = new EditTextMultiLineInput(mActivity, index, generalFormFieldDTO.getFieldName(), fieldDesc);
                        editTextInput.setRequire(required);
                        editTextInput.setOnEditViewRequest(onRequest);
                        View viewEditTextInput = editTextInput.getView(mInflater, view);

                        TextView tvIsImportant = (TextView) viewEditTextInput.findViewById(R.id.tv_is_important);
                        tvIsImportant.setText(required ? "*" : " ");
                        TextView tvTitle = (TextView) viewEditTextInput.findViewById(R.id.tv_title);
                        tvTitle.setMaxEms(10);
                        tvTitle.setEllipsize(TextUtils.TruncateAt.END);

                        TextView tvContent = (TextView) viewEditTextInput.findViewById(R.id.tv_content);
                        tvContent.setEllipsize(TextUtils.TruncateAt.END);

                        // Same hidden rule as the single-line case: not attached, and not
                        // required.
                        if(generalFormDataVisibleType != GeneralFormDataVisibleType.HIDDEN) {
                            view.addView(viewEditTextInput);
                        } else {
                            editTextInput.setRequire(false);
                        }

                        editViews.add(editTextInput);
                        editTextInput.setInputTextGravity(mInputTextGravity);

                        editTextInput.setTag(GsonHelper.toJson(generalFormFieldDTO));
                        editTextInput.setTitle(generalFormFieldDTO.getFieldDisplayName());
                        // Dynamic content is applied first, then the stored field value, then the
                        // map value, with each later non-empty source overriding the earlier one.
                        editTextInput.setText(data);

                        // Read-only here goes through setEditable(false) instead of turning off
                        // focus on an EditText.
                        if(generalFormDataVisibleType == GeneralFormDataVisibleType.READONLY) {
                            editTextInput.setEditable(false);
                        } else {
                            editTextInput.setEditable(true);
                        }

                        GeneralFormFieldDTO formFieldDTO = ApprovalUtils.getGeneralFormItemByFieldName(form.getFormFields(), generalFormFieldDTO.getFieldName());
                        if(formFieldDTO != null && !Utils.isNullString(formFieldDTO.getFieldValue())) {
                            editTextInput.setText(formFieldDTO.getFieldValue());
                        }

                        try {
                            GeneralFormTextDTO generalFormTextDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormTextDTO.class);
                            if(generalFormTextDTO != null) {
                                if(generalFormTextDTO.getLimitWord() != null) {
                                    editTextInput.setTextNumLimit(generalFormTextDTO.getLimitWord());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mFormValues == null) {
                            break;
                        }

                        // The key is built the same way as in the other cases: the plain field
                        // name, or "name.position" when a position is set.
                        String value = mFormValues.get(mPosition < 0 ? generalFormFieldDTO.getFieldName() : generalFormFieldDTO.getFieldName()+ "." +mPosition);
                        if(TextUtils.isEmpty(value)) {
                            break;
                        }
                        editTextInput.setText(value);
                        break;
                    }
                    //数字
                    case NUMBER_TEXT: {

                        GeneralFormDataVisibleType generalFormDataVisibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());

                        addLineDivider(view, generalFormDataVisibleType);

                        String fieldDesc = generalFormFieldDTO.getFieldDesc();
                        String data = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);

                        // Besides the usual arguments, the activity's toString() is passed to the
                        // number input.
                        EditNumberInput editNumberInput = new EditNumberInput(index, GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), generalFormFieldDTO.getFieldDisplayName(), fieldDesc, data, required, mActivity.toString());
                        // With the default -1 no position is set, so numbers built without
                        // setPosition keep whatever the widget starts with.
                        if(mPosition != -1) {
                            editNumberInput.setPosition(mPosition);
                        }
                        // Registers the input under the parent tag name given by setParentTagName.
                        // If that setter was never called, the value passed is null.
                        editNumberInput.addToPool(mParentTagName);
                        editNumberInput.setOnEditViewRequest(onRequest);
                        View viewEditTextInput = editNumberInput.getView(mInflater, view);
                        TextView tvIsImportant = (TextView) viewEditTextInput.findViewById(R.id.tv_is_important);
                        tvIsImportant.setText(required ? "*" : " ");

                        TextView tvTitle = (TextView) viewEditTextInput.findViewById(R.id.tv_title);
                        tvTitle.setMaxEms(10);
                        tvTitle.setEllipsize(TextUtils.TruncateAt.END);

                        if(generalFormDataVisibleType != GeneralFormDataVisibleType.HIDDEN) {
                            view.addView(viewEditTextInput);
                        } else {
                            editNumberInput.setRequire(false);
                        }

                        editViews.add(editNumberInput);

                        editNumberInput.getEditText().setGravity(mInputTextGravity);

                        // Read-only numbers lose focus just like text inputs, but
                        // updateEditInputType is never called for NUMBER_TEXT.
                        if(generalFormDataVisibleType == GeneralFormDataVisibleType.READONLY) {
                            editNumberInput.getEditText().setFocusable(false);
                            editNumberInput.getEditText().setFocusableInTouchMode(false);
                        }

                        GeneralFormFieldDTO formFieldDTO = ApprovalUtils.getGeneralFormItemByFieldName(form.getFormFields(), generalFormFieldDTO.getFieldName());
                        if(formFieldDTO != null && !Utils.isNullString(formFieldDTO.getFieldValue())) {
                            editNumberInput.setText(formFieldDTO.getFieldValue());
                        }

                        try {
                            GeneralFormNumDTO generalFormNumDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormNumDTO.class);
                            if(generalFormNumDTO != null) {
                                // setDefaultValue runs after the stored field value has been
                                // applied, and it is called even when the default is null.
                                editNumberInput.setDefaultValue(generalFormNumDTO.getDefaultValue());

                                if(generalFormNumDTO.getLimitLength() != null) {
                                    editNumberInput.setTextNumLimit(generalFormNumDTO.getLimitLength());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        editNumberInput.getEditText().setEllipsize(TextUtils.TruncateAt.END);

                        if (mFormValues == null) {
                            break;
                        }

                        String value = mFormValues.get(mPosition < 0 ? generalFormFieldDTO.getFieldName() : generalFormFieldDTO.getFieldName()+ "." +mPosition);
                        if(TextUtils.isEmpty(value)) {
                            break;
                        }
                        editNumberInput.getEditText().setText(value);
                        break;
                    }
                    //图片
                    case IMAGE: {
                        GeneralFormDataVisibleType generalFormDataVisibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());

                        addLineDivider(view, generalFormDataVisibleType);

                        // The widget is given the fixed tag "attachments" plus the field name, and
                        // the field name is also set as its metadata a few lines below.
                        EditAttachments editAttachments = new EditAttachments("attachments", generalFormFieldDTO.getFieldName(), true, required);
                        // Audio attachments are switched off, so an image field accepts only
                        // non-audio attachments.
                        editAttachments.setAudioEnable(false);
                        editAttachments.setOnEditViewRequest(onRequest);
                        View viewEditAttachments = editAttachments.getView(mInflater, view);
                        TextView tvIsImportant = (TextView) viewEditAttachments.findViewById(R.id.tv_is_important);
                        tvIsImportant.setText(required ? "*" : " ");

                        if(generalFormDataVisibleType != GeneralFormDataVisibleType.HIDDEN) {
                            view.addView(viewEditAttachments);
                        } else {
                            editAttachments.setRequire(false);
                        }

                        editAttachments.setTitle(generalFormFieldDTO.getFieldDisplayName());
                        editAttachments.setMetaData(generalFormFieldDTO.getFieldName());
                        editAttachments.setHint(generalFormFieldDTO.getFieldDesc());
                        editViews.add(editAttachments);

                        try {
                            GeneralFormImageDTO generalFormImageDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormImageDTO.class);
                            if(generalFormImageDTO != null) {
                                if(generalFormImageDTO.getLimitPerSize() != null) {
                                    // The per-file size limit is narrowed to int with intValue,
                                    // and it is applied only when the extra JSON supplies one.
                                    editAttachments.setFileSizeLimit(generalFormImageDTO.getLimitPerSize().intValue());
                                }

                                if(generalFormImageDTO.getLimitCount() != null) {
                                    editAttachments.setAttachmentNumLimit(generalFormImageDTO.getLimitCount());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mFormValues == null) {
                            break;
                        }

                        String value = mFormValues.get(mPosition < 0 ? generalFormFieldDTO.getFieldName() : generalFormFieldDTO.getFieldName()+ "." +mPosition);
                        if(TextUtils.isEmpty(value)) {
                            break;
                        }
                        // The map value for an image field is a JSON array of AttachmentDTO, read
                        // with the shared Gson helper.
                        Gson gson = GsonHelper.newGson();
                        // A TypeToken keeps the generic element type, which a plain class literal
                        // would lose at runtime.
                        Type ttype = new TypeToken<ArrayList<AttachmentDTO>>() {
                        }.getType();
                        List<AttachmentDTO> attachmentDTOList = gson.fromJson(value, ttype);
                        editAttachments.setAttachments(attachmentDTOList);
                        break;
                    }
                    //文件
                    case FILE: {

                        GeneralFormDataVisibleType generalFormDataVisibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());

                        addLineDivider(view, generalFormDataVisibleType);

                        // Files use the tag "category_file" and the same hidden, title, metadata
                        // and hint steps as images, but audio is not switched off.
                        EditFile editFile = new EditFile("category_file", generalFormFieldDTO.getFieldName(), true, required);
                        editFile.setOnEditViewRequest(onRequest);
                        View viewEditFile = editFile.getView(mInflater, view);
                        TextView tvIsImportant = (TextView) viewEditFile.findViewById(R.id.tv_is_important);
                        tvIsImportant.setText(required ? "*" : " ");

                        if(generalFormDataVisibleType != GeneralFormDataVisibleType.HIDDEN) {
                            view.addView(viewEditFile);
                        } else {
                            editFile.setRequire(false);
                        }
                        editFile.setTitle(generalFormFieldDTO.getFieldDisplayName());
                        editFile.setMetaData(generalFormFieldDTO.getFieldName());
                        editFile.setHint(generalFormFieldDTO.getFieldDesc());
                        editViews.add(editFile);

                        try {
                            GeneralFormFileDTO generalFormFileDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormFileDTO.class);
                            if(generalFormFileDTO != null) {
                                if(generalFormFileDTO.getLimitCount() != null) {
                                    editFile.setFileNumLimit(generalFormFileDTO.getLimitCount());
                                }
                                if(generalFormFileDTO.getLimitPerSize() != null) {
                                    editFile.setFileSizeLimit(generalFormFileDTO.getLimitPerSize().intValue());
                                }
                                // A missing or blank extension string clears the filter by passing
                                // null. Otherwise the trimmed string is split on commas, so
                                // "pdf,doc" gives {"pdf","doc"}.
                                if(generalFormFileDTO.getFileExtension() != null) {
                                    if(Utils.isNullString(generalFormFileDTO.getFileExtension().trim())) {
                                        editFile.setSupportFileExtensions(null);
                                    } else {
                                        editFile.setSupportFileExtensions(generalFormFileDTO.getFileExtension().trim().split(","));
                                    }
                                } else {
                                    editFile.setSupportFileExtensions(null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mFormValues == null) {
                            break;
                        }

                        String value = mFormValues.get(mPosition < 0 ? generalFormFieldDTO.getFieldName() : generalFormFieldDTO.getFieldName()+ "." +mPosition);
                        if(TextUtils.isEmpty(value)) {
                            break;
                        }
                        Gson gson = GsonHelper.newGson();
                        Type ttype = new TypeToken<ArrayList<AttachmentDTO>>() {
                        }.getType();
                        List<AttachmentDTO> attachmentDTOList = gson.fromJson(value, ttype);
                        editFile.setAttachments(attachmentDTOList);
                        break;
                    }
                    //日期
                    case DATE: {

                        GeneralFormDataVisibleType generalFormDataVisibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());

                        addLineDivider(view, generalFormDataVisibleType);

                        String fieldDesc = generalFormFieldDTO.getFieldDesc();
                        String data = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);

                        // The date picker receives the dynamic content at construction. The stored
                        // field value and the map value then override it in turn.
                        EditNewDateTimePicker editNewDateTimePicker = new EditNewDateTimePicker(index, GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), generalFormFieldDTO.getFieldDisplayName(), fieldDesc, data, required);
                        editNewDateTimePicker.setOnEditViewRequest(onRequest);
                        View viewEditNewDateTimePicker = editNewDateTimePicker.getView(mInflater, view);

                        TextView tvIsImportant = (TextView) viewEditNewDateTimePicker.findViewById(R.id.tv_is_important);
                        tvIsImportant.setText(required ? "*" : " ");
                        TextView tvTitle = (TextView) viewEditNewDateTimePicker.findViewById(R.id.tv_title);
                        tvTitle.setMaxEms(10);
                        tvTitle.setEllipsize(TextUtils.TruncateAt.END);

                        if(generalFormDataVisibleType != GeneralFormDataVisibleType.HIDDEN) {
                            view.addView(viewEditNewDateTimePicker);
                        } else {
                            editNewDateTimePicker.setRequire(false);
                        }
                        editViews.add(editNewDateTimePicker);

                        GeneralFormFieldDTO formFieldDTO = ApprovalUtils.getGeneralFormItemByFieldName(form.getFormFields(), generalFormFieldDTO.getFieldName());
                        if(formFieldDTO != null && !Utils.isNullString(formFieldDTO.getFieldValue())) {
                            editNewDateTimePicker.setText(formFieldDTO.getFieldValue());
                        }

                        try {
                            GeneralFormDateDTO generalFormDateDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormDateDTO.class);
                            if(generalFormDateDTO != null) {
                                if(generalFormDateDTO.getType() != null) {
                                    GeneralFormDateType generalFormDateType = GeneralFormDateType.fromCode(generalFormDateDTO.getType());
                                    EditNewDateTimePicker.TimeType timeType;
                                    // Maps the form's date type onto the picker's type. DATETIME
                                    // and any other value both become DATE_TIME. The picker's type
                                    // is set only when the extra JSON names a type.
                                    switch (generalFormDateType) {
                                        case DATE:
                                            timeType = EditNewDateTimePicker.TimeType.DATE;
                                            break;
                                        case TIME:
                                            timeType = EditNewDateTimePicker.TimeType.TIME;
                                            break;
                                        case DATETIME:
                                            timeType = EditNewDateTimePicker.TimeType.DATE_TIME;
                                            break;
                                        default:
                                            timeType = EditNewDateTimePicker.TimeType.DATE_TIME;
                                            break;
                                    }
                                    editNewDateTimePicker.setTimeType(timeType);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        editNewDateTimePicker.getContentView().setEllipsize(TextUtils.TruncateAt.END);

                        if (mFormValues == null) {
                            break;
                        }

                        String value = mFormValues.get(mPosition < 0 ? generalFormFieldDTO.getFieldName() : generalFormFieldDTO.getFieldName()+ "." +mPosition);
                        if(TextUtils.isEmpty(value)) {
                            break;
                        }
                        // The map value is written straight into the content view, not through the
                        // picker's own setText used for the stored value above.
                        editNewDateTimePicker.getContentView().setText(value);
                        break;
                    }
                    //下拉框
                    case DROP_BOX: {

                        GeneralFormDataVisibleType generalFormDataVisibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());

                        addLineDivider(view, generalFormDataVisibleType);

                        String fieldDesc = generalFormFieldDTO.getFieldDesc();
                        String data = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);

                        // The picker takes the activity, likely to show its choice UI, and
                        // receives its options from the extra JSON through setDataList.
                        EditPickerInput editPickerInput = new EditPickerInput(mActivity, index, GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), generalFormFieldDTO.getFieldDisplayName(), fieldDesc, data, required);
                        editPickerInput.setOnEditViewRequest(onRequest);
                        View viewEditPickerInput = editPickerInput.getView(mInflater, view);

                        TextView tvIsImportant = (TextView) viewEditPickerInput.findViewById(R.id.tv_is_important);
                        tvIsImportant.setText(required ? "*" : " ");
                        TextView tvTitle = (TextView) viewEditPickerInput.findViewById(R.id.tv_title);
                        tvTitle.setMaxEms(10);
                        tvTitle.setEllipsize(TextUtils.TruncateAt.END);

                        if(generalFormDataVisibleType != GeneralFormDataVisibleType.HIDDEN) {
                            view.addView(viewEditPickerInput);
                        } else {
                            editPickerInput.setRequire(false);
                        }
                        editViews.add(editPickerInput);

                        GeneralFormFieldDTO formFieldDTO = ApprovalUtils.getGeneralFormItemByFieldName(form.getFormFields(), generalFormFieldDTO.getFieldName());
                        if(formFieldDTO != null && !Utils.isNullString(formFieldDTO.getFieldValue())) {
                            editPickerInput.setText(formFieldDTO.getFieldValue());
                        }

                        try {
                            GeneralFormDropBoxDTO generalFormDropBoxDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormDropBoxDTO.class);
                            if(generalFormDropBoxDTO!=null) {
                                // setSelectValue's list becomes the option list. If fieldExtra
                                // fails to parse, the picker is left without options but still
                                // shown.
                                editPickerInput.setDataList(generalFormDropBoxDTO.getSelectValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        editPickerInput.getContentView().setEllipsize(TextUtils.TruncateAt.END);

                        if (mFormValues == null) {
                            break;
                        }

                        String value = mFormValues.get(mPosition < 0 ? generalFormFieldDTO.getFieldName() : generalFormFieldDTO.getFieldName()+ "." +mPosition);
                        if(TextUtils.isEmpty(value)) {
                            break;
                        }
                        // The map value replaces whichever text the stored field value set before.
                        editPickerInput.setText(value);
                        break;
                    }
                    //分组
                    case SUBFORM: {


                        // A subform gets no divider before it, and a hidden subform is not made
                        // optional the way simple inputs are.
                        GeneralFormDataVisibleType generalFormDataVisibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());

                        String fieldDesc = generalFormFieldDTO.getFieldDesc();
                        String data = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);
                        // The nested view receives the serialised field, the source type and the
                        // field name, so it can build its own editors.
                        SubFormView subFormView = new SubFormView(mActivity, GsonHelper.toJson(generalFormFieldDTO), mSourceType, generalFormFieldDTO.getFieldName());

                        // Values are handed over before getView, so the nested form can use them
                        // while building. The value is passed on as the raw string from the map.
                        if (mFormValues != null) {
                            String value = mFormValues.get(mPosition < 0 ? generalFormFieldDTO.getFieldName() : generalFormFieldDTO.getFieldName()+ "." +mPosition);
                            if(!TextUtils.isEmpty(value)) {
                                subFormView.setFormValues(value);
                            }
                        }

                        try {
                            GeneralFormSubformDTO generalFormSubformDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormSubformDTO.class);
                            // The subform's fields come from the extra JSON and are wrapped in a
                            // fresh GeneralFormDTO, so the nested view builds from an ordinary
                            // form.
                            GeneralFormDTO subForm = new GeneralFormDTO();
                            subForm.setFormFields(generalFormSubformDTO.getFormFields());


                            // A null view aborts the whole build with false, unlike a parse
                            // exception, which is caught and only skips this field.
                            View viewSubFormView = subFormView.getView(subForm, onRequest);
                            if(viewSubFormView == null) {
                                return false;
                            }
                            if(generalFormDataVisibleType != GeneralFormDataVisibleType.HIDDEN) {
                                view.addView(viewSubFormView);
                            }

                            // Added only after a successful build, so a subform that threw is
                            // absent from editViews and from getFormValues.
                            editViews.add(subFormView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    //联系人
                    case CONTACT: {
                        GeneralFormDataVisibleType generalFormDataVisibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());

                        // Contacts are preceded by a gap line instead of the divider, whatever the
                        // visibility.
                        addGapLine(view);

                        String fieldDesc = generalFormFieldDTO.getFieldDesc();

                        String fieldExtra = generalFormFieldDTO.getFieldExtra();
                        try {
                            GeneralFormContactDTO generalFormContactDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormContactDTO.class);

                            // The contact widget takes the parsed extra DTO directly. If parsing
                            // throws, the catch below skips the whole field, including its view
                            // and editViews entry.
                            EditEnterpriseContact editEnterpriseContact = new EditEnterpriseContact(mActivity, index, GsonHelper.toJson(generalFormFieldDTO) ,generalFormFieldDTO.getFieldName(), generalFormFieldDTO.getFieldDisplayName(), generalFormContactDTO);
                            View inflate = editEnterpriseContact.getView(mInflater, view);
                            // A null view ends the whole build with false, and fields after this
                            // one are not processed.
                            if (inflate == null) {
                                return false;
                            }

                            // Each of the four label TextViews is limited to 10 ems, matching the
                            // title limit of the other widgets.
                            TextView tvEnterprise = (TextView) inflate.findViewById(R.id.tv_enterprise_lable);
                            tvEnterprise.setMaxEms(10);
                            TextView tvBuilding = (TextView) inflate.findViewById(R.id.tv_building_lable);
                            tvBuilding.setMaxEms(10);
                            TextView tvContact = (TextView) inflate.findViewById(R.id.tv_contact_lable);
                            tvContact.setMaxEms(10);
                            TextView tvPhone = (TextView) inflate.findViewById(R.id.tv_phonenumber_lable);
                            tvPhone.setMaxEms(10);

                            // A hidden contact is kept off screen but remains in editViews. Its
                            // required state is not changed here.
                            if(generalFormDataVisibleType != GeneralFormDataVisibleType.HIDDEN) {
                                view.addView(inflate);
                            }
                            editViews.add(editEnterpriseContact);


                            if (mFormValues != null) {
                                String value = mFormValues.get(mPosition < 0 ? generalFormFieldDTO.getFieldName() : generalFormFieldDTO.getFieldName()+ "." +mPosition);
                                if(!TextUtils.isEmpty(value)) {
                                    editEnterpriseContact.setText(value);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // A type code that parses but has no case here also aborts the build with
                    // false.
                    default:
                        return false;
                }
            }
        } else {
            // A null container, null form or empty field list counts as success with nothing
            // built.
            return true;
        }

        return true;
    }

    /**
     * Each of these getters returns a new list holding the top-level widgets of one type, in
     * creation order. instanceof also matches subclasses, so a subclass of one widget type shows
     * up in its parent type's list too. Fields inside subforms are not included.
     */
    public List<EditNumberInput> getEditNumberInputs() {
        List<EditNumberInput> editNumberInputs = new ArrayList<>();
        for(EditView editView : editViews) {
            if(editView instanceof EditNumberInput) {
                editNumberInputs.add((EditNumberInput) editView);
            } else {
                continue;
            }
        }
        return editNumberInputs;
    }

    /**
     * Collects the multi-line inputs that MULTI_LINE_TEXT fields produced.
     */
    public List<EditTextMultiLineInput> getEditTexts() {
        List<EditTextMultiLineInput> editTexts = new ArrayList<>();
        for(EditView editView : editViews) {
            if(editView instanceof EditTextMultiLineInput) {
                editTexts.add((EditTextMultiLineInput) editView);
            } else {
                continue;
            }
        }
        return editTexts;
    }

    /**
     * Collects the single-line inputs, which covers both SINGLE_LINE_TEXT and INTEGER_TEXT fields.
     */
    public List<EditTextInput> getEditTextInputs() {
        ArrayList<EditTextInput> editTextInputs = new ArrayList<>();
        for(EditView editView : editViews) {
            if(editView instanceof EditTextInput) {
                editTextInputs.add((EditTextInput) editView);
            } else {
                continue;
            }
        }
        return editTextInputs;
    }

    /**
     * Collects the attachment widgets built for IMAGE fields.
     */
    public List<EditAttachments> getEditAttachmentses() {
        ArrayList<EditAttachments> attatchmentses = new ArrayList<>();
        for(EditView editView : editViews) {
            if(editView instanceof EditAttachments) {
                attatchmentses.add((EditAttachments) editView);
            } else {
                continue;
            }
        }
        return attatchmentses;
    }

    /**
     * Collects the file widgets built for FILE fields.
     */
    public List<EditFile> getEditFiles() {
        ArrayList<EditFile> editFiles = new ArrayList<>();
        for(EditView editView : editViews) {
            if(editView instanceof EditFile) {
                editFiles.add((EditFile) editView);
            } else {
                continue;
            }
        }
        return editFiles;
    }

    /**
     * Collects the date-time pickers built for DATE fields.
     */
    public List<EditNewDateTimePicker> getEditNewDateTimePickers() {
        ArrayList<EditNewDateTimePicker> pintimePickers = new ArrayList<>();
        for(EditView editView : editViews) {
            if(editView instanceof EditNewDateTimePicker) {
                pintimePickers.add((EditNewDateTimePicker) editView);
            } else {
                continue;
            }
        }
        return pintimePickers;
    }

    /**
     * Collects the drop-down pickers built for DROP_BOX fields.
     */
    public List<EditPickerInput> getEditPickerInputs() {
        ArrayList<EditPickerInput> pintimePickers = new ArrayList<>();
        for(EditView editView : editViews) {
            if(editView instanceof EditPickerInput) {
                pintimePickers.add((EditPickerInput) editView);
            } else {
                continue;
            }
        }
        return pintimePickers;
    }

    /**
     * Collects the nested form views built for SUBFORM fields.
     */
    public List<SubFormView> getSubFormViews() {
        ArrayList<SubFormView> subFormViews = new ArrayList<>();
        for(EditView editView : editViews) {
            if(editView instanceof SubFormView) {
                subFormViews.add((SubFormView) editView);
            } else {
                continue;
            }
        }
        return subFormViews;
    }

    /**
     * Collects the contact widgets built for CONTACT fields.
     */
    public List<EditEnterpriseContact> getEditEnterpriseContact() {
        ArrayList<EditEnterpriseContact> editEnterpriseContacts = new ArrayList<>();
        for(EditView editView : editViews) {
            if(editView instanceof EditEnterpriseContact) {
                editEnterpriseContacts.add((EditEnterpriseContact) editView);
            } else {
                continue;
            }
        }
        return editEnterpriseContacts;
    }

    /**
     * Returns the live list, not a copy, so callers that change it change what checkValid and
     * getFormValues see.
     */
    public List<EditView> getEditViews() {
        return editViews;
    }

    /**
     * True only if every widget, hidden ones included, passes its own check. An empty form passes.
     */
    public boolean checkValid() {
        List<EditView> editViews = getEditViews();
        boolean result = true;
        // The loop does not stop at the first failure, so checkValid is called on every widget
        // even after the result is already false.
        for(EditView editView : editViews) {
            if(!editView.checkValid()) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Decides whether a divider goes before the next field, based on how many widgets were built
     * so far and the type of the last one.
     */
    private void addLineDivider(ViewGroup view, GeneralFormDataVisibleType generalFormDataVisibleType) {
        int index = editViews.size();
        // No divider goes before the first widget.
        if(index <= 0) {
            return;
        }

        // A null visibility counts as visible. Only a HIDDEN field skips the divider.
        if(generalFormDataVisibleType == null || (generalFormDataVisibleType != GeneralFormDataVisibleType.HIDDEN)) {
            EditView editView = editViews.get(index-1);
            // No divider follows a subform or a contact. The previous entry can be a hidden field,
            // and it still counts.
            if(!(editView instanceof SubFormView)
                    && !(editView instanceof EditEnterpriseContact)) {
                // The divider is built with the container as parent, but no addView call follows,
                // and it is never recorded in editViews.
                EditVerticalDivider editVerticalDivider = new EditVerticalDivider(null, true);
                editVerticalDivider.getView(mInflater, view);
            }
        }
    }

    /**
     * Builds a gap line for contact fields. Its height is the divider_module_default dimension,
     * converted to whole pixels by getDimensionPixelOffset.
     */
    private void addGapLine(ViewGroup view) {
        EditGapLine editGapLine = new EditGapLine(null, mActivity.getResources().getDimensionPixelOffset(R.dimen.divider_module_default), false, false);
        editGapLine.getView(mInflater, view);
    }

    /**
     * Only the two single-line types are handled. Any other type leaves the EditText's input type
     * as it was.
     */
    private void updateEditInputType(EditText editText, GeneralFormFieldType fieldType) {
        switch (fieldType) {
            case INTEGER_TEXT:
                // Signed integers: digits plus a leading minus sign, with no decimal point.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case SINGLE_LINE_TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * Must be called before inflateLayout to prefill values. The map is kept by reference and is
     * replaced by the next getFormValues call.
     */
    public void setFormValues(Map<String, String> formValues) {
        this.mFormValues = formValues;
    }

    /**
     * Rebuilds the value map from editViews and also stores it as mFormValues, so a later
     * inflateLayout would prefill from these collected values.
     */
    public Map<String, String> getFormValues() {
        int editSize = editViews.size();
        // A fresh HashMap means keys from an earlier setFormValues map that have no widget are
        // dropped.
        mFormValues = new HashMap<>();

        for (int i = 0; i < editSize; i++) {
            EditView editView = editViews.get(i);

            // Keys use each widget's tag name with the same ".position" suffix rule as
            // inflateLayout. Two widgets with the same key leave only the later one's value.
            // Hidden widgets are included.
            mFormValues.put(mPosition < 0 ? editView.getTagName() : editView.getTagName()+ "." +mPosition, editView.getString());
        }
        return mFormValues;
    }

    /**
     * Shared by inflateLayout for reading and by getFormValues for writing. It stays null until
     * one of the two setters or getFormValues assigns it, and while it is null no prefilling
     * happens.
     */
    private Map<String, String> mFormValues;
}
