package com.taltevo.android.modual.launchpad;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        P2.logon(app);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void show(String what) {
        System.out.println("XX " + what + " " + app.current().getClass().getSimpleName() + " " + app.texts() + " toast=" + app.latestToast());
    }

    private void open(String url) {
        try {
            Router.open(app.current(), url);
            app.settle();
            show(url);
        } catch (Throwable t) {
            System.out.println("XX " + url + " FAILED " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void routes() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.taltevo.android.developer.ELog.setLoggable(true);
        com.taltevo.android.developer.ELog.setNetworkLoggable(true);
        open("zl://community-news/d?newsToken=news-2001");
        android.app.Activity a = app.current();
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) a.findViewById(com.taltevo.android.R.id.recycler_view);
        System.out.println("XX rv " + rv + " " + (rv == null ? "" : rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h=" + rv.getHeight()));
        app.back();
        open("zl://bulletin/own-by-org");
        app.back();
    }
}
