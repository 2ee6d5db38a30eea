// Stand-in for the printer vendor's serial-port device (not served by any registry): it keeps the
// port's state and records what is written, so the printer library runs without the device.
package com.landetia.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class STSerialPort {

    private String device;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    public STSerialPort(Context context) throws IOException, SecurityException {
    }

    public int open(String device, int baudrate, int dataBits, int stopBits, int parity) {
        if (this.device != null) {
            return 0;
        }
        this.device = device;
        return 1;
    }

    public int forceOpen(String device) {
        this.device = device;
        return 1;
    }

    public int sendSpecCmd(byte[] cmd, int length) {
        return write(cmd, length);
    }

    public int write(byte[] data, int length) {
        if (device == null) {
            return -1;
        }
        written.write(data, 0, length);
        return length;
    }

    /** Reads the paper status: all zero bytes, paper present. */
    public int read(byte[] buffer, int length) {
        if (device == null) {
            return -1;
        }
        java.util.Arrays.fill(buffer, 0, length, (byte) 0);
        return 1;
    }

    public int close() {
        if (device == null) {
            return -1;
        }
        device = null;
        return 1;
    }
}
