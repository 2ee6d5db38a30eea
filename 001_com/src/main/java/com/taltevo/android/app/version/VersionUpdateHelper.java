/*
 * Shows the app-update prompt for an AppVersionCheckerEvent: a short toast when the event carries
 * a no-update message, otherwise an AlertDialog. A forced update gets a non-cancelable dialog
 * whose confirm button opens the download link, posts an exit AuthChangedEvent and finishes the
 * activity. An optional update adds a later button and closes on an outside touch. On any
 * dismissal the offered version is written to shared preferences. One static dialog reference is
 * shared by all calls.
 */
package com.taltevo.android.app.version;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.AuthorizationState;

import org.greenrobot.eventbus.EventBus;

public class VersionUpdateHelper {

    /**
     * Last dialog built here, kept static so a later call can tell whether a prompt is still on
     * screen.
     */
    private static android.support.v7.app.AlertDialog alertDialog = null;

    /**
     * 弹出升级对话框，或者Toast。这个取决于是否有更新内容。
     */
    public static void showUpdateDialog(final Activity activity, final AppVersionCheckerEvent appVersionCheckerEvent) {
        if (activity == null || appVersionCheckerEvent == null) {
            return;
        }
        // Returns early rather than stacking a second prompt over one that is still showing.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        if (!Utils.isNullString(appVersionCheckerEvent.noUpdateMessage)) {
            ToastManager.showToastShort(activity, appVersionCheckerEvent.noUpdateMessage);
            return;
        }

        final boolean isForced = appVersionCheckerEvent.isForced;
        final String newVersion = appVersionCheckerEvent.targetVersion;

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity);
        alertDialog = alertDialogBuilder.create();
        if (isForced) {
            alertDialog.setTitle(activity.getString(R.string.version_update_dialog_title_compat));
            alertDialog.setMessage(activity.getString(R.string.version_update_dialog_message_compat, newVersion, appVersionCheckerEvent.updateDescription));
            // Back presses and outside taps cannot close it, so only the update button dismisses
            // this dialog.
            alertDialog.setCancelable(false);
        } else {
            alertDialog.setTitle(activity.getString(R.string.version_update_dialog_title_new, newVersion));
            alertDialog.setMessage(activity.getString(R.string.version_update_dialog_message_new, appVersionCheckerEvent.updateDescription));
            // 下次提醒按钮
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.version_update_later),
                    (DialogInterface.OnClickListener) null);

            alertDialog.setCanceledOnTouchOutside(true);
        }

        // 现在更新
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.version_update_now),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty link the click does nothing beyond the dialog's own
                        // dismissal.
                        if (!Utils.isNullString(appVersionCheckerEvent.downloadLink)) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(appVersionCheckerEvent.downloadLink));
                            activity.startActivity(new Intent(intent));
                            if (isForced) {
                                // Broadcasts an AuthChangedEvent carrying the EXIT code, then
                                // closes the activity, so a forced update leaves the current
                                // screen once the download link is opened.
                                EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));
                                activity.finish();
                            }
                        }
                    }
                });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // apply() commits the edit in the background, so the dismiss callback does not
                // block on disk.
                activity.getSharedPreferences("shared_prefs_app_version", Activity.MODE_PRIVATE)
                        .edit()
                        .putString("current_update_version", newVersion)
                        .apply();
            }
        });
        alertDialog.show();
    }

}
