package com.taltevo.android.vendor.modual.attachment;

import com.taltevo.android.harness.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.assertShows;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.open;
import static com.taltevo.android.vendor.modual.workflow.WorkflowSteps.tapItem;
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
        open(app, "13800000001", "zl://attachment/detail?ownerId=6101&businessType=1");
        assertEquals(AttachmentListActivity.class, app.current().getClass());
        assertShows(app, "附件", "请假交接说明.docx");
        tapItem(app, "请假交接说明.docx");
        assertEquals(AttachmentInfoActivity.class, app.current().getClass());
        assertShows(app, "请假交接说明.docx", "下载（24K）");
        app.tap("btn_view");
        for (int i = 0; i < 20 && !app.texts().contains("用其他应用打开"); i++) {
            Thread.sleep(100);
            app.settle();
        }
        assertShows(app, "用其他应用打开");
    }
}
