/*
 * Shows the messages of one message session as a scrolling list, with a menu action that clears
 * its history. actionActivity packs a session identifier, an object id and an object type into the
 * intent, and onCreate reads them back and builds the views and the scroll listener. It then
 * resolves a ConversationConfig from the type and wraps it in a Console, whose provider loads the
 * first page. The provider reports each page through onDataLoadedListener, which records whether
 * older pages remain and hands the packages to updateData on the UI thread. While the screen is
 * started, its session is registered as the app's active session, and its messages are marked read
 * both on create and on stop.
 */
package com.taltevo.android.message.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.notice.adapter.NoticeAdapter;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.vendor.widget.decorator.DividerItemDecoration;

import java.util.ArrayList;

public class NoticeListActivity extends BaseFragmentActivity implements Progress.Callback {

    /**
     * These three fields are filled from the intent extras in parseArgument; a missing id or type
     * reads as 0.
     */
    private String mSessionIdentifier;
    private Long mObjectId;
    private int mObjectType;

    private Progress mProgress;
    private FrameLayout mLayoutContainer;
    private RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    NoticeAdapter mAdapter;

    private ConversationConfig config;
    Console console;

    /**
     * Decides whether onPrepareOptionsMenu inflates the clear item; updateData sets it after every
     * load and then invalidates the menu.
     */
    private boolean mMenuEnable = true;
    private BottomDialog mBottomDialog;

    /**
     * The bundle keys "sessionIdentifier", "id" and "type" must match the ones parseArgument
     * reads.
     */
    public static void actionActivity(Context context, String sessionIdentifier, long objectId, int objectType){
        Intent intent = new Intent();
        intent.setClass(context, NoticeListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("sessionIdentifier", sessionIdentifier);
        bundle.putLong("id", objectId);
        bundle.putInt("type", objectType);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_list);

        // initViews must run before init, because init hands the console to mAdapter and the data
        // listener touches mAdapter and mProgress.
        parseArgument();
        initViews();
        initListeners();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // config is always set during onCreate by init, so it is ready by the time onStart runs.
        TaltevoApp.getUserMessageApp().setActiveMessageSession(config.messageSession);
    }

    @Override
    protected void onStop() {
        // Messages are marked read before the active session is cleared, so anything that arrived
        // while the screen was visible also counts as read.
        console.getConversation().setAllMessage2Read();
        TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        console.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared on every prepare so that repeated invalidateOptionsMenu calls don't
        // stack duplicate clear items.
        menu.clear();

        if (!mMenuEnable) {
               /* no op */
        } else {
            getMenuInflater().inflate(R.menu.menu_clear, menu);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_clear:
                handleClearConversation();
                break;
        }

        return super.onOptionsItemMildSelected(item);
    }

    private void parseArgument() {

        mSessionIdentifier = getIntent().getStringExtra("sessionIdentifier");
        mObjectId = getIntent().getLongExtra("id", 0);
        mObjectType = getIntent().getIntExtra("type", 0);

    }

    private void init() {

        config = getConfig();
        initConversationConfig(config);
        console = new Console(this, this.config);
        console.getMessagePackageProvider().setOnDataLoadedListener(onDataLoadedListener);
        // When the config carries no title, the conversation's own title is shown instead.
        if(config.title == null) {
            getSupportActionBar().setTitle(console.getConversation().getTitle());
        } else {
            getSupportActionBar().setTitle(config.title);
        }

        console.getConversation().setAllMessage2Read();
        mAdapter.setConsole(console);

        // The history id is saved before the first load, and that load returns its data through
        // onDataLoadedListener.
        console.getMessagePackageProvider().saveHistoryId();
        console.getMessagePackageProvider().loadBestPage();

    }

    private ConversationConfig getConfig() {

        ConversationConfig conversationConfig = new ConversationConfig();
        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        // Type 2 selects a group session, 5 a user-to-user session and 6 a group-to-group session
        // in the current entity context; any other type leaves messageSession unset, so
        // initConversationConfig returns before filling in the query.
        switch (mObjectType) {
            case 2:
                conversationConfig.messageSession = messageSessionManager.getGroupSession(mObjectId);
                break;
            case 5:
                conversationConfig.messageSession = messageSessionManager.getUserToUserSession(mObjectId);
                break;
            case 6:
                conversationConfig.messageSession = messageSessionManager.getGroupToGroupSession(mObjectId, EntityHelper.getEntityContextId());
                break;
        }

        return conversationConfig;
    }

    /**
     * Only fields that are still null are filled, so preset values are kept; showExtraInfo is
     * forced to false whenever a session exists.
     */
    private void initConversationConfig(ConversationConfig conversationConfig) {
        if(null == conversationConfig) return;
        if(null == conversationConfig.messageSession) return;

        if(null == conversationConfig.selection) {
            MessageSession messageSession = conversationConfig.messageSession;
            // single quotes are doubled so the identifier stays inside the SQL literal
            conversationConfig.selection = "session_identifier='"
                    + String.valueOf(messageSession.getSessionIdentifier()).replace("'", "''") + "'";
        }

        if(null == conversationConfig.sortOrder) {
            String sortOrder = "";
            // Rows with the same store_sequence fall back to _id, so two rows with sequence 7 come
            // out in insertion order.
            sortOrder += "store_sequence ASC, _id ASC ";
            conversationConfig.sortOrder = sortOrder;
        }

        if(null == conversationConfig.readOnly) {
            conversationConfig.readOnly = false;
        }

        conversationConfig.showExtraInfo = false;
    }

    private void initViews() {
        mLayoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                1, ContextCompat.getDrawable(this, R.drawable.shape_transparent));

        // The divider is a transparent 40dp gap between items, converted to pixels for the screen
        // density.
        dividerItemDecoration.setHeight(DensityUtils.dip2px(this, 40));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mAdapter = new NoticeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // The error view is configured as the empty state, with its image and a "no new" text, and
        // loadingSuccess then shows the list until the first page arrives.
        mProgress = new Progress(this, this);
        mProgress.attach(mLayoutContainer, mRecyclerView);
        mProgress.error(R.drawable.img_loading_success_but_empty, getString(R.string.conversation_no_new), null);

        mProgress.loadingSuccess();
    }

    /**
     * Updated on every scroll from the last completely visible position; LinearLayoutManager
     * returns -1 when no item is fully visible.
     */
    int lastVisibleItem;
    private void initListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 在newState为滑到底部时
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && newState != RecyclerView.SCROLL_STATE_DRAGGING
                        && hasPrePage) {
                    console.getMessagePackageProvider().loadPrePage();
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });
    }

    int pageNumber = 1;
    boolean hasPrePage;
    private MessagePackageProvider.OnDataLoadedListener onDataLoadedListener = new MessagePackageProvider.OnDataLoadedListener() {
        @Override
        public void onDataLoad(int more, int page, final MessagePackage[] list, int count) {
            // With more = 3 and page = 2, older pages remain; with more = 2 and page = 2, none
            // remain. This is written before the UI post, so the scroll listener can already see
            // it.
            hasPrePage = more > page;
            pageNumber = page;

            // Adapter and view updates are posted to the main thread, because this callback does
            // not run there itself.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateData(list);
                    // Tells the adapter to stop offering more loading once no older page is left.
                    mAdapter.setStopLoadingMore(!hasPrePage);
                }
            });
        }

        @Override
        public void onAssistInfoChanged() {

        }
    };

    private void updateData(MessagePackage[] mps){
        mAdapter.setMessagePackageList(mps);
        // A null or empty result shows the empty state and hides the clear menu; any data shows
        // the list and enables the menu.
        if (null == mps || mps.length == 0) {
            mMenuEnable = false;
            mProgress.error(R.drawable.img_loading_success_but_empty, getString(R.string.conversation_no_new), null);
            invalidateOptionsMenu();
        } else {
            mMenuEnable = true;
            mProgress.loadingSuccess();
            invalidateOptionsMenu();
        }
    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    private void handleClearConversation() {
        // The dialog is built once, on first use, and then reused for later taps.
        if (null == mBottomDialog) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            // Its id of 0 is what the click listener's case 0 matches on.
            BottomDialogItem none = new BottomDialogItem(0, R.string.conversation_clear_records, BottomDialogItem.ItemStyle.STYLE_RED);
            items.add(none);
            mBottomDialog = new BottomDialog(NoticeListActivity.this,
                    items, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    switch (item.id) {
                        case 0:
                            // After clearing by the session identifier from the intent, an empty
                            // array is pushed through updateData, so the empty state and the
                            // hidden menu appear without a reload.
                            TaltevoApp.getUserMessageApp().clearConversation(mSessionIdentifier);
                            updateData(new MessagePackage[0]);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        mBottomDialog.show();
    }

}
