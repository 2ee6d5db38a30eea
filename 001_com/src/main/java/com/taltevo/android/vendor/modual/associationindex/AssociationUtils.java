/*
 * Turns launchpad items into TabItem models. List order serves as each tab's position and as the
 * tab id for any item without an id.
 */
package com.taltevo.android.vendor.modual.associationindex;

import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

public class AssociationUtils {

    /** One tab per launchpad item, named by its label. */
    public static List<TabItem> wrap(List<LaunchPadItemDTO> items) {
        List<TabItem> tabItems = new ArrayList<>();
        // A null list gives an empty list, not null.
        if (items == null) {
            return tabItems;
        }
        for (int i = 0; i < items.size(); i++) {
            LaunchPadItemDTO item = items.get(i);
            TabItem tabItem = new TabItem();
            // Ids are narrowed to int; an item without an id uses its index, so the third item
            // gets id 2.
            tabItem.setId(item.getId() == null ? i : item.getId().intValue());
            tabItem.setPosition(i);
            tabItem.setName(item.getItemLabel());
            tabItem.setNormalIconUrl(item.getIconUrl());
            // The same icon is used for the normal and the selected state.
            tabItem.setSelectedIconUrl(item.getIconUrl());
            tabItems.add(tabItem);
        }
        return tabItems;
    }
}
