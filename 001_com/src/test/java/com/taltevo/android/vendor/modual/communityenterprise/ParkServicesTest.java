package com.taltevo.android.vendor.modual.communityenterprise;

import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    private void open(String item) {
        app.tap(item);
    }

    @Test
    public void enterprisesOfTheParkAndTheirDetail() {
        open("园区企业");
        assertEquals(CommunityEnterprisesActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("星云信息技术有限公司", "A栋12层", "云帆智能科技有限公司", "B栋5层")));
        app.tap("云帆智能科技有限公司");
        assertEquals(EnterpriseDetailsActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("云帆智能科技有限公司", "B栋5层", "0755-86002500")));
    }

    @Test
    public void makerZoneApplicationReachesTheParksIssuer() {
        open("创客空间");
        assertEquals(HackerSpaceActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("入驻信息", "B栋3层创客空间", "0755-86003300")));
        shadowOf(app.current()).clickMenuItem(R.id.action_settle_apply);
        app.settle();
        assertEquals(SettleApplyActivity.class, app.current().getClass());
        app.tap("btn_submit");
        assertEquals("请输入姓名", app.latestToast());
        app.type("et_name", "王小明");
        app.type("et_company", "星云科技");
        app.type("et_area_needs", "200");
        app.tap("btn_submit");
        assertEquals(HackerSpaceActivity.class, app.current().getClass());

        app.back();
        open("企业入驻");
        shadowOf(app.current()).clickMenuItem(R.id.action_record);
        app.settle();
        assertTrue(app.texts().contains("企业：星云科技"));
    }

    @Test
    public void exchangeHallListsTheParksActivities() {
        open("交流大厅");
        assertEquals(CommunicationHallActivity.class, app.current().getClass());
        ListView list = (ListView) app.find("list_activities");
        List<String> subjects = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ActivityDTO) {
                subjects.add(((ActivityDTO) list.getAdapter().getItem(i)).getSubject());
            }
        }
        assertEquals(Arrays.asList("亲子读书会：冬日绘本故事", "星河科技园冬季篮球友谊赛"), subjects);
    }
}
