/*
 * Named geographic point with a latitude, a longitude and a distance. Description, latitude and
 * longitude each have a getter and setter.
 */
package com.taltevo.rest.techpark.punch;

public class PunchGeoPointDTO {

    private String description;
    private Double latitude;
    private Double longitude;
    /**
     * Has a getter but no setter, so code using this class can read distance but not assign it.
     */
    private Double distance;

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getDistance() {
        return distance;
    }

    public String getDescription() {
        return description;
    }
}
