/*
 * Reacts when the section picker reports a chosen organization by storing that organization's path
 * and id in the fragment. If the organization has at most one child tree, it also sets the title
 * text, collapses the picker and redraws it. The picker calls the untyped refresh, which casts
 * both arguments and delegates to the typed one. Coverage probes live in a static array fetched
 * once from the JaCoCo offline runtime.
 */
package com.taltevo.android.contacts.fragment;

import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.rest.organization.OrganizationTreeDTO;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ContactsMultiChooseFragment$1 implements SectionSelectView.RefreshSectionListener {
    private static transient boolean[] $jacocoData = null;
    /**
     * Fragment whose state and views each refresh call updates.
     */
    final ContactsMultiChooseFragment this$0;
    
    ContactsMultiChooseFragment$1(final ContactsMultiChooseFragment this$0) {
        super();
        $jacocoInit()[0] = true;
        this.this$0 = this$0;
    }
    
    @Override
    public void refresh(final Object first, final Object second) {
        // Both arguments must be OrganizationTreeDTO; any other type throws ClassCastException
        // before the fragment is touched.
        final boolean[] $jacocoInit = $jacocoInit();
        refresh((OrganizationTreeDTO) first, (OrganizationTreeDTO) second);
        $jacocoInit[15] = true;
    }
    
    public void refresh(final OrganizationTreeDTO organizationTreeDTO, final OrganizationTreeDTO organizationTreeDTO2) {
        final boolean[] $jacocoInit = $jacocoInit();
        // A null organization throws NullPointerException here, before anything is stored.
        final String path = organizationTreeDTO.getPath();
        $jacocoInit[1] = true;
        ContactsMultiChooseFragment.access$000(this.this$0, path);
        $jacocoInit[2] = true;
        ContactsMultiChooseFragment.access$102(this.this$0, organizationTreeDTO.getOrganizationId());
        $jacocoInit[3] = true;
        // A null child list is treated like a leaf. A list of two or more children returns early
        // with only the path and id stored. For example, sizes 0 or 1 fall through to the redraw,
        // but size 2 stops here.
        if (organizationTreeDTO.getTrees() == null) {
            $jacocoInit[4] = true;
        }
        else {
            if (organizationTreeDTO.getTrees().size() > 1) {
                $jacocoInit[5] = true;
                $jacocoInit[14] = true;
                return;
            }
            $jacocoInit[6] = true;
        }
        ContactsMultiChooseFragment.access$200(this.this$0);
        $jacocoInit[7] = true;
        // The lookup key is the id stored two steps earlier, so the title reflects the
        // organization just chosen; that store must stay before this line.
        ContactsMultiChooseFragment.access$400(this.this$0).setText((CharSequence)ContactsMultiChooseFragment.access$300(this.this$0).get(ContactsMultiChooseFragment.access$100(this.this$0)));
        $jacocoInit[8] = true;
        this.this$0.collapse();
        $jacocoInit[9] = true;
        // Assumes the picker already holds at least one item at position 0.
        final SectionList item = ContactsMultiChooseFragment.access$500(this.this$0).getItem(0);
        $jacocoInit[10] = true;
        if (organizationTreeDTO.getTrees() != null) {
            $jacocoInit[11] = true;
        }
        else {
            // Only an organization with no child list resets the first section's selection to
            // position 0 before the redraw.
            item.currentSelectedPosition = 0;
            $jacocoInit[12] = true;
        }
        ContactsMultiChooseFragment.access$500(this.this$0).updateUI();
        $jacocoInit[13] = true;
        $jacocoInit[14] = true;
    }

    /**
     * Fetches the 16-flag probe array on first use and caches it in the static field for later
     * calls.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-7898096867947019633L,
                    "com/taltevo/android/contacts/fragment/ContactsMultiChooseFragment$1", 16);
            $jacocoData = probes;
        }
        return probes;
    }
}
