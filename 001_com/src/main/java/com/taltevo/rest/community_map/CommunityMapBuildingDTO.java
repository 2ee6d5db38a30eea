/*
 * Describes one building for the community map: its id, names, address, center point, outline
 * points and apartments, all exposed through getters only.
 */
package com.taltevo.rest.community_map;

import com.taltevo.rest.address.ApartmentDTO;
import java.util.List;

public class CommunityMapBuildingDTO {
    private Long id;
    private String name;
    private String aliasName;
    private String address;
    /**
     * The center coordinates are boxed Doubles, so either can be null and must be checked before
     * unboxing to double.
     */
    private Double centerLatitude;
    private Double centerLongitude;
    /**
     * Each CommunityMapBuildingGeoDTO holds one latitude/longitude pair. Nothing here requires the
     * list to be non-null or non-empty.
     */
    private List<CommunityMapBuildingGeoDTO> geos;
    private List<ApartmentDTO> apartments;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getAddress() {
        return address;
    }

    public Double getCenterLatitude() {
        return centerLatitude;
    }

    public Double getCenterLongitude() {
        return centerLongitude;
    }

    public List<CommunityMapBuildingGeoDTO> getGeos() {
        return geos;
    }

    public List<ApartmentDTO> getApartments() {
        return apartments;
    }
}
