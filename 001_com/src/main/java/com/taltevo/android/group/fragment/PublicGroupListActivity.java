/*
 * Lists the groups returned by the group cache for public privacy in a pinned-section list, split
 * into groups the current user created and groups they joined as an active member. onCreate builds
 * the list view and the empty-list footer, loads the data, registers a ChangeNotifier on the group
 * content URI and starts a group sync. When the cache reports a change, a reload is posted 200 ms
 * later and updateData rebuilds the adapter from scratch. Tapping a public group opens its owning
 * forum, and onDestroy unregisters the observer and drops pending reloads.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupPrivacy;

import java.util.ArrayList;
import java.util.Iterator;

public class PublicGroupListActivity extends BaseFragmentActivity implements ChangeNotifier.ContentListener, AdapterView.OnItemClickListener {

    private static final String TAG = PublicGroupListActivity.class.getSimpleName();

    private ListView mListView;

    private UCSectionListAdapter mAdapter;

    /**
     * Backing list refilled by updateData; the adapter copies its groups into its own Item lists
     * when constructed, so later edits to this list only show once a new adapter is built.
     */
    private ArrayList<GroupDTO> mPncList = new ArrayList<>();

    private ChangeNotifier mObserver;

    private TextView mFooterTextView;

    private Handler mMainHandler = new Handler();

    /**
     * Posted by onContentDirty and removed in onDestroy, so a reload cannot run after the activity
     * is destroyed.
     */
    private Runnable mReloadRunnable = new Runnable() {
        @Override
        public void run() {
            updateData();
        }
    };

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, PublicGroupListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_uc_list);

        // initViews must run first because updateData uses mListView, mFooterTextView and the
        // adapter it creates.
        initViews();

        updateData();

        //注册观察者
        Uri[] uris = new Uri[1];
        uris[0] = CacheProvider.CacheUri.CONTENT_NGROUP;
        // Registered after the first load, so only changes arriving later trigger reloads.
        mObserver = new ChangeNotifier(this, uris, this).register();

        // Sync results reach this screen through the observer registered above, not through a
        // return value.
        DataSync.startService(this, DataSync.DS_SYNC_GROUPS);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }
        mMainHandler.removeCallbacks(mReloadRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_with_icon, menu);
        return true;
    }

    /**
     * Home goes back and the new item opens AddGroupFragment; true is returned for every item,
     * unknown ones included.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_new:
                AddGroupFragment.actionActivity(this);
                break;
            default:
                break;
        }
        return true;
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        initializeAdapter();
    }

    private void initializeAdapter() {

        // 空列表显示的文字
        mFooterTextView = new TextView(this);

        mFooterTextView.setText(R.string.blank_public_uc);
        mFooterTextView.setTextColor(ContextCompat.getColor(this, R.color.text_grey));
        mFooterTextView.setTextSize(14);
        mFooterTextView.setPadding(20, 20, 20, 20);
        mFooterTextView.setGravity(Gravity.CENTER);

        // Added as non-selectable with no data, so taps on the footer produce no item click and
        // getItemAtPosition yields no Item for it.
        mListView.addFooterView(mFooterTextView, null, false);

        mAdapter = new UCSectionListAdapter(this, mPncList);
        mListView.setAdapter(mAdapter);
    }

    private void updateData() {
        mPncList.clear();
        mPncList.addAll(GroupCacheSupport.getActiveGroup(this, GroupPrivacy.PUBLIC));
        // A new adapter is set on each reload because the adapter sorts groups into sections only
        // in its constructor.
        mAdapter = new UCSectionListAdapter(this, mPncList);
        mListView.setAdapter(mAdapter);
        // Visibility follows the raw group count, not the adapter's row count.
        mFooterTextView.setVisibility(mPncList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A row is either a section header (desc set, groupDTO null) or a group row (groupDTO set,
     * desc null); the two position fields are filled in by distributeDataSet.
     */
    static class Item {
        public static final int ITEM        = 0;
        public static final int SECTION     = 1;

        public final int type;
        public final String desc;
        public final GroupDTO groupDTO;
        public int sectionPosition;
        public int listPosition;

        public Item(int type, String text, GroupDTO groupDTO) {
            this.type = type;
            this.desc = text;
            this.groupDTO = groupDTO;
        }
    }

    /**
     * Caches a row's child views; when the root is itself a TextView (a section header), it is
     * used directly as the name view.
     */
    static class Holder {
        CircleImageView imgAvatar;
        TextView tvDisplayName;

        public Holder(View root) {
            imgAvatar = (CircleImageView) root.findViewById(R.id.img_avatar);
            tvDisplayName = (TextView) (root instanceof TextView ? root : root.findViewById(R.id.tv_pnc_display_name));
        }
    }

    static class UCSectionListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        /**
         * initialSet holds one ITEM per group in input order; dataSet is the flattened row list,
         * headers included, that the adapter serves.
         */
        private ArrayList<Item> initialSet      = new ArrayList<Item>();
        private ArrayList<Item> dataSet         = new ArrayList<Item>();
        private LayoutInflater mInflater;
        private Context mContext;

        private static final int[] COLORS = new int[]{
            R.color.activity_bg
        };

        public UCSectionListAdapter(Context context, ArrayList<GroupDTO> groupList) {
            super();
            mInflater = LayoutInflater.from(context);
            mContext = context;
            Item item;
            if (groupList != null) {
                Iterator<GroupDTO> iterator = groupList.iterator();
                while (iterator.hasNext()) {
                    GroupDTO it = iterator.next();
                    item = new Item(Item.ITEM, null, it);
                    initialSet.add(item);
                }
            }
            distributeDataSet(false);
        }

        /**
         * Groups whose creator uid equals the local uid go to the created list; otherwise groups
         * with ACTIVE member status go to the joined list; the rest are dropped. Created is
         * checked first, so a group is never listed in both. Example: 2 created and 3 joined give
         * 7 rows: created header at list position 0, groups at 1 and 2, joined header at 3, groups
         * at 4 to 6.
         */
        public void distributeDataSet (boolean header) {
            ArrayList<Item> myCreatedUCList = new ArrayList<Item>();
            ArrayList<Item> myJoinedUCList = new ArrayList<Item>();

            Item item;
            GroupDTO dto;

            Iterator<Item> iterator = initialSet.iterator();

            while (iterator.hasNext()) {
                item = iterator.next();
                dto = item.groupDTO;

                if (dto.getCreatorUid().longValue() == LocalPreferences.getUid(mContext)) {
                    myCreatedUCList.add(item);
                } else if (dto.getMemberStatus().byteValue() == GroupMemberStatus.ACTIVE.getCode()) {
                    myJoinedUCList.add(item);
                }

            }

            int totalCount      = 0;
            int myCreatedListCount    = 0;
            int myJoinedListCount  = 0;

            // One extra row is counted for the section header, so the example gives 3 + 4 = 7.
            if ((myCreatedListCount = myCreatedUCList.size()) > 0) {
                myCreatedListCount++;
                totalCount += myCreatedListCount;
            }

            if ((myJoinedListCount = myJoinedUCList.size()) > 0) {
                myJoinedListCount++;
                totalCount += myJoinedListCount;
            }

            prepareSections(totalCount);

            int sectionPosition = 0, listPosition = 0;

            if (myCreatedUCList.size() > 0) {
                item = new Item(Item.SECTION, mContext.getString(R.string.created_public_uc_of_mine), null);
                item.sectionPosition = sectionPosition;
                item.listPosition = listPosition++;
                onSectionAdded(item, sectionPosition);
                dataSet.add(item);

                iterator = myCreatedUCList.iterator();
                while (iterator.hasNext()) {
                    item = iterator.next();
                    item.sectionPosition = sectionPosition;
                    item.listPosition = listPosition++;
                    dataSet.add(item);
                }
            }

            if (myJoinedUCList.size() > 0) {
                item = new Item(Item.SECTION, mContext.getString(R.string.subscribed_public_uc_of_mine), null);
                // Pre-increment makes the joined section's position 1 even when no created section
                // precedes it.
                item.sectionPosition = ++sectionPosition;
                item.listPosition = listPosition++;
                onSectionAdded(item, sectionPosition);
                dataSet.add(item);

                iterator = myJoinedUCList.iterator();
                while (iterator.hasNext()) {
                    item = iterator.next();
                    item.sectionPosition = sectionPosition;
                    item.listPosition = listPosition++;
                    dataSet.add(item);
                }
            }
        }


        /**
         * Empty hook that receives the total row count including headers.
         */
        protected void prepareSections(int sectionsNumber) {
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two type codes, ITEM 0 and SECTION 1, which getItemViewType returns
            // directly.
            return 2;
        }


        /**
         * Empty hook called once per header before it is appended.
         */
        protected void onSectionAdded(Item section, int sectionPosition) {
        }

        @Override
        public int getItemViewType(int position) {
            return getDataItem(position).type;
        }


        @Override
        public int getCount() {
            return dataSet.size();
        }

        @Override
        public Object getItem(int position) {
            return getDataItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Item getDataItem(int position) {
            return dataSet.get(position);
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only header rows stay pinned while scrolling.
            return viewType == Item.SECTION;
        }

        /**
         * A fresh view is inflated for each header and group row; convertView is used only for
         * other type codes.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Item curItem = getDataItem(position);

            View view = null;

            switch (curItem.type) {
                case Item.SECTION:
                    view = mInflater.inflate(R.layout.list_section_text, parent, false);
                    break;
                case Item.ITEM:
                    view = mInflater.inflate(R.layout.list_item_public_nc, parent, false);
                    break;
                default:
                    view = convertView;
            }

            Holder holder = getHolder(view);

            if (curItem.type == Item.SECTION) {
                // COLORS has one entry, so the modulo maps every section position to index 0.
                holder.tvDisplayName.setBackgroundColor(ContextCompat.getColor(parent.getContext(), COLORS[curItem.sectionPosition % COLORS.length]));
                holder.tvDisplayName.setText(curItem.desc);
            } else {
                holder.tvDisplayName.setText(curItem.groupDTO.getName());
                // The group id modulo the background count picks a stable placeholder colour per
                // group, e.g. id 7 with 5 backgrounds gives index 2 on every reload.
                int position2 = curItem.groupDTO.getId().intValue() % Constant.BACKGROUNDS.length;
                RequestManager.applyPortrait(holder.imgAvatar, Constant.BACKGROUNDS[position2],
                        R.drawable.default_avatar_forum_community_around,
                        curItem.groupDTO.getAvatarUrl());
            }

            return view;
        }

        /**
         * The Holder is stored in the view tag, so lookups by id happen once per inflated view.
         */
        public Holder getHolder(View root) {
            Holder holder = (Holder) root.getTag();
            if (null == holder) {
                holder = new Holder(root);
                root.setTag(holder);
            }
            return holder;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Read through the list view rather than the adapter so positions account for the footer;
        // header rows have no groupDTO and are ignored below.
        Item curItem = (Item) mListView.getItemAtPosition(pos);
        if (null == curItem || null == curItem.groupDTO) {
            return;
        }
        // Groups without a privacy flag are ignored.
        if (null == curItem.groupDTO.getPrivateFlag()) {
            return;
        }

        GroupDTO groupDTO = curItem.groupDTO;
        if (groupDTO.getPrivateFlag().byteValue() == GroupPrivacy.PUBLIC.getCode()) {
            // A public group can open only when it has an owning forum id.
            if (null == groupDTO.getOwningForumId()) {
                return;
            }

            ForumActivity.actionActivity(this, groupDTO.getOwningForumId(), ForumActivity.DefinedForumCase.PUBLIC_GROUP);
        } else {
            ToastManager.showToastShort(this, "what's this?");
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // The URI is compared by reference to the registered constant. Each change posts another
        // delayed reload; pending ones are not merged, so a burst of changes runs updateData once
        // per change.
        if (uri == CacheProvider.CacheUri.CONTENT_NGROUP) {
            mMainHandler.postDelayed(mReloadRunnable, 200);
        }
    }
}
