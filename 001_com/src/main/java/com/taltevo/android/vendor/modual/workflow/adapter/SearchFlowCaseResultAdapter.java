/*
 * Feeds a list view with search results in three row layouts. Rows with data type 1 or 2 get an
 * icon-and-name row, data type 0 rows with an empty icon URL get a text-only row, and every other
 * row gets a text row with a network image. getView inflates the row's layout only when no
 * recycled view is passed in, then fetches or creates the matching holder cached in the view's tag
 * and binds the item. Text rows take titles and bodies from server text, strip the <em> and </em>
 * markers and color the ranges they enclosed; icon rows instead color plain matches of the keyword
 * given to setKeyWord. Text rows also get a footer line parsed from the item's footnote JSON and
 * chosen by its content type.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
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
import com.taltevo.android.vendor.modual.search.model.ActivityFoot;
import com.taltevo.android.vendor.modual.search.model.NewsFoot;
import com.taltevo.android.vendor.modual.search.model.PollFoot;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.android.vendor.modual.search.model.TopicFoot;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;

/**
 * Each holder getter casts the view's tag to its own holder class, which relies on the list
 * recycling views per view type so a view is only reused for rows of the layout it was inflated
 * from.
 */
public class SearchFlowCaseResultAdapter extends BaseAdapter {

    /**
     * Matches the three values getItemViewType can return (0, 1 and 2), so the list keeps a
     * separate pool of recycled views per layout.
     */
    private static final int VIEW_TYPE_COUNT = 3;
    public static final int LAYOUT_NORMAL = 0;
    public static final int LAYOUT_NO_PICTURE = 1;
    public static final int LAYOUT_ICON = 2;

    /**
     * Used only to resolve the highlight color in both keywordHighlight methods.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference as passed in; a null list makes the adapter report zero rows.
     */
    private List<SearchResultDto> mData;
    /**
     * Read only by icon rows; when it is null or empty, names are shown without highlighting.
     */
    private String mKeyword;

    public SearchFlowCaseResultAdapter( Context context,List<SearchResultDto> data) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * Takes effect when icon rows are next bound; rows already on screen keep their old spans
     * until the list redraws them.
     */
    public void setKeyWord(String keyword){
        this.mKeyword = keyword;
    }

    /**
     * Example: dataType 2 gives LAYOUT_ICON, dataType 0 with an empty icon URL gives
     * LAYOUT_NO_PICTURE, and dataType 0 with a URL, or any other value such as 5, gives
     * LAYOUT_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        SearchResultDto dto = getItem(position);
        int dataType = dto.getDataType();

        if (dataType == 2 || dataType == 1) {
            return LAYOUT_ICON;
        } else if (dataType == 0) {
            if (TextUtils.isEmpty(dto.getIconUrl())) {
                return LAYOUT_NO_PICTURE;
            } else {
                return LAYOUT_NORMAL;
            }
        }
        return LAYOUT_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public SearchResultDto getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    /**
     * The row id comes from the item's own id, falling back to 0 when there is no item.
     */
    @Override
    public long getItemId(int position) {
        SearchResultDto dto = getItem(position);
        return dto == null ? 0 : dto.getId();
    }

    /**
     * The type is recomputed for each check; a non-null convertView is used as is, on the
     * assumption that it came from the same type's pool, so only the binding step runs for it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (getItemViewType(position) == LAYOUT_NO_PICTURE) {
                convertView = mInflater.inflate(R.layout.list_item_search_result_no_picture, parent, false);
            } else if (getItemViewType(position) == LAYOUT_ICON) {
                convertView = mInflater.inflate(R.layout.list_item_search_icon, parent, false);
            }else {
                convertView = mInflater.inflate(R.layout.list_item_search_result, parent, false);
            }
        }
        // Binding runs for fresh and recycled views alike, so each bind overwrites what the
        // previous row left in the same views.
        SearchResultDto dto = getItem(position);
        if (getItemViewType(position) == LAYOUT_NO_PICTURE) {
            MoPictureHolder holder = getNoPictureHolder(convertView);
            holder.bindView(position, dto);
        } else if(getItemViewType(position) == LAYOUT_ICON){
            IconHolder holder = getIconHolder(convertView);
            holder.bindView(position, dto);
        }else {
            Holder holder = getHolder(convertView);
            holder.bindView(position, dto);
        }
        return convertView;
    }

    /**
     * Creates the holder on the first bind of a view and caches it in the tag, so the findViewById
     * lookups run once per inflated view rather than on every bind.
     */
    public Holder getHolder(View convertView) {
        Holder holder = (Holder) convertView.getTag();
        if (holder == null) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    public MoPictureHolder getNoPictureHolder(View convertView) {
        MoPictureHolder holder = (MoPictureHolder) convertView.getTag();
        if (holder == null) {
            holder = new MoPictureHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    public IconHolder getIconHolder(View convertView) {
        IconHolder holder = (IconHolder) convertView.getTag();
        if (holder == null) {
            holder = new IconHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Views of the normal layout, which adds a network image to the fields of the text-only row.
     */
    private class Holder {
        TextView tvCategory;
        LinearLayout layoutMore;
        TextView tvTitle;
        ImageView leftImg;
        TextView tvLocation;
        ImageView rightImg;
        TextView tvTime;
        TextView tvContent;

        NetworkImageView img;

        public Holder(View convertView) {
            tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            layoutMore = (LinearLayout) convertView.findViewById(R.id.layout_more);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);

            leftImg = (ImageView) convertView.findViewById(R.id.img_left);
            rightImg = (ImageView) convertView.findViewById(R.id.img_right);

            img = (NetworkImageView) convertView.findViewById(R.id.img);
        }

        /**
         * The category header and the more link are hidden on every bind; when dto is null nothing
         * else is changed.
         */
        public void bindView(int position, SearchResultDto dto) {
            tvCategory.setVisibility(View.GONE);
            layoutMore.setVisibility(View.GONE);

            if (dto != null) {
                if (dto.getSubject() != null) {
                    // The returned spans index the text with the <em> markers already removed.
                    SpannableStringBuilder builder = keywordHighlight(dto.getSubject());
                    tvTitle.setText(builder, TextView.BufferType.SPANNABLE);
                } else {
                    tvTitle.setText("");
                }

                if (dto.getContent() != null) {
                    SpannableStringBuilder builder = keywordHighlight(dto.getContent());
                    tvContent.setText(builder, TextView.BufferType.SPANNABLE);
                } else {
                    tvContent.setText("");
                }

                // The image is hidden when there is no icon URL, so a recycled row does not keep
                // the previous row's picture visible.
                if(!Utils.isNullString(dto.getIconUrl())){
                    img.setVisibility(View.VISIBLE);
                    RequestManager.applyPortrait(img, dto.getIconUrl());
                }else{
                    img.setVisibility(View.GONE);
                }

                //绑定新闻，投票，活动等类型的底部信息
                bindFootView(leftImg, tvLocation, rightImg, tvTime, dto);
            }
        }
    }

    /**
     * Same binding as Holder without the image, for the layout that has no image view.
     */
    private class MoPictureHolder {
        TextView tvCategory;
        LinearLayout layoutMore;
        TextView tvTitle;
        TextView tvContent;
        ImageView leftImg;
        TextView tvLocation;
        ImageView rightImg;
        TextView tvTime;

        public MoPictureHolder(View convertView) {
            tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            layoutMore = (LinearLayout) convertView.findViewById(R.id.layout_more);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            tvTime = (TextView) convertView.findViewById(R.id.tv_time);

            leftImg = (ImageView) convertView.findViewById(R.id.img_left);
            rightImg = (ImageView) convertView.findViewById(R.id.img_right);
        }

        public void bindView(int position, SearchResultDto dto) {
            tvCategory.setVisibility(View.GONE);
            layoutMore.setVisibility(View.GONE);

            if (dto != null) {
                if (dto.getSubject() != null) {
                    SpannableStringBuilder builder = keywordHighlight(dto.getSubject());
                    tvTitle.setText(builder, TextView.BufferType.SPANNABLE);
                } else {
                    tvTitle.setText("");
                }

                if (dto.getContent() != null) {
                    SpannableStringBuilder builder = keywordHighlight(dto.getContent());
                    tvContent.setText(builder, TextView.BufferType.SPANNABLE);
                } else {
                    tvContent.setText("");
                }

                //绑定新闻，投票，活动等类型的底部信息
                bindFootView(leftImg, tvLocation, rightImg, tvTime, dto);
            }
        }
    }

    /**
     * Views of the icon row: a round image and a name, with no footer.
     */
    private class IconHolder {
        TextView tvCategory;
        LinearLayout layoutMore;
        CircleImageView img;
        TextView tvName;
        View lineGrey;

        public IconHolder(View convertView) {
            tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            layoutMore = (LinearLayout) convertView.findViewById(R.id.layout_more);
            lineGrey = convertView.findViewById(R.id.line_grey);

            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            img = (CircleImageView) convertView.findViewById(R.id.img);
        }

        public void bindView(int position, SearchResultDto dto) {
            tvCategory.setVisibility(View.GONE);
            layoutMore.setVisibility(View.GONE);

            if (dto != null) {
                if (!TextUtils.isEmpty(dto.getSubject())){
                    // With no keyword the subject is set as plain text; otherwise each occurrence
                    // of the keyword in it is colored.
                    if (TextUtils.isEmpty(mKeyword)) {
                        tvName.setText(dto.getSubject());
                    } else {
                        SpannableStringBuilder builder = keywordHighlight(mKeyword,dto.getSubject());
                        tvName.setText(builder, TextView.BufferType.SPANNABLE);
                    }
                }else {
                    tvName.setText("");
                }

                // Returning after hiding the image ends the bind, since the icon row has nothing
                // else to fill.
                if(TextUtils.isEmpty(dto.getIconUrl())){
                    img.setVisibility(View.GONE);
                    return;
                }
                img.setVisibility(View.VISIBLE);
                RequestManager.applyPortrait(img, dto.getIconUrl());
            }
        }
    }

    /**
     * 关键字高亮变色
     */
    private SpannableStringBuilder keywordHighlight(String content) {
        // Example: content "a<em>b</em>c<em>d</em>" becomes "abcd"; the first pass finds <em> at 1
        // and </em> at 6, giving span 1 to 2 over "b"; the search then resumes at 11, where <em>
        // at 12 and </em> at 17, shifted back by one 9-character pair, give span 3 to 4 over "d".
        if (!Utils.isNullString(content)) {
            String preKeyword = "<em>";
            String endKeyword = "</em>";

            String text = content.replace(preKeyword, "");
            text = text.replace(endKeyword, "");

            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int i = 0;
            int count = 0;
            int inputLen = 0;
            // Once no further <em> exists, indexOf returns -1, both offsets turn negative, and one
            // of the checks below ends the loop.
            while(i >= 0) {
                // positions in the tagged content, shifted back by the length of the tags already removed
                i = content.indexOf(preKeyword, inputLen) - (preKeyword.length() + endKeyword.length()) * count;
                int e = content.indexOf(endKeyword, inputLen) - preKeyword.length() - (preKeyword.length() + endKeyword.length()) * count;
                if (i > e) {
                    break;
                }
                if(content.indexOf(preKeyword,inputLen) < 0){
                    break;
                }
                // count is the number of tag pairs already passed; each pair removes 9 characters
                // (4 for <em> plus 5 for </em>) from the stripped text, which is why later offsets
                // shift back by 9 times count.
                count++ ;
                // Scanning resumes just past the closing tag, so the offset math assumes each <em>
                // is followed by its own </em> with no nesting.
                inputLen = content.indexOf(endKeyword, inputLen) + endKeyword.length();
                // The clickable span does nothing on click; its draw state only drops the
                // underline, and the color comes from the foreground span added next.
                builder.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // 取消下划线
                        ds.setUnderlineText(false);
                    }

                }, i, e, 0);

                // Both spans cover the same range; the color is looked up from resources on each
                // match.
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sdk_color_020)),i, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
        return null;
    }

    /**
     * 通过关键字匹配变色
     */
    private SpannableStringBuilder keywordHighlight(String keyword , String content) {
        // Example: keyword "ab" in "xabyab" colors 1 to 3 and then 4 to 6; the search resumes
        // after each match, so overlapping occurrences are not colored, and matching is
        // case-sensitive because it uses String.indexOf.
        if (!Utils.isNullString(keyword)) {
            if (!Utils.isNullString(content)) {

                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                int i = 0;
                int inputLen = 0;
                while(i >= 0) {
                    i = content.indexOf(keyword, inputLen);
                    int e = i + keyword.length();
                    if (i > e) {
                        break;
                    }
                    // The loop ends when indexOf finds no further occurrence and returns -1.
                    if(content.indexOf(keyword,inputLen) < 0){
                        break;
                    }
                    inputLen = content.indexOf(keyword, inputLen) + keyword.length();
                    builder.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // 取消下划线
                            ds.setUnderlineText(false);
                        }

                    }, i, e, 0);

                    builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sdk_color_020)),i, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return builder;
            }
            // Returns null when Utils.isNullString reports either the keyword or the content as
            // empty.
            return null;
        }
        return null;
    }

    /**
     * 绑定新闻，投票，活动前面的图标、更新时间等信息
     */
    private void bindFootView(ImageView ivFoot, TextView tvFoot, ImageView ivTime, TextView tvTime,SearchResultDto dto){
        // Fills the footer's two icon and text pairs from the footnote JSON. Example: a news item
        // with author "A" and source "S" shows "A     S" with five spaces between them, while a
        // missing author shows only the source.
        if(dto == null){
            return;
        }

        // Without footnote JSON, the footer views are cleared.
        String footString = dto.getFootnoteJson();
        if(footString == null){
            ivFoot.setVisibility(View.GONE);
            ivTime.setVisibility(View.GONE);
            tvFoot.setText("");
            tvTime.setText("");
            return;
        }

        // Icons are shown for poll, activity and topic items and hidden for news; for any other
        // content type, the footer views keep whatever the recycled row last showed.
        switch (dto.getContentType()) {
            case "news":
                ivFoot.setVisibility(View.GONE);
                ivTime.setVisibility(View.GONE);
                // If parsing yields null, the icon visibility set above stays, but the text views
                // are left unchanged.
                NewsFoot newsFoot = GsonHelper.fromJson(footString, NewsFoot.class);
                if(newsFoot == null){
                    return;
                }
                tvFoot.setText(((newsFoot.getAuthor() == null) ?  "" : (newsFoot.getAuthor()+"     ")) + ((newsFoot.getSourceDesc() == null)? "" : (newsFoot.getSourceDesc())));
                // A missing time shows a single space rather than an empty string, as in the other
                // cases below.
                tvTime.setText((newsFoot.getCreateTime() == null) ? " " : newsFoot.getCreateTime());
                break;
            case "poll":
                ivFoot.setVisibility(View.VISIBLE);
                ivTime.setVisibility(View.VISIBLE);
                ivFoot.setImageResource(R.drawable.ic_author);
                ivTime.setImageResource(R.drawable.ic_time);
                PollFoot pollFoot = GsonHelper.fromJson(footString, PollFoot.class);
                if(pollFoot == null){
                    return;
                }
                // Polls and topics show the creator's nickname beside the author icon.
                tvFoot.setText((pollFoot.getCreatorNickName() == null) ? " " : pollFoot.getCreatorNickName());
                tvTime.setText((pollFoot.getCreateTime() == null) ? " " : pollFoot.getCreateTime());
                break;
            case "activity":
                ivFoot.setVisibility(View.VISIBLE);
                ivTime.setVisibility(View.VISIBLE);
                // Activities show their location beside the location icon and their start time
                // beside the time icon.
                ivFoot.setImageResource(R.drawable.ic_locate);
                ivTime.setImageResource(R.drawable.ic_time);
                ActivityFoot activityFoot = GsonHelper.fromJson(footString, ActivityFoot.class);
                if(activityFoot == null){
                    return;
                }
                tvFoot.setText((activityFoot.getLocation() == null) ? " " : activityFoot.getLocation());
                tvTime.setText((activityFoot.getStartTime() == null) ? " " : activityFoot.getStartTime());
                break;
            case "topic":
                ivFoot.setVisibility(View.VISIBLE);
                ivTime.setVisibility(View.VISIBLE);
                ivFoot.setImageResource(R.drawable.ic_author);
                ivTime.setImageResource(R.drawable.ic_time);
                TopicFoot topicFoot = GsonHelper.fromJson(footString, TopicFoot.class);
                if(topicFoot == null){
                    return;
                }
                tvFoot.setText((topicFoot.getCreatorNickName() == null) ? " " : topicFoot.getCreatorNickName());
                tvTime.setText((topicFoot.getCreateTime() == null) ? " " : topicFoot.getCreateTime());
                break;
            default:
                break;
        }
    }
}
