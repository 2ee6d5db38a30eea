/*
 * Action data that carries a single category id, read through its getter.
 */
package com.taltevo.rest.common;

public class OfficialActivityActionData {
    private Long categoryId;

    public Long getCategoryId() {
        return categoryId;
    }
}
