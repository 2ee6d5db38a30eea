/*
 * Drives a printer device through an STSerialPort. open or forceOpen creates the port if needed
 * and opens the device node; escposcmd, escposStringcmd and getpaperstatus then use that port.
 * Each method returns 0 on success and -1 on failure.
 */
package com.landetia.sdk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ESCPrinter {
    
    STSerialPort port;

    public ESCPrinter() {
        
    }
    
    public int open() {
        if (null == port) {
            try {
                // Constructor exceptions are swallowed, so port stays null and the check below
                // returns -1.
                port = new STSerialPort(null);
            } catch (IOException e) {
            } catch (SecurityException e) {
            }
        }

        if (null == port) {
            return -1;
        }

        // Success requires open to return exactly 1.
        if (port.open("/dev/ESCPrinter", 0, 0, 0, 0) != 1) {
            return -1;
        }
        return 0;
    }
    
    public int forceOpen() {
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

        if (port.forceOpen("/dev/ESCPrinter") != 1) {
            return -1;
        }
        return 0;
    }
    
    public int escposcmd(byte[] esccmd) {
        if (null == port) {
            return -1;
        }

        // Success requires the returned count to equal the array length.
        if (port.sendSpecCmd(esccmd, esccmd.length) != esccmd.length) {
            return -1;
        }
        return 0;
    }
    
    public int escposStringcmd(String text) {
        byte[] text_data;
        
        if (null == port) {
            return -1;
        }
        
        // A newline is always appended, so "AB" is sent as three bytes.
        String final_str = text + "\n";
        
        try {
            text_data = final_str.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if GBK is unsupported.
            text_data = final_str.getBytes();
        }

        if (port.write(text_data, text_data.length) != text_data.length) {
            return -1;
        }
        return 0;
    }
    
    public int getpaperstatus(byte[] pStatus) {
        if (null == port) {
            return -1;
        }
        
        // Requests 4 bytes, but success requires read to return 1.
        if (port.read(pStatus, 4) != 1) {
            return -1;
        }
        
        return 0;
    }
    
    public int close() {
        if (null == port) {
            return -1;
        }
       
        if (port.close() != 1) {
            return -1;
        }
        
        return 0;
    } 
}
