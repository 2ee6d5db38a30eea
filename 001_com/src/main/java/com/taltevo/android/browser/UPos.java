/*
 * Wraps a cash drawer, a dot-matrix customer display and an ESC/POS thermal printer behind methods
 * tagged with @PosInterface, each returning a PosCallResult that carries a Chinese failure
 * message. Most calls first sleep 100 ms via delay(), and a vendor return code counts as success
 * when it is zero or positive. Printer status is read by sending a status command and waiting on
 * this object's monitor for the ESCSTATUS broadcast. The registered receiver decodes that
 * broadcast into printerStatus and notifies; if no broadcast arrives within the timeout, the paper
 * sensor decides. The constructor registers the receiver, and onRecycle closes the display and
 * printer and unregisters it.
 */
package com.taltevo.android.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;

import com.taltevo.android.support.json.JSONArray;
import com.landetia.sdk.CashDrawer;
import com.landetia.sdk.DotMatrixLCD;
import com.landetia.sdk.ESCPrinter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UPos {
    /**
     * The device fields are created in the constructor but are public and non-final, so callers
     * can replace them with null; the null checks in each method guard that case.
     */
    public CashDrawer cash = null;
    public DotMatrixLCD lcd = null;
    public ESCPrinter escprter = null;
    /**
     * Kept so that onRecycle can unregister the receiver on the same context that registered it.
     */
    private Context context;


    public UPos(Context context) {
        cash = new CashDrawer();
        lcd = new DotMatrixLCD();
        escprter = new ESCPrinter();
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ESCSTATUS");
        // Status results reach EPStatus only through this receiver, so it must be registered
        // before any printer call that checks status.
        context.registerReceiver(receiver, filter);
    }

    @PosInterface("CDOpen")
    public PosCallResult CDOpen() {
        delay();
        if (cash != null && isSuc(cash.open())) {
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("CDOpen 打开钱箱失败");
        }
    }

    @PosInterface("DMLOpen")
    public PosCallResult DMLOpen() {
        delay();
        if (lcd != null && isSuc(lcd.open())) {
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("DMLOpen 打开点阵屏失败");
        }
    }

    @PosInterface("DMLForceOpen")
    public PosCallResult DMLForceOpen() {
        delay();
        if (lcd != null && isSuc(lcd.forceOpen())) {
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("DMLForceOpen 强制打开点阵屏失败");
        }
    }

    @PosInterface(value = "DMLSetBrightness", params = "n")
    public PosCallResult DMLSetBrightness(int brightness) {
        delay();
        // The return value of setBrightness is not examined, so this reports success whenever lcd
        // exists.
        if (lcd != null ) {
            lcd.setBrightness(brightness);
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("DMLSetBrightness 设置点阵屏亮度失败");
        }
    }

    @PosInterface("DMLPowerOff")
    public PosCallResult DMLPowerOff() {
        delay();
        if (lcd != null) {
            lcd.powerOff();
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("DMLPowerOff 关闭点阵屏失败");
        }
    }

    @PosInterface(value = "DMLWriteString", params = {"text_utf8", "line", "xOffset", "yOffset", "font"})
    public PosCallResult DMLWriteString(String text, int line, int xOffset, int yOffset, int font) {
        delay();
        if (lcd != null) {
            lcd.writeString(text, line, xOffset, yOffset, font);
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("DMLWriteString 写入文本失败");
        }
    }

    @PosInterface("DMLSkipLine")
    public PosCallResult DMLSkipLine() {
        delay();
        if (lcd != null && isSuc(lcd.skipLine())) {
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("DMLSkipLine 换行失败");
        }
    }

    /**
     * Rejects a second DMLDrawJPEG while one is still sending blocks; the finally block resets it,
     * so a failed draw does not block later ones.
     */
    private boolean isDrawRunning;
    @PosInterface(value = "DMLDrawJPEG", params = {"x", "y", "w", "h", "jpegBase64"})
    public PosCallResult DMLDrawJPEG(int x, int y, int w, int h, String jpegBase64) {
        delay();
        if (!isDrawRunning) {
            isDrawRunning = true;
            try {
                // Expects a data URL such as "data:image/jpeg;base64,..." and decodes only the
                // text between the first and second comma. A null string is caught below as a
                // NullPointerException and reported as a failure.
                byte[] byteArray = decodeBase64(jpegBase64.split(",")[1]);
                InputStream inputStream = new ByteArrayInputStream(byteArray);
                // For a ByteArrayInputStream, available() is the whole decoded length.
                int bytes_to_send = inputStream.available();

                // The image is sent to the display in blocks of 2048 bytes
                int blocknum = bytes_to_send / 2048;
                // A worked case: 5000 bytes gives 5000 / 2048 = 2 full blocks with 904 bytes left
                // over, so blocknum becomes 3.
                if (bytes_to_send % 2048 > 0)
                    blocknum++;
                int real_read_size;

                // Announces the geometry and block count before any data; the following delay
                // gives the display time before the first block.
                lcd.drawJPEGFile(x, y, w, h, blocknum);
                delay();

                int block = 0;
                while (bytes_to_send > 0) {
                    // A fresh zeroed buffer for each block means any bytes past the real data in
                    // the last block are zero.
                    byte[] send_buffer = new byte[2048];

                    // Tracing 5000 bytes: block 0 sends 2048, block 1 sends 2048, and the
                    // remaining 904 takes the else branch as block 2. Exactly 2048 remaining also
                    // takes the else branch.
                    if (bytes_to_send > 2048) {
                        real_read_size = inputStream.read(send_buffer, 0, 2048);
                        lcd.sendJPEGdata(block, real_read_size, send_buffer);
                        bytes_to_send -= real_read_size;
                        block++;
                    } else {
                        if (inputStream.read(send_buffer, 0, bytes_to_send) > 0) {
                            lcd.sendJPEGdata(block, bytes_to_send, send_buffer);
                        }
                        bytes_to_send = 0;
                        // Setting bytes_to_send to zero ends the loop once the last block has been
                        // sent.
                        block = 0;
                    }

                    // A 200 ms pause separates consecutive blocks sent to the display.
                    delay(200);
                }

                inputStream.close();
            }catch (NullPointerException e) {
                e.printStackTrace();
                return PosCallResult.failResult("DMLDrawJPEG 绘图失败");
            }catch (IOException e) {
                e.printStackTrace();
                return PosCallResult.failResult("DMLDrawJPEG 绘图失败");
            }finally {
                isDrawRunning = false;
            }

        } else {
            return PosCallResult.failResult("DMLDrawJPEG 正在绘制其他图片，稍后重试");
        }
        // Reached only when decoding and sending finished without a caught exception.
        return PosCallResult.sucResult();
    }
    @PosInterface("DMLClear")
    public PosCallResult DMLClear() {
        delay();
        if (lcd != null && isSuc(lcd.clear())) {
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("DMLClear 清除屏幕内容失败");
        }
    }


    @PosInterface("DMLDisplay")
    public PosCallResult DMLDisplay() {
        delay();
        if (lcd != null && isSuc(lcd.display())) {
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("DMLDisplay 显示屏幕内容失败");
        }
    }
    @PosInterface("DMLClose")
    public PosCallResult DMLClose() {
        delay();
        if (lcd != null) {
            lcd.close();
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("DMLClose 关闭点阵屏端口失败");
        }
    }


    @PosInterface("EPOpen")
    public PosCallResult EPOpen() {
        delay();
        if (escprter != null && isSuc(escprter.open())) {
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("EPOpen 打开热敏打印机失败");
        }
    }

    @PosInterface("EPForceOpen")
    public PosCallResult EPForceOpen() {
        delay();
        if (escprter != null && isSuc(escprter.forceOpen())) {
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("EPForceOpen 强制打开热敏打印机失败");
        }
    }

    @PosInterface(value = "EPStringCmd", params = {"str", "time"})
    public PosCallResult EPStringCmd(String str, long time) {
        // Any EPStatus failure is returned unchanged, so the caller sees the specific printer
        // fault. EPStatus also supplies this method's initial 100 ms delay.
        PosCallResult status = EPStatus();
        if (!status.isSuc()) {
            return status;
        }
        if (escprter != null && isSuc(escprter.escposStringcmd(str))) {
            // time is a caller-chosen pause in milliseconds after the command has been accepted.
            delay(time);
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("EPStringCmd 打印内容失败");
        }
    }

    @PosInterface(value = "EPCmd", params = "esccmd")
    public PosCallResult EPCmd(JSONArray text) {
        delay();
        if (text == null) {
            return PosCallResult.failResult("EPCmd 参数为空");
        }
        // Each JSON element is narrowed to a byte, so values above 127 wrap; for example, 255
        // becomes (byte) -1, which is 0xFF.
        byte[] escCmds = new byte[text.length()];
        for (int i = 0; i < text.length(); i ++) {
            escCmds[i] = (byte) text.optInt(i);
        }
        if (escprter != null && isSuc(escprter.escposcmd(escCmds))) {
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("EPCmd 发送指令失败");
        }
    }

    @PosInterface("EPStatus")
    public PosCallResult EPStatus() {
        delay();
        // These two bytes go through escposcmd, and the reply is expected as the ESCSTATUS
        // broadcast.
        byte[] cmd = new byte[2];
        cmd[0] = 0x0c;
        cmd[1] = (byte) 0xff;
        try {
            // The previous result is cleared before sending, so a result left over from an earlier
            // call is not returned as this one.
            synchronized (UPos.this) {
                printerStatus = null;
            }
            if (escprter == null || !isSuc(escprter.escposcmd(cmd))) {
                return PosCallResult.failResult("EPStatus 获取打印机状态失败");
            }
            // Wait until the status broadcast has been handled by the receiver, at most
            // STATUS_TIMEOUT ms; without a broadcast the paper status is read from the printer.
            synchronized (UPos.this) {
                // The wait is skipped when the broadcast was already handled before this block was
                // entered; otherwise it waits at most STATUS_TIMEOUT ms.
                if (printerStatus == null) {
                    wait(STATUS_TIMEOUT);
                }
                if (printerStatus != null) {
                    return printerStatus;
                }
            }
            byte[] paper = new byte[4];
            // The fallback reports success only when getpaperstatus succeeds and its first byte is
            // 0.
            if (isSuc(escprter.getpaperstatus(paper)) && paper[0] == 0) {
                return PosCallResult.sucResult();
            }
            return PosCallResult.failResult("EPStatus 获取打印机状态失败");
        } catch (Exception e) {
            e.printStackTrace();
            return PosCallResult.failResult("EPStatus 获取打印机状态失败");
        }
    }

    @PosInterface("EPClose")
    public PosCallResult EPClose() {
        delay();
        if (escprter != null) {
            escprter.close();
            return PosCallResult.sucResult();
        } else {
            return PosCallResult.failResult("EPClose 关闭热敏打印机端口失败");
        }
    }

    /**
     * An interruption is only logged: the sleep ends early and the caller carries on.
     */
    private void delay(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void delay() {
        delay(100);
    }

    private boolean isSuc(int status) {
        // Zero or positive vendor codes are success; negative codes are failure.
        return 0 <= status;
    }

    private static final long STATUS_TIMEOUT = 3000;
    /**
     * Package-private; the receiver writes it on the thread that delivers broadcasts, and EPStatus
     * reads it under this object's monitor.
     */
    PosCallResult printerStatus;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.ESCSTATUS")) {
                // A missing extra defaults to 0, which decodes as success; only the low 8 bits are
                // examined.
                int status = intent.getIntExtra("state", 0);
                byte state = (byte) (status & 0xFF);
                // Bits are checked from bit 0 upward and the first set bit wins. For example,
                // state 0x0C has bits 2 and 3 set and reports out of paper rather than
                // over-temperature.
                if (1 == byteToBit(state, 0)) {
                    printerStatus = PosCallResult.failResult("EPStatus 打印机电压过压");
                } else if ( 1 == byteToBit(state, 1)) {
                    printerStatus = PosCallResult.failResult("EPStatus 打印机压轴脱离");
                } else if( 1 == byteToBit(state, 2)) {
                    printerStatus = PosCallResult.failResult("EPStatus 打印机缺纸");
                } else if (1 == byteToBit(state, 3)) {
                    printerStatus = PosCallResult.failResult("EPStatus 打印机温度过高");
                } else if (1 == byteToBit(state, 4)) {
                    printerStatus = PosCallResult.failResult("EPStatus 打印机卡纸");
                } else if (1 == byteToBit(state, 5)) {
                    printerStatus = PosCallResult.failResult("EPStatus 打印机切刀出现错误");
                } else if (1 == byteToBit(state, 6)) {
                    printerStatus = PosCallResult.failResult("EPStatus 打印机未知错误");
                } else if (1 == byteToBit(state, 7)) {
                    printerStatus = PosCallResult.failResult("EPStatus 用户未取纸");
                } else {
                    printerStatus = PosCallResult.sucResult();
                }
                // This wakes an EPStatus call waiting on the same monitor. If no call is waiting,
                // the stored result is still picked up by the check that runs before wait.
                synchronized (UPos.this) {
                    UPos.this.notify();
                }
            }
        }
    };



    private byte[] decodeBase64(String message) {
        return Base64.decode(message, Base64.DEFAULT);
    }

    /**
     * Builds the bits most significant first; for example, 0x05 becomes "00000101".
     */
    public String byteToBit(byte b) {
        return ""
                + ((b >> 7) & 0x1) + ((b >> 6) & 0x1)
                + ((b >> 5) & 0x1) + ((b >> 4) & 0x1)
                + ((b >> 3) & 0x1) + ((b >> 2) & 0x1)
                + ((b >> 1) & 0x1) + ((b >> 0) & 0x1);
    }
    public int byteToBit(byte bt, int bitNum) {
        // bitNum 0 is the least significant bit; sign extension of a negative byte does not change
        // bits 0 to 7.
        return (bt >> bitNum) & 0x1;
    }

    /**
     * Releases the display, the printer and the broadcast registration; the catch lets a second
     * call return without error.
     */
    public void onRecycle() {
        if (lcd != null) {
            lcd.close();
        }
        if (escprter != null) {
            escprter.close();
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // receiver is already unregistered
        }
    }

}
