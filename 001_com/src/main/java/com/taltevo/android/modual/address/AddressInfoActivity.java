/*
 * Shows one of two fragments for the user's addresses, chosen from the ORGANIZATION and FAMILY
 * entities in the local entity cache. onCreate makes the first choice from what is already cached.
 * onPostCreate then listens for changes to the entity cache URI and starts a DataSync of
 * addresses. When the sync writes to the cache, onContentDirty picks the status again and swaps
 * the fragment. The listener is removed in onDestroy.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.address.fragment.WhyNeedAddressExplainFragment;
import com.taltevo.android.services.DataSync;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;

/**
 * 地址页面
 */
public class AddressInfoActivity extends BaseFragmentActivity implements ChangeNotifier.ContentListener {
    private static final String TAG = AddressInfoActivity.class.getSimpleName();

    /**
     * Registered in onPostCreate and unregistered and nulled in onDestroy, so cache changes stop
     * arriving once the screen is gone.
     */
    private ChangeNotifier mObserver;
    /**
     * The fragment currently shown in android.R.id.content, replaced on each status check.
     */
    private Fragment fragment;

    public static final String KEY_ADDRESS_STATUS = "address_status";

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AddressInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAddressStatus();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mObserver = new ChangeNotifier(this, CacheProvider.CacheUri.ENTITY, this).register();
        DataSync.startService(this, DataSync.DS_SYNC_ADDRESSES);
    }

    @Override
    protected void onDestroy() {
        if (null != mObserver) {
            mObserver.unregister();
            mObserver = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on create and again on every entity cache change. It replaces the content with a
     * fragment whose tag is its class name: NONE shows the explanation fragment, and PRIMARY,
     * MULTI and WAITING_FOR_APPROVAL all show the address list.
     */
    public void setAddressStatus() {
        AddressStatus status = getAddressStatus(this);

        String tag = "";
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out); //动画

        switch (status) {
            case NONE:
                tag = WhyNeedAddressExplainFragment.class.getName();
                break;
            case PRIMARY:
            case MULTI:
            case WAITING_FOR_APPROVAL:
                tag = AllAddressFragment.class.getName();
                break;
            default:
                this.finish();
                break;
        }
        fragment = Fragment.instantiate(this, tag);
        fragmentTransaction.replace(android.R.id.content, fragment, tag);
        // commitAllowingStateLoss lets the swap go through even when a cache callback arrives
        // after the state has been saved, at the cost of the change being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void addAddress() {
        AddressEditorActivity.claim(this);
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Skips redrawing while the activity is finishing.
        if (!isFinishing()) {
            if (uri.equals(CacheProvider.CacheUri.ENTITY)) {
                setAddressStatus();
            }
        }
    }

    /**
     * Status from counts: no FAMILY and no ORGANIZATION gives NONE; 0 FAMILY and 2 ORGANIZATION
     * gives PRIMARY; one FAMILY gives PRIMARY if active, else WAITING_FOR_APPROVAL; three FAMILY
     * with at least one active gives MULTI.
     */
    private AddressStatus getAddressStatus(Context context) {
        AddressStatus result = AddressStatus.NONE;

        List<com.taltevo.android.entity.Entity> filters;
        List<com.taltevo.android.entity.Entity> viewers;
        filters = EntityCache.getByEntityType(context, UserCurrentEntityType.ORGANIZATION.getCode());
        viewers = EntityCache.getByEntityType(context, UserCurrentEntityType.FAMILY.getCode());
        ELog.d(TAG, "--getAddressStatus()-- ORGANIZATION = "+filters+"; FAMILY = "+viewers);

        int fSize = filters.size();
        int vSize = viewers.size();

        if(vSize == 0 && fSize == 0) {
            result = AddressStatus.NONE;
            ELog.d(TAG, "--getAddressStatus() = NONE");
        }else if(vSize == 0) {
            // fSize is always above 0 here, since the both-empty case is handled first.
            if(fSize > 0)
                result = AddressStatus.PRIMARY;
        }else if(vSize == 1) {
            if(EntityHelper.isMemberActive(viewers.get(0)))
                result = AddressStatus.PRIMARY;
            else
                result = AddressStatus.WAITING_FOR_APPROVAL;
        }else {
            // Starts from waiting, and the first active member found raises the status to MULTI.
            result = AddressStatus.WAITING_FOR_APPROVAL;
            for(com.taltevo.android.entity.Entity tmp : viewers) {
                if(EntityHelper.isMemberActive(tmp)) {
                    result = AddressStatus.MULTI;
                    break;
                }
            }
        }
        return result;
    }

}
