/*
 * One picker column's items, selected row and colours, held in public fields that
 * SectionSelectView reads directly.
 */
package com.taltevo.android.contacts.widget.module;

import java.util.List;

/**一级分组列表：数据、选中位置和配色*/
public abstract class SectionList<T> {
    public List<T> dtoList;
    /**
     * -1 means no row is selected; a click sets it to that row's position.
     */
    public int currentSelectedPosition = -1;
    public int listBackgroundColor;
    public int defaultItemColor;
    public int defaultTextColor;
    public int selectedItemColor;
    public int selectedTextColor;

    /**第i项显示的文字*/
    public abstract String getTag(int i);
}
