/*
 * Base for the row views of a case's entity list. It holds the context for subclasses, and
 * KeyValue is the data handed to bindData: a key, a value and a KeyValueType naming the kind of
 * row.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.View;

/**
 * One row of a case's entity list: getView builds the row once, bindData fills it.
 */
public abstract class BaseItemView {

    /**
     * The kinds of row a KeyValue can describe.
     */
    public enum KeyValueType {
        TEXT, KEY_VALUE, MULTI_LINE, IMAGE, FILE, UNSUPPORT
    }

    public static class KeyValue {
        private String key;
        private String value;
        private KeyValueType type;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setType(KeyValueType type) {
            this.type = type;
        }
    }

    protected Context mContext;
    /**
     * Left for subclasses to create and keep; the base class never sets it.
     */
    protected View mView;

    public BaseItemView(Context context) {
        mContext = context;
    }

    public abstract View getView();

    public abstract void bindData(KeyValue keyValue);
}
