/*
 * Combines a post's content and embed view type codes into one view type and builds the PostView
 * pair for that type. The pair is reused while later posts map to the same type, so a list row can
 * keep its views. bindData is the entry point; getContentView and getEmbedView then give the views
 * to add, and either may be null. The detail or list mode fixed at construction picks the
 * detail-only classes for some kinds.
 */
package com.taltevo.android.forum;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.forum.display.content.Audio;
import com.taltevo.android.forum.display.content.Img;
import com.taltevo.android.forum.display.content.Imgs;
import com.taltevo.android.forum.display.content.Txt;
import com.taltevo.android.forum.display.content.TxtAudio;
import com.taltevo.android.forum.display.content.TxtImg;
import com.taltevo.android.forum.display.content.TxtImgInDetail;
import com.taltevo.android.forum.display.content.TxtImgs;
import com.taltevo.android.forum.display.content.TxtVideo;
import com.taltevo.android.forum.display.content.Video;
import com.taltevo.android.forum.display.embed.FreeStuff;
import com.taltevo.android.forum.display.embed.GroupCard;
import com.taltevo.android.forum.display.embed.Link;
import com.taltevo.android.forum.display.embed.LinkInDetail;
import com.taltevo.android.forum.display.embed.LostAndFound;
import com.taltevo.android.forum.display.embed.OrganizationTaskInDetail;
import com.taltevo.android.forum.display.embed.Poll;
import com.taltevo.android.forum.display.embed.PollInDetail;
import com.taltevo.android.forum.display.embed.PostSummary;
import com.taltevo.android.forum.display.embed.UsedAndRental;
import com.taltevo.android.forum.display.unsupport.Unsupport;

/**
 * Picks the body and embed views of a post by its view types and keeps them while the types stay.
 */
public class PostViewController {

    /**
     * Multiplier for the combined view type, read once from the embed enum, so adding an embed
     * kind shifts every combined value.
     */
    private static final int EMBED_TYPE_COUNT = PostEmbedViewType.values().length;

    private final Activity context;
    private final PostHandler handler;
    private final byte mode;

    /**
     * Starts at -1, which no pair of enum codes produces, so the first bindData always builds
     * views.
     */
    private int viewType = -1;
    private PostView contentView;
    private PostView embedView;

    public PostViewController(Activity context, PostHandler handler) {
        this(context, handler, false);
    }

    /**
     * The mode is fixed for the controller's life and passed to every view it creates.
     */
    public PostViewController(Activity context, PostHandler handler, boolean inDetail) {
        this.context = context;
        this.handler = handler;
        this.mode = inDetail ? PostView.IN_DETAIL : PostView.IN_LIST;
    }

    public static int getViewTypeCount() {
        // 11 content kinds times 12 embed kinds gives 132 combined types.
        return PostContentViewType.values().length * EMBED_TYPE_COUNT;
    }

    public static int getViewType(Post post) {
        // Content code times the embed count plus the embed code, e.g. TXT_IMG (4) with POLL (2)
        // gives 4 * 12 + 2 = 50; each pair of enum codes maps to its own value.
        return post.getContentViewType() * EMBED_TYPE_COUNT + post.getEmbedViewType();
    }

    /**
     * Binds the post; returns true when new views were built, so the caller must re-add them.
     */
    public boolean bindData(Post post) {
        int newType = getViewType(post);
        // A changed type replaces both views; an unchanged type only rebinds the existing ones, so
        // views a caller has already added stay valid.
        boolean changed = newType != viewType;
        if (changed) {
            viewType = newType;
            // fromCode gives null for an unknown code, which the create methods turn into an
            // Unsupport view.
            contentView = createContentView(PostContentViewType.fromCode(post.getContentViewType()));
            embedView = createEmbedView(PostEmbedViewType.fromCode(post.getEmbedViewType()));
        }
        // A NONE type leaves its view null, so binding skips it.
        if (contentView != null) {
            contentView.bindData(post);
        }
        if (embedView != null) {
            embedView.bindData(post);
        }
        return changed;
    }

    public View getContentView() {
        // Null when the current content type has no view, as for NONE.
        return contentView == null ? null : contentView.getView();
    }

    public View getEmbedView() {
        return embedView == null ? null : embedView.getView();
    }

    private PostView createContentView(PostContentViewType type) {
        // A null type stands for an unknown code, which shows Unsupport rather than nothing.
        if (type == null) {
            return new Unsupport(context, handler, mode);
        }
        switch (type) {
            case NONE:
                return null;
            case TXT:
                return new Txt(context, handler, mode);
            case IMG:
                return new Img(context, handler, mode);
            case IMGS:
                return new Imgs(context, handler, mode);
            case TXT_IMG:
                // Among the content kinds, only TXT_IMG has its own detail class.
                return mode == PostView.IN_DETAIL ? new TxtImgInDetail(context, handler, mode) : new TxtImg(context, handler, mode);
            case TXT_IMGS:
                return new TxtImgs(context, handler, mode);
            case AUDIO:
                return new Audio(context, handler, mode);
            case TXT_AUDIO:
                return new TxtAudio(context, handler, mode);
            case VIDEO:
                return new Video(context, handler, mode);
            case TXT_VIDEO:
                return new TxtVideo(context, handler, mode);
            default:
                return new Unsupport(context, handler, mode);
        }
    }

    private PostView createEmbedView(PostEmbedViewType type) {
        if (type == null) {
            return new Unsupport(context, handler, mode);
        }
        // Poll, link and organization-task cards differ between detail and list.
        boolean inDetail = mode == PostView.IN_DETAIL;
        switch (type) {
            case NONE:
                return null;
            case ACTIVITY:
                return new com.taltevo.android.forum.display.embed.Activity(context, handler, mode);
            case POLL:
                return inDetail ? new PollInDetail(context, handler, mode) : new Poll(context, handler, mode);
            case FREE_STUFF:
                return new FreeStuff(context, handler, mode);
            case LOST_AND_FOUND:
                return new LostAndFound(context, handler, mode);
            case USED_AND_RENTAL:
                return new UsedAndRental(context, handler, mode);
            case LINK:
                return inDetail ? new LinkInDetail(context, handler, mode) : new Link(context, handler, mode);
            case GROUP_CARD:
                return new GroupCard(context, handler, mode);
            case POST_SUMMARY:
                return new PostSummary(context, handler, mode);
            case ORGANIZATION_TASK:
                // An organization task gets a card only in detail; in the list it has no embed
                // view at all.
                return inDetail ? new OrganizationTaskInDetail(context, handler, mode) : null;
            default:
                return new Unsupport(context, handler, mode);
        }
    }
}
