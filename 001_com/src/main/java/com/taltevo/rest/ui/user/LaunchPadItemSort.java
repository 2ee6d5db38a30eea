/*
 * Pairs an item id with an integer default order; it serves as the element type of
 * ReorderLaunchPadItemBySceneCommand's sort list.
 */
package com.taltevo.rest.ui.user;

public class LaunchPadItemSort {

    private Long id;
    private Integer defaultOrder;

    public void setId(Long id) {
        this.id = id;
    }

    public void setDefaultOrder(Integer defaultOrder) {
        this.defaultOrder = defaultOrder;
    }
}
