/*
 * Shows cursor rows of cached entities as address list items. Each row's entity JSON is parsed
 * into a FamilyDTO, and its membership status picks the status text, its colour and which of the
 * five option buttons show. The four Byte flags can hide some of those buttons. A Holder is kept
 * in each view's tag, so recycled rows keep their views and click listener. A button click passes
 * the row's dto and a fixed code to the AddressHandler. setFlag only stores new flags, so rows
 * change only when they are bound again.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CursorAdapter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.ui.user.FamilyButtonStatusType;

public class AddressAdapter extends CursorAdapter {
    private static final String TAG = AddressAdapter.class.getSimpleName();
    private Context mContext;
    private Cursor mCursor;
    /**
     * For each flag, null means the related button shows. Otherwise the button shows only when the
     * flag equals FamilyButtonStatusType.SHOW's code.
     */
    private Byte mModifyFlag;
    private Byte mFamiliesFlag;
    private Byte mQrCodeFlag;
    private Byte mDeleteFlag;
    AllAddressFragment.AddressHandler mHandler;

    public AddressAdapter(Context context, AllAddressFragment.AddressHandler handler, Byte modifyFlag, Byte familiesFlag, Byte qrCodeFlag, Byte deleteFlag) {
        // The adapter starts with no cursor and auto-requery is off, so no rows appear until a
        // cursor is supplied through the CursorAdapter API.
        super(context, null, false);
        mContext = context;
        mHandler = handler;
        mModifyFlag = modifyFlag;
        mFamiliesFlag = familiesFlag;
        mQrCodeFlag = qrCodeFlag;
        mDeleteFlag = deleteFlag;
    }

    @Override
    public FamilyDTO getItem(int position) {
        // Reads the adapter's current cursor on every call and moves it to the position. The
        // result is null when there is no cursor or the position is outside the cursor's rows.
        mCursor = getCursor();
        FamilyDTO dto = null;
        if (mCursor != null && mCursor.moveToPosition(position)) {
            Entity entity = EntityCache.build(mCursor);
            dto = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
        }

        return dto;
    }

    @Override
    public long getItemId(int position) {
        // Gives 0 both when there is no item and when the parsed dto has a null id, so those rows
        // share the same id.
        FamilyDTO dto = getItem(position);
        long id = 0;
        if (null == dto) {
            id = 0;
        } else if (null != dto.getId()){
            id = dto.getId();
        }
        return id;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_address_info, parent, false);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to this row, so the entity is built from the
        // current position.
        Entity entity = EntityCache.build(cursor);
        Holder holder = getHolder(view);
        holder.bindData(entity);
    }

    /**
     * Parses the entity JSON again and maps its membership status code to the enum. bindData
     * treats a null result as an unknown status.
     */
    public GroupMemberStatus getEntityStatus(Entity entity){
    	GroupMemberStatus status =null;
    	
    	if(null != entity){
    		FamilyDTO dto = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
    		status = GroupMemberStatus.fromCode(dto.getMembershipStatus());
    	}
    	
    	return status;
    }
    
    /**
     * The first bind of a view creates the Holder and stores it in the tag. Later binds of the
     * recycled view reuse it, so the view lookups and listener setup run once per view.
     */
    public Holder getHolder(View view) {
        Object object = view.getTag();
        Holder holder = null;
        if (object != null) {
            holder = (Holder) object;
        } else {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Only stores the new flags and does not redraw anything. Rows already on screen keep their
     * button visibility until they are bound again.
     */
    public void setFlag(Byte modifyFlag, Byte familiesFlag, Byte qrCodeFlag, Byte deleteFlag){
        this.mModifyFlag = modifyFlag;
        this.mFamiliesFlag = familiesFlag;
        this.mQrCodeFlag = qrCodeFlag;
        this.mDeleteFlag = deleteFlag;
    }

    class Holder {
        public TextView tvCommunity;//小区
        public TextView tvAddr;//地址
        public TextView tvAddrStatus;//状态

        public TextView tvOptionModified;
        public TextView tvOptionMembers;
        public TextView tvOptionQr;
        public TextView tvReport;
        public TextView tvVerify;

        /**
         * Each bindData replaces this, so a click on a recycled view reports the dto of the row it
         * currently shows.
         */
        public FamilyDTO dto;

        public Holder(View view) {
            tvCommunity = (TextView) view.findViewById(R.id.tv_community);
            tvAddr = (TextView) view.findViewById(R.id.tv_addr);
            tvAddrStatus = (TextView) view.findViewById(R.id.tv_addr_status);
            tvOptionModified = (TextView) view.findViewById(R.id.option_modified);
            tvOptionMembers = (TextView) view.findViewById(R.id.option_members);
            tvOptionQr = (TextView) view.findViewById(R.id.option_qr);
            tvReport = (TextView) view.findViewById(R.id.option_report);
            tvVerify = (TextView) view.findViewById(R.id.option_verify);

            TextPaint tp = tvCommunity.getPaint();
            // Draws the community name with simulated bold on this view's paint.
            tp.setFakeBoldText(true);

            tvOptionModified.setOnClickListener(mMildClickListener);
            tvOptionMembers.setOnClickListener(mMildClickListener);
            tvOptionQr.setOnClickListener(mMildClickListener);
            tvReport.setOnClickListener(mMildClickListener);
            tvVerify.setOnClickListener(mMildClickListener);
        }

        /**
         * A single listener per holder picks the code from the clicked view's id and passes it
         * with the current dto. Ids it does not list do nothing.
         */
        private MildClickListener mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                switch (v.getId()) {
                    case R.id.option_modified:
                        mHandler.onAddressOption(dto, 5);
                        break;
                    case R.id.option_members:
                        mHandler.onAddressOption(dto, 7);
                        break;
                    case R.id.option_qr:
                        mHandler.onAddressOption(dto, 6);
                        break;
                    case R.id.option_report:
                        mHandler.onAddressOption(dto, 3);
                        break;
                    case R.id.option_verify:
                        mHandler.onAddressOption(dto, 4);
                        break;
                    default:
                        break;
                }
            }
        };

        public void bindData(Entity entity) {
            // Keeps the parsed dto for the click listener before filling the text views. Empty
            // names become "" so a recycled view loses its earlier text.
            dto = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
            tvCommunity.setText(TextUtils.isEmpty(dto.getCommunityName()) ? "" : dto.getCommunityName());
            String addr = dto.getDisplayName();
            if (!TextUtils.isEmpty(addr)) {
                tvAddr.setText(addr);
            } else {
                tvAddr.setText("");
            }

            // Makes the status visible again first, because the ACTIVE branch hides it and this
            // view may be a recycled one.
            tvAddrStatus.setVisibility(View.VISIBLE);
            GroupMemberStatus gmStatus = getEntityStatus(entity);
            ELog.i(TAG, "GroupMemberStatus status = " + gmStatus);
            if(null != gmStatus){
                switch (gmStatus) {
                    case REJECTED:
                    case INACTIVE:
                    	//凭证失败，已拒绝
                        tvAddrStatus.setText(R.string.authstr_refused);
                        tvAddrStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_address_reviewing_speedy));

                        // For example, a null flag shows the modify button, the SHOW code shows
                        // it, and any other value hides it.
                        if (mModifyFlag != null) {
                        	if (mModifyFlag == FamilyButtonStatusType.SHOW.getCode()) {
                        		tvOptionModified.setVisibility(View.VISIBLE);
                            } else {
                        		tvOptionModified.setVisibility(View.GONE);
                            }
                        } else {
                            tvOptionModified.setVisibility(View.VISIBLE);
                        }
                        // Each branch sets all five buttons, so a recycled row never keeps buttons
                        // from the status it showed before.
                        tvOptionMembers.setVisibility(View.GONE);
                        tvOptionQr.setVisibility(View.GONE);
                        tvReport.setVisibility(View.VISIBLE);
                        tvVerify.setVisibility(View.GONE);
                        
                        break;
                        
                    case WAITING_FOR_ACCEPTANCE:
                    case WAITING_FOR_APPROVAL:
                        // a submitted proof shows a different reviewing text
                        if (!TextUtils.isEmpty(dto.getProofResourceUrl())) {
                            tvAddrStatus.setText(R.string.authstr_acc);
                            tvAddrStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_address_reviewing));
                        } else {
                            tvAddrStatus.setText(R.string.authstr);
                            tvAddrStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_address_reviewing));

                        }
                        if (mModifyFlag != null) {
                        	if (mModifyFlag == FamilyButtonStatusType.SHOW.getCode()) {
                        		tvOptionModified.setVisibility(View.VISIBLE);
                            } else {
                        		tvOptionModified.setVisibility(View.GONE);
                            }
                        } else {
                            tvOptionModified.setVisibility(View.VISIBLE);
                        }
                        tvOptionMembers.setVisibility(View.GONE);
                        tvOptionQr.setVisibility(View.GONE);
                        tvReport.setVisibility(View.GONE);
                        tvVerify.setVisibility(View.VISIBLE);
                        
                        break;
                    // Joined members get no status text. Their modify, members and QR buttons each
                    // follow their own flag.
                    case ACTIVE:
                    	//已加入
                        tvAddrStatus.setVisibility(View.GONE);

                        if (mModifyFlag != null) {
                        	if (mModifyFlag == FamilyButtonStatusType.SHOW.getCode()) {
                                tvOptionModified.setVisibility(View.VISIBLE);
                            } else {
                                tvOptionModified.setVisibility(View.GONE);
                            }
                        } else {
                            tvOptionModified.setVisibility(View.VISIBLE);
                        }

                        if (mFamiliesFlag != null) {
                            if (mFamiliesFlag == FamilyButtonStatusType.SHOW.getCode()) {
                                tvOptionMembers.setVisibility(View.VISIBLE);
                            } else {
                                tvOptionMembers.setVisibility(View.GONE);
                            }
                        } else {
                            tvOptionMembers.setVisibility(View.VISIBLE);
                        }

                        if (mQrCodeFlag != null) {
                            if (mQrCodeFlag == FamilyButtonStatusType.SHOW.getCode()) {
                                tvOptionQr.setVisibility(View.VISIBLE);
                            } else {
                                tvOptionQr.setVisibility(View.GONE);
                            }
                        } else {
                            tvOptionQr.setVisibility(View.VISIBLE);
                        }
                        tvReport.setVisibility(View.GONE);
                        tvVerify.setVisibility(View.GONE);
                        
                        break;
                    // Enum values not handled above, and a null status, both end in the same
                    // unknown-status layout.
                    default:
                        showUnknownStatus();
                }
            } else {
                showUnknownStatus();
            }
        }

        /**
         * Hides all five option buttons but leaves the status text visible with a fixed label.
         */
        private void showUnknownStatus() {
            //未知状态
            tvAddrStatus.setText("未知状态");
            tvAddrStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_address_reviewing));

            tvOptionModified.setVisibility(View.GONE);
            tvOptionMembers.setVisibility(View.GONE);
            tvOptionQr.setVisibility(View.GONE);
            tvReport.setVisibility(View.GONE);
            tvVerify.setVisibility(View.GONE);
        }
    }

}
