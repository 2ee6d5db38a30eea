/*
 * Hosts two door-access views, a smart-access fragment and a QR-code fragment, in one screen.
 * onCreate reads the launch extras and the cached capability flags in parseArguments, then
 * initView builds the views and calls verifyDisplay, which either shows the tab bar through
 * showTab or places a single fragment through hideTab. After that, tab clicks swap the fragments
 * with hide/show transactions, and switchTab restyles the tabs and records mCurTab. mCurTab and
 * the capability flags also decide whether the options-menu group is visible.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.common.AccessControlQrDisplayType;
import com.taltevo.android.plugin.accesscontrol.fragment.QrAccessFragment;
import com.taltevo.android.plugin.accesscontrol.fragment.SmartAccessFragment;
import com.taltevo.android.plugin.accesscontrol.model.AccessCapability;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.main.MainActivity;

public class AccesscontrolActivity extends BaseFragmentActivity{

    /**
     * TYPE_SMART and TYPE_QR are values for EXTRA_CUR_SHOW_TYPE, while TYPE_NOTIFICATION and
     * TYPE_ACTIVITY are values for EXTRA_SOURCE, so equal numbers across the two pairs do not
     * clash.
     */
    public static final int TYPE_SMART = 1;  // 智能门禁
    public static final int TYPE_QR = 2;  // 二维码门禁页面
    public static final int TYPE_NOTIFICATION = 1;  // 从通知栏过来
    public static final int TYPE_ACTIVITY = 2;  // 本app里
    public static final String EXTRA_SOURCE = "intentSource";  // 入口来源
    public static final String EXTRA_CUR_SHOW_TYPE = "curShowType";  // 1--显示智能门禁fragment，2--显示二维码门禁fragment
    /**
     * Stays null until onCreateOptionsMenu inflates a menu, which happens only when the smart or
     * my-key flag is 1; showOrHiddenMenu ignores a null menu.
     */
    private Menu mMenu;
    SmartAccessFragment smartAccessFragment;
    QrAccessFragment qrAccessFragment;
    private LinearLayout layoutTab;
    private View tabLine;
    private TextView firstTabTv;
    private View firstTabBottom;
    private TextView secondTabTv;
    private View secondBottom;
    private int sourceType;  // 入口来源
    private int curShowType;  // 默认显示类型  1:智能门禁(门禁设备), 2:二维码(凌凌漆页面)
    /**
     * Capability flags where 1 means enabled; all stay 0 when no capability is cached, which leads
     * verifyDisplay to hideTab(0), the QR-only layout.
     */
    private int mCapapilityQr;
    private int mCapapilityShowMyKey;
    private int mCapapilitySmart;
    private int mHighlight;
    /**
     * Index of the highlighted tab (0 QR, 1 smart), kept so a menu created after switchTab can
     * still match the current tab.
     */
    private int mCurTab;
    /**
     * The context must be an Activity, since it is cast to apply the opening animation; the title
     * travels as the displayName extra.
     */
    public static void actionActivity(Context context, String title, int sourceType, int curShowType) {
        Intent intent = new Intent(context, AccesscontrolActivity.class);
        intent.putExtra("displayName", title);
        intent.putExtra(EXTRA_SOURCE, sourceType);
        intent.putExtra(EXTRA_CUR_SHOW_TYPE, curShowType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_main);
        // TextUtils.isEmpty also treats null as empty, so a missing title falls back to the fixed
        // one.
        if (!TextUtils.isEmpty(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        } else {
            setTitle("门禁");
        }
        // Must run before initView, because verifyDisplay reads the flags and the smart fragment
        // receives sourceType.
        parseArguments();
        initView();
    }

    private void initView() {
        layoutTab = findViewById(R.id.layout_tab);
        tabLine = findViewById(R.id.view_tab_line);
        firstTabTv = findViewById(R.id.first_tab_textview);
        firstTabBottom = findViewById(R.id.first_tab_bottom);
        secondTabTv = findViewById(R.id.second_tab_textview);
        secondBottom = findViewById(R.id.second_tab_bottom);
        // The smart fragment is always created, since the click handler and onActivityResult use
        // it; the QR fragment is created later, in showTab or hideTab.
        smartAccessFragment= new SmartAccessFragment();
        smartAccessFragment.setSourceType(sourceType);
        findViewById(R.id.first_tab).setOnClickListener(mMildClickListener);
        findViewById(R.id.second_tab).setOnClickListener(mMildClickListener);

        verifyDisplay();
    }

    /**
     * 获取扩展信息
     */
    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Missing extras default to 0; a curShowType of 0 is not TYPE_SMART, so with both
            // capabilities the QR tab (index 0) opens.
            sourceType = bundle.getInt(EXTRA_SOURCE, 0);
            curShowType = bundle.getInt(EXTRA_CUR_SHOW_TYPE, 0);
        }

        AccessCapability capapility = CacheDoorKey.loadAccessCapapility(this);

        if (null!=capapility) {
            mCapapilitySmart = capapility.getIsSupportSmart();
            mCapapilityQr = capapility.getIsSupportQR();
            mCapapilityShowMyKey = capapility.getIsShowMyKey();
            mHighlight = capapility.getIsHighlight();
        }

    }

    private void verifyDisplay() {
        // With both kinds of keys the tab bar shows (tab 0 QR, tab 1 smart), opening on the
        // requested type; with one kind only that fragment fills the content area.
        if (mCapapilitySmart == 1 && mCapapilityQr == 1) {
            showTab(curShowType == TYPE_SMART ? 1 : 0);
        } else {
            // For example, smart=1 and qr=0 gives hideTab(1), the smart fragment alone; smart=0
            // gives hideTab(0), the QR fragment, whatever the QR flag holds.
            hideTab(mCapapilitySmart == 1 ? 1 : 0);
        }
    }

    public SmartAccessFragment getSmartAccessFragment() {
        return smartAccessFragment;
    }
    /** * Tab切换 * * @param index */
    final void switchTab(int index) {
        if (index == 0) {
            firstTabTv.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
            firstTabBottom.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
            secondTabTv.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_gray_light));
            secondBottom.setBackgroundColor(Color.TRANSPARENT);
            mCurTab = 0;
            showOrHiddenMenu(mMenu, false);
        } else if (1 == index) {
            firstTabTv.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_gray_light));
            firstTabBottom.setBackgroundColor(Color.TRANSPARENT);
            secondTabTv.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
            secondBottom.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
            mCurTab = 1;
            showOrHiddenMenu(mMenu, true);
        }
    }

    /**
     * The first tab is the QR view and the second the smart view. The fragment not placed at start
     * is added on the first switch and only shown or hidden after that.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.first_tab:
                    switchContent(smartAccessFragment,qrAccessFragment);
                    switchTab(0);
                    break;
                case R.id.second_tab:
                    switchTab(1);
                    switchContent(qrAccessFragment,smartAccessFragment);
                    break;
            }
        }
    };

    /**
     * 显示tab
     * @param index
     */
    private void showTab(int index) {
        layoutTab.setVisibility(View.VISIBLE);
        tabLine.setVisibility(View.VISIBLE);
        // An index past the tab count shows a toast and returns before any fragment is placed,
        // leaving the content area empty.
        if (index >= layoutTab.getChildCount()) {
            ToastManager.showToastShort(this, "传入默认Tab号大于Tab总数");
            return;
        }
        switchTab(index);
        // Both fragments exist from here on, so switchContent never receives a null while the tabs
        // are visible.
        qrAccessFragment= QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_LINGLING,mHighlight);
        if (index == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, qrAccessFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, smartAccessFragment).commit();
        }
    }

    /**
     * 隐藏tab
     * @param index
     */
    public void hideTab(int index) {

        // With the tab bar gone, tabs cannot be clicked; qrAccessFragment is created only in the
        // index 0 branch and stays null otherwise.
        if (layoutTab.getVisibility() != View.GONE) {
            layoutTab.setVisibility(View.GONE);
            tabLine.setVisibility(View.GONE);
        }
        if (index == 0) {
            qrAccessFragment= QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_LINGLING,mHighlight);
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, qrAccessFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, smartAccessFragment).commit();
    }

    }

    /**
     * Does nothing if either fragment is null. Fragments are hidden rather than removed, so each
     * keeps its state across switches; to is added only the first time.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (to == null) {
            return;
        }
        if (from == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.contentLayout, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }

    /**
     * 隐藏或显示菜单
     * @param menu
     * @param show
     */
    public void showOrHiddenMenu(Menu menu, boolean show) {
        if (null == menu) {
            return;
        }
        // Toggles the whole main_menu_group at once, not single items.
        menu.setGroupVisible(R.id.main_menu_group, show);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Brings the existing MainActivity forward and clears activities above it; the default
        // back handling then finishes this screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // When neither flag is 1 the menu stays empty and mMenu stays null. When the tab bar is
        // hidden, the group keeps its inflated visibility.
        if (mCapapilitySmart == 1 || mCapapilityShowMyKey == 1) {
            mMenu = menu;
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main, menu);
            if (layoutTab.getVisibility() == View.VISIBLE) {
                showOrHiddenMenu(menu, mCurTab == 1);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean ret = true;

        int res = item.getItemId();
        // The my-key item opens MykeyActivity; every other item goes to the base class, whose
        // result is returned.
        if (res == R.id.menu_action_mykey) {
            MykeyActivity.actionActivity(this);
        } else {
            ret = super.onOptionsItemMildSelected(item);
        }
        return ret;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK reaches the smart fragment, which is guarded against
        // null before checkScan(false).
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (null == smartAccessFragment) {
                    return;
                }

                smartAccessFragment.checkScan(false);
            }
        }
    }
}
