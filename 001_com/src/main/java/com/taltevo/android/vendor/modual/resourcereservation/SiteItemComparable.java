/*
 * Sorts site items by their default order: it wraps each item in a comparable, sorts the wrappers,
 * and unwraps them again. toSiteItemsComparable wraps and sorts, and toSiteItemDTOs hands back the
 * items in that sorted order.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import com.taltevo.rest.rentalv2.SiteItemDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Orders site items by their default order; items without one go last.
 */
public class SiteItemComparable implements Comparable<SiteItemComparable> {
    private final SiteItemDTO siteItem;

    private SiteItemComparable(SiteItemDTO siteItem) {
        this.siteItem = siteItem;
    }

    @Override
    public int compareTo(SiteItemComparable another) {
        Integer order = siteItem.getDefaultOrder();
        Integer anotherOrder = another.siteItem.getDefaultOrder();
        if (order == null || anotherOrder == null) {
            // Null sorts after any number, so orders 2, null, 1 come out as 1, 2, null; two nulls
            // compare equal.
            return order == null ? (anotherOrder == null ? 0 : 1) : -1;
        }
        return order.compareTo(anotherOrder);
    }

    public static ArrayList<SiteItemComparable> toSiteItemsComparable(List<SiteItemDTO> siteItems) {
        ArrayList<SiteItemComparable> list = new ArrayList<>();
        // A null input list gives an empty result. Collections.sort is stable, so items with equal
        // orders keep their input order.
        if (siteItems != null) {
            for (SiteItemDTO siteItem : siteItems) {
                list.add(new SiteItemComparable(siteItem));
            }
        }
        Collections.sort(list);
        return list;
    }

    public static List<SiteItemDTO> toSiteItemDTOs(ArrayList<SiteItemComparable> comparables) {
        List<SiteItemDTO> list = new ArrayList<>();
        for (SiteItemComparable comparable : comparables) {
            list.add(comparable.siteItem);
        }
        return list;
    }
}
