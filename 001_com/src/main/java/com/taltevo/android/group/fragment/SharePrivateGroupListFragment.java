/*
 * Shows a pickable list of groups and hands the chosen one back to the launching screen as an
 * activity result. The caller opens it through actionActivityForResult, which goes through
 * FragmentLaunch with a request code. onCreateView binds an adapter over mNCList, and
 * onViewCreated then fills that list. A tap sends the tapped item to confirmShare, which wraps its
 * id in a one-element ShareContact list, sets it as an OK result and finishes the host activity.
 */
package com.taltevo.android.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.contacts.groups.adapter.NCListAdapter;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupPrivacy;

import java.io.Serializable;
import java.util.ArrayList;

public class SharePrivateGroupListFragment extends BaseFragment implements Serializable {

    private ListView mListview;

    /**
     * The adapter is built over this same list object, and loadData only clears and refills it
     * before notifying the adapter, so the field is never reassigned.
     */
    private ArrayList<GroupDTO> mNCList = new ArrayList<>();
    NCListAdapter mAdater;
    private AdapterView.OnItemClickListener mOnItemSelectedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped item is cast to GroupDTO and passed straight on, so picking any row ends
            // the screen.
            confirmShare((GroupDTO) mAdater.getItem(position));
        }
    };

    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        // Passes null arguments, since nothing here reads any.
        FragmentLaunch.launchForResult(fragment, SharePrivateGroupListFragment.class.getName(), null, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root view are not applied.
        View contentView = inflater.inflate(R.layout.fragment_nc_list, null);
        setTitle(R.string.contacts_choose_group);
        mListview = (ListView) contentView.findViewById(R.id.list_nc);
        mAdater = new NCListAdapter(getActivity(), mNCList);
        mListview.setFastScrollEnabled(true);
        mListview.setAdapter(mAdater);
        mListview.setOnItemClickListener(mOnItemSelectedListener);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mAdater already exists when loadData calls
        // notifyDataSetChanged.
        loadData();

    }

    private void loadData() {
        // Clearing first keeps a second view creation from duplicating the entries.
        mNCList.clear();
        // The current entity context comes first, followed by the cached private groups
        GroupDTO self = new GroupDTO();
        self.setName(EntityHelper.getEntityContextDisplay());
        // This entry carries SceneHelper's default group id, so choosing it returns that id the
        // same way as a real group.
        self.setId(SceneHelper.getDefaultGroupId());
        mNCList.add(self);
        mNCList.addAll(GroupCacheSupport.getActiveGroup(getActivity(), GroupPrivacy.PRIVATE));
        mAdater.notifyDataSetChanged();
    }

    final void confirmShare(GroupDTO group) {
        ShareToContactsActivity.ShareContact contact = new ShareToContactsActivity.ShareContact();
        contact.id = group.getId();
        // Every contact returned from this screen carries the same fixed type value.
        contact.type = 2;

        ArrayList<ShareToContactsActivity.ShareContact> shareContacts = new ArrayList<>();
        shareContacts.add(contact);

        Intent intent = new Intent();
        // The caller reads the list back using the ShareToContactsActivity class name as the extra
        // key.
        intent.putExtra(ShareToContactsActivity.class.getName(), shareContacts);
        // The result is set before finish so it reaches the launching screen.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
