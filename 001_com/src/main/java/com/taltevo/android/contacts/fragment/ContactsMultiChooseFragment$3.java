/*
 * Handles clicks on the title view by hiding the soft keyboard, building the section picker and
 * its popup on first use, then toggling the picker. A true result from access$700 ignores the
 * click entirely. The first build creates a SectionSelectView, attaches the fragment's refresh
 * listener, and wraps the list in a dimmed full-width layout inside a focusable popup stored in
 * the fragment. Dismissing the popup or tapping the dim area collapses the picker. Later clicks
 * reuse the stored picker, collapsing it when expanded and otherwise expanding it or calling
 * access$1500.
 */
package com.taltevo.android.contacts.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.StaticUtils;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

class ContactsMultiChooseFragment$3 extends MildClickListener {
    private static transient boolean[] $jacocoData = null;
    final ContactsMultiChooseFragment fragment;
    
    ContactsMultiChooseFragment$3(final ContactsMultiChooseFragment fragment) {
        super();
        $jacocoInit()[0] = true;
        this.fragment = fragment;
    }
    
    @Override
    public void onMildClick(final View view) {
        final boolean[] $jacocoInit = $jacocoInit();
        // Only the title id is handled; clicks from any other view just record the default probe.
        switch (view.getId()) {
            default: {
                $jacocoInit[1] = true;
                break;
            }
            case R.id.title:
                if (ContactsMultiChooseFragment.access$700(this.fragment)) {
                    $jacocoInit[2] = true;
                    return;
                }
                // getSystemService can return null, so the keyboard is hidden only when a manager
                // exists.
                final InputMethodManager inputMethodManager = (InputMethodManager)ContactsMultiChooseFragment.access$900(this.fragment).getSystemService("input_method");
                if (inputMethodManager == null) {
                    $jacocoInit[3] = true;
                }
                else {
                    $jacocoInit[4] = true;
                    // Uses the activity decor view's window token; flag 0 asks for no special hide
                    // behaviour.
                    inputMethodManager.hideSoftInputFromWindow(ContactsMultiChooseFragment.access$900(this.fragment).getWindow().getDecorView().getWindowToken(), 0);
                    $jacocoInit[5] = true;
                }
                // The picker is built only while access$500 is null, so this setup runs once per
                // stored picker.
                if (ContactsMultiChooseFragment.access$500(this.fragment) != null) {
                    $jacocoInit[6] = true;
                }
                else {
                    $jacocoInit[7] = true;
                    ContactsMultiChooseFragment.access$502(this.fragment, new SectionSelectView<>(ContactsMultiChooseFragment.access$900(this.fragment)));
                    $jacocoInit[8] = true;
                    // The listener must be attached before any refresh can arrive from the picker.
                    ContactsMultiChooseFragment.access$500(this.fragment).setRefreshSectionListener(ContactsMultiChooseFragment.access$1000(this.fragment));
                    $jacocoInit[9] = true;
                    final RelativeLayout relativeLayout = new RelativeLayout(ContactsMultiChooseFragment.access$900(this.fragment));
                    $jacocoInit[10] = true;
                    // Example: with a display height of 1920, a status bar of 72 and an action bar
                    // of 168, the layout and popup are 1680 pixels tall.
                    final int layoutWidth = StaticUtils.getDisplayWidth();
                    $jacocoInit[11] = true;
                    // Full screen below the status bar and the action bar
                    final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(layoutWidth, StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(this.fragment.getActivity()) - this.fragment.getSupportActionBar().getHeight());
                    $jacocoInit[12] = true;
                    relativeLayout.setLayoutParams(layoutParams);
                    $jacocoInit[13] = true;
                    relativeLayout.addView(ContactsMultiChooseFragment.access$500(this.fragment).getRecyclerView());
                    $jacocoInit[14] = true;
                    final int popupWidth = StaticUtils.getDisplayWidth();
                    $jacocoInit[15] = true;
                    // The popup gets the same size as the layout. The final true makes it
                    // focusable, so it takes key input away from the fragment while shown.
                    final PopupWindow popupWindow = new PopupWindow(relativeLayout, popupWidth, StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(this.fragment.getActivity()) - this.fragment.getSupportActionBar().getHeight(), true);
                    $jacocoInit[16] = true;
                    ContactsMultiChooseFragment.access$1102(this.fragment, popupWindow);
                    $jacocoInit[17] = true;
                    ContactsMultiChooseFragment.access$1100(this.fragment).setTouchable(true);
                    $jacocoInit[18] = true;
                    ContactsMultiChooseFragment.access$1100(this.fragment).setOutsideTouchable(true);
                    $jacocoInit[19] = true;
                    // A transparent ColorDrawable gives the popup a non-null background, which
                    // PopupWindow needs for outside touches to dismiss it.
                    ContactsMultiChooseFragment.access$1100(this.fragment).setBackgroundDrawable(new ColorDrawable(0));
                    $jacocoInit[20] = true;
                    // Dismissal by any route runs collapse, keeping the picker's expanded state in
                    // step with the popup.
                    ContactsMultiChooseFragment.access$1100(this.fragment).setOnDismissListener(new ContactsMultiChooseFragment$3$1(this));
                    $jacocoInit[21] = true;
                    relativeLayout.setBackgroundColor(this.fragment.getResources().getColor(R.color.bg_half_transparent));
                    $jacocoInit[22] = true;
                    relativeLayout.setOnClickListener(new ContactsMultiChooseFragment$3$2(this));
                    $jacocoInit[23] = true;
                    // The switch-map array turns the fragment's Type from access$1200 into case
                    // numbers. Types that map to no case skip the initial path call.
                    switch (ContactsMultiChooseFragment$8.$SwitchMap$com$taltevo$android$contacts$groups$ContactsMultiChooseActivity$Type[ContactsMultiChooseFragment.access$1200(this.fragment).ordinal()]) {
                        default: {
                            $jacocoInit[24] = true;
                            break;
                        }
                        case 1: {
                            String path;
                            // With no value from access$1300, an empty path is passed instead of
                            // calling getPath on null.
                            if (ContactsMultiChooseFragment.access$1300(this.fragment) == null) {
                                path = "";
                                $jacocoInit[25] = true;
                            }
                            else {
                                path = ContactsMultiChooseFragment.access$1300(this.fragment).getPath();
                                $jacocoInit[26] = true;
                            }
                            ContactsMultiChooseFragment.access$000(this.fragment, path);
                            $jacocoInit[27] = true;
                            break;
                        }
                        case 2: {
                            ContactsMultiChooseFragment.access$000(this.fragment, "");
                            $jacocoInit[28] = true;
                            break;
                        }
                    }
                }
                // Acts as a toggle: an expanded picker collapses and the click ends here.
                if (ContactsMultiChooseFragment.access$500(this.fragment).isExpand()) {
                    $jacocoInit[29] = true;
                    this.fragment.collapse();
                    $jacocoInit[30] = true;
                    break;
                }
                // When access$1400 yields null, access$1500 runs instead and the picker is not
                // expanded.
                if (ContactsMultiChooseFragment.access$1400(this.fragment) == null) {
                    $jacocoInit[31] = true;
                    ContactsMultiChooseFragment.access$1500(this.fragment);
                    $jacocoInit[32] = true;
                    break;
                }
                this.fragment.expand();
                $jacocoInit[33] = true;
                break;
        }
        $jacocoInit[34] = true;
    }

    /**
     * Fetches the 35-flag probe array once and caches it in the static field.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-7409206437627503640L,
                    "com/taltevo/android/contacts/fragment/ContactsMultiChooseFragment$3", 35);
            $jacocoData = probes;
        }
        return probes;
    }
}
