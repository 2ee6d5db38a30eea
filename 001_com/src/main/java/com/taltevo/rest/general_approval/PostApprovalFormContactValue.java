/*
 * Value of a contact field in a submitted form: contact name and number, two address lists, and an
 * enterprise name and id. Every field except enterpriseId has both getter and setter; enterpriseId
 * can only be set here.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class PostApprovalFormContactValue {

    private String contactName;
    private String contactNumber;
    /**
     * Address strings are kept apart from addressIds, and nothing here ties the two lists to the
     * same length or order.
     */
    private List<String> addresses;
    private List<Long> addressIds;
    private String enterpriseName;
    /**
     * Settable only, unlike enterpriseName, so this class offers no way to read the id back.
     */
    private Long enterpriseId;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public List<Long> getAddressIds() {
        return addressIds;
    }

    public void setAddressIds(List<Long> addressIds) {
        this.addressIds = addressIds;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
