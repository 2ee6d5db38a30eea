/*
 * Builds and sends the park module's REST calls: parking lots, cards, fees, recharge orders, card
 * requests, car verifications, and organization contacts and addresses. It then routes every reply
 * back to one subclass. Each full request method fills a command object, wraps it in a request
 * bound to the activity, tags it with a fixed numeric id, registers this handler as its callback
 * and passes it to the inherited call(...). Replies come back through the RestCallback methods,
 * which forward them to onComplete, onError and the abstract onStateChanged, so a subclass tells
 * replies apart by the request's id. The shorter overloads fill in the current community as owner
 * before delegating, and some also fill in the entity context as organization.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.techpark.park.CreateParkingRechargeOrderRequest;
import com.taltevo.android.rest.techpark.park.GetParkingRequestCardConfigRequest;
import com.taltevo.android.rest.techpark.park.GetParkingTempFeeRequest;
import com.taltevo.android.rest.techpark.park.ListParkingCardRequestsRequest;
import com.taltevo.android.rest.techpark.park.ListParkingLotsRequest;
import com.taltevo.android.rest.techpark.park.ListParkingRechargeRatesRequest;
import com.taltevo.android.rest.techpark.park.RequestParkingCardRequest;
import com.taltevo.android.vendor.modual.park.rest.GetCarLocationRequest;
import com.taltevo.android.vendor.modual.park.rest.GetFreeSpaceNumRequest;
import com.taltevo.android.vendor.modual.park.rest.GetParkingCarLockInfoRequest;
import com.taltevo.android.vendor.modual.park.rest.GetParkingCarNumsRequest;
import com.taltevo.android.vendor.modual.park.rest.GetParkingCardsRequest;
import com.taltevo.android.vendor.modual.park.rest.ListOrganizationAddressesRequest;
import com.taltevo.android.vendor.modual.park.rest.ListOrganizationContactsRequest;
import com.taltevo.android.vendor.modual.park.rest.ListParkingCardRequestTypesRequest;
import com.taltevo.android.vendor.modual.park.rest.ListParkingCarVerificationsRequest;
import com.taltevo.android.vendor.modual.park.rest.ListParkingInvoiceTypesRequest;
import com.taltevo.android.vendor.modual.park.rest.RequestCarVerificationRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ListOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListOrganizationContactCommand;
import com.taltevo.rest.parking.AttachmentDescriptor;
import com.taltevo.rest.parking.CreateParkingRechargeOrderCommand;
import com.taltevo.rest.parking.GetCarLocationCommand;
import com.taltevo.rest.parking.GetFreeSpaceNumCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarNumsCommand;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingRequestCardConfigCommand;
import com.taltevo.rest.parking.GetParkingTempFeeCommand;
import com.taltevo.rest.parking.ListParkingCarVerificationsCommand;
import com.taltevo.rest.parking.ListParkingCardRequestTypesCommand;
import com.taltevo.rest.parking.ListParkingCardRequestsCommand;
import com.taltevo.rest.parking.ListParkingInvoiceTypesCommand;
import com.taltevo.rest.parking.ListParkingLotsCommand;
import com.taltevo.rest.parking.ListParkingRechargeRatesCommand;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.RequestCarVerificationCommand;
import com.taltevo.rest.parking.RequestParkingCardCommand;

import java.math.BigDecimal;
import java.util.List;

/**
 * Subclasses must supply onStateChanged, and they receive every reply through onComplete and
 * onError. All eighteen request methods share this one callback, so the id set on each request is
 * what separates their replies.
 */
public abstract class ParkHandler extends RequestHandler implements RestCallback {

    /**
     * The activity given at construction is also passed to the superclass. Every request is built
     * against it, and it is the target of showProgress and hideProgress.
     */
    private final Activity mContext;

    public ParkHandler(Activity activity) {
        super(activity);

        mContext = activity;
    }

    /**
     * Lists the parking lots of the given owner, passing organizationId as the command's owner id.
     */
    public void listParkingLots(String ownerType, Long organizationId) {
        ListParkingLotsCommand cmd = new ListParkingLotsCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(organizationId);

        ListParkingLotsRequest request = new ListParkingLotsRequest(mContext, cmd);
        // Each request method sets its own id: 999, 9999, 9998, values from 1003 to 1013, 2000 to
        // 2003, 2010 and 2011. All eighteen differ, and giving two methods the same id would make
        // a subclass treat one reply as the other.
        request.setId(999);
        // The callback is set before dispatch so that completion, error and state changes for this
        // request come back to this handler.
        request.setRestCallback(this);
        // request.call() yields what is sent, and the inherited call(...) dispatches it. This
        // method returns nothing, so the result only arrives through the callbacks.
        call(request.call());
    }

    /**
     * Looks up parking cards for a plate at a lot, scoped by owner and organization, under id
     * 9999.
     */
    public void getParkingCards(String ownerType, Long ownerId, Long parkingLotId, String plateNumber, Long organizationId) {
        GetParkingCardsCommand cmd = new GetParkingCardsCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setOrganizationId(organizationId);

        GetParkingCardsRequest request = new GetParkingCardsRequest(mContext, cmd);
        request.setId(9999);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Fetches car lock info for a plate under id 9998. The owner is not a parameter here: it is
     * always the current community.
     */
    public void getParkingCarLockInfo(String plateNumber, Long parkingLotId) {
        GetParkingCarLockInfoCommand cmd = new GetParkingCarLockInfoCommand();
        cmd.setPlateNumber(plateNumber);
        cmd.setParkingLotId(parkingLotId);
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        // The organization id is sent only when the entity context id is non-zero. With a context
        // id of 0 the command's organization field keeps whatever default it has.
        if(EntityHelper.getEntityContextId()!=0l)
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetParkingCarLockInfoRequest request = new GetParkingCarLockInfoRequest(mContext, cmd);
        request.setId(9998);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * The parameter order here is ownerId, ownerType, parkingId, unlike the ownerType-first order
     * of its neighbours, so swapping arguments will not compile only where the types differ. Sent
     * under id 1008.
     */
    public void getParkingCarNums(Long ownerId, String ownerType, Long parkingId) {
        GetParkingCarNumsCommand cmd = new GetParkingCarNumsCommand();
        cmd.setOwnerId(ownerId);
        cmd.setOwnerType(ownerType);
        cmd.setParkingLotId(parkingId);
        GetParkingCarNumsRequest request = new GetParkingCarNumsRequest(mContext, cmd);
        request.setId(1008);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Asks for the free space number of one lot under id 1009, with the owner given by the caller.
     */
    public void getFreeSpaceNum(String ownerType, Long ownerId, Long parkingLotId) {
        GetFreeSpaceNumCommand cmd = new GetFreeSpaceNumCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);

        GetFreeSpaceNumRequest request = new GetFreeSpaceNumRequest(mContext, cmd);
        request.setId(1009);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Asks where a plate's car is within a lot, under id 1010.
     */
    public void getCarLocation(String ownerType, Long ownerId, Long parkingLotId, String plateNumber) {
        GetCarLocationCommand cmd = new GetCarLocationCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);

        GetCarLocationRequest request = new GetCarLocationRequest(mContext, cmd);
        request.setId(1010);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Lists recharge rates for a lot, filtered by card number and plate, under id 1003.
     */
    public void listParkingRechargeRates(String ownerType, Long ownerId, Long parkingLotId, String cardNo, String plateNumber) {
        ListParkingRechargeRatesCommand cmd = new ListParkingRechargeRatesCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setCardNo(cardNo);
        cmd.setPlateNumber(plateNumber);

        ListParkingRechargeRatesRequest request = new ListParkingRechargeRatesRequest(mContext, cmd);
        request.setId(1003);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Places a recharge order under id 1004. Plate owner, payer enterprise, card, rate token and
     * name, month count and price are copied into the command exactly as passed, including nulls.
     */
    public void createParkingRechargeOrder(String ownerType, Long ownerId, Long parkingLotId, String plateNumber, String plateOwnerName, String plateOwnerPhone, Long payerEnterpriseId,
                                           String cardNumber, String rateToken, String rateName, Integer monthCount, BigDecimal price, Long invoiceType) {
        CreateParkingRechargeOrderCommand cmd = new CreateParkingRechargeOrderCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        cmd.setPayerEnterpriseId(payerEnterpriseId);
        cmd.setCardNumber(cardNumber);
        cmd.setRateToken(rateToken);
        cmd.setRateName(rateName);
        cmd.setMonthCount(monthCount);
        cmd.setPrice(price);
        // A null or zero invoice type leaves the field unset. For example, 0L skips the setter
        // while 3L sets 3. The null check comes first, so the comparison with 0 never unboxes a
        // null.
        if (invoiceType != null && invoiceType != 0)
            cmd.setInvoiceType(invoiceType);
        CreateParkingRechargeOrderRequest request = new CreateParkingRechargeOrderRequest(mContext, cmd);
        request.setId(1004);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Lists card requests for a plate at a lot under id 2002, always with the current community as
     * owner.
     */
    public void listParkingCardRequests(long parkingLotId, String plateNumber) {
        ListParkingCardRequestsCommand cmd = new ListParkingCardRequestsCommand();
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setParkingLotId(parkingLotId);
        // No page anchor is sent, so this method cannot ask for a later page.
        cmd.setPageAnchor(null);
        cmd.setPlateNumber(plateNumber);
        ListParkingCardRequestsRequest request = new ListParkingCardRequestsRequest(mContext, cmd);
        request.setId(2002);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Lists the card request types a lot offers, under id 1012.
     */
    public void listParkingCardRequestTypes(String ownerType, Long ownerId, Long parkingLotId) {
        ListParkingCardRequestTypesCommand cmd = new ListParkingCardRequestTypesCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        ListParkingCardRequestTypesRequest request = new ListParkingCardRequestTypesRequest(mContext, cmd);
        request.setId(1012);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Lists the invoice types a lot offers, under id 1013.
     */
    public void listParkingInvoiceTypes(String ownerType, Long ownerId, Long parkingLotId) {
        ListParkingInvoiceTypesCommand cmd = new ListParkingInvoiceTypesCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        ListParkingInvoiceTypesRequest request = new ListParkingInvoiceTypesRequest(mContext, cmd);
        request.setId(1013);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Lists an organization's addresses within a namespace, under id 1011.
     */
    public void listOrganizationAddresses(Integer namespaceId, Long organizationId) {
        ListOrganizationAddressesCommand cmd = new ListOrganizationAddressesCommand();
        cmd.setNamespaceId(namespaceId);
        cmd.setOrganizationId(organizationId);
        ListOrganizationAddressesRequest request = new ListOrganizationAddressesRequest(mContext, cmd);
        request.setId(1011);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Submits a parking card request under id 2000. The optional car fields and the invoice type
     * below are copied only when they carry a value, and the rest are passed as given.
     */
    public void requestParkingCard(String ownerType, Long ownerId, Long parkingLotId, Long requestorEnterpriseId, String plateNumber, String plateOwnerEnterpriseName, String plateOwnerName,
                                   String plateOwnerPhone, Long carSerieId, String carSerieName, String carBrand, String carColor, String cardTypeId, Long addressId, Long invoiceType, List<AttachmentDescriptor> attachments) {
        RequestParkingCardCommand cmd = new RequestParkingCardCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setRequestorEnterpriseId(requestorEnterpriseId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerEntperiseName(plateOwnerEnterpriseName);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        // A series id of 0 means no series was chosen, so the field is left unset.
        if (carSerieId != 0)
            cmd.setCarSerieId(carSerieId);
        // TextUtils.isEmpty treats both null and "" as empty, so neither the series name nor the
        // brand is sent in either case.
        if (!TextUtils.isEmpty(carSerieName))
            cmd.setCarSerieName(carSerieName);
        if (!TextUtils.isEmpty(carBrand))
            cmd.setCarBrand(carBrand);
        cmd.setCarColor(carColor);
        cmd.setCardTypeId(cardTypeId);
        cmd.setAddressId(addressId);
        // Same rule as the recharge order: a null or zero invoice type is left unset.
        if (invoiceType != null && invoiceType != 0)
            cmd.setInvoiceType(invoiceType);
        cmd.setAttachments(attachments);
        RequestParkingCardRequest request = new RequestParkingCardRequest(mContext, cmd);
        request.setId(2000);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Fetches the card request configuration of a lot under id 2001. The owner and lot ids are
     * primitives here, so the callers must supply real values.
     */
    public void getParkingRequestCardConfig(String ownerType, long ownerId, long parkingLotId, int namespaceId) {
        GetParkingRequestCardConfigCommand cmd = new GetParkingRequestCardConfigCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        GetParkingRequestCardConfigRequest request = new GetParkingRequestCardConfigRequest(mContext, cmd);
        request.setId(2001);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Searches an organization's contacts by keywords with the given page size, under id 2003.
     */
    public void listOrganizationContact(Long organizationId, String keywords, Integer pageSize) {
        ListOrganizationContactCommand cmd = new ListOrganizationContactCommand();
        cmd.setOrganizationId(organizationId);
        cmd.setKeywords(keywords);
        cmd.setPageSize(pageSize);
        ListOrganizationContactsRequest request = new ListOrganizationContactsRequest(mContext, cmd);
        request.setId(2003);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Asks for the temporary parking fee of a plate at a lot, under id 1005.
     */
    public void getParkingTempFee(String ownerType, Long ownerId, Long parkingLotId, String plateNumber) {
        GetParkingTempFeeCommand cmd = new GetParkingTempFeeCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        GetParkingTempFeeRequest request = new GetParkingTempFeeRequest(mContext, cmd);
        request.setId(1005);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Shorter forms used by ParkActivity: the owner is the current community.
     */
    public void listParkingLots() {
        listParkingLots(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId());
    }

    /**
     * Searches the entity context's contacts using the stored account as keywords and a page size
     * of 1, so a single result per page is requested.
     */
    public void listOrganizationContact() {
        listOrganizationContact(EntityHelper.getEntityContextId(), LocalPreferences.getAccount(mContext), Integer.valueOf(1));
    }

    public void getParkingTempFee(Long parkingLotId, String plateNumber) {
        getParkingTempFee(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingLotId, plateNumber);
    }

    /**
     * Besides the community owner, this form also passes the entity context id as organizationId.
     */
    public void getParkingCards(Long parkingLotId, String plateNumber) {
        getParkingCards(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingLotId, plateNumber, EntityHelper.getEntityContextId());
    }

    public void getCarLocation(Long parkingLotId, String plateNumber) {
        getCarLocation(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingLotId, plateNumber);
    }

    /**
     * Delegates in ownerId, ownerType order to match the full form's unusual parameter order.
     */
    public void getParkingCarNums(Long parkingLotId) {
        getParkingCarNums(EntityHelper.getCurrentCommunityId(), ParkingOwnerType.COMMUNITY.getCode(), parkingLotId);
    }

    public void getFreeSpaceNum(Long parkingLotId) {
        getFreeSpaceNum(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingLotId);
    }

    public void listParkingCardRequestTypes(Long parkingLotId) {
        listParkingCardRequestTypes(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingLotId);
    }

    /**
     * A null namespaceId becomes 0 because the full form takes a primitive int, and unboxing null
     * there would throw.
     */
    public void getParkingRequestCardConfig(Long parkingLotId, Integer namespaceId) {
        getParkingRequestCardConfig(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(), parkingLotId, namespaceId == null ? 0 : namespaceId);
    }

    /**
     * The user's vehicle verifications at the lot.
     */
    public void listParkingCarVerifications(Long parkingLotId, Long pageAnchor, Byte requestStatus) {
        // Page anchor and request status are passed as given, null included, so the caller
        // controls paging and filtering. Sent under id 2010.
        ListParkingCarVerificationsCommand cmd = new ListParkingCarVerificationsCommand();
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setParkingLotId(parkingLotId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setRequestStatus(requestStatus);
        ListParkingCarVerificationsRequest request = new ListParkingCarVerificationsRequest(mContext, cmd);
        request.setId(2010);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Asks to bind a vehicle to the user; the reply is the verification.
     */
    public void requestCarVerification(Long parkingLotId, String plateNumber, String plateOwnerName, String plateOwnerPhone, Byte requestType) {
        // The plate owner's name and phone and the request type are passed through unchanged. Sent
        // under id 2011.
        RequestCarVerificationCommand cmd = new RequestCarVerificationCommand();
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        cmd.setRequestType(requestType);
        RequestCarVerificationRequest request = new RequestCarVerificationRequest(mContext, cmd);
        request.setId(2011);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Shows progress text only when the activity is a BaseFragmentActivity; for any other Activity
     * this does nothing.
     */
    public void showProgress(String text) {
        if (mContext instanceof BaseFragmentActivity)
            ((BaseFragmentActivity) mContext).showProgress(text);
    }

    /**
     * Uses the same type check as showProgress, so a plain Activity gets no progress UI on either
     * side.
     */
    @Override
    public void hideProgress() {
        if (mContext instanceof BaseFragmentActivity)
            ((BaseFragmentActivity) mContext).hideProgress();
    }

    /**
     * After onComplete has processed the reply, this always reports it as handled by returning
     * true, whatever onComplete did.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    /**
     * Errors go on to onError, whose handled flag is passed back.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return onError(request, errorCode, message);
    }

    /**
     * Forwards every request state change unchanged to the subclass's onStateChanged.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
