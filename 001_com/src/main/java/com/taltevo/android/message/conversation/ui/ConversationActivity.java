/*
 * Opens a conversation screen for a group, user or enterprise group session and binds it to a
 * Console that owns the Conversation and its MessagePackageProvider. The static entry points
 * resolve the session through MessageSessionManager and pass it as JSON in the intent. onCreate
 * adds the SQL selection and sort, then asks the provider for the first page. Loaded pages arrive
 * on mOnDataLoadedListener, which swaps the package array the adapter renders and keeps the scroll
 * position, and scrolling to the top loads the previous page. The input bar and picture results
 * send text, voice and images through the Conversation.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.widget.ConversationInputView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.rest.messaging.ChannelType;

import java.util.ArrayList;

/**
 * A conversation: its messages, newest at the bottom (pull to the top for earlier pages), and the
 * input bar for text, voice and images.
 */
public class ConversationActivity extends BaseFragmentActivity {

    /**
     * Type codes accepted by actionConversation; any other value opens nothing.
     */
    public static final int TYPE_GROUP_CHAT = 2;
    public static final int TYPE_USER_CHAT = 5;
    public static final int TYPE_ENTERPRISE_GROUP_CHAT = 6;
    private static final String KEY_CONFIG = "key_config";

    private ConversationConfig mConfig;
    private Console mConsole;
    private ListView mListView;
    private ConversationInputView mInputView;
    /**
     * Starts empty so the adapter can count rows before the first load.
     */
    private MessagePackage[] mPackages = new MessagePackage[0];
    /**
     * Set when the provider reports more pages than loaded; cleared when a pre-page load begins.
     */
    private boolean mHasPrePage;

    /**
     * type 2: the group chat of group id; 5: the chat with user id; 6: group id with the current
     * entity's group.
     */
    public static void actionConversation(Context context, int type, long id) {
        actionConversation(context, type, id, null, 0, false);
    }

    public static void actionConversation(Context context, int type, long id, String title) {
        actionConversation(context, type, id, title, 0, false);
    }

    public static void actionConversation(Context context, int type, long id, int intentFlag) {
        actionConversation(context, type, id, null, intentFlag, false);
    }

    /** Route conversation/open: type, id, intentFlag, back2main. */
    public static void conversation(Context context, Bundle bundle) {
        // A missing key reads as 0 or false from the Bundle, and type 0 falls into the default
        // case, so nothing opens.
        actionConversation(context, bundle.getInt("type"), bundle.getLong("id"), null, bundle.getInt("intentFlag"),
                bundle.getBoolean("back2main"));
    }

    /** Opens the session between a source and a destination channel. */
    public static void actionActivity(Context context, String srcChannel, long srcChannelId, String dstChannel, long dstChannelId, long senderUid) {
        // A group on either side opens that group's chat. Otherwise the peer is whichever side is
        // not this user; e.g. src 7, dst 42 and uid 42 open the chat with 7.
        if (ChannelType.GROUP.getCode().equals(srcChannel)) {
            actionConversation(context, TYPE_GROUP_CHAT, srcChannelId);
        } else if (ChannelType.GROUP.getCode().equals(dstChannel)) {
            actionConversation(context, TYPE_GROUP_CHAT, dstChannelId);
        } else {
            actionConversation(context, TYPE_USER_CHAT, dstChannelId == LocalPreferences.getUid(context) ? srcChannelId : dstChannelId);
        }
    }

    private static void actionConversation(Context context, int type, long id, String title, int intentFlag, boolean back2main) {
        MessageSessionManager manager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        ConversationConfig config = new ConversationConfig();
        switch (type) {
            case TYPE_GROUP_CHAT:
                config.messageSession = manager.getGroupSession(id);
                break;
            case TYPE_USER_CHAT:
                config.messageSession = manager.getUserToUserSession(id);
                break;
            case TYPE_ENTERPRISE_GROUP_CHAT:
                config.messageSession = manager.getGroupToGroupSession(id, EntityHelper.getEntityContextId());
                break;
            // Unknown types return before any intent is built.
            default:
                return;
        }
        config.title = title;
        config.back2main = back2main;
        Intent intent = new Intent(context, ConversationActivity.class);
        // The whole config, session included, travels as a JSON string extra and is rebuilt in
        // onCreate.
        intent.putExtra(KEY_CONFIG, ConversationConfig.toJson(config));
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it is added only
        // there.
        intent.addFlags(context instanceof Activity ? intentFlag : intentFlag | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        mConfig = ConversationConfig.fromJson(getIntent().getStringExtra(KEY_CONFIG));
        // Single quotes are doubled because the identifier is placed in an SQL string literal;
        // e.g. a'b becomes session_identifier='a''b'.
        String session = mConfig.messageSession.getSessionIdentifier().replace("'", "''");
        mConfig.selection = "session_identifier='" + session + "'";
        // _id breaks ties between rows with the same store sequence.
        mConfig.sortOrder = "store_sequence ASC, _id ASC ";
        mConsole = new Console(this, mConfig);
        // A title passed by the caller wins over the conversation's own.
        setTitle(mConfig.title != null ? mConfig.title : mConsole.getConversation().getTitle());

        mListView = (ListView) findViewById(R.id.list_conversation);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the previous page only when scrolling stops at the first row. Clearing the
                // flag first stops repeated idle events from loading it twice.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && mHasPrePage) {
                    mHasPrePage = false;
                    mConsole.getMessagePackageProvider().loadPrePage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        initInputView();

        // The listener is set before any load so the first page is not missed.
        mConsole.getMessagePackageProvider().setOnDataLoadedListener(mOnDataLoadedListener);
        mConsole.getMessagePackageProvider().saveHistoryId();
        mConsole.getMessagePackageProvider().loadBestPage();
    }

    private void initInputView() {
        mInputView = new ConversationInputView(this) {
            @Override
            public void sendText() {
                // Blank or whitespace-only text is not sent, and the box clears only after a send.
                String text = getTextContent().trim();
                if (text.length() == 0) {
                    return;
                }
                mConsole.getConversation().sendText(text);
                setTextContent("");
            }

            @Override
            public void sendRecord(String path, int duration) {
                mConsole.getConversation().sendAudio(path, duration);
            }
        };
        ((FrameLayout) findViewById(R.id.layout_input)).addView(mInputView);
        mInputView.init(this, mListView, TaltevoApp.getPlayVoice(), true);
        // The input bar is hidden when the console reports no input support.
        mInputView.setVisibility(mConsole.inputSupport() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks this session active only while the screen is visible; onStop clears it.
        TaltevoApp.getUserMessageApp().setActiveMessageSession(mConfig.messageSession);
    }

    @Override
    protected void onStop() {
        // Messages are marked read before the session stops being active.
        mConsole.getConversation().setAllMessage2Read();
        TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mConsole.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With back2main, the main screen opens first and this screen still finishes through the
        // default back handling.
        if (mConfig.back2main) {
            MainActivity.actionActivity(this);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mConsole.createMenu(getMenuInflater(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_conversation_member) {
            mConsole.onMenuSelected(item);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The console handles its own results first. When it takes one, the menu is rebuilt and
        // the picture branches are skipped.
        if (mConsole.onActivityResult(requestCode, resultCode, data)) {
            invalidateOptionsMenu();
            return;
        }
        if (resultCode == RESULT_OK && requestCode == ConversationAttachView.REQUEST_CODE_CAMERA) {
            // The camera wrote to the path the attach view chose before starting it.
            mConsole.getConversation().sendImage(mInputView.mConversationAttachView.getCameraPicturePath());
        } else if (resultCode == RESULT_OK && requestCode == ConversationAttachView.REQUEST_CODE_ALBUM && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("files");
            // Each chosen image is sent as its own message; a missing list sends nothing.
            for (int i = 0; images != null && i < images.size(); i++) {
                mConsole.getConversation().sendImage(images.get(i).urlPath);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private final MessagePackageProvider.OnDataLoadedListener mOnDataLoadedListener = new MessagePackageProvider.OnDataLoadedListener() {
        @Override
        public void onDataLoad(final int more, final int page, final MessagePackage[] list, int count) {
            // Runs the update on the UI thread whichever thread the provider calls from, since the
            // adapter and list must change only there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The rows added by this load; when prePage is true, this is where the old
                    // first row now sits.
                    int added = list.length - mPackages.length;
                    boolean prePage = page > 1 && mListView.getFirstVisiblePosition() == 0;
                    mPackages = list;
                    // Stays true while more is above page; e.g. more 3 and page 2 allow one more
                    // pre-page load.
                    mHasPrePage = more > page;
                    mAdapter.notifyDataSetChanged();
                    if (prePage) {
                        // Keeps the view on the row that was at the top; e.g. 20 rows growing to
                        // 40 selects row 20. max stops a negative index when the list shrinks.
                        mListView.setSelection(Math.max(added, 0));
                    } else {
                        // Any other load, such as the first page or a new message, jumps to the
                        // newest row.
                        mListView.setSelection(list.length - 1);
                    }
                }
            });
        }

        @Override
        public void onAssistInfoChanged() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Assist info changes redraw rows and rebuild the menu without moving the
                    // scroll position.
                    mAdapter.notifyDataSetChanged();
                    invalidateOptionsMenu();
                }
            });
        }
    };

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mPackages.length;
        }

        @Override
        public Object getItem(int position) {
            return mPackages[position];
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever a pre page is prepended.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return MessagePackage.VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // Per-package view types keep a convertView from being handed to a package of another
            // kind.
            return mPackages[position].getViewType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return mPackages[position].render(convertView, parent);
        }
    };
}
