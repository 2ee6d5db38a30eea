/*
 * Drives the search result list, turning each SearchResultDto into one of three row layouts: icon,
 * plain text, or text with a picture. getView picks the layout from getItemViewType, reuses or
 * creates the holder stored in the row's tag, and calls that holder's bindView. The binders share
 * the keyword, the context and two highlighting helpers: one colours literal keyword matches, the
 * other colours spans marked with <em> tags. The text rows also fill a foot line from footnote
 * JSON chosen by content type, and every header row can open a detail list for its type.
 */
package com.taltevo.android.vendor.modual.search.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.search.SearchDetailsListActivity;
import com.taltevo.android.vendor.modual.search.model.ActivityFoot;
import com.taltevo.android.vendor.modual.search.model.NewsFoot;
import com.taltevo.android.vendor.modual.search.model.PollFoot;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.android.vendor.modual.search.model.TopicFoot;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;

/**
 * Rows group results by category: a row flagged as a header shows the category label, and a row
 * flagged as a footer shows a "more" link. Those flags come from the DTOs, not from this adapter.
 */
public class SearchResultCategoryAdapter extends BaseAdapter {
    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here only
     * after the adapter is notified.
     */
    private List<SearchResultDto> mData;
    private LayoutInflater mInflater;
    Context mContext;
    /**
     * Search keyword, set through setKeyword. The icon rows use it for highlighting, and every
     * "more" link passes it on to the detail list.
     */
    String mKeyword;
    /**
     * Must stay equal to the number of distinct values getItemViewType can return, which are the
     * three LAYOUT_ constants (0 to 2).
     */
    private static final int VIEW_TYPE_COUNT = 3;
    public static final int LAYOUT_NORMAL = 0;
    public static final int LAYOUT_NO_PICTURE = 1;
    public static final int LAYOUT_ICON = 2;

    public SearchResultCategoryAdapter(Context context, List<SearchResultDto> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: dataType 1 or 2 gives LAYOUT_ICON; dataType 0 with an empty icon URL gives
        // LAYOUT_NO_PICTURE; dataType 0 with an icon, or any other dataType, stays LAYOUT_NORMAL.
        int ret = LAYOUT_NORMAL;
        SearchResultDto dto = getSearchResultDto(position);
        int dataType = dto.getDataType();
        // data types 1 and 2 use the icon layout; type 0 without an icon uses the no-picture layout
        if (dataType == 2 || dataType == 1) {
            ret = LAYOUT_ICON;
        } else if (dataType == 0) {
            if (TextUtils.isEmpty(dto.getIconUrl())) {
                ret = LAYOUT_NO_PICTURE;
            }
        }
        return ret;
    }



    /**
     * Only changes what later binds use; rows already on screen keep their old highlighting until
     * they are bound again.
     */
    public void setKeyword(String keyword){
        mKeyword = keyword;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and the other position lookups are not reached
        // for it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return getSearchResultDto(position);
    }

    public SearchResultDto getSearchResultDto(int position){
        return mData == null? null : this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        SearchResultDto dto = getSearchResultDto(position);
        // Falls back to 0 when there is no list.
        return dto == null ? 0 : dto.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ListView hands back only views recycled from the same view type, so a reused
        // convertView already has the layout, and the tag holder, that match this position.
        View retval = convertView;
        if (null == retval) {
            if (getItemViewType(position) == LAYOUT_NO_PICTURE) {
                retval = mInflater.inflate(R.layout.list_item_search_result_no_picture, parent, false);
            } else if (getItemViewType(position) == LAYOUT_ICON) {
                retval = mInflater.inflate(R.layout.list_item_search_icon, parent, false);
            } else {
                retval = mInflater.inflate(R.layout.list_item_search_result, parent, false);
            }
        }

        // The view type is read again below, not stored, and each read looks at the same DTO, so
        // the inflate branch and the bind branch always agree.
        SearchResultDto dto = getSearchResultDto(position);

        if (getItemViewType(position) == LAYOUT_NO_PICTURE) {
            MoPictureHolder holder = getNoPictureHolder(retval);
            holder.bindView(position, dto);
        } else if (getItemViewType(position) == LAYOUT_ICON) {
            IconHolder holder = getIconHolder(retval);
            holder.bindView(position, dto);
        } else {
            Holder holder = getHolder(retval);
            holder.bindView(position, dto);
        }
        return retval;
    }

    /**
     * Creates the holder only on a freshly inflated row and keeps it in the view's tag. The cast
     * relies on the row having been inflated for the normal layout; the two getters below follow
     * the same pattern for their layouts.
     */
    public Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if (null == holder) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public MoPictureHolder getNoPictureHolder(View view) {
        MoPictureHolder holder = (MoPictureHolder) view.getTag();
        if (null == holder) {
            holder = new MoPictureHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public IconHolder getIconHolder(View view) {
        IconHolder holder = (IconHolder) view.getTag();
        if (null == holder) {
            holder = new IconHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Binds the icon layout: the category header, the "more" footer, the subject with the raw
     * keyword highlighted, and a round portrait image.
     */
    class IconHolder {
        TextView tvCategory;
        LinearLayout layoutMore;
        TextView tvName;
        CircleImageView img;
        View lineGrey;


        public IconHolder(View view) {
            tvCategory = (TextView) view.findViewById(R.id.tv_category);
            layoutMore = (LinearLayout) view.findViewById(R.id.layout_more);
            lineGrey = view.findViewById(R.id.line_grey);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            img = (CircleImageView) view.findViewById(R.id.img);

        }

        /**
         * A null DTO leaves the recycled row showing whatever it held before.
         */
        public void bindView(int position, SearchResultDto dto) {
            if (dto == null) {
                return;
            }

            // Every visibility is set in both branches, because the row may be recycled from one
            // that had the opposite flag.
            if (dto.isShowHeader()) {
                tvCategory.setVisibility(View.VISIBLE);
                lineGrey.setVisibility(View.VISIBLE);
                // The first row in the list hides the grey separator line, so no line is drawn
                // above the first category.
                if (position == 0) {
                    lineGrey.setVisibility(View.GONE);
                }
            } else {
                tvCategory.setVisibility(View.GONE);
                lineGrey.setVisibility(View.GONE);
            }

            if (dto.isShowFooter()) {
                layoutMore.setVisibility(View.VISIBLE);
            } else {
                layoutMore.setVisibility(View.GONE);
            }


            // With no keyword the plain subject is shown. Otherwise the keyword path gets a
            // non-empty key, so keywordHighlight does not return null for lack of one.
            if (!TextUtils.isEmpty(dto.getSubject())) {
                if (TextUtils.isEmpty(mKeyword)) {
                    tvName.setText(dto.getSubject());
                } else {
                    SpannableStringBuilder spanStr = keywordHighlight(mKeyword, dto.getSubject());
                    tvName.setText(spanStr, TextView.BufferType.SPANNABLE);
                }

            } else {
                tvName.setText("");
            }
            // Hidden, not just left blank, when there is no URL, so a recycled row does not keep
            // the previous row's portrait.
            if (!TextUtils.isEmpty(dto.getIconUrl())) {
                img.setVisibility(View.VISIBLE);
                RequestManager.applyPortrait(img, dto.getIconUrl());
            } else {
                img.setVisibility(View.GONE);
            }

            // A missing type name shows a single space rather than empty text.
            tvCategory.setText(TextUtils.isEmpty(dto.getSearchTypeName()) ? " " : dto.getSearchTypeName());

            // The listener is set again on every bind so that a recycled row's "more" lists the
            // type currently bound to it, not the one it last showed.
            layoutMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchDetailsListActivity.actionActivity(mContext, mKeyword, dto.getContentType(), null);
                }
            });

        }
    }

    /**
     * Binds the text-only layout: header and footer, the subject and content with <em>-marked
     * spans highlighted, and the foot line built by bindFootView.
     */
    class MoPictureHolder {
        TextView tvCategory;
        LinearLayout layoutMore;
        TextView tvTitle;
        TextView tvContent, tvLocation, tvTime;
        ImageView rightImg, leftImg;
        View lineGrey;
        LinearLayout footLayout;


        public MoPictureHolder(View view) {
            tvCategory = (TextView) view.findViewById(R.id.tv_category);
            layoutMore = (LinearLayout) view.findViewById(R.id.layout_more);
            lineGrey = view.findViewById(R.id.line_grey);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvLocation = (TextView) view.findViewById(R.id.tv_location);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            leftImg = (ImageView) view.findViewById(R.id.img_left);
            rightImg = (ImageView) view.findViewById(R.id.img_right);
            footLayout = (LinearLayout) view.findViewById(R.id.footLayout);

        }

        /**
         * Follows the same header, footer and "more" rules as IconHolder. The difference is that
         * the title and content highlighting comes from markup inside the text, not from mKeyword.
         */
        public void bindView(int position, SearchResultDto dto) {
            if (dto == null) {
                return;
            }

            if (dto.isShowHeader()) {
                tvCategory.setVisibility(View.VISIBLE);
                lineGrey.setVisibility(View.VISIBLE);
                if (position == 0) {
                    lineGrey.setVisibility(View.GONE);
                }
            } else {
                tvCategory.setVisibility(View.GONE);
                lineGrey.setVisibility(View.GONE);
            }

            if (dto.isShowFooter()) {
                layoutMore.setVisibility(View.VISIBLE);
            } else {
                layoutMore.setVisibility(View.GONE);
            }

            if (dto == null) {
                return;
            }

            if (dto == null)
                return;

            // The one-argument keywordHighlight removes the <em> and </em> tags and colours what
            // was between them. For example, "a<em>bc</em>d" shows as "abcd" with "bc" coloured.
            if (dto.getSubject() != null) {
                SpannableStringBuilder spanStr = keywordHighlight(dto.getSubject());
                tvTitle.setText(spanStr, TextView.BufferType.SPANNABLE);
            } else {
                tvTitle.setText("");
            }

            if (dto.getContent() != null) {
                SpannableStringBuilder spanStr = keywordHighlight(dto.getContent());
                tvContent.setText(spanStr, TextView.BufferType.SPANNABLE);
            } else {
                tvContent.setText("");
            }

            // The foot views are passed in explicitly so that this layout and the normal layout
            // share one foot binder.
            bindFootView(footLayout, leftImg, tvLocation, rightImg, tvTime, dto);
            tvCategory.setText(dto.getSearchTypeName() == null ? " " : dto.getSearchTypeName());
            layoutMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchDetailsListActivity.actionActivity(mContext, mKeyword, dto.getContentType(), null);
                }
            });
        }

    }

    /**
     * Binds the normal layout. It matches the text-only holder and adds a network image loaded
     * from the icon URL.
     */
    class Holder {
        LinearLayout layoutMore;
        TextView tvCategory, tvTitle, tvContent, tvLocation, tvTime;
        NetworkImageView img;
        ImageView rightImg, leftImg;
        View lineGrey;
        LinearLayout footLayout;

        public Holder(View view) {
            tvCategory = (TextView) view.findViewById(R.id.tv_category);
            layoutMore = (LinearLayout) view.findViewById(R.id.layout_more);
            lineGrey = view.findViewById(R.id.line_grey);

            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvLocation = (TextView) view.findViewById(R.id.tv_location);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            leftImg = (ImageView) view.findViewById(R.id.img_left);
            rightImg = (ImageView) view.findViewById(R.id.img_right);
            img = (NetworkImageView) view.findViewById(R.id.img);
            footLayout = (LinearLayout) view.findViewById(R.id.footLayout);

        }

        public void bindView(int position, SearchResultDto dto) {
            if (dto == null) {
                return;
            }

            if (dto.isShowHeader()) {
                tvCategory.setVisibility(View.VISIBLE);
                lineGrey.setVisibility(View.VISIBLE);
                if (position == 0) {
                    lineGrey.setVisibility(View.GONE);
                }
            } else {
                tvCategory.setVisibility(View.GONE);
                lineGrey.setVisibility(View.GONE);
            }

            if (dto.isShowFooter()) {
                layoutMore.setVisibility(View.VISIBLE);
            } else {
                layoutMore.setVisibility(View.GONE);
            }

            if (dto == null) {
                return;
            }

            if (dto == null)
                return;

            if (dto.getSubject() != null) {
                SpannableStringBuilder spanStr = keywordHighlight(dto.getSubject());
                tvTitle.setText(spanStr, TextView.BufferType.SPANNABLE);
            } else {
                tvTitle.setText("");
            }

            if (dto.getContent() != null) {
                SpannableStringBuilder spanStr = keywordHighlight(dto.getContent());
                tvContent.setText(spanStr, TextView.BufferType.SPANNABLE);
            } else {
                tvContent.setText("");
            }

            // Uses Utils.isNullString, while IconHolder uses TextUtils.isEmpty, so the two image
            // checks may not treat the same URL alike.
            if (!Utils.isNullString(dto.getIconUrl())) {
                img.setVisibility(View.VISIBLE);
                RequestManager.applyPortrait(img, dto.getIconUrl());
            } else {
                img.setVisibility(View.GONE);
            }

            // Runs after the image is set. It changes only the foot views and does not touch the
            // image.
            bindFootView(footLayout, leftImg, tvLocation, rightImg, tvTime, dto);
            tvCategory.setText(dto.getSearchTypeName() == null ? " " : dto.getSearchTypeName());
            layoutMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchDetailsListActivity.actionActivity(mContext, mKeyword, dto.getContentType(), null);

                }
            });

        }
    }

    /**
     * Fills the foot line from the item's footnote JSON according to its content type. The known
     * types are news, poll, activity and topic; any other type leaves the foot views as they were.
     * A missing footnote or content type hides the foot; the other early returns leave the foot
     * views as the recycled row last had them. Empty fields clear their text view.
     */
    private void bindFootView(LinearLayout footLayout, ImageView leftImg, TextView tvLocation, ImageView rightImg, TextView tvTime, SearchResultDto dto) {
        if(dto == null)
            return;

        String jsonStr = dto.getFootnoteJson();
        if(jsonStr == null) {
            footLayout.setVisibility(View.GONE);
            return;
        }

        String type = dto.getContentType();

        // This guard comes before the switch because a switch on a null String throws
        // NullPointerException in Java.
        if (type == null) {
            footLayout.setVisibility(View.GONE);
            return;
        }
        switch (type){
            case "news":
                // News rows show no icons, so both are hidden before parsing. That way a recycled
                // poll or activity row does not keep its icons.
                leftImg.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                // 新闻布局设置，
                NewsFoot newsFood = GsonHelper.fromJson(jsonStr, NewsFoot.class);
                if (newsFood == null) {
                    return;
                }
                // Joins the author and the source with five spaces. For example, author "Li" and
                // source "Daily" give "Li     Daily". A missing part contributes "", so with no
                // author there is no leading gap.
                String footStr = (newsFood.getAuthor() == null ? "" : (newsFood.getAuthor() + "     ") ) +
                        (newsFood.getSourceDesc() == null ? "" : newsFood.getSourceDesc());
                String timeStr = newsFood.getCreateTime();
                if (TextUtils.isEmpty(footStr)) {
                    // TODO star是不显示
                    tvLocation.setText("");
                } else {
                    tvLocation.setText(footStr);
                }
                if (TextUtils.isEmpty(timeStr)) {
                    // TODO time是不显示
                    tvTime.setText("");
                } else {
                    tvTime.setText(timeStr);
                }
                // Taken together the three branches hide the foot only when both the left text and
                // the time are empty; if either has text the foot shows. The poll, activity and
                // topic cases use the same rule.
                if (!TextUtils.isEmpty(footStr)) {
                    footLayout.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(timeStr)) {
                    footLayout.setVisibility(View.GONE);
                } else {
                    footLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "poll":
                // Poll rows show the author icon beside the creator's nickname and the time icon
                // beside the creation time. The icons are set before parsing, so they stay even if
                // parsing returns null.
                leftImg.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
                leftImg.setImageResource(R.drawable.ic_author);
                rightImg.setImageResource(R.drawable.ic_time);

                PollFoot pollFood = GsonHelper.fromJson(jsonStr, PollFoot.class);
                if (pollFood == null) {
                    return;
                }
                String memberPeople = pollFood.getCreatorNickName();
                String pollTime = pollFood.getCreateTime();
                if(  TextUtils.isEmpty(memberPeople) ){
                    // TODO star是不显示
                    tvLocation.setText("");
                } else{
                    tvLocation.setText(memberPeople);
                }
                if( TextUtils.isEmpty(pollTime) ){
                    // TODO time是不显示
                    tvTime.setText("");
                }else{
                    tvTime.setText(pollTime);
                }
                if( !TextUtils.isEmpty(memberPeople) ){
                    footLayout.setVisibility(View.VISIBLE);
                }else if( TextUtils.isEmpty( pollTime ) ){
                    footLayout.setVisibility(View.GONE);
                }else{
                    footLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "activity":
                // 活动
                leftImg.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
                leftImg.setImageResource(R.drawable.ic_locate);
                rightImg.setImageResource(R.drawable.ic_time);

                ActivityFoot activityFood = GsonHelper.fromJson(jsonStr, ActivityFoot.class);
                if (activityFood == null) {
                    return;
                }
                String locationName = activityFood.getLocation();
                String startTime = activityFood.getStartTime();
                if(  TextUtils.isEmpty(locationName) ){
                    // TODO star是不显示
                    tvLocation.setText("");
                } else{
                    tvLocation.setText(locationName);
                }
                if( TextUtils.isEmpty(startTime) ){
                    // TODO time是不显示
                    tvTime.setText("");
                }else{
                    tvTime.setText(startTime);
                }
                if( !TextUtils.isEmpty(locationName) ){
                    footLayout.setVisibility(View.VISIBLE);
                }else if( TextUtils.isEmpty( startTime ) ){
                    footLayout.setVisibility(View.GONE);
                }else{
                    footLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "topic":
                // 话题
                leftImg.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
                leftImg.setImageResource(R.drawable.ic_author);
                rightImg.setImageResource(R.drawable.ic_time);

                TopicFoot topicFoot = GsonHelper.fromJson(jsonStr, TopicFoot.class);
                if (topicFoot == null) {
                    return;
                }
                String topicCreatorName = topicFoot.getCreatorNickName();
                String topicCreatorTime = topicFoot.getCreateTime();
                if(  TextUtils.isEmpty(topicCreatorName) ){
                    // TODO star是不显示
                    tvLocation.setText("");
                } else{
                    tvLocation.setText(topicCreatorName);
                }
                if( TextUtils.isEmpty(topicCreatorTime) ){
                    // TODO time是不显示
                    tvTime.setText("");
                }else{
                    tvTime.setText(topicCreatorTime);
                }
                if( !TextUtils.isEmpty(topicCreatorName) ){
                    footLayout.setVisibility(View.VISIBLE);
                }else if( TextUtils.isEmpty( topicCreatorTime ) ){
                    footLayout.setVisibility(View.GONE);
                }else{
                    footLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns null when Utils.isNullString rejects the input; otherwise it returns the text with
     * every tag removed and each originally tagged span coloured.
     */
    private SpannableStringBuilder keywordHighlight(String str) {
        SpannableStringBuilder spanStr = null;
        if (!Utils.isNullString(str)) {
            String preTag = "<em>";
            String subTag = "</em>";
            int index = 0;
            int start = 0;
            // Offsets are found in the tagged string but applied to this tag-free copy, so each
            // offset has to be shifted back by the length of the tags before it.
            String subStr = str.replace(preTag, "");
            subStr = subStr.replace(subTag, "");

            spanStr = new SpannableStringBuilder(subStr);
            // number of tag pairs already handled, used to shift positions into the tag-free text
            int end_bef = 0;
            while (true) {
                if (start < 0) {
                    break;
                }
                // Each earlier tag pair adds 9 characters, 4 for <em> and 5 for </em>. For
                // "a<em>bc</em>d<em>e</em>" the first start is 1. In the second pass the tag is
                // found at 13, so start is 13 - 9 = 4, which is where "e" sits in "abcde".
                start = str.indexOf(preTag, index) - (preTag.length() + subTag.length()) * end_bef;
                // The extra 4 removes this pair's own opening tag. First pass: </em> at 7 gives
                // end 7 - 4 = 3, covering "bc". Second pass: </em> at 18 gives end 18 - 4 - 9 = 5.
                int end = str.indexOf(subTag, index) - preTag.length() - (preTag.length() + subTag.length()) * end_bef;
                // When no tags are left, both indexOf calls return -1. Start then ends up greater
                // than end, because end subtracts 4 more, and the loop stops. The check below
                // catches any case where only the opening tag is missing.
                if (start > end)
                    break;
                if (str.indexOf(preTag, index) < 0) {
                    break;
                }
                end_bef++;
                // The search moves past the closing tag just used, so every pass handles the next
                // pair and the loop cannot repeat one.
                index = str.indexOf(subTag, index) + subTag.length();
                // The clickable span does nothing when clicked. The colour comes from the
                // ForegroundColorSpan that follows.
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(final View point) {
                    }
                }, start, end, 0);
                spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sdk_color_020)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        return spanStr;
    }

    /**
     * Colours every non-overlapping, case-sensitive occurrence of key in str and leaves the text
     * unchanged. It returns null when the key or the text fails Utils.isNullString.
     */
    private SpannableStringBuilder keywordHighlight(String key, String str) {
        SpannableStringBuilder spanStr = null;
        if (Utils.isNullString(key))
            return spanStr;
        if (!Utils.isNullString(str)) {
            int index = 0;
            spanStr = new SpannableStringBuilder(str);
            int start = 0;
            while (true) {
                if (start < 0) {
                    break;
                }
                // Example: key "ab" in "xabyab" gives spans [1,3) and [4,6). After each match the
                // search resumes just past it, so "aaa" with key "aa" matches only once.
                start = str.indexOf(key, index);
                int end = key.length() + start;

                // With a non-empty key, end is never below start, so in practice the loop ends at
                // the check below, which fires once indexOf finds no further match.
                if (start > end)
                    break;
                if (str.indexOf(key, index) < 0) {
                    break;
                }
                // Repeats the same indexOf as start, so index always ends up key.length() past the
                // current match.
                index = str.indexOf(key, index) + key.length();
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(final View point) {
                    }
                }, start, end, 0);
                spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sdk_color_020)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }
        return spanStr;
    }


}
