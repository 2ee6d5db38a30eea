/*
 * A compound view that inflates its own layout into itself and offers setters for a count label
 * and an edit label. All three constructors go through init, which must run before any setter,
 * because the setters use the two TextViews found there. The caller sets the edit label's text,
 * visibility and click listener separately and keeps track of edit mode itself.
 */
package com.taltevo.android.upload;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;

public class UploadedFileCountView extends FrameLayout {

    private Context context;
    private TextView mTvUploadedFileCount;
    private TextView mTvEdit;

    public UploadedFileCountView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UploadedFileCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadedFileCountView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Passing this with attachToRoot true makes the inflated layout a child of this frame, so
        // the lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_uploaded_file_count_view, this, true);

        mTvUploadedFileCount = (TextView) view.findViewById(R.id.tv_uploaded_file_count);
        mTvEdit = (TextView) view.findViewById(R.id.tv_edit);
    }

    public void setUploadedFileCountText(CharSequence charSequence) {
        mTvUploadedFileCount.setText(charSequence);
    }

    public void setEditOnClickListener(View.OnClickListener onClickListener) {
        mTvEdit.setOnClickListener(onClickListener);
    }

    /**
     * Only the label text changes here: cancel while editing, edit otherwise.
     */
    public void setIsEdit(boolean isEdit) {
        mTvEdit.setText(isEdit ? R.string.cancel : R.string.menu_edit);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden label takes up no space in the layout.
     */
    public void setShowEdit(boolean isShowEdit) {
        mTvEdit.setVisibility(isShowEdit ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
