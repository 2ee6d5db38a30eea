/*
 * Binds a list of search results to recycled list rows. Each row shows an optional category
 * header, a title and a body with the current keyword colored, and an optional "more" footer.
 * getView inflates a row only when none is recycled, keeps one Holder per row view in its tag, and
 * lets Holder.bindView fill it. The keyword is adapter-wide state read at bind time, so setKeyWord
 * must run before rows are drawn, or be followed by a data-set-changed notice, for a new highlight
 * to show. Tapping the footer opens the enterprise search screen with that keyword and the row's
 * content type.
 */
package com.taltevo.android.vendor.modual.communitymap.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.activity.SearchSettledEnterpriseActivity;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;

import java.util.ArrayList;
import java.util.List;

public class SearchResultCategoryAdapter extends BaseAdapter {


    /**
     * Holds the caller's list itself, not a copy; the constructor may set it to null, which
     * getCount treats as an empty list.
     */
    private List<SearchResultDTO> mData = new ArrayList<>();

    private LayoutInflater mInflater;
    Context mContext;
    /**
     * Used both to highlight titles and content and as the query passed on when the footer is
     * tapped; null or empty turns highlighting off.
     */
    String mKeyWord;

    public SearchResultCategoryAdapter(Context context, List<SearchResultDTO> data) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }


    @Override
    public int getCount() {
        return (null == mData) ? 0 : mData.size();
    }

    public SearchResultDTO getSearchResult(int position) {
        // Returns null when there is no list; an index outside a present list still throws from
        // List.get.
        return (null == mData) ? null : mData.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getSearchResult(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the data changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_search_result_park_map, parent, false);
        }
        SearchResultDTO dto = getSearchResult(position);

        // The Holder is cached in the view's tag, so findViewById runs once per inflated row
        // rather than on every bind.
        Holder holder = getHolder(convertView);
        holder.bindView(position, dto);
        return convertView;
    }

    public Holder getHolder(View convertView) {

        Holder holder = (Holder) convertView.getTag();
        if (holder == null) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }


    /**
     * 关键字高亮变色
     *
     * @param content 文字内容
     */
    private SpannableStringBuilder keywordHighlight(Context context, String content) {

        if (Utils.isNullString(content)) {
            return null;
        }
        String start = "<em>";
        String end = "</em>";

        String text = content.replace(start, "");
        text = text.replace(end, "");
        int i = 0;
        int j = 0;
        int start2 = 0;
        int end2 = 0;
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        CharacterStyle span;
        while (start2 >= 0) {
            // positions are shifted back by the length of the tags already removed
            start2 = content.indexOf(start, i) - (start.length() + end.length()) * j;
            end2 = content.indexOf(end, i) - start.length() - (start.length() + end.length()) * j;
            if (start2 > end2) {
                break;
            }
            if (content.indexOf(start, i) < 0) {
                break;
            }
            j++;
            i = content.indexOf(end, i) + end.length();
            spannable.setSpan(new CharacterStyle() {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setUnderlineText(false);
                }
            }, start2, end2, 0);
            span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_color_020));
            spannable.setSpan(span, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Colors every case-sensitive, non-overlapping occurrence of keyword in content, scanning
     * forward from just past the previous match; for keyword "ab" and content "abxab", spans cover
     * 0–2 and 3–5. Each match gets a style that turns underlining off plus a foreground color
     * span. Returns null when keyword or content is null or empty, and the callers then fall back
     * to plain text.
     */
    private SpannableStringBuilder keywordHighlight(Context context, String keyword, String content) {

        if (Utils.isNullString(keyword)) {
            return null;
        }

        if (Utils.isNullString(content)) {
            return null;
        }

        int i = 0;
        int start2 = 0;
        int end2 = 0;
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        CharacterStyle span;
        while (start2 >= 0) {
            start2 = content.indexOf(keyword, i);
            end2 = start2 + keyword.length();
            if (start2 > end2) {
                break;
            }
            // indexOf gives -1 once no match remains, and this check is what ends the loop: for a
            // non-empty keyword, start2 is never above end2.
            if (content.indexOf(keyword, i) < 0) {
                break;
            }
            // Resumes after the whole match, so matches never overlap: "aa" in "aaa" is colored
            // once, at 0–2.
            i = content.indexOf(keyword, i) + keyword.length();
            spannable.setSpan(new CharacterStyle() {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setUnderlineText(false);
                }
            }, start2, end2, 0);
            span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_color_020));
            spannable.setSpan(span, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Caches one row's child views; one instance lives in each row view's tag.
     */
    class Holder {

        TextView tvCategory;

        View lineGrey;

        TextView tvTitle;

        TextView tvContent;
        TextView layoutMore;


        public Holder(View view) {
            tvCategory = (TextView) view.findViewById(R.id.tv_category);
            lineGrey = view.findViewById(R.id.line_grey);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            layoutMore = (TextView) view.findViewById(R.id.layout_more);

        }

        public void bindView(int position, final SearchResultDTO dto) {

            // Returns before touching any view, so a recycled row would keep the contents it last
            // showed.
            if (null == dto) {
                return;
            }

            if (dto.isShowHeader) {
                tvCategory.setVisibility(View.VISIBLE);
                lineGrey.setVisibility(View.VISIBLE);
                // The first row has nothing above it, so its header is shown without the grey
                // separator line.
                if (position == 0) {
                    lineGrey.setVisibility(View.GONE);
                }
            } else {
                tvCategory.setVisibility(View.GONE);
                lineGrey.setVisibility(View.GONE);
            }

            if (dto.isShowFooter) {
                layoutMore.setVisibility(View.VISIBLE);
            } else {
                layoutMore.setVisibility(View.GONE);
            }

            if (!Utils.isNullString(dto.subject)) {
                if (!Utils.isNullString(mKeyWord)) {
                    // mKeyWord is checked first, so the highlighter's null return is never reached
                    // on this path.
                    SpannableStringBuilder spannable = keywordHighlight(mContext, mKeyWord, dto.subject);
                    tvTitle.setText(spannable, TextView.BufferType.SPANNABLE);
                } else {
                    tvTitle.setText(dto.subject);
                }
            } else {
                tvTitle.setText("");
            }

            if (!Utils.isNullString(dto.content)) {
                // Unlike the title, no keyword check is made here; with no keyword the highlighter
                // returns null and the raw content is set instead.
                SpannableStringBuilder spannable = keywordHighlight(mContext, mKeyWord, dto.content);

                tvContent.setText(spannable != null ? spannable : dto.content, TextView.BufferType.SPANNABLE);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }

            // An empty category shows a single space rather than empty text.
            tvCategory.setText(Utils.isNullString(dto.category) ? " " : dto.category);

            // A new listener is set on each bind because rows are recycled; it captures this row's
            // dto, so the footer opens the search for the item now shown.
            layoutMore.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    SearchSettledEnterpriseActivity.actionActivity(mContext, null, mKeyWord, dto.contentType);
                }
            });

        }
    }
}
