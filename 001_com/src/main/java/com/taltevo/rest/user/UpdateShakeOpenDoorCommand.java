/*
 * Input holding one Byte value for the shake-to-open-door setting.
 */
package com.taltevo.rest.user;

public class UpdateShakeOpenDoorCommand {

    private Byte shakeOpenDoor;

    public void setShakeOpenDoor(Byte shakeOpenDoor) {
        this.shakeOpenDoor = shakeOpenDoor;
    }
}
