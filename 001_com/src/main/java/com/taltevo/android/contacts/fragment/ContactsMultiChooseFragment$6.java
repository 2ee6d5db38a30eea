/*
 * Loads the contact map for the fragment in the background and hands results back only by posting
 * runnables through access$2100. For an active member it reads the map from ContactCache while
 * holding the fragment's lock. That read happens only while the fragment is added and its activity
 * is not finishing, and a non-null map is posted inside $6$1. For an inactive member it posts
 * $6$2, which delivers an empty map. A null map or a detached or finishing fragment posts nothing,
 * and onPostExecute only records a probe.
 */
package com.taltevo.android.contacts.fragment;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;

import java.util.List;
import java.util.Map;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ContactsMultiChooseFragment$6 extends WeakAsyncTask<Object, Object, Object, Object> {
    private static transient boolean[] $jacocoData = null;
    final ContactsMultiChooseFragment fragment;
    
    ContactsMultiChooseFragment$6(final ContactsMultiChooseFragment fragment, final Object target) {
        super(target);
        $jacocoInit()[0] = true;
        this.fragment = fragment;
    }
    
    @Override
    protected Object doInBackground(final Object target, final Object... array) {
        final boolean[] $jacocoInit = $jacocoInit();
        if (EntityHelper.isCurrentMemberActive()) {
            // Locking on the fragment serializes this read with any other code synchronized on the
            // same fragment instance.
            synchronized (this.fragment) {
                $jacocoInit[1] = true;
                if (!this.fragment.isAdded()) {
                    $jacocoInit[2] = true;
                }
                else if (this.fragment.getActivity().isFinishing()) {
                    $jacocoInit[4] = true;
                }
                else {
                    $jacocoInit[3] = true;
                    // The cache read takes the activity and the value from access$1900 as its
                    // arguments.
                    final Map<String, List<Contact>> dataMap = ContactCache.getDataMap(this.fragment.getActivity(), ContactsMultiChooseFragment.access$1900(this.fragment));
                    if (dataMap != null) {
                        $jacocoInit[6] = true;
                        ContactsMultiChooseFragment.access$2100(this.fragment).post(new ContactsMultiChooseFragment$6$1(this, dataMap));
                        $jacocoInit[9] = true;
                        $jacocoInit[11] = true;
                        return null;
                    }
                    $jacocoInit[7] = true;
                    return null;
                }
                $jacocoInit[5] = true;
                return null;
            }
        }
        // Reached only when the member is not active; the fragment's attachment is checked later,
        // inside the posted runnable.
        ContactsMultiChooseFragment.access$2100(this.fragment).post(new ContactsMultiChooseFragment$6$2(this));
        $jacocoInit[10] = true;
        $jacocoInit[11] = true;
        return null;
    }
    
    @Override
    protected void onPostExecute(final Object target, final Object o) {
        $jacocoInit()[12] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(6246165679508964609L,
                    "com/taltevo/android/contacts/fragment/ContactsMultiChooseFragment$6", 13);
            $jacocoData = probes;
        }
        return probes;
    }
}
