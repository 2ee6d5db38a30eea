/*
 * Adapts a list of LockDevice entries into rows of a door-key ListView, picking a view type from
 * the device's role and firmware versions and binding each row through a Holder cached in the
 * view's tag. Each row shows the name, network icon, an upgrade badge, visitor validity dates and
 * a slide-to-unlock control, with its look set by the device type. Slide and button events are
 * forwarded to the fragment exposed by AccesscontrolActivity. refreshItem swaps in a changed
 * device and posts its position to a Handler, whose updateItem resets that row's UnlockView to
 * locked; that step needs setListView to have been called first.
 */
package com.taltevo.android.plugin.accesscontrol.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.AccesscontrolActivity;
import com.taltevo.android.plugin.accesscontrol.model.LockDevice;
import com.taltevo.android.plugin.accesscontrol.view.UnlockView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class KeyAdapter extends BaseAdapter {

    /**
     * Must stay above the largest value getItemViewType returns, which is 2, so ListView keeps
     * separate recycling pools for types 0, 1 and 2.
     */
    private final int VIEW_TYPE_COUNT = 3;

    Context context;

    private ListView mListView;

    private LayoutInflater mInflater;

    /**
     * Pattern used for the visitor validity text; it formats millisecond values in the default
     * time zone.
     */
    private DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    /**
     * Held by reference, so refreshItem writes replacements straight into the caller's list.
     */
    private List<LockDevice> dataList;

    public KeyAdapter(Context context,List<LockDevice> dataList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return dataList == null ?  0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0..size-1 throws from List.get, so callers must stay within getCount.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 covers null items and any role other than 1; role 1 gives 1, or 2 when a newer
        // firmware is known.
        int result = 0;
        LockDevice device = (LockDevice)getItem(position);
        if (null == device){
            return result;
        }
        if ((byte)1 == device.getRole()){
            result = 1;//超级管理员
            if (null != device.getNewVersion()) {
                if (null != device.getLockVersion()) {
                    // With both versions known, the numeric compare decides; e.g. new "1.2"
                    // against lock "1.10" gives -1, so the row stays type 1.
                    if (compareVersion(device.getNewVersion(), device.getLockVersion()) <= 0) {
                        result = 1;//超级管理员
                    } else {
                        result = 2;//可升级超级管理员
                    }
                } else {
                    if (device.getNewVersion().compareTo("1.1.0.0") <= 0) {
                        result = 1;//超级管理员
                    } else {
                        result = 2;//可升级超级管理员
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns -1, 0 or 1 comparing dot-separated parts numerically in order, stopping at the first
     * difference.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            try {
                // A missing part counts as 0, so "1.0" and "1" compare equal.
                int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
                int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
                if (p != q) {
                    return p < q ? -1 : 1;
                }
            } catch (NumberFormatException e) {
                // If any part is not an integer, the whole strings are compared as text, so the
                // result may be any sign and size.
                return a.compareTo(b);
            }
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Recycled rows are reused and all rows inflate the same layout whatever their view type.
        View result = convertView;

        if (null == result) {
            result = this.mInflater.inflate(R.layout.item_list_app, parent, false);
        }

        final LockDevice device = (LockDevice) getItem(position);

        // The Holder is fetched from or stored in the view's tag, so lookups by id happen once per
        // inflated row.
        Holder holder = getHolder(result);

        holder.bindView(device, position);

        return result;
    }

    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    @SuppressLint("HandlerLeak")
    private Handler han = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            updateItem(msg.arg1);
        }
    };

    /**
     * Only a device whose address matches a listed entry and whose opening flag is set causes a
     * row update; other calls return silently.
     */
    public void refreshItem(final LockDevice device) {

        if (null == device)
            return;// 刷新的数据为null,不做处理

        int tempPosition = -1;
        for (int i = 0; i < dataList.size(); i++) {
            // The incoming device's address must be non-null, since equals is called on it.
            if (device.getDeviceAddress().equals(dataList.get(i).getDeviceAddress())) {
                tempPosition = i;
                break;
            }
        }

        if (tempPosition < 0) {
            return;
        }//不在键列表中，不做处理

        if (tempPosition >= dataList.size()) {
            return;
        }//无效的位置，不做处理     

        if (!device.isOpening()) {
            return;
        }//设备不处于开锁状态，不做处理

        // 通知更新状态
        Message msg = Message.obtain();
        msg.arg1 = tempPosition;
        // The list entry is replaced before the message is sent, so the row update and any later
        // bind see the new object.
        dataList.set(tempPosition, device);
        han.sendMessage(msg);
    }

    /**
     * 显示提示信息，需调用setListView设置listView
     * 自定义ListView View需要特殊处理
     * */
    final void updateItem(int pos) {
        // Without a ListView set, the user sees a toast and no row changes.
        if (null == mListView) {
            ToastManager.showToastShort(context, "请设置ListView");
            return;
        }

        int visiblePosition = mListView.getFirstVisiblePosition();
        // Converts the data position to a child index; e.g. position 5 with first visible 3 reads
        // child 3, and rows scrolled out of view give null and are skipped.
        View view = mListView.getChildAt(pos - visiblePosition + 1);
        if (view == null) {
            return;
        }
        UnlockView uv = (UnlockView) view.findViewById(R.id.view_unlock);
        if (uv == null) {
            return;
        }
        // A row already locked is left alone, so repeated refreshes do not restart the lock state.
        if (uv.isLocked()) {
            return;
        }
        uv.setStateLock(true);

    }

    public Holder getHolder(View view){
        // A view whose tag holds some other object would throw ClassCastException here.
        Holder holder = (Holder) view.getTag();
        if (null == holder) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class Holder {
        TextView tvName;
        UnlockView unlockView;
        ImageView wifiImg;
        ImageView upgradeImage;
        TextView tvTips;
        TextView tvCircle;
        TextView tvExpirydate;
        LinearLayout itemLayout;
        TextView activeBtn;
        RelativeLayout layoutActive;

        public Holder(View view) {
            itemLayout = (LinearLayout) view.findViewById(R.id.layout_item);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            unlockView = (UnlockView) view.findViewById(R.id.view_unlock);
            wifiImg = (ImageView) view.findViewById(R.id.img_wifi);
            upgradeImage = (ImageView) view.findViewById(R.id.img_upgrade);
            tvTips = (TextView) view.findViewById(R.id.tv_tips);
            tvCircle = (TextView) view.findViewById(R.id.tv_circle);
            tvExpirydate = (TextView) view.findViewById(R.id.tv_expirydate);
            layoutActive = (RelativeLayout) view.findViewById(R.id.layout_active);
            activeBtn = (TextView) view.findViewById(R.id.btn_active);
        }

        /**
         * Fields set here persist on a recycled view, so each branch sets the visibility it relies
         * on.
         */
        public void bindView(final LockDevice device,int position) {
            if (null != device) {
                //设置名称
                this.tvName.setText(device.getDeviceName() == null ? device.getDeviceAddress() : device.getDeviceName().trim());
                //根据网络状态设置背景
                if (device.isConnectNet()) {
                    wifiImg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_wifi_yes));
                } else {
                    wifiImg.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ac_wifi_no));
                }
                if (1 != device.getUpgradePermissions()) {
                    //已升级或者不允许升级
                    upgradeImage.setVisibility(View.INVISIBLE);
                } else {
                    if (null != device.getNewVersion()) {
                        if (null != device.getLockVersion()) {
                            if (compareVersion(device.getNewVersion(), device.getLockVersion()) < 1) {
                                upgradeImage.setVisibility(View.INVISIBLE);
                            } else {
                                upgradeImage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (device.getNewVersion().compareTo("1.1.0.0") < 1) {
                                upgradeImage.setVisibility(View.INVISIBLE);
                            } else {
                                upgradeImage.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        upgradeImage.setVisibility(View.INVISIBLE);
                    }

                }

                // Both start and end millisecond values are formatted with the shared pattern into
                // one "start..end" string.
                if (device.getKeyType() == 3) {//如果是授权人是访客
                    tvExpirydate.setVisibility(View.VISIBLE);
                    tvExpirydate.setText("访客有效期:" + sdf.format(device.getStartTimeMills()) + ".." + sdf.format(device.getEndTimeMills()));
                } else {
                    tvExpirydate.setVisibility(View.INVISIBLE);
                }
                //设置开关门动画
                if (device.isOpening()) {
                    // The slider mirrors the device's opening flag, which the listener below
                    // changes on slide.
                    unlockView.setStateUnlock(false);
                } else {
                    unlockView.setStateLock(true);
                }
                // The listener closes over this row's device; the context must be an
                // AccesscontrolActivity or the cast fails on unlock.
                unlockView.setOnUnlockListener(new UnlockView.OnUnlockListener() {
                    @Override
                    public void onUnlock() {
                        device.setOpening(true);
                        ((AccesscontrolActivity)context).getSmartAccessFragment().openDoor(device);
                    }

                    @Override
                    public void onLock() {
                        device.setOpening(false);
                    }
                });

                // Re-enabled on every bind because types 6 to 8 disable it and the view may be
                // recycled.
                unlockView.setEnabled(true);
                // Types not listed keep whatever visibility and colours the recycled row last had.
                switch (device.getDeviceType()) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        //设置正常
                        layoutActive.setVisibility(View.GONE);
                        unlockView.setVisibility(View.VISIBLE);
                        tvName.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_black_light));
                        tvTips.setText("滑动开门");
                        tvCircle.setBackgroundResource(R.drawable.ac_swipe_dot);
                        unlockView.setSlideBackgroundColor("#EFEFF4");
                        break;
                    // Type 1 hides the slider and shows the activation area instead.
                    case 1:
                        //设置未激活
                        layoutActive.setVisibility(View.VISIBLE);
                        unlockView.setVisibility(View.GONE);
                        break;
                    // Types 6 to 8 show a greyed, disabled slider; 6 and 8 read as not activated,
                    // 7 as not authorized.
                    case 6:
                    case 7:
                    case 8:
                        layoutActive.setVisibility(View.GONE);
                        unlockView.setVisibility(View.VISIBLE);
                        unlockView.setEnabled(false);
                        tvName.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_gray_light));
                        if (device.getDeviceType() == 6) {
                            tvTips.setText("尚未激活");
                        } else if (device.getDeviceType() == 8) {
                            tvTips.setText("尚未激活");
                        } else {
                            tvTips.setText("尚未授权");
                        }
                        tvCircle.setBackgroundResource(R.drawable.ac_swipe_dot_light);
                        unlockView.setSlideBackgroundColor("#F8F8F8");
                        break;
                }


                activeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int newslevel = 2;//新手机类型 0,新机 1,换了手机
                        // Only init values 3 and 2 lead to activation; any other value resets the
                        // device type to 1 without calling the fragment.
                        if (device.getIsInit() == (byte) 3) {
                            newslevel = 1;
                        } else if (device.getIsInit() == 2) {
                            newslevel = 0;
                        } else {
                            device.setDeviceType((byte) 1);
                            return;
                        }
                        ((AccesscontrolActivity)context).getSmartAccessFragment().activeDevice(device, newslevel);
                    }
                });
            }
            // Attached on every bind, including when the device is null, in which case gotoInfo
            // receives null.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AccesscontrolActivity)context).getSmartAccessFragment().gotoInfo(device);
                }
            });
        }
    }
}
