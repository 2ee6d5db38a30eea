/*
 * Mutable result holding an apartment list and a living count, each with its own setter.
 */
package com.taltevo.rest.address;

import java.util.List;

public class ListApartmentByBuildingNameCommandResponse {

    /**
     * Kept apart from the list, so it is not recomputed from livingStatus, and setting one does
     * not update the other.
     */
    private Integer apartmentLivingCount;
    private List<ApartmentDTO> apartmentList;

    public Integer getApartmentLivingCount() {
        return apartmentLivingCount;
    }

    public void setApartmentLivingCount(Integer apartmentLivingCount) {
        this.apartmentLivingCount = apartmentLivingCount;
    }

    public List<ApartmentDTO> getApartmentList() {
        return apartmentList;
    }

    public void setApartmentList(List<ApartmentDTO> apartmentList) {
        this.apartmentList = apartmentList;
    }
}
