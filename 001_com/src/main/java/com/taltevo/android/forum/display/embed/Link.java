/*
 * Shows an embedded link in one of two layouts held in ViewStubs. A contentType of "create"
 * selects the rich-text layout; anything else, including null or empty, selects the link card.
 * Each stub is inflated on the first bind that needs it. Later binds reuse the inflated layout and
 * hide the other one. The link card opens the URL in ABaseActivity when tapped.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.ABaseActivity;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.router.ARouterConstants;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.link.LinkDTO;

public class Link extends PostView {
    private ViewStub mViewStubRichTxt;
    private ViewStub mViewStubLink;
    /**
     * The inflated layouts stay null until their stub is first inflated, hence the null checks
     * before hiding them.
     */
    private View mLayoutLink;
    private View mLayoutRichTxt;
    LinkDTO dto;
    /**
     * Re-pointed on every bind at the views of whichever layout is active, since the two layouts
     * use different view ids.
     */
    private NetworkImageView imgPoster;
    private TextView tvContent;

    public Link(Activity activity, PostHandler handler, byte embedType) {
        super(activity, handler, embedType);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.embed_link, null);
        mViewStubLink = (ViewStub) view.findViewById(R.id.view_stub_link);
        mViewStubRichTxt = (ViewStub) view.findViewById(R.id.view_stub_rich_txt);
        return view;
    }

    @Override
    public void bindView() {
        dto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(),
                LinkDTO.class);
        if (null == dto) {
            return;
        }
        // Worked example: contentType "create" goes to the rich-text branch, while "share", null
        // or "" all go to the link branch.
        if (Utils.isNullString(dto.getContentType()) || !dto.getContentType().equals("create")) {
            if (mLayoutRichTxt != null) {
                mLayoutRichTxt.setVisibility(View.GONE);
            }
            try {
                mViewStubLink.inflate();
                // Looked up from the root view, because inflating replaces the stub with this
                // layout.
                mLayoutLink = view.findViewById(R.id.layout_link);
            } catch (Exception e) {
                // stub was already inflated by an earlier bind
            }
            mLayoutLink.setVisibility(View.VISIBLE);
            imgPoster = (NetworkImageView) view.findViewById(R.id.img_poster);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            // The listener reads dto when tapped, so it opens the URL of the latest bind.
            mLayoutLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ABaseActivity.class);
                    intent.putExtra(ARouterConstants.EXTRA_KEY_WEB_VIEW_URL, dto.getUrl());
                    context.startActivity(intent);
                }
            });
            RequestManager.applyPortrait(imgPoster, R.drawable.ic_link_default, dto.getCoverUri());
            tvContent.setText(dto.getTitle());
        } else {
            if (mLayoutLink != null) {
                mLayoutLink.setVisibility(View.GONE);
            }
            try {
                mViewStubRichTxt.inflate();
                mLayoutRichTxt = view.findViewById(R.id.layout_rich_txt);
            } catch (Exception e) {
                // stub was already inflated by an earlier bind
            }
            mLayoutRichTxt.setVisibility(View.VISIBLE);
            tvContent = (TextView) view.findViewById(R.id.tv_rich_content);
            imgPoster = (NetworkImageView) view.findViewById(R.id.img_cover);
            // Rich text is capped at the line count from resources and ends with an ellipsis.
            tvContent.setMaxLines(context.getResources().getInteger(R.integer.post_content_lines_limit));
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            // Tags are stripped so that markup is not shown as literal text.
            String content = StringUtils.stripTags(dto.getRichContent());
            tvContent.setText(content);
            // The text view is hidden when nothing is left after stripping.
            tvContent.setVisibility(Utils.isNullString(content) ? View.GONE : View.VISIBLE);
            RequestManager.applyPortrait(imgPoster, dto.getCoverUri());
        }
    }


}
