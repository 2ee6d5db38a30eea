package com.taltevo.rest;

/**
 * Every field in an interface is implicitly public, static and final, so the repeated modifiers
 * change nothing. Each value is a compile-time constant, which javac inlines into every class that
 * reads it. Editing a path here does not reach already-compiled callers until they are rebuilt as
 * well.
 */
public interface ApiConstants {
    /**
     * Names follow MODULE_METHOD_URL, built from the path "/module/method" by upper-casing it and
     * turning each slash after the first into an underscore. For example,
     * "/asset/listAvailableVariables" becomes ASSET_LISTAVAILABLEVARIABLES_URL. Upper-casing
     * erases the camel-case word breaks, so the exact casing lives only in the string and must be
     * copied from it. Two paths that differ only in case would produce the same name and fail to
     * compile.
     */
    public static final String ASSET_LISTAVAILABLEVARIABLES_URL = "/asset/listAvailableVariables";
	public static final String ASSET_LISTBILLDETAILONDATECHANGE_URL = "/asset/listBillDetailOnDateChange";
	public static final String ASSET_LISTBILLEXEMPTIONITEMS_URL = "/asset/listBillExemptionItems";
	public static final String ASSET_LISTBILLEXPECTANCIESONCONTRACT_URL = "/asset/listBillExpectanciesOnContract";
	/**
	 * Entries are kept in plain character order of the constant name, not of the path. A new
	 * constant goes where its name sorts.
	 */
	public static final String ASSET_LISTBILLGROUPS_URL = "/asset/listBillGroups";
	public static final String ASSET_LISTBILLITEMS_URL = "/asset/listBillItems";
	public static final String ASSET_LISTCHARGINGITEMDETAILFORBILLGROUP_URL = "/asset/listChargingItemDetailForBillGroup";
	public static final String ASSET_LISTCHARGINGITEMS_URL = "/asset/listChargingItems";
	public static final String ASSET_LISTCHARGINGSTANDARDFORBILLGROUP_URL = "/asset/listChargingStandardForBillGroup";
	public static final String ASSET_LISTCHARGINGSTANDARDS_URL = "/asset/listChargingStandards";
	public static final String ASSET_LISTNOTSETTLEDBILLDETAIL_URL = "/asset/listNotSettledBillDetail";
	public static final String ASSET_LISTNOTSETTLEDBILL_URL = "/asset/listNotSettledBill";
	public static final String ASSET_LISTONLYCHARGINGSTANDARDS_URL = "/asset/listOnlyChargingStandards";
	public static final String ASSET_LISTORGANIZATIONSBYPMADMIN_URL = "/asset/listOrganizationsByPmAdmin";
	public static final String ASSET_LISTPAYMENTBILL_URL = "/asset/listPaymentBill";
	public static final String ASSET_LISTSETTLEDBILL_URL = "/asset/listSettledBill";
	public static final String ASSET_LISTSIMPLEASSETBILLS_URL = "/asset/listSimpleAssetBills";
	public static final String ASSET_MODIFYBILLGROUP_URL = "/asset/modifyBillGroup";
	public static final String ASSET_MODIFYBILLSTATUS_URL = "/asset/modifyBillStatus";
	public static final String ASSET_MODIFYCHARGINGSTANDARD_URL = "/asset/modifyChargingStandard";
	public static final String ASSET_MODIFYNOTSETTLEDBILL_URL = "/asset/modifyNotSettledBill";
	public static final String ASSET_NOTIFYTIMES_URL = "/asset/notifyTimes";
	public static final String ASSET_NOTIFYUNPAIDBILLSCONTACT_URL = "/asset/notifyUnpaidBillsContact";
	public static final String ASSET_ONEKEYNOTICE_URL = "/asset/oneKeyNotice";
	public static final String ASSET_PAYBILLS_URL = "/asset/payBills";
	public static final String ASSET_SELECTEDNOTICE_URL = "/asset/selectedNotice";
	public static final String ASSET_SETBILLSPAID_URL = "/asset/setBillsPaid";
	public static final String ASSET_SETBILLSUNPAID_URL = "/asset/setBillsUnpaid";
	public static final String ASSET_SHOWBILLDETAILFORCLIENT_URL = "/asset/showBillDetailForClient";
	public static final String ASSET_SHOWBILLFORCLIENT_URL = "/asset/showBillForClient";
	public static final String ASSET_SHOWCREATEBILL_URL = "/asset/showCreateBill";
	public static final String ASSET_UPDATEASSETBILLTEMPLATE_URL = "/asset/updateAssetBillTemplate";
	public static final String ASSET_UPDATEASSETBILL_URL = "/asset/updateAssetBill";
	public static final String ASSET_UPDATEBILLSTOSETTLED_URL = "/asset/updateBillsToSettled";
	public static final String BANNER_CLICKBANNER_URL = "/banner/clickBanner";
	public static final String BANNER_CREATEBANNERBYOWNER_URL = "/banner/createBannerByOwner";
	public static final String BANNER_DELETEBANNERBYOWNER_URL = "/banner/deleteBannerByOwner";
	public static final String BANNER_GETBANNERBYIDCOMMAND_URL = "/banner/getBannerByIdCommand";
	public static final String BANNER_GETBANNERS_URL = "/banner/getBanners";
	public static final String BANNER_LISTBANNERSBYOWNER_URL = "/banner/listBannersByOwner";
	public static final String BANNER_REORDERBANNERBYOWNER_URL = "/banner/reorderBannerByOwner";
	public static final String BANNER_UPDATEBANNERBYOWNER_URL = "/banner/updateBannerByOwner";
	public static final String BARCODE_CHECKBARCODE_URL = "/barcode/checkBarcode";
	public static final String BLACKLIST_ADDUSERBLACKLIST_URL = "/blacklist/addUserBlacklist";
	public static final String BLACKLIST_BATCHDELETEUSERBLACKLIST_URL = "/blacklist/batchDeleteUserBlacklist";
	public static final String BLACKLIST_CHECKUSERBLACKLIST_URL = "/blacklist/checkUserBlacklist";
	public static final String BLACKLIST_EDITUSERBLACKLIST_URL = "/blacklist/editUserBlacklist";
	public static final String BLACKLIST_LISTBLACKLISTPRIVILEGES_URL = "/blacklist/listBlacklistPrivileges";
	public static final String BLACKLIST_LISTUSERBLACKLISTPRIVILEGES_URL = "/blacklist/listUserBlacklistPrivileges";
	public static final String BLACKLIST_LISTUSERBLACKLISTS_URL = "/blacklist/listUserBlacklists";
	public static final String BULLETIN_GETADMINROLESTATUS_URL = "/bulletin/getAdminRoleStatus";
	public static final String BULLETIN_REQUESTADMINROLE_URL = "/bulletin/requestAdminRole";
	public static final String BULLETIN_RESIGNADMINROLE_URL = "/bulletin/resignAdminRole";
	public static final String BUSINESS_CANCELFAVORITEBUSINESS_URL = "/business/cancelFavoriteBusiness";
	public static final String BUSINESS_CREATEBUSINESSPROMOTION_URL = "/business/createBusinessPromotion";
	public static final String BUSINESS_DELETEBUSINESS_URL = "/business/deleteBusiness";
	/**
	 * BUSINESS_FAVORITEBUSINESSES_URL sorts before BUSINESS_FAVORITEBUSINESS_URL because 'E' comes
	 * before '_' in character order.
	 */
	public static final String BUSINESS_FAVORITEBUSINESSES_URL = "/business/favoriteBusinesses";
	public static final String BUSINESS_FAVORITEBUSINESS_URL = "/business/favoriteBusiness";
	public static final String BUSINESS_FINDBUSINESSBYID_URL = "/business/findBusinessById";
	public static final String BUSINESS_GETBUSINESSESBYCATEGORY_URL = "/business/getBusinessesByCategory";
	public static final String BUSINESS_LISTBUSINESSBYKEYWORD_URL = "/business/listBusinessByKeyword";
	public static final String BUSINESS_LISTBUSINESSPROMOTIONENTITIES_URL = "/business/listBusinessPromotionEntities";
	public static final String BUSINESS_SWITCHBUSINESSPROMOTIONDATASOURCE_URL = "/business/switchBusinessPromotionDataSource";
	public static final String BUSINESS_TESTTRANSACTION_URL = "/business/testTransaction";
	public static final String BUSINESS_UPDATEBUSINESSDISTANCE_URL = "/business/updateBusinessDistance";
	public static final String BUSINESS_UPDATEBUSINESS_URL = "/business/updateBusiness";
	public static final String CATEGORY_LISTACTIONCATEGORIES_URL = "/category/listActionCategories";
	public static final String CATEGORY_LISTALLCATEGORIES_URL = "/category/listAllCategories";
	public static final String CATEGORY_LISTBUSINESSCATEGORIES_URL = "/category/listBusinessCategories";
	public static final String CATEGORY_LISTBUSINESSSUBCATEGORIES_URL = "/category/listBusinessSubCategories";
	public static final String CATEGORY_LISTCHILDREN_URL = "/category/listChildren";
	public static final String CATEGORY_LISTCONTENTCATEGORIES_URL = "/category/listContentCategories";
	public static final String CATEGORY_LISTDESCENDANTS_URL = "/category/listDescendants";
	public static final String CATEGORY_LISTINTERESTCATEGORIES_URL = "/category/listInterestCategories";
	public static final String CATEGORY_LISTROOT_URL = "/category/listRoot";
	public static final String CATEGORY_UPDATECATEGORYLOGOURI_URL = "/category/updateCategoryLogoUri";
	public static final String CLEARANCE_CHECKAUTHORITY_URL = "/clearance/checkAuthority";
	public static final String CLEARANCE_CREATECLEARANCELOG_URL = "/clearance/createClearanceLog";
	public static final String CLEARANCE_CREATECLEARANCEOPERATOR_URL = "/clearance/createClearanceOperator";
	public static final String CLEARANCE_DELETECLEARANCELOG_URL = "/clearance/deleteClearanceLog";
	public static final String CLEARANCE_DELETECLEARANCEOPERATOR_URL = "/clearance/deleteClearanceOperator";
	public static final String CLEARANCE_EXPORTCLEARANCELOG_URL = "/clearance/exportClearanceLog";
	public static final String CLEARANCE_GETACTUALCLEARANCELOG_URL = "/clearance/getActualClearanceLog";
	public static final String CLEARANCE_LISTCLEARANCEOPERATOR_URL = "/clearance/listClearanceOperator";
	public static final String CLEARANCE_SEARCHCLEARANCELOG_URL = "/clearance/searchClearanceLog";
	public static final String CLEARANCE_SYCHNLOGS_URL = "/clearance/sychnLogs";
	/**
	 * A nested path segment adds one more underscore to the name, so "/clearance/test/deleteData"
	 * gives CLEARANCE_TEST_DELETEDATA_URL.
	 */
	public static final String CLEARANCE_TEST_DELETEDATA_URL = "/clearance/test/deleteData";
	public static final String CLEARANCE_TEST_INITDATA_URL = "/clearance/test/initData";
	public static final String CLEARANCE_TEST_LISTDATA_URL = "/clearance/test/listData";
	public static final String COMMENT_ADDCOMMENT_URL = "/comment/addComment";
	public static final String COMMENT_DELETECOMMENT_URL = "/comment/deleteComment";
	public static final String COMMENT_LISTCOMMENTS_URL = "/comment/listComments";
	public static final String COMMUNITY_COUNTCOMMUNITYUSERS_URL = "/community/countCommunityUsers";
	public static final String COMMUNITY_CREATECHILDPROJECT_URL = "/community/createChildProject";
	public static final String COMMUNITY_CREATERESOURCECATEGORYASSIGNMENT_URL = "/community/createResourceCategoryAssignment";
	public static final String COMMUNITY_CREATERESOURCECATEGORY_URL = "/community/createResourceCategory";
	public static final String COMMUNITY_DELETECHILDPROJECT_URL = "/community/deleteChildProject";
	public static final String COMMUNITY_DELETERESOURCECATEGORYASSIGNMENT_URL = "/community/deleteResourceCategoryAssignment";
	public static final String COMMUNITY_DELETERESOURCECATEGORY_URL = "/community/deleteResourceCategory";
	public static final String COMMUNITY_EXPORTCOMMUNITYUSERS_URL = "/community/exportCommunityUsers";
	public static final String COMMUNITY_GETBUILDING_URL = "/community/getBuilding";
	public static final String COMMUNITY_GETCOMMUNITIESBYIDS_URL = "/community/getCommunitiesByIds";
	public static final String COMMUNITY_GETCOMMUNITIESBYNAMEANDCITYID_URL = "/community/getCommunitiesByNameAndCityId";
	public static final String COMMUNITY_GETTREEPROJECTCATEGORIES_URL = "/community/getTreeProjectCategories";
	/**
	 * The method part may be a single short word. "/community/get" gives COMMUNITY_GET_URL, and
	 * because 'G' sorts after 'E', it sits after the GETTREE... entry.
	 */
	public static final String COMMUNITY_GET_URL = "/community/get";
	public static final String COMMUNITY_LISTBUILDINGS_URL = "/community/listBuildings";
	public static final String COMMUNITY_LISTCHILDPROJECTS_URL = "/community/listChildProjects";
	public static final String COMMUNITY_LISTCOMMUNITIESBYCATEGORY_URL = "/community/listCommunitiesByCategory";
	public static final String COMMUNITY_LISTCOMMUNITIESBYNAMESPACEID_URL = "/community/listCommunitiesByNamespaceId";
	public static final String COMMUNITY_LISTCOMMUNITIESBYORGID_URL = "/community/listCommunitiesByOrgId";
	public static final String COMMUNITY_LISTCOMMUNITYUSERS_URL = "/community/listCommunityUsers";
	public static final String COMMUNITY_LISTRESOURCECATEGORIES_URL = "/community/listResourceCategories";
	public static final String COMMUNITY_LISTTREERESOURCECATEGORIES_URL = "/community/listTreeResourceCategories";
	public static final String COMMUNITY_LISTTREERESOURCECATEGORYASSIGNMENTS_URL = "/community/listTreeResourceCategoryAssignments";
	/**
	 * The underscore inside the segment "community_map" carries into the name unchanged. From the
	 * name alone, "/community_map/createCommunityMapShop" cannot be told apart from a
	 * "/community/map/..." path, so read the string, not the name. These entries fall between
	 * COMMUNITY_LISTTREE... and COMMUNITY_UPDATE... only because "MAP" sorts between them.
	 */
	public static final String COMMUNITY_MAP_CREATECOMMUNITYMAPSHOP_URL = "/community_map/createCommunityMapShop";
	public static final String COMMUNITY_MAP_DELETECOMMUNITYMAPSHOP_URL = "/community_map/deleteCommunityMapShop";
	public static final String COMMUNITY_MAP_GETCOMMUNITYMAPBUILDINGDETAILBYID_URL = "/community_map/getCommunityMapBuildingDetailById";
	public static final String COMMUNITY_MAP_GETCOMMUNITYMAPINITDATA_URL = "/community_map/getCommunityMapInitData";
	public static final String COMMUNITY_MAP_GETCOMMUNITYMAPSHOPDETAILBYID_URL = "/community_map/getCommunityMapShopDetailById";
	public static final String COMMUNITY_MAP_LISTCOMMUNITYMAPSEARCHTYPES_URL = "/community_map/listCommunityMapSearchTypes";
	public static final String COMMUNITY_MAP_SEARCHCOMMUNITYMAPCONTENTS_URL = "/community_map/searchCommunityMapContents";
	public static final String COMMUNITY_MAP_SEARCHCOMMUNITYMAPSHOPS_URL = "/community_map/searchCommunityMapShops";
	public static final String COMMUNITY_MAP_UPDATECOMMUNITYMAPSHOP_URL = "/community_map/updateCommunityMapShop";
	public static final String COMMUNITY_UPDATECHILDPROJECT_URL = "/community/updateChildProject";
	public static final String COMMUNITY_UPDATECOMMUNITYREQUESTSTATUS_URL = "/community/updateCommunityRequestStatus";
	public static final String COMMUNITY_UPDATECOMMUNITY_URL = "/community/updateCommunity";
	public static final String COMMUNITY_UPDATERESOURCECATEGORY_URL = "/community/updateResourceCategory";
	public static final String CONF_ADDSOURCEVIDEOCONFACCOUNT_URL = "/conf/addSourceVideoConfAccount";
	public static final String CONF_ASSIGNVIDEOCONFACCOUNT_URL = "/conf/assignVideoConfAccount";
	public static final String CONF_CANCELVIDEOCONF_URL = "/conf/cancelVideoConf";
	public static final String CONF_CHECKVIDEOCONFTRIALACCOUNT_URL = "/conf/checkVideoConfTrialAccount";
	public static final String CONF_CREATEACCOUNTOWNER_URL = "/conf/createAccountOwner";
	/**
	 * A V2 entry sorts before its base entry because 'V' comes before '_'. The two values are
	 * separate paths, and neither replaces the other here.
	 */
	public static final String CONF_CREATECONFACCOUNTORDERONLINEV2_URL = "/conf/createConfAccountOrderOnlineV2";
	public static final String CONF_CREATECONFACCOUNTORDERONLINE_URL = "/conf/createConfAccountOrderOnline";
	public static final String CONF_CREATECONFACCOUNTORDER_URL = "/conf/createConfAccountOrder";
	public static final String CONF_CREATEINVOICE_URL = "/conf/createInvoice";
	public static final String CONF_CREATEVIDEOCONFINVITATION_URL = "/conf/createVideoConfInvitation";
	public static final String CONF_DELETECONFENTERPRISE_URL = "/conf/deleteConfEnterprise";
	public static final String CONF_DELETERESERVATIONCONF_URL = "/conf/deleteReservationConf";
	public static final String CONF_DELETESOURCEVIDEOCONFACCOUNT_URL = "/conf/deleteSourceVideoConfAccount";
	public static final String CONF_DELETEVIDEOCONFACCOUNT_URL = "/conf/deleteVideoConfAccount";
	public static final String CONF_DELETEWARNINGCONTACTOR_URL = "/conf/deleteWarningContactor";
	public static final String CONF_EXTENDEDSOURCEACCOUNTPERIOD_URL = "/conf/extendedSourceAccountPeriod";
	public static final String CONF_EXTENDEDVIDEOCONFACCOUNTPERIOD_URL = "/conf/extendedVideoConfAccountPeriod";
	public static final String CONF_GETACCOUNTTYPE_URL = "/conf/getAccountType";
	/**
	 * This path ends in upper-case "URL", while the help-url path further down ends in "Url". The
	 * names cannot show the difference, so each string must stay exactly as written.
	 */
	public static final String CONF_GETAPPDOWNLOADURL_URL = "/conf/getAppDownloadURL";
	public static final String CONF_GETCONFCAPACITY_URL = "/conf/getConfCapacity";
	public static final String CONF_GETCONFERENCENAMESPACEIDLIST_URL = "/conf/getConferenceNamespaceIdList";
	public static final String CONF_GETCONFTELPRICE_URL = "/conf/getConfTelPrice";
	public static final String CONF_GETCONFTYPE_URL = "/conf/getConfType";
	public static final String CONF_GETEARLYWARNINGLINE_URL = "/conf/getEarlyWarningLine";
	public static final String CONF_GETMINIMUMACCOUNTS_URL = "/conf/getMinimumAccounts";
	public static final String CONF_GETPREFERENTIALSTATUS_URL = "/conf/getPreferentialStatus";
	public static final String CONF_GETREGISTERNAMESPACEIDLIST_URL = "/conf/getRegisterNamespaceIdList";
	public static final String CONF_GETSOURCEVIDEOCONFACCOUNTSTATISTICS_URL = "/conf/getSourceVideoConfAccountStatistics";
	public static final String CONF_GETVIDEOCONFACCOUNTPREFERENTIALRULE_URL = "/conf/getVideoConfAccountPreferentialRule";
	public static final String CONF_GETVIDEOCONFACCOUNTTRIALRULE_URL = "/conf/getVideoConfAccountTrialRule";
	public static final String CONF_GETVIDEOCONFHELPURL_URL = "/conf/getVideoConfHelpUrl";
	public static final String CONF_GETVIDEOCONFTRIALACCOUNT_URL = "/conf/getVideoConfTrialAccount";
	public static final String CONF_JOINVIDEOCONF_URL = "/conf/joinVideoConf";
	public static final String CONF_LISTCONFACCOUNTSALERULES_URL = "/conf/listConfAccountSaleRules";
	public static final String CONF_LISTCONFCATEGORY_URL = "/conf/listConfCategory";
	public static final String CONF_LISTCONFORDER_URL = "/conf/listConfOrder";
	public static final String CONF_LISTENTERPRISEWITHVIDEOCONFACCOUNT_URL = "/conf/listEnterpriseWithVideoConfAccount";
	public static final String CONF_LISTINVOICEBYORDERID_URL = "/conf/listInvoiceByOrderId";
	public static final String CONF_LISTORDERBYACCOUNT_URL = "/conf/listOrderByAccount";
	public static final String CONF_LISTORDERSWITHUNASSIGNACCOUNT_URL = "/conf/listOrdersWithUnassignAccount";
	public static final String CONF_LISTRESERVATIONCONF_URL = "/conf/listReservationConf";
	public static final String CONF_LISTSOURCEVIDEOCONFACCOUNT_URL = "/conf/listSourceVideoConfAccount";
	public static final String CONF_LISTUNASSIGNACCOUNTSBYORDER_URL = "/conf/listUnassignAccountsByOrder";
	public static final String CONF_LISTUSERSWITHOUTVIDEOCONFPRIVILEGE_URL = "/conf/listUsersWithoutVideoConfPrivilege";
	public static final String CONF_LISTVIDEOCONFACCOUNTBYENTERPRISEID_URL = "/conf/listVideoConfAccountByEnterpriseId";
	public static final String CONF_LISTVIDEOCONFACCOUNTBYORDERID_URL = "/conf/listVideoConfAccountByOrderId";
	public static final String CONF_LISTVIDEOCONFACCOUNTCONFRECORD_URL = "/conf/listVideoConfAccountConfRecord";
	public static final String CONF_LISTWARNINGCONTACTOR_URL = "/conf/listWarningContactor";
	public static final String CONF_NOTIFYCONFACCOUNTORDERPAYMENT_URL = "/conf/notifyConfAccountOrderPayment";
	public static final String CONF_OFFLINEPAYBILL_URL = "/conf/offlinePayBill";
	public static final String CONF_RESERVEVIDEOCONF_URL = "/conf/reserveVideoConf";
	public static final String CONF_SETEARLYWARNINGLINE_URL = "/conf/setEarlyWarningLine";
	public static final String CONF_SETENTERPRISELOCKSTATUS_URL = "/conf/setEnterpriseLockStatus";
	public static final String CONF_SETMINIMUMACCOUNTS_URL = "/conf/setMinimumAccounts";
	public static final String CONF_SETPREFERENTIALSTATUS_URL = "/conf/setPreferentialStatus";
	public static final String CONF_SETVIDEOCONFACCOUNTPREFERENTIALRULE_URL = "/conf/setVideoConfAccountPreferentialRule";
	public static final String CONF_SETVIDEOCONFACCOUNTTRIALRULE_URL = "/conf/setVideoConfAccountTrialRule";
	public static final String CONF_SETWARNINGCONTACTOR_URL = "/conf/setWarningContactor";
	public static final String CONF_STARTVIDEOCONF_URL = "/conf/startVideoConf";
	public static final String CONF_SYNCACCOUNTINDEX_URL = "/conf/syncAccountIndex";
	public static final String CONF_SYNCCONFORDERINDEX_URL = "/conf/syncConfOrderIndex";
	public static final String CONF_SYNCENTERPRISEINDEX_URL = "/conf/syncEnterpriseIndex";
	public static final String CONF_SYNCUSERINDEX_URL = "/conf/syncUserIndex";
	public static final String CONF_TESTSENDPHONEMSG_URL = "/conf/testSendPhoneMsg";
	public static final String CONF_UPDATECONFACCOUNTCATEGORIES_URL = "/conf/updateConfAccountCategories";
	public static final String CONF_UPDATECONFACCOUNTPERIODV2_URL = "/conf/updateConfAccountPeriodV2";
	public static final String CONF_UPDATECONFACCOUNTPERIOD_URL = "/conf/updateConfAccountPeriod";
	public static final String CONF_UPDATECONTACTOR_URL = "/conf/updateContactor";
	public static final String CONF_UPDATEINVOICE_URL = "/conf/updateInvoice";
	public static final String CONF_UPDATEVIDEOCONFACCOUNTORDERINFO_URL = "/conf/updateVideoConfAccountOrderInfo";
	public static final String CONF_UPDATEVIDEOCONFACCOUNT_URL = "/conf/updateVideoConfAccount";
	public static final String CONF_VERIFYPURCHASEAUTHORITY_URL = "/conf/verifyPurchaseAuthority";
	public static final String CONF_VERIFYVIDEOCONFACCOUNT_URL = "/conf/verifyVideoConfAccount";
	public static final String CONTACT_ADDCONTACTGROUP_URL = "/contact/addContactGroup";
	public static final String CONTACT_ADDCONTACT_URL = "/contact/addContact";
	public static final String CONTACT_APPROVECONTACT_URL = "/contact/approveContact";
	public static final String CONTACT_CREATECONTACTBYPHONECOMMAND_URL = "/contact/createContactByPhoneCommand";
	public static final String CONTACT_CREATECONTACTBYUSERIDCOMMAND_URL = "/contact/createContactByUserIdCommand";
	public static final String CONTACT_DELETECONTACTBYID_URL = "/contact/deleteContactById";
}
