/*
 * Hosts one contacts screen, picked by the ContactsType in the fragment arguments, and forwards
 * menu, back, activity result, network, context and cache events to it. buildBundle packs the
 * arguments and parseArgument reads them back in onCreateView. After that, onViewCreated builds
 * the screen inside the layout container and registers the cache notifier and context binding. The
 * mIsResume flag, set in onResume and cleared in onPause, limits cache refreshes to the time the
 * fragment is in the foreground.
 */
package com.taltevo.android.contacts.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.type.ContactsType;
import com.taltevo.android.contacts.type.ContactsView;
import com.taltevo.android.contacts.type.EnterpriseContactsView;
import com.taltevo.android.contacts.type.MessageContactsView;
import com.taltevo.android.contacts.type.NewSessionContactsView;
import com.taltevo.android.contacts.type.SingleChooseContactsView;
import com.taltevo.android.contacts.type.SuperAdminAddView;
import com.taltevo.android.contacts.type.TransferSuperAdminView;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;

public class NewContactsFragment extends BaseFragment implements NetHelper.NetStateListener, TaltevoApp.OnContextChangedListener, ChangeNotifier.ContentListener {

    private static final String TAG = NewContactsFragment.class.getSimpleName();

    /**
     * Argument keys shared by buildBundle and parseArgument; the contacts views also receive the
     * whole Bundle, so they can read the other keys.
     */
    public static final String KEY_IS_SIGNEDUP = "key_is_signed";
    public static final String KEY_INDEX = "key_index";
    public static final String KEY_NEED_WATERMASK = "key_need_watermaster";
    public static final String KEY_ORGANIZATION_ID = "key_organization_id";
    public static final String KEY_SCENE = "key_scene";
    public static final String KEY_CONTACT_TYPE = "key_contact_type";
    public static final String KEY_ORGANIZATION = "key_organization";

    private ViewGroup mContainer;
    private FragmentActivity mActivity;
    private ContactsActionBar mContactsActionBar;
    private boolean mIsIndex;
    private Bundle mBundle;
    /**
     * The screen chosen in initViews; nearly every lifecycle and listener callback below is passed
     * straight to it.
     */
    private ContactsView mContactsView;
    private ContactsType mContactType;
    /**
     * True only between onResume and onPause; onContentDirty checks it before passing on cache
     * changes.
     */
    private boolean mIsResume;
    /**
     * Created in initListener and unregistered in onDestroyView.
     */
    private ChangeNotifier mNotifier;


    public static Fragment newInstance() {
        return new NewContactsFragment();
    }

    /**
     * 获取通信录的Bundle参数
     * @param isSigned 是否已经注册
     * @param isIndex 用来初始化ActionBar, 决定是否显示返回键
     * @param organizationId 企业ID
     * @param superAdmin 场景
     * @param organization 企业
     * @param contactsType 指定哪种通讯录，为null时默认是企业通讯录
     * @return Bundle
     */
    public static Bundle buildBundle(@Nullable Byte isSigned, @Nullable Boolean isIndex, @Nullable Long organizationId, @Nullable String superAdmin, @Nullable String organization, @Nullable ContactsType contactsType){
        // Null Byte, Boolean and Long arguments are left out, so parseArgument falls back to its
        // defaults (for example false for KEY_INDEX). Scene and organization are always stored,
        // even when null.
        Bundle bundle = new Bundle();
        if (isSigned != null) {
            bundle.putByte(KEY_IS_SIGNEDUP, isSigned);
        }
        if (isIndex != null) {
            bundle.putBoolean(KEY_INDEX, isIndex);
        }
        if (organizationId != null) {
            bundle.putLong(KEY_ORGANIZATION_ID, organizationId);
        }
        bundle.putString(KEY_SCENE, superAdmin);
        bundle.putString(KEY_ORGANIZATION, organization);

        // A missing type is stored as ENTERPRISE, the same default parseArgument applies, so both
        // sides agree on the screen to show.
        if (contactsType == null) {
            contactsType = ContactsType.ENTERPRISE;//默认是企业通讯录
        }
        bundle.putSerializable(KEY_CONTACT_TYPE, contactsType);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // Must run before the padding check and before initViews, because both read mIsIndex and
        // mContactType, which it sets.
        parseArgument();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_new_contacts, null);
        // For the index screen, the content is pushed below the status bar and action bar. For
        // example, a 24px status bar plus a 56px action bar gives a top padding of 80px on KitKat
        // and later. Earlier versions add only the action bar height, and only when an action bar
        // exists.
        if (mIsIndex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + (getSupportActionBar() == null ? 0 : getSupportActionBar().getHeight()), 0, 0);
            } else {
                if (getSupportActionBar() != null) {
                    view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        mBundle = getArguments();
        // Without arguments, mIsIndex keeps its default of false and the enterprise screen is
        // used.
        if (null == mBundle) {
            mContactType = ContactsType.ENTERPRISE;//默认是企业通讯录
            return;
        }
        mIsIndex = mBundle.getBoolean(KEY_INDEX, false);
        mContactType = (ContactsType)mBundle.getSerializable(KEY_CONTACT_TYPE);
        if (mContactType == null) {
            mContactType = ContactsType.ENTERPRISE;//默认是企业通讯录
        }
    }

    private void initViews() {
        mContactsActionBar = new ContactsActionBar(mActivity, getSupportActionBar());
        mContainer = (ViewGroup) findViewById(R.id.container);
        // Each type builds its own ContactsView from the same action bar wrapper and arguments.
        // Only ENTERPRISE and MESSAGE set whether the action bar is searchable.
        switch (mContactType) {
            case ENTERPRISE:
                mContactsView = new EnterpriseContactsView(this, mContactsActionBar, mBundle);
                mContactsActionBar.setSearchable(true);
                break;
            case MESSAGE:
                mContactsView = new MessageContactsView(this, mContactsActionBar, mBundle);
                mContactsActionBar.setSearchable(false);
                break;
            case NEW_SESSION:
                mContactsView = new NewSessionContactsView(this, mContactsActionBar, mBundle);
                break;
            case CHOOSE:
                break;
            case CONTACTS_SINGLE_CHOOSE:
                mContactsView = new SingleChooseContactsView(this, mContactsActionBar, mBundle);
                break;
            case TRANSFER_SUPER_ADMIN:
                mContactsView = new TransferSuperAdminView(this, mContactsActionBar, mBundle);
                break;
            case SUPER_ADMIN_ADD:
                mContactsView = new SuperAdminAddView(this, mContactsActionBar, mBundle);
                break;
            default:
                break;
        }
        mContainer.addView(mContactsView.getView());

        // On the index screen, the action bar shows no up button, title, home icon or custom view.
        if (mIsIndex) {
            ActionBar actionBar = mContactsActionBar.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(false);
        }
    }

    private void initListener() {
        // Registers this fragment so onContextChanged is called when the app context changes.
        TaltevoApp.bindContext(this);// bind for context changed.
        // Watches only the contact cache URI; each change arrives in onContentDirty.
        mNotifier = new ChangeNotifier(mActivity, new Uri[]{CacheProvider.CacheUri.CONTACT}, this).register();
    }

    private void initData() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mContactsView.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The contacts view handles the item first; the base class is asked only when the view
        // returns false.
        return mContactsView.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // The result comes entirely from the contacts view, so it alone decides whether the back
        // press is consumed.
        return mContactsView.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mContactsView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so network state changes reach the view only while
        // the fragment is resumed.
        TaltevoApp.getNetHelper().addWeakListener(this);
        mIsResume = true;
    }

    @Override
    public void onPause() {
        // Cleared before the listener is removed, so cache changes that arrive from now on are
        // dropped, not forwarded.
        mIsResume = false;
        TaltevoApp.getNetHelper().removeWeakListener(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the notifier registered in initListener, so cache changes no longer reach the
        // destroyed view.
        if (mNotifier != null) {
            mNotifier.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public void onStateChange(boolean isConnected) {
        mContactsView.onStateChange(isConnected);
    }

    @Override
    public void onContextChanged() {
        mContactsView.onContextChanged();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Changes reported while paused are ignored, not queued; the view is not told about them
        // when the fragment resumes.
        if (mIsResume) {
            mContactsView.onContentDirty(uri);
        }
    }

    @Override
    public void showProgress(String text) {
        super.showProgress(text);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }
}
