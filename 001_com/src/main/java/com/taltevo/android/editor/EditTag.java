/*
 * A tag picker row for the editor. A tap starts TagsAddActivity through the editor's host, and the
 * chosen tag comes back in onActivityResult, where its name is shown and kept for getTag. When the
 * picker marks the tag as custom, it is moved to the front of customTags, and that list goes to
 * the picker as JSON on the next open. Validation always passes, and nothing is saved to or
 * restored from drafts.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.hotTag.TagDTO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EditTag extends EditView {

    private View view;
    private View tagContainer;
    private TextView tvTag;
    private TextView icTag;
    public Context context;
    /**
     * Public so the caller can seed it, and kept newest first.
     */
    public List<TagDTO> customTags = new ArrayList<>();
    /**
     * Name of the last picked tag. It is null until the picker returns and is sent back to the
     * picker as the selected tag.
     */
    private String tag;
    private Bundle mBundle;
    /**
     * Passed to the picker unchanged on each open.
     */
    public String serviceType;
    public static final int REQUEST_TAG = 0x01;

    public EditTag(Context context, String tagName, String serviceType) {
        super(tagName);
        this.context = context;
        this.serviceType = serviceType;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Inflated once; later calls return the cached view with its click listener already set.
        if (view == null) {
            view = inflater.inflate(R.layout.tag_editor_layout, container, false);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            icTag = (TextView) view.findViewById(R.id.ic_tag);

            tagContainer = view.findViewById(R.id.tag_container);
            tagContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker is started through the editor's host, so its result comes back
                    // to onActivityResult below. The current tag and the custom tag list, as JSON, are passed along for the
                    // picker to show.
                    Intent intent = new Intent(context, TagsAddActivity.class);
                    intent.putExtra(TagsAddActivity.IS_ENABLE_CUSTOM, true); //允许自定义再加上示例的标签
                    intent.putExtra(TagsAddActivity.EXTRA_SELECTED_TAG, tag);
                    intent.putExtra(TagsAddActivity.SERVICE_TYPE, serviceType);
                    if (null != customTags) {
                        Gson gson = GsonHelper.newGson();
                        intent.putExtra(TagsAddActivity.EXTRA_CUSTOMER_TAGS, gson.toJson(customTags));
                    }

                    startActivityForResult(intent, REQUEST_TAG);
                }
            });
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        mBundle = data.getExtras();
        switch (requestCode) {
            case REQUEST_TAG:
                // The picked tag arrives as JSON under "KEY_TAG"; an empty or missing value leaves
                // everything unchanged.
                String json = mBundle.getString("KEY_TAG", "");
                if (Utils.isNullString(json)) {
                    break;
                }

                TagDTO tag = GsonHelper.fromJson(json, TagDTO.class);
                this.tag = tag.getName();

                // Shows the tag name and clears the placeholder text next to it.
                tvTag.setText(this.tag);
                tvTag.setVisibility(View.VISIBLE);
                icTag.setText("");
                //更新历史自定义标签
                boolean isCustom = mBundle.getBoolean("KEY_IS_CUSTOM", false);
                // Removes entries with the same name and then puts the new tag first. For example,
                // [b, a] with custom tag a picked becomes [a, b], so the list holds no duplicate
                // names.
                if (isCustom) {
                    ArrayList<TagDTO> deleteList = new ArrayList<>();
                    for (TagDTO tagDTO: customTags) {
                        if (tagDTO.getName().equals(tag.getName())) {
                            deleteList.add(tagDTO);
                        }
                    }
                    customTags.removeAll(deleteList);
                    customTags.add(0, tag);
                }

                break;
        }
    }

    /**
     * Returns true whatever has been picked.
     */
    @Override
    public boolean checkValid() {
        return true;
    }

    /**
     * Drafts store nothing for this row, so a picked tag is not restored from a draft.
     */
    @Override
    public void useDraft(String key, SparseArray<String> values) {

    }

    @Override
    public void saveDraft(String key, SparseArray<String> values) {

    }

    public String getTag() {
        return tag;
    }
}
