package com.taltevo.android.modual.launchpad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the launchpad, news, search, scene and hotline tests. */
public class P2 {

    /** Starts the app and logs on as user 1 (张三); the main tabs are then on screen. */
    public static void logon(AppHarness app) {
        app.logon("13800000001");
    }

    public static void open(AppHarness app, String url) {
        Router.open(app.current(), url);
        app.settle();
    }

    /** The texts shown inside one view (a list, a popup), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root)) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The row or cell of a list or grid inside root that shows the text. */
    public static View cell(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                while (!(v.getParent() instanceof AdapterView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new IllegalArgumentException("no " + text);
    }

    /** Taps the row showing the text in a list inside root (a popup's content). */
    public static void tapRow(AppHarness app, View root, String text) {
        View row = cell(root, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        app.settle();
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            out.add(root);
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(views(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
