/*
 * Base for reservation forms. Subclasses register rows with addEditView, then inflateSubLayout
 * adds each row's view to a parent in registration order. Rows are looked up again by tag name,
 * interrupt and destroy are passed on to every row, and subclasses supply the attachments and the
 * validity check.
 */
package com.taltevo.android.editor.resourcereservation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditView;
import com.taltevo.rest.forum.AttachmentDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit rows of a reservation form, found again by their tag names.
 */
public abstract class ResourceReservationEditor {
    public String titleFormat;
    public String contentFormat;

    protected List<EditView> editViews = new ArrayList<>();

    public void addEditView(EditView editView) {
        editViews.add(editView);
    }

    /**
     * Linear search that returns the first row whose tag name equals tagName, or null if none
     * does; a null tagName throws.
     */
    public EditView findEditViewByTagName(String tagName) {
        for (EditView editView : editViews) {
            if (tagName.equals(editView.getTagName())) {
                return editView;
            }
        }
        return null;
    }

    public void inflateSubLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup parent) {
        for (EditView editView : editViews) {
            editView.setOnEditViewRequest(onRequest);
            // Each row gets the request callback before its view is built, and a row whose getView
            // returns null adds nothing to the parent.
            View view = editView.getView(inflater, parent);
            if (view != null) {
                parent.addView(view);
            }
        }
    }

    public abstract ArrayList<AttachmentDTO> getAttachments();

    public abstract boolean checkValid();

    public void interrupt() {
        for (EditView editView : editViews) {
            editView.onInterrupt();
        }
    }

    public void destroy() {
        for (EditView editView : editViews) {
            editView.destroy();
        }
    }
}
