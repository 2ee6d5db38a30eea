package com.taltevo.android.editor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;

/**
 * One row of an editor form. Its value is read with getString; rows that open another screen do
 * so through the host's OnRequest and get the result in onActivityResult.
 */
public abstract class EditView implements OnRequest.OnRequestListener {

    protected int id;
    protected String tagName;
    protected boolean visibility = true;
    protected OnRequest onRequest;

    public EditView(String tagName) {
        this.tagName = tagName;
    }

    public abstract View getView(LayoutInflater inflater, ViewGroup container);

    public abstract boolean checkValid();

    public String getString() {
        return "";
    }

    public String getTagName() {
        return tagName;
    }

    public void setOnEditViewRequest(OnRequest onRequest) {
        this.onRequest = onRequest;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (onRequest != null) {
            onRequest.onRequest(this, intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public void useDraft(String key, SparseArray<String> draft) {
    }

    public void saveDraft(String key, SparseArray<String> draft) {
    }

    /** Tells the user why the row is not valid. */
    protected void showDialogTip(Context context, String tip) {
        new AlertDialog.Builder(context).setMessage(tip).setPositiveButton("我知道了", null).show();
    }

    public void onInterrupt() {
    }

    public void destroy() {
    }
}
