/*
 * Wraps one message session: it reads, counts, pages and updates that session's rows in the cache
 * content provider, always filtering by config.selection. Display names, avatars and group titles
 * come from the app-wide AssistInfoProvider, with the group cache and MessageSnapshotMaker as
 * fallbacks. Sending and resending are handed to a new Local*Message object built with this
 * conversation and its session. Paging uses a fixed page size of 15 rows.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.LocalAudioMessage;
import com.taltevo.android.message.conversation.data.LocalImageMessage;
import com.taltevo.android.message.conversation.data.LocalLinkMessage;
import com.taltevo.android.message.conversation.data.LocalTextMessage;
import com.taltevo.android.message.conversation.data.Path;
import com.taltevo.android.message.conversation.data.PathObject;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.group.GroupPrivacy;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation 会话
 */
public class Conversation {
    private static final String TAG = Conversation.class.getSimpleName();
    /**
     * A single count(*) column, so each count query returns one row whose first column is the
     * number of matching messages.
     */
    private static final String[] PROJECTION_COUNT = new String[]{"count(*)"};
    /**
     * Parent path under which each loaded message gets a child path keyed by its row _id.
     */
    private static final Path ITEM_PATH = Path.fromString("/ConversationMessage");

    private final Context context;
    private ConversationConfig config;
    private AssistInfoProvider assistInfoProvider;
    private MessageSnapshotMaker snapshotMaker;
    /**
     * Only stored and handed back through the getter; no method in this class invokes it.
     */
    public interface OnOperationListener{
        public void onApplyUser(long appliedUid, String applyMessage);
    }

    private OnOperationListener onOperationListener;

    public Conversation(Context context, ConversationConfig config){
        this.context = context;
        this.config = config;
        // Taken from the app-wide user-message app instead of being passed in, so every
        // conversation shares one provider.
        assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        snapshotMaker = new MessageSnapshotMaker(context, config.messageSession);
    }

    public ConversationConfig getConfig() {
        return config;
    }

    public AssistInfoProvider getAssistInfoProvider(){
        return assistInfoProvider;
    }

    /**
     * Looks up "user/name/<id>" for this session and falls back to the decimal user id, so the
     * result is never null.
     */
    public String getUserName(long userId){
        String name = assistInfoProvider.getMostAppropriateInfo(config.messageSession.getSessionIdentifier(), "user/name/" + userId);
        if (name != null){
            return name;
        }else{
            return String.valueOf(userId);
        }
    }

    /**
     * Unlike getUserName, this has no fallback and returns null when no avatar info is known.
     */
    public String getUserAvatar(long userId){
        String name = assistInfoProvider.getMostAppropriateInfo(config.messageSession.getSessionIdentifier(), "user/avatar/" + userId);
        if (name != null){
            return name;
        }else{
            return null;
        }
    }

    public Context getContext() {
        return context;
    }

    public void setOnOperationListener(OnOperationListener onOperationListener){
        this.onOperationListener = onOperationListener;
    }

    public OnOperationListener getOnOperationListener(){
        return onOperationListener;
    }

    public String getTitle() {
        String strTitle = null;
        // Without a session there is no type to check, so the snapshot title is used directly.
        if (config == null || config.messageSession == null) {
            return snapshotMaker.getSessionTitle();
        }
        if (config.messageSession != null && config.messageSession.getSessionType() == MessageSessionType.GROUP_SESSION) {
            // For group sessions the group id is parsed from the first participant's channel
            // token, so that token must be a numeric string.
            long groupId = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
            strTitle = assistInfoProvider.getMostAppropriateInfo(config.messageSession.getSessionIdentifier(), "group/name/" + groupId);

            GroupDTO groupDetail = GroupCacheSupport.getByGroupId(context, groupId);
            // A private group whose "group/nameempty" flag is EMPTY shows the cached group name,
            // or "群聊" if that is blank. A private group without that flag keeps the assist-info
            // name as it is. Any other group falls back to "群聊" only when the assist-info name is
            // blank.
            if (groupDetail != null && groupDetail.getPrivateFlag() != null && GroupPrivacy.PRIVATE == GroupPrivacy.fromCode(groupDetail.getPrivateFlag())) {
                GroupNameEmptyFlag groupNameEmptyFlag = null;
                String groupNameEmptyFlagStr = assistInfoProvider.getMostAppropriateInfo(config.messageSession.getSessionIdentifier(), "group/nameempty/" + groupId);
                if (groupNameEmptyFlagStr != null) {
                    // The stored flag is a byte code in text form, parsed before it is mapped to
                    // GroupNameEmptyFlag.
                    groupNameEmptyFlag = GroupNameEmptyFlag.fromCode(Byte.valueOf(groupNameEmptyFlagStr));
                }
                if (groupNameEmptyFlag != null && groupNameEmptyFlag == GroupNameEmptyFlag.EMPTY) {
                    strTitle = groupDetail.getName();
                    if (Utils.isNullString(strTitle)) {
                        strTitle = "群聊";
                    }
                }
            } else if (Utils.isNullString(strTitle)) {
                strTitle = "群聊";
            }
        } else {
            strTitle = snapshotMaker.getSessionTitle();
        }
        return strTitle;
    }

    /**
     * 标志该会话的所有消息都已读
     *
     */
    public void setAllMessage2Read() {
        int count = 0;
        // Counts only this session's unread rows (is_read=0), so the update below can be skipped
        // when nothing is unread.
        Cursor c = context.getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE.buildUpon().appendQueryParameter("limit", "1").build(),
                PROJECTION_COUNT,
                config.selection + " AND is_read=0",
                null, null);
        if (c == null) {
            return;
        }

        // An empty cursor counts as zero unread.
        count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();

        // The update below runs only when some message of the session is unread.
        if (count <= 0) {
            // 这里直接返回的人，没有未读的
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("is_read", 1);
        // Uses the same unread filter as the count, so only rows still marked unread are
        // rewritten.
        context.getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, contentValues,
                config.selection + " AND is_read=0", null);
    }

    /**
     * 查询一个会话里面所有发过消息的人
     */
    public ArrayList<Long> collectUserID(){
        ArrayList<Long> array = new ArrayList<>();
        // DISTINCT sender gives each sender id once, in whatever order the provider returns. A
        // null cursor yields an empty list.
        Cursor cur = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, new String[]{"DISTINCT sender"},
                config.selection, null, null);

        if (cur != null){
            while (cur.moveToNext()) {
                long uid = cur.getLong(0);
                array.add(uid);
            }
            cur.close();
        }
        return array;
    }

    /**
     * 消息总数
     */
    public int getCount(){
        int count = 0;
        Cursor c = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, PROJECTION_COUNT, config.selection, null, null);
        if (c == null){
            return 0;
        }
        // count(*) always yields exactly one row, so the moveToFirst result is not checked here.
        c.moveToFirst();
        count = c.getInt(0);
        c.close();

        return count;
    }

    /**
     * 返回总页数
     */
    public int getTotalPage(){
        int count = getCount();
        // Ceiling division by the page size: 31 messages give 2 full pages plus 1 partial, so 3.
        // Zero messages give 0.
        int page = count / 15;
        page = page + ((count % 15) > 0 ? 1 : 0);
        return page;
    }

    /**
     * 查询这个msgIndex 在第几页。
     * @param msgIndex
     */
    public int findPage(int msgIndex){
        int count= 0;
        // Counts the session's messages whose _id is at least msgIndex, that is, the target
        // message and everything after it by id.
        String selection = config.selection + " AND _id >= " + msgIndex;
        Cursor c = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, PROJECTION_COUNT,
                selection, null, null);

        if (c == null){
            return 0;
        }
        c.moveToFirst();
        count = c.getInt(0);
        c.close();
        if (count >= 0){
            // Ceiling of count/15: 16 such messages give 1 + 1 = 2, so the target sits on page 2
            // counted from the newest end.
            return count / 15 + ((count - count / 15 * 15) > 0 ? 1 : 0);
        }

        return -1;
    }

    public List<PathObject> getMessagesFromDB(int page){
        // Page n loads a window that grows with n and ends at the last row: offset is count - 15n,
        // clamped to 0, and limit is 15n. With 40 messages, page 1 reads rows 25–39. Page 3 clamps
        // to offset 0 and reads all 40. Page 4 passes the bounds check and uses offset 0 with
        // limit 60.
        int count = getCount();
        int offset = 0;
        if (count <= ((page - 1) * 15)){
            // 越界
            offset = 0;
        }else{
            offset = count - page * 15;
            offset = offset >= 0 ? offset : 0;
        }

        return getMessagesFromDB(offset, page * 15);
    }

    /**
     * 获取消息列表
     * @param offset 起始位置
     * @param limit 获取多少条
     */
    public List<PathObject> getMessagesFromDB(int offset, int limit){
        List<PathObject> messages = new ArrayList<>();

        // The provider receives the window as a "limit" query parameter of the form
        // "offset,limit", for example "25,15", applied together with config.sortOrder.
        Uri uri = CacheProvider.CacheUri.CONVERSATION_MESSAGE.buildUpon().appendQueryParameter("limit", offset + "," + limit).build();
        Cursor cursor = context.getContentResolver().query(uri, ConversationMessageBuilder.PROJECTION, config.selection,
                null, config.sortOrder);
        if (cursor == null) {
            return messages;
        }

        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            // Each row's _id becomes its path under ITEM_PATH.
            // ConversationMessageBuilder.loadOrUpdate turns the current cursor row into the
            // PathObject for that path.
            Path path = ITEM_PATH.getChild(id);
            PathObject message = ConversationMessageBuilder.loadOrUpdate(path, cursor);
            messages.add(message);
        }
        cursor.close();

        return messages;
    }

    public int getLastConversationMessageId() {
        int lastMessageId = -1;

        // The LIMIT is appended to the sort order so only the highest _id of the session comes
        // back. Returns -1 when the cursor is null or the session has no messages.
        Cursor c = context.getContentResolver().query(
                CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[] { "_id" }, config.selection, null,
                "_id DESC LIMIT 1"
                );

        if (c == null) {
            return lastMessageId;
        }

        if (!c.moveToFirst()) {
            c.close();
            return lastMessageId;
        }

        lastMessageId = c.getInt(0);
        c.close();
        return lastMessageId;
    }

    public void deleteMessage(int messageId){
        // Deletes by row id alone, without checking that the message belongs to this session.
        Uri uri = ContentUris.withAppendedId(CacheProvider.CacheUri.CONVERSATION_MESSAGE, messageId);
        context.getContentResolver().delete(uri, null, null);
    }

    public void resendMessage(int messageId){
        Uri uri = ContentUris.withAppendedId(CacheProvider.CacheUri.CONVERSATION_MESSAGE, messageId);
        // Loads the single row by id. A missing row leaves msg null, so nothing is resent.
        Cursor cursor = context.getContentResolver().query(uri, ConversationMessageBuilder.PROJECTION, null, null, null);
        ConversationMessage msg = null;
        if (cursor == null){
            return;
        }
        if (cursor.moveToFirst()){
            msg = ConversationMessageBuilder.build(cursor);
        }
        cursor.close();
        // only messages whose sending failed can be resent
        if (msg == null || msg.state != 2){
            return;
        }
        // Picks the sender class from the stored body type, and that class then resends the
        // existing row. Any other type is logged and reported to the user with a short toast.
        switch (BodyType.fromCode(msg.bodyType)){
            case TEXT:
                new LocalTextMessage(this, config.messageSession).resend(msg);
                break;
            case IMAGE:
                new LocalImageMessage(this, config.messageSession).resend(msg);
                break;
            case AUDIO:
                new LocalAudioMessage(this, config.messageSession).resend(msg);
                break;
            case LINK:
                new LocalLinkMessage(this, config.messageSession).resend(msg);
                break;
            default :
                ELog.e(TAG, "resendMessage 类型没有找到无法重发：" + msg.bodyType);
                ToastManager.showToastShort(context, R.string.msg_cannot_resend);
        }
    }

    /**
     * Unlike the other send methods, text is passed on without an empty check.
     */
    public void sendText(String message){
        new LocalTextMessage(this, config.messageSession).setText(message).execute();
    }

    public void sendImage(String path){
        ELog.d(TAG, "sendImage " + path);
        // A null or empty image path is ignored silently, and nothing is queued.
        if (Utils.isNullString(path)){
            return;
        }
        new LocalImageMessage(this, config.messageSession).setImagePath(path).execute();
    }

    public void sendAudio(String audio, int audioTime){
        ELog.d(TAG, "sendAudio " + audio);
        // audioTime is passed through unchecked. Only the audio reference must be non-empty.
        if (Utils.isNullString(audio)){
            return;
        }
        new LocalAudioMessage(this, config.messageSession).setAudio(audio, audioTime).execute();
    }

    public void sendLink(String title, String linkIcon, String content, String url) {
        ELog.d(TAG, "title : " + title + "; coverUrl : " + linkIcon + "; content : " + content + "; actionUrl : " +url);
        // Only the action url is required. Title, icon and content may be empty and are passed
        // through as given.
        if (Utils.isNullString(url)) {
            return;
        }
        new LocalLinkMessage(this, config.messageSession).setLink(title, linkIcon, content, url).execute();
    }
}
