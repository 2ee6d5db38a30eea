/*
 * Pops the cash drawer by force-opening its serial device, sending one fixed command and closing
 * the port again.
 */
package com.landetia.sdk;

import java.io.IOException;

public class CashDrawer {

    STSerialPort port;

    public CashDrawer() {

    }

    // Sends the kick pulse to the drawer; 0 on success, -1 otherwise.
    public int open() {
        // The port object is created on first use and kept for later calls; if it cannot be built,
        // open gives -1.
        if (null == port) {
            try {
                port = new STSerialPort(null);
            } catch (IOException e) {
            } catch (SecurityException e) {
            }
        }

        if (null == port) {
            return -1;
        }

        if (port.forceOpen("/dev/CashDrawer") != 1) {
            return -1;
        }

        byte[] kick = {0x1B, 0x70, 0x00, 0x19, (byte) 0xFA};
        int sent = port.sendSpecCmd(kick, kick.length);
        port.close();
        if (sent != kick.length) {
            return -1;
        }
        return 0;
    }
}
