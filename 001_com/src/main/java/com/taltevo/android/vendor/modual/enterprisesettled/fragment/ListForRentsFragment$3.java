/*
 * Handles clicks on the rentals list screen by branching on the clicked view's id. The project
 * filter builds a section picker popup once and then toggles it. The filter bar builds an area and
 * price popup once and shows it under the bar. The publish entry opens the publishing screen, and
 * the submit button turns the popup's inputs into four bounds and reloads the list. Each popup and
 * its widgets are stored on the enclosing fragment through its access$ methods, so later clicks
 * reuse them, and the submit branch reads widgets that the filter branch stored.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.BuildingSectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.TintUtils;
import com.taltevo.android.vendor.modual.enterprisesettled.PublishLeaseInfoActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.util.EnterpriseUtil;
import com.taltevo.rest.approval.TrueOrFalseFlag;

import java.math.BigDecimal;

/**
 * Keeps the enclosing fragment in this$0 and uses it for every read and write of list and filter
 * state.
 */
class ListForRentsFragment$3 extends MildClickListener {
    final /* synthetic */ ListForRentsFragment this$0;

    ListForRentsFragment$3(ListForRentsFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onMildClick(View v) {
        // Ids that match no case fall through to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.project_filter_container:
                // The picker, its container and its popup are built on the first click only; every
                // later click skips straight to the expand or collapse toggle below.
                if (ListForRentsFragment.access$1700(this.this$0) == null) {
                    ListForRentsFragment.access$1702(this.this$0, new SectionSelectView(this.this$0.getActivity()));
                    ListForRentsFragment.access$1700(this.this$0).setRefreshSectionListener(ListForRentsFragment.access$1800(this.this$0));
                    // The -1 values are MATCH_PARENT, so the container fills the popup in both
                    // directions.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                    FrameLayout vContent = new FrameLayout(this.this$0.getContext());
                    vContent.setLayoutParams(layoutParams);
                    vContent.addView(ListForRentsFragment.access$1700(this.this$0).getRecyclerView());
                    int[] location = new int[2];
                    // The on-screen position of the access$1900 view is the anchor for the height
                    // below, because location[1] is its top edge in screen pixels.
                    ListForRentsFragment.access$1900(this.this$0).getLocationOnScreen(location);
                    // popup fills the screen below the filter bar
                    int height = (DensityUtils.getScreenHeight(this.this$0.getContext()) - location[1]) - ListForRentsFragment.access$1900(this.this$0).getHeight();
                    // The picker gets the same height as the popup so its list ends where the
                    // popup ends. For example, on a 1920 px screen with the anchor's top at 300
                    // and a height of 120, the height is 1920 - 300 - 120 = 1500 px.
                    ListForRentsFragment.access$1700(this.this$0).setHeight(height);
                    ListForRentsFragment.access$1700(this.this$0).setIsWrapContent(true);
                    // Full width, the computed height, and focusable set to true, so the popup
                    // takes input focus while it is shown.
                    ListForRentsFragment.access$2002(this.this$0, new PopupWindow(vContent, -1, height, true));
                    ListForRentsFragment.access$2000(this.this$0).setTouchable(true);
                    ListForRentsFragment.access$2000(this.this$0).setOutsideTouchable(true);
                    ListForRentsFragment.access$2000(this.this$0).setAnimationStyle(R.style.Animation_Dialog);
                    // A value of 16 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, which
                    // makes the popup resize rather than pan when a keyboard appears.
                    ListForRentsFragment.access$2000(this.this$0).setSoftInputMode(16);
                    ListForRentsFragment.access$2000(this.this$0).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more)));
                    ListForRentsFragment.access$2000(this.this$0).setOnDismissListener(new ListForRentsFragment$3$1(this));
                    // The container is painted with the same dim colour as the popup background,
                    // so the area outside the list looks uniform.
                    vContent.setBackgroundColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more));
                    vContent.setOnClickListener(new ListForRentsFragment$3$2(this));
                }
                // When the picker is already open, the second click closes it and returns before
                // any list rebuilding.
                if (ListForRentsFragment.access$1700(this.this$0).isExpand()) {
                    this.this$0.collapse();
                    return;
                }
                // On each open the picker is cleared and refilled from a fresh section list, so
                // entries from an earlier open never pile up.
                ListForRentsFragment.access$1700(this.this$0).clear();
                BuildingSectionList sectionList = EnterpriseUtil.createSectionListRank(this.this$0.getActivity());
                sectionList.dtoList = ListForRentsFragment.access$2100(this.this$0);
                // currentSelectedPosition is set to 0 on every open, whatever was picked before.
                sectionList.currentSelectedPosition = 0;
                ListForRentsFragment.access$1700(this.this$0).addSectionList(sectionList);
                this.this$0.expand();
                return;
            case R.id.filter_container:
                if (ListForRentsFragment.access$2800(this.this$0) == null) {
                    LinearLayout vContent = new LinearLayout(this.this$0.getContext());
                    vContent.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    View vFilter = View.inflate(this.this$0.getContext(), R.layout.popup_project_filter, null);
                    View vFilterAmount = vFilter.findViewById(R.id.amount_filter_container);
                    // The amount filter row is shown (0, VISIBLE) only when access$1400 equals
                    // TrueOrFalseFlag.TRUE's code; otherwise it is removed from layout (8, GONE).
                    int i = ListForRentsFragment.access$1400(this.this$0) == TrueOrFalseFlag.TRUE.getCode() ? 0 : 8;
                    vFilterAmount.setVisibility(i);
                    // The area, price and checkbox widgets are kept on the fragment because the
                    // submit branch reads them later.
                    ListForRentsFragment.access$2402(this.this$0, (EditText) vFilter.findViewById(R.id.et_minimum_area));
                    ListForRentsFragment.access$2502(this.this$0, (EditText) vFilter.findViewById(R.id.et_maximum_area));
                    ListForRentsFragment.access$2202(this.this$0, (CheckBox) vFilter.findViewById(R.id.tv_no_limit_area));
                    ListForRentsFragment.access$2200(this.this$0).setOnCheckedChangeListener(new ListForRentsFragment$3$3(this));
                    ListForRentsFragment.access$2602(this.this$0, (EditText) vFilter.findViewById(R.id.et_lowest_price));
                    ListForRentsFragment.access$2702(this.this$0, (EditText) vFilter.findViewById(R.id.et_highest_price));
                    ListForRentsFragment.access$2302(this.this$0, (CheckBox) vFilter.findViewById(R.id.tv_no_limit_price));
                    ListForRentsFragment.access$2300(this.this$0).setOnCheckedChangeListener(new ListForRentsFragment$3$4(this));
                    ListForRentsFragment.access$3002(this.this$0, (TextView) vFilter.findViewById(R.id.tv_amount_unit));
                    ListForRentsFragment.access$3000(this.this$0).setText(ListForRentsFragment.access$3100(this.this$0));
                    TextView tvFilterSubmit = (TextView) vFilter.findViewById(R.id.tv_submit);
                    // Each of the four input fields gets its own text watcher, one per field.
                    ListForRentsFragment.access$2400(this.this$0).addTextChangedListener(new ListForRentsFragment$3$5(this));
                    ListForRentsFragment.access$2500(this.this$0).addTextChangedListener(new ListForRentsFragment$3$6(this));
                    ListForRentsFragment.access$2600(this.this$0).addTextChangedListener(new ListForRentsFragment$3$7(this));
                    ListForRentsFragment.access$2700(this.this$0).addTextChangedListener(new ListForRentsFragment$3$8(this));
                    tvFilterSubmit.setOnClickListener(ListForRentsFragment.access$3200(this.this$0));
                    vContent.addView(vFilter);
                    int[] location = new int[2];
                    ListForRentsFragment.access$1900(this.this$0).getLocationOnScreen(location);
                    // The height formula matches the project popup's, but here it is passed inline
                    // and not stored on the fragment.
                    ListForRentsFragment.access$2802(this.this$0, new PopupWindow(vContent, -1, (DensityUtils.getScreenHeight(this.this$0.getContext()) - location[1]) - ListForRentsFragment.access$1900(this.this$0).getHeight(), true));
                    ListForRentsFragment.access$2800(this.this$0).setTouchable(true);
                    ListForRentsFragment.access$2800(this.this$0).setOutsideTouchable(true);
                    ListForRentsFragment.access$2800(this.this$0).setAnimationStyle(R.style.Animation_Dialog);
                    ListForRentsFragment.access$2800(this.this$0).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more)));
                    vContent.setBackgroundColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_black_opaque_more));
                    vContent.setOnClickListener(new ListForRentsFragment$3$9(this));
                }
                // The popup is shown only when it is not already visible, so a repeat click while
                // it is open does not show it again.
                if (ListForRentsFragment.access$2800(this.this$0) != null && !ListForRentsFragment.access$2800(this.this$0).isShowing()) {
                    ListForRentsFragment.access$2800(this.this$0).showAsDropDown(ListForRentsFragment.access$1900(this.this$0));
                    Drawable vFilterDrawable = ContextCompat.getDrawable(this.this$0.getContext(), R.drawable.ic_unfold_grey);
                    // mutate() gives this drawable its own state, so tinting it orange does not
                    // recolour other users of the same icon resource.
                    vFilterDrawable.mutate();
                    vFilterDrawable = TintUtils.tintDrawable(vFilterDrawable, ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
                    // The unfold icon and orange text on access$2900 mark the filter bar as open.
                    ListForRentsFragment.access$2900(this.this$0).setCompoundDrawablesWithIntrinsicBounds(null, null, vFilterDrawable, null);
                    ListForRentsFragment.access$2900(this.this$0).setTextColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
                }
                // A dismiss listener is set on every click, replacing the one from the previous
                // click.
                ListForRentsFragment.access$2800(this.this$0).setOnDismissListener(new ListForRentsFragment$3$10(this));
                return;
            case R.id.publish_lease_info_container:
                PublishLeaseInfoActivity.actionActivity(this.this$0.getContext(), ListForRentsFragment.access$1400(this.this$0), ListForRentsFragment.access$1500(this.this$0), ListForRentsFragment.access$1600(this.this$0));
                return;
            case R.id.tv_submit:
                // Ticked no-limit boxes clear the stored bounds for area (access$802, access$902)
                // and price (access$1002, access$1102) first.
                if (ListForRentsFragment.access$2200(this.this$0).isChecked()) {
                    ListForRentsFragment.access$802(this.this$0, null);
                    ListForRentsFragment.access$902(this.this$0, null);
                }
                if (ListForRentsFragment.access$2300(this.this$0).isChecked()) {
                    ListForRentsFragment.access$1002(this.this$0, null);
                    ListForRentsFragment.access$1102(this.this$0, null);
                }
                // Each bound is set from its trimmed field text: empty text stores null, and any
                // other text goes to new BigDecimal, which throws NumberFormatException for text
                // such as "1.2.3".
                String minArea = ListForRentsFragment.access$2400(this.this$0).getText().toString().trim();
                if (TextUtils.isEmpty(minArea)) {
                    ListForRentsFragment.access$802(this.this$0, null);
                } else {
                    ListForRentsFragment.access$802(this.this$0, new BigDecimal(minArea));
                }
                String maxArea = ListForRentsFragment.access$2500(this.this$0).getText().toString().trim();
                if (TextUtils.isEmpty(maxArea)) {
                    ListForRentsFragment.access$902(this.this$0, null);
                } else {
                    ListForRentsFragment.access$902(this.this$0, new BigDecimal(maxArea));
                }
                // When only a maximum is given, the minimum field shows "0" while the stored
                // minimum stays null. For example, an empty minimum and a maximum of 100 leave the
                // stored minimum null and the field reading "0".
                if (!(ListForRentsFragment.access$800(this.this$0) != null || ListForRentsFragment.access$900(this.this$0) == null)) {
                    ListForRentsFragment.access$2400(this.this$0).setText("0");
                }
                // When both area bounds are null, the no-limit area box is ticked, which also
                // fires its change listener.
                if (!(ListForRentsFragment.access$800(this.this$0) != null || ListForRentsFragment.access$900(this.this$0) != null)) {
                    ListForRentsFragment.access$2200(this.this$0).setChecked(true);
                }
                String minPrice = ListForRentsFragment.access$2600(this.this$0).getText().toString().trim();
                if (TextUtils.isEmpty(minPrice)) {
                    ListForRentsFragment.access$1002(this.this$0, null);
                } else {
                    ListForRentsFragment.access$1002(this.this$0, new BigDecimal(minPrice));
                }
                String maxPrice = ListForRentsFragment.access$2700(this.this$0).getText().toString().trim();
                if (TextUtils.isEmpty(maxPrice)) {
                    ListForRentsFragment.access$1102(this.this$0, null);
                } else {
                    ListForRentsFragment.access$1102(this.this$0, new BigDecimal(maxPrice));
                }
                // This applies the same rule as for area: with only a maximum price, the minimum
                // field shows "0" and the stored minimum stays null.
                if (!(ListForRentsFragment.access$1000(this.this$0) != null || ListForRentsFragment.access$1100(this.this$0) == null)) {
                    ListForRentsFragment.access$2600(this.this$0).setText("0");
                }
                if (!(ListForRentsFragment.access$1000(this.this$0) != null || ListForRentsFragment.access$1100(this.this$0) != null)) {
                    ListForRentsFragment.access$2300(this.this$0).setChecked(true);
                }
                // The popup is closed before the reload, but only if it is currently showing.
                if (ListForRentsFragment.access$2800(this.this$0) != null && ListForRentsFragment.access$2800(this.this$0).isShowing()) {
                    ListForRentsFragment.access$2800(this.this$0).dismiss();
                }
                // The folded icon in orange on access$2900 marks a filter that has been applied
                // while the popup is closed.
                Drawable drawable = ContextCompat.getDrawable(this.this$0.getContext(), R.drawable.ic_fold_grey);
                drawable.mutate();
                drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
                ListForRentsFragment.access$2900(this.this$0).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                ListForRentsFragment.access$2900(this.this$0).setTextColor(ContextCompat.getColor(this.this$0.getContext(), R.color.sdk_color_orange));
                // access$502 is reset to null, the list is emptied and the adapter is refreshed,
                // so the query below starts from an empty list.
                ListForRentsFragment.access$502(this.this$0, null);
                ListForRentsFragment.access$600(this.this$0).clear();
                ListForRentsFragment.access$700(this.this$0).notifyDataSetChanged();
                // The reload takes the four bounds just computed plus three more fragment values,
                // access$200, access$1200 and access$300.
                ListForRentsFragment.access$1300(this.this$0, ListForRentsFragment.access$800(this.this$0), ListForRentsFragment.access$900(this.this$0), ListForRentsFragment.access$1000(this.this$0), ListForRentsFragment.access$1100(this.this$0), ListForRentsFragment.access$200(this.this$0), ListForRentsFragment.access$1200(this.this$0), ListForRentsFragment.access$300(this.this$0));
                return;
            default:
                return;
        }
    }
}
