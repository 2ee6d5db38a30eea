/*
 * Read-only wrapper around a list of ContractDTO entries.
 */
package com.taltevo.rest.contract;

import java.util.List;

public class ListContractsResponse {

    private List<ContractDTO> contracts;

    public List<ContractDTO> getContracts() {
        return contracts;
    }
}
