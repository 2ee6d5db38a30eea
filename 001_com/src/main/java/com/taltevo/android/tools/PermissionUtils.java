/*
 * Wraps the Android 6.0 runtime permission calls into per-feature checks, a rationale test, a
 * request call and a result dispatcher. Each hasPermissionFor method answers true below API 23,
 * where permissions are granted at install, and otherwise asks ContextCompat whether every
 * permission it names is granted. A caller typically checks first, may consult
 * shouldShowRequestPermissionRationale, then calls requestPermissions and forwards the activity's
 * result callback to onRequestPermissionResult, which reports to a PermissionListener. The class
 * holds no state beyond its constant permission groups.
 */
package com.taltevo.android.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 根据Android 6.0 的权限管理机制，进行对应的权限行为发起
 *
 */
public class PermissionUtils {
    /**
     * Request code for the location group; the same number comes back in onRequestPermissionResult
     * and is handed unchanged to the listener, so a listener can only tell requests apart if each
     * uses its own code.
     */
    public static final int REQEUST_CODE_LOCATION = 1;
    /**
     * Permission groups meant to be passed as the permissions array to requestPermissions or
     * shouldShowRequestPermissionRationale; the location, storage and calendar groups list the
     * same two permissions that their hasPermissionFor method requires.
     */
    public static final String[] PERMISSION_LOCATION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] PERMISSION_PHONE_STATE = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };
    public static final String[] PERMISSION_CAMERA = new String[]{
            Manifest.permission.CAMERA
    };
    public static final String[] PERMISSION_CONTACTS = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };
    public static final String[] PERMISSION_AUDIO = new String[]{
            Manifest.permission.RECORD_AUDIO
    };
    public static final String[] PERMISSION_CALENDAR = new String[]{
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
    };

    public static boolean hasPermissionForLocation(Context context) {
        boolean hasPermission = true;
        // Below API 23 there is no runtime grant, so the permission is treated as held; the
        // initial true is overwritten on both branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else {
            int permissionState1 = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionState2 = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION);

            // On API 23 and above both grants are ANDed, so holding only coarse location still
            // gives false.
            hasPermission = (permissionState1 == PackageManager.PERMISSION_GRANTED) && (permissionState2 == PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    public static boolean hasPermissionForStorage(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else {
            int permissionState = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionState1 = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            // Write and read external storage must both be granted; either one alone gives false.
            hasPermission = (permissionState == PackageManager.PERMISSION_GRANTED) && (permissionState1 == PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    public static boolean hasPermissionForPhone(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else {
            int permissionState = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE);
            hasPermission = (permissionState == PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    public static boolean hasPermissionForCamera(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else {
            int permissionState = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA);
            hasPermission = (permissionState == PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    /**
     * False only for a photo (ACTION_IMAGE_CAPTURE) while the camera permission is missing: the
     * manifest declares CAMERA, so starting the capture then throws a SecurityException.
     */
    public static boolean hasPermissionForCapture(Context context, Intent intent) {
        // The action test runs first, so the camera check is skipped for any other intent; a null
        // action is not equal to ACTION_IMAGE_CAPTURE and also gives true, but the intent itself
        // must not be null.
        return !MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || hasPermissionForCamera(context);
    }

    public static boolean hasPermissionForContacts(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else {
            // Only READ_CONTACTS decides the result; WRITE_CONTACTS has no effect on it.
            int permissionState = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CONTACTS);
            hasPermission = (permissionState == PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    public static boolean hasPermissionForAudio(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else {
            int permissionState = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECORD_AUDIO);
            hasPermission = (permissionState == PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    public static boolean hasPermissionForCalendar(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else {
            int permissionState1 = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CALENDAR);
            int permissionState2 = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_CALENDAR);

            // Read and write calendar must both be granted.
            hasPermission = (permissionState1 == PackageManager.PERMISSION_GRANTED) && (permissionState2 == PackageManager.PERMISSION_GRANTED);
        }

        return hasPermission;
    }

    /**
     * 检查权限版本-> 是否之前拒绝该权限
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String[] permissions) {
        boolean shouldShow = false;
        // A null or empty array gives false without asking the system.
        if (permissions == null || permissions.length == 0) {
            return false;
        }

        // The result is true only when every permission wants a rationale, because the loop stops
        // at the first one that does not; for example fine location true and coarse false gives
        // false.
        for (String permission : permissions) {
            shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (!shouldShow) {
                break;
            }
        }

        return shouldShow;
    }

    /**
     * 标准权限申请流程
     */
    public static void requestPermissions(Activity activity, String[] permissions, String msgTitle, String msg, int requestCode) {

        // Starts the system dialog; the answer arrives later in the activity's result callback
        // with the same requestCode, and that callback's arrays are what onRequestPermissionResult
        // expects.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 权限结果回调
     */
    public static boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        // Returns false when nothing was asked (null or empty arrays) or when there is no
        // listener; otherwise true after exactly one listener call.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        if (listener != null) {
            // grantResults is read by the same index as permissions, so it must be at least as
            // long; the first denied entry reports onPermissionDenied and stops, so results
            // {GRANTED, DENIED} call only onPermissionDenied.
            for (int i = 0, count = permissions.length; i < count; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    listener.onPermissionDenied(requestCode);
                    return true;
                }
            }
            // Reached only when no entry was denied.
            listener.onPermissionGranted(requestCode);
            return true;
        }
        return false;
    }

    /**
     * The int passed to both callbacks is the request code given to requestPermissions, not a
     * count or a permission.
     */
    public interface PermissionListener {
        void onPermissionGranted(final int permissionNum);

        void onPermissionDenied(final int permissionNum);
    }
}
