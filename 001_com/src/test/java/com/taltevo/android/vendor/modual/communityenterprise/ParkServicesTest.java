/*
 * Tests three park services, each opened from a home item after a logon. They are the enterprise
 * list with its building filter and detail page, the maker-zone application form, and the exchange
 * hall's activities with their category filter. subjects reads the activity subjects from the list
 * adapter rather than from the visible texts, so the order counts and rows off screen are
 * included.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.widget.ListView;

import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowLocationActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.settle.SettleApplyActivity;
import com.taltevo.android.vendor.modual.hackerspace.HackerSpaceActivity;
import com.taltevo.rest.activity.ActivityDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J9.3: park enterprises, the maker zone and the exchange hall, each from its home item. */
@RunWith(RobolectricTestRunner.class)
public class ParkServicesTest {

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

    @Test
    public void enterprisesOfTheParkAndTheirDetail() {
        app.tap("园区企业");
        assertEquals(CommunityEnterprisesActivity.class, app.current().getClass());
        // Each enterprise must show with its floor, so both the names and the locations are
        // checked.
        assertTrue(app.texts().containsAll(Arrays.asList("星云信息技术有限公司", "A栋12层", "云帆智能科技有限公司", "B栋5层")));
        // 筛选 sits in the options menu, and choosing B栋 must leave only the enterprise in that
        // building.
        app.menu("筛选");
        app.tap("B栋");
        assertTrue(app.texts().contains("云帆智能科技有限公司"));
        assertFalse(app.texts().contains("星云信息技术有限公司"));
        app.tap("云帆智能科技有限公司");
        assertEquals(EnterpriseDetailsActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("云帆智能科技有限公司", "B栋5层", "0755-86002500")));
        // its address shows the enterprise's point on a map
        app.tap("showBuildingAddress");
        assertEquals(ShowLocationActivity.class, app.current().getClass());
        // A null latest toast means the map screen opened without showing any message.
        assertNull(app.latestToast());
    }

    /** A tap on the list's footer, below the last building, leaves the filter open. */
    @Test
    public void aTapBelowTheLastBuildingKeepsTheFilterOpen() {
        app.tap("园区企业");
        app.menu("筛选");
        ListView list = (ListView) app.find("list_categories");
        // The count includes the footer, so the footer's position is the count minus one.
        int footer = list.getCount() - 1;
        // This clicks the footer the way ListView does, passing the view, position and id.
        // getChildAt counts only on-screen views, so the first visible position is subtracted from
        // the index.
        list.performItemClick(list.getChildAt(footer - list.getFirstVisiblePosition()), footer, list.getItemIdAtPosition(footer));
        app.settle();
        assertTrue(app.texts().containsAll(Arrays.asList("全部", "B栋")));
    }

    @Test
    public void makerZoneApplicationReachesTheParksIssuer() {
        app.tap("创客空间");
        assertEquals(HackerSpaceActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("入驻信息", "B栋3层创客空间", "0755-86003300")));
        app.menu("申请入驻");
        assertEquals(SettleApplyActivity.class, app.current().getClass());
        // Submitting the empty form first must stop at the name check.
        app.tap("btn_submit");
        assertEquals("请输入姓名", app.latestToast());
        app.type("et_name", "王小明");
        app.type("et_company", "星云科技");
        app.type("et_area_needs", "200");
        app.tap("btn_submit");
        // A successful submit returns to the maker-zone page.
        assertEquals(HackerSpaceActivity.class, app.current().getClass());

        app.back();
        // The application must also appear by company name among the viewing records reached from
        // the 企业入驻 entry.
        app.tap("企业入驻");
        app.menu("看房记录");
        assertTrue(app.texts().contains("企业：星云科技"));
    }

    @Test
    public void aMakerZoneApplicationWithALoneDotAsAreaAsksForTheArea() {
        app.tap("创客空间");
        app.menu("申请入驻");
        app.type("et_name", "王小明");
        // A lone dot does not count as an area, so the form must ask for one and stay open even
        // though a name was entered.
        app.type("et_area_needs", ".");
        app.tap("btn_submit");
        assertEquals("请输入面积需求", app.latestToast());
        assertEquals(SettleApplyActivity.class, app.current().getClass());
    }

    @Test
    public void exchangeHallListsTheParksActivities() {
        app.tap("交流大厅");
        assertEquals(CommunicationHallActivity.class, app.current().getClass());
        // Before filtering, the list holds these two activities in this order, and the sports
        // filter keeps only the second.
        assertEquals(Arrays.asList("亲子读书会：冬日绘本故事", "星河科技园冬季篮球友谊赛"), subjects());
        app.menu("筛选");
        app.tap("运动健身");
        assertEquals(Arrays.asList("星河科技园冬季篮球友谊赛"), subjects());
    }

    private List<String> subjects() {
        ListView list = (ListView) app.find("list_activities");
        List<String> subjects = new ArrayList<>();
        // The loop counts adapter items rather than visible rows and skips any item that is not an
        // ActivityDTO, so other kinds of rows never reach the result.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ActivityDTO) {
                subjects.add(((ActivityDTO) list.getAdapter().getItem(i)).getSubject());
            }
        }
        return subjects;
    }
}
