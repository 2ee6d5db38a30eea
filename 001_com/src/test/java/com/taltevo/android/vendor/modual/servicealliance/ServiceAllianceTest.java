package com.taltevo.android.vendor.modual.servicealliance;

import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceApplyDetailFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryListFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceGridFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceIconTabFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J7.2: the alliance screen by display type, from the home tab an enterprise's detail with comments, the application form and the applied request. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAllianceTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.logon("13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void open(String displayType) {
        // The JSON is built by hand and encoded as one query value; type and parentId are both
        // 7001, so only displayType differs between calls.
        app.open("zl://service-alliance/main?displayName=" + Uri.encode("企业服务") + "&actionData="
                + Uri.encode("{\"type\":7001,\"parentId\":7001,\"displayType\":\"" + displayType + "\"}"));
    }

    private JsonObject enterprise(long id) {
        // Scans from index 0 and returns the first record with the id; if no record has it,
        // JsonArray.get throws once i passes the last index.
        for (int i = 0; ; i++) {
            JsonObject e = app.stored("serviceAllianceEnterprises").get(i).getAsJsonObject();
            if (e.get("id").getAsLong() == id) {
                return e;
            }
        }
    }

    @Test
    public void eachDisplayTypeShowsItsScreen() {
        open("grid");
        assertTrue(app.waitFor("知识产权"));
        assertEquals(ServiceAllianceGridFragment.class, app.fragment().getClass());
        app.back();
        open("tab");
        assertTrue(app.waitFor("财税无忧代理记账"));
        assertEquals(ServiceAllianceTabFragment.class, app.fragment().getClass());
        app.back();
        open("icontab");
        assertTrue(app.waitFor("财税无忧代理记账"));
        assertEquals(ServiceAllianceIconTabFragment.class, app.fragment().getClass());
        app.back();
        open("list");
        assertTrue(app.waitFor("明理律师事务所"));
        // The list type opens ServiceAllianceCateActivity, so it is checked by activity rather
        // than by fragment.
        assertEquals(ServiceAllianceCateActivity.class, app.current().getClass());
        app.back();
        open("typelist");
        assertTrue(app.waitFor("知识产权"));
        assertEquals(ServiceAllianceCategoryListFragment.class, app.fragment().getClass());
    }

    @Test
    public void anEnterpriseTakesCommentsAndAnApplicationThatIsShownAfterwards() {
        assertTrue(app.waitFor("企业服务"));
        app.tap("企业服务");
        assertTrue(app.waitFor("工商财税"));
        app.tap("工商财税");
        assertTrue(app.waitFor("财税无忧代理记账"));
        app.tap("财税无忧代理记账");
        // The detail writes its count with full-width brackets and the comment page below uses
        // ASCII ones; each is matched as written.
        assertTrue(app.waitFor("评论（0）"));
        app.tap("comment_container");
        app.type("et_forum_input_content", "服务很专业");
        ((EditText) app.find("et_forum_input_content")).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(app.waitFor("服务很专业"));
        assertTrue(app.texts().contains("评论(1)"));
        app.back();
        app.tap("立即申请");
        assertTrue(app.waitFor("需求描述"));
        // The form comes filled with a name and the phone used to log on.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("张三", "13800000001")));
        app.tap("tv_confirm");
        // Submitting without a description is refused with this toast.
        assertEquals("请输入需求描述", app.latestToast());
        app.type("需求描述", "需要代理记账");
        app.tap("tv_confirm");
        assertTrue(app.waitFor("提交成功，我们会尽快与您联系"));
        // The applied request is opened through the internal fragment-launch link, by fragment
        // class name, with the ServiceAlliance template type.
        app.open("zl://internal/activity/fragmentlaunch?fragmentName=" + ServiceAllianceApplyDetailFragment.class.getName()
                + "&templateType=ServiceAlliance");
        assertTrue(app.waitFor("需要代理记账"));
        assertTrue(app.texts().contains("申请详情"));
    }

    @Test
    public void anEnterpriseWhoseApplyLinkIsUnsetStaysOnItsDetailWhenApplyIsTapped() {
        // Enterprise 7201 gets jumpType 1 before the home tab is used, so its detail loads with
        // that value; tapping apply must then leave the detail on screen.
        enterprise(7201).addProperty("jumpType", 1);
        assertTrue(app.waitFor("企业服务"));
        app.tap("企业服务");
        assertTrue(app.waitFor("工商财税"));
        app.tap("工商财税");
        assertTrue(app.waitFor("财税无忧代理记账"));
        app.tap("财税无忧代理记账");
        assertTrue(app.waitFor("评论（0）"));
        app.tap("立即申请");
        assertTrue(app.texts().contains("评论（0）"));
    }

    @Test
    public void anEmptyCategoryShowsItsEnterprisesAfterAPull() {
        JsonArray enterprises = app.stored("serviceAllianceEnterprises");
        JsonObject ip = enterprise(7206);
        // Removing 7206 leaves the 知识产权 category empty, which shows as 暂无数据~; the same object is
        // later added back at the end of the array.
        enterprises.remove(ip);
        assertTrue(app.waitFor("企业服务"));
        app.tap("企业服务");
        assertTrue(app.waitFor("知识产权"));
        app.tap("知识产权");
        assertTrue(app.waitFor("暂无数据~"));
        enterprises.add(ip);
        // Pulling the list down reloads it, and the reloaded list must show the restored
        // enterprise without the empty state.
        app.pull("recycler_view", 0);
        assertTrue(app.waitFor("智慧知识产权代理"));
        assertFalse(app.texts().contains("暂无数据~"));
    }

    /** A category list opened while another one is on screen replaces it with the new category's enterprises. */
    @Test
    public void aListOpenedOverAnotherListShowsTheNewCategory() {
        app.open("zl://service-alliance/main?displayName=" + Uri.encode("法律服务") + "&actionData="
                + Uri.encode("{\"type\":7001,\"parentId\":7102,\"displayType\":\"list\"}"));
        assertEquals(ServiceAllianceCateActivity.class, app.current().getClass());
        // The category under parentId 7102 does not list 明理律师事务所, so the name appearing after
        // open("list") shows that the second list replaced the first.
        assertFalse(app.texts().contains("明理律师事务所"));
        open("list");
        assertTrue(app.waitFor("明理律师事务所"));
    }
}
