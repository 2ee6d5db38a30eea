/*
 * Turns a conversation's stored messages into the rows a list adapter renders. load reads the
 * current page from Conversation on the app thread pool. It inserts a time divider row wherever
 * two consecutive messages are more than five minutes apart, maps each message to a holder and
 * view type, and hands the array to the listener. A ChangeNotifier on the message URI calls load
 * again for the page held in mPage on every change, so a reload keeps the page chosen by
 * loadBestPage or loadPrePage. destroy clears the listener and unregisters the notifier.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;
import android.net.Uri;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.PathObject;
import com.taltevo.android.message.conversation.holder.AudioMsgHolder;
import com.taltevo.android.message.conversation.holder.DividerHolder;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.conversation.holder.ImageMsgHolder;
import com.taltevo.android.message.conversation.holder.InnerLinkMsgHolder;
import com.taltevo.android.message.conversation.holder.MessagePackageHolder;
import com.taltevo.android.message.conversation.holder.TextMsgHolder;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.AudioBody;
import com.taltevo.rest.messaging.InnerLinkBody;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a conversation's messages page by page (15 a page, page 1 the newest) into rows, off the
 * main thread, and loads again whenever the stored messages change.
 */
public class MessagePackageProvider implements ChangeNotifier.ContentListener {

    public interface OnDataLoadedListener {
        /** more: the number of pages; page: the pages loaded; count: the number of messages. */
        void onDataLoad(int more, int page, MessagePackage[] list, int count);

        void onAssistInfoChanged();
    }

    /** A time row goes between messages more than this far apart. */
    private static final long DIVIDER_INTERVAL = 5 * 60 * 1000L;

    private final Activity mActivity;
    private final Conversation mConversation;
    /**
     * Index 0 is the divider holder, and 1 to 4 are text, image, audio and link. toPackage picks
     * holders by these indexes.
     */
    private final MessagePackageHolder[] mHolders;
    private final ChangeNotifier mNotifier;
    private OnDataLoadedListener mListener;
    /**
     * Stays -1 until saveHistoryId runs.
     */
    private int mHistoryId = -1;
    /**
     * The page that each load reads. Higher numbers are older pages.
     */
    private int mPage = 1;

    public MessagePackageProvider(Activity activity, ConversationConfig config, Conversation conversation) {
        mActivity = activity;
        mConversation = conversation;
        mHolders = new MessagePackageHolder[]{new DividerHolder(conversation), new TextMsgHolder(conversation),
                new ImageMsgHolder(conversation), new AudioMsgHolder(conversation), new InnerLinkMsgHolder(conversation)};
        mNotifier = new ChangeNotifier(activity, CacheProvider.CacheUri.CONVERSATION_MESSAGE, this).register();
    }

    public void setOnDataLoadedListener(OnDataLoadedListener listener) {
        mListener = listener;
    }

    public OnDataLoadedListener getOnDataLoadedListener() {
        return mListener;
    }

    /** Remembers the last message at opening, so that the first load shows its page. */
    public void saveHistoryId() {
        mHistoryId = mConversation.getLastConversationMessageId();
    }

    public void loadBestPage() {
        // Any result below 1 falls back to page 1, the newest.
        mPage = Math.max(1, mConversation.findPage(mHistoryId));
        load();
    }

    public void loadPrePage() {
        // Moves one page further back and loads it.
        mPage++;
        load();
    }

    public void destroy() {
        // Clearing the listener first means a load still running delivers its result to no one.
        mListener = null;
        mNotifier.unregister();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Any change to the stored messages reloads the page currently in mPage.
        load();
    }

    private void load() {
        // The page is copied, so a later loadPrePage does not change what this job reads and
        // reports.
        final int page = mPage;
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Void>() {
            @Override
            public Void run(ThreadPool.JobContext jc) {
                List<PathObject> messages = mConversation.getMessagesFromDB(page);
                List<MessagePackage> packages = new ArrayList<>();
                // lastTime starts at 0, so for any real timestamp the first message of each load
                // gets a time row. After that, a row appears only when a message is more than
                // DIVIDER_INTERVAL after the one before it. For example, with messages at 10:00,
                // 10:03 and 10:09, rows go before 10:00 and before 10:09.
                long lastTime = 0;
                for (PathObject object : messages) {
                    ConversationMessage msg = (ConversationMessage) object;
                    if (msg.createTime - lastTime > DIVIDER_INTERVAL) {
                        packages.add(new MessagePackage(mHolders[0], new DividerMsg(MessageUtils.getTime(mActivity, msg.createTime),
                                null, null), 0));
                    }
                    lastTime = msg.createTime;
                    packages.add(toPackage(msg));
                }
                // The listener is read once into a local, so destroy clearing the field between
                // the check and the call cannot cause a null call. The call runs on the job's
                // thread and is not posted anywhere else.
                OnDataLoadedListener listener = mListener;
                if (listener != null) {
                    // count is the number of messages, not rows, so dividers are not counted.
                    listener.onDataLoad(mConversation.getTotalPage(), page, packages.toArray(new MessagePackage[packages.size()]),
                            messages.size());
                }
                return null;
            }
        });
    }

    /** View types: 0 divider, then two per holder (others' messages, one's own). */
    private MessagePackage toPackage(ConversationMessage msg) {
        GeneralMsg general = new GeneralMsg();
        general.conversationMessageId = msg.id;
        general.isRemote = msg.isRemote;
        general.state = msg.state;
        // myself compares the sender with the logged-on uid and picks between the two view types
        // of each holder.
        general.myself = msg.sender == LocalPreferences.getUid(mActivity);
        general.messageDTO = GsonHelper.fromJson(msg.json, MessageDTO.class);
        String body = general.messageDTO == null ? null : general.messageDTO.getBody();
        int kind;
        // Any body type other than TEXT, IMAGE or AUDIO, including a code that fromCode maps to
        // null, takes the link path.
        BodyType type = BodyType.fromCode(msg.bodyType);
        if (type == BodyType.TEXT) {
            kind = 1;
            general.body = body;
        } else if (type == BodyType.IMAGE) {
            kind = 2;
            general.body = body;
        } else if (type == BodyType.AUDIO) {
            kind = 3;
            general.body = GsonHelper.fromJson(body, AudioBody.class);
        } else {
            kind = 4;
            general.body = GsonHelper.fromJson(body, InnerLinkBody.class);
        }
        // The view type is kind*2 minus 1 for others' messages and kind*2 for one's own. Others'
        // text is 1, own text is 2 and own link is 8, so together with divider 0 there are nine
        // types.
        return new MessagePackage(mHolders[kind], general, kind * 2 - (general.myself ? 0 : 1));
    }
}
