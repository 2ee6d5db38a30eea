/*
 * Shows a horizontally scrolling row of checkable tag views built from a list of Tag objects, with
 * an optional "custom" tag view kept as the last child. setTags rebuilds the row, and
 * configCustomItemView appends or removes the custom view and fixes the right margin of the item
 * next to it. All clicks go through one shared listener, which routes them to custom or normal
 * handling. That handling toggles check states under single- or multi-select rules, records
 * checked tags in mCheckedViewTags and reports to an OnTagListener. Views are found again by the
 * Tag object itself, so callers must pass the same Tag instances to checkTag and unCheckTag.
 */
package com.taltevo.android.vendor.modual.punch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平滑动Tag容器
 */
public class HorizontalTagGroupView extends HorizontalScrollView {

    /**
     * Inflated container that holds every tag view; the custom view, when enabled, is always
     * appended after the normal tags.
     */
    private LinearLayout mLayoutGroup;

    private LayoutInflater mLayoutInflater;

    // 是否多选
    private boolean mMultiCheckable = false;
    // 是否使用自定义标签
    private boolean mAddCustomEnable = false;
    // 自定义标签是否支持多个
    private boolean mMultiCustomEnable = false;

    // 存放当前所有已选中的tag
    private List<Tag> mCheckedViewTags = new ArrayList<>();
    // 存放当前所有Tag
    private List<Tag> mTags = new ArrayList<>();

    // 每个Tag item的右边Margin
    private int mItemRightMargin = 0;

    // 自定义Tag 文案
    private String mCustomTagText = "自定义";

    // 自定义Tag的数据
    private Tag mCustomTag = new Tag(-1L, mCustomTagText, false);
    // 自定义Tag的视图
    CheckedTextView mCustomTagView;

    private OnTagListener mOnTagListener;

    /**
     * Tells the custom view from normal views by reference against mCustomTagView, not by the
     * Tag's contents; views without a Tag object are ignored.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v instanceof CheckedTextView){
                CheckedTextView checkedTextView = (CheckedTextView) v;
                if (v.getTag() instanceof Tag){
                    Tag tag = (Tag) v.getTag();
                    if (checkedTextView == mCustomTagView){
                        onCustomTagClick(checkedTextView, tag);
                    } else {
                        onNormalTagClick(checkedTextView, tag);
                    }
                }
            }
        }
    };

    public HorizontalTagGroupView(Context context){
        this(context, null);
    }

    public HorizontalTagGroupView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public HorizontalTagGroupView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // init must run before setAttributes, because setAttributes ends in configCustomItemView,
        // which needs mLayoutGroup and the margin value.
        init();
        setAttributes(attrs, defStyleAttr);
    }

    private void init(){
        mLayoutInflater = LayoutInflater.from(getContext());
        mLayoutInflater.inflate(R.layout.layout_horizontal_tag_group_view, this, true);

        mLayoutGroup = findViewById(R.id.layout_group);
        mItemRightMargin = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);

    }

    private void setAttributes(AttributeSet attrs, int defStyleAttr){
        // Attributes are read by raw index into the styleable array, so this order depends on the
        // attribute order declared for HorizontalTagGroupView.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalTagGroupView, defStyleAttr, 0);
        mMultiCheckable = typedArray.getBoolean(0, false);
        mMultiCustomEnable = typedArray.getBoolean(1, false);
        mAddCustomEnable = typedArray.getBoolean(2, false);

        int customTextResId = typedArray.getResourceId(3, 0);
        // A resource reference is resolved to its text; otherwise the raw string is used, which is
        // null when the attribute is absent, and the default name then stays.
        mCustomTagText = customTextResId > 0
                ? typedArray.getResources().getText(customTextResId).toString()
                : typedArray.getString(3);

        typedArray.recycle();

        if (!TextUtils.isEmpty(mCustomTagText)){
            mCustomTag.setName(mCustomTagText);
        }

        // Applies the attribute through the setter so the custom view is created and attached
        // during construction, not only on a later call.
        setAddCustomEnable(mAddCustomEnable);
    }

    private void addTagViews(){
        // Clearing also detaches the custom view; configCustomItemView at the end finds it missing
        // and appends it again.
        mLayoutGroup.removeAllViews();
        if (mTags == null || mTags.size() == 0){
            return;
        }

        // index counts only non-null tags, while addTagItemView compares it with the full list
        // size.
        int index = 0;
        for (Tag tag : mTags) {
            if (tag == null) {
                continue;
            }

            addTagItemView(tag, index++);
        }

        // 添加自定义视图 更新UI state
        configCustomItemView();
    }

    /**
     * Example with tags A, B, C: A and B get the margin because their index differs from 2; C gets
     * it only when the custom view will follow, otherwise 0, so the row ends flush.
     */
    private void addTagItemView(Tag tag, int index){
        // 右边距
        int rightMargin = 0;
        if (index != mTags.size() - 1){
            rightMargin = mItemRightMargin;
        } else if (mAddCustomEnable){
            rightMargin = mItemRightMargin;
        }

        LinearLayout.LayoutParams layoutParams = getItemLayoutParams(rightMargin);
        mLayoutGroup.addView(generateTagItemView(tag), layoutParams);
    }

    private CheckedTextView generateTagItemView(Tag tag){
        // Inflated with no parent, so the layout's own root params are dropped and the caller
        // supplies them through addView.
        CheckedTextView tagItemView = (CheckedTextView) mLayoutInflater.inflate(R.layout.layout_custom_tag, null);
        tagItemView.setTag(tag);
        tagItemView.setText(tag.getName());
        tagItemView.setOnClickListener(mMildClickListener);
        // Restores the check mark for tags still in mCheckedViewTags, so a rebuild keeps existing
        // selections; contains uses identity because Tag does not override equals.
        tagItemView.setChecked(mCheckedViewTags.contains(tag));

        return tagItemView;
    }

    private LinearLayout.LayoutParams getItemLayoutParams(int rightMargin){
        // Each item is built with a full-width, wrap-height layout inside the horizontal
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = rightMargin;
        return layoutParams;
    }

    private void configCustomItemView(){
        // 支持自定义标签
        if (mAddCustomEnable){
            if (mCustomTag == null){
                return;
            }

            // 避免多次创建引用
            if (mCustomTagView == null){
                // 初始添加
                mCustomTagView = generateTagItemView(mCustomTag);
            }

            // Rebinding the Tag and text on the reused view lets addCustomTag swap in a new custom
            // Tag without creating another view.
            mCustomTagView.setTag(mCustomTag);
            mCustomTagView.setText(mCustomTag.getName());
            // 默认自定义Tag 未勾选
            setCustomTagCheckStatus(false);

            // 自定义View，避免重复添加
            if (mLayoutGroup.indexOfChild(mCustomTagView) != -1){
                // 已添加
            } else {
                // Added without LayoutParams, so the container's default params apply to the
                // custom view.
                mLayoutGroup.addView(mCustomTagView, mLayoutGroup.getChildCount());

                if (mLayoutGroup.getChildCount() < 2){
                    // 只有当前一个子View
                } else {
                    // 修改之前一个子View的Item LayoutParams
                    View view = mLayoutGroup.getChildAt(mLayoutGroup.getChildCount() - 2);
                    // The tag that was last had a margin of 0 from addTagItemView if custom was
                    // off at build time; it now needs the gap before the custom view.
                    view.setLayoutParams(getItemLayoutParams(mItemRightMargin));
                    mLayoutGroup.requestLayout();
                }
            }
        } else {
            // 自定义View已被添加时，将其移除
            if (mLayoutGroup.indexOfChild(mCustomTagView) == -1){

            } else {
                mLayoutGroup.removeView(mCustomTagView);

                if (mLayoutGroup.getChildCount() <= 0){

                } else {
                    CheckedTextView tagItemView = (CheckedTextView) mLayoutGroup.getChildAt(mLayoutGroup.getChildCount() - 1);
                    // After the custom view is removed, the new last item loses its right margin
                    // so the row ends flush.
                    tagItemView.setLayoutParams(getItemLayoutParams(0));
                    mLayoutGroup.requestLayout();
                }
            }
        }
    }

    /**
     * 设置自定义Tag是否被勾选
     * @param check  true 被勾选 / false 未被勾选
     */
    private void setCustomTagCheckStatus(boolean check){
        // This is a no-op until configCustomItemView has created the custom view with custom tags
        // enabled.
        if (mCustomTagView == null || mCustomTagView.getTag() == null){
            return;
        }

        Tag tag = (Tag) mCustomTagView.getTag();
        Drawable drawable = null;
        if (check){
            mCustomTagView.setChecked(true);
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_custom_tag_selected);
            // The checked list and the leading icon change together with the checked flag, so the
            // selected and add icons always match the state.
            mCheckedViewTags.add(tag);
        } else {
            mCustomTagView.setChecked(false);
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_custom_tag_add);
            mCheckedViewTags.remove(tag);
        }

        if (drawable == null){
            return;
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCustomTagView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 清空所有选中状态（包含自定义）
     */
    private void clearChecked(){
        // Unchecking the custom view first also removes its Tag from the list, so the loop below
        // only visits normal tags.
        setCustomTagCheckStatus(false);
        if (mCheckedViewTags == null || mCheckedViewTags.size() <= 0){
            return;
        }

        for (Tag tag : mCheckedViewTags) {
            // Matches views through equals on their Tag, which here is identity, so only the exact
            // Tag instances given to setTags are found.
            CheckedTextView textView = mLayoutGroup.findViewWithTag(tag);
            if (textView != null){
                textView.setChecked(false);
            }
        }
        mCheckedViewTags.clear();
    }

    public List<Tag> getTags(){
        return mTags;
    }

    public void setTags(List<Tag> tags){
        // Keeps the caller's list itself; addCustomTag in multi-custom mode later adds to this
        // same list.
        mTags = tags;
        addTagViews();
    }

    public void setMultiCheckable(boolean multiCheckable){
        mMultiCheckable = multiCheckable;
    }

    public void setMultiCustomEnable(boolean multiCustomEnable){
        mMultiCustomEnable = multiCustomEnable;
    }

    public void setAddCustomEnable(boolean addCustomEnable){
        mAddCustomEnable = addCustomEnable;
        configCustomItemView();
    }

    /**
     * With multiple custom tags allowed, the tag becomes an ordinary entry and the row is rebuilt;
     * otherwise it replaces the single custom Tag shown in the trailing view.
     */
    public void addCustomTag(Tag customTag){
        if (mMultiCustomEnable){
            mTags.add(customTag);
            addTagViews();
        } else {
            mCustomTag = customTag;
            configCustomItemView();
        }
    }

    public void checkTag(int index){
        if (mTags == null){
            return;
        }

        if (index < 0 || index >= mTags.size()){
            return;
        }

        Tag tag = mTags.get(index);
        checkTag(tag);
    }

    public void checkTag(Tag tag){
        if (tag == null){
            return;
        }

        // In single-select mode every existing selection is cleared before the new one, including
        // when the same tag is checked again.
        if (!mMultiCheckable){
            clearChecked();
        }

        // Compared by reference, so only the current mCustomTag instance takes the custom path.
        if (tag == mCustomTag){
            setCustomTagCheckStatus(true);
        } else {
            CheckedTextView textView = mLayoutGroup.findViewWithTag(tag);
            if (textView == null){
                return;
            } else if (textView.isChecked()) {
                // 已选中
            } else {
                textView.setChecked(true);
                mCheckedViewTags.add(tag);
            }
        }
    }

    public void unCheckTag(Tag tag){
        if (tag == null){
            return;
        }

        if (tag == mCustomTag) {
            setCustomTagCheckStatus(false);
            // setCustomTagCheckStatus(false) has already removed the tag; this second remove drops
            // one more matching entry from the list, if one is still there.
            mCheckedViewTags.remove(tag);
        } else {
            CheckedTextView textView = mLayoutGroup.findViewWithTag(tag);
            if (textView == null){
                // 未找到对应视图
            } else if (!textView.isChecked()) {
                // 未选中
            } else {
                textView.setChecked(false);
                mCheckedViewTags.remove(tag);
            }
        }
    }

    public void setOnTagListener(OnTagListener onTagListener){
        this.mOnTagListener = onTagListener;
    }

    final void onCustomTagClick(CheckedTextView textView, Tag tag){
        if (mOnTagListener != null){
            // The click callback fires before any check rules, so the listener hears every tap on
            // the custom view, even ones that change nothing.
            mOnTagListener.onTagCustomClick();
        }

        // 当前已选中自定义Tag，不再发生选择事件
        if (!mMultiCheckable && textView.isChecked()){
            return;
        }

        // CustomTag 需要支持checkable
        if (tag.isCheckable()){
            // 单选才需要
            if (!mMultiCheckable){
                clearChecked();
            }

            // In single-select mode clearChecked has just unchecked the custom view, so checked is
            // always true there; only multi-select mode really toggles it.
            boolean checked = false;
            // 未被勾选 -> 勾选相关状态
            if (!textView.isChecked()){
                checked = true;
            }

            setCustomTagCheckStatus(checked);
            if (mOnTagListener != null){
                mOnTagListener.onTagCheckedChanged(tag);
            }
        }
    }

    final void onNormalTagClick(CheckedTextView textView, Tag tag){
        if (tag.isCheckable()){
            // 如果为单选模式，则只需要执行一次toggle，达到单选操作。
            if (!mMultiCheckable){
                // Tapping the tag that is already selected in single-select mode returns early, so
                // the selection can never become empty by a click.
                if (textView.isChecked()) {
                    return;
                }
            }

            textView.toggle();
            if (mOnTagListener != null){
                mOnTagListener.onTagCheckedChanged(tag);
            }

            if (textView.isChecked()){
                // 单选模式下，选中时需要清除所有其他选中项。
                // ⚠️ 此代码块的执行是在textView.toggle() and mOnTagListener.onTagCheckedChanged() 的后面。
                if (!mMultiCheckable){
                    // Runs after toggle and the callback; mCheckedViewTags does not yet hold this
                    // tag, so clearChecked unchecks only the others, and this tag stays checked.
                    // The listener therefore sees the list before this change.
                    clearChecked();
                }
                mCheckedViewTags.add(tag);
            } else {
                mCheckedViewTags.remove(tag);
            }
        }
    }

    public interface OnTagListener {

        /**
         * 选中状态改变了时
         * @param tag
         */
        void onTagCheckedChanged(Tag tag);

        /**
         * 自定义标签单击时
         */
        void onTagCustomClick();
    }

    /**
     * Plain data holder bound to each tag view; it is compared by identity everywhere in the view,
     * and toString serialises it to JSON through GsonHelper.
     */
    public static class Tag {

        Long id;
        String name;
        /**
         * Defaults to true except through the constructors that take a checkable flag; when false,
         * clicks do not change the view's check state.
         */
        boolean checkable = true;
        // 预留字段，用来存放数据json
        String dataJson;

        public Tag(Long id, String name){
            this.id = id;
            this.name = name;
        }

        public Tag(Long id, String name, String dataJson) {
            this.id = id;
            this.name = name;
            this.dataJson = dataJson;
        }

        public Tag(Long id, String name, boolean checkable){
            this.id = id;
            this.name = name;
            this.checkable = checkable;
        }

        public Tag(Long id, String name, boolean checkable, String dataJson) {
            this.id = id;
            this.name = name;
            this.checkable = checkable;
            this.dataJson = dataJson;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheckable() {
            return checkable;
        }

        public void setCheckable(boolean checkable) {
            this.checkable = checkable;
        }

        public String getDataJson() {
            return dataJson;
        }

        public void setDataJson(String dataJson) {
            this.dataJson = dataJson;
        }

        @Override
        public String toString() {
            return GsonHelper.toJson(this);
        }
    }
}
