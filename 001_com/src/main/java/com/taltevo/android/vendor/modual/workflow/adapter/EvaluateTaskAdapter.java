/*
 * Builds the rows of a list of evaluation items, with one of three layouts per row. When status is
 * true every row shows a saved rating and note read-only; otherwise each row takes a star rating,
 * plus a note field when the item's inputFlag equals the TRUE code. Each row type has a holder
 * that is cached in its view's tag; getView picks the layout and the holder, and the holder binds
 * the item. Ratings and notes are written back into the items in mData, and ratings also call
 * EvaluateTaskActivity.checkEvaluateNum, so the context must be that activity.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.vendor.modual.workflow.EvaluateTaskActivity;
import com.taltevo.android.vendor.modual.workflow.model.FlowEvaluateResultCheck;
import com.taltevo.android.vendor.widget.RatingBar;
import com.taltevo.rest.approval.TrueOrFalseFlag;

import java.util.List;

public class EvaluateTaskAdapter extends BaseAdapter {

    /**
     * The three view types are 0, 1 and 2. getViewTypeCount returns 3, and the list expects every
     * type to be below that count.
     */
    private final int ITEM_CONTENT = 0;
    private final int ITEM_STAR = 1;
    private final int ITEM_STAR_EDIT = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<FlowEvaluateResultCheck> mData;
    /**
     * When true, every row uses the read-only content layout. It is false until setStatus is
     * called.
     */
    private boolean status;

    public EvaluateTaskAdapter(Context context, List<FlowEvaluateResultCheck> datas){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = datas;
    }

    /**
     * Only changes which types getItemViewType reports. Views already on screen keep their old
     * layout until the list asks for them again.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at ITEM_CONTENT (0), so with status true the branches below are never used.
        int type = 0;
        if (status) {
            type = ITEM_CONTENT;
        } else {
            // A null inputFlag is handled like any flag other than TRUE, giving a star row with no
            // note field.
            if(getItem(position).getDto().getInputFlag() == null){
                type = ITEM_STAR;
            }else{
                if (getItem(position).getDto().getInputFlag() == TrueOrFalseFlag.TRUE.getCode()) {
                    type = ITEM_STAR_EDIT;
                } else {
                    type = ITEM_STAR;
                }
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never asked for a position.
        return null == mData ? 0 : mData.size();
    }

    @Override
    public FlowEvaluateResultCheck getItem(int position) {
        return null == mData ? null : mData.get(position);
    }

    @Override
    public long getItemId(int postion) {
        // Gives the item's evaluateItemId, or 0 when the item or its dto is null.
        FlowEvaluateResultCheck evaluateCheck = getItem(postion);
        long id = 0L;
        if(evaluateCheck == null){
            return id;
        }
        if(evaluateCheck.getDto() == null){
            return id;
        }
        id = evaluateCheck.getDto().getEvaluateItemId();
        return id;
    }

    private class ContentViewHolder{
        TextView name;
        RatingBar ratingBar;
        TextView evaluateType;
        TextView content;

        public ContentViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            ratingBar = (RatingBar) view.findViewById(R.id.evaluate_star);
            evaluateType = (TextView) view.findViewById(R.id.tv_evaluate_type);
            content = (TextView) view.findViewById(R.id.content);
        }

        public void bindView(int position, FlowEvaluateResultCheck evaluateCheck) {
            // When the item or its dto is null, this returns early, so a recycled view keeps
            // whatever the last bound row showed.
            if (evaluateCheck == null) {
                return;
            }
            if (evaluateCheck.getDto() == null) {
                return;
            }

            String itemName = evaluateCheck.getDto().getName();
            String contentStar = evaluateCheck.getDto().getContent();
            byte star = evaluateCheck.getDto().getStar();

            // A null name is shown as a single space.
            name.setText(itemName == null ? " " : itemName);
            ratingBar.setRating(star);

            // The note line is hidden when the note is null or empty, so a row without a note
            // takes no space for it.
            if (TextUtils.isEmpty(contentStar)) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(contentStar);
            }

            // Labels follow the saved star count. Any value other than 1 to 4, such as 0 or 5,
            // falls to the default label.
            switch (star) {
                case 1:
                    evaluateType.setText("非常差");
                    break;
                case 2:
                    evaluateType.setText("很差");
                    break;
                case 3:
                    evaluateType.setText("一般");
                    break;
                case 4:
                    evaluateType.setText("很好");
                    break;
                default:
                    evaluateType.setText("非常好");
                    break;
            }
        }
    }

    private class StarViewHolder{
        TextView name;
        RatingBar ratingBar;
        TextView evaluateType;

        public StarViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            ratingBar = (RatingBar) view.findViewById(R.id.evaluate_star);
            evaluateType = (TextView) view.findViewById(R.id.tv_evaluate_type);
        }

        public void bindView(final int position, FlowEvaluateResultCheck evaluateCheck) {
            if (evaluateCheck == null) {
                return;
            }
            if (evaluateCheck.getDto() == null) {
                return;
            }

            String itemName = evaluateCheck.getDto().getName();
            name.setText(itemName == null ? " " : itemName);

            // A recycled view still shows the stars of its last row: they are cleared with that
            // row's listener taken off, and this row's own stars are set once its listener is on.
            ratingBar.setOnRatingBarChangeListener((android.widget.RatingBar.OnRatingBarChangeListener) null);
            ratingBar.setRating(0);
            evaluateType.setText("");
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The listener reads and writes mData at the position captured at bind time,
                    // not the evaluateCheck argument. Whichever way the rating changes, the item's
                    // evaluate flag ends up true.
                    if (mData.get(position).isEvaluate()) {

                    } else {
                        mData.get(position).setEvaluate(true);
                    }
                    mData.get(position).setRating(rating);

                    // The rating is truncated before the label is chosen. For example, 3.5 becomes
                    // 3 and takes the case 3 label, while 0.5 becomes 0 and takes the default
                    // label, the same one as 5.
                    switch ((int) rating) {
                        case 1:
                            evaluateType.setText("非常差");
                            break;
                        case 2:
                            evaluateType.setText("很差");
                            break;
                        case 3:
                            evaluateType.setText("一般");
                            break;
                        case 4:
                            evaluateType.setText("很好");
                            break;
                        default:
                            evaluateType.setText("非常好");
                            break;

                    }
                    ((EvaluateTaskActivity)mContext).checkEvaluateNum();
                }
            });
            // The item's stored rating is restored here, after this row's listener is set.
            ratingBar.setRating(evaluateCheck.getRating());
            ((EvaluateTaskActivity)mContext).checkEvaluateNum();
        }
    }

    private class StarEditViewHolder{
        TextView name;
        RatingBar ratingBar;
        TextView evaluateType;
        EditText etNote;
        TextView leftNum;
        /**
         * The text watcher is added once, in the constructor. It reads this field to find which
         * item to write to, so bindView must update the field for each row the view is reused for.
         */
        int position;

        public StarEditViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            ratingBar = (RatingBar) view.findViewById(R.id.evaluate_star);
            evaluateType = (TextView) view.findViewById(R.id.tv_evaluate_type);
            etNote = (EditText) view.findViewById(R.id.et_note);
            leftNum = (TextView) view.findViewById(R.id.tv_leftnum);
            // Limits the note to 100 characters, with the given message for longer input. The 100
            // shown in the counter below must stay the same as this limit.
            ValidatorUtil.lengthFilter(mContext, etNote, 100, "最多输入100字符");
            etNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the count from ValidatorUtil.getCharacterCount against the limit of
                    // 100, using the formater_text_limit string.
                    leftNum.setText(mContext.getString(R.string.formater_text_limit,
                            String.valueOf(ValidatorUtil.getCharacterCount(s.toString())), "100"));
                    // Saves every edit into the current row's item, so notes live in mData and not
                    // in the view.
                    mData.get(position).setContent(s.toString());
                }
            });
        }

        public void bindView(final int position, FlowEvaluateResultCheck evaluateCheck) {
            if (evaluateCheck == null) {
                return;
            }
            if (evaluateCheck.getDto() == null) {
                return;
            }

            // The position is updated before etNote.setText on the next line. That call fires the
            // watcher, so setting the position first makes it save this row's own text into this
            // row's item, and it also refreshes the counter. In the other order, the text would be
            // saved into the item of the row this view showed before.
            this.position = position;
            etNote.setText(evaluateCheck.getContent());
            String itemName = evaluateCheck.getDto().getName();
            name.setText(itemName == null ? " " : itemName);
            // As in StarViewHolder: the last row's stars are cleared without its listener.
            ratingBar.setOnRatingBarChangeListener((android.widget.RatingBar.OnRatingBarChangeListener) null);
            ratingBar.setRating(0);
            evaluateType.setText("");
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Same write-back as in StarViewHolder: the evaluate flag ends up true, the
                    // rating is stored, the label is picked from the truncated rating, and the
                    // activity recounts.
                    if (mData.get(position).isEvaluate()) {

                    } else {
                        mData.get(position).setEvaluate(true);
                    }
                    mData.get(position).setRating(rating);
                    switch ((int) rating) {
                        case 1:
                            evaluateType.setText("非常差");
                            break;
                        case 2:
                            evaluateType.setText("很差");
                            break;
                        case 3:
                            evaluateType.setText("一般");
                            break;
                        case 4:
                            evaluateType.setText("很好");
                            break;
                        default:
                            evaluateType.setText("非常好");
                            break;

                    }
                    ((EvaluateTaskActivity)mContext).checkEvaluateNum();
                }
            });
            // Unlike StarViewHolder.bindView, binding this row does not itself call
            // checkEvaluateNum.
            ratingBar.setRating(evaluateCheck.getRating());
        }
    }

    public ContentViewHolder getContentHolder(View view) {
        // The tag is cast to this holder's class. This works because the list hands back a
        // recycled view only for the same view type, so its tag is either null or a holder of that
        // type.
        ContentViewHolder holder = (ContentViewHolder) view.getTag();
        if (holder == null) {
            holder = new ContentViewHolder(view);
            // Caching the holder in the tag means the findViewById lookups, and for the edit
            // holder the filter and watcher setup, run once per inflated view.
            view.setTag(holder);
        }
        return holder;
    }

    public StarViewHolder getStarHolder(View view) {
        StarViewHolder holder = (StarViewHolder) view.getTag();
        if (holder == null) {
            holder = new StarViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public StarEditViewHolder getStarEditHolder(View view) {
        StarEditViewHolder holder = (StarEditViewHolder) view.getTag();
        if (holder == null) {
            holder = new StarEditViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Only a new view is inflated, from the layout that
        // matches the row's type.
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            if(getItemViewType(position)== ITEM_STAR){
                // Passing false with the parent lets the layout use the parent's layout params
                // without adding the view to it; the list adds the returned view itself.
                view = mInflater.inflate(R.layout.recycler_item_flow_evaluate_star, parent, false);
            }else if(getItemViewType(position)== ITEM_STAR_EDIT){
                view = mInflater.inflate(R.layout.recycler_item_flow_evaluate_star_edit, parent, false);
            }else{
                view = mInflater.inflate(R.layout.recycler_item_flow_evaluate_content, parent, false);
            }
        }
        FlowEvaluateResultCheck evaluateCheck = getItem(position);

        // The type is worked out again here so the holder always matches the layout; this relies
        // on status not changing between this call and the one used for inflation.
        if(getItemViewType(position)== ITEM_STAR){
            StarViewHolder starHolder = getStarHolder(view);
            starHolder.bindView(position, evaluateCheck);
        }else if(getItemViewType(position)== ITEM_STAR_EDIT){
            StarEditViewHolder starEditHolder = getStarEditHolder(view);
            starEditHolder.bindView(position, evaluateCheck);
        }else{
            ContentViewHolder contentHolder = getContentHolder(view);
            contentHolder.bindView(position, evaluateCheck);
        }
        return view;
    }
}
