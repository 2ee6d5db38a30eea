/*
 * Serves as a generic base adapter for a selectable list of scopes, where each row shows a name
 * and a selection image. Subclasses define, through getName and isSelect, what a T's name is and
 * whether it counts as selected. getView reuses or inflates the item_list_scope row and caches a
 * Holder in the view tag. Holder.bindView then fills the row through those two hooks.
 */
package com.taltevo.android.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ScopeLisAdapter<T> extends BaseAdapter{

    private List<T> scopeList;
    private Context context;
    private long curScopeId;

    public void setCurScopeId(long curScopeId) {
        this.curScopeId = curScopeId;
    }

    public ScopeLisAdapter(Context context, List<T> scopeList){
        this.scopeList = new ArrayList<>();
        this.context = context;
        this.scopeList = scopeList;
    }

    @Override
    public int getCount() {
        return scopeList.size();
    }

    @Override
    public T getItem(int position) {
        return scopeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating against the parent without attaching applies the parent's layout params, while
        // the list view still adds the row itself.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_list_scope,parent,false);
        Holder holder = getHolder(view);
        holder.bindView(getItem(position));
        return view;
    }

    protected abstract String getName(T t);

    protected abstract boolean isSelect(T t);

    public Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if(holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class Holder {
        public TextView tvName;
        public ImageView imgSelect;

        public Holder(View view){
            tvName = (TextView)view.findViewById(R.id.tv_name);
            imgSelect = (ImageView)view.findViewById(R.id.img_select);
        }

        public void bindView(T t) {
            // A null item leaves the row's previous name and selection state showing.
            if(t == null)
                return;
            tvName.setText(getName(t));
            // GONE rather than INVISIBLE, so an unselected row reserves no space for the image.
            imgSelect.setVisibility(isSelect(t) ? View.VISIBLE : View.GONE);
        }
    }
}
