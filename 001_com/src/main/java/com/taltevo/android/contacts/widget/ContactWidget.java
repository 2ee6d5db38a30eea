/*
 * Builds a contact list view: a letter-sectioned list with an index bar, a letter preview, a
 * floating section label, and one vertical header container and one footer container, all fed
 * through a sectioned adapter. Data enters through either setData overload as a map from section
 * key to contacts. Taps go through onItemClick, which either toggles the row in a choose
 * controller or forwards the contact to the registered OnItemListener. setContactType builds the
 * controller by reflection from the view type, and the check and uncheck methods change it, then
 * invalidate the adapter so rows redraw with their new state.
 */
package com.taltevo.android.contacts.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.adapter.ContactSectionsAdapter;
import com.taltevo.android.contacts.widget.controller.BaseChooseController;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionsListView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**联系人控件*/
public class ContactWidget implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    /**同一条目两次点击之间的最小间隔(毫秒)*/
    public static final int RESPONSE_GAP_TIME = 3000;
    private static final String TAG = ContactWidget.class.getSimpleName();
    private Activity mContext;
    private LayoutInflater mInflater;
    private View mView;
    private TextView mTvSection;
    private LetterSectionsListView mListView;
    private IndexBarView mIndexBarView;
    private View mPreviewTextView;
    private LinearLayout mHeader;
    private LinearLayout mFooter;
    /**
     * Backing list for the list overload of setData, reused on every call: it is cleared, refilled
     * and stored in dataMap under the key "#".
     */
    private List<Contact> mList = new ArrayList<>();
    private Map<String, List<Contact>> dataMap = new HashMap<>();
    private ContactSectionsAdapter mAdapter;
    private OnItemListener mOnItemListener;
    /**
     * Used when the constructor receives a null type.
     */
    private ContactViewType mContactViewType = ContactViewType.ENTERPRISECONTACT;
    //响应事件选择控制器
    private BaseChooseController mChooseController = null;
    /**
     * Handed to each controller that generateChooseController creates, so it must be set before
     * initView runs.
     */
    private boolean mSelfCheckable = true;
    //记录每个条目上次点击的时间
    private Map<Integer, Long> mClickTimeMap = new HashMap<>();

    /**
     * Delegates with selfCheckable true, so the user's own contact can be selected.
     */
    public ContactWidget(Activity context, ContactViewType type){
        this(context, type, true);
    }

    /**
     * 构造器
     * @param context
     * @param type 控件类型
     * @param selfCheckable 自身是否可选中
     */
    public ContactWidget(Activity context, ContactViewType type, boolean selfCheckable){
        this.mContext = context;
        if(type!=null){
            this.mContactViewType = type;
        }
        this.mSelfCheckable = selfCheckable;
        // Runs last because initView calls setContactType, which reads both mContactViewType and
        // mSelfCheckable.
        initView();
    }

    private void initView(){
        mInflater = LayoutInflater.from(mContext);
        mView = mInflater.inflate(R.layout.layout_contact_widget, null);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        mListView = (LetterSectionsListView)mView.findViewById(R.id.listView);
        // Inflated against mListView with attachToRoot false, so the view gets layout params from
        // the list but is not added as its child; the list receives it through the setter below.
        mIndexBarView = (IndexBarView)mInflater.inflate(R.layout.layout_index_bar_view
                , mListView, false);
        mPreviewTextView = mInflater.inflate(R.layout.layout_sectionlistview_preview, mListView, false);
        mListView.setIndexBarView(mIndexBarView);
        mListView.setPreviewView(mPreviewTextView);

        // A single header container is added to the list once; addHeader and removeHeader then
        // change its children, so headers can change after the adapter is set. Its params are
        // AbsListView.LayoutParams because that is the type a list row needs.
        mHeader = new LinearLayout(mContext);
        mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mHeader.setOrientation(LinearLayout.VERTICAL);
        mListView.addHeaderView(mHeader);

        mFooter = new LinearLayout(mContext);
        mFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mFooter.setOrientation(LinearLayout.VERTICAL);
        mListView.addFooterView(mFooter);

        // The adapter also receives the header and index bar it works with.
        mAdapter = new ContactSectionsAdapter(mContext, mListView, mHeader, mIndexBarView);
        mListView.setAdapter(mAdapter);
        // Gives the adapter a type code and a choose controller before any data arrives; this is
        // also where mChooseController is first assigned.
        setContactType(mContactViewType);
        initListeners();
    }

    private void initListeners(){
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener(){
            // Caches the last first visible row so the label changes only when that row changes;
            // because it starts at 0, the first callback at the top returns early and the label
            // keeps its layout visibility.
            private int position = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(this.position == firstVisibleItem){
                    return;
                }
                this.position = firstVisibleItem;
                // Row 0 is the header container, so the label is hidden at the top. Scrolling so
                // that row 3 is first shows the section the adapter gives for row 3; scrolling
                // back to row 0 hides the label.
                if(this.position > 0){
                    String section = mAdapter.getSection(firstVisibleItem);
                    mTvSection.setVisibility(View.VISIBLE);
                    mTvSection.setText(section);
                }else{
                    mTvSection.setVisibility(View.GONE);
                }
            }
        });
    }

    public View getView(){
        return mView;
    }

    public void show(){
        if(mView == null){
            return;
        }
        mView.setVisibility(View.VISIBLE);
    }

    public void hide(){
        if(mView == null){
            return;
        }
        mView.setVisibility(View.GONE);
    }

    /**
     * A null type is ignored and the previous type and controller stay. Otherwise the adapter gets
     * the new code, then a new controller, then a refresh.
     */
    public void setContactType(ContactViewType type){
        if(type == null){
            return;
        }
        this.mContactViewType = type;
        mAdapter.setContactType(mContactViewType.getCode());
        mAdapter.setChooseController(generateChooseController());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the type to a controller class; a null class keeps the current controller, which stays
     * null for a type that never had one, so clicks then run in plain mode. Otherwise a new
     * instance is made through the public no-argument constructor and replaces the old one. On a
     * reflection failure the stack trace is printed and the previous controller is returned.
     */
    private BaseChooseController generateChooseController(){
        try {
            Class<? extends BaseChooseController> clazz = ContactViewType.fromCode(mContactViewType.getCode()).getChooseController();
            if(clazz == null){
                return mChooseController;
            }
            Constructor<? extends BaseChooseController> constructor = clazz.getConstructor();
            mChooseController = constructor.newInstance();
            mChooseController.setSelfCheckable(mSelfCheckable);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return mChooseController;
    }

    /**
     * 默认情况下，数据将会被存放在Key为#的Map下面
     * @param list
     */
    public void setData(List<Contact> list){
        if(list == null)
            return;
        mList.clear();
        mList.addAll(list);
        dataMap.clear();
        dataMap.put("#", mList);
        mAdapter.setData(dataMap);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the caller's map straight to the adapter; mList and dataMap are left untouched. A
     * null map is ignored.
     */
    public void setData(Map<String, List<Contact>> map){
        if(map == null)
            return;
        mAdapter.setData(map);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A no-op when there is no controller (plain click mode) or the contact is null.
     */
    public void checkContact(Contact contact){
        if(mChooseController == null){
            return;
        }
        if(contact == null){
            return;
        }
        mChooseController.check(contact);
        mAdapter.notifyDataSetInvalidated();
    }

    public void unCheckContact(Contact contact){
        if(mChooseController == null){
            return;
        }
        if(contact == null){
            return;
        }
        mChooseController.unCheck(contact);
        mAdapter.notifyDataSetInvalidated();
    }

    /**
     * Checks every contact first, then invalidates once.
     */
    public void checkContact(List<Contact> contacts){
        if(mChooseController == null){
            return;
        }
        if(contacts == null){
            return;
        }
        for(Contact contact: contacts){
            mChooseController.check(contact);
        }
        mAdapter.notifyDataSetInvalidated();
    }

    public void unCheckContact(List<Contact> contacts){
        if(mChooseController == null){
            return;
        }
        if(contacts == null){
            return;
        }
        for(Contact contact: contacts){
            mChooseController.unCheck(contact);
        }
        mAdapter.notifyDataSetInvalidated();
    }

    /**要附加的联系人id，为能在按照id最选择检测时能忽略此联系人*/
    public void setAttachList(ArrayList<String> list){
        if(mChooseController == null){
            return;
        }
        mChooseController.setAttachList(list);
    }

    /*取消所有选择*/
    public void unCheckAll(){
        if(mChooseController == null){
            return;
        }
        // A null map means there is nothing to uncheck.
        Map<String, Contact> checkedList = mChooseController.getChoosenList();
        if(checkedList == null){
            return;
        }
        //复制一份，避免取消选择时修改正在遍历的集合
        unCheckContact(new ArrayList<Contact>(checkedList.values()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Throttles taps per list position. A tap at 10000 ms on position 4 is handled and
        // recorded. A tap there at 12500 is dropped (2500 ≤ 3000) without updating the record, and
        // a tap at 13001 is handled. A first tap compares against 0, so it always passes.
        long time = System.currentTimeMillis();
        long lastClickTime = 0;
        if(mClickTimeMap.containsKey(position) && mClickTimeMap.get(position) != null){
            lastClickTime = mClickTimeMap.get(position).longValue();
        }
        if((time-lastClickTime) <= RESPONSE_GAP_TIME){
            return;
        }
        mClickTimeMap.put(position, time);
        // Goes through the list rather than the adapter so header and footer positions are
        // counted. The header and footer rows added as plain views return null here, so tapping
        // them does nothing.
        Object object = mListView.getItemAtPosition(position);
        // Selection mode: the row is toggled and the listener gets onItemCheck, never onItemClick.
        if(mChooseController != null){
            if(object == null){
                return;
            }
            Contact contact = (Contact)object;
            //此条目不可选中
            if(mChooseController.isAttached(contact)){
                return;
            }
            //非本人，无法选中本人
            if(!mChooseController.isSelfCheckable()){
                // When the user may not select themselves, the row whose id matches the user id
                // stored in LocalPreferences is skipped.
                if(contact.getId() != null && contact.getId() == LocalPreferences.getUid(mContext)){
                    return;
                }
            }
            if(mChooseController.isChecked(contact)){
                mChooseController.unCheck(contact);
            }else{
                mChooseController.check(contact);
            }
            mAdapter.notifyDataSetInvalidated();
            if(mOnItemListener == null){
                return;
            }
            // The state is read back after the toggle, so it reports the row's new state.
            mOnItemListener.onItemCheck(position, contact, mChooseController.isChecked(contact));
            return;
        }
        // Plain mode: with no controller, the tap is only forwarded to the listener.
        if(mOnItemListener == null){
            return;
        }
        if(object == null){
            return;
        }
        mOnItemListener.onItemClick(position, id, (Contact)object);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long presses are not throttled and work in both modes. The method always returns false,
        // so the long press is never reported as consumed.
        Object object = mListView.getItemAtPosition(position);
        if(mOnItemListener == null){
            return false;
        }
        if(object == null){
            return false;
        }
        mOnItemListener.onItemLongClick(position, id, (Contact) object);
        return false;
    }

    /**
     * Returns whatever the controller's getChoosenList gives, or null when there is no controller.
     */
    public Map<String, Contact> getChooseMap(){
        Map<String, Contact> map = null;
        if(mChooseController != null){
            map = mChooseController.getChoosenList();
        }
        return map;
    }

    /**
     * 设置右侧indexbar是否显示
     */
    public void setIndexBarVisibility(boolean visible){
        if(mListView == null){
            return;
        }
        // The list is invalidated so the index bar is redrawn at once with its new visibility.
        mListView.setIndexBarVisibility(visible);
        mListView.invalidate();
    }

    public void setOnItemListener(OnItemListener listener){
        this.mOnItemListener = listener;
    }

    public int getCount(){
        // The adapter's rows less one header row per section: the contacts.
        return mAdapter == null ? 0 : mAdapter.getCount() - mAdapter.getSectionCount();
    }

    public ListView getListView() {
        return mListView;
    }

    /**设置是否显示分区Header*/
    public void setSectionHeaderEnable(boolean enable){
        if(mAdapter == null){
            return;
        }
        mAdapter.setSectionHeaderEnable(enable);
    }

    /**添加一个Header*/
    public void addHeader(View header){
        if(mHeader == null){
            return;
        }
        if(header == null){
            return;
        }
        mHeader.addView(header);
    }

    public void removeHeader(View header){
        if(mHeader == null){
            return;
        }
        if(header == null){
            return;
        }
        mHeader.removeView(header);
    }

    /**添加一个Footer*/
    public void addFooter(View footer){
        if(mFooter == null){
            return;
        }
        if(footer == null){
            return;
        }
        mFooter.addView(footer);
    }

    /**
     * A null footer, or a missing footer container, is ignored.
     */
    public void removeFooter(View footer){
        if(mFooter == null){
            return;
        }
        if(footer == null){
            return;
        }
        mFooter.removeView(footer);
    }

    /**条目的回调接口。*/
    public static interface OnItemListener{
        /**
         * 当创建ContactWidget时，点击某个条目回调
         * @param position 条目的索引
         */
        void onItemClick(int position, long id, Contact contact);

        /**
         * 当创建ContactWidget时，长按某个条目回调
         * @param position 条目的索引
         */
        void onItemLongClick(int position, long id, Contact contact);

        /**
         * 当创建ContactWidget时，点击某个条目会自动进行多选操作
         * @param position 条目的索引
         * @param isChecked 是否勾选
         */
        void onItemCheck(int position, Contact contact, boolean isChecked);
    }
}
