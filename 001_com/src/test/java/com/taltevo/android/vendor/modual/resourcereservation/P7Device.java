package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.widget.spinner.MaterialSpinnerBaseAdapter;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

/** What the P7 tests share: logon, routes, waiting for answers, and the device's part that the harness leaves out. */
public final class P7Device {

    public static void logon(AppHarness app, String phone) {
        app.start(MainActivity.class);
        app.type("et_phone", phone);
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
        long end = System.currentTimeMillis() + 30000;
        while (!(app.current() instanceof MainActivity && EntityHelper.getCurrentCommunityId() != 0) && System.currentTimeMillis() < end) {
            app.settle();
        }
    }

    public static void open(AppHarness app, String url) {
        Router.open(app.current(), url);
        app.settle();
    }

    /** Settles until the screen or its dialog shows the text (answers can take longer than the harness waits). */
    public static boolean waitFor(AppHarness app, String text) {
        long end = System.currentTimeMillis() + 30000;
        while (app.find(text) == null && System.currentTimeMillis() < end) {
            app.settle();
        }
        return app.find(text) != null;
    }

    public static String waitForToast(AppHarness app, String text) {
        long end = System.currentTimeMillis() + 30000;
        while (!text.equals(app.latestToast()) && System.currentTimeMillis() < end) {
            app.settle();
        }
        return app.latestToast();
    }

    /** The fragment that a FragmentLaunch screen hosts. */
    public static Fragment fragment(AppHarness app) {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** A finger's tap on the row of a RecyclerView that shows the text: the list's touch listeners see it. */
    public static void tapRow(AppHarness app, String text) {
        View row = app.find(text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View list = (View) row.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }

    /** Taps the cell of a launchpad grid that shows the text (the cells are clickable views of their own). */
    public static void tapCell(AppHarness app, String text) {
        View cell = app.find(text);
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        app.settle();
    }

    /** Opens the drop-down of the spinner with the id name and picks the row that shows the text. */
    public static void pick(AppHarness app, String spinner, String text) {
        app.tap(spinner);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        MaterialSpinnerBaseAdapter adapter = (MaterialSpinnerBaseAdapter) popup.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(adapter.getText(i))) {
                popup.performItemClick(i);
            }
        }
        app.settle();
    }

    /** Waits as a user does before tapping the same button again (its listener ignores taps closer than that). */
    public static void pause() {
        try {
            Thread.sleep(MildClickListener.RESPONSE_GAP_TIME);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps target on a screen that finishes with a result, and hands the result to the screen below (the harness doesn't). */
    public static void tapForResult(AppHarness app, String target) {
        // the harness hands the result back as the device does
        app.tap(target);
    }

    public static void menu(AppHarness app, String idName) {
        Activity activity = app.current();
        shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        app.settle();
    }

    /** Picks a date a week ahead in the booking screen's date picker, so that every slot shown is still free. */
    public static void chooseNextWeek(AppHarness app) {
        menu(app, "action_choose_date");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 7);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /** Types into the text field of the form row that the label names. */
    public static void typeIn(AppHarness app, String label, String text) {
        View row = (View) app.find(label).getParent();
        ((EditText) row.findViewById(R.id.et_edit_text_content)).setText(text);
        app.settle();
    }
}
