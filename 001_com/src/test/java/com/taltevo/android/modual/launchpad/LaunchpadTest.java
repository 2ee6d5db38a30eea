package com.taltevo.android.modual.launchpad;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J2.1: the launchpad tab after logon, its widgets, a tap dispatched to its screen, the navigator's edit mode. */
@RunWith(RobolectricTestRunner.class)
public class LaunchpadTest {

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

    private List<String> launchpad() {
        return AppHarness.textsIn(app.find("frame_root"));
    }

    /** The server's home layout gets a newer version, its JSON with the text replaced. */
    private void serverChangesTheHomeLayout(String text, String replacement) {
        for (JsonElement row : app.stored("launchPadLayouts")) {
            JsonObject layout = row.getAsJsonObject();
            if ("ServiceMarketLayout".equals(layout.get("name").getAsString())) {
                layout.addProperty("versionCode", 3);
                layout.addProperty("layoutJson", layout.get("layoutJson").getAsString().replace(text, replacement));
            }
        }
    }

    @Test
    public void launchpadShowsTheServersWidgets() {
        List<String> texts = launchpad();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "园区服务", "企业通讯录", "审批", "更多",
                "12月20日（周六）08:00-12:00 A栋配电设备检修，届时A栋全楼停电，请各企业提前做好数据备份并关闭用电设备。",
                "园区优选", "B栋咖啡馆新品：拿铁第二杯半价",
                "园区新增20个新能源汽车充电桩", "话题", "投票")));
        assertFalse(texts.contains("服务热线"));
    }

    @Test
    public void tappingAnItemOpensItsScreen() {
        // the grid's cells are clickable views of their own
        app.tap("园区快讯");
        assertEquals(NewsListActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("园区新增20个新能源汽车充电桩", "星河科技园入选省级优秀科技园区", "冬季供暖时间及报修电话")));
    }

    /** The server has a newer home layout when the app starts again: the home shows it. */
    @Test
    public void theNextStartShowsTheLayoutTheServerChanged() {
        serverChangesTheHomeLayout("园区服务", "企业服务");
        app.back();
        app.start(MainActivity.class);
        app.tap("ads_skip");
        assertTrue(launchpad().toString(), launchpad().contains("企业服务"));
    }

    /** The home has a news flash widget of a category and size: at a start with the server out of reach, it shows the news cached before. */
    @Test
    public void newsFlashShowsItsCachedNewsWhenTheServerFails() {
        serverChangesTheHomeLayout("]}",
                ",{\"groupName\":\"快讯\",\"widget\":\"NewsFlash\",\"instanceConfig\":{\"categoryId\":1,\"newsSize\":2},\"style\":\"Default\",\"defaultOrder\":7}]}");
        app.back();
        app.start(MainActivity.class);
        app.tap("ads_skip");
        // the news widget and the news flash both show it
        assertEquals(2, Collections.frequency(launchpad(), "星河科技园入选省级优秀科技园区"));
        app.back();
        app.server.stop();
        app.start(MainActivity.class);
        app.tap("ads_skip");
        assertEquals(launchpad().toString(), 2, Collections.frequency(launchpad(), "星河科技园入选省级优秀科技园区"));
    }

    /** The home's news widget gets a category: at a start with the server out of reach, it shows the news of that category cached before. */
    @Test
    public void newsWidgetShowsTheCachedNewsOfItsCategoryWhenTheServerFails() {
        serverChangesTheHomeLayout("\"timeWidgetStyle\"", "\"categoryId\":1,\"timeWidgetStyle\"");
        app.stored("news").get(2).getAsJsonObject().addProperty("categoryId", 2);
        app.back();
        app.start(MainActivity.class);
        app.tap("ads_skip");
        app.back();
        app.server.stop();
        app.start(MainActivity.class);
        app.tap("ads_skip");
        assertTrue(launchpad().toString(), launchpad().contains("星河科技园入选省级优秀科技园区") && !launchpad().contains("冬季供暖时间及报修电话"));
    }

    @Test
    public void editModeDeletesAnItemFromTheLaunchpad() {
        View grid = app.find("frame_root");
        app.longPress("审批");
        app.settle();
        app.tapInRow("审批", "img_deletable");
        app.tap("确定");
        assertFalse(launchpad().contains("审批"));

        app.open("zl://launcher/app-store/more?itemLocation=/home&itemGroup=Bizs");
        assertTrue(app.texts().contains("审批"));
    }

    /** An item deleted in edit mode stays off the launchpad when it is opened again with the server out of reach. */
    @Test
    public void aDeletedItemStaysOffTheCachedLaunchpad() {
        String home = "zl://launcher/navigation?layoutName=ServiceMarketLayout&itemLocation=/home";
        app.open(home);
        app.longPress("审批");
        app.settle();
        app.tapInRow("审批", "img_deletable");
        app.tap("确定");
        app.back();
        app.server.stop();
        app.open(home);
        assertTrue(app.texts().toString(), app.texts().contains("企业通讯录") && !app.texts().contains("审批"));
    }
}
