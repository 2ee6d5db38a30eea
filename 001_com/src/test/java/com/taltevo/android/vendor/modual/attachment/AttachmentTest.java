/*
 * Opens a flow case's attachment list by route and picks one file. The test checks the file's size
 * on the download button, taps view and then waits until the prompt to open the file with another
 * app shows.
 */
package com.taltevo.android.vendor.modual.attachment;

import static org.junit.Assert.assertTrue;
import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J6.5: the attachments of a flow case, downloading one and opening it. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void attachmentIsDownloadedThenOpened() throws InterruptedException {
        app.logon("13800000001");
        // The route's ownerId and businessType select the seeded attachment list.
        app.open("zl://attachment/detail?ownerId=6101&businessType=1");
        assertEquals(AttachmentListActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("附件", "请假交接说明.docx")));
        app.tap("请假交接说明.docx");
        assertEquals(AttachmentInfoActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("请假交接说明.docx", "下载（24K）")));
        app.tap("btn_view");
        // Polls at most 20 times with 100 ms between tries, about two seconds in all. Settling on
        // each try lets finished background work reach the screen.
        for (int i = 0; i < 20 && !app.texts().contains("用其他应用打开"); i++) {
            Thread.sleep(100);
            app.settle();
        }
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("用其他应用打开")));
    }
}
