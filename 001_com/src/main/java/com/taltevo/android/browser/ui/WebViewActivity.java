/*
 * Hosts a WebViewFragment that loads the URL passed in the intent, and styles the toolbar from
 * query parameters of that URL. onCreate reads the intent extras, sets up the toolbar and menu
 * controller, and then calls redirect. Redirect picks a navigation style, may show a disclaimer
 * dialog, and adds the fragment. The toolbar fields (alpha, transparency, top padding) are shared
 * by updateNavigatorByStyle, the animator in updateNavigatorByAlpha and onPrepareOptionsMenu,
 * which redraws the menu icons from them after each invalidateOptionsMenu. Back presses go to the
 * fragment first, and activity results with two request codes are posted on EventBus.
 */
package com.taltevo.android.browser.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.browser.navigator.MenuController;
import com.taltevo.android.browser.utils.WebUtils;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.nirvana.utils.ActivityUtils;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.WhiteListUtils;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseFragmentActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();

    protected FrameLayout mLayoutContent;
    protected WebViewFragment mWebViewFragment;
    protected MenuController mMenuController;

    protected String mUrl;
    //是否需要免责协议
    protected byte mDeclareFlag = TrueOrFalseFlag.FALSE.getCode();

    protected Toolbar mToolbar;
    /**
     * One animator is reused across calls of updateNavigatorByAlpha, so its listeners are removed
     * before each restart.
     */
    protected ValueAnimator mToolbarAlhpaAnimator = new ValueAnimator();

    /**
     * When false, onPrepareOptionsMenu leaves the menu empty; showMenu, configMenus and
     * replaceMenus set it back to true.
     */
    protected boolean mShowMenu = true;

    /**
     * Styles 1 and 2 both start with a transparent toolbar; only style 2 reacts to
     * updateNavigatorByAlpha, and any other value acts as style 0.
     */
    protected int mNavigatorStyle = 0;
    protected boolean mIsToolbarTransparent = false;
    /**
     * Background alpha in the Drawable range 0 to 255; a value of 0 selects the _dark overflow
     * icon in onPrepareOptionsMenu.
     */
    protected int mToolbarAlpha = 0;
    /**
     * Read from the toolbar's layout params in initViews, and used as the content's top padding
     * for style 0.
     */
    protected int mToolbarHeight = 0;
    /**
     * Kept so that showNavigationBar can restore the padding that updateNavigatorByStyle chose.
     */
    protected int mLayoutContentPaddingTop = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Order matters: parseArgument fills mUrl, and initViews creates mToolbar and
        // mLayoutContent, before redirect uses all of them.
        parseArgument();
        initViews();
        redirect();
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after onDestroy makes onMenuOpened skip the controller from then on.
        if(null != mMenuController) {
            mMenuController.onDestroy();
            mMenuController = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The home indicator is reset on every prepare because transparency can change at runtime,
        // for example during the alpha animation.
        if(null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(mIsToolbarTransparent?R.drawable.ic_close_dark:R.drawable.ic_close);
        }

        // The menu is cleared each time and then rebuilt from scratch, so no items are left over
        // from an earlier configuration.
        menu.clear();
        // Returning true with an empty menu keeps the menu hidden.
        if(!mShowMenu) {
            return true;
        }
        mMenuController.setToolbarTransparent(mIsToolbarTransparent);
        // If the controller builds the menu, only its overflow icon is retinted. Otherwise a
        // single fallback "more" item is inflated.
        if(mMenuController.createOptionsMenu(menu)) {
            mToolbar.setOverflowIcon(ContextCompat.getDrawable(this, mToolbarAlpha == 0?R.drawable.ic_more_vert_dark:R.drawable.ic_more_vert));
            return true;
        }

        getMenuInflater().inflate(R.menu.menu_more, menu);

        MenuItem more = menu.findItem(R.id.menu_more);
        more.setIcon(ContextCompat.getDrawable(this, mToolbarAlpha == 0?R.drawable.ic_more_vert_dark:R.drawable.ic_more_vert));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (null != mMenuController) {
            mMenuController.onMenuOpened(menu);
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button shows a close icon, so it finishes the activity instead of
            // navigating up.
            case android.R.id.home:
                finish();
                return true;

            case R.id.menu_more:
                showBottomGridDialog();
                return super.onOptionsItemMildSelected(item);

            default:
                return super.onOptionsItemMildSelected(item);
        }
    }

    private void parseArgument(){
        mUrl = getIntent().getStringExtra("key_url");
        // When the extra is absent, the flag defaults to the FALSE code, so no disclaimer is
        // shown.
        mDeclareFlag = getIntent().getByteExtra("key_declare_flag", TrueOrFalseFlag.FALSE.getCode());
    }

    private void initViews() {
        setTitle(R.string.loading);

        mToolbar = findViewById(R.id.toolbar);
        // This is the initial overflow icon; onPrepareOptionsMenu later replaces it according to
        // mToolbarAlpha.
        mToolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_vert));
        mToolbarHeight = mToolbar.getLayoutParams().height;
        setSupportActionBar(mToolbar);

        if(null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        mLayoutContent = findViewById(R.id.layout_content);
        mMenuController = new MenuController(this);
    }

    private void redirect() {
        // With a null or empty URL the activity shows a toast and finishes without adding a
        // fragment.
        if(Utils.isNullString(mUrl)) {
            ToastManager.showToastShort(this, R.string.invalid_url);
            finish();
            return;
        }

        Uri uri = Uri.parse(mUrl);
        // For a URI without a host, neither hideNavigationBar nor updateNavigatorByStyle runs, so
        // the inflated padding and the initial field values stay as they are.
        if(uri.getHost() != null) {
            String hideNavigationBar = uri.getQueryParameter("hideNavigationBar");
            String ehnavigatorStyle = uri.getQueryParameter("ehnavigatorstyle");
            // The do-while(false) lets break skip the style parsing. For example,
            // "?hideNavigationBar=1&ehnavigatorstyle=2" hides the bar and ignores the style, while
            // "hideNavigationBar=0" falls through to the style.
            do {
                if(hideNavigationBar != null) {
                    if(hideNavigationBar.equals("1")) {
                        hideNavigationBar();
                        break;
                    }
                }
                // An absent or non-numeric ehnavigatorstyle parameter means style 0.
                try {
                    // For example, "2" gives style 2, and "abc" throws and falls back to 0.
                    mNavigatorStyle = null==ehnavigatorStyle?0:Integer.parseInt(ehnavigatorStyle);
                } catch (NumberFormatException e) {
                    mNavigatorStyle = 0;
                }
                updateNavigatorByStyle();
            } while(false);
        }

        //显示免责声明弹框
        showDisclaimerDialog(this, mUrl);

        // The dialog does not block here, so the fragment is added while the disclaimer is still
        // on screen.
        addWebViewFragment();
    }

    private void addWebViewFragment() {
        mWebViewFragment = WebViewFragment.newInstance(mUrl, null, false);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mWebViewFragment, R.id.layout_content);
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the visible fragment's canGoBack returns true, the back key event is consumed here
        // and does not reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && mWebViewFragment != null && mWebViewFragment.isVisible()) {
            if (mWebViewFragment.canGoBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The order is: the fragment's intercept hook first, then canGoBack, then the default
        // behaviour, which finishes the activity.
        if (mWebViewFragment != null) {
            if (mWebViewFragment.isVisible()) {
                if (mWebViewFragment.onBackPressedInterceptSupport()) {
                    return;
                }
                if(mWebViewFragment.canGoBack()) {
                    return;
                }
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Results for request code 888 are posted as WebViewChooseFileResultEvent and results
            // for 999 as JsCallbackEvent, for EventBus subscribers. Any other code goes to super.
            case 888:
                EventBus.getDefault().post(new WebViewChooseFileResultEvent(requestCode, resultCode, data));
                break;
            case 999:
                EventBus.getDefault().post(new JsCallbackEvent(requestCode, resultCode, data));
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public void showNavigationBar() {
        // This relies on the support action bar that initViews set from mToolbar.
        getSupportActionBar().show();
        // mLayoutContentPaddingTop is 0 until updateNavigatorByStyle runs, so the padding can stay
        // 0 here.
        mLayoutContent.setPadding(0, mLayoutContentPaddingTop, 0, 0);
    }

    public void hideNavigationBar() {
        getSupportActionBar().hide();
        // The top padding is removed so the content takes the space the toolbar occupied.
        mLayoutContent.setPadding(0, 0, 0, 0);
    }

    public void showMenu() {
        mShowMenu = true;
        // Invalidating triggers onPrepareOptionsMenu, which rebuilds the menu from mShowMenu.
        invalidateOptionsMenu();
    }

    public void hideMenu() {
        mShowMenu = false;
        invalidateOptionsMenu();
    }

    public void configMenus(List<MenuConfig> list) {
        mShowMenu = true;
        // Only the flag is set here; the menu is rebuilt from the controller on the next
        // onPrepareOptionsMenu.
        mMenuController.configMenus(list);
    }

    public void replaceMenus(List<MenuConfig> list) {
        mShowMenu = true;
        mMenuController.replaceMenus(list);
    }

    private void updateNavigatorByStyle() {
        // Styles 1 and 2 set the same initial state; they differ only in how
        // updateNavigatorByAlpha treats them.
        switch (mNavigatorStyle) {
            case 1:
                mToolbarAlpha = 0;
                mIsToolbarTransparent = true;
                mLayoutContentPaddingTop = 0;
                break;
            case 2:
                mToolbarAlpha = 0;
                mIsToolbarTransparent = true;
                mLayoutContentPaddingTop = 0;
                break;
            case 0:
            default:
                mToolbarAlpha = 255;
                mIsToolbarTransparent = false;
                // For an opaque toolbar the content is pushed down by the toolbar's height so the
                // two do not overlap.
                mLayoutContentPaddingTop = mToolbarHeight;
                break;
        }

        mLayoutContent.setPadding(0, mLayoutContentPaddingTop, 0, 0);
        mToolbar.getBackground().setAlpha(mToolbarAlpha);
        // Redraws the menu so the close and overflow icons match the new transparency.
        invalidateOptionsMenu();
    }

    public void updateNavigatorByAlpha(int alpha) {
        switch (mNavigatorStyle) {
            case 2:
                do {
                    // The tag holds the last target alpha. A repeated call with the same target,
                    // such as 255 on every scroll event, returns without restarting the animation.
                    if (mToolbar.getTag() != null) {
                        int toAlpha = (int) mToolbar.getTag();
                        if (alpha == toAlpha) {
                            break;
                        }
                    }
                    if (mToolbarAlhpaAnimator.isRunning()) {
                        mToolbarAlhpaAnimator.cancel();
                    }

                    // The animation starts from the current mToolbarAlpha, which may be a
                    // mid-animation value after cancel, and runs to the new target over 200 ms.
                    mToolbarAlhpaAnimator.setIntValues(mToolbarAlpha, alpha);
                    mToolbarAlhpaAnimator.setDuration(200);
                    mToolbar.setTag(alpha);
                    // Without removing the old listeners, each call would add another listener to
                    // the shared animator.
                    mToolbarAlhpaAnimator.removeAllUpdateListeners();
                    mToolbarAlhpaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            mToolbar.getBackground().setAlpha(value);
                            // Each frame updates both fields and invalidates the menu, so the
                            // icons switch to their transparent-state variants exactly when the
                            // alpha reaches 0.
                            mIsToolbarTransparent = value == 0;
                            mToolbarAlpha = value;
                            invalidateOptionsMenu();
                        }
                    });
                    mToolbarAlhpaAnimator.start();
                } while (false);
                break;
            case 0:
            case 1:
            default:
                break;
        }
    }

    private void showBottomGridDialog() {
        ArrayList<Column> columnList = new ArrayList<>();

        // Item ids 1 and 2 must match the cases in the click listener below.
        Item item = new Item(1, R.drawable.selector_logo_copy_url, R.string.copy_url);
        Item item2 = new Item(2, R.drawable.selector_logo_refresh, R.string.menu_copy_reload);
        Column column = new Column();
        List<Item> itemList = new ArrayList<>();
        itemList.add(item);
        itemList.add(item2);
        column.setItems(itemList);
        columnList.add(column);

        BottomGridDialog dialog = new BottomGridDialog(this, columnList, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int itemId) {
                switch(itemId) {
                    case 1:
                        copyUrl();
                        break;
                    case 2:
                        refresh();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    private void copyUrl() {
        if (mWebViewFragment != null) {
            ClipboardManager cmb = (ClipboardManager) this.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the web view's current URL, which can differ from mUrl after the page
            // navigates.
            cmb.setPrimaryClip(ClipData.newPlainText("site", mWebViewFragment.getWebView()
                    .getUrl()));
            ToastManager.show(this, R.string.finish_copy_to_clipboard);
        }
    }

    private void refresh() {
        // A reload is done only while the fragment is visible; otherwise the tap does nothing.
        if ((mWebViewFragment != null) && mWebViewFragment.isVisible()) {
            mWebViewFragment.reloadCurrentPage();
        }
    }

    /**
     * 显示免责声明弹框
     */
    public boolean showDisclaimerDialog(Context context, String url){
        // Returns true only when the dialog is actually shown.
        boolean flag = false;
        if(!Utils.isNullString(url)){
            //需要弹框的条件：1，portal配置了显示免责声明。
            if(mDeclareFlag == TrueOrFalseFlag.TRUE.getCode()) {
                //2，非官方认证的URL
                if (!WhiteListUtils.isOfficial(url)) {
                    //3，没有同意过免责声明
                    if(!WebUtils.isDisclaimerAccepted(url)){
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        AlertDialog dialog = builder.setTitle(R.string.browser_disclaimer_title)
                                .setMessage(R.string.browser_disclaimer_dialog_hint)
                                .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //记录为同意过免责声明
                                        WebUtils.setDisclaimerAccepted(url);
                                    }
                                }).create();
                        // Touches outside the dialog are ignored, and only the positive button
                        // calls setDisclaimerAccepted. Any other way of closing the dialog leaves
                        // the acceptance unrecorded.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }
}
