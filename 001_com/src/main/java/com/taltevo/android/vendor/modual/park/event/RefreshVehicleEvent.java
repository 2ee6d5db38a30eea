package com.taltevo.android.vendor.modual.park.event;

/** Whether the user has bound vehicles after the vehicle list changed. */
public class RefreshVehicleEvent {
    public boolean isBindVehicle;

    public RefreshVehicleEvent(boolean isBindVehicle) {
        this.isBindVehicle = isBindVehicle;
    }
}
