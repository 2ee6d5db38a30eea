package com.taltevo.rest.parking;

/**
 * Lists parking space lock actions as raising or lowering, each tied to a byte code for transport.
 */
public enum ParkingSpaceLockOperateType {
    UP((byte)1), DOWN((byte)2);
    
    private byte code;
    private ParkingSpaceLockOperateType(byte code) {
        this.code = code;
    }
    
    public byte getCode() {
        return this.code;
    }
    
    /**
     * A null code or one other than 1 or 2 gives null, and the byte field is boxed before equals
     * compares it.
     */
    public static ParkingSpaceLockOperateType fromCode(Byte code) {
        if(code == null)
            return null;
        
        for(ParkingSpaceLockOperateType val : ParkingSpaceLockOperateType.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }
        
        return null;
    }
}
