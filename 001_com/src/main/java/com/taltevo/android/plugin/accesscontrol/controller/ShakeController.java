/*
 * A process-wide singleton that, once initialize has run, listens to the accelerometer and treats
 * a total acceleration of at least 19 m/s² as a shake. A shake is accepted at most once every 2
 * seconds and only while the shake setting is on. It walks the cached keys and sends open command
 * 8 with the first key whose lock BleHelper reports in range. The lock's reply comes back through
 * cmdReadResult and is shown as a toast.
 */
package com.taltevo.android.plugin.accesscontrol.controller;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Base64;

import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.plugin.accesscontrol.model.KeyItem;
import com.taltevo.android.plugin.accesscontrol.model.UserKey;
import com.taltevo.android.plugin.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.plugin.accesscontrol.utils.CmdHelper;
import com.taltevo.android.plugin.bt.helper.BleHelper;

/**
 * Shake to open: while the setting is on, a shake opens the first lock in range that a cached
 * Bluetooth key fits.
 */
public class ShakeController implements SensorEventListener, CmdHelper.CmdReadResultListener {
    private static final float SHAKE_ACCELERATION = 19f;
    private static final long SHAKE_INTERVAL = 2000;
    private static ShakeController sInstance;
    private Context mContext;
    /**
     * Time of the last accepted shake; it starts at 0, so the first shake always passes the
     * interval check.
     */
    private long mLastShake;

    public static synchronized ShakeController getInstance() {
        if (sInstance == null) {
            sInstance = new ShakeController();
        }
        return sInstance;
    }

    public void initialize(Context context) {
        // Only the first call does anything, so the sensor listener is registered once for the
        // life of the process.
        if (mContext != null) {
            return;
        }
        // Keeps the application context, so the singleton holds no activity.
        mContext = context.getApplicationContext();
        SensorManager manager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // On a device without an accelerometer nothing is registered and shakes are never seen.
        if (manager != null && manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        // Magnitude example: a phone at rest reads about 9.8, below 19, while (12, 12, 9) gives
        // about 19.2 and counts; the setting is read only after the cheaper checks pass.
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_ACCELERATION || now - mLastShake < SHAKE_INTERVAL
                || !SharedPreferenceManager.getShakeConfig(mContext)) {
            return;
        }
        // Recorded before the search, so a shake that finds no lock still starts the 2-second gap.
        mLastShake = now;
        UserKey userKey = CacheDoorKey.loadCacheDoorkey(mContext);
        if (userKey != null && userKey.getKeyItems() != null) {
            for (KeyItem item : userKey.getKeyItems()) {
                // Keys with no key data are skipped; the key string is Base64-decoded to form the
                // command payload.
                if (item.getKey() != null && BleHelper.getInstance().inRange(item.getMacAddress())) {
                    CmdHelper.getInstance().setCmdReadResultListener(this);
                    CmdHelper.getInstance().sendCmd(item.getMacAddress(), 8, (byte) 0, Base64.decode(item.getKey(), Base64.DEFAULT));
                    // Stops after the first match, so at most one door opens per shake.
                    return;
                }
            }
        }
        // Reached when there is no cache, no key list, or no cached lock in range.
        ToastManager.showToastShort(mContext, "附近没有可开的门禁");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void cmdReadResult(int what, int result, byte reqCommandType, byte reqCmdSeq, Object data) {
        // Only the reply to open command 8 is shown; other replies that reach this listener are
        // ignored.
        if (what == 0 && reqCommandType == 8) {
            ToastManager.showToastShort(mContext, result == 0 ? "开门成功" : "开门失败");
        }
    }
}
