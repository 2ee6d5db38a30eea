/*
 * Adapts a list of SearchResultDto items to a ListView, choosing one of three row layouts per item
 * and binding it through a matching view holder cached in the row's tag. getItemViewType picks the
 * layout from the item's data type and icon URL. getView inflates that layout when no recycled row
 * is given, then lets the holder fill it. The two text holders highlight spans marked with <em>
 * tags in the subject and content, and fill a footer from the item's footnote JSON. The icon
 * holder instead highlights plain occurrences of the keyword given to setKeyWord, so call
 * setKeyWord before icon rows bind, or they show the subject unhighlighted.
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
import com.taltevo.android.vendor.modual.search.model.ActivityFoot;
import com.taltevo.android.vendor.modual.search.model.NewsFoot;
import com.taltevo.android.vendor.modual.search.model.PollFoot;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.android.vendor.modual.search.model.TopicFoot;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Layout ids returned by getItemViewType; they must stay within 0 to VIEW_TYPE_COUNT - 1,
     * because the list view uses them to index its recycled rows per type.
     */
    public static final int LAYOUT_NORMAL = 0;
    public static final int LAYOUT_NO_PICTURE = 1;
    public static final int LAYOUT_ICON = 2;
    /**
     * Must match the number of LAYOUT_ values, so a recycled row always comes back with the holder
     * type its tag is later cast to.
     */
    private static final int VIEW_TYPE_COUNT = 3;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SearchResultDto> mData;
    /**
     * Plain search keyword, read only by IconHolder; the text holders rely on <em> markers in the
     * data instead. It is null until setKeyWord is called.
     */
    private String mKeyword;

    public SearchResultAdapter(Context context, List<SearchResultDto> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    public void setKeyWord(String keyWord) {
        this.mKeyword = keyWord;
    }

    @Override
    public int getItemViewType(int position) {
        // Data types 1 and 2 use the icon row. Type 0 uses the picture row only when it has an
        // icon URL, e.g. type 0 with an empty URL gives LAYOUT_NO_PICTURE. Any other type falls
        // back to LAYOUT_NORMAL.
        SearchResultDto dto = getItem(position);
        if (dto.getDataType() == 2 || dto.getDataType() == 1) {
            return LAYOUT_ICON;
        } else if (dto.getDataType() == 0) {
            if (!TextUtils.isEmpty(dto.getIconUrl())) {
                return LAYOUT_NORMAL;
            }
            return LAYOUT_NO_PICTURE;
        }
        return LAYOUT_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getView and
        // getItemViewType are not reached for it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public SearchResultDto getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        SearchResultDto dto = getItem(position);
        // Falls back to id 0 when there is no list.
        return dto == null ? 0 : dto.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already has the layout for this position's type, because the list
        // view only hands back rows of the type getItemViewType reported. Only fresh rows are
        // inflated here, with attachToRoot false so the list view adds them itself.
        if (convertView == null) {
            if (getItemViewType(position) == LAYOUT_NO_PICTURE) {
                convertView = mInflater.inflate(R.layout.list_item_search_result_no_picture, parent, false);
            } else if (getItemViewType(position) == LAYOUT_ICON) {
                convertView = mInflater.inflate(R.layout.list_item_search_icon, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.list_item_search_result, parent, false);
            }
        }

        // The holder is chosen by the same type test as the layout; if the two tests disagreed,
        // the tag cast in the get*Holder methods would fail.
        SearchResultDto dto = getItem(position);
        if (getItemViewType(position) == LAYOUT_NO_PICTURE) {
            MoPictureHolder moPictureHolder = getNoPictureHolder(convertView);
            moPictureHolder.bindView(position, dto);
        } else if (getItemViewType(position) == LAYOUT_ICON) {
            IconHolder iconHolder = getIconHolder(convertView);
            iconHolder.bindView(position, dto);
        } else {
            Holder holder = getHolder(convertView);
            holder.bindView(position, dto);
        }

        return convertView;
    }

    public Holder getHolder(View convertView) {
        // The holder is created once per inflated row and stored in its tag, so later binds of the
        // same row skip the findViewById lookups.
        Holder holder = (Holder) convertView.getTag();
        if (holder == null) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }

    /**
     * Same tag caching as getHolder, for rows inflated from the no-picture layout.
     */
    public MoPictureHolder getNoPictureHolder(View convertView) {
        MoPictureHolder holder = (MoPictureHolder) convertView.getTag();
        if (holder == null) {
            holder = new MoPictureHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }

    /**
     * Same tag caching as getHolder, for rows inflated from the icon layout.
     */
    public IconHolder getIconHolder(View convertView) {
        IconHolder holder = (IconHolder) convertView.getTag();
        if (holder == null) {
            holder = new IconHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }

    /**
     * Binds the picture layout: highlighted subject and content, a portrait loaded from the icon
     * URL, and the footer.
     */
    private class Holder {
        TextView tvCategory;
        LinearLayout layoutMore;
        TextView tvTitle;
        TextView tvContent;
        NetworkImageView img;
        TextView tvLocation;
        TextView tvTime;
        ImageView leftImg;
        ImageView rightImg;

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

        public void bindView(int position, SearchResultDto dto) {
            // The category header and the more layout are hidden on every bind; no code here ever
            // shows them.
            tvCategory.setVisibility(View.GONE);
            layoutMore.setVisibility(View.GONE);
            // With a null item the row keeps whatever title, content and footer it showed before,
            // since only the two hidden views are reset.
            if (dto != null) {
                if (dto.getSubject() != null) {
                    SpannableStringBuilder ssbTitle = keywordHighlight(dto.getSubject());
                    tvTitle.setText(ssbTitle, TextView.BufferType.SPANNABLE);
                } else {
                    tvTitle.setText("");
                }

                if (dto.getContent() != null) {
                    SpannableStringBuilder ssbContent = keywordHighlight(dto.getContent());
                    tvContent.setText(ssbContent, TextView.BufferType.SPANNABLE);
                } else {
                    tvContent.setText("");
                }

                // Rows reach this layout for data types other than 0, 1 and 2 whatever their icon
                // URL, so the image is hidden when the URL is missing.
                if (!Utils.isNullString(dto.getIconUrl())) {
                    img.setVisibility(View.VISIBLE);
                    RequestManager.applyPortrait(img, dto.getIconUrl());
                } else {
                    img.setVisibility(View.GONE);
                }
                bindFootView(leftImg, tvLocation, rightImg, tvTime, dto);
            }
        }
    }

    /**
     * Same binding as Holder minus the image, for data type 0 items without an icon URL.
     */
    private class MoPictureHolder {
        TextView tvCategory;
        LinearLayout layoutMore;
        TextView tvTitle;
        TextView tvContent;
        TextView tvLocation;
        TextView tvTime;
        ImageView leftImg;
        ImageView rightImg;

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
                    SpannableStringBuilder ssbTitle = keywordHighlight(dto.getSubject());
                    tvTitle.setText(ssbTitle, TextView.BufferType.SPANNABLE);
                } else {
                    tvTitle.setText("");
                }

                if (dto.getContent() != null) {
                    SpannableStringBuilder ssbContent = keywordHighlight(dto.getContent());
                    tvContent.setText(ssbContent, TextView.BufferType.SPANNABLE);
                } else {
                    tvContent.setText("");
                }

                bindFootView(leftImg, tvLocation, rightImg, tvTime, dto);
            }
        }
    }

    /**
     * Binds the icon layout for data types 1 and 2: the subject with the plain keyword
     * highlighted, and a circular portrait.
     */
    private class IconHolder {
        TextView tvCategory;
        LinearLayout layoutMore;
        View lineGrey;
        TextView tvName;
        CircleImageView img;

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
                if (!TextUtils.isEmpty(dto.getSubject())) {
                    // An empty keyword shows the subject as is; otherwise every case-sensitive
                    // occurrence of mKeyword is colored.
                    if (TextUtils.isEmpty(mKeyword)) {
                        tvName.setText(dto.getSubject());
                    } else {
                        SpannableStringBuilder ssbTitle = keywordHighlight(mKeyword, dto.getSubject());
                        tvName.setText(ssbTitle, TextView.BufferType.SPANNABLE);
                    }
                } else {
                    tvName.setText("");
                }

                if (!TextUtils.isEmpty(dto.getIconUrl())) {
                    img.setVisibility(View.VISIBLE);
                    RequestManager.applyPortrait(img, dto.getIconUrl());
                } else {
                    img.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the footer line from the content type and the footnote JSON. Because the switch is on
     * a String, the content type must be non-null whenever a footnote is present. If parsing
     * yields null, the footer text is left empty.
     */
    private void bindFootView(ImageView leftImg, TextView tvLocation, ImageView rightImg, TextView tvTime, SearchResultDto dto) {
        // Reset first because rows are recycled: without it, a row that last showed an activity
        // would keep its icons and text when rebound to an item with an unmatched content type or
        // no footnote JSON.
        leftImg.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        tvLocation.setText("");
        tvTime.setText("");
        if (dto != null && dto.getFootnoteJson() != null) {
            switch (dto.getContentType()) {
                case "news":
                    leftImg.setVisibility(View.GONE);
                    rightImg.setVisibility(View.GONE);

                    // News footers show no icons. Author and source share the left text, separated
                    // by five spaces, e.g. author A and source S give "A     S"; a null author
                    // drops the spaces as well.
                    NewsFoot newsFoot = GsonHelper.fromJson(dto.getFootnoteJson(), NewsFoot.class);
                    if (newsFoot != null) {
                        tvLocation.setText((newsFoot.getAuthor() == null ? "" : newsFoot.getAuthor() + "     ") + (newsFoot.getSourceDesc() == null ? "" : newsFoot.getSourceDesc()));
                        tvTime.setText(newsFoot.getCreateTime() == null ? " " : newsFoot.getCreateTime());
                    }
                    break;
                // Activity, poll and topic footers show two icons beside the texts, and fall back
                // to a single space for any missing value.
                case "activity":
                    leftImg.setVisibility(View.VISIBLE);
                    rightImg.setVisibility(View.VISIBLE);
                    leftImg.setImageResource(R.drawable.ic_locate);
                    rightImg.setImageResource(R.drawable.ic_time);

                    ActivityFoot activityFoot = GsonHelper.fromJson(dto.getFootnoteJson(), ActivityFoot.class);
                    if (activityFoot != null) {
                        tvLocation.setText(activityFoot.getLocation() == null ? " " : activityFoot.getLocation());
                        tvTime.setText(activityFoot.getStartTime() == null ? " " : activityFoot.getStartTime());
                    }
                    break;
                case "poll":
                    leftImg.setVisibility(View.VISIBLE);
                    rightImg.setVisibility(View.VISIBLE);
                    leftImg.setImageResource(R.drawable.ic_author);
                    rightImg.setImageResource(R.drawable.ic_time);

                    // Poll and topic footers look the same and differ only in the class the JSON
                    // is parsed into.
                    PollFoot pollFoot = GsonHelper.fromJson(dto.getFootnoteJson(), PollFoot.class);
                    if (pollFoot != null) {
                        tvLocation.setText(pollFoot.getCreatorNickName() == null ? " " : pollFoot.getCreatorNickName());
                        tvTime.setText(pollFoot.getCreateTime() == null ? " " : pollFoot.getCreateTime());
                    }
                    break;
                case "topic":
                    leftImg.setVisibility(View.VISIBLE);
                    rightImg.setVisibility(View.VISIBLE);
                    leftImg.setImageResource(R.drawable.ic_author);
                    rightImg.setImageResource(R.drawable.ic_time);

                    TopicFoot topicFoot = GsonHelper.fromJson(dto.getFootnoteJson(), TopicFoot.class);
                    if (topicFoot != null) {
                        tvLocation.setText(topicFoot.getCreatorNickName() == null ? " " : topicFoot.getCreatorNickName());
                        tvTime.setText(topicFoot.getCreateTime() == null ? " " : topicFoot.getCreateTime());
                    }
                    break;
            }
        }
    }

    // Strips the <em></em> markers and highlights the text that was enclosed by them.
    private SpannableStringBuilder keywordHighlight(String searchText) {
        // Stays null when Utils.isNullString rejects the text, and that null is what the callers
        // then set on the view.
        SpannableStringBuilder ssb = null;
        if (!Utils.isNullString(searchText)) {
            String startMark = "<em>";
            String endMark = "</em>";
            int start = 0;
            int startPosition = 0;
            int endPosition = 0;
            int count = 0;
            // The builder holds the text with every marker removed, so each span index found in
            // the raw text must be shifted left by the markers before it.
            String plainText = searchText.replace(startMark, "");
            plainText = plainText.replace(endMark, "");
            ssb = new SpannableStringBuilder(plainText);
            while (startPosition >= 0) {
                // Each earlier marked pair removed 9 characters (4 for <em>, 5 for </em>), hence
                // the count shift; the end also loses this pair's own 4-character opening marker.
                // Example: for a<em>bc</em>d<em>e</em>, the first pass finds <em> at 1 and </em>
                // at 7, giving span 1 to 3 (bc) in abcde. The second finds 13 and 18, giving 13 -
                // 9 = 4 and 18 - 4 - 9 = 5, span 4 to 5 (e).
                startPosition = searchText.indexOf(startMark, start) - (startMark.length() + endMark.length()) * count;
                endPosition = searchText.indexOf(endMark, start) - startMark.length() - (startMark.length() + endMark.length()) * count;
                // When no further <em> exists, indexOf yields -1 and the shifted start exceeds the
                // shifted end, e.g. -1 - 18 = -19 against -1 - 4 - 18 = -23 on the third pass
                // above, which ends the loop. An opening marker without a closing one ends it the
                // same way.
                if (startPosition > endPosition) {
                    break;
                }

                // Catches the case the comparison misses: no further <em> but a later </em>, where
                // the start is negative yet below the end.
                if (searchText.indexOf(startMark, start) < 0) {
                    break;
                }

                count++;
                // Searching resumes after this closing marker, so pairs are taken in order and
                // none is used twice.
                start = searchText.indexOf(endMark, start) + endMark.length();
                // The click span's onClick is empty, so a tap does nothing; only the color span
                // changes how the text looks.
                ssb.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View view) {

                    }
                }, startPosition, endPosition, 0);

                // The color is looked up from resources again for each match.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.sdk_color_020));
                ssb.setSpan(colorSpan, startPosition, endPosition,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }

    /**
     * Highlights every non-overlapping, case-sensitive occurrence of keyword in searchText, and
     * returns null when Utils.isNullString rejects either argument. Example: keyword ab in abxab
     * colors 0 to 2 and 3 to 5.
     */
    private SpannableStringBuilder keywordHighlight(String keyword, String searchText) {
        SpannableStringBuilder ssb = null;
        if (!Utils.isNullString(keyword) && !Utils.isNullString(searchText)) {
            int start = 0;
            int startPosition = 0;
            int endPosition = 0;
            ssb = new SpannableStringBuilder(searchText);
            while (startPosition >= 0) {
                startPosition = searchText.indexOf(keyword, start);
                endPosition = startPosition + keyword.length();
                if (startPosition > endPosition) {
                    break;
                }

                // Once no match is left, indexOf returns -1 and the loop ends here.
                if (searchText.indexOf(keyword, start) < 0) {
                    break;
                }

                // Skipping past the whole match keeps matches apart, e.g. aa in aaa is colored
                // only from 0 to 2.
                start = searchText.indexOf(keyword, start) + keyword.length();
                ssb.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View view) {

                    }
                }, startPosition, endPosition, 0);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.sdk_color_020));
                ssb.setSpan(colorSpan, startPosition, endPosition,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }
}
