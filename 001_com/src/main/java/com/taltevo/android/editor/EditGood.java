/*
 * Shows a list of rental goods the user can pick from, taken from attachment configs of the
 * good-item type. The constructor flattens the goods of every matching config into one list.
 * getView inflates the layout once and binds that list to a MaterialAdapter. getGoods then maps
 * the list view's checked positions back to that same list. getView must run before getGoods,
 * because mMaterialList is only set during inflation.
 */
package com.taltevo.android.editor;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.MaterialAdapter;
import com.taltevo.rest.rentalv2.RentalGoodItem;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class EditGood extends EditView {
    private View mView;
    private Context context;
    private List<RentalGoodItem> goodItems;
    private NoScrollListView mMaterialList;

    /**
     * Configs are kept only when their attachment type equals the GOOD_ITEM code, and their goods
     * are appended in config order. A config with a null or empty goods list adds nothing, so the
     * final list may be empty.
     */
    public EditGood(Context context, String tagName, List<AttachmentConfigDTO> attachments) {
        super(tagName);
        this.context = context;
        goodItems = new ArrayList<>();
        for (AttachmentConfigDTO attachmentConfigDTO : attachments) {
            if (attachmentConfigDTO.getAttachmentType().equals(AttachmentType.GOOD_ITEM.getCode())) {
                if (CollectionUtils.isNotEmpty(attachmentConfigDTO.getGoodItems())) {
                    goodItems.addAll(attachmentConfigDTO.getGoodItems());
                }
            }
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup view) {
        // The view is built once and cached, so later calls return the same instance along with
        // its check state.
        if (mView != null) {
            return mView;
        }

        mView = inflater.inflate(R.layout.layout_editor_good, view, false);

        mMaterialList = (NoScrollListView) mView.findViewById(R.id.material_list);
        // The adapter is given goodItems itself, so adapter positions match indices in goodItems;
        // getGoods relies on this.
        mMaterialList.setAdapter(new MaterialAdapter(goodItems));

        return mView;
    }
    @Override
    public boolean checkValid() {
        return false;
    }

    @Override
    public void useDraft(String mTagNamePrefix, SparseArray<String> mDraftMap) {

    }

    @Override
    public void saveDraft(String mTagNamePrefix, SparseArray<String> mDraftMap) {

    }

    /**
     * Returns a new list each call, in ascending position order, holding only the items whose
     * position is currently checked.
     */
    public ArrayList<RentalGoodItem> getGoods() {
        ArrayList<RentalGoodItem> list = new ArrayList<>();
        // The array may hold positions that were checked and later unchecked, with the value
        // false. For example, {0:true, 2:false, 3:true} yields goodItems 0 and 3.
        SparseBooleanArray items = mMaterialList.getCheckedItemPositions();
        for (int ii = 0; ii < items.size(); ii++) {
            if (items.valueAt(ii)) {
                list.add(goodItems.get(items.keyAt(ii)));
            }
        }
        return list;
    }
}
