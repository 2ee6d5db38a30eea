package com.taltevo.rest.ui.user;

public class SceneContactDTO {

    private Long userId;
    private String contactPhone;

    public Long getUserId() {
        return userId;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
