package com.taltevo.android.vendor.modual.park;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.harness.AppHarness;
import com.taltevo.android.pay.zuolin.ZLPayActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.park.apply.ApplyProgressActivity;
import com.taltevo.android.vendor.modual.park.lock.LockActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.recharge.RechargeRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8.1: the parking home (lot, free spaces), temporary fee, monthly card recharge and its records, card application, lock; the tiles' rules. */
@RunWith(RobolectricTestRunner.class)
public class ParkTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        app.start(MainActivity.class);
        app.type("et_phone", "13800000001");
        app.type("et_password", "123456");
        app.tap("btn_sign_in");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The parking home for a plate typed after the lot's default prefix 京A. */
    private void openPark(String number) {
        Router.open(app.current(), "zl://parking/query");
        app.settle();
        assertEquals(ParkActivity.class, app.current().getClass());
        app.type("et_car_no", number);
    }

    private void menu(int id) {
        app.current().onOptionsItemSelected(new RoboMenuItem(id));
        app.settle();
    }

    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    @Test
    public void homeShowsTheLotAndItsFreeSpaces() {
        openPark("");
        assertTrue(app.texts().contains("星河科技园停车场"));
        assertTrue(app.texts().contains("当前剩余车位：198"));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("临时车缴费", "月卡充值", "月卡申请", "寻车", "锁车/解锁")));
    }

    @Test
    public void temporaryFeeIsShownWithTheDiscountAndSentToPay() {
        openPark("12345");
        app.tap("temp_recharge_container");
        assertEquals(TempCardRechargeActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("京A12345", "150分钟", "¥13.5", "原价：¥15")));
        app.tap("btn_confirm");
        assertEquals(ZLPayActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("临时车缴费", "￥13.5")));
    }

    @Test
    public void monthlyCardRechargeIsOrderedAndListedInTheRecords() {
        openPark("88888");
        app.tap("recharge_container");
        assertEquals(CardRechargeActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("卡号：YK0088  张三"));
        app.tap("btn_confirm");
        assertEquals(ZLPayActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("￥300"));
        app.back();
        app.back();
        menu(R.id.menu_action_recharge_record);
        assertEquals(RechargeRecordActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("京A88888  1个月  ¥300"));
    }

    @Test
    public void monthlyCardApplicationJoinsTheQueueAndIsListed() {
        openPark("99999");
        app.tap("apply_card_container");
        assertEquals(ApplyCardActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("星河科技园停车场", "A座1201", "普通发票")));
        app.tap("btn_apply");
        assertTrue(dialogMessage().contains("京A99999"));
        confirmDialog();
        assertEquals(ParkApplyResultActivity.class, app.current().getClass());
        assertEquals("2", ((TextView) app.find("tv_ranking_num")).getText().toString());
        app.tap("btn_confirm");
        app.back();
        menu(R.id.menu_action_apply_card_record);
        assertEquals(ApplyProgressActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("京A99999", "排队中，第2位")));
    }

    @Test
    public void carInTheLotIsLockedAndUnlocked() {
        openPark("88888");
        app.tap("lock_container");
        assertEquals(LockActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("未锁车"));
        app.tap("btn_lock");
        assertEquals("锁车成功", app.latestToast());
        assertTrue(app.texts().contains("已锁车"));
        app.back();
        app.tap("lock_container");
        assertTrue(app.texts().contains("已锁车"));
    }

    @Test
    public void tilesRefuseAMissingPlateAndExplainUnknownOrExpiredCars() {
        openPark("");
        app.tap("temp_recharge_container");
        assertEquals("请输入车牌号", app.latestToast());
        app.type("et_car_no", "00000");
        app.tap("temp_recharge_container");
        assertEquals("查询无此车辆停车记录，请确认车牌号是否有误。", dialogMessage());
        app.type("et_car_no", "77777");
        app.tap("recharge_container");
        assertEquals("该车月卡已过期，请联系管理处", dialogMessage());
        app.type("et_car_no", "12345");
        app.tap("recharge_container");
        assertEquals("该车辆尚未办理月卡，是否申请月卡？", dialogMessage());
        app.tap("lock_container");
        assertEquals("该车牌号未认证，请先绑定车辆", dialogMessage());
    }

    @Test
    public void secondApplicationForAPlateIsRefused() {
        openPark("55555");
        app.tap("apply_card_container");
        app.tap("btn_apply");
        assertEquals("车牌为京A55555的车辆已申请月卡，无法重复申请。", app.latestToast());
        assertEquals(ApplyCardActivity.class, app.current().getClass());
    }

    @Test
    public void unreachableServerShowsTheRetryScene() {
        app.server.stop();
        Router.open(app.current(), "zl://parking/query");
        app.settle();
        assertTrue(app.texts().contains("加载失败，点击重试"));
    }
}
