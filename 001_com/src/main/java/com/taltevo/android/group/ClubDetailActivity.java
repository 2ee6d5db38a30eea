/*
 * Shows one club's detail screen: a list whose header holds the club's logo, name, description,
 * member count, latest broadcast and post count, followed by the club's forum posts. Startup
 * fetches the group by the id in the intent. The group response sets the user's role, picks which
 * menu items and floating actions appear and decides whether content is shown at all. When content
 * is shown, it then requests the newest broadcast, starts the cursor loader and asks for the first
 * post page. Topic pages are requested over REST, while a CursorLoader over the post cache URI,
 * restarted whenever that URI changes, feeds the PostAdapter. Every request reports to the shared
 * REST callbacks, which switch on the request id; join, leave and cancel results update
 * ClubConstant counters and post EventBus refresh events.
 */
package com.taltevo.android.group;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.group.common.ClubConstant;
import com.taltevo.android.group.event.RefreshAllClubEvent;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.rest.group.CancelGroupRequest;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.rest.group.ListBroadcastsRequest;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionMenu;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.qrcode.QRCodePreviewActivity;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.GroupDetailActionData;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.group.BroadcastDTO;
import com.taltevo.rest.group.BroadcastOwnerType;
import com.taltevo.rest.group.CancelGroupRequestCommand;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.LeaveGroupCommand;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsResponse;
import com.taltevo.rest.group.ListBroadcastsRestResponse;
import com.taltevo.rest.group.RequestToJoinGroupCommand;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.visibility.VisibilityScope;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own REST, content-change, loader, item-click and scroll callback, so one instance
 * receives every request and listener it creates. mGroupDTO stays null until the first group
 * response, and the post paging fields only matter after it.
 */
public class ClubDetailActivity extends BaseFragmentActivity implements RestCallback, ChangeNotifier.ContentListener,
		LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private static final String TAG = ClubDetailActivity.class.getSimpleName();

	private ListView mListView;
	private LinearLayout mEmptyView;
	private ImageView mEmptyImg;
	private TextView mEmtyTv;
	private LoadingFooter mLoadingFooter;
	private PostAdapter mAdapter;
	/**
	 * Set by the PostHandler override in prepare and consumed once by onActivityResult.
	 */
	RequestHandler.OnRequestForResultListener mRequestForResultListener;
	/**
	 * True while the user drags the list. It is set on touch-scroll, cleared on idle and cleared
	 * after one page load, so only a user gesture can trigger paging in onScroll.
	 */
	private boolean mIsUserOperation;
	private PlayVoice mPlayVoice;
	/**
	 * Runs emptyCheck again whenever the adapter's data changes, such as after each cursor swap.
	 */
	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			emptyCheck();
		}
	};
	/**
	 * Watches the post cache URI; created at most once by initData and unregistered in onDestroy.
	 */
	private ChangeNotifier mObserver;
	/**
	 * Built in prepare before the adapter, which receives it in its constructor.
	 */
	private PostHandler handler;

	private View mHeaderView;
	private NetworkImageView mImgLogo;
	private TextView mTvName;
	private TextView mTvDesc;

	private TextView mTvJoin;
	private LinearLayout mLayoutMember;
	private TextView mTvMember;
	private ImageView mImgMemberArrow;
	
	private TextView mTvBroadcastCreateTime;
	private TextView mTvBroadcastContent;
	private TextView mTvPostCount;
	private View mBroadcastLine;
	private RelativeLayout mBroadcastContainer;
	private LinearLayout mLayoutBroadcast;
	
	FloatingActionMenu mFloatingActionsMenu;
	/**
	 * Read from the "group_id" extra; the group, broadcast, join and cancel requests all use this
	 * id.
	 */
	Long mGroupId;
	GroupDTO mGroupDTO;
	/**
	 * Anchor of the next topic page. Null asks for the first page, and it is reset to null when a
	 * new post arrives.
	 */
	private Long mPageAnchor = null;
	/**
	 * Copied from each topic response; when false the footer becomes TheEnd, so no further page is
	 * requested.
	 */
	private boolean mHasNext = true;
	/**
	 * Role code from handlerRole: 3 creator, 2 admin, 1 user, 0 none or unknown. It drives the
	 * options menu and the bottom dialogs.
	 */
	private int mRole = 0;
	
	/**
	 * Passed to BroadcastActivity. It is true only when ClubConstant.adminBroadcastFlag is set and
	 * the user joined as creator or admin, or after a successful join that is not awaiting audit.
	 */
	boolean broadcastFlag;

	/**
	 * One click handler for the three floating actions and the header's join, member and broadcast
	 * views. The floating actions pass the club's owning forum id, or 0 when the group has none,
	 * and close the menu afterwards.
	 */
	private MildClickListener mMildClickListener = new MildClickListener() {
		@Override
		public void onMildClick(View v) {
			switch (v.getId()) {
			case R.id.fab_topic:
				PostEditorActivity.actionActivity(ClubDetailActivity.this, PostCategory.GENERAL, mGroupDTO.getOwningForumId()==null?0L:mGroupDTO.getOwningForumId(), 0L);
				mFloatingActionsMenu.close(true);
				break;
			case R.id.fab_activity:
				AddActivityActivity.actionActivity(ClubDetailActivity.this, mGroupDTO.getOwningForumId()==null?0L:mGroupDTO.getOwningForumId());
				mFloatingActionsMenu.close(true);
				break;
			case R.id.fab_vote:
				PostEditorActivity.actionActivity(ClubDetailActivity.this, PostCategory.VOTE, mGroupDTO.getOwningForumId()==null?0L:mGroupDTO.getOwningForumId(), 0L);
				mFloatingActionsMenu.close(true);
				break;	
			// Groups that need verification open JoinActivity to collect a request text. Others
			// join directly with an empty text, and the result arrives as REQUEST_REQUEST_TO_JOIN.
			case R.id.tv_join:
				if(ClubHelper.isNeedVerify( mGroupDTO)) {
					JoinActivity.actionActivity(ClubDetailActivity.this, mGroupDTO.getId());
				} else {
					requestToJoin(mGroupId, "");
				}
				break;
			case R.id.layout_member:
				// Non-members can't open the member list; the group response also makes the row
				// non-clickable for them.
				if(!ClubHelper.isJoined( mGroupDTO)) {
					break;
				}
				MemberActivity.actionActivity(ClubDetailActivity.this, mGroupId, mGroupDTO.getMemberRole(), false);
				break;
			// Both the container and the latest-broadcast row open the full broadcast list with
			// the current broadcastFlag.
			case R.id.broadcast_container:
			case R.id.layout_broadcast:
				BroadcastActivity.actionActivity(ClubDetailActivity.this, mGroupId, broadcastFlag);
				break;
			}
		}
	};

	/**
	 * A new broadcast refetches only the newest one (page size 1, no anchor) to refresh the header
	 * row.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNewBroadcastEvent(NewBroadcastEvent event) {
		listBroadcasts(mGroupId, BroadcastOwnerType.GROUP.getCode(), null, 1);
	}
	
	/**
	 * Restarts paging from the first page. It scrolls to the top, sets the footer to Idle so
	 * loadData is not blocked, clears the anchor and assumes more pages.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNewPostEvent(NewPostEvent event) {
		ListViewUtils.smoothScrollListViewToTop(mListView);
		if (null != mLoadingFooter) {
			mLoadingFooter.setState(LoadingFooter.State.Idle);
		}
		mPageAnchor = null;
		mHasNext = true;
		
		// emptyCheck detaches the adapter when it finds no posts, so the adapter is attached again
		// before new data can arrive.
		if (null != mListView && null != mAdapter) {
			mListView.setAdapter(mAdapter);
		}

		loadData();
	}

	/**
	 * A refresh with isDelete set means the club is gone for this user, so the screen closes;
	 * otherwise the group is fetched again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RefreshMyClubEvent event) {
		if (!event.isDelete) {
			getGroup(mGroupId);
		} else {
			// 删除
			finish();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RefreshAllClubEvent event) {
		// Skips the refresh when the header views were never created.
		if(null == mTvJoin){
			return;
		}

		getGroup(mGroupId);
	}

	/**
	 * Starts this screen for a group; the id travels as a serializable Long extra under
	 * "group_id", which onCreate reads back.
	 */
	public static void actionActivity(Context context, Long groupId) {
		Intent intent = new Intent(context, ClubDetailActivity.class);
		intent.putExtra("group_id", groupId);
		context.startActivity(intent);
	}

	/**
	 * Views and listeners are set up before the first request so the group response can fill them;
	 * the group id is then read from the intent and fetched right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_detail);
		initView();
		initListener();
		Intent intent = getIntent();
		mGroupId = (Long) intent.getSerializableExtra("group_id");
		getGroup(mGroupId);
	}

	/**
	 * Maps the group to mRole, checking creator before admin before plain user, so a creator who
	 * also passes the admin check still gets 3; a null group gives 0.
	 */
	private void handlerRole(GroupDTO group) {
		if(group == null){
			mRole = 0;
			return;
		}
		if(ClubHelper.isCreator(group)){
			mRole = 3;
		} else if(ClubHelper.isAdmin(group)){
			mRole = 2;
		} else if(ClubHelper.isUser(group)){
			mRole = 1;
		} else {
			mRole = 0;
		}
	}
	
	/**
	 * Only the floating action buttons are wired here; the header's clickable views are wired in
	 * initView.
	 */
	private void initListener() {
		findViewById(R.id.fab_activity).setOnClickListener(mMildClickListener);
		findViewById(R.id.fab_vote).setOnClickListener(mMildClickListener);
		findViewById(R.id.fab_topic).setOnClickListener(mMildClickListener);
	}

	/**
	 * Finds the screen and header views, builds the adapter and loading footer, and attaches both
	 * to the list.
	 */
	private void initView() {
		mFloatingActionsMenu = (FloatingActionMenu) findViewById(R.id.floating_actions_menu);
		mFloatingActionsMenu.setClosedOnTouchOutside(true);
		
		mListView = (ListView) findViewById(R.id.list_shots);
		mEmptyView = (LinearLayout) findViewById(R.id.layout_empty);
		mEmptyImg = (ImageView) findViewById(R.id.img_empty_post);
		mEmtyTv = (TextView) findViewById(R.id.tv_hint);

		mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_club_detail_list_header, null);
		mImgLogo = (NetworkImageView) mHeaderView.findViewById(R.id.img_logo);
		mTvName = (TextView) mHeaderView.findViewById(R.id.tv_name);
		mTvDesc = (TextView) mHeaderView.findViewById(R.id.tv_desc);
		mTvJoin = (TextView) mHeaderView.findViewById(R.id.tv_join);
		mLayoutMember = (LinearLayout) mHeaderView.findViewById(R.id.layout_member);
		mTvMember = (TextView) mHeaderView.findViewById(R.id.tv_member);
		mImgMemberArrow = (ImageView) mHeaderView.findViewById(R.id.img_member_arrow);

		mTvBroadcastCreateTime = (TextView) mHeaderView.findViewById(R.id.tv_broadcast_create_time);
		mTvBroadcastContent = (TextView) mHeaderView.findViewById(R.id.tv_broadcast_content);
		mBroadcastLine = mHeaderView.findViewById(R.id.broadcast_line);
		
		mTvPostCount = (TextView) mHeaderView.findViewById(R.id.tv_post_count);

		mBroadcastContainer = (RelativeLayout) mHeaderView.findViewById(R.id.broadcast_container);
		mLayoutBroadcast = (LinearLayout) mHeaderView.findViewById(R.id.layout_broadcast);
		
		// prepare must run before the adapter is created, because the adapter takes the handler
		// that prepare builds.
		prepare();
		
		mAdapter = new PostAdapter(this, handler, mListView);

		mLoadingFooter = new LoadingFooter(this);
		mListView.addFooterView(mLoadingFooter.getView());

		mAdapter.registerDataSetObserver(mDataSetObserver);
		mAdapter.noTargetDisplay(true);//no display PostForm or Item
		mAdapter.noDelete(false);//can delete PostForm

		mListView.setAdapter(mAdapter);
		mListView.setFocusable(false);
		mListView.setFocusableInTouchMode(false);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

		// Paging starts idle at the first page, so the first loadData after the group response is
		// not blocked.
		mLoadingFooter.setState(LoadingFooter.State.Idle);
		mPageAnchor = null;
		mHasNext = true;

		mTvJoin.setOnClickListener(mMildClickListener);
		mLayoutMember.setOnClickListener(mMildClickListener);

		mBroadcastContainer.setOnClickListener(mMildClickListener);
		mLayoutBroadcast.setOnClickListener(mMildClickListener);
		
		mListView.addHeaderView(mHeaderView);
	}

	/**
	 * Starts loader 0 and registers the cache observer. It runs after each group response that
	 * shows content; initLoader reuses an existing loader with the same id, and the null check
	 * keeps the observer from registering twice.
	 */
	private void initData(){
		// Loader初始化
		getLoaderManager().initLoader(0, null, this);
		// 注册监听
		if (mObserver != null) {
			return;
		}
		mObserver = new ChangeNotifier(this, new Uri[] { CacheProvider.CacheUri.CONTENT_POST }, this).register();
	}
	
	/**
	 * Takes the app-wide PlayVoice and creates a PostHandler that stores any result listener it
	 * receives in mRequestForResultListener and hands out that PlayVoice.
	 */
	private void prepare() {
		mPlayVoice = TaltevoApp.getPlayVoice();
		handler = new PostHandler(this) {
			@Override
			public void setRequestForResultListener(RequestHandler.OnRequestForResultListener listener) {
				mRequestForResultListener = listener;
			}

			@Override
			public PlayVoice getPlayVoiceUtil() {
				return mPlayVoice;
			}
		};
	}

	/**
	 * Loads only while the footer is Idle. Loading, TheEnd and Error all block it, so an Error
	 * stays in force until something sets the footer back to Idle.
	 */
	private void loadData() {
		//正在加载则 return ;
		if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
			return;
		}

		listTopic();
	}

	/**
	 * Requests one page of the club forum's topics from mPageAnchor. mGroupDTO must be loaded
	 * first, because its owning forum id selects the forum.
	 */
	private void listTopic() {
		ListTopicCommand cmd = new ListTopicCommand();
		cmd.setPageAnchor(mPageAnchor);
		cmd.setForumId(mGroupDTO.getOwningForumId());
		cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
		cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
		ListTopicsRequest request = new ListTopicsRequest(this, cmd);
		request.setId(REQUEST_GET_TOPIC);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	/** 拼接key，查询数据库 **/
	private String generateApiKey() {
		// Builds the same command as listTopic with the current anchor, so the key matches that
		// request's key; onCreateLoader filters cached posts by it.
		ListTopicCommand cmd = new ListTopicCommand();
		cmd.setPageAnchor(mPageAnchor);
		cmd.setForumId(mGroupDTO.getOwningForumId());
		cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
		cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
		ListTopicsRequest request = new ListTopicsRequest(this, cmd);
		return request.getApiKey();
	}

	/**
	 * Lists broadcasts for an owner. Callers here pass the group id, the GROUP owner type, no
	 * anchor and page size 1, so only the newest broadcast comes back.
	 */
	private void listBroadcasts(Long ownerId, String ownerType, Long pageAnchor, Integer pageSize){
		ListBroadcastsCommand cmd = new ListBroadcastsCommand();
		cmd.setOwnerId(ownerId);
		cmd.setOwnerType(ownerType);
		cmd.setPageAnchor(pageAnchor);
		cmd.setPageSize(pageSize);

		ListBroadcastsRequest request = new ListBroadcastsRequest(this, cmd);
		request.setId(REQUEST_GET_BROADCASTS);
		request.setRestCallback(this);
		executeRequest(request.call());
	}
	
	/**
	 * Fetches the group; the result is handled under REQUEST_GET_GROUP and rebuilds the header and
	 * role state.
	 */
	private void getGroup(Long groupId){
		GetGroupCommand cmd = new GetGroupCommand();
		cmd.setGroupId(groupId);
		GetRequest request = new GetRequest(this, cmd);
		request.setId(REQUEST_GET_GROUP);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	/**
	 * Rebuilt on each invalidateOptionsMenu after a group response. The more item is always
	 * visible; settings shows only for the creator of a group that is not waiting for audit.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_club_setting, menu);
		MenuItem menuItemSetting = menu.findItem(R.id.menu_settings);
		MenuItem menuItemReport = menu.findItem(R.id.menu_more);
		menuItemReport.setVisible(true);
		switch (mRole){
			case 0:
				menuItemSetting.setVisible(false);
				break;
			case 3:
				if(ClubHelper.isWaitForAudit(mGroupDTO)){
					menuItemSetting.setVisible(false);
				} else {
					menuItemSetting.setVisible(true);
				}
				break;
			case 2:
			case 1:
				menuItemSetting.setVisible(false);
				break;
			default:
				menuItemSetting.setVisible(false);
				break;
		}

		return true;
	}

	/**
	 * Settings passes the group to ClubSettingActivity as JSON. The more item opens the list
	 * dialog for a creator whose group awaits audit, and the grid dialog for everyone else; the
	 * list dialog only offers cancelling the application.
	 */
	@Override
	public boolean onOptionsItemMildSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_settings:
				String json = GsonHelper.toJson(mGroupDTO);
				ClubSettingActivity.actionActivity(this, json);
				break;
			case R.id.menu_more:
				if(mRole != 3){
					initBottomGridDialog();
				} else if(ClubHelper.isWaitForAudit(mGroupDTO)) {
					initBottomListDialog();
				} else {
					initBottomGridDialog();
				}
				break;
			default:
				return super.onOptionsItemMildSelected(item);
		}
		return true;
	}

	/**
	 * Shows a progress dialog, which onRestComplete or onRestError hides; a null group sends
	 * nothing.
	 */
	private void leave(GroupDTO group) {
		if(group == null){
			return;
		}

		showProgress("操作中...");
		LeaveGroupCommand cmd = new LeaveGroupCommand();
		cmd.setGroupId(group.getId());
		LeaveRequest request = new LeaveRequest(this, cmd, group);
		request.setId(REQUEST_LEAVE_GROUP);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	/**
	 * Withdraws the pending application for the group; success closes the screen.
	 */
	private void cancelGroupRequest(Long groupId) {
		CancelGroupRequestCommand cmd = new CancelGroupRequestCommand();
		cmd.setGroupId(groupId);
		CancelGroupRequest request = new CancelGroupRequest(this, cmd);
		request.setId(REQUEST_CANCEL_GROUP_REQUEST);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	/**
	 * Request ids tell the shared callbacks which request finished.
	 */
	private final static int REQUEST_LEAVE_GROUP = 104;
	private final static int REQUEST_CANCEL_GROUP_REQUEST = 105;
	private final static int REQUEST_GET_GROUP = 102;
	private final static int REQUEST_GET_TOPIC = 119;
	private final static int REQUEST_GET_BROADCASTS = 103;
	private final static int REQUEST_REQUEST_TO_JOIN = 107;

	/**
	 * Builds the share and action grid; item ids 2 and 3 are quit and report, and the share
	 * column's items come from ShareHelper. A creator gets only the share column, or no column
	 * while waiting for audit. Admins and users get share plus quit and report, and anyone else
	 * gets share plus report.
	 */
	private void initBottomGridDialog() {
		Item item_quit = new Item(2, R.drawable.selector_logo_quit, "退出");
		Item item_report = new Item(3, R.drawable.selector_logo_report, "举报");

		ShareHelper shareHelper = new ShareHelper();

		ArrayList<Column> columns = new ArrayList<Column>();

		Column columnShare = new Column();
		columnShare.setTitle("分享");
		columnShare.setItems(shareHelper.shareItems(false, false));

		switch (mRole){
			case 3:
				if(!ClubHelper.isWaitForAudit(mGroupDTO)){
					columns.add(columnShare);
				}
				break;
			case 2:
			case 1:
				columns.add(columnShare);

				Column columnAction = new Column();
				ArrayList<Item> itemList = new ArrayList<Item>();
				itemList.add(item_quit);
				itemList.add(item_report);
				columnAction.setItems(itemList);
				columns.add(columnAction);
				break;
			default:
				columns.add(columnShare);

				Column reportColumn = new Column();
				ArrayList<Item> itemList2 = new ArrayList<Item>();
				itemList2.add(item_report);
				reportColumn.setItems(itemList2);
				columns.add(reportColumn);
				break;
		}

		BottomGridDialog dialog = new BottomGridDialog(this, columns, new BottomGridDialog.BottomGridItemClickListener() {
			@Override
			public void onClick(int id) {
				// Clicks are ignored until the group is loaded.
				if (mGroupDTO == null) {
					return;
				}
				switch (id) {
					// -100 does nothing. 1 opens a QR code preview carrying the group id, privacy
					// flag and current user as inviter; 2 confirms before leaving; 3 reports the
					// group. Any other id goes to ShareHelper as a share target.
					case -100:
						break;
					case 1:
						if (mGroupDTO == null) {
							return;
						}
						GroupDetailActionData groupDetailActionData = new GroupDetailActionData();
						groupDetailActionData.setGroupId(mGroupDTO.getId());
						groupDetailActionData.setPrivateFlag(mGroupDTO.getPrivateFlag());
						groupDetailActionData.setInviterId(LocalPreferences.getUid(ClubDetailActivity.this));
						QRCodePreviewActivity.action(ClubDetailActivity.this, mGroupDTO.getName(), mGroupDTO.getAvatarUrl(), "", null, ActionType.GROUP_DETAIL.getCode(), groupDetailActionData.toString());
						break;
					case 2:
						new AlertDialog.Builder(ClubDetailActivity.this)
								.setTitle(R.string.dialog_title_hint)
								.setMessage("确定退出？")
								.setNegativeButton(R.string.dialog_cancel_button_text, null)
								.setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										leave(mGroupDTO);
									}
								}).create().show();
						break;
					case 3:
						ReportActivity.actionActivity(ClubDetailActivity.this, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_FORUM, mGroupDTO.getId());
						break;
					default:
						// The share link is the group's share URL with a fixed suffix appended;
						// the id is narrowed to int for ShareHelper.
						shareHelper.share(ClubDetailActivity.this, id, mGroupDTO.getId().intValue(), null, mGroupDTO.getName(), mGroupDTO.getDescription(), "", mGroupDTO.getShareUrl() + "Android_Chuneng", true);
						break;
				}

			}
		});
		dialog.show();
	}


	/**
	 * Offers a single red item to cancel the application, confirmed by an alert before
	 * cancelGroupRequest runs.
	 */
	private void initBottomListDialog(){
		ArrayList<BottomDialogItem> dataList = new ArrayList<>();
		dataList.add(new BottomDialogItem(1 , "取消申请", BottomDialogItem.ItemStyle.STYLE_RED));

		BottomDialog dialog = new BottomDialog(this, dataList, new BottomDialog.OnBottomDialogClickListener() {
			@Override
			public void onClick(BottomDialogItem item) {
				switch (item.id){
					case 1:
						new AlertDialog.Builder(ClubDetailActivity.this)
								.setTitle(R.string.dialog_title_hint)
								.setMessage("确定取消申请？")
								.setNegativeButton(R.string.dialog_cancel_button_text, null)
								.setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										cancelGroupRequest(mGroupId);
									}
								}).create().show();
						break;
				}
			}
		});
		dialog.show();
	}
	/**
	 * Dispatches every response by request id and always returns false.
	 */
	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		switch (request.getId()) {
			case REQUEST_LEAVE_GROUP:
				hideProgress();
				// When this was the user's only club, the counter drops to 0. Then either
				// AllClubActivity opens (enterType 1) or the launchpad flag is set to 2, before
				// the refresh events go out and the screen closes.
				if(ClubConstant.MY_CLUB_COUNT == 1){
					ClubConstant.MY_CLUB_COUNT = ClubConstant.MY_CLUB_COUNT -1;
					if(ClubConstant.enterType == 1){
						AllClubActivity.actionActivity(ClubDetailActivity.this);
					} else {
						ClubConstant.CLUB_LAUNCHPAD_SHOULD_SHOW = 2;
					}
				}
				EventBus.getDefault().post(new RefreshMyClubEvent(true));
				EventBus.getDefault().post(new RefreshAllClubEvent());

				finish();
				break;
			// After cancelling, the lists are told to refresh and the screen closes.
			case REQUEST_CANCEL_GROUP_REQUEST:
				EventBus.getDefault().post(new RefreshMyClubEvent(true));
				finish();
				break;
			case REQUEST_GET_GROUP:
				// Group response: stores the group, sets the title and role, rebuilds the menu and
				// fills the header. Name and description are rendered as HTML and are left
				// unchanged when empty.
				GetRestResponse apiResponse = (GetRestResponse) response;
				mGroupDTO = apiResponse.getResponse();
				setTitle(mGroupDTO.getName());
				handlerRole(mGroupDTO);
				invalidateOptionsMenu();
				RequestManager.applyPortrait(mImgLogo, mGroupDTO.getAvatarUrl());
				if(!TextUtils.isEmpty(mGroupDTO.getName())){
					mTvName.setText(Html.fromHtml(mGroupDTO.getName()));
				}
				if(!TextUtils.isEmpty(mGroupDTO.getDescription())){
					mTvDesc.setText(Html.fromHtml(mGroupDTO.getDescription()));
				}
				mTvMember.setText("成员（" + mGroupDTO.getMemberCount()+"）");
				// Content is hidden when the user hasn't joined a group that needs verification,
				// or is the creator of a group still awaiting audit. Setting the footer to TheEnd
				// stops paging.
				if((!ClubHelper.isJoined( mGroupDTO) && ClubHelper.isNeedVerify( mGroupDTO))
				|| (ClubHelper.isCreator( mGroupDTO) && ClubHelper.isWaitForAudit(mGroupDTO))){
					mLoadingFooter.setState(LoadingFooter.State.TheEnd);
					// Awaiting audit: a waiting notice replaces the join button, and the member
					// arrow, broadcast, post count, action and divider views are hidden.
					if(ClubHelper.isWaitForAudit(mGroupDTO)){
						findViewById(R.id.tv_waiting_for_approving).setVisibility(View.VISIBLE);
						mTvJoin.setVisibility(View.GONE);
						mLayoutMember.setClickable(false);
						mImgMemberArrow.setVisibility(View.GONE);
						mBroadcastContainer.setVisibility(View.GONE);
						mTvPostCount.setVisibility(View.GONE);
						mFloatingActionsMenu.setVisibility(View.GONE);
						mBroadcastLine.setVisibility(View.GONE);
					} else {
						// Closed to non-members: the no-access empty view is shown, and the list
						// shrinks to the header's height so only the header remains.
						mEmptyView.setVisibility(View.VISIBLE);
						mEmptyImg.setImageResource(R.drawable.img_no_access);
						mEmtyTv.setText("内容仅对已加入成员开放");
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
						lp.height = mHeaderView.getHeight();
						mListView.setLayoutParams(lp);
					}
				} else {
					// Content is visible: the empty view gets the no-content text, then the newest
					// broadcast, the cache loader and the first post page are requested.
					mEmptyImg.setImageResource(R.drawable.img_loading_success_but_empty);
					mEmtyTv.setText("这里还没有内容");
					listBroadcasts(mGroupId, BroadcastOwnerType.GROUP.getCode(), null, 1);
					initData();
					loadData();
				}

				// Members see a disabled join button. Admins and creators get the floating actions
				// unless awaiting audit, and plain members get them only when
				// ClubConstant.memberPostFlag is set. Non-members get an enabled join button, no
				// floating actions and no access to the member list.
				if(ClubHelper.isJoined( mGroupDTO)) {
					mTvJoin.setText(R.string.subscribed);
					mTvJoin.setEnabled(false);
					ELog.d(TAG, "是否加入为管理员或创建者：" + (ClubHelper.isAdmin( mGroupDTO) ||  ClubHelper.isCreator( mGroupDTO)));
					if(ClubHelper.isAdmin(mGroupDTO) || ClubHelper.isCreator(mGroupDTO)){
						if(!ClubHelper.isWaitForAudit(mGroupDTO)){
							mFloatingActionsMenu.setVisibility(View.VISIBLE);
						} else {
							mFloatingActionsMenu.setVisibility(View.GONE);
							mImgMemberArrow.setVisibility(View.GONE);
							mLayoutMember.setClickable(false);
						}
					} else {
						ELog.d(TAG, "是否能发帖：" + ClubConstant.memberPostFlag);
						if(ClubConstant.memberPostFlag){
							mFloatingActionsMenu.setVisibility(View.VISIBLE);
						} else {
							mFloatingActionsMenu.setVisibility(View.GONE);
						}
					}
				} else {
					mTvJoin.setText(R.string.subscribe);
					mTvJoin.setEnabled(true);
					mFloatingActionsMenu.setVisibility(View.GONE);
					mLayoutMember.setClickable(false);
					mImgMemberArrow.setVisibility(View.GONE);
				}

				// broadcastFlag ends true only when adminBroadcastFlag is set and the user joined
				// as creator or admin; every other branch gives false.
				if(!ClubConstant.adminBroadcastFlag){
					broadcastFlag = false;
				} else if(ClubHelper.isJoined(mGroupDTO)){
					if(ClubHelper.isCreator(mGroupDTO)){
						broadcastFlag = true;
					} else if(ClubHelper.isAdmin(mGroupDTO)) {
						broadcastFlag = true;
					} else {
						broadcastFlag = false;
					}
				} else {
					broadcastFlag = false;
				}
				break;

			case REQUEST_GET_BROADCASTS:
				// Shows the first broadcast in the response, with its time formatted by DateUtils,
				// or hides the row when the list is empty.
				ListBroadcastsRestResponse restResponse = (ListBroadcastsRestResponse) response;
				ListBroadcastsResponse broadcastsResponse = restResponse.getResponse();
				if(CollectionUtils.isNotEmpty(broadcastsResponse.getBroadcasts())){
					BroadcastDTO broadcastDTO = broadcastsResponse.getBroadcasts().get(0);
					mTvBroadcastCreateTime.setText(DateUtils.formatTime(broadcastDTO.getCreateTime().getTime(), this));
					mTvBroadcastContent.setText(broadcastDTO.getContent());
					mLayoutBroadcast.setVisibility(View.VISIBLE);
				} else {
					mLayoutBroadcast.setVisibility(View.GONE);
				}
				break;
				
			case REQUEST_GET_TOPIC:
				// The count comes from the adapter as it stands when this response arrives;
				// onLoadFinished updates the label again after each cursor swap.
				mTvPostCount.setText("帖子（" + mAdapter.getCount()+"）");
				// Saves paging state from the request: with hasNext false the footer becomes
				// TheEnd, otherwise Idle for the next scroll.
				mHasNext = ((ListTopicsRequest)request).isHasNext();
				mPageAnchor = ((ListTopicsRequest)request).getNextAnchor();

				if (!mHasNext) {
					mLoadingFooter.setState(LoadingFooter.State.TheEnd);
				}else{
					mLoadingFooter.setState(LoadingFooter.State.Idle);
				}

				// An empty page clears the adapter's cursor and runs emptyCheck again; a non-empty
				// page is left for the cache loader to deliver.
				boolean isEmpty = ((ListTopicsRequest)request).isEmpty();
				if (!isEmpty) {
					// do nothing
				} else {
					mAdapter.changeCursor(null);
					emptyCheck();
				}
				break;
			case REQUEST_REQUEST_TO_JOIN:
				// Join success: the member status is set to ACTIVE locally. Unless the group
				// awaits audit, the floating actions follow memberPostFlag and broadcastFlag
				// becomes true.
				mGroupDTO.setMemberStatus(GroupMemberStatus.ACTIVE.getCode());
				if(!ClubHelper.isWaitForAudit(mGroupDTO)){
					mFloatingActionsMenu.setVisibility(ClubConstant.memberPostFlag ? View.VISIBLE : View.GONE);
					broadcastFlag = true;
				}
				ToastManager.show(this, "加入成功");
				mTvJoin.setText(R.string.subscribed);
				mTvJoin.setEnabled(false);
				EventBus.getDefault().post(new RefreshAllClubEvent());
				// For a first club (counter 0), the counter is set to 1. Then ClubActivity opens
				// when enterType is 1, or the launchpad flag is set to 1, and this screen closes.
				// Otherwise the group is fetched again to refresh the header.
				if(ClubConstant.MY_CLUB_COUNT == 0){
					ClubConstant.MY_CLUB_COUNT = 1;
					if(ClubConstant.enterType == 1){
						ClubActivity.actionActivity(this);
					} else {
						ClubConstant.CLUB_LAUNCHPAD_SHOULD_SHOW = 1;
					}
					finish();
				} else {
					getGroup(mGroupId);
				}
			}
		return false;
	}

	/**
	 * A failed topic page sets the footer to Error, which blocks loadData until it is Idle again;
	 * a failed leave only hides the progress dialog.
	 */
	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String message) {
		switch (request.getId()) {
			case REQUEST_GET_TOPIC:
				mLoadingFooter.setState(LoadingFooter.State.Error);
				break;
			case REQUEST_LEAVE_GROUP:
				hideProgress();
				break;
		}
		return false;
	}

	/**
	 * Reflects the topic request's state on the footer: Loading while running, Idle once done or
	 * failed.
	 */
	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
		switch (request.getId()) {
			case REQUEST_GET_TOPIC:
				switch (restState) {
					case RUNNING:
						mLoadingFooter.setState(LoadingFooter.State.Loading);
					break;
					case DONE:
					case FAILED:
					mLoadingFooter.setState(LoadingFooter.State.Idle);
					break;
					default:
					break;
				}
				break;
		}
	}

	/**
	 * Sends a join request with the given text; direct joins pass an empty text.
	 */
	final void requestToJoin(Long groupId, String requestText) {
		RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
		cmd.setGroupId(groupId);
		cmd.setRequestText(requestText);
		RequestToJoinRequest request = new RequestToJoinRequest(this, cmd);
		request.setId(REQUEST_REQUEST_TO_JOIN);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	/**
	 * Queries cached posts whose api_key equals the key for the current anchor, newest first. The
	 * key is built when the loader is created or restarted, so it uses mPageAnchor as it is at
	 * that moment.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String where = "api_key = '" + generateApiKey() + "'";
		return new CursorLoader(this, CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, where, null, "create_time DESC ");
	}

	/**
	 * Swaps in the new cursor and refreshes the post count label.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (null == mAdapter) {
			return;
		}
		mAdapter.changeCursor(cursor);
		mTvPostCount.setText("帖子（" + mAdapter.getCount()+"）");
	}

	/**
	 * Drops the cursor so the adapter holds no reference to a released one.
	 */
	@Override
	public void onLoaderReset(Loader loader) {
		if (null == mAdapter) {
			return;
		}

		mAdapter.changeCursor(null);
	}

	/**
	 * Restarts the loader when the post cache URI changes, so newly cached rows reach the list;
	 * nothing restarts once the activity is finishing.
	 */
	@Override
	public void onContentDirty(Uri uri) {
		// uri匹配CacheProvider
		if (uri != CacheProvider.CacheUri.CONTENT_POST) {
			return;
		}

		// 主线程观察, 防止Activity destroyed后仍被调用
		if (!isFinishing()) {
			getLoaderManager().restartLoader(0, null, this);
		}
	}

	/**
	 * Shows the empty view when the adapter has no posts and no page is loading. The adapter is
	 * then detached and the list shrunk to the header's height, and onNewPostEvent attaches it
	 * again. Skipped while finishing.
	 */
	final void emptyCheck() {
		if (isFinishing()) {
			return;
		}

		if (this.mLoadingFooter.getState() == LoadingFooter.State.Loading) {
			return;
		}

		if (this.mAdapter.getCount() == 0) {
			mListView.setAdapter(null);
			mEmptyView.setVisibility(LinearLayout.VISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
			lp.height = mHeaderView.getHeight();
			mListView.setLayoutParams(lp);
		} else {
			mEmptyView.setVisibility(LinearLayout.GONE);
		}
	}

	/**
	 * Hands a RESULT_OK result to the listener captured from PostHandler. The field is cleared
	 * before the call, so the listener runs at most once and any listener set during the callback
	 * is kept. Other results go to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			if (mRequestForResultListener != null) {
				RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
				mRequestForResultListener = null;
				listener.onActivityResult(requestCode, resultCode, data);
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Stops any voice playback when the screen leaves the foreground.
	 */
	@Override
	public void onPause() {
		if(null != mPlayVoice){
			mPlayVoice.stopPlay();
		}
		super.onPause();
	}

	/**
	 * Releases the voice player, the cache observer and the adapter's data observer before the
	 * superclass teardown.
	 */
	@Override
	public void onDestroy() {
		if (mPlayVoice != null) {
			mPlayVoice.quit();
			mPlayVoice = null;
		}

		// 毁尸灭迹
		if (null != mObserver) {
			mObserver.unregister();
			mObserver = null;
		}

		// 毁尸灭迹
		if (null != mAdapter) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}

		super.onDestroy();
	}

	/**
	 * Tracks whether the list is moving under the user's finger; a fling keeps the current value.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				mIsUserOperation = false;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mIsUserOperation = true;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			default:
				break;
		}
	}

	/**
	 * Loads the next page when a user drag reaches the end, and any drag also closes the floating
	 * menu. Example: one header, one footer and 20 posts give totalItemCount 22. With
	 * firstVisibleItem 15 and visibleItemCount 7 the sum is 22, which is not below 22, so loading
	 * proceeds.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!mIsUserOperation) {
			return;
		}

		mFloatingActionsMenu.close(true);

		if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
			return;
		}

		if (mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
			return;
		}

		if (firstVisibleItem + visibleItemCount < totalItemCount) {
			return;
		}

		// <header> + <footer> + <data>
		if (totalItemCount == 0) {
			return;
		}

		// empty
		if (totalItemCount == this.mListView.getHeaderViewsCount() + this.mListView.getFooterViewsCount()) {
			return;
		}

		if (this.mAdapter.getCount() <= 0) {
			return;
		}

		// Cleared so that one drag triggers at most one page load.
		mIsUserOperation = false;
		loadData();
	}

	/**
	 * Positions count the header, so the item is read through the list rather than the adapter.
	 * Header and footer positions give null and are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object object = mListView == null ? null : mListView.getItemAtPosition(position);
		if (null == object) {
			return;
		}

		Post post = (Post) object;
		ForumHelper.gotoDetail(this, post.getPostDTO());
	}
}
