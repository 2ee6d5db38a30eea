/*
 * Request naming the promotion to delete by one Long id, set through setId.
 */
package com.taltevo.rest.techpark.expansion;

public class DeleteLeasePromotionCommand {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
