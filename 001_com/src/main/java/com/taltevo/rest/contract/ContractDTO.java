/*
 * One contract with its id, number, end date and the building/apartment pairs it covers, all
 * read-only.
 */
package com.taltevo.rest.contract;

import java.sql.Timestamp;
import java.util.List;

public class ContractDTO {

    private Long id;
    private String contractNumber;
    /**
     * contractEndDate is a java.sql.Timestamp and may be null.
     */
    private Timestamp contractEndDate;
    private List<BuildingApartmentDTO> buildings;

    public Long getId() {
        return id;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public Timestamp getContractEndDate() {
        return contractEndDate;
    }

    public List<BuildingApartmentDTO> getBuildings() {
        return buildings;
    }
}
