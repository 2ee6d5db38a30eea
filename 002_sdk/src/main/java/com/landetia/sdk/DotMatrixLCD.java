/*
 * Drives a dot-matrix customer display over a serial device: open or forceOpen prepares the port,
 * the command methods send short ESC sequences through command, text and JPEG data follow their
 * header as plain writes, and close ends the session. Until an open call has created the port, the
 * other methods give -1 because the port is still null. The port object is created once and kept
 * in the field.
 */
package com.landetia.sdk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class DotMatrixLCD {

    STSerialPort port;

    public DotMatrixLCD() {

    }

    public int open() {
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

        // Every method returns 0 on success, -1 otherwise.
        if (port.open("/dev/DotMatrixLCD", 0, 0, 0, 0) != 1) {
            return -1;
        }
        return 0;
    }

    /**
     * Like open, but uses the port's forceOpen on the same device path instead of passing the four
     * numeric settings.
     */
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

        if (port.forceOpen("/dev/DotMatrixLCD") != 1) {
            return -1;
        }
        return 0;
    }

    // Commands are ESC, a command byte and its argument bytes.
    private int command(int cmd, byte... args) {
        if (null == port) {
            return -1;
        }

        // command('B', 3), for example, builds the bytes 0x1B, 'B', 3; success requires
        // sendSpecCmd to report every byte as sent.
        byte[] data = new byte[args.length + 2];
        data[0] = 0x1B;
        data[1] = (byte) cmd;
        System.arraycopy(args, 0, data, 2, args.length);
        if (port.sendSpecCmd(data, data.length) != data.length) {
            return -1;
        }
        return 0;
    }

    public int setBrightness(int level) {
        // Only the low byte of level is sent, so 256 arrives as 0.
        return command('B', (byte) level);
    }

    public int powerOff() {
        return command('P');
    }

    public int skipLine() {
        return command('L');
    }

    public int clear() {
        return command('C');
    }

    public int display() {
        return command('D');
    }

    // The text is sent as GBK after its position and font.
    public int writeString(String text, int line, int xOffset, int yOffset, int font) {
        if (null == port) {
            return -1;
        }

        byte[] text_data;
        try {
            // GBK is tried first; if the runtime lacks it, the platform's default charset is used.
            text_data = text.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            text_data = text.getBytes();
        }

        // Each header argument is cut to one byte, the text's byte length included, so line,
        // offsets, font and length are expected within 0 to 255.
        if (command('W', (byte) line, (byte) xOffset, (byte) yOffset, (byte) font, (byte) text_data.length) != 0) {
            return -1;
        }
        if (port.write(text_data, text_data.length) != text_data.length) {
            return -1;
        }
        return 0;
    }

    // Announces a JPEG of blockNum blocks to be drawn at x, y in a w x h box.
    public int drawJPEGFile(int x, int y, int w, int h, int blockNum) {
        // Coordinates and size go as two bytes each, high byte first: x = 300 is sent as 0x01,
        // 0x2C.
        return command('J', (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y,
                (byte) (w >> 8), (byte) w, (byte) (h >> 8), (byte) h, (byte) blockNum);
    }

    // Sends block number block, the first length bytes of data.
    public int sendJPEGdata(int block, int length, byte[] data) {
        // The block number, then the length high byte first; if the port is null, command already
        // gives -1, so the write below is never reached.
        if (command('S', (byte) block, (byte) (length >> 8), (byte) length) != 0) {
            return -1;
        }
        if (port.write(data, length) != length) {
            return -1;
        }
        return 0;
    }

    public int close() {
        if (null == port) {
            return -1;
        }

        // The port signals success with 1, as it does for open.
        if (port.close() != 1) {
            return -1;
        }

        return 0;
    }
}
