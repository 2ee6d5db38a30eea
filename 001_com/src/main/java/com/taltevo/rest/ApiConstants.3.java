package com.taltevo.rest;

/**
 * Every field here is implicitly public, static and final, and each is a compile-time String
 * constant. Code that reads one has the literal copied in when it is compiled, so a changed value
 * reaches a caller only after that caller is recompiled too.
 */
public interface ApiConstants {
	/**
	 * Each name is its path upper-cased, with slashes turned into underscores and "_URL" appended.
	 * For example, "/admin/pingBorder" becomes ADMIN_PINGBORDER_URL. Upper-casing loses the path's
	 * mixed case, so the exact path must be read from the value, not rebuilt from the name.
	 */
	String ADMIN_PINGBORDER_URL = "/admin/pingBorder";

	String ADMIN_SCHEDULE_SCHEDULECRONJOB_URL = "/admin/schedule/scheduleCronJob";
	String ADMIN_SCHEDULE_SCHEDULEREPEATJOB_URL = "/admin/schedule/scheduleRepeatJob";
	String ADMIN_SCHEDULE_SCHEDULEATTIME_URL = "/admin/schedule/scheduleAtTime";
	String ADMIN_SCHEDULE_LISTJOBINFOS_URL = "/admin/schedule/listJobInfos";
	String ADMIN_SCHEDULE_GETRUNNINGFLAG_URL = "/admin/schedule/getRunningFlag";
	String ADMIN_SCHEDULE_SETRUNNINGFLAG_URL = "/admin/schedule/setRunningFlag";

	String ADMIN_VERSION_CREATEVERSION_URL = "/admin/version/createVersion";
	String ADMIN_VERSION_UPDATEVERSION_URL = "/admin/version/updateVersion";
	String ADMIN_VERSION_DELETEVERSIONBYID_URL = "/admin/version/deleteVersionById";
	String ADMIN_VERSION_LISTVERSIONINFO_URL = "/admin/version/listVersionInfo";
	String ADMIN_VERSION_LISTVERSIONREALM_URL = "/admin/version/listVersionRealm";

	String ADMIN_ORG_IMPORTORGANIZATION_URL = "/admin/org/importOrganization";
	/**
	 * This and the next line hold two separate paths that differ only by "All". Editing one leaves
	 * the other endpoint unchanged.
	 */
	String ADMIN_ORG_LISTALLCHILDRENORGANIZATIONS_URL = "/admin/org/listAllChildrenOrganizations";
	String ADMIN_ORG_LISTCHILDRENORGANIZATIONS_URL = "/admin/org/listChildrenOrganizations";
	String ADMIN_ORG_CREATEENTERPRISE_URL = "/admin/org/createEnterprise";
	String ADMIN_ORG_UPDATEENTERPRISE_URL = "/admin/org/updateEnterprise";
	String ADMIN_ORG_LISTORGANIZATIONS_URL = "/admin/org/listOrganizations";
	/**
	 * This path is separate from "/admin/org/createDepartment" further down. Both must stay, each
	 * bound to its own value.
	 */
	String ADMIN_ORG_CREATECHILDRENDEPARTMENT_URL = "/admin/org/createChildrenDepartment";
	String ADMIN_ORG_LISTDEPARTMENTS_URL = "/admin/org/listDepartments";
	String ADMIN_ORG_LISTACLROLEBYUSERID_URL = "/admin/org/listAclRoleByUserId";
	String ADMIN_ORG_LISTORGANIZATIONPERSONNELS_URL = "/admin/org/listOrganizationPersonnels";
	String ADMIN_ORG_EXPORTORGANIZATIONPERSONNELXLS_URL = "/admin/org/exportOrganizationPersonnelXls";
	String ADMIN_ORG_DELETEORGANIZATIONPERSONNEL_URL = "/admin/org/deleteOrganizationPersonnel";
	String ADMIN_ORG_CREATEORGANIZATIONOWNER_URL = "/admin/org/createOrganizationOwner";
	String ADMIN_ORG_CREATEDEPARTMENT_URL = "/admin/org/createDepartment";
	String ADMIN_ORG_CREATECHILDRENENTERPRISE_URL = "/admin/org/createChildrenEnterprise";
	String ADMIN_ORG_CREATEORGANIZATIONACCOUNT_URL = "/admin/org/createOrganizationAccount";
	String ADMIN_ORG_CREATEORGANIZATIONMEMBER_URL = "/admin/org/createOrganizationMember";
	String ADMIN_ORG_DELETEORGANIZATIONOWNER_URL = "/admin/org/deleteOrganizationOwner";
	String ADMIN_ORG_CREATEORGANIZATION_URL = "/admin/org/createOrganization";
	String ADMIN_ORG_UPDATEORGANIZATION_URL = "/admin/org/updateOrganization";
	String ADMIN_ORG_VERIFYPERSONNELBYPHONE_URL = "/admin/org/verifyPersonnelByPhone";
	String ADMIN_ORG_DELETEPMCOMMUNITY_URL = "/admin/org/deletePmCommunity";
	String ADMIN_ORG_CREATEPROPERTYORGANIZATION_URL ="/admin/org/createPropertyOrganization";
	String ADMIN_ORG_LISTPMMANAGEMENTS_URL ="/admin/org/listPmManagements";



	String ADMIN_ORG_LISTPMMANAGEMENTCOMUNITES_URL ="/admin/org/listPmManagementComunites";
	String ADMIN_ORG_GETMEMBERTOPDEPARTMENT_URL = "/admin/org/getMemberTopDepartment";


	String ADMIN_ORG_CREATECHILDRENORGANIZATION_URL = "/admin/org/createChildrenOrganization";
	String ADMIN_ORG_LISTALLCHILDORGANIZATIONPERSONNEL_URL = "/admin/org/listAllChildOrganizationPersonnel";
	
	String ADMIN_ORG_UPDATEORGANIZATIONPERSONNEL_URL = "/admin/org/updateOrganizationPersonnel";

	String ADMIN_ORG_LISTPMBUILDINGS_URL = "/admin/org/listPmBuildings";
	String ADMIN_ORG_ADDPMBUILDING_URL = "/admin/org/addPmBuilding";
	String ADMIN_ORG_LISTUNASSIGNEDBUILDING_URL = "/admin/org/listUnassignedBuilding";
	String ADMIN_ORG_LISTALLORGANIZATIONPERSONNELS_URL = "/admin/org/listAllOrganizationPersonnels";
	/**
	 * Path text is matched character for character, so its spelling must stay exactly as written
	 * here. The constant name carries the same spelling, which keeps the two searchable together.
	 */
	String ADMIN_ORG_FINDUSERBYINDENTIFIER_URL = "/admin/org/findUserByIndentifier";
	String ADMIN_ORG_CREATEORGANIZATIONCOMMUNITY_URL = "/admin/org/createOrganizationCommunity";
	String ADMIN_ORG_GETUSERRESOURCEPRIVILEGE_URL = "/admin/org/getUserResourcePrivilege";

	String ADMIN_ORG_IMPORTORGANIZATIONPERSONNELDATA_URL = "/admin/org/importOrganizationPersonnelData";
	String ADMIN_ORG_GETIMPORTFILERESULT_URL = "/admin/org/getImportFileResult";
	String ADMIN_ORG_EXPORTIMPORTFILEFAILRESULTXLS_URL = "/admin/org/exportImportFileFailResultXls";

	String ADMIN_ORG_IMPORTOWNERDATA_URL = "/admin/org/importOwnerData";
	String ADMIN_ORG_IMPORTENTERPRISEDATA_URL = "/admin/org/importEnterpriseData";
	String ADMIN_ORG_DELETEORGANIZATIONBYID_URL = "/admin/org/deleteOrganizationById";
	String ADMIN_ORG_DELETEENTERPRISEBYID_URL = "/admin/org/deleteEnterpriseById";
	String ADMIN_ORG_APPROVEFORENTERPRISECONTACT_URL = "/admin/org/approveForEnterpriseContact";
	String ADMIN_ORG_BATCHAPPROVEFORENTERPRISECONTACT_URL = "/admin/org/batchApproveForEnterpriseContact";
	String ADMIN_ORG_REJECTFORENTERPRISECONTACT_URL = "/admin/org/rejectForEnterpriseContact";
	String ADMIN_ORG_BATCHREJECTFORENTERPRISECONTACT_URL = "/admin/org/batchRejectForEnterpriseContact";
	String ADMIN_ORG_DELETEORGANIZATIONPERSONNELBYCONTACTTOKEN_URL = "/admin/org/deleteOrganizationPersonnelByContactToken";
	String ADMIN_ORG_LISTORGMEMBERS_URL = "/admin/org/listOrgMembers";
	String ADMIN_ORG_LISTORGAUTHPERSONNELS_URL = "/admin/org/listOrgAuthPersonnels";
	String ADMIN_ORG_VERIFYENTERPRISECONTACT_URL = "/admin/org/verifyEnterpriseContact";
	String ADMIN_ORG_DELETEORGANIZATIONMEMBER_URL = "/admin/org/deleteOrganizationMember";
	String ADMIN_ORG_CREATECHILDRENGROUP_URL = "/admin/org/createChildrenGroup";
	String ADMIN_ORG_ADDPERSONNELSTOGROUP_URL = "/admin/org/addPersonnelsToGroup";
	String ADMIN_ORG_LISTPERSONNELNOTJOINGROUPS_URL = "/admin/org/listPersonnelNotJoinGroups";
	String ADMIN_ORG_CHECKIFLASTONNODE_URL = "/admin/org/checkIfLastOnNode";
	String ADMIN_ORG_ADDORGADDRESS_URL = "/admin/org/addOrgAddress";
	String ADMIN_ORG_ADDORGCONTACT_URL = "/admin/org/addOrgContact";

	String ADMIN_ORG_LISTALLTASKTOPICS_URL = "/admin/org/listAllTaskTopics";
	String ADMIN_ORG_LISTMYTASKTOPICS_URL = "/admin/org/listMyTaskTopics";
	String ADMIN_ORG_GRABTASK_URL = "/admin/org/grabTask";
	String ADMIN_ORG_PROCESSINGTASK_URL = "/admin/org/processingTask";
	String ADMIN_ORG_REFUSETASK_URL = "/admin/org/refuseTask";
	
	// 部门
	String ADMIN_ORG_UPDATEPERSONNELSTODEPARTMENT_URL = "/admin/org/updatePersonnelsToDepartment";
	
	// 移动企业通讯录
	String ADMIN_ORG_EXPORTENTERPRISEBYCOMMUNITYID_URL = "/admin/org/exportEnterpriseByCommunityId";
	String ADMIN_ORG_LISTENTERPRISEBYCOMMUNITYID_URL = "/admin/org/listEnterpriseByCommunityId";
	
	String ADMIN_ORG_ADDORGANIZATIONPERSONNEL_URL="/admin/org/addOrganizationPersonnel";
	String ADMIN_ORG_SETORGANIZATIONROLE_URL="/admin/org/setOrganizationRole";
	String ADMIN_ORG_SETORGANIZATIONPERSONNELROLE_URL="/admin/org/setOrganizationPersonnelRole";
	

		String ADMIN_ORG_LISTORGANIZATIONBYNAME_URL = "/admin/org/listOrganizationByName";
		String ADMIN_ORG_IMPORTORGPOST_URL = "/admin/org/importOrgPost";

	// begin 审批管理
	/** 新增审批类型 */
	String APPROVAL_CREATEAPPROVALCATEGORY_URL = "/approval/createApprovalCategory";
	/** 更新审批类型 */
	String APPROVAL_UPDATEAPPROVALCATEGORY_URL = "/approval/updateApprovalCategory";
	/** 删除审批类型 */
	String APPROVAL_DELETEAPPROVALCATEGORY_URL = "/approval/deleteApprovalCategory";
	/** 获取审批类型  */
	String APPROVAL_LISTAPPROVALCATEGORY_URL = "/approval/listApprovalCategory";
	/** 新增审批流模板*/
	String APPROVAL_CREATEAPPROVALFLOWINFO_URL = "/approval/createApprovalFlowInfo";
	/**更新审批流模板 */
	String APPROVAL_UPDATEAPPROVALFLOWINFO_URL = "/approval/updateApprovalFlowInfo";
	/**新增审批流层级*/
	String APPROVAL_CREATEAPPROVALFLOWLEVEL_URL = "/approval/createApprovalFlowLevel";
	/**更新审批流层级*/
	String APPROVAL_UPDATEAPPROVALFLOWLEVEL_URL = "/approval/updateApprovalFlowLevel";
	/**
	 * 新增审批规则
	 */
	String APPROVAL_CREATEAPPROVALRULE_URL = "/approval/createApprovalRule";
	/**
	 * 更新审批规则的信息
	 */
	String APPROVAL_UPDATEAPPROVALRULE_URL = "/approval/updateApprovalRule";
	/**
	 * 删除审批规则
	 */
	String APPROVAL_DELETEAPPROVALRULE_URL = "/approval/deleteApprovalRule";
	/**
	 * 列出所有的审批项
	 */
	String APPROVAL_LISTAPPROVALRULE_URL = "/approval/listApprovalRule";
	/**
	 * 列出简要的审批规则
	 */
	String APPROVAL_LISTBRIEFAPPROVALRULE_URL = "/approval/listBriefApprovalRule";
	/**
	 * 获取所有的审批流对象
	 */
	String APPROVAL_LISTAPPROVALFLOW_URL = "/approval/listApprovalFlow";
	/**
	 *  获取简单的所有的审批流对象
	 */
	String APPROVAL_LISTBRIEFAPPROVALFLOW_URL = "/approval/listBriefApprovalFlow";
	/**
	 *  删除审批流
	 */
	String APPROVAL_DELETEAPPROVALFLOW_URL = "/approval/deleteApprovalFlow";
	/**
	 *  获取审批用户信息
	 */
	String APPROVAL_LISTAPPROVALUSER_URL = "/approval/listApprovalUser";
	/**
	 *  获取某一具体审批请求所对应的审批流信息
	 */
	String APPROVAL_LISTAPPROVALFLOWOFREQUEST_URL = "/approval/listApprovalFlowOfRequest";
	/**
	 *  获取某一具体请求下面所有人的审批信息
	 */
	String APPROVAL_LISTAPPROVALLOGOFREQUEST_URL = "/approval/listApprovalLogOfRequest";
	/**
	 *  列出某一具体请求的审批流以及审批信息
	 */
	String APPROVAL_LISTAPPROVALLOGANDFLOWOFREQUEST_URL = "/approval/listApprovalLogAndFlowOfRequest";
	/**
	 *  批准本级审批请求
	 */
	String APPROVAL_APPROVEAPPROVALREQUEST_URL = "/approval/approveApprovalRequest";
	/**
	 *  拒绝本级审批请求
	 */
	String APPROVAL_REJECTAPPROVALREQUEST_URL = "/approval/rejectApprovalRequest";
	/**
	 *  获取某一特定审批流程下的简单信息
	 */
	String APPROVAL_GETAPPROVALBASICINFOOFREQUEST_URL = "/approval/getApprovalBasicInfoOfRequest";
	/**
	 *  列出某个用户的所有审批信息
	 */
	String APPROVAL_LISTAPPROVALREQUEST_URL = "/approval/listApprovalRequest";
	/**
	 *  删除某一审批项下面的具体规则
	 */
	String APPROVAL_DELETETARGETAPPROVALRULE_URL = "/approval/deleteTargetApprovalRule";
	/**
	 *  获取某一审批项下面的所有具体审批设定
	 */
	String APPROVAL_LISTTARGETUSERS_URL = "/approval/listTargetUsers";
	/**
	 *  更新某一审批项下面的某种具体审批设定
	 */
	String APPROVAL_UPDATETARGETAPPROVALRULE_URL = "/approval/updateTargetApprovalRule";
	/**
	 *  获取某一审批项下面的某一种具体审批设定
	 */
	String APPROVAL_GETTARGETAPPROVALRULE_URL = "/approval/getTargetApprovalRule";
	// end


	//begin add asset
	String ASSET_GETCHARGINGSTANDARDDETAIL_URL = "/asset/getChargingStandardDetail";
	/**
	 * Asset paths start at "/asset/", not "/admin/", and their names start with ASSET_ to match.
	 */
	String ASSET_DELETECHARGINGSTANDARD_URL = "/asset/deleteChargingStandard";
	String ASSET_DELETECHARGINGITEMFORBILLGROUP_URL = "/asset/deleteChargingItemForBillGroup";
	String ASSET_ADDORMODIFYRULEFORBILLGROUP_URL = "/asset/addOrModifyRuleForBillGroup";
	String ASSET_ADJUSTBILLGROUPORDER_URL = "/asset/adjustBillGroupOrder";
	/**
	 * ASSET_DELETEBILL_URL and ASSET_DELETBILL_URL, further down, differ by one letter and hold
	 * two different paths. Merging or renaming one would silently point its callers at the other
	 * endpoint.
	 */
	String ASSET_DELETEBILL_URL = "/asset/deleteBill";
	String ASSET_CHECKTOKENREGISTER_URL = "/asset/checkTokenRegister";
	String ASSET_DELETBILLITEM_URL = "/asset/deletBillItem";
	String ASSET_DELETEXEMPTIONITEM_URL = "/asset/deletExemptionItem";
	String ASSET_CREATECHARGINGSTANDARD_URL = "/asset/createChargingStandard";
	String ASSET_DELETBILL_URL = "/asset/deletBill";
	String ASSET_GETASSETBILLSTAT_URL = "/asset/getAssetBillStat";
	String ASSET_EXPORTASSETBILLS_URL = "/asset/exportAssetBills";
	String ASSET_FINDASSETBILL_URL = "/asset/findAssetBill";
	/**
	 * "/asset/createBill" and "/asset/creatAssetBill", further down, are distinct paths with
	 * distinct constants. Keep them apart when editing.
	 */
	String ASSET_CREATEBILL_URL =  "/asset/createBill";
	/**
	 * "/asset/importAssetBills" and "/asset/importBills", two lines down, are separate endpoints.
	 */
	String ASSET_IMPORTASSETBILLS_URL = "/asset/importAssetBills";
	String ASSET_LISTASSETBILLTEMPLATE_URL = "/asset/listAssetBillTemplate";
	String ASSET_IMPORTBILLS_URL = "/asset/importBills";
	String ASSET_CREATEBILLGROUP_URL = "/asset/createBillGroup";
	String ASSET_BILLSTATICS_URL = "/asset/billStatics";
	String ASSET_EXPORTPAYMENTBILLS_URL = "/asset/exportPaymentBills";
	String ASSET_CREATASSETBILL_URL = "/asset/creatAssetBill";
	String ASSET_GETAREAANDADDRESSBYCONTRACT_URL = "/asset/getAreaAndAddressByContract";
	String ASSET_EXPORTRENTALEXCELTEMPLATE_URL = "/asset/exportRentalExcelTemplate";
	String ASSET_FINDUSERINFOFORPAYMENT_URL = "/asset/findUserInfoForPayment";
	

	//end add asset
	
	String ADMIN_USER_LISTUSERIMPERSONATION_URL = "/admin/user/listUserImpersonation";
	String ADMIN_USER_SEARCHUSERBYNAMESPACE_URL = "/admin/user/searchUserByNamespace";
	String ADMIN_USER_CREATEUSERIMPERSONATION_URL = "/admin/user/createUserImpersonation";
	String ADMIN_USER_DELETEUSERIMPERSONATION_URL = "/admin/user/deleteUserImpersonation";
	String ADMIN_USER_GETUSERBYIDENTIFIER_URL = "/admin/user/getUserByIdentifier";

	String ADMIN_REGISTERLOGIN_URL = "/admin/registerLogin";
	String ADMIN_UNREGISTERLOGIN_URL = "/admin/unregisterLogin";
	String ADMIN_PUSHMESSAGE_CREATEPUSHMESSAGE_URL = "/admin/pushmessage/createPushMessage";
	String ADMIN_PUSHMESSAGE_UPDATEPUSHMESSAGE_URL = "/admin/pushmessage/updatePushMessage";
	String ADMIN_PUSHMESSAGE_DELETEPUSHMESSAGE_URL = "/admin/pushmessage/deletePushMessage";
	String ADMIN_PUSHMESSAGE_LISTPUSHMESSAGE_URL = "/admin/pushmessage/listPushMessage";
	String ADMIN_PUSHMESSAGE_LISTPUSHMESSAGERESULT_URL = "/admin/pushmessage/listPushMessageResult";

	String ADMIN_SCENE_LISTSCENETYPES_URL = "/admin/scene/listSceneTypes";
	
	//BEGIN 推广
	String ADMIN_PROMOTION_CREATEPROMOTION_URL = "/admin/promotion/createPromotion";
	String ADMIN_PROMOTION_LISTPROMOTION_URL = "/admin/promotion/listPromotion";
	String ADMIN_PROMOTION_UPDATEPROMOTION_URL = "/admin/promotion/updatePromotion";
	String ADMIN_PROMOTION_GETPROMOTIONBYID_URL = "/admin/promotion/getPromotionById";
	String ADMIN_PROMOTION_CLOSEPROMOTION_URL = "/admin/promotion/closePromotion";
	String ADMIN_PROMOTION_SEARCHPROMOTION_URL = "/admin/promotion/searchPromotion";
	String ADMIN_PROMOTION_NEWORDERPRICE_URL = "/admin/promotion/newOrderPrice";
	//END 推广
	
	//begin 停车业务
	String  ADMIN_TECHPARK_PARK_SETWAITINGDAYS_URL =  "/admin/techpark/park/setWaitingDays";
	String  ADMIN_TECHPARK_PARK_GETWAITINGDAYS_URL =  "/admin/techpark/park/getWaitingDays";
	String  ADMIN_TECHPARK_PARK_OFFERCARD_URL =  "/admin/techpark/park/offerCard";
	String  ADMIN_TECHPARK_PARK_SEARCHAPPLYCARDLIST_URL =  "/admin/techpark/park/searchApplyCardList";
	String  ADMIN_TECHPARK_PARK_SEARCHRECHARGERECORDLIST_URL =  "/admin/techpark/park/searchRechargeRecordList";
	String ADMIN_TECHPARK_PARK_FETCHCARD_URL =  "/admin/techpark/park/fetchCard";
	String ADMIN_TECHPARK_PARK_DELETEPARKINGCHARGE_URL =  "/admin/techpark/park/deleteParkingCharge";
	String ADMIN_TECHPARK_PARK_ADDPARKINGCHARGE_URL =  "/admin/techpark/park/addParkingCharge";
    //end 停车

	String  ADMIN_WARNINGACTIVITY_URL =  "/admin/warningActivity";

	String ADMIN_USER_LISTVERIFYCODE_URL = "/admin/user/listVerifyCode";

	String ADMIN_USER_LISTVEST_URL = "/admin/user/listVest";
	String ADMIN_USER_LISTREGISTERUSERS_URL = "/admin/user/listRegisterUsers";
	String ADMIN_USER_LISTINVITATEDUSER_URL = "/admin/user/listInvitatedUser";
	String ADMIN_USER_SEARCHINVITATEDUSER_URL = "/admin/user/searchInvitatedUser";

	String ADMIN_USER_LISTUSERSWITHADDR_URL = "/admin/user/listUsersWithAddr";
	String ADMIN_USER_SEARCHUSERSWITHADDR_URL="/admin/user/searchUsersWithAddr";
	// user message export
	String ADMIN_USER_LOGINMESSAGES_URL="/admin/user/loginMessages";

	String ADMIN_USER_LISTUSERAPPEALLOGS_URL = "/admin/user/listUserAppealLogs";
	String ADMIN_USER_UPDATEUSERAPPEALLOG_URL = "/admin/user/updateUserAppealLog";
	String ADMIN_USER_ENCRYPTPLAINTEXT_URL = "/admin/user/encryptPlainText";
	String ADMIN_USER_SENDUSERTESTMAIL_URL = "/admin/user/sendUserTestMail";
	String ADMIN_USER_SENDUSERTESTSMS_URL = "/admin/user/sendUserTestSms";
	String ADMIN_USER_SENDUSERRICHLINKMESSAGE_URL = "/admin/user/sendUserRichLinkMessage";
	String ADMIN_USER_IMPORTUSERDATA_URL = "/admin/user/importUserData";

	String ADMIN_UPDATEBORDER_URL = "/admin/updateBorder";
	String ADMIN_UPDATENAMESPACE_URL = "/admin/updateNamespace";
	String ADMIN_REMOVEBORDER_URL = "/admin/removeBorder";

	String ADMIN_SYNCSEQUENCE_URL = "/admin/syncSequence";

	String ADMIN_UPDATEPERSISTSERVER_URL = "/admin/updatePersistServer";
    /**用于推送测试*/
    String ADMIN_PUSHTEST_URL = "/admin/pushTest";

	String ADMIN_TESTSENDMAIL_URL = "/admin/testSendMail";
	
	String ADMIN_RECOMMEND_CREATECONFIG_URL="/admin/recommend/createConfig";
	String ADMIN_RECOMMEND_LISTCONFIG_URL="/admin/recommend/listConfig";
	
	
//begin 生成API文档
	String API_GENERATEAPIDOCS_URL="/api/generateApiDocs";
//end 生成API文档


	String APPURL_GETAPPINFO_URL= "/appUrl/getAppInfo";
	/**
	 * These paths also sit outside "/admin/". The upper-cased prefixes hide a case difference:
	 * APPURL_ stands for "/appUrl" while APPKEY_ stands for "/appkey", so each value has to be
	 * copied as it is.
	 */
	String APPKEY_ISTRUSTEDAPP_URL="/appkey/isTrustedApp";
	String APPKEY_ISVALIDAPPURLBINDING_URL="/appkey/isValidAppUrlBinding";
	
	/** 样例 */
	String ADMIN_SAMPLE_URL = "/admin/sample";
	
	
}
