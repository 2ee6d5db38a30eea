/*
 * Backs a list of activity enrollees, where each row shows the member's avatar and name. For
 * admins, a row also shows either confirm and reject buttons or one status flag (unpaid, paid,
 * checked in, not checked in, confirmed), picked from the member's own flags and the activity
 * settings given to setAccess. getView inflates or reuses a row, reuses the Holder kept in the
 * view's tag, and binds the member at that position. Taps on the row's buttons go to the handler
 * given at construction, together with the member the row currently shows.
 */
package com.taltevo.android.modual.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.rest.activity.ActivityMemberDTO;
import com.taltevo.rest.activity.ActivityRosterPayFlag;

import java.util.ArrayList;
import java.util.List;

public class ActivityMemberAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes to that list show up in getCount and getView.
     */
    private List<ActivityMemberDTO> memberDTOs = new ArrayList<>();
    private LayoutInflater mInflater;

    private boolean adminAccess = false;
    private boolean needCheckin = false;
    private boolean needConfirm = false;
    private boolean isCharge = false;

    /**
     * These labels are read once, when the class loads, from the application context, and every
     * adapter instance shares them.
     */
    private static String sCheckedin = TaltevoApp.getContext().getString(R.string.activity_checked_in);
    private static String sUncheckin = TaltevoApp.getContext().getString(R.string.activity_uncheck_in);
    private static String sPay = TaltevoApp.getContext().getString(R.string.activity_pay);
    private static String sUnPay = TaltevoApp.getContext().getString(R.string.activity_unpay);
    private static String sConfirmed = TaltevoApp.getContext().getString(R.string.activity_confirmed);

    /**
     * color_007 marks settled states (checked in, paid, confirmed) and color_104 marks pending
     * ones (unpaid, not checked in).
     */
    private int color_104 = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_104);
    private int color_007 = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_007);
    private ActivityEnrollDetailFragment.ActivityMemberHandler handler;

    public ActivityMemberAdapter(Context context, List<ActivityMemberDTO> memberDTOs
            , ActivityEnrollDetailFragment.ActivityMemberHandler handler) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.memberDTOs = memberDTOs;
        this.handler = handler;
    }

    /**
     * Only stores the flags and does not redraw anything; rows already on screen keep their old
     * look until they are bound again in getView.
     */
    public void setAccess(boolean adminAccess, boolean needCheckin
            , boolean needConfirm, boolean isCharge) {
        this.adminAccess = adminAccess;
        this.needCheckin = needCheckin;
        this.needConfirm = needConfirm;
        this.isCharge = isCharge;
    }

    @Override
    public int getCount() {
        return memberDTOs.size();
    }

    @Override
    public Object getItem(int position) {
        return getMemberDTO(position);
    }

    public ActivityMemberDTO getMemberDTO(int position) {
        return this.memberDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        ActivityMemberDTO activityMemberDTO = getMemberDTO(position);
        // The nested ternary reads as: null member gives 0, otherwise its id, or 0 when that id is
        // null, so several rows can report id 0.
        return activityMemberDTO == null ? 0 : activityMemberDTO.getId() != null
                ? activityMemberDTO.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_activity_member, parent, false);
        }
        ActivityMemberDTO memberDTO = getMemberDTO(position);
        // A recycled row keeps the Holder and handler it was created with; the handler argument
        // only matters the first time a view gets a Holder.
        Holder holder = getHolder(convertView, handler);
        holder.bindView(memberDTO);
        return convertView;
    }

    public Holder getHolder(View view, ActivityEnrollDetailFragment.ActivityMemberHandler handler) {
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view, handler);
            view.setTag(holder);
        }
        return holder;
    }

    class Holder {

        public ImageButton phoneIv;

        public CircleImageView imgAvatar;
        public TextView tvDisplayName;
        public TextView tvUserFlag;
        public ActivityMemberDTO memberDTO;

        public LinearLayout layoutAdminOption;
        public TextView tvConfirm;
        public TextView tvReject;
        public View layoutRight;
        public View layoutUserFlag;
        public ActivityEnrollDetailFragment.ActivityMemberHandler handler;

        /**
         * Reads the holder's memberDTO field at click time, and bindView overwrites that field on
         * every bind, so a recycled row reports the member it shows now.
         */
        private MildClickListener onClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_confirm:
                        handler.confirm(memberDTO);
                        break;
                    case R.id.tv_reject:
                        handler.reject(memberDTO);
                        break;
                    case R.id.phone_iv:
                        handler.callPhone(memberDTO);
                        break;
                    default:
                        break;
                }
            }
        };

        public Holder(View view, ActivityEnrollDetailFragment.ActivityMemberHandler handler) {
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            tvDisplayName = (TextView) view.findViewById(R.id.tv_display_name);
            tvUserFlag = (TextView) view.findViewById(R.id.tv_user_flag);
            layoutAdminOption = (LinearLayout) view.findViewById(R.id.layout_admin_options);
            tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
            tvReject = (TextView) view.findViewById(R.id.tv_reject);
            layoutRight = view.findViewById(R.id.layout_right);
            layoutUserFlag = view.findViewById(R.id.layout_user_flag);
            phoneIv = (ImageButton) view.findViewById(R.id.phone_iv);

            this.handler = handler;
            tvConfirm.setOnClickListener(onClickListener);
            tvReject.setOnClickListener(onClickListener);
            phoneIv.setOnClickListener(onClickListener);
        }

        public void bindView(ActivityMemberDTO memberDTO) {
            this.memberDTO = memberDTO;
            RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, memberDTO.getUserAvatar());
            tvDisplayName.setText(memberDTO.getUserName());
            // Only a creatorFlag of exactly 1 marks the creator, and the creator's row never shows
            // the right-hand panel; a null flag counts as a regular member.
            if(memberDTO.getCreatorFlag() == null
                    || 1 != memberDTO.getCreatorFlag()) {
                if (adminAccess) {
                    layoutRight.setVisibility(View.VISIBLE);
                    // A member waiting for approval (needConfirm set and confirmFlag 0) gets the
                    // confirm and reject buttons instead of a flag; a null confirmFlag falls
                    // through to the flag.
                    if (needConfirm && memberDTO.getConfirmFlag() != null
                            && (memberDTO.getConfirmFlag().intValue() == 0)) {
                        layoutAdminOption.setVisibility(View.VISIBLE);
                        layoutUserFlag.setVisibility(View.GONE);
                    } else {
                        layoutAdminOption.setVisibility(View.GONE);
                        layoutUserFlag.setVisibility(View.VISIBLE);
                        // Charged activity with check-in: an unpaid member shows the unpaid flag first
                        if (needCheckin) {
                            if (isCharge) {
                                // fromCode maps the raw payFlag to the enum. For example, with
                                // needCheckin and isCharge both set, an UNPAY member shows the
                                // unpaid label, and a paying member with checkinFlag 1 shows
                                // checked in.
                                if (ActivityRosterPayFlag.UNPAY.equals(ActivityRosterPayFlag.fromCode(memberDTO.getPayFlag()))) {
                                    tvUserFlag.setText(sUnPay);
                                    tvUserFlag.setTextColor(color_104);
                                } else {
                                    if(memberDTO.getCheckinFlag() != null) {
                                        if(memberDTO.getCheckinFlag().intValue() == 1){
                                            tvUserFlag.setText(sCheckedin);
                                            tvUserFlag.setTextColor(color_007);
                                        } else if(memberDTO.getCheckinFlag().intValue() == 0) {
                                            tvUserFlag.setText(sUncheckin);
                                            tvUserFlag.setTextColor(color_104);
                                        }
                                    } else {
                                        tvUserFlag.setText("");
                                    }
                                }
                                // Returning here skips the general block below, so the needCheckin
                                // test there only runs for activities that are not charged.
                                return;
                            }
                        }

                        // The order of priority is check-in state first, then payment state, then
                        // confirmation state.
                        if (needCheckin) {
                            if (memberDTO.getCheckinFlag() != null) {
                                if (memberDTO.getCheckinFlag().intValue() == 1) {
                                    tvUserFlag.setText(sCheckedin);
                                    tvUserFlag.setTextColor(color_007);
                                } else {
                                    tvUserFlag.setText(sUncheckin);
                                    tvUserFlag.setTextColor(color_104);
                                }
                            } else {
                                // Only the text is cleared; the color stays as the last binding
                                // left it, which is not visible while the text is empty.
                                tvUserFlag.setText("");
                            }
                        } else if (isCharge) {
                            if (ActivityRosterPayFlag.UNPAY.equals(ActivityRosterPayFlag.fromCode(memberDTO.getPayFlag()))) {
                                tvUserFlag.setText(sUnPay);
                                tvUserFlag.setTextColor(color_104);
                            } else {
                                tvUserFlag.setText(sPay);
                                tvUserFlag.setTextColor(color_007);
                            }
                        } else {
                            // Only a confirmFlag of 1 shows the confirmed label; 0, other values
                            // and null all leave the flag blank.
                            if (memberDTO.getConfirmFlag() != null) {
                                if (memberDTO.getConfirmFlag().intValue() == 1) {
                                    tvUserFlag.setText(sConfirmed);
                                    tvUserFlag.setTextColor(color_007);
                                } else {
                                    tvUserFlag.setText("");
                                }
                            } else {
                                tvUserFlag.setText("");
                            }
                        }
                    }
                } else {
                    // Members without admin access see no status or buttons on other people's
                    // rows.
                    layoutRight.setVisibility(View.GONE);
                }
            } else {
                layoutRight.setVisibility(View.GONE);
            }
        }
    }
}
