/*
 * Robolectric tests of the address list under 我的: modifying an address through the city, district
 * and community pickers, complaints and proof uploads with the camera, certification forms, and
 * leaving a company. Camera steps share one pattern: the first tap asks for the permission and the
 * second opens the camera, whose result the harness delivers. Server data is changed through
 * app.stored before logon where a test needs other seed data, and checked there afterwards to see
 * what the app sent. A fresh harness is made for each test and stopped after it.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.taltevo.android.harness.AppHarness;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1.5: my addresses and companies: modify an address, complain, upload proof, certification forms, leave a company. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Made in setUp and stopped in tearDown; each test logs on itself, as the accounts differ.
     */
    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void openAddresses(String phone) throws Exception {
        // The phone number picks the seeded account, whose addresses differ: one account has the
        // refused 1栋-101, another a waiting A栋-101.
        app.logon(phone);
        app.tap("我的");
        app.tap("layout_family_info");
        // Settling lets the address list load before a row is tapped.
        app.settle();
    }

    /** The refused 1栋-101's complaint form with its text, its photo chooser open and the camera permission asked for. */
    private void complainAboutTheRefusedAddress() throws Exception {
        openAddresses("13800000001");
        // tapInRow taps the option in the row that shows 1栋-101, not in another address's row.
        app.tapInRow("1栋-101", "option_report");
        app.type("et_content", "我是这里的住户");
        // the first 拍照 asks for the camera permission, the next opens the camera
        app.tap("img_action");
        app.tap("拍照");
        app.tap("img_action");
    }

    @Test
    public void modifyAnAddressToAnotherCityAndCommunity() throws Exception {
        openAddresses("13800000001");
        app.tapInRow("1栋-101", "option_modified");
        Activity editor = app.current();
        app.tap("layout_city");
        Activity region = app.current();
        app.tap("广州市");
        Activity sub = app.current();
        app.tap("天河区");
        app.settle();
        app.settle();
        Activity locate = app.current();
        app.tap("翠湖花园");
        app.settle();
        // The editor shows the picked city and community.
        assertTrue(app.texts().containsAll(Arrays.asList("广州市", "翠湖花园")));
        app.type("et_building", "3座");
        app.type("et_apt", "1201");
        app.tap("menu_action_done");
        assertTrue(app.texts().containsAll(Arrays.asList("翠湖花园", "3座-1201")));
        // Saving replaces the address: the new building and flat show and the old one is gone.
        assertFalse(app.texts().contains("1栋-101"));
    }

    /** Picks the community in 广州市 天河区, opens the community picker again and picks it from the recent ones. */
    private void pickARecentCommunityAgain(String community) throws Exception {
        openAddresses("13800000001");
        app.tapInRow("1栋-101", "option_modified");
        app.tap("layout_city");
        app.tap("广州市");
        app.tap("天河区");
        app.settle();
        app.settle();
        app.tap(community);
        app.settle();
        // the community picker again: the recent choice is listed, the current company community is not
        app.tap("layout_community");
        app.settle();
        // A recent community is listed with its city in brackets.
        assertTrue(app.texts().contains(community + "(广州市)"));
        app.tap(community + "(广州市)");
        app.settle();
        assertTrue(app.texts().containsAll(Arrays.asList("广州市", community)));
        // Picking the recent one replaces the current company's community in the editor.
        assertFalse(app.texts().contains("星河科技园"));
    }

    @Test
    public void aRecentCommunityPickedAgainIsTheOneShown() throws Exception {
        pickARecentCommunityAgain("翠湖花园");
    }

    @Test
    public void aRecentCommunityWithACommaAndASemicolonInItsNameIsListedAgain() throws Exception {
        // Renames the stored community before logon, so a recent-list entry whose name holds a
        // comma and a semicolon is still shown whole and can be picked again.
        for (JsonElement community : app.stored("communities")) {
            if ("翠湖花园".equals(community.getAsJsonObject().get("name").getAsString())) {
                community.getAsJsonObject().addProperty("name", "翠湖花园,东区;二期");
            }
        }
        pickARecentCommunityAgain("翠湖花园,东区;二期");
    }

    @Test
    public void complainWithAPhotoReclaimsARefusedAddress() throws Exception {
        complainAboutTheRefusedAddress();
        app.takePhoto("拍照");
        app.tap("btn_submit");
        // The toast confirms the complaint was sent.
        assertEquals("申诉已提交", app.latestToast());
        // the list shows the address as the server's data sync brings it
        assertTrue(app.until(() -> app.texts().contains("1栋-101") && !app.texts().contains("认证未通过")));
    }

    @Test
    public void complaintIsSentAfterTheCameraIsCancelled() throws Exception {
        complainAboutTheRefusedAddress();
        app.tap("拍照");
        // The camera request is the latest intent sent outside the app; it is answered with
        // RESULT_CANCELED and no data.
        Intent shot = app.outsideIntents().remove(app.outsideIntents().size() - 1);
        shadowOf(app.current()).receiveResult(shot, Activity.RESULT_CANCELED, null);
        app.settle();
        app.tap("btn_submit");
        assertEquals("申诉已提交", app.latestToast());
        // no photo was taken, so the complaint carries no proof
        assertFalse(app.stored("feedbacks").get(0).getAsJsonObject().has("proofResourceUri"));
    }

    @Test
    public void uploadProofForAWaitingAddress() throws Exception {
        openAddresses("13800000002");
        // This account's address is still under review.
        assertTrue(app.texts().contains("审核中"));
        app.tapInRow("A栋-101", "option_verify");
        app.tap("btn_submit");
        // Submitting with no picture is refused with a toast.
        assertEquals("请先选择图片", app.latestToast());
        // the first 拍照 asks for the camera permission, the next opens the camera
        app.tap("tv_add");
        app.tap("拍照");
        app.tap("tv_add");
        app.takePhoto("拍照");
        app.tap("btn_submit");
        assertEquals("上传成功", app.latestToast());
        // After the upload the address shows its proof as under review.
        assertTrue(app.until(() -> app.texts().contains("材料审核中")));
    }

    @Test
    public void certificationFormIsSubmitted() throws Exception {
        openAddresses("13800000001");
        app.tap("txt_action_add_address");
        app.tap("住户认证申请");
        // The form's fields are found by their labels.
        app.type("真实姓名", "张三");
        app.type("身份证号", "440301199001010011");
        app.tap("提交");
        assertEquals("提交成功！", app.latestToast());
        // After submitting, the screen shows the request with the typed name and the review step.
        assertTrue(app.texts().containsAll(Arrays.asList("住户认证申请", "真实姓名： 张三", "物业审核")));
    }

    @Test
    public void aContactAddressTypedByHandAndCorrectedAfterLeavingTheFormIsTheOneSent() throws Exception {
        // the form also asks for a contact, whose address a resident not yet certified types, and a note written on its own screen
        for (JsonElement form : app.stored("generalApprovals")) {
            // Only the seeded form with id 11 gets the two extra fields.
            if (form.getAsJsonObject().get("id").getAsLong() == 11) {
                // The lenient parser takes single quotes and bare keys; fieldExtra is itself a
                // JSON text inside a string.
                form.getAsJsonObject().getAsJsonArray("formFields").add(JsonParser.parseString("{fieldName: 'contact', fieldDisplayName: '联系人', fieldType: 'CONTACT', fieldExtra: '{\\'unAuthFlag\\': 1}'}"));
                form.getAsJsonObject().getAsJsonArray("formFields").add(JsonParser.parseString("{fieldName: 'note', fieldDisplayName: '备注', fieldType: 'MULTI_LINE_TEXT'}"));
            }
        }
        // A resident with no certified address, so the contact's address is typed by hand.
        app.logon("13800000009");
        // no location: the community is picked from the list
        app.tap("取消");
        app.tap("星河科技园");
        app.tap("我的");
        app.tap("layout_family_info");
        app.settle();
        app.tap("txt_action_add_address");
        app.tap("住户认证申请");
        app.type("真实姓名", "赵六");
        app.type("身份证号", "440301199001010022");
        app.type("et_edit_text_contact_content", "赵六");
        app.type("et_edit_text_building_content", "1栋-101");
        app.tap("备注");
        app.tap("备注");
        app.type("et_content", "周末在家");
        // Leaving the note's own screen returns to the form, whose building field is then
        // corrected.
        app.menu("menu_action_done");
        app.type("et_edit_text_building_content", "1栋-102");
        app.tap("提交");
        assertEquals("提交成功！", app.latestToast());
        JsonArray cases = app.stored("flowCases");
        String sent = cases.get(cases.size() - 1).getAsJsonObject().get("content").getAsString();
        // The last stored flow case is this form; its content must hold the corrected building and
        // not the first one.
        assertTrue(sent, sent.contains("1栋-102") && !sent.contains("1栋-101"));
    }

    @Test
    public void leaveTheCompanyFromItsDetailAndDeleteAnAddress() throws Exception {
        openAddresses("13800000001");
        app.tap("星云信息技术有限公司");
        assertTrue(app.texts().containsAll(Arrays.asList("星云信息技术有限公司", "已认证", "企业信息")));
        app.tap("退出企业");
        app.tap("确定");
        // After leaving, the company list shows its empty state.
        assertTrue(app.texts().contains("暂无认证的公司"));
        ListView list = (ListView) app.find("list_family_addr");
        View row = app.find("1栋-101");
        // Climbs to the list's direct child so the row's position and id can be found.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // The long-click listener is called directly with the row, its position and its id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        app.settle();
        app.tap("删除地址");
        app.tap("确定");
        assertFalse(app.texts().contains("1栋-101"));
        // Only the deleted address goes; the other stays.
        assertTrue(app.texts().contains("A栋-101"));
    }

    @Test
    public void claimingAnUnknownApartmentShowsTheServersError() throws Exception {
        openAddresses("13800000001");
        app.tapInRow("1栋-101", "option_modified");
        // An empty building is caught in the editor with a field error, before anything is sent.
        app.type("et_building", "");
        app.tap("menu_action_done");
        assertEquals("请输入楼栋", ((android.widget.EditText) app.find("et_building")).getError().toString());
        app.type("et_building", "1栋");
        app.type("et_apt", "909");
        app.tap("menu_action_done");
        // The server's error for an unknown flat shows as a toast, and the editor stays open.
        assertEquals("该地址不存在", app.latestToast());
        assertEquals(AddressEditorActivity.class, app.current().getClass());
    }
}
