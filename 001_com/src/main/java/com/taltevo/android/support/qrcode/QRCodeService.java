/*
 * Looks up a QR code id in a service and opens the matching screen. startService turns a fixed
 * implicit action into an explicit intent carrying the action code and the caller's extras.
 * onHandleIntent reads the code and, for ACTION_GET_QRCODE_INFO, passes the "qrId" extra to
 * getQRCodeInfo. That method fetches the code's info synchronously and either dispatches its
 * action or shows a toast.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.ActionDispatcherActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.qrcode.GetQRCodeInfoRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.tools.ServiceConnectionManager;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.qrcode.GetQRCodeInfoCommand;
import com.taltevo.rest.qrcode.GetQRCodeInfoRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;
import com.taltevo.rest.qrcode.QRCodeStatus;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class QRCodeService extends IntentServiceBase {
    private final static String TAG = QRCodeService.class.getName();

    public static final String KEY_ACTION = "key_action";

    public static final int ACTION_GET_QRCODE_INFO = 1;

    public QRCodeService() {
        super();
    }

    /**
     * 启动Service
     *
     * @param context Context
     * @param action  具体操作
     * @param args   Bundle
     */
    public static void startService(Context context, int action, Bundle args) {
        // The explicit intent comes from ServiceConnectionManager; args is added after the action
        // code, so a key_action entry in args would replace that code.
        Intent originIntent = new Intent("com.taltevo.android.chuneng.park.localaction.qrcode_service");
        originIntent.putExtra(KEY_ACTION, action);
        originIntent.putExtras(args);
        Intent explicitIntent = ServiceConnectionManager.createExplicitFromImplicitIntent(
                context, originIntent);
        context.startService(explicitIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A missing action reads as -1, which matches no case and does nothing.
        int action = intent.getIntExtra(KEY_ACTION, -1);
        if (action == ACTION_GET_QRCODE_INFO) {
            getQRCodeInfo(intent.getStringExtra("qrId"));
        }
    }

    public void getQRCodeInfo(String id) {
        GetQRCodeInfoCommand cmd = new GetQRCodeInfoCommand();
        cmd.setQrid(id);

        GetQRCodeInfoRequest request = new GetQRCodeInfoRequest(getBaseContext(), cmd);
        // The future serves as both success and error listener, so future.get blocks this thread
        // until the reply, a failure or the 30-minute limit; each of these failures is only
        // printed.
        RequestFuture<GetQRCodeInfoRestResponse> future = RequestFuture.newFuture();
        GsonRequest<GetQRCodeInfoRestResponse> excuteRequest = new GsonRequest<>(request, future, future);
        executeRequest(excuteRequest);

        try {
            GetQRCodeInfoRestResponse response = future.get(30, TimeUnit.MINUTES);
            QRCodeDTO result = response.getResponse();
            if (result == null) {
                ToastManager.showToastShort(getBaseContext(), R.string.invalid_qrcode);
            } else if (result.getStatus().intValue() == QRCodeStatus.ACTIVE.getCode()) {
                // ACTIVE codes hand their action type and data to ActionDispatcherActivity; the
                // new-task flag is needed because the intent is started from a service context,
                // not an activity.
                ELog.d(TAG, "QRCode info:" + result.toString());
                Intent i = ActionDispatcherActivity.getIntent(getBaseContext(), result.getActionType().byteValue(), result.getActionData());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if (result.getStatus().intValue() == QRCodeStatus.INACTIVE.getCode()) {
                ToastManager.showToastShort(getBaseContext(), R.string.qrcode_already_invalid);
            } else {
                // Any other status value is shown as an invalid code, like a missing result.
                ToastManager.showToastShort(getBaseContext(), R.string.invalid_qrcode);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("QRCodeService", "onDestroy");
    }
}
