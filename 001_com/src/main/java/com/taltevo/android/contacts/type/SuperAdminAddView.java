/*
 * Runs a multi-select contact picker that adds the chosen contacts as organization super admins.
 * The static launcher stores the attach list as JSON and the self-checkable flag in the fragment
 * bundle, and the constructor reads both back. loadView builds the contact list and a pick-result
 * bar. onItemCheck keeps mSelectedList, the bar and the list's check marks in step. Confirming
 * sends one batch request built from mSelectedList. On success it returns RESULT_OK and finishes
 * the activity, and isRunning blocks a second submission until a callback clears it.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.rest.CreateOrganizationSuperAdminsRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.view.PickResultBarView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.acl.admin.CreateOrganizationAdminCommand;
import com.taltevo.rest.acl.admin.CreateOrganizationAdminsCommand;
import com.taltevo.rest.address.ApartmentDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperAdminAddView extends ContactsView {
    private static final String TAG = SuperAdminAddView.class.getSimpleName();

    public static final String EXTRA_CONTACTS = "extra_contacts";
    /**
     * The launcher writes this key and the constructor reads it, so the two must stay the same
     * string.
     */
    private static final String KEY_ATTACH_LIST = "attach_list";
    private static final String KEY_SELF_CHECKABLE = "self_checkable";

    private PickResultBarView mPickResultBarView;
    private ContactWidget mContactWidget;
    /**
     * Decoded from the bundle's JSON string; Gson yields null when the stored string is empty.
     */
    private ArrayList<String> mAttachList;
    private final boolean mSelfCheckable;
    private ContactsListCountFooter mContactsListCountFooter;
    /**
     * Set on a confirm that has a selection and cleared by every completion, error or QUIT
     * callback.
     */
    private boolean isRunning;

    /**
     * Holds contacts in the order they were checked; contains and remove rely on the Contact's
     * equals.
     */
    private ArrayList<Contact> mSelectedList = new ArrayList<>();

    /**
     * The attach list goes into the bundle as a JSON string and is decoded again in the
     * constructor. The caller gets RESULT_OK under requestCode only after the server accepts the
     * batch.
     */
    public static void actionMultiChooseContacts(Activity activity, int requestCode, List<String> attachList, boolean selfCheckable){
        Bundle bundle = NewContactsFragment.buildBundle((byte) 0, false, null, null, null, ContactsType.SUPER_ADMIN_ADD);
        bundle.putString(KEY_ATTACH_LIST, GsonHelper.toJson(attachList));
        bundle.putBoolean(KEY_SELF_CHECKABLE, selfCheckable);
        bundle.putBoolean("key_need_watermaster", false);
        FragmentLaunch.launchForResult(activity, NewContactsFragment.class.getName(), bundle, requestCode);
    }

    public SuperAdminAddView(Fragment fragment, ContactsActionBar actionBar, Bundle args) {
        super(fragment, actionBar, args);
        String contacts = args.getString(KEY_ATTACH_LIST, "");
        Gson gson = GsonHelper.newGson();
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        mAttachList = gson.fromJson(contacts, type);
        mSelfCheckable = args.getBoolean(KEY_SELF_CHECKABLE, false);
    }

    @Override
    protected View loadView() {

        // The widget gets the self-checkable flag and the attach list before any data arrives, so
        // the first setData already uses them.
        mContactWidget = new ContactWidget(mActivity, ContactViewType.SUPER_ADMIN_ADD, mSelfCheckable);
        mContactWidget.setAttachList(mAttachList);
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        // The footer shows the row count, which both updateContactWidget overloads refresh after
        // each setData.
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        // Item checks are routed to onItemCheck below, which is the only place selections are
        // added.
        mContactWidget.setOnItemListener(this);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_contact_multi_choose, null);

        FrameLayout frameContainer = (FrameLayout) view.findViewById(R.id.container);
        frameContainer.addView(mContactWidget.getView());

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_picker_view);
        mPickResultBarView = new PickResultBarView(mActivity);
        mPickResultBarView.setComfirmBottonText("添加");
        mPickResultBarView.setComfirmBottonWidth(StaticUtils.dpToPixel(100));
        mPickResultBarView.setOnPickBarListener(new PickResultBarView.OnPickBarListener() {
            @Override
            public void onConfirm() {
                // The lock is the listener object, so the isRunning check and set happen together
                // for taps on this bar.
                synchronized (this){
                    if(isRunning){
                        return;
                    }

                // An empty selection returns before isRunning is set, so nothing is left locked.
                if(mSelectedList == null || mSelectedList.size() <= 0){
                    return;
                }

                    // Set before the request is built, so a second tap returns at the check above
                    // until a callback resets it.
                    isRunning = true;

                //组装选择申请的命令体
                CreateOrganizationAdminsCommand command = new CreateOrganizationAdminsCommand();
                // The batch and each inner command carry the same organization id from the current
                // entity context.
                command.setOrganizationId(EntityHelper.getEntityContextId());
                ArrayList<CreateOrganizationAdminCommand> commands = new ArrayList<>();
                for (Contact contact : mSelectedList){
                    // Null entries are skipped, so the command list can be shorter than the
                    // selection.
                    if(contact == null){
                        continue;
                    }
                    CreateOrganizationAdminCommand cmd = new CreateOrganizationAdminCommand();
                    cmd.setOrganizationId(EntityHelper.getEntityContextId());
                    // The contact's phone number is sent as its contact token, with the display
                    // name alongside.
                    cmd.setContactToken(contact.getPhone());
                    cmd.setContactName(contact.getDisplayName());
                    commands.add(cmd);
                }
                command.setCommands(commands);

                CreateOrganizationSuperAdminsRequest request = new CreateOrganizationSuperAdminsRequest(mActivity, command);
                request.setRestCallback(new RestCallback() {
                    @Override
                    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                        // On success the flag is cleared and the progress hidden, then the caller
                        // gets RESULT_OK and the screen closes.
                        isRunning = false;
                        ((NewContactsFragment)mFragment).hideProgress();
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                        return true;
                    }

                    @Override
                    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                        ((NewContactsFragment)mFragment).hideProgress();
                        ToastManager.show(mActivity, "添加失败");
                        isRunning = false;
                        return true;
                    }

                    @Override
                    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                        // RUNNING shows the progress dialog, and QUIT is handled as a failure;
                        // other states are ignored.
                        switch (restState){
                            case RUNNING:
                                ((NewContactsFragment)mFragment).showProgress("添加中");
                                break;
                            case QUIT:
                                ((NewContactsFragment)mFragment).hideProgress();
                                ToastManager.show(mActivity, "添加失败");
                                isRunning = false;
                                break;
                        }
                    }
                });
                // The built call is queued through the shared request manager together with this
                // listener object.
                RestRequestManager.addRequest(request.call(), this);
                }
            }

            @Override
            public void onDelElement(Object contact) {
                // Removing a chip from the bar drops the contact from the selection and unchecks
                // it in the list.
                mSelectedList.remove(contact);
                subViewByModel(contact);
            }
        });
        frameLayout.addView(mPickResultBarView.getView());

        return view;
    }

    /**
     * 添加一个选择过的条目
     */
    public void addView(Object model){
        // A null model is ignored, so no chip or check mark appears for it.
        if(model == null){
            return;
        }
        // Marks the row checked, then adds a chip whose background is picked by id modulo the
        // palette size. For example, id 7 with five backgrounds uses index 2.
        mContactWidget.checkContact((Contact)model);
        long id = 0L;
        String icon = "";
        int avatarPerson = R.drawable.default_avatar_person;
        if(model instanceof ApartmentDTO){
            id = ((ApartmentDTO) model).getAddressId();
            avatarPerson = R.drawable.default_avatar_family;
        }else if(model instanceof Contact){
            id = ((Contact) model).getId();
            icon = ((Contact) model).getAvatar();
            avatarPerson = R.drawable.default_avatar_person;
        }
        mPickResultBarView.addElement(model, icon, Constant.BACKGROUNDS[(int)(id % Constant.BACKGROUNDS.length)], avatarPerson);
    }

    /**
     * Removes only the chip and the check mark; callers must update mSelectedList themselves, as
     * onItemCheck and onDelElement do.
     */
    public void subViewByModel(Object addressDTO){
        mPickResultBarView.delElement(addressDTO);
        mContactWidget.unCheckContact((Contact)addressDTO);
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> data) {
        // A null map is replaced with an empty one, so the widget clears and the footer shows
        // zero.
        if(data == null){
            data = new HashMap<>();
        }
        // Grouped map data shows the index bar, while the flat list overload below hides it.
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(data);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactWidget(List<Contact> data) {
        // A null list is likewise treated as empty.
        if(data == null){
            data = new ArrayList<>();
        }
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(data);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactViewType() {
    }

    @Override
    public void onItemClick(int position, long itemId, Contact model) {

    }

    @Override
    public void onItemCheck(int position, Contact model, boolean checked) {
        // Toggles by membership in mSelectedList rather than by the checked argument. A contact
        // already selected is removed, and any other one is added.
        if(mSelectedList.contains(model)){
            mSelectedList.remove(model);
            subViewByModel(model);
        }else{
            mSelectedList.add(model);
            addView(model);
        }
    }

    @Override
    public void onItemLongClick(int position, long itemId, Contact model) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Every inflated item has its title and icon cleared and is disabled, so the shared menu
        // shows no actions here. The superclass is called only afterwards.
        inflater.inflate(R.menu.menu_contacts_view, menu);

        int size = menu.size();
        for (int i = 0; i < size; ++i) {
            MenuItem item = menu.getItem(i);
            item.setTitle("");
            item.setIcon(null);
            item.setEnabled(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }
}
