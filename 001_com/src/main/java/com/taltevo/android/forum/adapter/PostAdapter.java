/*
 * Shows forum posts from a cursor as rows of a ListView. newView inflates a row, and bindView
 * builds a Post from the current cursor row and fetches the row's PostHolder, which is kept in the
 * view's tag. The holder fills the avatar, title, flags, counters and delete button, then
 * PostViewController binds the body and reports whether the content type changed, in which case
 * the holder swaps in the controller's views. Taps on the avatar, name, forum label, delete and
 * like controls first pass an auth check, then open an activity or call PostHandler. The display
 * flags set on the adapter are copied into a holder only when it is created, so they must be set
 * before rows are bound.
 */
package com.taltevo.android.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.PostViewController;
import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.forum.PostAssignedFlag;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

public class PostAdapter extends CursorAdapter{

    /**
     * The labels are read from the application context once, when the class loads, and are shared
     * by every adapter and holder.
     */
    public static final String sLike = TaltevoApp.getContext().getString(R.string.post_like);
    public static final String sComment = TaltevoApp.getContext().getString(R.string.post_comment);
    public static final String sForward = TaltevoApp.getContext().getString(R.string.post_flag_transport);
    public static final String sRecommend = TaltevoApp.getContext().getString(R.string.post_flag_recommand);
    public static final String sHot = TaltevoApp.getContext().getString(R.string.post_flag_hot);
    public static final String sOfficial = TaltevoApp.getContext().getString(R.string.post_flag_official);
    /**
     * This is static and mutable, so setCommunity on any adapter changes the name every holder
     * shows for the default forum.
     */
    public static String sCommunity = EntityHelper.getCurrentCommunityName();
    
    /**
     * These three flags reach a row only through getHolder, which copies them into a new holder;
     * rows whose holder already exists keep the old values.
     */
    private boolean noDelete = false;
    private boolean noTargetDisplay = false;
    private boolean deleteAccess = false;
    
    private long uid;
    
    private LayoutInflater inflater;
    private PostHandler handler;
    private ListView listView;
    private Activity context;
    
    public long defaultForumId;


    public PostAdapter(Activity context, PostHandler handler, ListView listView) {
        // The adapter starts with no cursor and auto-requery off, so getItem and getItemId must
        // not run until a cursor has been supplied through the CursorAdapter API.
        super(context, null, false);
        this.listView = listView;
        this.handler = handler;
        this.context = context;
        
        // The default forum id and current uid are read once here and passed to each holder, which
        // compares posts against them on every bind.
        this.defaultForumId = ForumHelper.getDefaultForumId();
        this.inflater = LayoutInflater.from(context);
        this.uid = LocalPreferences.getUid(context);
    }
    
    public void noDelete(boolean noDelete){
        this.noDelete = noDelete;
    }
    
    public void noTargetDisplay(boolean noTargetDisplay){
        this.noTargetDisplay = noTargetDisplay;
    }
    
    public void setDeleteAccess(boolean deleteAccess){
        this.deleteAccess = deleteAccess;
    }
    

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.post_item, parent, false);
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // ListView counts header views in its positions, so the cursor position is offset before
        // the checked lookup; with one header, cursor row 0 is list position 1. A checked row is
        // drawn disabled.
        boolean enabled = !listView.isItemChecked(cursor.getPosition() + listView.getHeaderViewsCount());
        view.setEnabled(enabled);
        
        // getItem moves the cursor to the same row again and builds a fresh Post from it, so each
        // bind creates a new Post object.
        Post post = getItem(cursor.getPosition());
        PostHolder holder = getHolder(view, this.context, handler);
        holder.bindView(post);
        // bindData returns true only when the post's content type differs from the last one bound,
        // so the content and embed containers are rebuilt only then and not on every scroll.
        boolean changed = holder.controller.bindData(post);
        if(changed){
            holder.onContentTypeChanged();
        }
    }
    
    @Override
    public Post getItem(int position){
        // This reassigns CursorAdapter's own mCursor field from getCursor() and leaves the shared
        // cursor positioned at the requested row.
        mCursor = getCursor();
        mCursor.moveToPosition(position);
        return PostCache.build(mCursor);
    }
    
    @Override
    public long getItemId(int position) {
        mCursor = getCursor();
        mCursor.moveToPosition(position);
        return PostCache.getPostId(mCursor);
    }
    
    @Override
    public int getViewTypeCount() {
        // The view type count and the per-item type both come from PostViewController, so they
        // stay consistent with the layouts it builds.
        return PostViewController.getViewTypeCount();
    }
    
    @Override
    public int getItemViewType(int position) {
        // Building a whole Post here means each type lookup reads a full cursor row.
        return PostViewController.getViewType(getItem(position));
    }

    /**
     * Caches one row's views, the data it shows and a PostViewController for the row's body. One
     * instance lives in each row view's tag and is reused as the view is recycled.
     */
    public static class PostHolder {
        TextView tvDelete;
        TextView tvLike;
        TextView tvComment;
        TextView tvBrowser;
        TextView tvTitle;
        TextView tvTag;
        TextView tvDisplayName;
        TextView tvTargetDisplayName;
        TextView tvCreateTime;

        ViewGroup contentView;
        ViewGroup embedView;
        CircleImageView imgAvatar;
        long uid;
        long defaultForumId;
        Activity context;
        PostHandler handler;
        /**
         * This is the last bound post; the click listener acts on it, so taps always refer to the
         * row's current content.
         */
        Post post;
        private boolean noDelete = false;
        private boolean noTargetDisplay = false;
        private boolean deleteAccess = false;

        PostViewController controller;

        public PostHolder(View view, Activity context, PostHandler handler, long uid, long defaultForumId) {
            controller = new PostViewController(context, handler);
            contentView = (ViewGroup)view.findViewById(R.id.layout_content);
            embedView = (ViewGroup)view.findViewById(R.id.layout_embed);

            imgAvatar = (CircleImageView)view.findViewById(R.id.img_post_avatar);
            tvTitle = (TextView)view.findViewById(R.id.tv_post_title);
            tvDisplayName = (TextView)view.findViewById(R.id.tv_post_display_name);
            tvTargetDisplayName = (TextView)view.findViewById(R.id.tv_post_target_display);
            tvCreateTime = (TextView)view.findViewById(R.id.tv_post_creat_time);
            tvDelete = (TextView)view.findViewById(R.id.tv_post_delete);
            tvLike = (TextView)view.findViewById(R.id.tv_post_like);
            tvComment = (TextView)view.findViewById(R.id.tv_post_comment);
            tvBrowser = (TextView)view.findViewById(R.id.tv_post_browse);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);

            // Delete, like, avatar, name and forum label share one listener, which tells them
            // apart by view id. Comment and browse counts get no listener here.
            imgAvatar.setOnClickListener(mildClickListener);
            tvDisplayName.setOnClickListener(mildClickListener);
            tvTargetDisplayName.setOnClickListener(mildClickListener);
            tvDelete.setOnClickListener(mildClickListener);
            tvLike.setOnClickListener(mildClickListener);
            
            this.uid = uid;
            this.defaultForumId = defaultForumId;
            this.context = context;
            this.handler = handler;
            imgAvatar.setConfig(new NetworkImageView.Config(1));
        }
        
        /**
         * Must be called before the first bindView, because bindView reads these fields to decide
         * whether the forum label and delete button are shown.
         */
        public void configs(boolean noTargetDisplay, boolean noDelete, boolean deleteAccess){
            this.noDelete = noDelete;
            this.noTargetDisplay = noTargetDisplay;
            this.deleteAccess = deleteAccess;
        }

        public void bindView(Post post) {
            this.post = post;
            final PostDTO postDto = post.getPostDTO();
            
            RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, post.getPostDTO().getCreatorAvatarUrl());

            String tag = postDto.getTag();
            if (Utils.isNullString(tag)) {
                tvTag.setVisibility(View.GONE);
            }else{
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(tag);
            }

            boolean isHot = false;
            boolean isRecommend = false;
            boolean isForward = false;
            boolean isOfficial = false;

            // Only the assigned flag is read from the DTO. An ASSIGNED code turns on the recommend
            // label before the subject.
            PostAssignedFlag assignedFlag = PostAssignedFlag.fromCode(postDto.getAssignedFlag());
            if(assignedFlag == PostAssignedFlag.ASSIGNED){
                isRecommend = true;
            }

            String subject = postDto.getSubject();
            SpannableStringBuilder tagged = tagged(isRecommend, isHot, isForward, isOfficial, subject);
            tvTitle.setText(tagged);

            tvDisplayName.setText(post.getPostDTO().getCreatorNickName());
            tvCreateTime.setText(TimeUtils.format4Post(postDto.getCreateTime()));
            
            // The post's forum (the community's for the default forum), shown unless the list is one
            // forum's own; a tap opens that forum.
            tvTargetDisplayName.setText(postDto.getForumId() != null && postDto.getForumId() == defaultForumId ? sCommunity : postDto.getForumName());
            tvTargetDisplayName.setVisibility(noTargetDisplay ? View.GONE : View.VISIBLE);

            // A zero count shows the action word instead of a number; any other count goes through
            // parseCount, so 1500 shows as "1000+".
            if(postDto.getLikeCount() == 0l){
                tvLike.setText(sLike);
            }else{
                tvLike.setText(parseCount(postDto.getLikeCount()));
            }
            // Any like flag other than NONE marks the control selected, and the click handler uses
            // the same test to choose between like and cancelLike.
            if (postDto.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                tvLike.setSelected(false);
            }else{
                tvLike.setSelected(true);
            }

            if(postDto.getChildCount() == 0l){
                tvComment.setText(sComment);
            }else{
                tvComment.setText(parseCount(postDto.getChildCount()));
            }

            tvBrowser.setText(parseCount(postDto.getViewCount()));

            // noDelete hides the button in every case. Otherwise deleteAccess shows it for every
            // post, and without it the button shows only on posts whose creator uid matches the
            // current uid.
            if(!noDelete){
                if(deleteAccess){
                    tvDelete.setVisibility(View.VISIBLE);
                }else if(uid != postDto.getCreatorUid()){
                    tvDelete.setVisibility(View.GONE);
                }else{
                    tvDelete.setVisibility(View.VISIBLE);
                }
            }else{
                tvDelete.setVisibility(View.GONE);
            }
        }

        /**
         * Both containers are cleared first so a recycled row does not keep views from its
         * previous content type; a null view from the controller hides its container instead of
         * leaving it empty.
         */
        public void onContentTypeChanged(){
            View contentView = controller.getContentView();
            View embedView = controller.getEmbedView();

            this.contentView.removeAllViews();
            this.embedView.removeAllViews();

            if(contentView != null){
                this.contentView.addView(contentView);
                this.contentView.setVisibility(View.VISIBLE);
            }else{
                this.contentView.setVisibility(View.GONE);
            }

            if(embedView != null){
                this.embedView.addView(embedView);
                this.embedView.setVisibility(View.VISIBLE);
            }else{
                this.embedView.setVisibility(View.GONE);
            }

        }

        /**
         * A null value gives "0". Values above 1000 give "1000+", so 1000 prints "1000" and 1001
         * prints "1000+".
         */
        private String parseCount(Long value){
            String count = "0";
            if(value == null){
                count = "0";
            }else if(value > 1000l){
                count = "1000+";
            }else{
                count = String.valueOf(value);
            }
            return count;
        }
        
        private MildClickListener mildClickListener = new MildClickListener() {
            
            @Override
            public void onMildClick(View v) {
                // Every tap is dropped unless the auth check passes, so none of the actions below
                // run for a user who fails it.
                if(!AccessController.verify(context, Access.AUTH)){
                    return;
                }
                
                switch (v.getId()) {
                case R.id.tv_post_target_display:
                    // A post with no forum id does nothing on tap, which also prevents unboxing a
                    // null Long into forumId.
                    if(post.getPostDTO().getForumId() == null){
                        break;
                    }
                    long forumId = post.getPostDTO().getForumId();
                    long communityId = post.getPostDTO().getCommunityId();
                    // The default forum opens with the SYSTEM case and any other forum with
                    // PUBLIC_GROUP; both pass the post's community id.
                    if(forumId == defaultForumId){
                        ForumActivity.actionActivity(context, forumId, communityId, ForumActivity.DefinedForumCase.SYSTEM);
                    }else{
                        ForumActivity.actionActivity(context, forumId, communityId, ForumActivity.DefinedForumCase.PUBLIC_GROUP);
                    }
                    break;
                case R.id.img_post_avatar:
                case R.id.tv_post_display_name:
                    // Tapping your own avatar or name opens the profile editor, and anyone else's
                    // opens their user info page.
                    if(uid == post.getPostDTO().getCreatorUid()){
                        MyProfileEditorActivity.actionActivity(context);
                    }else{
                        UserInfoActivity.actionActivity(context, post.getPostDTO().getCreatorUid());
                    }
                    break;
                case R.id.tv_post_delete:
                    // Removing the post, and any confirmation, is left to the PostHandler.
                    handler.delete(post);
                    break;
                case R.id.tv_post_like:
                    if(post.getPostDTO().getLikeFlag() == PostLikeFlag.NONE.getCode()){
                        handler.like(post);
                    }else{
                        handler.cancelLike(post);
                    }
                    break;
                }
            }
        };

        // Prefixes the subject with coloured flag labels for each flag that is set
        private SpannableStringBuilder tagged(final boolean isRecommend, final boolean isHot, final boolean isForward, final boolean isOfficial, String subject){
            // Labels go first, in the order recommend, hot, forward, official, each followed by a
            // space, and the subject goes last.
            String text = "";
            if(isRecommend){
                text += sRecommend + " ";
            }
            if(isHot){
                text += sHot + " ";
            }
            if(isForward){
                text += sForward + " ";
            }
            if(isOfficial){
                text += sOfficial + " ";
            }

            text += subject;
            SpannableStringBuilder tagged = new SpannableStringBuilder(text);

            // With no flag set the text equals the subject, and it is returned without spans.
            if(text.equals(subject)){
                return tagged;
            }

            int start;
            int end;

            // Each label's range is found by searching the built text. With recommend and hot both
            // set, the hot span starts at sRecommend.length() + 1, just after the recommend label
            // and its space. Each label gets a coloured background, white text, normal style and
            // 0.8 size.
            if(isRecommend){
                start = text.indexOf(sRecommend);
                end = start + sRecommend.length();
                tagged.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.bg_recommand)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if(isHot){
                start = text.indexOf(sHot);
                end = start + sHot.length();
                tagged.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.bg_hot)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if(isForward){
                start = text.indexOf(sForward);
                end = start + sForward.length();
                tagged.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.bg_forward)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if(isOfficial){
                start = text.indexOf(sOfficial);
                end = start + sOfficial.length();
                tagged.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.bg_official)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tagged.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return tagged;
        }

    }

    /**
     * Creates a holder only the first time a row view is bound and stores it in the view's tag.
     * Later binds of that view reuse it with the flags it was created with.
     */
    private PostHolder getHolder(View view, Activity context, PostHandler handler){
        PostHolder holder = (PostHolder) view.getTag();
        if(holder == null){
            holder = new PostHolder(view, context, handler, uid, defaultForumId);
            holder.configs(noTargetDisplay, noDelete, deleteAccess);
            view.setTag(holder);
        }
        return holder;
    }
    

    /**
     * Writes the static field, so the new name applies to every adapter, and it appears on each
     * row the next time that row is bound.
     */
    public void setCommunity(String community) {
        sCommunity = community;
    }

}
