/*
 * Shows a centered dialog for switching the active scene. The top list groups the user's own
 * scenes from SceneCache under community headers, and the bottom list holds a few other community
 * scenes from CommunitySceneCache. The constructor builds the views, fills both lists from the
 * caches, requests fresh community scenes from the server and starts a scene sync. It then listens
 * on both cache URIs so that onContentDirty rebuilds the lists in place. The own-scene pass must
 * run before the other-scene pass, because the second one filters and sizes its list from what the
 * first collected. Tapping a row passes the scene to SceneHelper.update and dismisses the dialog,
 * which also unregisters the listener.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.CommunitySceneCache;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.scene.ListAllCommunityScenesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.scene.SceneChooseActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityType;
import com.taltevo.rest.organization.OrganizationMemberStatus;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <ul>
 *     <li>我的场景数据来源于{@link SceneCache#getAll}</li>
 * </ul>
 *
 */
public class SceneSwitchDialog extends Dialog implements ChangeNotifier.ContentListener {

    private Context mContext;
    private ListView mMyListView;
    private SceneSwitchAdapter mMyAdapter;
    private ListView mOtherListView;
    private SceneSwitchSimpleAdapter mOtherAdapter;
    private View mRoot;
    private LinearLayout mLayoutOther;

    /**
     * Token of the active scene, captured in initMyScenes. Both adapters compare each row's token
     * against it to decide where the check mark shows.
     */
    private String mSceneToken;
    /**
     * Backing list of SceneSwitchAdapter, which holds this same reference. It is cleared and
     * refilled in place, so the adapter only sees changes after notifyDataSetChanged.
     */
    List<SceneCategory> mMyList = new ArrayList<>();

    /**
     * Every other-community scene that survives filtering, before the display cap. updateUI
     * compares its size with mOtherList to decide whether the "more" row appears.
     */
    private List<SceneDTO> mAllOtherSceneList = new ArrayList<>();
    /**
     * The capped prefix of mAllOtherSceneList actually shown. It is the same list object
     * SceneSwitchSimpleAdapter reads from.
     */
    private List<SceneDTO> mOtherList = new ArrayList<>();
    private View mLayoutMoreAction;

    /**
     * 我的场景的社区列表.
     */
    private List<Long> mMySceneCommunityIds = new ArrayList<>();

    /**
     * {@link #initMyScenes()}之前的当前场景是否为外部场景.
     */
    private boolean mIsCurrentSceneOther = true;
    /**
     * Held so that dismiss can unregister it. It is set to null afterwards so that a second
     * dismiss does nothing.
     */
    private ChangeNotifier mObserver;

    /**
     * Field initializers, including MySceneComparator, run after super(context) and before this
     * body. The comparator is therefore ready when initData sorts.
     */
    public SceneSwitchDialog(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
        {
            ChangeNotifier notifier = new ChangeNotifier(
                    mContext,
                    new Uri[]{CacheProvider.CacheUri.SCENE, CacheProvider.CacheUri.COMMUNITY_SCENE},
                    this
            );
            // Listening starts only after the first fill, so a dirty notice always finds
            // initialized views and lists.
            mObserver = notifier.register();
        }
        // Asks the sync service to refresh scenes. When it rewrites SceneCache, the SCENE listener
        // rebuilds both lists.
        DataSync.startService(mContext, DataSync.DS_SYNC_SCENES);
    }

    /**
     * Both attribute references come from getWindow().getAttributes(). Gravity and width are
     * therefore set on the window's own parameters.
     */
    private void initView() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Android only accepts requestFeature before content is set, so this must stay ahead of
        // setContentView below.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(layoutParams);
        this.setCanceledOnTouchOutside(true);
        // Dialog width is four fifths of the display width; for example, a 1080-pixel-wide display
        // gives 864.
        lp.width = StaticUtils.getDisplayWidth() * 4 / 5;

        mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_scene_switch, null);
        this.setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //my
        mMyListView = findViewById(R.id.list_my);
        mMyAdapter = new SceneSwitchAdapter(mContext, mMyList);
        mMyListView.setAdapter(mMyAdapter);

        //other
        mLayoutOther = findViewById(R.id.layout_other);
        mOtherListView = findViewById(R.id.list_other);
        mOtherAdapter = new SceneSwitchSimpleAdapter(mContext, mOtherList);
        mOtherListView.setAdapter(mOtherAdapter);
        mLayoutMoreAction = findViewById(R.id.layout_more_action);
        // "More" opens the full scene chooser and closes this dialog, leaving the choice to that
        // activity.
        findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换更多
                SceneChooseActivity.actionActivity(mContext);
                SceneSwitchDialog.this.dismiss();
            }
        });
    }

    /**
     * The "more" row is visible only when the cap hid some scenes. For example, it shows when 2 of
     * 6 other scenes are displayed and hides when all 2 of 2 are.
     */
    private void updateUI() {
        mLayoutMoreAction.setVisibility(mOtherList.size() < mAllOtherSceneList.size() ? View.VISIBLE : View.GONE);
    }

    private void initData(){
        initMyScenes();
        initOtherScenes();
        loadOtherScenes();
    }

    //初始化我的场景.
    private void initMyScenes() {
        // The token is read once per rebuild. The loop below and both adapters' check marks all
        // compare against this value.
        mSceneToken = SceneHelper.getToken();
        SceneDTO currentSceneDto = null;

        //我的场景数据.
        mMyList.clear();
        mMySceneCommunityIds.clear();
        // This starts as true and is cleared only if a cached own scene matches the active token.
        // initOtherScenes reads it to decide whether to pull the active scene to the front.
        mIsCurrentSceneOther = true;
        {
            List<SceneDTO> sceneDtoList = SceneCache.getAll(mContext);
            // Sorting groups scenes of one community together. The header logic below relies on
            // this, because it only compares each scene with the previous one.
            Collections.sort(sceneDtoList, MySceneComparator);
            // This starts at 0, so the first scene with a non-null community id always differs
            // from it and gets a header. A scene with a null id keeps showTitle false and does not
            // reset the tracker.
            long communityId = 0;
            for (int i = 0; i < sceneDtoList.size(); i++) {
                SceneDTO sceneDto = sceneDtoList.get(i);
                SceneCategory category = new SceneCategory();
                category.sceneDto = sceneDto;
                category.titleName = sceneDto.getCommunityName();
                category.titleType = sceneDto.getCommunityType();
                if (sceneDto.getCommunityId() != null) {
                    mMySceneCommunityIds.add(sceneDto.getCommunityId());
                    if (sceneDto.getCommunityId() != communityId) {
                        communityId = sceneDto.getCommunityId();
                        category.showTitle = true;
                    } else {
                        communityId = sceneDto.getCommunityId();
                        category.showTitle = false;
                    }
                }
                mMyList.add(category);
                // Marks the active scene if it is one of the user's own scenes. The rest of the
                // dialog then treats it as "mine" rather than "other".
                if (sceneDto.getSceneToken().equals(SceneHelper.getToken())) {
                    currentSceneDto = sceneDto;
                    mIsCurrentSceneOther = false;
                }
            }
        }

        if (mMyList.size() > 0) {
            mMyAdapter.notifyDataSetChanged();
        }
        {
            // If no last related scene has been saved yet, the active own scene is stored as the
            // last choice. When the active scene was not found among own scenes, that value is
            // null.
            SceneDTO sceneDto = SceneHelper.lastRelatedSceneChoose();
            if (sceneDto == null) {
                sceneDto = currentSceneDto;
                SceneHelper.saveLastRelatedSceneChoose(sceneDto);
            }
        }
        updateUI();
    }


    //初始化 外部场景.
    private void initOtherScenes() {
        // Both lists are cleared before any early return. An empty cache therefore leaves nothing
        // stale in the adapter data.
        mAllOtherSceneList.clear();
        mOtherList.clear();
        //other
        List<SceneDTO> sceneDtoList = CommunitySceneCache.getAll(mContext, getApiKey());
        if (sceneDtoList == null || sceneDtoList.size() == 0) {
            mLayoutOther.setVisibility(View.GONE);
            updateUI();
            return;
        }


        int myScenesLen = mMyList == null ? 0 : mMyList.size();
        int otherMaxSize;
        // The cap fills the dialog up to five rows in total, always leaving room for at least one
        // other scene. For example, 2 own scenes allow 3 others, while 7 own scenes still allow 1.
        if (myScenesLen < 5) {
            otherMaxSize = 5 - myScenesLen;
        } else {
            otherMaxSize = 1;
        }

        for (SceneDTO sceneDto : sceneDtoList) {
            if (sceneDto == null) {
                continue;
            }
            // Communities the user already belongs to are skipped. This keeps the same community
            // from appearing in both lists.
            if (sceneDto.getCommunityId() != null && mMySceneCommunityIds.contains(sceneDto.getCommunityId())) {
                continue;
            }

            if (!mIsCurrentSceneOther) {
                mAllOtherSceneList.add(sceneDto);
            } else {
                // When the active scene is not an own scene, it is inserted at index 0. This keeps
                // it inside the capped slice, so its check mark stays visible.
                if (sceneDto.getSceneToken().equals(SceneHelper.getToken())) {
                    mAllOtherSceneList.add(0, sceneDto);
                } else {
                    mAllOtherSceneList.add(sceneDto);
                }
            }
        }

        // The cap is clamped to the list size before subList. For example, a cap of 3 with only 2
        // candidates takes 2 and avoids an out-of-range slice.
        if (otherMaxSize > mAllOtherSceneList.size()) {
            otherMaxSize = mAllOtherSceneList.size();
        }
        // addAll copies the elements, so mOtherList does not stay a view of mAllOtherSceneList.
        mOtherList.addAll(mAllOtherSceneList.subList(0, otherMaxSize));

        if (mOtherList.size() > 0) {
            mLayoutOther.setVisibility(View.VISIBLE);
            mOtherAdapter.notifyDataSetChanged();
        } else {
            mLayoutOther.setVisibility(View.GONE);
        }
        updateUI();
    }

    /**
     * A request object is built only to read its API key. Keeping the key from one source ensures
     * cache reads and writes hit the same partition.
     */
    private String getApiKey() {
        ListAllCommunityScenesRequest request = new ListAllCommunityScenesRequest(mContext);
        return request.getApiKey();
    }

    /**
     * The fetched list is not shown here. It is written to CommunitySceneCache, and the dialog
     * redraws when the COMMUNITY_SCENE listener reports that URI dirty.
     */
    private void loadOtherScenes() {
        ListAllCommunityScenesRequest request = new ListAllCommunityScenesRequest(mContext);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                UserListUserRelatedScenesRestResponse response = (UserListUserRelatedScenesRestResponse)restResponseBase;
                List<SceneDTO> sceneDtoList = response.getResponse();
                // All cached scenes for this key are replaced by the server response.
                CommunitySceneCache.deleteOldThenInsertNew(getContext(), getApiKey(), sceneDtoList);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            }
        });
        // The request is queued with this dialog as its tag.
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * Unregistering before super.dismiss stops cache changes from rebuilding a closed dialog's
     * views.
     */
    @Override
    public void dismiss() {
        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }
        super.dismiss();
    }


    /**
     * Adapter for the user's own scenes. Each row can show a community header, the scene name with
     * a status icon, and a check mark.
     */
    class SceneSwitchAdapter extends BaseAdapter {

        private List<SceneCategory> mData;
        private LayoutInflater mInflater;

        public SceneSwitchAdapter(Context context, List<SceneCategory> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return getSceneCategory(position);
        }

        public SceneCategory getSceneCategory(int position) {
            return mData.get(position);
        }

        /**
         * The id is derived from the row object's hashCode, since there is no stable numeric key.
         */
        @Override
        public long getItemId(int position) {
            SceneCategory sceneCategory = getSceneCategory(position);
            return sceneCategory == null ? 0 : sceneCategory.hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_scene_switch, parent, false);
            }

            SceneCategory data = getSceneCategory(position);
            Holder holder = getHolder(convertView);
            holder.bindView(position, data);
            return convertView;
        }

        /**
         * The view holder is cached in the row's tag, so a recycled row skips the findViewById
         * lookups.
         */
        public Holder getHolder(View convertView) {
            Holder holder = (Holder) convertView.getTag();
            if (holder == null) {
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        class Holder {
            public View layoutType;
            public ImageView imgType;
            public ImageView imgCheck;
            public TextView tvAddr;
            public TextView tvType;
            public ImageView imgTypeCheck;
            private View layoutClick;

            public Holder(View convertView) {
                layoutType = convertView.findViewById(R.id.layout_type);
                imgType = (ImageView) convertView.findViewById(R.id.img_type);
                imgTypeCheck = (ImageView) convertView.findViewById(R.id.img_type_check);
                imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
                tvAddr = (TextView) convertView.findViewById(R.id.tv_addr);
                tvType = (TextView) convertView.findViewById(R.id.tv_type);
                layoutClick = convertView.findViewById(R.id.layout_click);
            }

            /**
             * This fills one recycled row. Every visibility and listener is set on each call, so
             * nothing from the row's previous scene carries over.
             */
            public void bindView(final int position, SceneCategory sceneCategory) {
                if (sceneCategory == null || sceneCategory.sceneDto == null) {
                    return;
                }

                final SceneDTO sceneDto = sceneCategory.sceneDto;

                //addr
                String name = Utils.isNullString(sceneDto.getTitleName()) ? sceneDto.getName() : sceneDto.getTitleName();
                if (sceneDto.getStatus() != null) {
                    ImageSpan span = null;
                    if (sceneDto.getStatus() == null) {
                        //default
                    }
                    //审核中
                    else if (sceneDto.getStatus().byteValue() == OrganizationMemberStatus.WAITING_FOR_ACCEPTANCE.getCode() || sceneDto.getStatus().byteValue() == OrganizationMemberStatus.WAITING_FOR_APPROVAL.getCode()) {
                        // Scenes awaiting acceptance or approval get the pending icon; active
                        // members get the joined icon below.
                        span = new ImageSpan(mContext, R.drawable.address_switch_tag_pending_icon, ImageSpan.ALIGN_BOTTOM);
                    } //已加入
                    else if (sceneDto.getStatus().byteValue() == OrganizationMemberStatus.ACTIVE.getCode()) {
                        span = new ImageSpan(mContext, R.drawable.address_switch_tag_joined_icon, ImageSpan.ALIGN_BOTTOM);
                    } //示例
                    else if (sceneDto.getStatus().byteValue() == 5) {
                        span = new ImageSpan(mContext, R.drawable.address_switch_tag_example_icon, ImageSpan.ALIGN_BOTTOM);
                    } else {
                        span = null;
                    }

                    if (span != null) {
                        // The icon replaces the last of two appended spaces, leaving a one-space
                        // gap. For example, "Home" becomes "Home  " of length 6, and the span
                        // covers index 5 to 6.
                        SpannableString spannableString = new SpannableString(name + "  ");
                        spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAddr.setText(spannableString);
                    } else {
                        tvAddr.setText(name);
                    }
                } else {
                    tvAddr.setText(name);
                }

                //类别
                if (sceneCategory.showTitle) {
                    // The header appears only on the first row of each community group, as decided
                    // in initMyScenes.
                    layoutType.setVisibility(View.VISIBLE);
                    tvType.setText(sceneCategory.titleName);
                } else {
                    layoutType.setVisibility(View.GONE);
                }

                //类型
                if (sceneCategory.titleType == 0) {
                    // Community type 0 gets the community icon; any other type gets the building
                    // icon.
                    imgType.setImageResource(R.drawable.logon_address_select_community_icon);
                } else {
                    imgType.setImageResource(R.drawable.logon_address_select_building_icon);
                }

                // The scene is looked up by position at click time, so the click reads the current
                // contents of mMyList.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SceneHelper.update(getSceneCategory(position).sceneDto);
                        dismiss();
                    }
                };

                SceneType sceneType = SceneType.fromCode(sceneDto.getSceneType());
                layoutType.setOnClickListener(onClickListener);
                layoutClick.setOnClickListener(onClickListener);
                // DEFAULT and PARK_TOURIST scenes use the header row itself as the selectable
                // item. The detail row is hidden, the check sits on the header, and the header
                // text is replaced by the scene name. Other scene types disable the header and
                // show the detail row with its own check.
                if (sceneType == SceneType.DEFAULT
                        || sceneType == SceneType.PARK_TOURIST) {
                    layoutType.setEnabled(true);
                    layoutClick.setVisibility(View.GONE);
                    imgTypeCheck.setVisibility(sceneDto.getSceneToken().equals(mSceneToken) ? View.VISIBLE : View.INVISIBLE);
                    imgCheck.setVisibility(View.INVISIBLE);
                    tvType.setText(name);
                } else {
                    layoutType.setEnabled(false);
                    layoutClick.setVisibility(View.VISIBLE);
                    imgTypeCheck.setVisibility(View.INVISIBLE);
                    imgCheck.setVisibility(sceneDto.getSceneToken().equals(mSceneToken) ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Adapter for the capped list of other-community scenes. It shows one flat row per scene with
     * a type icon, name and check mark.
     */
    class SceneSwitchSimpleAdapter extends BaseAdapter {

        private List<SceneDTO> mData;
        private LayoutInflater mInflater;

        public SceneSwitchSimpleAdapter(Context context, List<SceneDTO> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return getSceneDto(position);
        }

        public SceneDTO getSceneDto(int position) {
            return mData.get(position);
        }

        /**
         * As in SceneSwitchAdapter, the id is the row object's hashCode.
         */
        @Override
        public long getItemId(int position) {
            SceneDTO sceneDto = getSceneDto(position);
            return sceneDto == null ? 0 : sceneDto.hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_scene_switch_simple, parent, false);
            }

            SceneDTO data = getSceneDto(position);
            Holder holder = getHolder(convertView);
            holder.bindView(position, data);
            return convertView;
        }

        public Holder getHolder(View convertView) {
            Holder holder = (Holder) convertView.getTag();
            if (holder == null) {
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        class Holder {
            public View viewContainer;
            public ImageView imgType;
            public ImageView imgCheck;
            public TextView tvAddr;

            public Holder(View convertView) {
                viewContainer = convertView;
                imgType = (ImageView) convertView.findViewById(R.id.img_type);
                imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
                tvAddr = (TextView) convertView.findViewById(R.id.tv_addr);
            }

            public void bindView(final int position, final SceneDTO sceneDto) {
                // The click listener is removed for a null entry, so a recycled row cannot select
                // the scene it showed before.
                if (sceneDto == null) {
                    viewContainer.setOnClickListener(null);
                    return;
                }

                //类型
                if (sceneDto.getCommunityType() == 0) {
                    imgType.setImageResource(R.drawable.logon_address_select_community_icon);
                } else {
                    imgType.setImageResource(R.drawable.logon_address_select_building_icon);
                }

                //addr
                if (! Utils.isNullString(sceneDto.getAliasName())) {
                    // A non-empty alias is shown in preference to the scene's name.
                    tvAddr.setText(sceneDto.getAliasName());
                } else {
                    tvAddr.setText(sceneDto.getName());
                }

                // Selecting a row makes that scene active and closes the dialog.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SceneHelper.update(getSceneDto(position));
                        dismiss();
                    }
                };

                viewContainer.setOnClickListener(onClickListener);
                // The check mark shows only on the row whose token equals the token captured in
                // initMyScenes.
                imgCheck.setVisibility(sceneDto.getSceneToken().equals(mSceneToken) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * One row of the own-scene list. It holds the scene plus its community name, community type,
     * and whether it starts a community group.
     */
    class SceneCategory {
        public int titleType;
        public String titleName;
        public boolean showTitle;
        public SceneDTO sceneDto;
    }

    /**
     * 同类型按社区id、实体id升序；不同类型时商业社区在前，住宅社区在后.
     */
    private Comparator<SceneDTO> MySceneComparator = new Comparator<SceneDTO>() {
        // Within one community type, scenes are ordered by community id ascending, then by entity
        // id. Across types, commercial scenes come before residential ones, and any other pairing
        // compares as equal.
        @Override
        public int compare(SceneDTO lhs, SceneDTO rhs) {
            if (lhs.getCommunityType().byteValue() == rhs.getCommunityType().byteValue()) {
                if (lhs.getCommunityId().longValue() != rhs.getCommunityId().longValue()) {
                    if (lhs.getCommunityId() < rhs.getCommunityId()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }

                // Entity ids only break ties inside one community. Equal ids return 0, so the sort
                // keeps those scenes in their cached order.
                Entity lEntity = EntityHelper.toEntity(lhs);
                Entity rEntity = EntityHelper.toEntity(rhs);
                if (lEntity.getId() > rEntity.getId()) {
                    return 1;
                } else if (lEntity.getId() < rEntity.getId()) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                // Only the left side's type is checked. Residential on the left sorts it after the
                // right, and commercial sorts it before.
                if (lhs.getCommunityType().byteValue() == CommunityType.RESIDENTIAL.getCode()) {
                    return 1;
                } else if (lhs.getCommunityType().byteValue() == CommunityType.COMMERCIAL.getCode()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    };

    @Override
    public void onContentDirty(Uri uri) {
        // A SCENE change rebuilds both lists, because the other list depends on the own-scene
        // community ids, the current-scene flag and the own-list size. A COMMUNITY_SCENE change
        // rebuilds only the other list.
        if (uri.equals(CacheProvider.CacheUri.SCENE)) {
            initMyScenes();
            initOtherScenes();
        } else if (uri.equals(CacheProvider.CacheUri.COMMUNITY_SCENE)) {
            initOtherScenes();
        }
    }
}
