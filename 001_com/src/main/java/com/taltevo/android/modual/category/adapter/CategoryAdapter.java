/*
 * Lists category names in a ListView and marks the row whose id equals the id set through
 * setCheckId. Recycled row views are reused.
 */
package com.taltevo.android.modual.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.category.CategoryDTO;

import java.util.List;

/**
 * Category names; the row of the checked id is marked.
 */
public class CategoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<CategoryDTO> categories;
    /**
     * This starts at 0 until setCheckId is called, so until then a category with id 0 is marked.
     */
    private long checkId;

    public CategoryAdapter(Context context, List<CategoryDTO> categories) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    public void setCheckId(long checkId) {
        this.checkId = checkId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_list_scope, parent, false);
        CategoryDTO category = categories.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(category.getName());
        // The id is checked for null before it is unboxed for the comparison. With checkId 5, only
        // a row whose id is 5 shows the mark, and the visibility is reset on every bind for
        // recycled views.
        view.findViewById(R.id.img_select).setVisibility(category.getId() != null && category.getId() == checkId ? View.VISIBLE : View.GONE);
        return view;
    }
}
