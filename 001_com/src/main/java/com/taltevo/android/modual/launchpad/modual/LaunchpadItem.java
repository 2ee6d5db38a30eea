/*
 * Pairs each launchpad item with its grid display settings. wrap turns a server list into these
 * wrappers, skipping nulls and setting the label, colour index and deletability of each.
 */
package com.taltevo.android.modual.launchpad.modual;

import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A launchpad item with how the grid shows it.
 */
public class LaunchpadItem {
    public LaunchPadItemDTO launchPadItemDTO;
    public NavItem navItem = new NavItem();

    public static class NavItem {
        public int spans = 1;
        public double hwScale = 1.0;
        public String desc;
        /** Index into the metro colours; negative for none. */
        public int bgColor = -1;
        public boolean deletable;
        public boolean editable = true;
    }

    public static List<LaunchpadItem> wrap(List<LaunchPadItemDTO> dtos) {
        List<LaunchpadItem> items = new ArrayList<>();
        if (dtos == null) {
            // A null list yields an empty result, not null.
            return items;
        }
        for (LaunchPadItemDTO dto : dtos) {
            if (dto == null) {
                continue;
            }
            LaunchpadItem item = new LaunchpadItem();
            item.launchPadItemDTO = dto;
            item.navItem.desc = dto.getItemLabel();
            // The colour index counts only kept items: for [A, null, B], A gets 0 and B gets 1.
            item.navItem.bgColor = items.size();
            // the "more" buttons stay on the launchpad
            Byte actionType = dto.getActionType();
            // An item with no action type is deletable; MODULE and APP_STORE_MORE items are not.
            item.navItem.deletable = actionType == null
                    || (actionType != ActionType.MODULE.getCode() && actionType != ActionType.APP_STORE_MORE.getCode());
            items.add(item);
        }
        return items;
    }
}
