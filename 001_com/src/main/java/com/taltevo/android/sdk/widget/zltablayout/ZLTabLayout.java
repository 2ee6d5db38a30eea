/*
 * Wraps a support-library TabLayout, inflated from a layout, inside a LinearLayout and builds one
 * custom tab view for each TabItem, choosing the view class by a style constant. setTabItems and
 * setStyle both call update. update first selects which of two TabLayouts to show, since the label
 * style has its own. It then sets height and background, rebuilds the tabs and the indicator
 * colour, and registers this class as the selection listener. Finally fixTabItem measures the tabs
 * and picks scrollable or fixed mode, widening narrow tabs to fill the width. Selection events
 * reach the tab's BaseTabView first and are then passed on to an optional OnTabListener.
 */
package com.taltevo.android.sdk.widget.zltablayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.zltablayout.tabview.BaseTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.IconTextTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.ImageTextTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.TextLabelTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.TextTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.TextToolbarTabView;
import com.taltevo.android.tools.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 基于TabLayout的封装和扩展
 *
 * 目前支持5种类型：
 * STYLE_DEFAULT: 默认的只有文本，文本下面有下划线；
 * STYLE_LABEL: 文本有边框，高度85dp；
 * STYLE_TEXT_ICON: 高度60dp，文本加icon，icon在上面，文本在下面；
 * STYLE_TEXT_IMAGE: 高度85dp，icon和文本水平居中显示，文本在icon下面；
 * STYLE_TOOLBAR: 高度50dp，工具栏样式；
 */
public class ZLTabLayout extends LinearLayout implements TabLayout.OnTabSelectedListener {

    private static final String TAG = ZLTabLayout.class.getName();

    /**
     * Any other value is accepted: it keeps the previous height, builds TextTabView tabs and uses
     * the white background.
     */
    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_LABEL = 2;
    public static final int STYLE_TEXT_ICON = 3;
    public static final int STYLE_TEXT_IMAGE = 4;
    public static final int STYLE_TOOLBAR = 5;

    /**
     * Points at whichever of the two inflated TabLayouts is active; getTabLayout reassigns it on
     * every update, so it follows the current style.
     */
    private TabLayout mTabLayout;

    /**
     * setTabItems stores the caller's list itself, and update reads it, so it must not be null
     * when update runs.
     */
    private List<TabItem> mTabItems = new ArrayList<>();

    private OnTabListener mOnTabListener;
    /**
     * Target width in pixels that fixTabItem gives the TabLayout; the field initializer runs after
     * the super constructor, so getContext is already available here.
     */
    private int mTabLayoutWidth = DensityUtils.getScreenWidth(getContext());
    private View mTabDivider;
    private int mStyle = STYLE_DEFAULT;
    /**
     * Height in dp; update converts it to pixels with DensityUtils.dip2px, and initHeight
     * overwrites it for each known style.
     */
    private int mHeight = 48;

    public ZLTabLayout(Context context) {
        super(context);
        init();
    }

    public ZLTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZLTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout;
        // every constructor calls init, so the findViewById lookups below always have views to
        // find.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_zl_tablayout, this);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabDivider = findViewById(R.id.tab_divider);
    }

    public void showDivider(boolean show){
        mTabDivider.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置实体TabItem数据用来初始化View，即需要显示的Tab
     */
    public void setTabItems(List<TabItem> tabItems) {
        // Rebuilds at once, so setStyle and setTabItems can be called in either order: each call
        // rebuilds everything from the current style and list.
        this.mTabItems = tabItems;
        update();
    }

    /**
     * 设置Tab样式
     * @param style
     *      STYLE_DEFAULT 默认
     *      STYLE_LABEL 标签风格
     */
    public void setStyle(int style) {
        this.mStyle = style;
        update();
    }

    /**
     * 设置TabLayout的宽度值
     */
    public void setTabLayoutWidth(int tabLayoutWidth) {
        // Does not call update, so the new width only applies at the next update or showArrow,
        // through fixTabItem.
        this.mTabLayoutWidth = tabLayoutWidth;
    }

    /**
     * 根据不同的style值设置和ui上对应的高度值
     */
    private void initHeight() {
        // An unknown style hits no case and leaves mHeight at its previous value.
        switch (mStyle) {
            case STYLE_DEFAULT:
                mHeight = 48;
                break;
            case STYLE_LABEL:
                mHeight = 85;
                break;
            case STYLE_TEXT_ICON:
                mHeight = 60;
                break;
            case STYLE_TEXT_IMAGE:
                mHeight = 85;
                break;
            case STYLE_TOOLBAR:
                mHeight = 50;
                break;
        }
    }

    /**
     * 根据数据和style刷新页面
     */
    private void update() {
        // Must run first so that mTabLayout refers to the TabLayout for the current style before
        // its mode, params and tabs are changed.
        getTabLayout();
        initHeight();
        int size = mTabItems.size();
        //每次刷新先恢复为可滚动模式，fixTabItem()中再按宽度调整
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (size <= 0) {//数据为空时隐藏
            setVisibility(GONE);
        } else if (size > 1 || mStyle == STYLE_TOOLBAR) {
            setVisibility(VISIBLE);
            setBackGroundColor();
            mTabLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(getContext(), mHeight)));
            // Clears the previous tabs so that repeated updates do not pile up duplicates.
            mTabLayout.removeAllTabs();
            for (int i = 0; i < size; i++) {
                try {
                    TabLayout.Tab tab = mTabLayout.newTab(); // Create a Tab
                    mTabLayout.addTab(tab.setCustomView(addTabView(i)));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Only default style, or toolbar style with two or more tabs, gets the theme-coloured
            // indicator; every other case gets a transparent one, which hides it.
            if (mStyle == STYLE_DEFAULT || (mStyle == STYLE_TOOLBAR && size > 1)) {
                mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(),
                        com.taltevo.android.sdk.widget.R.color.sdk_color_theme));
            } else {
                mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.bg_transparent));
            }
            mTabLayout.setOnTabSelectedListener(this);
            // Runs last because it measures the custom views added above; it needs at least one
            // tab, which the size checks here ensure.
            fixTabItem();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Builds the custom view for item i according to mStyle; getTabView later casts these views to
     * BaseTabView.
     */
    private View addTabView(int i) {
        TabItem item = mTabItems.get(i);
        LinearLayout baseTabView = null;
        switch (mStyle) {
            case STYLE_LABEL: //设计稿中的标签样式
                baseTabView = new TextLabelTabView(getContext());
                ((TextLabelTabView) baseTabView).setTitle(item.getName());
                break;
            case STYLE_TEXT_ICON: //文本加icon，icon在上面
                baseTabView = new IconTextTabView(getContext());
                ((IconTextTabView) baseTabView).setTitle(item.getName());
                ((IconTextTabView) baseTabView).setNormalIconUrl(item.getNormalIconUrl());
                ((IconTextTabView) baseTabView).setSelectedIconUrl(item.getSelectedIconUrl());
                break;
            case STYLE_TEXT_IMAGE: //icon水平居中，文本在icon下面
                baseTabView = new ImageTextTabView(getContext());
                ((ImageTextTabView) baseTabView).setTitle(item.getName());
                ((ImageTextTabView) baseTabView).setNormalIconUrl(item.getNormalIconUrl());
                ((ImageTextTabView) baseTabView).setSelectedIconUrl(item.getSelectedIconUrl());
                break;
            case STYLE_TOOLBAR: //工具栏样式
                baseTabView = new TextToolbarTabView(getContext());
                ((TextToolbarTabView) baseTabView).setTitle(item.getName());
                break;
            case STYLE_DEFAULT: //默认就是Text布局
            default:
                baseTabView = new TextTabView(getContext());
                ((TextTabView) baseTabView).setTitle(item.getName());
                break;
        }
        return baseTabView;
    }

    /**
     * 获取tab view
     *
     * @param position 选项卡的index
     * @return 返回BaseTabView实例
     * 用于需要扩展tabView功能的情况
     */
    public BaseTabView getTabView(int position) {
        // Returns null for a position at or beyond the tab count, or when no tab exists there.
        if (position >= mTabLayout.getTabCount()) {
            return null;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab == null) {
            return null;
        }
        return (BaseTabView) tab.getCustomView();
    }

    public void showArrow(int position, boolean isArrowUp) {
        // Arrows exist only on toolbar tabs, so any other style ignores the call.
        if (mStyle != STYLE_TOOLBAR) {
            return;
        }
        TextToolbarTabView tabView = (TextToolbarTabView) getTabView(position);
        if (tabView == null) {
            return;
        }
        tabView.showArrow(isArrowUp);
        // The arrow can change the tab's natural width, so the tab widths and the mode are
        // computed again.
        fixTabItem();
    }

    /**
     * 设置背景色
     */
    private void setBackGroundColor() {
        // STYLE_TEXT_ICON and STYLE_TEXT_IMAGE have no case of their own and get the white
        // default.
        switch (mStyle) {
            case STYLE_LABEL:
                setBackgroundColor(ContextCompat.getColor(getContext(),
                        com.taltevo.android.sdk.widget.R.color.sdk_color_bg_main));
                break;
            case STYLE_TOOLBAR:
                setBackgroundColor(ContextCompat.getColor(getContext(),
                        com.taltevo.android.sdk.widget.R.color.sdk_color_002));
                break;
            case STYLE_DEFAULT:
            default:
                setBackgroundColor(ContextCompat.getColor(getContext(),
                        com.taltevo.android.sdk.widget.R.color.bg_white));
                break;
        }
    }


    public void setOnTabListener(OnTabListener onTabListener) {
        mOnTabListener = onTabListener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The instanceof check skips tabs without a BaseTabView custom view; the view is told
        // before the external listener, and unselect and reselect events do not reach the view.
        if (tab.getCustomView() instanceof BaseTabView) {
            BaseTabView baseTabView = (BaseTabView) tab.getCustomView();
            baseTabView.onSelected();
        }
        if (mOnTabListener == null) {
            return;
        }
        mOnTabListener.onTabSelected(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (mOnTabListener == null) {
            return;
        }
        mOnTabListener.onTabUnselected(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (mOnTabListener == null) {
            return;
        }
        mOnTabListener.onTabReselected(tab);
    }

    /**
     * Goes through getTabLayout so the ViewPager is bound to the TabLayout that matches the
     * current style.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        getTabLayout().setupWithViewPager(viewPager);
    }

    /**
     * 获取TabLayout，并设置为可见状态
     *
     * @return TabLayout
     */
    public TabLayout getTabLayout() {
        // Has the side effect of switching visibility: it starts from the default TabLayout and
        // hides the label one, and STYLE_LABEL swaps the two.
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        findViewById(R.id.tabs_for_label).setVisibility(View.GONE);
        switch (mStyle) {
            case STYLE_LABEL:
                mTabLayout = (TabLayout) findViewById(R.id.tabs_for_label);
                findViewById(R.id.tabs).setVisibility(View.GONE);
                break;
        }
        mTabLayout.setVisibility(View.VISIBLE);
        return mTabLayout;
    }

    //获取所有tab自定义view测量后的宽度
    private int[] getTabChildWidths() {
        // Returns each tab's natural width in pixels; a tab without a custom view keeps width 0.
        int tabSize = mTabLayout.getTabCount();
        int[] tabChildWidths = new int[tabSize];
        for (int i = 0; i < tabSize; i++) {
            View tabLayoutItem = mTabLayout.getTabAt(i).getCustomView();
            if (tabLayoutItem == null) {
                continue;
            }
            // 需要重新测量的方法
            tabLayoutItem.measure(0, 0);
            int tabIconMeasuredWidth = tabLayoutItem.getMeasuredWidth();
            tabChildWidths[i] = tabIconMeasuredWidth;
            // Start from the natural width so widths set by an earlier layout pass do not stay.
            tabLayoutItem.getLayoutParams().width = tabIconMeasuredWidth;
        }
        return tabChildWidths;
    }

    private int getMax(int[] array) {
        // Starting at 0 means an empty array yields 0.
        int max = 0;
        for (int value : array) {
            max = Math.max(max, value);
        }
        return max;
    }

    private void fixTabItem() {
        // The label style narrows the TabLayout by a padding of 10dp and also takes one padding
        // per tab out of the space the tabs share; the other styles use the full mTabLayoutWidth.
        LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
        tabLayoutParams.width = mTabLayoutWidth;
        int padding = 0;
        if (mStyle == STYLE_LABEL) {
            padding = DensityUtils.dip2px(getContext(), 10);//期望左右两边各偏移5dp
            tabLayoutParams.width = mTabLayoutWidth - padding;
        }
        mTabLayout.setLayoutParams(tabLayoutParams);

        int tabSize = mTabLayout.getTabCount();
        // Example with no padding: width 1080 and three tabs give averageWidth 360; a tab count of
        // zero would divide by zero here.
        int averageWidth = (tabLayoutParams.width - tabSize * padding) / tabSize;
        //tab总宽度不小于容器宽度时使用可滚动模式，否则调整tab宽度后使用固定模式
        int[] tabChildWidths = getTabChildWidths();
        int tabTotalWidth = 0;
        for (int width : tabChildWidths) {
            tabTotalWidth += width;
        }
        // When the natural widths already fill or overflow the container, tabs keep their natural
        // widths and can scroll.
        if (tabTotalWidth >= tabLayoutParams.width) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            return;
        }
        int maxItemWidth = getMax(tabChildWidths);
        // Example: natural widths 200, 250 and 150 all fit in 360, so each tab becomes 360 wide.
        if (maxItemWidth <= averageWidth) {// 均分
            for (int i = 0; i < tabSize; i++) {
                if (mTabLayout.getTabAt(i) == null) {
                    continue;
                }
                View tabItemView = mTabLayout.getTabAt(i).getCustomView();
                if (tabItemView == null) {
                    continue;
                }
                tabItemView.getLayoutParams().width = averageWidth;
            }
        } else {
            //宽度超过均分宽度的tab保持原宽度，其余tab均分剩余宽度
            int tabMatchChildSize = 0;//需要重新计算的tab个数
            // Example: widths 200, 500 and 150 with width 1080 give average 360; 500 is kept, so
            // two tabs share the rest and wrapWidthOfPages is 500.
            int wrapWidthOfPages = 0;//不需要重新计算的tab宽度之和
            for (int width : tabChildWidths) {
                if (width <= averageWidth) {
                    tabMatchChildSize++;
                } else {
                    wrapWidthOfPages += width;
                }
            }
            // Guards the division below when no tab fits within the average.
            if (tabMatchChildSize == 0) {
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                return;
            }
            // Continuing the example: (1080 - 500) / 2 = 290, so 200 and 150 both grow to 290 and
            // the total is 1080.
            int newAverageWidth = (tabLayoutParams.width - tabSize * padding - wrapWidthOfPages) / tabMatchChildSize;
            int i = 0;
            for (int width : tabChildWidths) {
                // Only tabs strictly narrower than the new average are widened; the others keep
                // the natural width that getTabChildWidths set.
                if (width < newAverageWidth && mTabLayout.getTabAt(i) != null) {
                    View tabItemView = mTabLayout.getTabAt(i).getCustomView();
                    if (tabItemView != null) {
                        tabItemView.getLayoutParams().width = newAverageWidth;
                    }
                }
                i++;
            }
        }
        // Tabs now exactly fill the container, so fixed mode stops them from scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Receives the TabLayout events after ZLTabLayout has handled them; only one listener is held,
     * and setOnTabListener replaces it.
     */
    public interface OnTabListener {
        void onTabSelected(TabLayout.Tab tab);

        void onTabUnselected(TabLayout.Tab tab);

        void onTabReselected(TabLayout.Tab tab);
    }
}
