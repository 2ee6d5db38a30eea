package com.taltevo.rest;

//
// Stores the service call definitions. Each API call endpoint is defined
// with a public constant string field.
//

public interface ApiConstants {
	
	/**
	 * Every field here is implicitly public, static and final because it sits in an interface, so
	 * the written modifiers change nothing. Each value is a compile-time constant that Java copies
	 * into every class reading it. After changing a path, recompile all users, or they keep
	 * sending the old string.
	 */
	public static final String ORG_GETORGANIZATIONDETAILS_URL = "/org/getOrganizationDetails";
	public static final String ORG_GETORGANIZATIONPERSONNELDETAILSV2_URL = "/org/getOrganizationPersonnelDetailsV2";
	public static final String ORG_GETORGTOPIC_URL = "/org/getOrgTopic";
	public static final String ORG_GETUSEROWNINGORGANIZATIONS_URL = "/org/getUserOwningOrganizations";
	public static final String ORG_GETUSERRELATEDENTERPRISES_URL = "/org/getUserRelatedEnterprises";
	public static final String ORG_IMPORTORGANIZATIONPERSONNELFILES_URL = "/org/importOrganizationPersonnelFiles";
	public static final String ORG_LEAVEFORENTERPRISECONTACT_URL = "/org/leaveForEnterpriseContact";
	public static final String ORG_LEAVETHEJOB_URL = "/org/leaveTheJob";
	public static final String ORG_LIKEORGTOPIC_URL = "/org/likeOrgTopic";
	public static final String ORG_LISTALLPMORGANIZATIONS_URL = "/org/listAllPmOrganizations";
	public static final String ORG_LISTALLTREEORGANIZATIONS_URL = "/org/listAllTreeOrganizations";
	public static final String ORG_LISTCHILDRENORGANIZATIONJOBLEVELS_URL = "/org/listChildrenOrganizationJobLevels";
	public static final String ORG_LISTCHILDRENORGANIZATIONJOBPOSITIONS_URL = "/org/listChildrenOrganizationJobPositions";
	public static final String ORG_LISTCOMMUNITIESBYORGANIZATIONID_URL = "/org/listCommunitiesByOrganizationId";
	public static final String ORG_LISTCOMMUNITYORGANIZATIONTREE_URL = "/org/listCommunityOrganizationTree";
	public static final String ORG_LISTENTERPRISES_URL = "/org/listEnterprises";
	public static final String ORG_LISTMEMBERRECORDCHANGESBYJOB_URL = "/org/listMemberRecordChangesByJob";
	public static final String ORG_LISTMEMBERRECORDCHANGESBYPROFILE_URL = "/org/listMemberRecordChangesByProfile";
	/**
	 * "listModuleOrganizationContactByJobPositionId" and "listOrganizationContactByJobPositionId"
	 * are distinct paths that differ by the word "Module".
	 * ORG_LISTORGANIZATIONSCONTACTBYMODULEID_URL further down is a third path again.
	 */
	public static final String ORG_LISTMODULEORGANIZATIONCONTACTBYJOBPOSITIONID_URL = "/org/listModuleOrganizationContactByJobPositionId";
	public static final String ORG_LISTMODULEORGANIZATIONMANAGERS_URL = "/org/listModuleOrganizationManagers";
	public static final String ORG_LISTORGANIZATIONADDRESSES_URL = "/org/listOrganizationAddresses";
	public static final String ORG_LISTORGANIZATIONALLMANAGERS_URL = "/org/listOrganizationAllManagers";
	/**
	 * Entries sort by constant name in ASCII order, which puts a V2 name before its plain name.
	 * 'V' is 0x56 and '_' is 0x5F, so ...COMMUNITIESV2_URL precedes ...COMMUNITIES_URL. New
	 * entries should follow the same order.
	 */
	public static final String ORG_LISTORGANIZATIONCOMMUNITIESV2_URL = "/org/listOrganizationCommunitiesV2";
	public static final String ORG_LISTORGANIZATIONCOMMUNITIES_URL = "/org/listOrganizationCommunities";
	public static final String ORG_LISTORGANIZATIONCONTACTBYJOBPOSITIONID_URL = "/org/listOrganizationContactByJobPositionId";
	public static final String ORG_LISTORGANIZATIONCONTACTS_URL = "/org/listOrganizationContacts";
	/**
	 * This list path pairs with ORG_UPDATEORGANIZATIONJOBPOSITION_URL. The "Children" variants of
	 * both, ORG_LISTCHILDRENORGANIZATIONJOBPOSITIONS_URL and
	 * ORG_UPDATECHILDRENORGANIZATIONJOBPOSITION_URL, are separate paths.
	 */
	public static final String ORG_LISTORGANIZATIONJOBPOSITIONS_URL = "/org/listOrganizationJobPositions";
	public static final String ORG_LISTORGANIZATIONMANAGERS_URL = "/org/listOrganizationManagers";
	public static final String ORG_LISTORGANIZATIONMEMBERCONTRACTS_URL = "/org/listOrganizationMemberContracts";
	public static final String ORG_LISTORGANIZATIONMEMBEREDUCATIONS_URL = "/org/listOrganizationMemberEducations";
	public static final String ORG_LISTORGANIZATIONMEMBERINSURANCES_URL = "/org/listOrganizationMemberInsurances";
	public static final String ORG_LISTORGANIZATIONMEMBERWORKEXPERIENCES_URL = "/org/listOrganizationMemberWorkExperiences";
	public static final String ORG_LISTORGANIZATIONPERSONNELSBYROLEIDS_URL = "/org/listOrganizationPersonnelsByRoleIds";
	public static final String ORG_LISTORGANIZATIONPERSONNELSV2_URL = "/org/listOrganizationPersonnelsV2";
	public static final String ORG_LISTORGANIZATIONSBYEMAIL_URL = "/org/listOrganizationsByEmail";
	public static final String ORG_LISTORGANIZATIONSBYMODULEID_URL = "/org/listOrganizationsByModuleId";
	public static final String ORG_LISTORGANIZATIONSCONTACTBYMODULEID_URL = "/org/listOrganizationsContactByModuleId";
	public static final String ORG_LISTORGANIZATIONTOPICS_URL = "/org/listOrganizationTopics";
	public static final String ORG_LISTORGCONTACT_URL = "/org/listOrgContact";
	public static final String ORG_LISTORGMEMBERS_URL = "/org/listOrgMembers";
	public static final String ORG_LISTORGMIXTOPICS_URL = "/org/listOrgMixTopics";
	public static final String ORG_LISTORGTOPICCOMMENTS_URL = "/org/listOrgTopicComments";
	public static final String ORG_LISTORGTOPICS_URL = "/org/listOrgTopics";
	public static final String ORG_LISTTOPICSBYTYPE_URL = "/org/listTopicsByType";
	/**
	 * "/org/listUserRelatedEnterprises" and "/org/getUserRelatedEnterprises" differ only in their
	 * leading verb. The two constants must not be swapped, because each names its own endpoint.
	 */
	public static final String ORG_LISTUSERRELATEDENTERPRISES_URL = "/org/listUserRelatedEnterprises";
	public static final String ORG_LISTUSERRELATEDORGANIZATIONADDRESSES_URL = "/org/listUserRelatedOrganizationAddresses";
	public static final String ORG_LISTUSERRELATEDORGANIZATIONS_URL = "/org/listUserRelatedOrganizations";
	public static final String ORG_LISTUSERTASK_URL = "/org/listUserTask";
	public static final String ORG_NEWCOOPERATION_URL = "/org/newCooperation";
	public static final String ORG_NEWORGCOMMENT_URL = "/org/newOrgComment";
	public static final String ORG_NEWORGTOPIC_URL = "/org/newOrgTopic";
	public static final String ORG_QUERYORGTOPICSBYCATEGORY_URL = "/org/queryOrgTopicsByCategory";
	public static final String ORG_REJECTORGANIZATIONMEMBER_URL = "/org/rejectOrganizationMember";
	public static final String ORG_REJECTORGANIZATION_URL = "/org/rejectOrganization";
	public static final String ORG_SEARCHENTERPRISE_URL = "/org/searchEnterprise";
	public static final String ORG_SEARCHORGANIZATION_URL = "/org/searchOrganization";
	public static final String ORG_SEARCHTOPICSBYTYPE_URL = "/org/searchTopicsByType";
	public static final String ORG_SENDORGMESSAGE_URL = "/org/sendOrgMessage";
	public static final String ORG_SETCURRENTORGANIZATION_URL = "/org/setCurrentOrganization";
	public static final String ORG_SETORGTOPICSTATUS_URL = "/org/setOrgTopicStatus";
	public static final String ORG_SYNCINDEX_URL = "/org/syncIndex";
	public static final String ORG_SYNCORGANIZATIONMEMBERSTATUS_URL = "/org/syncOrganizationMemberStatus";
	public static final String ORG_UPDATECHILDRENORGANIZATIONJOBLEVEL_URL = "/org/updateChildrenOrganizationJobLevel";
	public static final String ORG_UPDATECHILDRENORGANIZATIONJOBPOSITION_URL = "/org/updateChildrenOrganizationJobPosition";
	public static final String ORG_UPDATEORGANIZATIONCONTACTVISIBLEFLAG_URL = "/org/updateOrganizationContactVisibleFlag";
	public static final String ORG_UPDATEORGANIZATIONEMPLOYEESTATUS_URL = "/org/updateOrganizationEmployeeStatus";
	public static final String ORG_UPDATEORGANIZATIONJOBPOSITION_URL = "/org/updateOrganizationJobPosition";
	/**
	 * The constant name is all upper case, but the value spells "BackGround" with a capital G.
	 * Copy the value itself when the path is needed elsewhere; a name turned back into camel case
	 * would not give this string.
	 */
	public static final String ORG_UPDATEORGANIZATIONMEMBERBACKGROUND_URL = "/org/updateOrganizationMemberBackGround";
	public static final String ORG_UPDATEORGANIZATIONMEMBERCONTRACTS_URL = "/org/updateOrganizationMemberContracts";
	public static final String ORG_UPDATEORGANIZATIONMEMBEREDUCATIONS_URL = "/org/updateOrganizationMemberEducations";
	public static final String ORG_UPDATEORGANIZATIONMEMBERINSURANCES_URL = "/org/updateOrganizationMemberInsurances";
	public static final String ORG_UPDATEORGANIZATIONMEMBERWORKEXPERIENCES_URL = "/org/updateOrganizationMemberWorkExperiences";
	public static final String ORG_UPDATEORGCONTACT_URL = "/org/updateOrgContact";
	public static final String ORG_UPDATETOPICPRIVACY_URL = "/org/updateTopicPrivacy";
	public static final String ORG_USEREXITORGANIZATION_URL = "/org/userExitOrganization";
	public static final String ORG_USERJOINORGANIZATION_URL = "/org/userJoinOrganization";
	public static final String ORG_VERIFYENTERPRISECONTACT_URL = "/org/verifyEnterpriseContact";

	/**
	 * The V2 and unsuffixed parking order paths are separate strings and separate constants, so
	 * one cannot be used in place of the other. The same holds for
	 * PARKING_CREATEPARKINGTEMPORDERV2_URL and its plain form.
	 */
	public static final String PARKING_CREATEPARKINGRECHARGEORDERV2_URL = "/parking/createParkingRechargeOrderV2";
	public static final String PARKING_CREATEPARKINGRECHARGEORDER_URL = "/parking/createParkingRechargeOrder";
	public static final String PARKING_CREATEPARKINGRECHARGERATE_URL = "/parking/createParkingRechargeRate";
	public static final String PARKING_CREATEPARKINGTEMPORDERV2_URL = "/parking/createParkingTempOrderV2";
	public static final String PARKING_CREATEPARKINGTEMPORDER_URL = "/parking/createParkingTempOrder";
	public static final String PARKING_DELETEPARKINGRECHARGEORDER_URL = "/parking/deleteParkingRechargeOrder";
	public static final String PARKING_DELETEPARKINGRECHARGERATE_URL = "/parking/deleteParkingRechargeRate";
	public static final String PARKING_EXPORTPARKINGRECHARGEORDERS_URL = "/parking/exportParkingRechargeOrders";
	public static final String PARKING_GETCARLOCATION_URL = "/parking/getCarLocation";
	public static final String PARKING_GETFREESPACENUM_URL = "/parking/getFreeSpaceNum";
	public static final String PARKING_GETOPENCARDINFO_URL = "/parking/getOpenCardInfo";
	public static final String PARKING_GETPARKINGCARDS_URL = "/parking/getParkingCards";
	public static final String PARKING_GETPARKINGCARLOCKINFO_URL = "/parking/getParkingCarLockInfo";
	public static final String PARKING_GETPARKINGCARNUMS_URL = "/parking/getParkingCarNums";
	public static final String PARKING_GETPARKINGREQUESTCARDAGREEMENT_URL = "/parking/getParkingRequestCardAgreement";
	public static final String PARKING_GETPARKINGREQUESTCARDCONFIG_URL = "/parking/getParkingRequestCardConfig";
	public static final String PARKING_GETPARKINGTEMPFEE_URL = "/parking/getParkingTempFee";
	public static final String PARKING_GETRECHARGEORDERRESULT_URL = "/parking/getRechargeOrderResult";
	public static final String PARKING_GETRECHARGERESULT_URL = "/parking/getRechargeResult";
	public static final String PARKING_GETREQUESTPARKINGCARDDETAIL_URL = "/parking/getRequestParkingCardDetail";
	public static final String PARKING_GETSURPLUSCARDCOUNT_URL = "/parking/getSurplusCardCount";
	public static final String PARKING_ISSUEPARKINGCARDS_URL = "/parking/issueParkingCards";
	public static final String PARKING_LISTCARDTYPE_URL = "/parking/listCardType";
	public static final String PARKING_LISTPARKINGCARDREQUESTS_URL = "/parking/listParkingCardRequests";
	public static final String PARKING_LISTPARKINGCARDREQUESTTYPES_URL = "/parking/listParkingCardRequestTypes";
	public static final String PARKING_LISTPARKINGCARDS_URL = "/parking/listParkingCards";
	public static final String PARKING_LISTPARKINGCARSERIES_URL = "/parking/listParkingCarSeries";
	public static final String PARKING_LISTPARKINGINVOICETYPES_URL = "/parking/listParkingInvoiceTypes";
	public static final String PARKING_LISTPARKINGLOTS_URL = "/parking/listParkingLots";
	public static final String PARKING_LISTPARKINGRECHARGEORDERS_URL = "/parking/listParkingRechargeOrders";
	public static final String PARKING_LISTPARKINGRECHARGERATES_URL = "/parking/listParkingRechargeRates";
	public static final String PARKING_LOCKPARKINGCAR_URL = "/parking/lockParkingCar";
	public static final String PARKING_NOTIFYPARKINGRECHARGEORDERPAYMENT_URL = "/parking/notifyParkingRechargeOrderPayment";
	public static final String PARKING_REFUNDPARKINGORDER_URL = "/parking/refundParkingOrder";
	public static final String PARKING_REQUESTPARKINGCARD_URL = "/parking/requestParkingCard";
	public static final String PARKING_SEARCHPARKINGCARDREQUESTS_URL = "/parking/searchParkingCardRequests";
	public static final String PARKING_SEARCHPARKINGRECHARGEORDERS_URL = "/parking/searchParkingRechargeOrders";
	public static final String PARKING_SETPARKINGLOTCONFIG_URL = "/parking/setParkingLotConfig";
	public static final String PARKING_SETPARKINGREQUESTCARDCONFIG_URL = "/parking/setParkingRequestCardConfig";
	/**
	 * "synchronizedData" also appears under "/pmtask". The two constants differ only in their
	 * module segment.
	 */
	public static final String PARKING_SYNCHRONIZEDDATA_URL = "/parking/synchronizedData";
	public static final String PARKING_UPDATEPARKINGORDER_URL = "/parking/updateParkingOrder";

	public static final String PAYMENT_APPLYCARD_URL = "/payment/applyCard";
	public static final String PAYMENT_EXPORTCARDRECHARGEORDER_URL = "/payment/exportCardRechargeOrder";
	public static final String PAYMENT_EXPORTCARDTRANSACTIONS_URL = "/payment/exportCardTransactions";
	public static final String PAYMENT_EXPORTCARDUSERS_URL = "/payment/exportCardUsers";
	public static final String PAYMENT_GETCARDPAIDQRCODE_URL = "/payment/getCardPaidQrCode";
	public static final String PAYMENT_GETCARDPAIDRESULT_URL = "/payment/getCardPaidResult";
	public static final String PAYMENT_GETCARDUSERSTATISTICS_URL = "/payment/getCardUserStatistics";
	public static final String PAYMENT_LISTCARDINFO_URL = "/payment/listCardInfo";
	public static final String PAYMENT_LISTCARDISSUER_URL = "/payment/listCardIssuer";
	public static final String PAYMENT_LISTCARDTRANSACTIONS_URL = "/payment/listCardTransactions";
	public static final String PAYMENT_NOTIFYPAIDRESULT_URL = "/payment/notifyPaidResult";
	/**
	 * Both rechargeCard paths exist side by side, and "V2" is part of the method segment itself,
	 * not a separate path level. The value is "/payment/rechargeCardV2", not
	 * "/payment/v2/rechargeCard".
	 */
	public static final String PAYMENT_RECHARGECARDV2_URL = "/payment/rechargeCardV2";
	public static final String PAYMENT_RECHARGECARD_URL = "/payment/rechargeCard";
	public static final String PAYMENT_RESETCARDPASSWORD_URL = "/payment/resetCardPassword";
	public static final String PAYMENT_SEARCHCARDRECHARGEORDER_URL = "/payment/searchCardRechargeOrder";
	public static final String PAYMENT_SEARCHCARDTRANSACTIONS_URL = "/payment/searchCardTransactions";
	public static final String PAYMENT_SEARCHCARDUSERS_URL = "/payment/searchCardUsers";
	public static final String PAYMENT_SENDCARDVERIFYCODE_URL = "/payment/sendCardVerifyCode";
	public static final String PAYMENT_SETCARDPASSWORD_URL = "/payment/setCardPassword";
	public static final String PAYMENT_UPDATECARDRECHARGEORDER_URL = "/payment/updateCardRechargeOrder";

	/**
	 * This one-entry group comes after PAYMENT_ because of the same name ordering. Comparing
	 * "PAYM" with "PAY_", 'M' (0x4D) is below '_' (0x5F). The paths are unrelated segments, "/pay"
	 * and "/payment", and neither is a prefix route of the other.
	 */
	public static final String PAY_PAYNOTIFY_URL = "/pay/payNotify";

	/**
	 * The method segments in this group are single short words such as "add" and "list". They are
	 * unique only together with the "/pkg" module segment, since other groups could use the same
	 * words.
	 */
	public static final String PKG_ADD_URL = "/pkg/add";
	public static final String PKG_DOWNLOAD_URL = "/pkg/download";
	public static final String PKG_GETUPGRADEFILEINFO_URL = "/pkg/getUpgradeFileInfo";
	public static final String PKG_LIST_URL = "/pkg/list";

	/**
	 * The module segment is the lower-case "pmkexing", while the method segments in this group
	 * write "PmKeXing". The constant names fold both spellings into PMKEXING.
	 */
	public static final String PMKEXING_GETPMKEXINGBILLSTAT_URL = "/pmkexing/getPmKeXingBillStat";
	public static final String PMKEXING_GETPMKEXINGBILL_URL = "/pmkexing/getPmKeXingBill";
	public static final String PMKEXING_LISTORGANIZATIONSBYPMADMIN_URL = "/pmkexing/listOrganizationsByPmAdmin";
	public static final String PMKEXING_LISTPMKEXINGBILLS_URL = "/pmkexing/listPmKeXingBills";

	/**
	 * The values in this group begin with "/pmsy/", matching the PMSY prefix in lower case. Method
	 * segments keep their own mixed case, for example "getPmsyBills" and "notifyPmsyOrderPayment".
	 */
	public static final String PMSY_CREATEPMBILLORDER_URL = "/pmsy/createPmBillOrder";
	public static final String PMSY_GETPMPROPERTY_URL = "/pmsy/getPmProperty";
	public static final String PMSY_GETPMSYBILLS_URL = "/pmsy/getPmsyBills";
	public static final String PMSY_LISTADDRESSES_URL = "/pmsy/listAddresses";
	public static final String PMSY_LISTPMBILLS_URL = "/pmsy/listPmBills";
	public static final String PMSY_LISTPMPAYERS_URL = "/pmsy/listPmPayers";
	public static final String PMSY_NOTIFYPMSYORDERPAYMENT_URL = "/pmsy/notifyPmsyOrderPayment";
	public static final String PMSY_SEARCHBILLINGORDERS_URL = "/pmsy/searchBillingOrders";
	public static final String PMSY_SETPMPROPERTY_URL = "/pmsy/setPmProperty";

	/**
	 * Every value in this group begins with "/pmtask/". Task changes such as assign, cancel, close
	 * and complete each have a separate path, not one path with a state parameter;
	 * "/pmtask/changeTaskState" is a path of its own as well.
	 */
	public static final String PMTASK_ASSIGNTASK_URL = "/pmtask/assignTask";
	public static final String PMTASK_CANCELTASK_URL = "/pmtask/cancelTask";
	public static final String PMTASK_CHANGETASKSTATE_URL = "/pmtask/changeTaskState";
	public static final String PMTASK_CLOSETASK_URL = "/pmtask/closeTask";
	public static final String PMTASK_COMPLETETASK_URL = "/pmtask/completeTask";
	public static final String PMTASK_CREATESTATISTICS_URL = "/pmtask/createStatistics";
	public static final String PMTASK_CREATETASKBYORG_URL = "/pmtask/createTaskByOrg";
	public static final String PMTASK_CREATETASKBYUSER_URL = "/pmtask/createTaskByUser";
	public static final String PMTASK_CREATETASKCATEGORY_URL = "/pmtask/createTaskCategory";
	public static final String PMTASK_CREATETASKHISTORYADDRESS_URL = "/pmtask/createTaskHistoryAddress";
	public static final String PMTASK_CREATETASKOPERATEPERSON_URL = "/pmtask/createTaskOperatePerson";
	public static final String PMTASK_DELETETASKCATEGORY_URL = "/pmtask/deleteTaskCategory";
	public static final String PMTASK_DELETETASKHISTORYADDRESS_URL = "/pmtask/deleteTaskHistoryAddress";
	public static final String PMTASK_DELETETASKOPERATEPERSON_URL = "/pmtask/deleteTaskOperatePerson";
	public static final String PMTASK_EVALUATETASK_URL = "/pmtask/evaluateTask";
	public static final String PMTASK_EXPORTLISTSTATISTICS_URL = "/pmtask/exportListStatistics";
	public static final String PMTASK_EXPORTSTATISTICS_URL = "/pmtask/exportStatistics";
	public static final String PMTASK_EXPORTTASKCATEGORYSTATISTICS_URL = "/pmtask/exportTaskCategoryStatistics";
	public static final String PMTASK_EXPORTTASKOPERATORSTATISTICS_URL = "/pmtask/exportTaskOperatorStatistics";
	public static final String PMTASK_EXPORTTASKSCARD_URL = "/pmtask/exportTasksCard";
	public static final String PMTASK_EXPORTTASKS_URL = "/pmtask/exportTasks";
	public static final String PMTASK_GETNAMESPACEHANDLER_URL = "/pmtask/getNamespaceHandler";
	public static final String PMTASK_GETPRIVILEGES_URL = "/pmtask/getPrivileges";
	public static final String PMTASK_GETSTATISTICS_URL = "/pmtask/getStatistics";
	public static final String PMTASK_GETTASKCATEGORYSTATISTICS_URL = "/pmtask/getTaskCategoryStatistics";
	public static final String PMTASK_GETTASKDETAIL_URL = "/pmtask/getTaskDetail";
	public static final String PMTASK_GETTASKLOG_URL = "/pmtask/getTaskLog";
	public static final String PMTASK_GETUSERRELATEDADDRESSESBYCOMMUNITY_URL = "/pmtask/getUserRelatedAddressesByCommunity";
	/**
	 * Both the name and the value carry "lisk", and the value is the exact path string. Any change
	 * to it has to be made together with every place that sends or matches this path.
	 */
	public static final String PMTASK_LISKPMTASKBUILDINGS_URL = "/pmtask/liskPmtaskBuildings";
	public static final String PMTASK_LISTALLTASKCATEGORIES_URL = "/pmtask/listAllTaskCategories";
	public static final String PMTASK_LISTAUTHORIZATIONCOMMUNITYBYUSER_URL = "/pmtask/listAuthorizationCommunityByUser";
	public static final String PMTASK_LISTOPERATEPERSONNELS_URL = "/pmtask/listOperatePersonnels";
	public static final String PMTASK_LISTORGANIZATIONCOMMUNITYBYUSER_URL = "/pmtask/listOrganizationCommunityByUser";
	public static final String PMTASK_LISTTASKCATEGORIES_URL = "/pmtask/listTaskCategories";
	public static final String PMTASK_LISTUSERTASKS_URL = "/pmtask/listUserTasks";
	public static final String PMTASK_REVISIT_URL = "/pmtask/revisit";
	public static final String PMTASK_SEARCHTASKCATEGORYSTATISTICS_URL = "/pmtask/searchTaskCategoryStatistics";
	public static final String PMTASK_SEARCHTASKOPERATORSTATISTICS_URL = "/pmtask/searchTaskOperatorStatistics";
	public static final String PMTASK_SEARCHTASKSTATISTICS_URL = "/pmtask/searchTaskStatistics";
	/**
	 * The search, export and statistics entries in this group are separate paths. For example,
	 * "/pmtask/searchTasks" and "/pmtask/exportTasks" share no prefix beyond "/pmtask/".
	 */
	public static final String PMTASK_SEARCHTASKS_URL = "/pmtask/searchTasks";
	public static final String PMTASK_SYNCFROMDB_URL = "/pmtask/syncFromDb";
	public static final String PMTASK_SYNCHRONIZEDDATA_URL = "/pmtask/synchronizedData";
	public static final String PMTASK_UPDATETASKBYORG_URL = "/pmtask/updateTaskByOrg";

	/**
	 * The PM_ group sorts after PMTASK_, PMSY_ and PMKEXING_ because '_' (0x5F) is above every
	 * capital letter. "/pm" is its own module segment, separate from "/pmsy", "/pmtask" and
	 * "/pmkexing".
	 */
	public static final String PM_ADDORGANIZATIONOWNERADDRESS_URL = "/pm/addOrganizationOwnerAddress";
	public static final String PM_ADDORGANIZATIONOWNERCARUSER_URL = "/pm/addOrganizationOwnerCarUser";
	public static final String PM_ADDPMGROUPMEMBERBYPHONE_URL = "/pm/addPMGroupMemberByPhone";
	public static final String PM_APPLYPROPERTYMEMBER_URL = "/pm/applyPropertyMember";
	public static final String PM_APPROVEPROPFAMILYMEMBER_URL = "/pm/approvePropFamilyMember";
	public static final String PM_CREATEAPARTMENT_URL = "/pm/createApartment";
	public static final String PM_CREATEORGANIZATIONOWNERCAR_URL = "/pm/createOrganizationOwnerCar";
	public static final String PM_CREATEORGANIZATIONOWNER_URL = "/pm/createOrganizationOwner";
	public static final String PM_CREATEPMBILLORDERDEMO_URL = "/pm/createPmBillOrderDemo";
	/**
	 * This path shares its method segment "createPmBillOrder" with PMSY_CREATEPMBILLORDER_URL.
	 * Only the module segment, "/pm" versus "/pmsy", tells the two endpoints apart, so matching
	 * must use the whole path.
	 */
	public static final String PM_CREATEPMBILLORDER_URL = "/pm/createPmBillOrder";
}
