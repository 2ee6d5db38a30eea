/*
 * Base for one contacts row. It holds the context, the last bound contact, the selection
 * controller and an optional tag. It also gives null-tolerant helpers for a section header and
 * divider, which subclasses may or may not create.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.contacts.widget.controller.BaseChooseController;
import com.taltevo.android.contacts.widget.module.Contact;

/**通讯录条目的UI基类，子类在构造器中创建mView*/
public abstract class BaseView {
    protected Context mContext;
    protected View mView;
    protected TextView mTvSection;
    protected View divider;
    protected BaseChooseController mChooseController;
    protected Contact mContact;
    private Object mTag;

    public BaseView(Context context) {
        mContext = context;
    }

    public View getView() {
        return mView;
    }

    public void bindView(Contact contact) {
        // Only stores the contact; it sets no views.
        mContact = contact;
    }

    /**null时隐藏分区名*/
    public void setSection(String section) {
        // Rows built without a section header leave it null, which makes this a no-op.
        if (mTvSection == null) {
            return;
        }
        if (section == null) {
            // GONE, not INVISIBLE, so a row without a header takes no space for it.
            mTvSection.setVisibility(View.GONE);
        } else {
            mTvSection.setText(section);
            mTvSection.setVisibility(View.VISIBLE);
        }
    }

    public void setDividerVisibility(int visibility) {
        if (divider != null) {
            divider.setVisibility(visibility);
        }
    }

    public void setChooseController(BaseChooseController controller) {
        mChooseController = controller;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }
}
