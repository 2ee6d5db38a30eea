/*
 * Builds the edit form for a new post by mapping a numeric content category to a PostEditor
 * subclass and filling it with edit views. getEditor is the only public entry point and hands off
 * to one private builder per layout. Each builder sets titleFormat and contentFormat templates,
 * whose ${...} placeholders use the keys given to the views, then calls addEditView in the row
 * order numbered in the comments. Most builders share one scope rule: the visible-scope sub menu
 * is left out only when defaultForumId differs from ForumHelper.getDefaultForumId() and
 * targetForumId is nonzero. Apart from the log tag the class holds no state, and each call returns
 * a newly constructed editor.
 */
package com.taltevo.android.editor.post;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditCheckBox;
import com.taltevo.android.editor.EditDateTimePicker;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditTag;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.editor.EditVerticalDivider;
import com.taltevo.android.editor.EditVote;
import com.taltevo.android.forum.ForumConstant;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.app.AppConstants;
import com.taltevo.rest.category.CategoryConstants;
import com.taltevo.rest.hotTag.HotTagServiceType;

/**
 * <p>不同的帖子有不同的编辑界面</p>
 */
public class PostEditorConfigs implements CategoryConstants, AppConstants, ForumConstant {

    /**
     * Log tag for ELog. getName() gives the fully qualified name,
     * com.taltevo.android.editor.post.PostEditorConfigs, not the simple class name.
     */
    private static final String TAG = PostEditorConfigs.class.getName();

    /**
     * Returns a configured editor for the category and never returns null, because every branch,
     * including the final else, assigns a newly built editor. tag reaches only general and vote,
     * where a non-empty value suppresses the tag picker. embedAppId is only logged here.
     */
    public static PostEditor getEditor(Context context, long contentCategory, long embedAppId, long targetForumId, long defaultForumId, String tag){
        // Logs all four ids before dispatch, so the branch that was taken can be matched to its
        // inputs when tracing a wrong layout.
        ELog.d(TAG, "contentCategory = " + contentCategory + ", embedAppId = " + embedAppId + ", targetForumId = " + targetForumId + ", defaultForumId = " + defaultForumId);

        PostEditor editor;
        // Categories are compared as long literals in a chain of equality tests, so each value
        // matches at most one branch. For example, 1010 goes to activity, -1 to feedback and -2 to
        // general.
        if(1L == contentCategory){
            // 话题
            editor = topic(context, targetForumId, defaultForumId);
        }else if(-1L == contentCategory){
            // 反馈
            editor = feedback(context);
        }else if(1010L == contentCategory){
            // 活动
            editor = activity(context, targetForumId, defaultForumId);
        }else if(-2L == contentCategory){
            // 一般
            editor = general(context, targetForumId, defaultForumId, tag);
        }else if(1007L == contentCategory){
            // 二手
            editor = usedAndRental(context, targetForumId, defaultForumId);
        }else if(1008L == contentCategory){
            // 免费赠送
            editor = freeStuff(context, targetForumId, defaultForumId);
        }else if(1009L == contentCategory){
            // 寻物启示
            editor = lostAndFound(context, targetForumId, defaultForumId);
        }else if(1004L == contentCategory
                || 1005L == contentCategory
                || 1006L == contentCategory
                || 1012L == contentCategory
                || 102021L == contentCategory
                || 102022L == contentCategory
                || 102023L == contentCategory){
            // 报修 OR 咨询 OR 投诉
            String titlePrefix = null;
            // Seven codes share one layout and differ only in the title prefix read from string
            // resources. Every one of the seven assigns a prefix, so titlePrefix is non-null when
            // organizationTask is reached from here. For example, 1005 selects the
            // forum_editor_tag_consult string.
            if(1004L == contentCategory){
                // 报修
                titlePrefix = context.getString(R.string.forum_editor_tag_repairs);
            }else if(1005L == contentCategory){
                // 咨询
                titlePrefix = context.getString(R.string.forum_editor_tag_consult);
            }else if(1006L == contentCategory){
                // 投诉
                titlePrefix = context.getString(R.string.forum_editor_tag_complain);
            }else if (1012L == contentCategory){
                //紧急求助
                titlePrefix = context.getString(R.string.forum_editor_tag_emergency_help);
            }else if (102021L == contentCategory){
                //保洁
                titlePrefix = context.getString(R.string.forum_editor_tag_cleaning);
            }else if (102022L == contentCategory){
                //家政
                titlePrefix = context.getString(R.string.forum_editor_tag_house_keeping);
            }else if (102023L == contentCategory){
                //维修
                titlePrefix = context.getString(R.string.forum_editor_tag_maintenance);
            }
            // The chosen prefix goes straight into organizationTask, which prepends it to the
            // title template with no separator.
            editor = organizationTask(context, targetForumId, defaultForumId, titlePrefix);
        }else if (1011L == contentCategory){
            //投票
            editor = vote(context, targetForumId, defaultForumId, tag);
        }else if (1003L == contentCategory){
            //公告
            editor = bulletin(context);
        }else{
            // Any category not listed above, such as 0 or 2000, falls back to the plain topic
            // layout, exactly as category 1 does.
            editor = topic(context, targetForumId, defaultForumId);
        }

        return editor;
    }

    /**
     * <p>话题编辑界面</p>
     * @param targetForumId 指定的模块
     * @param defaultForumId 默认模块
     */
    private static PostEditor topic(Context context, long targetForumId, long defaultForumId){
        // PostEditorOfDefault is also the type built by feedback. The two differ in their
        // templates and text hints, and only topic can add the scope and category rows.
        PostEditorOfDefault editor = new PostEditorOfDefault(context);

        // The title prefixes the text of the view keyed edit1 with a fixed label, so a title of
        // "Parking" reads "话题 | Parking". The content template carries only the edit2 body.
        editor.titleFormat = "话题 | ${edit1}";
        editor.contentFormat = "${edit2}";

        //--------第1行----------
        editor.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE));
        //--------第2行----------
        editor.addEditView(new EditVerticalDivider(null, true));
        //--------第3行----------
        editor.addEditView(new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content)));
        //--------第4行----------
        editor.addEditView(new EditAttachments("attachments"));

        // The scope and category rows are added in two cases: when defaultForumId equals the
        // app-wide default, or when targetForumId is 0. Traced: default 5 with global 5 adds the
        // rows; default 7 with target 12 adds none; default 7 with target 0 adds them. The two
        // outer branches add identical views. Both sub menus pass the same first argument, 3, but
        // use different keys.
        if(defaultForumId == ForumHelper.getDefaultForumId()){
            //--------第5行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第6-7行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第8行----------
            editor.addEditView(new EditVerticalDivider(null, true));
            //--------第9-10行----------
            editor.addEditView(new EditSubMenu(3, "category_constant", context, context.getString(R.string.forum_choose_content_category), context.getString(R.string.forum_choose_topic_type)));
        }else if(targetForumId != 0){

        }else{
            //--------第5行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第6-7行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第8行----------
            editor.addEditView(new EditVerticalDivider(null, true));
            //--------第9-10行----------
            editor.addEditView(new EditSubMenu(3, "category_constant", context, context.getString(R.string.forum_choose_content_category), context.getString(R.string.forum_choose_topic_type)));
        }

        return editor;
    }

    /**
     * <p>反馈编辑界面</p>
     */
    private static PostEditor feedback(Context context){
        // feedback takes no forum ids, so its layout is always the same four rows: title, divider,
        // detail body and attachments.
        PostEditorOfDefault editor = new PostEditorOfDefault(context);

        // Title and body are taken directly from the two text views, with no label prefix.
        editor.titleFormat = "${edit1}";
        editor.contentFormat = "${edit2}";

        //--------第1行----------
        EditText editText = new EditText(1, "edit1", context.getString(R.string.forum_editor_feedback_content), EditText.TextStyle.TITLE);
        editor.addEditView(editText);
        //--------第2行----------
        editor.addEditView(new EditVerticalDivider(null, true));
        //--------第3行----------
        EditText editText2 = new EditText(2, "edit2", context.getString(R.string.forum_editor_detail_note));
        editor.addEditView(editText2);
        //--------第4行----------
        editor.addEditView(new EditAttachments("attachments"));

        return editor;
    }

    /**
     * <p>聚合型（一般）帖子编辑界面</p>
     * @param targetForumId 指定的模块
     * @param defaultForumId 默认模块
     * @param tag 默认标签
     */
    private static PostEditor general(Context context, long targetForumId, long defaultForumId, String tag){
        // general builds a PostEditorOfGeneral and is the only builder here that marks a text view
        // as required.
        PostEditorOfGeneral editor = new PostEditorOfGeneral(context);

        editor.titleFormat = "${edit1}";
        editor.contentFormat = "${edit2}";

        //--------第1行----------
        editor.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE));
        //--------第2行----------
        editor.addEditView(new EditVerticalDivider(null, true));
        //--------第3行----------
        EditText editViewDescription = new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content));
        // Only the body view edit2 is marked required; the title view is left at whatever EditText
        // defaults to.
        editViewDescription.setRequire(true);
        editor.addEditView(editViewDescription);
        //--------第4行----------
        editor.addEditView(new EditAttachments("attachments"));

        //--------第5行----------
        if(TextUtils.isEmpty(tag)){
            // TextUtils.isEmpty is true for both null and "", so the tag picker appears only when
            // the caller supplied no preset tag. The picker uses the TOPIC hot-tag service code.
            // The divider is added in the same branch, so it never appears without the picker.
            editor.addEditView(new EditVerticalDivider(null, true));
            editor.addEditView(new EditTag(context, "tag", HotTagServiceType.TOPIC.getCode()));
        }

        // Same scope rule as topic, but no category sub menu is added. The scope sub menu passes
        // an extra false argument that the topic version does not.
        if(defaultForumId == ForumHelper.getDefaultForumId()){
            // The gap lines around the scope row depend on SceneHelper.isPmAdmin(). For other
            // users the scope row follows directly after the tag row, or after the attachments
            // when a tag was preset.
            if(SceneHelper.isPmAdmin()){
                //--------第6行----------
                editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            }
            //--------第6-7行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range), false));
            //--------第8行----------
            if(SceneHelper.isPmAdmin()) {
                editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            }
        }else if(targetForumId != 0){

        }else{
            // This branch mirrors the default-forum branch, so a call with no target forum gets
            // the same rows as the default forum.
            if(SceneHelper.isPmAdmin()){
                //--------第6行----------
                editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            }
            //--------第6-7行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range), false));
            //--------第8行----------
            if(SceneHelper.isPmAdmin()) {
                editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            }
        }

        return editor;
    }

    /**
     * <p>活动帖编辑界面</p>
     * @param targetForumId 指定的模块
     * @param defaultForumId 默认模块
     */
    private static PostEditor activity(Context context, long targetForumId, long defaultForumId){
        // activity places the scope rows first, above the title, whereas topic and general put
        // them after the attachments.
        PostEditorOfActivities editor = new PostEditorOfActivities(context);

        editor.titleFormat = "活动 | ${edit1}";
        // The body template combines the picker values with the description. With startTime
        // "10:00", endTime "12:00", location "Hall" and body "Bring food", it yields four lines in
        // that order. The placeholders name the keys startTime, endTime, location and edit2, all
        // of which are added below.
        editor.contentFormat = "开始: ${startTime}\n结束: ${endTime}\n活动地点: ${location}\n${edit2}";

        // Under the scope rule, a specific non-default target forum means the form starts directly
        // at the title row, with no leading gap line.
        if(defaultForumId == ForumHelper.getDefaultForumId()){
            //--------第1行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第2-3行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第4行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }else if(targetForumId != 0){

        }else{
            //--------第1行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第2-3行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第4行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }

        //--------第5行----------
        EditText editText = new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE);
        // The title view comes after the scope rows, so edit1 is row 5 in this layout rather than
        // row 1.
        editor.addEditView(editText);
        //--------第6行----------
        editor.addEditView(new EditVerticalDivider(null, true));
        //--------第7行----------
        EditText editText2 = new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content));
        editor.addEditView(editText2);
        //--------第8行----------
        editor.addEditView(new EditAttachments("attachments"));
        //--------第9行----------
        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        //--------第10-11行----------
        EditDateTimePicker editDateTimePickerStartTime = new EditDateTimePicker(4, "startTime", context, context.getString(R.string.start_time), context.getString(R.string.start_time), ContextCompat.getDrawable(context, R.drawable.ic_navigation_next), true);
        // The pickers are keyed "startTime" and "endTime" to match the placeholders in
        // contentFormat above. Renaming either key would leave the template referring to a key
        // that no view supplies.
        editor.addEditView(editDateTimePickerStartTime);
        //--------第12-13行----------
        EditDateTimePicker editDateTimePickerEndTime = new EditDateTimePicker(5, "endTime", context, context.getString(R.string.end_time), context.getString(R.string.end_time), ContextCompat.getDrawable(context, R.drawable.ic_navigation_next), true);
        editor.addEditView(editDateTimePickerEndTime);
        //--------第14-15行----------
        editor.addEditView(new EditSubMenu(6, "location", context, context.getString(R.string.topic_activity_location), context.getString(R.string.map_actionbar_title), true));
        //--------第16-17行----------
        editor.addEditView(new EditSubMenu(7, "tag", context, context.getString(R.string.forum_post_tag), context.getString(R.string.string_empty), false));
        //--------第18行----------
        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        //--------第19行----------
        EditCheckBox editCheckBoxActivity = new EditCheckBox(8, "need_confirm", context.getString(R.string.topic_activity_need_confirm), false, true);
        editor.addEditView(editCheckBoxActivity);
        //--------第20行----------
        EditCheckBox editCheckBoxActivity2 = new EditCheckBox(9, "support_sign", context.getString(R.string.topic_activity_support_sign), false, false);
        editor.addEditView(editCheckBoxActivity2);
        //--------第21行----------
        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));

        return editor;
    }

    /**
     * <p>投票帖编辑界面</p>
     * @param targetForumId 指定的模块
     * @param defaultForumId 默认模块
     * @param tag 默认标签
     */
    private static PostEditor vote(Context context, long targetForumId, long defaultForumId, String tag){
        // vote builds a PostEditorOfPoll. Its tag picker uses the POLL hot-tag code rather than
        // TOPIC.
        PostEditorOfPoll editor = new PostEditorOfPoll(context);

        editor.titleFormat = "${edit1}";
        // The content template joins the body with the deadline picker keyed "time". With body
        // "Pick a date", the result is "Pick a date", a newline, then "截止时间: " followed by the
        // chosen value. The title is the bare edit1 text.
        editor.contentFormat = "${edit2}\n截止时间: ${time}";

        //--------第1行----------
        editor.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE));
        //--------第2行----------
        editor.addEditView(new EditVerticalDivider(null, true));
        //--------第3行----------
        editor.addEditView(new EditText(2, "edit2", "描述内容，选填"));

        if(TextUtils.isEmpty(tag)){
            // Same empty-tag rule as general: a preset tag removes both the divider and the
            // picker.
            editor.addEditView(new EditVerticalDivider(null, true));
            editor.addEditView(new EditTag(context, "tag", HotTagServiceType.POLL.getCode()));
        }

        //--------第5行----------
        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        //--------第6行----------
        editor.addEditView(new EditVote("vote", Integer.MAX_VALUE));
        //--------第7行----------
        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));

        // Same scope rule as elsewhere, but here the scope row comes after the vote options. The
        // divider below it is added only for PM admins.
        if(defaultForumId == ForumHelper.getDefaultForumId()){
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            if(SceneHelper.isPmAdmin()) {
                editor.addEditView(new EditVerticalDivider(null, true));
            }
        }else if(targetForumId != 0){

        }else{
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            if(SceneHelper.isPmAdmin()) {
                editor.addEditView(new EditVerticalDivider(null, true));
            }
        }

        //--------第10-11行----------
        EditDateTimePicker editDateTimePicker = new EditDateTimePicker(4, "time", context, context.getString(R.string.forum_post_due_date), "未设置", ContextCompat.getDrawable(context, R.drawable.ic_navigation_next), true);
        // The key "time" must match the ${time} placeholder in contentFormat.
        editor.addEditView(editDateTimePicker);
        //--------第12行---------
        EditCheckBox editCheckBox = new EditCheckBox(5, "multiple", context.getString(R.string.forum_post_support_multi_choice), false, true);
        editor.addEditView(editCheckBox);
        //--------第13行---------
        EditCheckBox editCheckBox2 = new EditCheckBox(6, "anonym", context.getString(R.string.forum_post_as_anonymous_user), false, false);
        editor.addEditView(editCheckBox2);
        //--------第14行----------
        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));

        return editor;
    }

    /**
     * <p>机构事务帖编辑界面</p>
     * @param targetForumId 指定的模块
     * @param defaultForumId 默认模块
     * @param titlePrefix 标题前缀 可选（如报修/投诉/公告等）
     */
    private static PostEditor organizationTask(Context context, long targetForumId, long defaultForumId, String titlePrefix){
        // organizationTask serves all seven service categories routed from getEditor; only the
        // title prefix passed in differs between them.
        PostEditorOrganizationTask editor = new PostEditorOrganizationTask(context);

        // This is plain string concatenation, so a null prefix would yield the literal text
        // "null". getEditor always passes a resource string. With the repair prefix, the template
        // becomes that prefix followed directly by ${edit1}, with no bar or space between them.
        editor.titleFormat = titlePrefix + "${edit1}";
        editor.contentFormat = "${edit2}";

        // Same scope rule, with the scope rows placed above the title as in activity.
        if(defaultForumId == ForumHelper.getDefaultForumId()){
            //--------第1行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第2-3行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第4行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }else if(targetForumId != 0){

        }else{
            //--------第1行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第2-3行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第4行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }

        //--------第5行----------
        EditText editText = new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE);
        editor.addEditView(editText);
        //--------第6行----------
        editor.addEditView(new EditVerticalDivider(null, true));
        //--------第7行----------
        EditText editText2 = new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content));
        editor.addEditView(editText2);
        //--------第8行----------
        editor.addEditView(new EditAttachments("attachments"));

        return editor;
    }

    /**
     * <p>二手、求租帖编辑界面</p>
     * @param targetForumId 指定的模块
     * @param defaultForumId 默认模块
     */
    private static PostEditor usedAndRental(Context context, long targetForumId, long defaultForumId) {
        // This editor type serves category 1007 and is also built by freeStuff for 1008, so both
        // categories get the same editor class and row list.
        PostEditorUsedAndRental editor = new PostEditorUsedAndRental(context);

        editor.titleFormat = "${edit1}";
        editor.contentFormat = "${edit2}";

        // Same scope rule and row placement as organizationTask.
        if(defaultForumId == ForumHelper.getDefaultForumId()){
            //--------第1行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第2-3行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第4行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }else if(targetForumId != 0){

        }else{
            //--------第1行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第2-3行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第4行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }

        //--------第5行----------
        EditText editText = new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE);
        editor.addEditView(editText);
        //--------第6行----------
        editor.addEditView(new EditVerticalDivider(null, true));
        //--------第7行----------
        EditText editText2 = new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content));
        editor.addEditView(editText2);
        //--------第8行----------
        editor.addEditView(new EditAttachments("attachments"));
        return editor;
    }

    /**
     * <p>免费赠送帖编辑界面</p>
     * @param targetForumId 指定的模块
     * @param defaultForumId 默认模块
     */
    private static PostEditor freeStuff(Context context, long targetForumId, long defaultForumId){
        //also use PostEditorUsedAndRental
        PostEditorUsedAndRental editor = new PostEditorUsedAndRental(context);

        // The templates and rows here match usedAndRental exactly; only the routing in getEditor
        // differs. A change to one layout has no effect on the other, so both must be edited to
        // keep them aligned.
        editor.titleFormat = "${edit1}";
        editor.contentFormat = "${edit2}";

        if(defaultForumId == ForumHelper.getDefaultForumId()){
            //--------第1行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第2-3行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第4行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }else if(targetForumId != 0){

        }else{
            //--------第1行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第2-3行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第4行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }

        //--------第5行----------
        EditText editText = new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE);
        editor.addEditView(editText);
        // --------第6行----------
        editor.addEditView(new EditVerticalDivider(null, true));
        // --------第7行----------
        EditText editText2 = new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content));
        editor.addEditView(editText2);
        // --------第8行----------
        editor.addEditView(new EditAttachments("attachments"));
        return editor;
    }

    /**
     * <p>寻物帖编辑界面</p>
     * @param targetForumId 指定的模块
     * @param defaultForumId 默认模块
     */
    private static PostEditor lostAndFound(Context context, long targetForumId, long defaultForumId){
        // lostAndFound builds its own PostEditorLostAndFound type, but its rows and templates are
        // the same as those in usedAndRental.
        PostEditorLostAndFound editor = new PostEditorLostAndFound(context);

        editor.titleFormat = "${edit1}";
        editor.contentFormat = "${edit2}";

        // Same scope rule, with the scope rows placed above the title.
        if(defaultForumId == ForumHelper.getDefaultForumId()){
            //--------第1行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第2-3行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第4行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }else if(targetForumId != 0){

        }else{
            //--------第1行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
            //--------第2-3行----------
            editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range)));
            //--------第4行----------
            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        }

        //--------第5行----------
        EditText editText = new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE);
        editor.addEditView(editText);
        //--------第6行----------
        editor.addEditView(new EditVerticalDivider(null, true));
        //--------第7行----------
        EditText editText2 = new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content));
        editor.addEditView(editText2);
        //--------第8行----------
        editor.addEditView(new EditAttachments("attachments"));
        return editor;
    }

    /**
     * <p>新公告界面编辑</p>
     */
    private static PostEditor bulletin(Context context){
        // bulletin takes no forum ids, so the scope row is added on every call, whatever forum the
        // caller is posting to.
        PostEditorBulletin editor = new PostEditorBulletin(context);

        // A fixed "公告 | " label goes before the title, as topic does with its own label. The scope
        // sub menu below passes two false flags, which no other builder does.
        editor.titleFormat = "公告 | ${edit1}";
        editor.contentFormat = "${edit2}";

        //--------第1行----------
        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        //--------第2-3行----------
        editor.addEditView(new EditSubMenu(3, "visible_scope", context, context.getString(R.string.topic_content_title_send_to), context.getString(R.string.forum_choose_visible_range), false, false));
        //--------第4行----------
        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
        //--------第5行----------
        editor.addEditView(new EditText(1, "edit1", context.getString(R.string.topic_content_title_general), EditText.TextStyle.TITLE));
        //--------第6行----------
        editor.addEditView(new EditVerticalDivider(null, true));
        //--------第7行----------
        EditText editText2 = new EditText(2, "edit2", context.getString(R.string.forum_editor_describe_content));
        editor.addEditView(editText2);
        //--------第8行----------
        editor.addEditView(new EditAttachments("attachments"));

        return editor;
    }

}
