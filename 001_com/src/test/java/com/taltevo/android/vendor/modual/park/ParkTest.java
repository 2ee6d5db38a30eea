/*
 * Robolectric tests of the parking module, each on a new harness logged on as one user. openPark
 * goes from the home tab to the parking home and types a plate number, and the plate decides which
 * car case the server answers with: found, unknown, expired, without a card, or not verified. Each
 * step first waits with until for the expected activity and texts. It then asserts the same thing
 * again, with the full text list as the failure message. tapForDialog pairs a tap with the message
 * of the dialog it opens. menu sends an options item straight to the current activity.
 */
package com.taltevo.android.vendor.modual.park;

import java.util.Arrays;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import com.taltevo.android.R;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.vendor.modual.park.apply.ApplyProgressActivity;
import com.taltevo.android.vendor.modual.park.lock.LockActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.recharge.RechargeRecordActivity;
import com.taltevo.android.vendor.modual.park.search.SearchCarActivity;
import com.taltevo.android.vendor.modual.park.vehicle.VehicleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8.1: the parking home from the home tab (lots, free spaces, a car found), temporary fee, monthly card recharge and its records, card application, lock; the tiles' rules (plate, unknown, expired or unverified car), a duplicate application, no server. */
@RunWith(RobolectricTestRunner.class)
public class ParkTest {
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

    /** The parking home from the home tab for a plate typed after the lot's default prefix 京A. */
    private void openPark(String number) {
        // waitFor returns whether the tile appeared, so a home tab that never shows the tile fails
        // here rather than at the tap.
        assertTrue(app.waitFor("停车缴费"));
        app.tap("停车缴费");
        // Waiting for both the class and the lot name lets a slow load finish instead of failing
        // as a wrong screen.
        app.until(() -> app.current().getClass() == ParkActivity.class && app.texts().containsAll(Arrays.asList("星河科技园停车场")));
        assertEquals(ParkActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("星河科技园停车场")));
        // Only the digits are typed, after the lot's default prefix, so "88888" appears as 京A88888
        // on later screens.
        app.type("et_car_no", number);
    }

    private void menu(int id) {
        // A RoboMenuItem carrying only the id is passed to onOptionsItemSelected directly, so the
        // menu never needs to be shown; settling then lets the screen that it starts open.
        app.current().onOptionsItemSelected(new RoboMenuItem(id));
        app.settle();
    }

    @Test
    public void homeShowsTheLotsWithTheirSpacesAndFindsACar() {
        openPark("88888");
        // For plate 88888 the first lot shows its free spaces and all five tiles, including card
        // application and lock.
        app.until(() -> app.current().getClass() == ParkActivity.class && app.texts().containsAll(Arrays.asList("当前剩余车位：198", "临时车缴费", "月卡充值", "月卡申请", "寻车", "锁车/解锁")));
        assertEquals(ParkActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("当前剩余车位：198", "临时车缴费", "月卡充值", "月卡申请", "寻车", "锁车/解锁")));
        // The find-car tile shows the plate together with its parking spot.
        app.tap("search_car_container");
        app.until(() -> app.current().getClass() == SearchCarActivity.class && app.texts().containsAll(Arrays.asList("京A88888", "B1层 C区 108号车位")));
        assertEquals(SearchCarActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("京A88888", "B1层 C区 108号车位")));
        app.back();
        // Tapping the title opens the lot picker, and picking the second lot reloads the home for
        // it.
        app.tap("text_title");
        app.tap("星河地下车库");
        app.until(() -> app.current().getClass() == ParkActivity.class && app.texts().containsAll(Arrays.asList("星河地下车库", "当前在场车：1辆", "临时车缴费", "月卡充值")));
        assertEquals(ParkActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("星河地下车库", "当前在场车：1辆", "临时车缴费", "月卡充值")));
        // The second lot shows the cars present instead of free spaces, and it has no
        // card-application tile, so the tiles depend on the lot.
        assertFalse(app.texts().contains("月卡申请"));
    }

    @Test
    public void temporaryFeeIsShownWithTheDiscountAndSentToPay() {
        openPark("12345");
        app.tap("temp_recharge_container");
        // Plate 12345 has parked for 150 minutes; its fee of 15 is shown as 13.5 after the
        // discount, with the original price beside it.
        app.until(() -> app.current().getClass() == TempCardRechargeActivity.class && app.texts().containsAll(Arrays.asList("京A12345", "150分钟", "¥13.5", "原价：¥15")));
        assertEquals(TempCardRechargeActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("京A12345", "150分钟", "¥13.5", "原价：¥15")));
        app.tap("btn_confirm");
        // The pay screen shows ￥13.50, the discounted fee with two decimals, so the order carries
        // the discounted amount.
        app.until(() -> app.current().getClass() == ZLPayActivity.class && app.texts().containsAll(Arrays.asList("临时车缴费", "￥13.50")));
        assertEquals(ZLPayActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("临时车缴费", "￥13.50")));
    }

    @Test
    public void monthlyCardRechargeIsOrderedAndListedInTheRecords() {
        openPark("88888");
        app.tap("recharge_container");
        app.until(() -> app.current().getClass() == CardRechargeActivity.class && app.texts().containsAll(Arrays.asList("卡号：YK0088  张三", "1个月    ¥300")));
        assertEquals(CardRechargeActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("卡号：YK0088  张三", "1个月    ¥300")));
        app.tap("btn_confirm");
        app.until(() -> app.current().getClass() == ZLPayActivity.class && app.texts().containsAll(Arrays.asList("月卡充值", "￥300")));
        assertEquals(ZLPayActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("月卡充值", "￥300")));
        // Two backs leave the pay and recharge screens, so the record menu is sent to the parking
        // home.
        app.back();
        app.back();
        menu(R.id.menu_action_recharge_record);
        // The record row joins the plate, the months and the amount that were just ordered.
        app.until(() -> app.current().getClass() == RechargeRecordActivity.class && app.texts().containsAll(Arrays.asList("京A88888  1个月  ¥300")));
        assertEquals(RechargeRecordActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("京A88888  1个月  ¥300")));
    }

    @Test
    public void monthlyCardApplicationJoinsTheQueueAndIsListed() throws Exception {
        openPark("99999");
        app.tap("apply_card_container");
        app.until(() -> app.current().getClass() == ApplyCardActivity.class && app.texts().containsAll(Arrays.asList("星河科技园停车场", "A座1201", "普通发票")));
        assertEquals(ApplyCardActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("星河科技园停车场", "A座1201", "普通发票")));
        // The confirmation dialog names the full plate, and confirming it submits the application.
        assertTrue(tapForDialog("btn_apply").contains("京A99999"));
        app.confirmDialog();
        // The result screen shows the queue position 2, the same position the progress list
        // reports further on.
        app.until(() -> app.current().getClass() == ParkApplyResultActivity.class && app.texts().containsAll(Arrays.asList("2")));
        assertEquals(ParkApplyResultActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("2")));
        // The confirm button and a back return to the parking home, where the record menu lives.
        app.tap("btn_confirm");
        app.back();
        menu(R.id.menu_action_apply_card_record);
        app.until(() -> app.current().getClass() == ApplyProgressActivity.class && app.texts().containsAll(Arrays.asList("京A99999", "排队中，第2位")));
        assertEquals(ApplyProgressActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("京A99999", "排队中，第2位")));
    }

    @Test
    public void carInTheLotIsLockedAndUnlocked() throws Exception {
        openPark("88888");
        app.tap("lock_container");
        app.until(() -> app.current().getClass() == LockActivity.class && app.texts().containsAll(Arrays.asList("京A88888", "未锁车", "锁车")));
        assertEquals(LockActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("京A88888", "未锁车", "锁车")));
        app.tap("btn_lock");
        // Locking shows a success toast and turns the screen to locked, with an unlock button.
        assertEquals("锁车成功", app.latestToast());
        app.until(() -> app.current().getClass() == LockActivity.class && app.texts().containsAll(Arrays.asList("已锁车", "解锁")));
        assertEquals(LockActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("已锁车", "解锁")));
        app.back();
        // Reopening the lock screen still shows the car locked, so the state outlasts leaving the
        // screen.
        app.tap("lock_container");
        app.until(() -> app.current().getClass() == LockActivity.class && app.texts().containsAll(Arrays.asList("已锁车")));
        assertEquals(LockActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("已锁车")));
    }

    @Test
    public void tilesRefuseAMissingPlateAndExplainUnknownExpiredOrUnverifiedCars() throws Exception {
        // An empty plate is refused by a toast before any dialog or query.
        openPark("");
        app.tap("temp_recharge_container");
        assertEquals("请输入车牌号", app.latestToast());
        app.type("et_car_no", "00000");
        // Plate 00000 has no parking record, so the temporary-fee tile answers with a dialog
        // instead of the fee screen.
        assertEquals("查询无此车辆停车记录，请确认车牌号是否有误。", tapForDialog("temp_recharge_container"));
        // Back is pressed after each dialog before the next plate is typed.
        app.back();
        app.type("et_car_no", "77777");
        // Plate 77777 has an expired card, and 12345 has none, which gives two different recharge
        // dialogs.
        assertEquals("该车月卡已过期，请联系管理处", tapForDialog("recharge_container"));
        app.back();
        app.type("et_car_no", "12345");
        assertEquals("该车辆尚未办理月卡，是否申请月卡？", tapForDialog("recharge_container"));
        app.back();
        // The same plate 12345 is not verified for locking; confirming the dialog opens the
        // vehicle detail, which shows it under review.
        assertEquals("该车牌号未认证，请先绑定车辆", tapForDialog("lock_container"));
        app.confirmDialog();
        app.until(() -> app.current().getClass() == VehicleDetailActivity.class && app.texts().containsAll(Arrays.asList("京A12345", "审核中")));
        assertEquals(VehicleDetailActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("京A12345", "审核中")));
        app.back();
        // After that visit the lock tile reports the plate as under review rather than unverified.
        assertEquals("该车牌号正在审核中，请先完成认证", tapForDialog("lock_container"));
    }

    @Test
    public void secondApplicationForAPlateIsRefused() {
        openPark("55555");
        app.tap("apply_card_container");
        app.until(() -> app.current().getClass() == ApplyCardActivity.class && app.texts().containsAll(Arrays.asList("A座1201")));
        assertEquals(ApplyCardActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("A座1201")));
        app.tap("btn_apply");
        // Plate 55555 already has an application, so the toast refuses it and the form stays open.
        assertEquals("车牌为京A55555的车辆已申请月卡，无法重复申请。", app.latestToast());
        assertEquals(ApplyCardActivity.class, app.current().getClass());
    }

    @Test
    public void applicationCarriesTheOrganizationsOnlyAddress() {
        openPark("77777");
        app.tap("apply_card_container");
        app.until(() -> app.current().getClass() == ApplyCardActivity.class && app.texts().containsAll(Arrays.asList("A座1201", "普通发票")));
        tapForDialog("btn_apply");
        app.confirmDialog();
        app.until(() -> app.current().getClass() == ParkApplyResultActivity.class);
        // stored reads the requests kept by the server; the last one is this application, and its
        // address is the organization's only one.
        JsonArray requests = app.stored("parkingCardRequests");
        assertEquals(new JsonPrimitive("A座1201"), requests.get(requests.size() - 1).getAsJsonObject().get("apartmentName"));
    }

    @Test
    public void unreachableServerShowsTheRetryScene() {
        // The server is stopped before the parking home is opened, so its loading fails.
        app.server.stop();
        assertTrue(app.waitFor("停车缴费"));
        app.tap("停车缴费");
        app.until(() -> {
            // Each check advances the main looper by 500 ms, which gives the failed load time to
            // reach the retry text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return app.texts().contains("加载失败，点击重试");
        });
        app.until(() -> app.current().getClass() == ParkActivity.class && app.texts().containsAll(Arrays.asList("加载失败，点击重试")));
        assertEquals(ParkActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("加载失败，点击重试")));
    }

    /** Taps the view and returns the message of the dialog that this opens. */
    private String tapForDialog(String target) {
        // Works only for views whose tap opens a dialog; the message is read right after the tap.
        app.tap(target);
        return app.dialogMessage();
    }
}
