/*
 * Checks one barcode with the server and reports the outcome on the default EventBus. newIntent
 * stores the barcode under KEY_BARCODE on an action intent and makes that intent explicit.
 * onHandleIntent reads the barcode back and calls checkBarcode, which queues a Gson request and
 * then blocks on its future. A CheckBarcodeResultEvent is posted from a finally block, so
 * listeners hear back on failure too, with a null DTO.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.rest.qrcode.CheckBarcodeRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.tools.ServiceConnectionManager;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.barcode.BarcodeDTO;
import com.taltevo.rest.barcode.CheckBarcodeCommand;
import com.taltevo.rest.barcode.CheckBarcodeRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class CheckBarcodeService extends IntentServiceBase {
    private static final String KEY_BARCODE = "key_barcode";

    public static Intent newIntent(Context context, String barcode) {
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.check_barcode_service");
        intent.putExtra(KEY_BARCODE, barcode);
        return ServiceConnectionManager.createExplicitFromImplicitIntent(context, intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String barcode = intent.getStringExtra(KEY_BARCODE);
        checkBarcode(barcode);
    }

    private void checkBarcode(String barcode) {
        CheckBarcodeCommand cmd = new CheckBarcodeCommand();
        cmd.setBarcode(barcode);
        CheckBarcodeRequest request = new CheckBarcodeRequest(getBaseContext(), cmd);
        // One future serves as both the success and the error listener, so get() either returns
        // the parsed response or throws ExecutionException wrapping the request error.
        RequestFuture<CheckBarcodeRestResponse> future = RequestFuture.newFuture();
        GsonRequest<CheckBarcodeRestResponse> gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);

        BarcodeDTO barcodeDTO = null;

        try {
            // Blocks this handler for up to 30 minutes; on interrupt, request error or timeout,
            // barcodeDTO stays null.
            CheckBarcodeRestResponse response = future.get(30, TimeUnit.MINUTES);
            barcodeDTO = response.getResponse();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            EventBus.getDefault().post(new CheckBarcodeResultEvent(barcodeDTO));
        }
    }
}
