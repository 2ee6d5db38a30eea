/*
 * A form row for the post editor that shows a title and a chosen value, and records what a picker
 * screen sends back. getView inflates and caches the row once, and a tap on it is forwarded to the
 * caller's onClickListener, which is expected to start the picker. The result returns through
 * onActivityResult, where the request code decides which extras fill which fields (community,
 * visibility scope, tags, address, content category) and what text is shown. The caller then reads
 * those fields through the getters. Until getView has run mTvContent is null, so validation and
 * drafts do nothing, while setTitle, setContent, setCurrentScope and getString need the view to
 * exist.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.category.ActivityTagChoosenFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.visibility.VisibleRegionType;

public class EditSubMenu extends EditView {

    private String mTitle;
    private String mHint;
    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageButton mIbButton;
    private LinearLayout mLayout;
    private View view;
    private Bundle mBundle;
    /**
     * Called from mMildClickListener when the row is tapped; if it is null the tap does nothing.
     */
    onClickListener mClickListener;
    private long selectedId;
    private View dividerMargin;
    private View dividerNoMarin;
    /**
     * Chooses which of the two divider views getView makes visible; the other is set to GONE.
     */
    private boolean hasMargin = false;
    /**
     * When true, getView prefills the text for the "visible_scope" and "category_constant" rows.
     * When false, it zeroes the scope fields and clears scopeDisplay instead.
     */
    private boolean setDefaultScope = true;
    /**
     * Zero means no scope has been chosen yet; setCurrentScope relies on this so it does not
     * overwrite a scope already picked.
     */
    private long scopeId = 0;
    private long itemId = 0;
    /**
     * Read from the application context at construction time, so it exists before any view is
     * inflated.
     */
    private String scopeDisplay = TaltevoApp.getContext().getString(R.string.post_visible_scope_hint);
    /**
     * Request codes handled by onActivityResult; each one selects which extras are read and which
     * fields are set.
     */
    public static final int REQUEST_RENTING_RESULT = 1;
    public static final int REQUEST_LOCATION_BY_MAP = 5;
    public static final int REQUEST_VISIBLE_SCOPE = 3;
    private Address address;
    public static final int REQUEST_TAGS = 4;
    private String tags = "";
    private long tagId = 0;
    public static final int REQUEST_ACTIVITY_TAG = 6;
    public static final int REQUEST_BULLETIN_VISIBLE_SCOPE = 8;
    public static final int REQUEST_CONTENT_CATEGORY = 7;
    /**
     * Stays 1 until a REQUEST_CONTENT_CATEGORY result replaces it, together with embedAppId.
     */
    private long contentCategoryId = 1L;
    private Long embedAppId = 0L;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only the row layout's id forwards the tap; clicks from other views are ignored.
            switch (v.getId()) {
                case R.id.editer_sub_menu_layout:
                    if (mClickListener == null) {
                        break;
                    }
                    mClickListener.onClick();
                    break;
            }
        }
    };
    /**
     * Set by both scope request codes and by setCurrentScope, together with visibleRegionType.
     */
    private long visibleRegionId;
    private byte visibleRegionType;

    /**
     * Context, title and hint are only stored here; getView applies them once it has inflated the
     * layout.
     */
    public EditSubMenu(int requestId, String tagName, Context context, String title, String hint, boolean addMarginDivider) {
        super(tagName);
        mContext = context;
        mTitle = title;
        mHint = hint;
        hasMargin = addMarginDivider;
    }

    /**
     * Same as the constructor above, but lets the caller turn off the default prefill in getView.
     */
    public EditSubMenu(int requestId, String tagName, Context context, String title, String hint, boolean addMarginDivider, boolean setDefaultScope) {
        super(tagName);
        mContext = context;
        mTitle = title;
        mHint = hint;
        hasMargin = addMarginDivider;
        this.setDefaultScope = setDefaultScope;
    }

    /**
     * Uses the divider without a margin.
     */
    public EditSubMenu(int requestId, String tagName, Context context, String title, String hint) {
        super(tagName);
        mContext = context;
        mTitle = title;
        mHint = hint;
        hasMargin = false;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The view is built once and reused, so the title, hint, default text and listener are
        // applied only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.topic_editer_sub_menu, container, false);
            mLayout = (LinearLayout) view.findViewById(R.id.editer_sub_menu_layout);
            mTvTitle = (TextView) view.findViewById(R.id.editer_sub_menu_title);
            mTvContent = (TextView) view.findViewById(R.id.editer_sub_menu_content);
            mIbButton = (ImageButton) view.findViewById(R.id.editer_sub_menu_button);
            dividerMargin = view.findViewById(R.id.divider_margin);
            dividerNoMarin = view.findViewById(R.id.divider_no_margin);

            if (hasMargin) {
                dividerMargin.setVisibility(View.VISIBLE);
                dividerNoMarin.setVisibility(View.GONE);
            } else {
                dividerMargin.setVisibility(View.GONE);
                dividerNoMarin.setVisibility(View.VISIBLE);
            }
            mTvTitle.setText(mTitle);
            mTvContent.setHint(mHint);

            if (setDefaultScope) {
                // Rows with any other tagName get only the hint.
                switch (tagName) {
                    case "visible_scope":
                        mTvContent.setText(scopeDisplay);
                        break;
                    case "category_constant":
                        mTvContent.setText(PostCategory.TOPIC.getCategory());
                        break;
                }
            } else {
                scopeId = 0;
                itemId = 0;
                scopeDisplay = "";
            }
            mLayout.setOnClickListener(mMildClickListener);
        }
        return view;
    }

    /**
     * Returns null until getView(inflater, container) has been called.
     */
    public View getView() {
        return view;
    }

    @Override
    public boolean checkValid() {
        // Before inflation there is no text to check, so the row counts as valid.
        if (mTvContent == null) {
            return true;
        }
        // An empty value puts an error on the text view and fails validation.
        if (TextUtils.isEmpty(mTvContent.getText())) {
            mTvContent.setError(mTvContent.getResources().getString(R.string.toast_input_null_content));
            return false;
        }
        return true;
    }

    @Override
    public String getString() {
        return mTvContent.getText().toString();
    }

    @Override
    public void useDraft(String key, SparseArray<String> values) {
        if (mTvContent == null || tagName == null) {
            return;
        }
        // Entries are keyed by the hash of key + tagName + suffix, for example "d1" +
        // "visible_scope" + "content". This keeps rows with different tag names apart inside one
        // SparseArray.
        mTvContent.setText(values.get((key + tagName + "content").hashCode()));
        // A missing entry defaults to "0", so selectedId becomes 0.
        selectedId = Long.valueOf(values.get((key + tagName + "selectedId").hashCode(), "0"));
    }

    @Override
    public void saveDraft(String key, SparseArray<String> values) {
        if (mTvContent == null || tagName == null) {
            return;
        }
        // Writes the same two keys that useDraft reads.
        values.put((key + tagName + "selectedId").hashCode(), String.valueOf(selectedId));
        values.put((key + tagName + "content").hashCode(), mTvContent.getText().toString());
    }

    /**
     * Works only after getView has created mTvTitle.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setOnClickListener(onClickListener listener) {
        mClickListener = listener;
    }

    public interface onClickListener {
        void onClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves every field and the shown text
        // unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        mBundle = data.getExtras();
        switch (requestCode) {
            case REQUEST_RENTING_RESULT:
                selectedId = mBundle.getLong("key_community_id", 0);
                // The shown text is the "city-communityName" string followed directly by the
                // community name.
                mTvContent.setText(mBundle.getString("city-communityName") + mBundle.getString("key_community_name"));
                break;
            case REQUEST_VISIBLE_SCOPE:
                // A scope from this picker also carries an item id; the bulletin variant below
                // does not, so it keeps the current itemId.
                scopeId = data.getLongExtra("key_forum_id", 0);
                scopeDisplay = data.getStringExtra("key_display");
                itemId = data.getLongExtra("key_item_id", 0);
                visibleRegionId = data.getLongExtra("key_visible_region_id", 0);
                visibleRegionType = data.getByteExtra("key_visible_region_type", (byte) 0);
                mTvContent.setText(scopeDisplay);
                break;
            case REQUEST_TAGS:
                tags = mBundle.getString("key_activity_category_name", "");
                mTvContent.setText(tags);
                break;
            case REQUEST_LOCATION_BY_MAP:
                address = (Address) data.getSerializableExtra("key_poi_info");
                mTvContent.setText(address.getAddress());
                break;
            case REQUEST_ACTIVITY_TAG:
                tags = mBundle.getString("key_activity_category_name", "");
                // Falls back to ALL_CATEGORY_ID when no category id is returned.
                tagId = mBundle.getLong("key_activity_category_id", ActivityTagChoosenFragment.ALL_CATEGORY_ID);
                mTvContent.setText(tags);
                break;
            case REQUEST_CONTENT_CATEGORY:
                // The returned byte code is mapped to a PostCategory, which supplies the content
                // category id, the embed app id and the display text.
                PostCategory postCategory = PostCategory.fromCode(mBundle.getByte("key_post_category_code"));
                contentCategoryId = postCategory.getContentCategoryId();
                embedAppId = postCategory.getEmbedAppId();
                mTvContent.setText(postCategory.getCategory());
                break;
            case REQUEST_BULLETIN_VISIBLE_SCOPE:
                scopeId = data.getLongExtra("key_id", 0);
                scopeDisplay = data.getStringExtra("key_display");
                visibleRegionId = data.getLongExtra("key_visible_region_id", 0);
                visibleRegionType = data.getByteExtra("key_visible_region_type", (byte) 0);
                mTvContent.setText(scopeDisplay);
                break;
        }
    }

    @Override
    public String toString() {
        return mTvContent.getText().toString();
    }

    public void setCurrentScope(long itemId, Long scopeId, String categoryName,
                                Long visibleRegionId, Byte visibleRegionType, boolean hasSelected) {
        // If hasSelected is false, a scope that is already set wins. For example, if a picker set
        // scopeId 5, a later call with hasSelected false returns without changing anything.
        if (!hasSelected && this.scopeId != 0) {
            return;
        }
        this.itemId = itemId;
        // Null arguments fall back to defaults: scopeId 1, region id 0 and the COMMUNITY region
        // type code.
        this.scopeId = scopeId == null ? 1 : scopeId;
        scopeDisplay = categoryName;
        this.visibleRegionId = visibleRegionId == null ? 0 : visibleRegionId;
        this.visibleRegionType = visibleRegionType == null ? VisibleRegionType.COMMUNITY.getCode()
                : visibleRegionType;
        mTvContent.setText(scopeDisplay);
    }

    /**
     * Extras of the most recent successful result, whatever its request code.
     */
    public Bundle getBundle() {
        return mBundle;
    }

    public long getSelectedId() {
        return this.selectedId;
    }

    public long getScopeId() {
        return this.scopeId;
    }

    public long getItemId() {
        return this.itemId;
    }

    public String getTags() {
        return this.tags;
    }

    public long getTagId() {
        return this.tagId;
    }

    public Address getAddress() {
        return address;
    }

    public long getContentCategoryId() {
        return contentCategoryId;
    }

    public long getEmbedAppId() {
        return embedAppId;
    }

    public long getVisibleRegionId() {
        return visibleRegionId;
    }

    public byte getVisibleRegionType() {
        return visibleRegionType;
    }
}
