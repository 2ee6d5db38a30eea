/*
 * Builds rental-site status queries and rental-bill submissions, and sends each through the
 * inherited request handler with this object as its callback. loadSiteDataFromRemote chooses a
 * query from a resource-type flag and the rental type, and confirm submits the chosen rules dated
 * to today. Each request gets a fixed id, and every REST outcome is routed into onComplete,
 * onError or the abstract onStateChanged. Because those methods receive the request itself,
 * subclasses can use the id to tell the responses apart.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;

import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindAutoAssignRentalSiteDayStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindAutoAssignRentalSiteMonthStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindAutoAssignRentalSiteYearStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteMonthStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteWeekStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteYearStatusRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.rentalv2.AddRentalBillCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusCommand;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusCommand;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;
import com.taltevo.rest.rentalv2.RentalType;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Concrete subclasses must supply onStateChanged. The Activity passed in serves as the base
 * handler's context and as the context of every request built here.
 */
public abstract class ResourceReserveHandler extends RequestHandler implements RestCallback {
    private final Activity mContext;

    protected ResourceReserveHandler(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * With flag FALSE, HOUR maps to a week query, the day-like types map to a month query and
     * MONTH maps to a year query. With flag TRUE, the same groups map to the auto-assign day,
     * month and year queries. A pair matching no branch sends nothing, and the scene token is read
     * from SceneHelper at call time.
     */
    public void loadSiteDataFromRemote(Byte rentalResourceType, Byte rentalType, Long siteId, Long ruleDate) {
        // For example, flag FALSE with rentalType HOUR enters this branch and asks for the week
        // status around ruleDate.
        if (rentalResourceType == TrueOrFalseFlag.FALSE.getCode() && rentalType == RentalType.HOUR.getCode()) {
            findRentalSiteWeekStatus(rentalType, siteId, ruleDate, SceneHelper.getToken());
        }
        // DAY, HALFDAY and THREETIMEADAY all share the month view, both here and in the matching
        // flag TRUE branch below.
        if (rentalResourceType == TrueOrFalseFlag.FALSE.getCode() && (rentalType == RentalType.DAY.getCode() ||
                rentalType == RentalType.HALFDAY.getCode() || rentalType == RentalType.THREETIMEADAY.getCode())) {
            findRentalSiteMonthStatus(rentalType, siteId, ruleDate, SceneHelper.getToken());
        }

        if (rentalResourceType == TrueOrFalseFlag.TRUE.getCode() && rentalType == RentalType.HOUR.getCode()){
            findAutoAssignRentalSiteDayStatus(rentalType, siteId, ruleDate, SceneHelper.getToken());
        }
        if (rentalResourceType == TrueOrFalseFlag.TRUE.getCode() && (rentalType == RentalType.DAY.getCode() ||
                rentalType == RentalType.HALFDAY.getCode() || rentalType == RentalType.THREETIMEADAY.getCode())){
            findAutoAssignRentalSiteMonthStatus(rentalType, siteId, ruleDate, SceneHelper.getToken());
        }

        // MONTH rentals need a year-wide view, so both flag values map to a year status query.
        if (rentalResourceType == TrueOrFalseFlag.TRUE.getCode() && rentalType == RentalType.MONTH.getCode()){
            findAutoAssignRentalSiteYearStatus(rentalType, siteId, ruleDate, SceneHelper.getToken());
        }
        if (rentalResourceType == TrueOrFalseFlag.FALSE.getCode() && rentalType == RentalType.MONTH.getCode()){
            findRentalSiteYearStatus(rentalType, siteId, ruleDate, SceneHelper.getToken());
        }
    }

    /**
     * Each query helper fills its command, tags the request with a fixed id and registers this
     * object as its callback, then passes the request to the inherited call. The ids are 5 week, 6
     * auto day, 7 month, 9 auto month, 14 year, 13 auto year and 8 bill, so each response can be
     * matched to its query.
     */
    private void findRentalSiteWeekStatus(Byte rentalType, Long siteId, Long ruleDate, String sceneToken) {
        FindRentalSiteWeekStatusCommand command = new FindRentalSiteWeekStatusCommand();
        command.setRentalType(rentalType);
        command.setSiteId(siteId);
        command.setRuleDate(ruleDate);
        command.setSceneToken(sceneToken);
        FindRentalSiteWeekStatusRequest request = new FindRentalSiteWeekStatusRequest(mContext, command);
        request.setId(5);
        // Registering this object routes the outcome of the request into the three callback
        // overrides at the end of the class.
        request.setRestCallback(this);
        call(request.call());
    }

    private void findAutoAssignRentalSiteDayStatus(Byte rentalType, Long siteId, Long ruleDate, String sceneToken){
        FindAutoAssignRentalSiteDayStatusCommand command = new FindAutoAssignRentalSiteDayStatusCommand();
        command.setRentalType(rentalType);
        command.setSiteId(siteId);
        command.setRuleDate(ruleDate);
        command.setSceneToken(sceneToken);
        FindAutoAssignRentalSiteDayStatusRequest request = new FindAutoAssignRentalSiteDayStatusRequest(mContext, command);
        request.setId(6);
        request.setRestCallback(this);
        call(request.call());
    }

    // 查询场所月状态
    private void findRentalSiteMonthStatus(Byte rentalType, Long siteId, Long ruleDate, String sceneToken) {
        FindRentalSiteMonthStatusCommand command = new FindRentalSiteMonthStatusCommand();
        command.setRentalType(rentalType);
        command.setSiteId(siteId);
        command.setRuleDate(ruleDate);
        command.setSceneToken(sceneToken);
        FindRentalSiteMonthStatusRequest request = new FindRentalSiteMonthStatusRequest(mContext, command);
        request.setId(7);
        request.setRestCallback(this);
        call(request.call());
    }

    private void findAutoAssignRentalSiteMonthStatus(Byte rentalType, Long siteId, Long ruleDate, String sceneToken){
        FindAutoAssignRentalSiteMonthStatusCommand command = new FindAutoAssignRentalSiteMonthStatusCommand();
        command.setRentalType(rentalType);
        command.setSiteId(siteId);
        command.setRuleDate(ruleDate);
        command.setSceneToken(sceneToken);
        FindAutoAssignRentalSiteMonthStatusRequest request = new FindAutoAssignRentalSiteMonthStatusRequest(mContext, command);
        request.setId(9);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * The steps match the week query; setting siteId after the token does not change the command
     * that is sent.
     */
    private void findRentalSiteYearStatus(Byte rentalType, Long siteId, Long ruleDate, String sceneToken) {
        FindRentalSiteYearStatusCommand command = new FindRentalSiteYearStatusCommand();
        command.setRentalType(rentalType);
        command.setRuleDate(ruleDate);
        command.setSceneToken(sceneToken);
        command.setSiteId(siteId);
        FindRentalSiteYearStatusRequest request = new FindRentalSiteYearStatusRequest(mContext, command);
        request.setId(14);
        request.setRestCallback(this);
        call(request.call());
    }

    private void findAutoAssignRentalSiteYearStatus(Byte rentalType, Long siteId, Long ruleDate, String sceneToken){
        FindAutoAssignRentalSiteYearStatusCommand command = new FindAutoAssignRentalSiteYearStatusCommand();
        command.setRentalType(rentalType);
        command.setRuleDate(ruleDate);
        command.setSceneToken(sceneToken);
        command.setSiteId(siteId);
        FindAutoAssignRentalSiteYearStatusRequest request = new FindAutoAssignRentalSiteYearStatusRequest(mContext, command);
        request.setId(13);
        request.setRestCallback(this);
        call(request.call());
    }

    // 提交资源
    public void confirm(Long rentalSiteId, ArrayList<RentalBillRuleDTO> rules, Byte rentalType) {
        AddRentalBillCommand command = new AddRentalBillCommand();
        command.setRentalSiteId(rentalSiteId);
        // Zeroing hour through millisecond turns the current instant into local midnight in the
        // device's default time zone. For example, 15:42:10.123 becomes 00:00:00.000 on the same
        // day, so the sent date does not depend on the time of submission.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        command.setRentalDate(calendar.getTimeInMillis());
        command.setRules(rules);
        command.setSceneToken(SceneHelper.getToken());
        command.setRentalType(rentalType);

        AddRentalBillRequest request = new AddRentalBillRequest(mContext, command);
        // Id 8 marks responses to this bill submission, distinct from every status query id above.
        request.setId(8);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int ex, String errorDescription) {
        return onError(request, ex, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /**
     * Implementations receive the request whose state changed, so its id tells which query or
     * submission is in progress.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
