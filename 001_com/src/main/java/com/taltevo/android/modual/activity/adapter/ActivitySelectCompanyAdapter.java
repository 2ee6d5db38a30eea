/*
 * Lists companies to choose from and shows a selection image on the row whose id equals the id
 * given to setSelectCompanyId. Each row reuses the Holder stored in its view tag, and bindView
 * compares against the adapter's current selected id.
 */
package com.taltevo.android.modual.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;

import java.util.ArrayList;

public class ActivitySelectCompanyAdapter extends BaseAdapter {


    private Context mContext;
    private ArrayList<ActivityCompanyEntity> mList = new ArrayList<>();
    /**
     * Stays 0 until setSelectCompanyId is called.
     */
    private long mSelectCompanyId;

    public ActivitySelectCompanyAdapter(Context context, ArrayList<ActivityCompanyEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Does not refresh the list, so rows on screen keep their old mark until they are bound again.
     */
    public void setSelectCompanyId(long companyId) {
        this.mSelectCompanyId = companyId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getCompanyEntity(position);
    }

    public ActivityCompanyEntity getCompanyEntity(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        ActivityCompanyEntity entity = mList.get(position);
        // A null entry reports id 0.
        return entity != null ? entity.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_activity_select_company, parent, false);
        }
        Holder holder = getHolder(convertView);
        holder.bindView(getCompanyEntity(position));
        return convertView;
    }

    public Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class Holder {

        public TextView companyTv;
        public ImageView selectImg;

        public Holder(View view) {
            companyTv = (TextView) view.findViewById(R.id.company_tv);
            selectImg = (ImageView) view.findViewById(R.id.select_img);
        }

        public void bindView(ActivityCompanyEntity entity) {
            // A null entry leaves the row as it was last bound, because a recycled view keeps its
            // earlier text and image state.
            if (entity == null) {
                return;
            }

            companyTv.setText(entity.getName());
            // The mark appears only when the ids match exactly; for example, with selected id 5,
            // the row whose id is 5 shows the image, and every other row uses GONE so the image
            // takes no space.
            selectImg.setVisibility(mSelectCompanyId == entity.getId() ? View.VISIBLE : View.GONE);
        }
    }
}
