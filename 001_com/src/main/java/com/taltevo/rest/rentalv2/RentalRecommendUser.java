/*
 * Read-only user id and name pair, the element type of AttachmentConfigDTO.recommendUsers.
 */
package com.taltevo.rest.rentalv2;

public class RentalRecommendUser {

    private Long userId;
    private String userName;

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
