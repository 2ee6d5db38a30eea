/*
 * Hosts a contact picker screen: callers launch it through the static actionActivityForResult
 * overloads, which pack the title, choose mode, self-checkable flag, type and pre-attached member
 * ids into Intent extras that parseArgument reads back in onCreate. The embedded
 * ContactsMultiChooseFragment reads that configuration through the getters and shares the live
 * selection list from getAddedMemberList, while addView and subViewByModel mirror picks into a
 * PickResultBarView strip. Removals from the strip are forwarded to every registered
 * ContainerListener. Confirming returns either two JSON lists (apartments and contacts) or a
 * ShareContact list to the caller via setResult and then finishes.
 */
package com.taltevo.android.contacts.groups;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.fragment.ContactsMultiChooseFragment;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.view.PickResultBarView;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.ui.user.SceneType;

import java.util.ArrayList;
import java.util.List;

public class ContactsMultiChooseActivity extends BaseFragmentActivity {


    private static final String TAG = ContactsMultiChooseActivity.class.getSimpleName();
    private static final String KEY_ACTIONBAR_TITLE = "key_actionbar_title";
    public static final String KEY_APARTMENT_CHOOSE_LIST = "key_apartment_choose_list";
    public static final String KEY_CONTACT_CHOOSE_LIST = "key_contact_choose_list";
    private static final String KEY_CHOOSE_MODE = "key_choose_mode";
    private static final String KEY_ATTACH_LIST = "key_attach_list";
    private static final String KEY_SELF_CHECKABLE = "key_self_checkable";
    private static final String KEY_TYPE = "key_type";
    /**
     * Screen flavour carried in the KEY_TYPE extra: NORMAL confirms straight back to the caller,
     * SHARE first shows a summary dialog and returns share targets instead.
     */
    public enum Type {
        NORMAL(0), SHARE(1);

        private int code;

        Type(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear scan over the constants; any unknown code, such as 7, falls back to NORMAL rather
         * than failing.
         */
        public static Type fromCode(int code) {
            Type[] types = Type.values();
            for (Type type : types) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return NORMAL;
        }
    }

    public enum ChooseMode {
        SINGLE(1), MULTI(2);

        private int code;

        ChooseMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Same lookup as Type.fromCode, but unmatched codes such as 0 fall back to MULTI, so a
         * missing or bad extra still yields multi-select.
         */
        public static ChooseMode fromCode(int code) {
            ChooseMode[] types = ChooseMode.values();
            for (ChooseMode type : types) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return MULTI;
        }
    }

    public ContactsMultiChooseFragment fragmentContacts;
    public ApartmentMultiChooseFragment fragmentApartment;

    private Type mType;
    private ChooseMode mChooseMode = ChooseMode.MULTI;
    private String mActionBarTitle;

    private FrameLayout mNeContainerView;
    private PickResultBarView mPickResultBarView;
    /**
     * Selected items, each either an ApartmentDTO or a Contact. This class only removes from it;
     * getAddedMemberList hands out this same list, so additions made through that reference are
     * what the confirm paths read.
     */
    private ArrayList<Object> mAddedMemberList = new ArrayList<>();
    /**
     * Ids passed in by the launcher through KEY_ATTACH_LIST, exposed to the fragment through
     * getAttachMemberIdList.
     */
    private ArrayList<String> mAttachMemberIds = new ArrayList<>();
    private boolean mSelfCheckable = false;
    /**
     * Notified from onDelElement when an item is removed from the result bar, so listeners can
     * update their own selection state.
     */
    private ArrayList<ContainerListener> mOnContactsContainerListener = new ArrayList<>();

    public void addContactContainerListener(ContainerListener listener) {
        if (mOnContactsContainerListener == null) {
            synchronized (listener) {
                mOnContactsContainerListener = new ArrayList<>();
            }
        }
        mOnContactsContainerListener.add(listener);
    }

    public void removeContactsContainerListener(ContainerListener listener) {
        if (mOnContactsContainerListener != null) {
            mOnContactsContainerListener.remove(listener);
        }
    }

    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        actionActivityForResult(fragment, "", requestCode, ChooseMode.MULTI.getCode(), false);
    }

    public static void actionActivityForResult(Fragment hostFragment, String title, int requestCode, int chooseMode, boolean selfCheckable) {
        actionActivityForResult(hostFragment, title, requestCode,chooseMode,selfCheckable, null);
    }

    /**
     * Fragment-hosted launch. The result is delivered to hostFragment under requestCode. The title
     * extra is only written when non-empty, so getActionBarTitle returns null otherwise. KEY_TYPE
     * is never set here, so these launches always parse as Type.NORMAL.
     */
    public static void actionActivityForResult(Fragment hostFragment, String title, int requestCode, int chooseMode, boolean selfCheckable, ArrayList<String> attachMembers) {
        Intent intent = new Intent();
        intent.setClass(hostFragment.getActivity(), ContactsMultiChooseActivity.class);
        // attachMembers may be null; parseArgument checks for a null list before copying.
        intent.putStringArrayListExtra(KEY_ATTACH_LIST, attachMembers);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_ACTIONBAR_TITLE, title);
        }
        intent.putExtra(KEY_CHOOSE_MODE, chooseMode);
        intent.putExtra(KEY_SELF_CHECKABLE, selfCheckable);
        hostFragment.startActivityForResult(intent, requestCode);
    }

    public static void actionActivityForResult(Fragment fragment, int requestCode, ArrayList<String> attachMembers) {
        actionActivityForResult(fragment, "", requestCode, ChooseMode.MULTI.getCode(), false, attachMembers);
    }

    public static void actionActivityForResult(Activity activity, int requestCode, ArrayList<String> attachMembers) {
        // Type code 0 is Type.NORMAL.
        actionActivityForResult(activity, requestCode, attachMembers, 0);
    }

    public static void actionActivityForResult(Activity activity, int requestCode, ArrayList<String> attachMembers, int type) {
        // Activity launches default selfCheckable to true, unlike the fragment overloads, which
        // pass false.
        actionActivityForResult(activity, requestCode, attachMembers, type, true);
    }

    /**
     * Activity-hosted launch: the choose mode is always MULTI and no title is written, so only the
     * type and selfCheckable vary.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, ArrayList<String> attachMembers, int type, boolean selfCheckable) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactsMultiChooseActivity.class);
        intent.putStringArrayListExtra(KEY_ATTACH_LIST, attachMembers);
        intent.putExtra(KEY_CHOOSE_MODE, ChooseMode.MULTI.getCode());
        intent.putExtra(KEY_SELF_CHECKABLE, selfCheckable);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_multi_choose);
        // parseArgument must run before initViews, because initViews reads mChooseMode to decide
        // whether the result bar is hidden.
        parseArgument();
        initViews();


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The fragment is created after the arguments are parsed, so by the time it attaches it
        // can read the choose mode, type and attach ids from this activity's getters.
        fragmentContacts = (ContactsMultiChooseFragment)Fragment.instantiate(this,
                ContactsMultiChooseFragment.class.getName());

        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.container, fragmentContacts, ContactsMultiChooseFragment.class.getName());
        transaction.commit();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Single mode has no visible result bar, so confirmation moves to a toolbar item instead;
        // the menu is cleared first so repeated prepares do not duplicate it.
        if (mChooseMode == ChooseMode.SINGLE) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_confirm, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result = true;
        // The home item and back both just finish without setResult, so the caller receives
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            back();
        } else if (item.getItemId() == R.id.menu_confirm) {
            confirmAdd();
        } else {
            result = super.onOptionsItemMildSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void parseArgument() {
        Intent intent = getIntent();
        mActionBarTitle = intent.getStringExtra(KEY_ACTIONBAR_TITLE);
        mChooseMode = ChooseMode.fromCode(intent.getIntExtra(KEY_CHOOSE_MODE, ChooseMode.MULTI.getCode()));
        // Defaults to true when the extra is absent, but both launch paths always write it
        // explicitly.
        mSelfCheckable = intent.getBooleanExtra(KEY_SELF_CHECKABLE, true);
        if (intent.getStringArrayListExtra(KEY_ATTACH_LIST) != null) {
            mAttachMemberIds.addAll(intent.getStringArrayListExtra(KEY_ATTACH_LIST));
        }
        mType = Type.fromCode(intent.getIntExtra(KEY_TYPE, Type.NORMAL.getCode()));
    }

    private void initViews() {
        // The result bar's view is added into this container, which is separate from
        // R.id.container where the fragment goes.
        mNeContainerView = (FrameLayout) findViewById(R.id.ne_choosen_container_layout);
        mPickResultBarView = new PickResultBarView(this);
        mPickResultBarView.setOnPickBarListener(this.mOnPickBarListener);
        mNeContainerView.addView(mPickResultBarView.getView());
        if (mChooseMode == ChooseMode.SINGLE) {
            mPickResultBarView.hide();
        }
    }

    private PickResultBarView.OnPickBarListener mOnPickBarListener = new PickResultBarView.OnPickBarListener() {
        @Override
        public void onConfirm() {
            // The bar's confirm button branches on the screen type parsed from the intent.
            switch (mType) {
                case NORMAL:
                    confirmAdd();
                    break;
                case SHARE:
                    // Builds the dialog message from the first three non-null selections. For
                    // example, with five entries A to E it gives "A、B、C" followed by the
                    // contacts_share_user_num text formatted with 5; with two entries it gives
                    // "A、B".
                    final StringBuffer buffer = new StringBuffer();
                    int i = 0;
                    int size = mAddedMemberList.size();
                    // List at most the first three names
                    for (Object object : mAddedMemberList) {
                        if (object == null) {
                            continue;
                        }
                        if (i >= 3) {
                            break;
                        }
                        ++i;
                        if (object instanceof ApartmentDTO) {
                            ApartmentDTO contact = (ApartmentDTO) object;
                            buffer.append(contact.getApartmentName());
                        } else if (object instanceof Contact) {
                            Contact contact = (Contact) object;
                            buffer.append(contact.getDisplayName());
                        }
                        // The separator is skipped after the last listed name, judged against the
                        // total size and the three-name cap.
                        if (i < size && i < 3) {
                            buffer.append("、");
                        }
                    }
                    // Size counts every entry, including nulls, so the formatted count is the full
                    // list length, not the number of names shown.
                    if (size > 3) {
                        buffer.append(String.format(getString(R.string.contacts_share_user_num), String.valueOf(size)));
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(ContactsMultiChooseActivity.this);
                    builder.setTitle(R.string.contacts_send_to);
                    builder.setMessage(buffer.toString());
                    builder.setNegativeButton(R.string.button_cancel, null);
                    builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button continues; cancel just closes the dialog
                            // and keeps the selection.
                            confirmShare();
                        }
                    });
                    builder.show();
                    break;
            }
        }

        @Override
        public void onDelElement(Object object) {
            // The removed item leaves the shared selection list before the listeners run, so they
            // see the updated list.
            mAddedMemberList.remove(object);
            if (mOnContactsContainerListener != null) {
                for (ContainerListener listener : mOnContactsContainerListener) {
                    listener.onContainerItemClick(object);
                }
            }
        }
    };

    /**
     * Converts the selection into ShareContact entries in list order and returns them under the
     * ShareToContactsActivity class name as the extra key. Only Contact entries get an id and type
     * 5. ApartmentDTO entries are still added, as ShareContact objects with default fields.
     */
    private void confirmShare() {
        ArrayList<ShareToContactsActivity.ShareContact> shareList = new ArrayList<>();
        for (Object object : mAddedMemberList) {
            if (object == null) {
                continue;
            }
            ShareToContactsActivity.ShareContact contact = new ShareToContactsActivity.ShareContact();
            if (!(object instanceof ApartmentDTO) && object instanceof Contact) {
                Contact cube = (Contact) object;
                contact.id = cube.getUserId();
                contact.type = 5;
            }
            shareList.add(contact);
        }

        Intent intent = new Intent();
        intent.putExtra(ShareToContactsActivity.class.getName(), shareList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * An empty selection shows a hint toast whose wording depends on whether the current scene is
     * FAMILY, and the screen stays open. Otherwise the result is returned and the activity
     * finishes.
     */
    private void confirmAdd() {
        if (mAddedMemberList.isEmpty()) {
            SceneType sceneType = SceneType.fromCode(SceneHelper.getSceneType());
            if (sceneType != null && sceneType == SceneType.FAMILY) {
                ToastManager.showToastShort(this, R.string.toast_add_family_introduce);
            } else {
                ToastManager.toast(this, R.string.toast_contact_choose);
            }
            return;
        } else {
            returnChoose();
        }
    }

    /**
     * Adds a chip to the result bar for a picked item. It is ignored in single mode, where the bar
     * is hidden, and for null. It does not add to mAddedMemberList.
     */
    public void addView(Object object) {
        if (mChooseMode == ChooseMode.SINGLE) {
            return;
        }
        if (object == null) {
            return;
        }

        // Apartments use their address id and the family placeholder with no avatar URL. Contacts
        // use their id, avatar URL and the person placeholder.
        long uid = 0;
        String url = "";
        int resId = R.drawable.default_avatar_person;
        if (object instanceof ApartmentDTO) {
            ApartmentDTO apartment = (ApartmentDTO) object;
            uid = apartment.getAddressId();
            resId = R.drawable.default_avatar_family;
        } else if (object instanceof Contact) {
            Contact contact = (Contact) object;
            uid = contact.getId();
            url = contact.getAvatar();
            resId = R.drawable.default_avatar_person;
        }
        // The id picks a background colour by modulo, so the same item always gets the same
        // colour; for example, uid 7 with 5 backgrounds gives index 2.
        int index = (int) (uid % Constant.BACKGROUNDS.length);
        mPickResultBarView.addElement(object, url, Constant.BACKGROUNDS[index], resId);
    }

    /**
     * Removes the chip for the given item from the bar only; the selection list is left to the
     * caller.
     */
    public void subViewByModel(Object object) {
        mPickResultBarView.delElement(object);
    }

    public ArrayList<String> getAttachMemberIdList() {
        // mAttachMemberIds is set at construction and never reassigned, so this returns the live
        // list that parseArgument filled.
        return mAttachMemberIds == null? new ArrayList<String>() : mAttachMemberIds;
    }

    public ArrayList<Object> getAddedMemberList() {
        return mAddedMemberList;
    }

    /**
     * Splits the selection into apartments and contacts, then returns each as a JSON string under
     * KEY_APARTMENT_CHOOSE_LIST and KEY_CONTACT_CHOOSE_LIST with RESULT_OK.
     */
    private void returnChoose() {

        inviteToJoinGroup();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_APARTMENT_CHOOSE_LIST, GsonHelper.toJson(apartmentList));
        bundle.putString(KEY_CONTACT_CHOOSE_LIST, GsonHelper.toJson(ContactList));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Filled by inviteToJoinGroup and read by returnChoose when building the result.
     */
    List<ApartmentDTO> apartmentList = new ArrayList<>();
    ArrayList<Contact> ContactList = new ArrayList<>();
    /**
     * Sorts each non-null selected item into apartmentList or ContactList by runtime type, keeping
     * selection order. It appends without clearing, and returnChoose calls it once right before
     * finishing.
     */
    public void inviteToJoinGroup(){

        for (Object obj : mAddedMemberList) {
            if (obj != null) {
                if (obj instanceof ApartmentDTO) {
                    apartmentList.add((ApartmentDTO)obj);

                } else if (obj instanceof Contact) {
                    ContactList.add((Contact)obj);
                }
            }
        }
    }

    public ChooseMode getChooseMode() {
        return mChooseMode;
    }

    public boolean isSelfCheckable() {
        return mSelfCheckable;
    }

    public String getActionBarTitle() {
        return mActionBarTitle;
    }

    public Type getType() {
        return mType;
    }

    /**
     * Implemented by the fragments that hold checkable lists; onContainerItemClick receives the
     * object that was just removed from the result bar.
     */
    public interface ContainerListener {
        void onContainerItemClick(Object object);
    }
}
