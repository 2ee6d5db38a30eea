/*
 * Builds the main tab pager from a fixed configuration string, turning each entry into a
 * ComboType. For each position it records toolbar alpha, action-bar visibility, a tab item and a
 * fragment. The default section and preloaded types get real fragment instances, and the rest are
 * wrapped by FragmentDelayer with the type's param in a bundle. The default section, the offscreen
 * page limit and the class-to-position map are static. They are shared by every instance and
 * rewritten by each construction.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.vendor.main.ComboType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private final static String TAG = MainFragmentPagerAdapter.class.getSimpleName();
    private SparseArray<Fragment> fragments;
    private SparseArray<MainPagerHelper.TabItem> tabItems;
    private SparseArray<Integer> toolbarAlphas;
    private SparseArray<Boolean> actionBarArray;
    private ArrayList<ComboType> comboTypes;
    private static final String KEY_PARAM = "param";

    private static int mOffScreenPageLimit = 0;
    private static int mDefaultSection = 0;
    private static Map<String, Integer> namePositionMap = new HashMap<String, Integer>();

    public MainFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        fragments = new SparseArray<>();
        tabItems = new SparseArray<>();
        toolbarAlphas=new SparseArray<>();
        actionBarArray=new SparseArray<>();
        comboTypes=new ArrayList<>();
        String actions[]= "Launchpad%station%infomation_flow%account".split("%");
        if (actions==null) {
            return;
        }
        for(int i=0; i<actions.length; i++){
            String action = actions[i];
            if(action.contains("{")){
                //配置可能是这样的:INFORMATION_FLOW{FAMILY_IDENTIFIER,MY}，去掉花括号及其中的内容
                action = action.substring(0, action.indexOf("{"));
            }
            ComboType type=ComboType.fromCode(action);
            comboTypes.add(type);
            // With the shown string, only "Launchpad" starts with a capital letter, so
            // mDefaultSection becomes 0. If several entries were capitalized, the last one would
            // win.
            if(Character.isUpperCase(action.charAt(0))){
                //定位默认显示的页面在Launchpad/Forum和Forum/Launchpad这类情况中大写项的index
                mDefaultSection = i;
            }
        }
        int position = 0;
        for(int i=0; i<comboTypes.size(); i++){
            // Types with an empty code are skipped without advancing position, so later types move
            // down one pager slot.
            if(TextUtils.isEmpty(comboTypes.get(i).getCode())){
                continue;
            }

            ComboType type = comboTypes.get(i);

            // The static map is never cleared, so keys written by an earlier construction remain
            // unless the same class name overwrites them.
            namePositionMap.put(type.getClazz(), position);

            // collect data.
            toolbarAlphas.append(position, type.getToolbarAlphas());
            actionBarArray.append(position, type.isShowActionBar());
            tabItems.append(position, new MainPagerHelper.TabItem(type.getSelectorResId(), context.getString(type.getDisplayResId())));

            // create fragment.
            if(position == mDefaultSection){
                fragments.append(position, type.getNewInstance());
            } else {
                if(!type.isPreload()){
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_PARAM, type.getParam());
                    fragments.append(position, FragmentDelayer.newInstance(type.getClazz(), bundle));
                } else {
                    fragments.append(position, type.getNewInstance());
                }
            }

            // increase index.
            if(i<comboTypes.size() -1){
                position++;
            }
        }
        // A limit equal to the last index lets every page other than the visible one stay loaded.
        mOffScreenPageLimit = position;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public MainPagerHelper.TabItem getTabItem(int position){
        return tabItems.get(position);
    }

    public int getToolBarAlpha(int position){
        // A position with no stored alpha yields 0.
        return toolbarAlphas.get(position)==null?0:toolbarAlphas.get(position);
    }

    public void setToolbarAlphas(int position, int alpha){
        // For a key that already exists, SparseArray.append replaces that key's value, so this
        // overwrites the stored alpha for the position.
        this.toolbarAlphas.append(position, alpha);
    }

    public static int getSectionPosition(String sectionName){
        // Returns -1 when the class name has no recorded position.
        return namePositionMap.get(sectionName)==null? -1: namePositionMap.get(sectionName);
    }

    public boolean isShowActionBar(int position){
        return actionBarArray.get(position);
    }

    public static int getOffScreenPageLimit(){
        return mOffScreenPageLimit;
    }

    public static int getDefaultSection(){
        return mDefaultSection;
    }

    public ComboType getComboType(int position){
        // comboTypes still holds skipped entries, so its index follows configuration order rather
        // than pager positions.
        return comboTypes==null?null:comboTypes.get(position);
    }
}
