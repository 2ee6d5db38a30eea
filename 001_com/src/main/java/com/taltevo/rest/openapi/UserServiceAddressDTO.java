/*
 * Read-only service address record for a user: id, user name, contact phone and address text, with
 * no setters.
 */
package com.taltevo.rest.openapi;

public class UserServiceAddressDTO {

    private Long id;
    private String userName;
    private String callPhone;
    private String address;

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public String getAddress() {
        return address;
    }
}
