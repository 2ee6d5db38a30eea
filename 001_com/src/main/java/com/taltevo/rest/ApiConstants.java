/*
 * Defines one String constant for each REST endpoint path, grouped roughly by the path's first
 * segment, such as /aclink, /acl, /activity, /admin, /asset, /org, /pm, /rental or /stat. The
 * interface has no methods and no mutable state. Code reaches a value either as ApiConstants.NAME
 * or, inside a class that implements this interface, by the bare field name. Each field is a
 * compile-time constant, so a value can serve as an annotation attribute or a switch case label.
 * Declaration order has no effect at run time, because no initializer reads another field.
 */
package com.taltevo.rest;

/**
 * Because this is an interface, it cannot be instantiated, and every field in it is public, static
 * and final whether or not those words are written. Putting private or protected on a field here
 * is a compile error. If a class implements this interface and another interface that declares a
 * field with the same name, any unqualified use of that name in the class becomes an
 * ambiguous-reference compile error. A new constant can therefore break code that never mentions
 * it.
 */
public interface ApiConstants {

    String ACLINK_ACLINKMESSAGETEST_URL = "/aclink/aclinkMessageTest";
    String ACLINK_ACTIVE_URL = "/aclink/active";
    /**
     * ACLINK_ACTIVE_URL and ACLINK_ACTIVING_URL differ only in their final segment, active versus
     * activing. Both fields are plain Strings, so passing one where the other is meant still
     * compiles. The mistake shows up only when the request reaches the other route.
     */
    String ACLINK_ACTIVING_URL = "/aclink/activing";
    String ACLINK_CHECKVISITOR_URL = "/aclink/checkVisitor";
    /**
     * The name is built from the path: the leading '/' is dropped rather than turned into an
     * underscore, and the inner '/' becomes '_'. So "/aclink/connecting" becomes
     * ACLINK_CONNECTING_URL, not _ACLINK_CONNECTING_URL.
     */
    String ACLINK_CONNECTING_URL = "/aclink/connecting";
    String ACLINK_CREATEACLINKLOG_URL = "/aclink/createAclinkLog";
    String ACLINK_CREATEAUTH_URL = "/aclink/createAuth";
    /**
     * The name copies the final segment letter for letter, spelling included. To find callers or
     * handlers, search for the exact value "/aclink/createDoorVistor" rather than a retyped
     * version of it.
     */
    String ACLINK_CREATEDOORVISTOR_URL = "/aclink/createDoorVistor";
    String ACLINK_DELETEDOORAUTH_URL = "/aclink/deleteDoorAuth";
    /**
     * The mixed-case segment disConnected loses its inner capital in the name. The name
     * DISCONNECTED alone cannot say whether the path reads disconnected or disConnected. Callers
     * must use this constant or copy the value exactly, since String comparison is case-sensitive.
     */
    String ACLINK_DISCONNECTED_URL = "/aclink/disConnected";
    String ACLINK_GETDOORACCESSBYHARDWAREID_URL = "/aclink/getDoorAccessByHardwareId";
    String ACLINK_GETDOORACCESSCAPAPILITY_URL = "/aclink/getDoorAccessCapapility";
    String ACLINK_GETVISITORPHONE_URL = "/aclink/getVisitorPhone";
    /**
     * ACLINK_GETVISITOR_URL ("/aclink/getVisitor") is a string prefix of
     * ACLINK_GETVISITORPHONE_URL ("/aclink/getVisitorPhone"). Any code that tests a path with
     * startsWith instead of equals would treat the longer value as a match for the shorter one.
     */
    String ACLINK_GETVISITOR_URL = "/aclink/getVisitor";
    String ACLINK_LISTADMINAESUSERKEY_URL = "/aclink/listAdminAesUserKey";
    String ACLINK_LISTAESUSERKEY_URL = "/aclink/listAesUserKey";
    String ACLINK_LISTAUTHHISTORY_URL = "/aclink/listAuthHistory";
    String ACLINK_LISTDOORACCESSGROUP_URL = "/aclink/listDoorAccessGroup";
    String ACLINK_LISTDOORACCESSQRKEY_URL = "/aclink/listDoorAccessQRKey";
    /**
     * Short segments such as phv here, and v in ACLINK_V_URL, are kept exactly as they are. The
     * name adds nothing beyond the value, so the matching handler has to be found by this exact
     * string.
     */
    String ACLINK_PHV_URL = "/aclink/phv";
    String ACLINK_QUERYMESSAGES_URL = "/aclink/queryMessages";
    String ACLINK_REMOTEOPENBYHARDWAREID_URL = "/aclink/remoteOpenByHardwareId";
    /**
     * "/aclink/remoteOpen" is a string prefix of "/aclink/remoteOpenByHardwareId" in
     * ACLINK_REMOTEOPENBYHARDWAREID_URL. As with getVisitor, only exact comparison keeps the two
     * routes apart.
     */
    String ACLINK_REMOTEOPEN_URL = "/aclink/remoteOpen";
    String ACLINK_SYNCTIMER_URL = "/aclink/syncTimer";
    String ACLINK_SYNCWEBSOCKETMESSAGES_URL = "/aclink/syncWebsocketMessages";
    String ACLINK_UPDATEANDQUERYQR_URL = "/aclink/updateAndQueryQR";
    String ACLINK_UPGRATEAUTH_URL = "/aclink/upgrateAuth";
    String ACLINK_UPGRATEVERIFY_URL = "/aclink/upgrateVerify";
    String ACLINK_V_URL = "/aclink/v";
    String ACLINK_WIFIMGMT_URL = "/aclink/wifiMgmt";
    /**
     * The /acl prefix produces ACL_ names, which sit beside the ACLINK_ names. The underscore
     * right after ACL marks the end of the first segment, so a name such as ACL_X can never equal
     * an ACLINK_ name.
     */
    String ACL_AUTHORIZATIONSERVICEMODULE_URL = "/acl/authorizationServiceModule";
    String ACL_CHECKROLEADMINISTRATORS_URL = "/acl/checkRoleAdministrators";
    String ACL_CREATEAUTHORIZATIONRELATION_URL = "/acl/createAuthorizationRelation";
    String ACL_CREATEORGANIZATIONADMIN_URL = "/acl/createOrganizationAdmin";
    String ACL_CREATEORGANIZATIONSUPERADMIN_URL = "/acl/createOrganizationSuperAdmin";
    /**
     * This value differs from ACL_CREATEORGANIZATIONSUPERADMIN_URL by one trailing s, and so do
     * their names. An autocomplete pick between the two is easy to get wrong, and the compiler
     * accepts either one.
     */
    String ACL_CREATEORGANIZATIONSUPERADMINS_URL = "/acl/createOrganizationSuperAdmins";
    String ACL_CREATEROLE_URL = "/acl/createRole";
    String ACL_CREATEROLEADMINISTRATORS_URL = "/acl/createRoleAdministrators";
    String ACL_CREATESERVICEMODULEADMINISTRATORS_URL = "/acl/createServiceModuleAdministrators";
    String ACL_DELETEAUTHORIZATIONRELATION_URL = "/acl/deleteAuthorizationRelation";
    String ACL_DELETEAUTHORIZATIONSERVICEMODULE_URL = "/acl/deleteAuthorizationServiceModule";
    String ACL_DELETEORGANIZATIONADMINISTRATORS_URL = "/acl/deleteOrganizationAdministrators";
    /**
     * Names under /acl can get long because the whole final segment is upper-cased with no word
     * breaks. deleteOrganizationSuperAdministrators becomes DELETEORGANIZATIONSUPERADMINISTRATORS.
     * Word boundaries can be recovered only from the value's camel case.
     */
    String ACL_DELETEORGANIZATIONSUPERADMINISTRATORS_URL = "/acl/deleteOrganizationSuperAdministrators";
    String ACL_DELETEROLEADMINISTRATORS_URL = "/acl/deleteRoleAdministrators";
    String ACL_DELETEROLEPRIVILEGES_URL = "/acl/deleteRolePrivileges";
    String ACL_DELETESERVICEMODULEADMINISTRATORS_URL = "/acl/deleteServiceModuleAdministrators";
    /**
     * Three neighbouring constants share the stem getPrivilege...ByRoleId and differ in the
     * middle: getPrivilegeByRoleId, getPrivilegeIdsByRoleId and getPrivilegeInfosByRoleId. Check
     * the middle word when choosing one.
     */
    String ACL_GETPRIVILEGEBYROLEID_URL = "/acl/getPrivilegeByRoleId";
    String ACL_GETPRIVILEGEIDSBYROLEID_URL = "/acl/getPrivilegeIdsByRoleId";
    String ACL_GETPRIVILEGEINFOSBYROLEID_URL = "/acl/getPrivilegeInfosByRoleId";
    String ACL_LISTAUTHORIZATIONRELATIONS_URL = "/acl/listAuthorizationRelations";
    String ACL_LISTAUTHORIZATIONSERVICEMODULEMEMBERS_URL = "/acl/listAuthorizationServiceModuleMembers";
    String ACL_LISTAUTHORIZATIONSERVICEMODULES_URL = "/acl/listAuthorizationServiceModules";
    String ACL_LISTORGANIZATIONADMINISTRATORS_URL = "/acl/listOrganizationAdministrators";
    String ACL_LISTORGANIZATIONSUPERADMINISTRATORS_URL = "/acl/listOrganizationSuperAdministrators";
    String ACL_LISTROLEADMINISTRATORS_URL = "/acl/listRoleAdministrators";
    String ACL_LISTROLES_URL = "/acl/listRoles";
    String ACL_LISTSERVICEMODULEADMINISTRATORS_URL = "/acl/listServiceModuleAdministrators";
    String ACL_LISTSERVICEMODULEPRIVILEGESBYTARGET_URL = "/acl/listServiceModulePrivilegesByTarget";
    String ACL_LISTSERVICEMODULES_URL = "/acl/listServiceModules";
    String ACL_LISTSERVICEMODULESBYTARGET_URL = "/acl/listServiceModulesByTarget";
    /**
     * listTreeServiceModules, listServiceModules and listServiceModulesByTarget are three distinct
     * values under /acl. Each name keeps its own full segment, so they share the prefix ACL_LIST
     * but never collide.
     */
    String ACL_LISTTREESERVICEMODULES_URL = "/acl/listTreeServiceModules";
    String ACL_LISTUSERRELATEDPRIVILEGEBYMODULEID_URL = "/acl/listUserRelatedPrivilegeByModuleId";
    String ACL_LISTUSERRELATEDPROJECTBYMENUID_URL = "/acl/listUserRelatedProjectByMenuId";
    String ACL_TRANSFERORGANIZATIONSUPERADMIN_URL = "/acl/transferOrganizationSuperAdmin";
    String ACL_UPDATEAUTHORIZATIONRELATION_URL = "/acl/updateAuthorizationRelation";
    String ACL_UPDATEROLE_URL = "/acl/updateRole";
    String ACL_UPDATEROLEADMINISTRATORS_URL = "/acl/updateRoleAdministrators";
    String ACL_UPDATEROLEPRIVILEGES_URL = "/acl/updateRolePrivileges";
    String ACL_UPDATESERVICEMODULEADMINISTRATORS_URL = "/acl/updateServiceModuleAdministrators";
    /**
     * The first segment here is activityTest, a single segment. That is why the name reads
     * ACTIVITYTEST_ with no underscore between the two words. A missing underscore shows that the
     * words sat in one path segment.
     */
    String ACTIVITYTEST_ADDCOOKIE_URL = "/activityTest/addCookie";
    String ACTIVITYTEST_TESTCOOKIE_URL = "/activityTest/testCookie";
    String ACTIVITY_CANCELSIGNUP_URL = "/activity/cancelSignup";
    String ACTIVITY_CHECKIN_URL = "/activity/checkin";
    String ACTIVITY_CONFIRM_URL = "/activity/confirm";
    String ACTIVITY_CREATEACTIVITYATTACHMENT_URL = "/activity/createActivityAttachment";
    String ACTIVITY_CREATEACTIVITYGOODS_URL = "/activity/createActivityGoods";
    String ACTIVITY_CREATESIGNUPORDER_URL = "/activity/createSignupOrder";
    /**
     * The V2 is part of the final segment, "/activity/createSignupOrderV2", not a separate version
     * segment. This value and ACTIVITY_CREATESIGNUPORDER_URL share every character up to the
     * suffix, and callers choose between them only by picking a constant.
     */
    String ACTIVITY_CREATESIGNUPORDERV2_URL = "/activity/createSignupOrderV2";
    String ACTIVITY_CREATEWECHATJSSIGNUPORDER_URL = "/activity/createWechatJsSignupOrder";
    String ACTIVITY_DELETEACTIVITYATTACHMENT_URL = "/activity/deleteActivityAttachment";
    String ACTIVITY_DELETEACTIVITYGOODS_URL = "/activity/deleteActivityGoods";
    String ACTIVITY_DELETESIGNUPINFO_URL = "/activity/deleteSignupInfo";
    /**
     * The segment devicechange is all lower case. After upper-casing, the name DEVICECHANGE looks
     * the same as it would for deviceChange. Paths that differ only in case get the same name, so
     * two such paths could not both be declared here.
     */
    String ACTIVITY_DEVICECHANGE_URL = "/activity/devicechange";
    String ACTIVITY_DOWNLOADACTIVITYATTACHMENT_URL = "/activity/downloadActivityAttachment";
    String ACTIVITY_EXPORTSIGNUPINFO_URL = "/activity/exportSignupInfo";
    String ACTIVITY_FINDACTIVITYDETAILS_URL = "/activity/findActivityDetails";
    String ACTIVITY_GETACTIVITYACHIEVEMENT_URL = "/activity/getActivityAchievement";
    String ACTIVITY_GETACTIVITYDETAILBYID_URL = "/activity/getActivityDetailById";
    String ACTIVITY_GETACTIVITYGOODS_URL = "/activity/getActivityGoods";
    String ACTIVITY_GETACTIVITYSHAREDETAIL_URL = "/activity/getActivityShareDetail";
    String ACTIVITY_GETACTIVITYTIME_URL = "/activity/getActivityTime";
    String ACTIVITY_GETACTIVITYVIDEOINFO_URL = "/activity/getActivityVideoInfo";
    String ACTIVITY_GETACTIVITYWARNING_URL = "/activity/getActivityWarning";
    String ACTIVITY_GETROSTERORDERSETTING_URL = "/activity/getRosterOrderSetting";
    String ACTIVITY_GETVIDEOCAPABILITY_URL = "/activity/getVideoCapability";
    String ACTIVITY_IMPORTSIGNUPINFO_URL = "/activity/importSignupInfo";
    /**
     * "/activity/list" is the only path in this group whose final segment is a single bare word.
     * ADMIN_ACTIVITY_LIST_URL holds "/admin/activity/list", the same path with /admin in front.
     */
    String ACTIVITY_LIST_URL = "/activity/list";
    String ACTIVITY_LISTACTIVITIESBYNAMESPACEIDANDTAG_URL = "/activity/listActivitiesByNamespaceIdAndTag";
    String ACTIVITY_LISTACTIVITIESBYTAG_URL = "/activity/listActivitiesByTag";
    String ACTIVITY_LISTACTIVITYATTACHMENTS_URL = "/activity/listActivityAttachments";
    String ACTIVITY_LISTACTIVITYCATEGORIES_URL = "/activity/listActivityCategories";
    String ACTIVITY_LISTACTIVITYCATEGORY_URL = "/activity/listActivityCategory";
    String ACTIVITY_LISTACTIVITYENTRYCATEGORIES_URL = "/activity/listActivityEntryCategories";
    String ACTIVITY_LISTACTIVITYGOODS_URL = "/activity/listActivityGoods";
    String ACTIVITY_LISTCITYACTIVITIES_URL = "/activity/listCityActivities";
    String ACTIVITY_LISTNEARBYACTIVITIES_URL = "/activity/listNearbyActivities";
    /**
     * ACTIVITY_LISTNEARBYACTIVITIES_URL and this V2 constant differ only by the V2 suffix on the
     * last segment. Code that picks a version must name the matching field, since nothing else
     * connects the two.
     */
    String ACTIVITY_LISTNEARBYACTIVITIESV2_URL = "/activity/listNearbyActivitiesV2";
    String ACTIVITY_LISTOFFICIALACTIVITYBYNAMESPACE_URL = "/activity/listOfficialActivityByNamespace";
    String ACTIVITY_LISTSIGNUPINFO_URL = "/activity/listSignupInfo";
    String ACTIVITY_MANUALSIGNUP_URL = "/activity/manualSignup";
    String ACTIVITY_REJECT_URL = "/activity/reject";
    String ACTIVITY_SETACTIVITYACHIEVEMENT_URL = "/activity/setActivityAchievement";
    String ACTIVITY_SETACTIVITYTIME_URL = "/activity/setActivityTime";
    String ACTIVITY_SETACTIVITYVIDEOINFO_URL = "/activity/setActivityVideoInfo";
    String ACTIVITY_SETACTIVITYWARNING_URL = "/activity/setActivityWarning";
    String ACTIVITY_SETROSTERORDERSETTING_URL = "/activity/setRosterOrderSetting";
    String ACTIVITY_SIGNUP_URL = "/activity/signup";
    String ACTIVITY_STATISTICSACTIVITY_URL = "/activity/statisticsActivity";
    String ACTIVITY_STATISTICSORGANIZATION_URL = "/activity/statisticsOrganization";
    String ACTIVITY_STATISTICSSUMMARY_URL = "/activity/statisticsSummary";
    String ACTIVITY_STATISTICSTAG_URL = "/activity/statisticsTag";
    String ACTIVITY_UPDATEACTIVITYGOODS_URL = "/activity/updateActivityGoods";
    String ACTIVITY_UPDATESIGNUPINFO_URL = "/activity/updateSignupInfo";
    /**
     * The name copies the final segment vertifyPersonByPhone exactly as the value spells it.
     * Searches for this route should use the literal value.
     */
    String ACTIVITY_VERTIFYPERSONBYPHONE_URL = "/activity/vertifyPersonByPhone";
    String ACTIVITY_VIDEOCALLBACK_URL = "/activity/videoCallback";
    String ADDRESS_CLAIMADDRESS_URL = "/address/claimAddress";
    /**
     * As with the other V2 pairs, "/address/claimAddressV2" keeps the version as a suffix inside
     * one segment. It stays distinct from ADDRESS_CLAIMADDRESS_URL and from
     * ADDRESS_DISCLAIMADDRESS_URL.
     */
    String ADDRESS_CLAIMADDRESSV2_URL = "/address/claimAddressV2";
    String ADDRESS_CREATESERVICEADDRESS_URL = "/address/createServiceAddress";
    String ADDRESS_DELETESERVICEADDRESS_URL = "/address/deleteServiceAddress";
    String ADDRESS_DISCLAIMADDRESS_URL = "/address/disclaimAddress";
    String ADDRESS_FINDNEARYCOMMUNITYBYID_URL = "/address/findNearyCommunityById";
    /**
     * getApartmentByBuildingApartmentName and getApartmentNameByBuildingName use the same words in
     * a different order. Their upper-cased names differ only in that order, so a quick read can
     * confuse them.
     */
    String ADDRESS_GETAPARTMENTBYBUILDINGAPARTMENTNAME_URL = "/address/getApartmentByBuildingApartmentName";
    String ADDRESS_GETAPARTMENTNAMEBYBUILDINGNAME_URL = "/address/getApartmentNameByBuildingName";
    String ADDRESS_LISTADDRESSBYKEYWORD_URL = "/address/listAddressByKeyword";
    String ADDRESS_LISTAPARTMENTSBYBUILDINGNAME_URL = "/address/listApartmentsByBuildingName";
    String ADDRESS_LISTAPARTMENTSBYKEYWORD_URL = "/address/listApartmentsByKeyword";
    String ADDRESS_LISTBUILDINGSBYKEYWORD_URL = "/address/listBuildingsByKeyword";
    String ADDRESS_LISTCOMMUNITIESBYKEYWORD_URL = "/address/listCommunitiesByKeyword";
    /**
     * Under /address, listApartmentsByBuildingName, listCommunityApartmentsByBuildingName and
     * listUnassignedApartmentsByBuildingName are three separate values. The middle word (none,
     * Community or Unassigned) is the only part that differs.
     */
    String ADDRESS_LISTCOMMUNITYAPARTMENTSBYBUILDINGNAME_URL = "/address/listCommunityApartmentsByBuildingName";
    String ADDRESS_LISTNEARBYCOMMUNITIES_URL = "/address/listNearbyCommunities";
    String ADDRESS_LISTNEARBYMIXCOMMUNITIES_URL = "/address/listNearbyMixCommunities";
    /**
     * This is the V2 form of ADDRESS_LISTNEARBYMIXCOMMUNITIES_URL.
     * ADDRESS_LISTNEARBYCOMMUNITIES_URL, without Mix, is a third path, so three similar names
     * share the prefix ADDRESS_LISTNEARBY.
     */
    String ADDRESS_LISTNEARBYMIXCOMMUNITIESV2_URL = "/address/listNearbyMixCommunitiesV2";
    String ADDRESS_LISTPOPULARCOMMUNITIESWITHTYPE_URL = "/address/listPopularCommunitiesWithType";
    String ADDRESS_LISTSUGGESTEDCOMMUNITIES_URL = "/address/listSuggestedCommunities";
    String ADDRESS_LISTUNASSIGNEDAPARTMENTSBYBUILDINGNAME_URL = "/address/listUnassignedApartmentsByBuildingName";
    String ADDRESS_SEARCHCOMMUNITIES_URL = "/address/searchCommunities";
    String ADDRESS_SUGGESTCOMMUNITY_URL = "/address/suggestCommunity";
    /**
     * Three-segment paths /admin/aclink/... become ADMIN_ACLINK_ names. The same final segment can
     * appear under both /aclink and /admin/aclink: createAuth and deleteDoorAuth each have such a
     * pair, and the two constants then differ only by the leading ADMIN_.
     */
    String ADMIN_ACLINK_AUTHVISITORSTATISTIC_URL = "/admin/aclink/authVisitorStatistic";
    String ADMIN_ACLINK_CHECKALLAUTHLIST_URL = "/admin/aclink/checkAllAuthList";
    String ADMIN_ACLINK_CREATEACLINKFIRMWARE_URL = "/admin/aclink/createAclinkFirmware";
    String ADMIN_ACLINK_CREATEALLAUTHLIST_URL = "/admin/aclink/createAllAuthList";
    String ADMIN_ACLINK_CREATEAUTH_URL = "/admin/aclink/createAuth";
    String ADMIN_ACLINK_CREATEAUTHLEVEL_URL = "/admin/aclink/createAuthLevel";
    String ADMIN_ACLINK_CREATEAUTHLIST_URL = "/admin/aclink/createAuthList";
    String ADMIN_ACLINK_CREATEDOORACCESSGROUP_URL = "/admin/aclink/createDoorAccessGroup";
    /**
     * The final segment createDoorAccessLingLing becomes CREATEDOORACCESSLINGLING, with both
     * capitals of LingLing lost. The value, not the name, is the exact route text.
     */
    String ADMIN_ACLINK_CREATEDOORACCESSLINGLING_URL = "/admin/aclink/createDoorAccessLingLing";
    String ADMIN_ACLINK_CREATELINGINGVISTOR_URL = "/admin/aclink/createLingingVistor";
    String ADMIN_ACLINK_CREATEQRUSERPERMISSION_URL = "/admin/aclink/createQRUserPermission";
    String ADMIN_ACLINK_DELETEDOORACCESS_URL = "/admin/aclink/deleteDoorAccess";
    String ADMIN_ACLINK_DELETEDOORAUTH_URL = "/admin/aclink/deleteDoorAuth";
    String ADMIN_ACLINK_DELETEDOORAUTHLEVEL_URL = "/admin/aclink/deleteDoorAuthLevel";
    String ADMIN_ACLINK_DELETELOGBYID_URL = "/admin/aclink/deleteLogById";
    String ADMIN_ACLINK_DELETEQRUSERPERMISSION_URL = "/admin/aclink/deleteQRUserPermission";
    String ADMIN_ACLINK_EXPORTACLINKUSERSXLS_URL = "/admin/aclink/exportAclinkUsersXls";
    String ADMIN_ACLINK_EXPORTVISITORDOORAUTHBYADMIN_URL = "/admin/aclink/exportVisitorDoorAuthByAdmin";
    String ADMIN_ACLINK_GETCURRENTFIRMWARE_URL = "/admin/aclink/getCurrentFirmware";
    /**
     * Like the other fields, this is only the route text. Whatever the endpoint returns is decided
     * outside this interface, and changing the string changes only which path a caller asks for.
     */
    String ADMIN_ACLINK_GETSERVERKEY_URL = "/admin/aclink/getServerKey";
    String ADMIN_ACLINK_GETSHORTMESSAGES_URL = "/admin/aclink/getShortMessages";
    String ADMIN_ACLINK_LISTACLINKUSERS_URL = "/admin/aclink/listAclinkUsers";
    String ADMIN_ACLINK_LISTDOORACCESSGROUP_URL = "/admin/aclink/listDoorAccessGroup";
    String ADMIN_ACLINK_LISTDOORAUTHLEVEL_URL = "/admin/aclink/listDoorAuthLevel";
    String ADMIN_ACLINK_LISTDOORAUTHLOGS_URL = "/admin/aclink/listDoorAuthLogs";
    String ADMIN_ACLINK_LISTQRUSERPERMISSION_URL = "/admin/aclink/listQRUserPermission";
    String ADMIN_ACLINK_LISTUSERKEY_URL = "/admin/aclink/listUserKey";
    String ADMIN_ACLINK_QRYDOORAUTHSTATISTICS_URL = "/admin/aclink/qryDoorAuthStatistics";
    String ADMIN_ACLINK_QUERYLOGS_URL = "/admin/aclink/queryLogs";
    String ADMIN_ACLINK_SEARCHDOORACCESS_URL = "/admin/aclink/searchDoorAccess";
    String ADMIN_ACLINK_SEARCHDOORAUTH_URL = "/admin/aclink/searchDoorAuth";
    String ADMIN_ACLINK_SEARCHVISITORDOORAUTH_URL = "/admin/aclink/searchVisitorDoorAuth";
    String ADMIN_ACLINK_UPDATEDOORACCESS_URL = "/admin/aclink/updateDoorAccess";
    /**
     * /admin/acl paths become ADMIN_ACL_ names. createOrganizationSuperAdmin and
     * listOrganizationAdministrators appear both here and under /acl, so
     * ACL_CREATEORGANIZATIONSUPERADMIN_URL and ADMIN_ACL_CREATEORGANIZATIONSUPERADMIN_URL are two
     * separate routes.
     */
    String ADMIN_ACL_ADDACLROLEASSIGNMENT_URL = "/admin/acl/addAclRoleAssignment";
    String ADMIN_ACL_ASSIGNUSERROLE_URL = "/admin/acl/assignUserRole";
    String ADMIN_ACL_BATCHADDTARGETROLES_URL = "/admin/acl/batchAddTargetRoles";
    String ADMIN_ACL_CREATEORGANIZATIONORDINARYADMIN_URL = "/admin/acl/createOrganizationOrdinaryAdmin";
    String ADMIN_ACL_CREATEORGANIZATIONSUPERADMIN_URL = "/admin/acl/createOrganizationSuperAdmin";
    String ADMIN_ACL_DELETEACLROLEASSIGNMENT_URL = "/admin/acl/deleteAclRoleAssignment";
    String ADMIN_ACL_DELETEUSERROLE_URL = "/admin/acl/deleteUserRole";
    /**
     * exportRoleAssignmentPersonnelXls and importRoleAssignmentPersonnelXls differ only in their
     * first word. The names keep the Xls ending as XLS, so the two are told apart by EXPORT versus
     * IMPORT alone.
     */
    String ADMIN_ACL_EXPORTROLEASSIGNMENTPERSONNELXLS_URL = "/admin/acl/exportRoleAssignmentPersonnelXls";
    String ADMIN_ACL_IMPORTROLEASSIGNMENTPERSONNELXLS_URL = "/admin/acl/importRoleAssignmentPersonnelXls";
    String ADMIN_ACL_LISTACLROLEBYORGANIZATIONID_URL = "/admin/acl/listAclRoleByOrganizationId";
    String ADMIN_ACL_LISTACLROLES_URL = "/admin/acl/listAclRoles";
    String ADMIN_ACL_LISTORGANIZATIONADMINISTRATORS_URL = "/admin/acl/listOrganizationAdministrators";
    String ADMIN_ACL_LISTUSERROLES_URL = "/admin/acl/listUserRoles";
    String ADMIN_ACL_LISTWEBMENU_URL = "/admin/acl/listWebMenu";
    String ADMIN_ACL_LISTWEBMENUPRIVILEGE_URL = "/admin/acl/listWebMenuPrivilege";
    String ADMIN_ACL_QRYROLEPRIVILEGES_URL = "/admin/acl/qryRolePrivileges";
    String ADMIN_ACL_UPDATEORGANIZATIONORDINARYADMIN_URL = "/admin/acl/updateOrganizationOrdinaryAdmin";
    String ADMIN_ACL_UPDATEORGANIZATIONSUPERADMIN_URL = "/admin/acl/updateOrganizationSuperAdmin";
    /**
     * "/admin/activity/list" pairs with ACTIVITY_LIST_URL's "/activity/list". Adding /admin in
     * front adds ADMIN_ to the name and changes nothing else.
     */
    String ADMIN_ACTIVITY_LIST_URL = "/admin/activity/list";

/**
 * Holds only the admin endpoint paths. Every field in an interface is implicitly public static
 * final, so each one is a compile-time String constant that Java copies into every class that
 * reads it. Changing a value does not reach those classes until they are recompiled. Names follow
 * the path: "/admin/flow/listFlows" becomes ADMIN_FLOW_LISTFLOWS_URL, upper-cased with "/" turned
 * into "_" and "_URL" added. The ".do" in the per-line comments is not part of any stored path.
 */
	//
	// Admin
	//
	// admin other
	// codegen.do
	String ADMIN_CODEGEN_URL = "/admin/codegen";
	// getIosZip.do
	String ADMIN_GETIOSZIP_URL = "/admin/getIosZip";
	// encodeWebToken.do
	String ADMIN_ENCODEWEBTOKEN_URL = "/admin/encodeWebToken";
	// decodeWebToken.do
	String ADMIN_DECODEWEBTOKEN_URL = "/admin/decodeWebToken";
	// addPersistServer.do
	String ADMIN_ADDPERSISTSERVER_URL = "/admin/addPersistServer";
	// listPersistServer.do
	String ADMIN_LISTPERSISTSERVER_URL = "/admin/listPersistServer";
	// decodeContentPath.do
	String ADMIN_DECODECONTENTPATH_URL = "/admin/decodeContentPath";
	// checkCpnStatus.do
	String ADMIN_CHECKCPNSTATUS_URL = "/admin/checkCpnStatus";

	/**
	 * This path has no module segment between /admin and its action, so the name is just
	 * ADMIN_ADDBORDER_URL. The related listBorder, updateBorder, removeBorder and pingBorder
	 * constants are declared in other parts of the interface, and their position does not matter
	 * to the compiler.
	 */
	String ADMIN_ADDBORDER_URL = "/admin/addBorder";

	//listNamespace.do
	String ADMIN_LISTNAMESPACE_URL = "/admin/listNamespace";

	//addNamespace.do
	String ADMIN_ADDNAMESPACE_URL = "/admin/addNamespace";

	// createBusiness.do
	String ADMIN_BUSINESS_CREATEBUSINESS_URL = "/admin/business/createBusiness";
	// deleteBusiness.do
	String ADMIN_BUSINESS_DELETEBUSINESS_URL = "/admin/business/deleteBusiness";
	// deletePromoteBusiness.do
	String ADMIN_BUSINESS_DELETEPROMOTEBUSINESS_URL = "/admin/business/deletePromoteBusiness";
	// listBusinessesByKeyword.do
	String ADMIN_BUSINESS_LISTBUSINESSESBYKEYWORD_URL = "/admin/business/listBusinessesByKeyword";
	// promoteBusiness.do
	String ADMIN_BUSINESS_PROMOTEBUSINESS_URL = "/admin/business/promoteBusiness";
	// recommendBusiness.do
	String ADMIN_BUSINESS_RECOMMENDBUSINESS_URL = "/admin/business/recommendBusiness";
	// createBanner.do
	String ADMIN_BANNER_CREATEBANNER_URL = "/admin/banner/createBanner";
	// listBanners.do
	String ADMIN_BANNER_LISTBANNERS_URL = "/admin/banner/listBanners";
	// getBannerById.do
	String ADMIN_BANNER_GETBANNERBYID_URL = "/admin/banner/getBannerById";
	// updateBanner.do
	String ADMIN_BANNER_UPDATEBANNER_URL = "/admin/banner/updateBanner";
	// deleteBanner.do
	String ADMIN_BANNER_DELETEBANNER_URL = "/admin/banner/deleteBanner";

	// getCommunityAuthPopupConfig.do
	String ADMIN_COMMUNITY_GETCOMMUNITYAUTHPOPUPCONFIG_URL = "/admin/community/getCommunityAuthPopupConfig";
	// updateCommunityAuthPopupConfig.do
	String ADMIN_COMMUNITY_UPDATECOMMUNITYAUTHPOPUPCONFIG_URL = "/admin/community/updateCommunityAuthPopupConfig";

	// importCommunity.do
	String ADMIN_COMMUNITY_IMPORTCOMMUNITY_URL = "/admin/community/importCommunity";
	// listCommunityAuthPersonnels.do
	String ADMIN_COMMUNITY_LISTCOMMUNITYAUTHPERSONNELS_URL = "/admin/community/listCommunityAuthPersonnels";
	// listCommunityAuthUserAddress.do
	String ADMIN_COMMUNITY_LISTCOMMUNITYAUTHUSERADDRESS_URL = "/admin/community/listCommunityAuthUserAddress";
	// updateCommunityUser.do
	String ADMIN_COMMUNITY_UPDATECOMMUNITYUSER_URL = "/admin/community/updateCommunityUser";
	// createCommunity.do
	String ADMIN_COMMUNITY_CREATECOMMUNITY_URL = "/admin/community/createCommunity";
	// getCommunityById.do
	String ADMIN_COMMUNITY_GETCOMMUNITYBYID_URL = "/admin/community/getCommunityById";
	// getCommunityByUuid.do
	String ADMIN_COMMUNITY_GETCOMMUNITYBYUUID_URL = "/admin/community/getCommunityByUuid";
	// getCommunityManagers.do
	String ADMIN_COMMUNITY_GETCOMMUNITYMANAGERS_URL = "/admin/community/getCommunityManagers";
	// approveCommunity.do
	String ADMIN_COMMUNITY_APPROVECOMMUNITY_URL = "/admin/community/approveCommunity";
	// rejectCommunity.do
	String ADMIN_COMMUNITY_REJECTCOMMUNITY_URL = "/admin/community/rejectCommunity";
	// getUserCommunities.do
	String ADMIN_COMMUNITY_GETUSERCOMMUNITIES_URL = "/admin/community/getUserCommunities";
	// updateCommunity.do
	String ADMIN_COMMUNITY_UPDATECOMMUNITY_URL = "/admin/community/updateCommunity";
	// listCommunitiesByKeyword.do
	String ADMIN_COMMUNITY_LISTCOMMUNITIESBYKEYWORD_URL = "/admin/community/listCommunitiesByKeyword";
	// listCommunitiesByStatus.do
	String ADMIN_COMMUNITY_LISTCOMMUNITIESBYSTATUS_URL = "/admin/community/listCommunitiesByStatus";
	// listBuildingsByStatus.do
	String ADMIN_COMMUNITY_LISTBUILDINGSBYSTATUS_URL = "/admin/community/listBuildingsByStatus";
	// deleteBuilding.do
	String ADMIN_COMMUNITY_DELETEBUILDING_URL = "/admin/community/deleteBuilding";
	// updateBuilding.do
	String ADMIN_COMMUNITY_UPDATEBUILDING_URL = "/admin/community/updateBuilding";
	// approveBuilding.do
	String ADMIN_COMMUNITY_APPROVEBUILDING_URL = "/admin/community/approveBuilding";
	// rejectBuilding.do
	String ADMIN_COMMUNITY_REJECTBUILDING_URL = "/admin/community/rejectBuilding";
	// verifyBuildingName.do
	String ADMIN_COMMUNITY_VERIFYBUILDINGNAME_URL = "/admin/community/verifyBuildingName";
	// updateBuildingOrder.do
	String ADMIN_COMMUNITY_UPDATEBUILDINGORDER_URL = "/admin/community/updateBuildingOrder";
	// listUserByNotJoinedCommunity.do
	String ADMIN_COMMUNITY_LISTUSERBYNOTJOINEDCOMMUNITY_URL = "/admin/community/listUserByNotJoinedCommunity";
	// importBuildingData.do
	String ADMIN_COMMUNITY_IMPORTBUILDINGDATA_URL = "/admin/community/importBuildingData";
	// communityImportBaseConfig.do
	String ADMIN_COMMUNITY_COMMUNITYIMPORTBASECONFIG_URL = "/admin/community/communityImportBaseConfig";
	// communityImportOrganizationConfig.do
	String ADMIN_COMMUNITY_COMMUNITYIMPORTORGANIZATIONCONFIG_URL = "/admin/community/communityImportOrganizationConfig";
	// listCommunityByNamespaceId.do
	String ADMIN_COMMUNITY_LISTCOMMUNITYBYNAMESPACEID_URL = "/admin/community/listCommunityByNamespaceId";
	// listUnassignedCommunitiesByNamespaceId.do
	String ADMIN_COMMUNITY_LISTUNASSIGNEDCOMMUNITIESBYNAMESPACEID_URL = "/admin/community/listUnassignedCommunitiesByNamespaceId";
	// getNearbyCommunitiesById.do
	String ADMIN_COMMUNITY_GETNEARBYCOMMUNITIESBYID_URL = "/admin/community/getNearbyCommunitiesById";
	// syncIndex.do
	String ADMIN_COMMUNITY_SYNCINDEX_URL = "/admin/community/syncIndex";
	//listUserBycommunityId for server admin
	String ADMIN_COMMUNITY_LISTUSERBYCOMMUNITYID_URL = "/admin/community/listUserBycommunityId";
	//listOwnerBycommunityId for server admin
	String ADMIN_COMMUNITY_LISTOWNERBYCOMMUNITYID_URL = "/admin/community/listOwnerBycommunityId";
	
	//Community_approve
	// enableCommunityApproval.do
	String ADMIN_COMMUNITY_APPROVE_ENABLECOMMUNITYAPPROVAL_URL = "/admin/Community_approve/enableCommunityApproval";
	// disableCommunityApproval.do
	String ADMIN_COMMUNITY_APPROVE_DISABLECOMMUNITYAPPROVAL_URL = "/admin/Community_approve/disableCommunityApproval";
	// createCommunityApprove.do
	String ADMIN_COMMUNITY_APPROVE_CREATECOMMUNITYAPPROVE_URL = "/admin/Community_approve/createCommunityApprove";
	// updateCommunityApprove.do
	String ADMIN_COMMUNITY_APPROVE_UPDATECOMMUNITYAPPROVE_URL = "/admin/Community_approve/updateCommunityApprove";
	// listCommunityApproves.do
	String ADMIN_COMMUNITY_APPROVE_LISTCOMMUNITYAPPROVES_URL = "/admin/Community_approve/listCommunityApproves";
	// deleteCommunityApprove.do
	String ADMIN_COMMUNITY_APPROVE_DELETECOMMUNITYAPPROVE_URL = "/admin/Community_approve/deleteCommunityApprove";
	// listCommunityApproveVals.do
	String ADMIN_COMMUNITY_APPROVE_LISTCOMMUNITYAPPROVEVALS_URL = "/admin/Community_approve/listCommunityApproveVals";
	// exportApproveVals.do
	String ADMIN_COMMUNITY_APPROVE_EXPORTAPPROVEVALS_URL = "/admin/Community_approve/exportApproveVals";

	// listConfigurations.do
	String ADMIN_CONFIGURATION_LISTCONFIGURATIONS_URL = "/admin/configuration/listConfigurations";
	// updateConfiguration.do
	String ADMIN_CONFIGURATION_UPDATECONFIGURATION_URL = "/admin/configuration/updateConfiguration";
	// deleteConfiguration.do
	String ADMIN_CONFIGURATION_DELETECONFIGURATION_URL = "/admin/configuration/deleteConfiguration";

	// createContactEntry.do
	String ADMIN_CONTACT_CREATECONTACTENTRY_URL = "/admin/contact/createContactEntry";
	// createContact.do
	String ADMIN_CONTACT_CREATECONTACT_URL = "/admin/contact/createContact";
	// listAprovingContact.do
	String ADMIN_CONTACT_LISTAPROVINGCONTACT_URL = "/admin/contact/listAprovingContact";
	// syncContact.do
	String ADMIN_CONTACT_SYNCCONTACT_URL = "/admin/contact/syncContact";

    // approve.do
    String ADMIN_ENTERPRISE_APPROVE_URL = "/admin/enterprise/approve";
    // reject.do
    String ADMIN_ENTERPRISE_REJECT_URL = "/admin/enterprise/reject";
    // revoke.do
    String ADMIN_ENTERPRISE_REVOKE_URL = "/admin/enterprise/revoke";
	// importEnterpriseData.do
	String ADMIN_ENTERPRISE_IMPORTENTERPRISEDATA_URL = "/admin/enterprise/importEnterpriseData";
	// updateContactor.do
    String ADMIN_ENTERPRISE_UPDATECONTACTOR_URL = "/admin/enterprise/updateContactor";
	// deleteEnterprise.do
	String ADMIN_ENTERPRISE_DELETEENTERPRISE_URL = "/admin/enterprise/deleteEnterprise";
	//getSequence.do
	String ADMIN_GETSEQUENCE_URL = "/admin/getSequence";
	
    // assignTopicScope.do
    String ADMIN_FORUM_ASSIGNTOPICSCOPE_URL = "/admin/forum/assignTopicScope";
    // listTopicAssignedScope.do
    String ADMIN_FORUM_LISTTOPICASSIGNEDSCOPE_URL = "/admin/forum/listTopicAssignedScope";
    // searchTopics.do
    String ADMIN_FORUM_SEARCHTOPICS_URL = "/admin/forum/searchTopics";
    // searchComments.do
    String ADMIN_FORUM_SEARCHCOMMENTS_URL = "/admin/forum/searchComments";
    // deleteTopic.do
    String ADMIN_FORUM_DELETETOPIC_URL = "/admin/forum/deleteTopic";
    // deleteComment.do
    String ADMIN_FORUM_DELETECOMMENT_URL = "/admin/forum/deleteComment";
    // syncPostIndex.do
    String ADMIN_FORUM_SYNCPOSTINDEX_URL = "/admin/forum/syncPostIndex";
    
    //listLogin.do
  	String ADMIN_LISTLOGIN_URL = "/admin/listLogin";
    //listLoginByPhone.do
   	String ADMIN_LISTLOGINBYPHONE_URL = "/admin/listLoginByPhone";
    //listBorder.do
   	String ADMIN_LISTBORDER_URL = "/admin/listBorder";

	//
	//family
	//

	// listAllFamilyMembers.do
	String ADMIN_FAMILY_LISTALLFAMILYMEMBERS_URL = "/admin/family/listAllFamilyMembers";
	// adminApproveMember.do
	String ADMIN_FAMILY_ADMINAPPROVEMEMBER_URL = "/admin/family/adminApproveMember";
	// adminRejectMember.do
	String ADMIN_FAMILY_ADMINREJECTMEMBER_URL = "/admin/family/adminRejectMember";
	// adminBatchApproveMember.do
	String ADMIN_FAMILY_ADMINBATCHAPPROVEMEMBER_URL = "/admin/family/adminBatchApproveMember";
	// adminBatchRejectMember.do
	String ADMIN_FAMILY_ADMINBATCHREJECTMEMBER_URL = "/admin/family/adminBatchRejectMember";
	//listWaitApproveFamily.do
	String ADMIN_FAMILY_LISTWAITAPPROVEFAMILY_URL = "/admin/family/listWaitApproveFamily";


	// syncGroupIndex.do
    String ADMIN_GROUP_SYNCGROUPINDEX_URL = "/admin/group/syncGroupIndex";
    // searchGroupTopics.do
    String ADMIN_GROUP_SEARCHGROUPTOPICS_URL = "/admin/group/searchGroupTopics";
	// searchGroup.do
	String ADMIN_GROUP_SEARCHGROUP_URL = "/admin/group/searchGroup";
	// deleteGroup.do
	String ADMIN_GROUP_DELETEGROUP_URL = "/admin/group/deleteGroup";
    //
    // app management
    //

    // createApp.do
    String ADMIN_CREATEAPP_URL = "/admin/createApp";

    //
    // ACTIVITY
    //

    // syncActivitySignupAttendeeCount.do
    String ADMIN_ACTIVITY_SYNCACTIVITYSIGNUPATTENDEECOUNT_URL = "/admin/activity/syncActivitySignupAttendeeCount";
    
    
    //
  	// test
    //
    // messageTest.do
    String ADMIN_MESSAGETEST_URL = "/admin/messageTest";
    
    //
  	// org
    //
    // addNewOrganization.do
    String ADMIN_ORG_ADDNEWORGANIZATION_URL = "/admin/org/addNewOrganization";
    // acceptTask.do
    String ADMIN_ORG_ACCEPTTASK_URL = "/admin/org/acceptTask";

    //
    // ADDRESS
    //
    // importCommunityInfos.do
    String ADMIN_ADDRESS_IMPORTCOMMUNITYINFOS_URL = "/admin/address/importCommunityInfos";
    // importAddressInfos.do
    String ADMIN_ADDRESS_IMPORTADDRESSINFOS_URL = "/admin/address/importAddressInfos";
    // importParkAddressData.do
    String ADMIN_ADDRESS_IMPORTPARKADDRESSDATA_URL = "/admin/address/importParkAddressData";
    // importAddressData.do
    String ADMIN_ADDRESS_IMPORTADDRESSDATA_URL = "/admin/address/importAddressData";
    // correctAddress.do
    String ADMIN_ADDRESS_CORRECTADDRESS_URL = "/admin/address/correctAddress";
	// qryCommunityUserAddressByUserId.do
	String ADMIN_COMMUNITY_QRYCOMMUNITYUSERADDRESSBYUSERID_URL = "/admin/community/qryCommunityUserAddressByUserId";
	// qryCommunityUserEnterpriseByUserId.do
	String ADMIN_COMMUNITY_QRYCOMMUNITYUSERENTERPRISEBYUSERID_URL = "/admin/community/qryCommunityUserEnterpriseByUserId";

    //
  	// FLOW
    //
    String ADMIN_FLOW_CLEARFLOWCACHE_URL = "/admin/flow/clearFlowCache";
    /**
     * Paths under /admin/flow become ADMIN_FLOW_ names. listFlows and listFlowNodes become
     * LISTFLOWS and LISTFLOWNODES, which share the prefix ADMIN_FLOW_LISTFLOW and differ only in
     * their tail.
     */
    String ADMIN_FLOW_LISTFLOWS_URL = "/admin/flow/listFlows";
    String ADMIN_FLOW_CREATEFLOW_URL = "/admin/flow/createFlow";
    String ADMIN_FLOW_DELETEFLOW_URL = "/admin/flow/deleteFlow";
    /**
     * enableFlow and disableFlow form a pair whose values differ only in their first word. The
     * same pattern appears for buttons with enableFlowButton and disableFlowButton.
     */
    String ADMIN_FLOW_ENABLEFLOW_URL = "/admin/flow/enableFlow";
    String ADMIN_FLOW_DISABLEFLOW_URL = "/admin/flow/disableFlow";
    String ADMIN_FLOW_UPDATEFLOWNAME_URL = "/admin/flow/updateFlowName";

    /**
     * The node constants all share the stem FlowNode. The update variants updateFlowNode,
     * updateFlowNodePriority, updateFlowNodeReminder and updateFlowNodeTracker are separate paths,
     * not parameters of a single one.
     */
    String ADMIN_FLOW_LISTFLOWNODES_URL = "/admin/flow/listFlowNodes";
    String ADMIN_FLOW_CREATEFLOWNODE_URL = "/admin/flow/createFlowNode";
    String ADMIN_FLOW_DELETEFLOWNODE_URL = "/admin/flow/deleteFlowNode";
    String ADMIN_FLOW_UPDATEFLOWNODE_URL = "/admin/flow/updateFlowNode";
    /**
     * updateFlowNodePriority is its own route. Changing how a node's priority is sent means using
     * this constant, not ADMIN_FLOW_UPDATEFLOWNODE_URL.
     */
    String ADMIN_FLOW_UPDATEFLOWNODEPRIORITY_URL = "/admin/flow/updateFlowNodePriority";
    String ADMIN_FLOW_UPDATEFLOWNODEREMINDER_URL = "/admin/flow/updateFlowNodeReminder";
    String ADMIN_FLOW_UPDATEFLOWNODETRACKER_URL = "/admin/flow/updateFlowNodeTracker";
    String ADMIN_FLOW_GETFLOWNODEDETAIL_URL = "/admin/flow/getFlowNodeDetail";
    String ADMIN_FLOW_UPDATEFLOWLANE_URL = "/admin/flow/updateFlowLane";
    /**
     * getFlowById, getFlowGraph, getFlowGraphDetail and createOrUpdateFlowGraph are four separate
     * paths. The Detail suffix and the createOrUpdate prefix are part of the final segment, so
     * every combination is its own constant.
     */
    String ADMIN_FLOW_GETFLOWBYID_URL = "/admin/flow/getFlowById";
    String ADMIN_FLOW_GETFLOWGRAPH_URL = "/admin/flow/getFlowGraph";
    String ADMIN_FLOW_CREATEORUPDATEFLOWGRAPH_URL = "/admin/flow/createOrUpdateFlowGraph";
    /**
     * "/admin/flow/getFlowGraph" is a string prefix of "/admin/flow/getFlowGraphDetail". Only
     * exact comparison keeps them apart.
     */
    String ADMIN_FLOW_GETFLOWGRAPHDETAIL_URL = "/admin/flow/getFlowGraphDetail";

    /**
     * The create path spells createFlowUserSelection, while the delete path spells
     * deleteUserSelection without Flow. The delete name cannot be built by editing the create
     * name, so look up each one by its value.
     */
    String ADMIN_FLOW_CREATEFLOWUSERSELECTION_URL = "/admin/flow/createFlowUserSelection";
    String ADMIN_FLOW_DELETEUSERSELECTION_URL = "/admin/flow/deleteUserSelection";
    String ADMIN_FLOW_LISTFLOWUSERSELECTION_URL = "/admin/flow/listFlowUserSelection";
    /**
     * resolveUsers sits at /admin/flow/resolveUsers. The name ADMIN_FLOW_RESOLVEUSERS_URL follows
     * the usual module-then-action form, with FLOW as the module part.
     */
    String ADMIN_FLOW_RESOLVEUSERS_URL = "/admin/flow/resolveUsers";

    /**
     * The flow-case paths use the segment words FlowCases and FlowCase, in searchFlowCases and
     * getFlowCaseDetailById. The names keep that singular and plural exactly as the values do.
     */
    String ADMIN_FLOW_SEARCHFLOWCASES_URL = "/admin/flow/searchFlowCases";
    String ADMIN_FLOW_GETFLOWCASEDETAILBYID_URL = "/admin/flow/getFlowCaseDetailById";
    String ADMIN_FLOW_LISTFLOWNODEBUTTONS_URL = "/admin/flow/listFlowNodeButtons";
    String ADMIN_FLOW_CREATEFLOWBUTTON_URL = "/admin/flow/createFlowButton";
    String ADMIN_FLOW_DELETEFLOWBUTTON_URL = "/admin/flow/deleteFlowButton";
    String ADMIN_FLOW_UPDATEFLOWBUTTON_URL = "/admin/flow/updateFlowButton";
    /**
     * updateFlowButtonOrder and updateFlowButton share a prefix, so "/admin/flow/updateFlowButton"
     * is a string prefix of the order path.
     */
    String ADMIN_FLOW_UPDATEFLOWBUTTONORDER_URL = "/admin/flow/updateFlowButtonOrder";
    String ADMIN_FLOW_GETFLOWBUTTONDETAIL_URL = "/admin/flow/getFlowButtonDetail";
    String ADMIN_FLOW_ENABLEFLOWBUTTON_URL = "/admin/flow/enableFlowButton";
    String ADMIN_FLOW_DISABLEFLOWBUTTON_URL = "/admin/flow/disableFlowButton";
    /**
     * The evaluate constants come as getFlowEvaluate and updateFlowEvaluate, plus create, update
     * and delete for FlowEvaluateItem. The Item suffix decides which of the two resources a path
     * names.
     */
    String ADMIN_FLOW_GETFLOWEVALUATE_URL = "/admin/flow/getFlowEvaluate";
    String ADMIN_FLOW_UPDATEFLOWEVALUATE_URL = "/admin/flow/updateFlowEvaluate";
    String ADMIN_FLOW_CREATEFLOWEVALUATEITEM_URL = "/admin/flow/createFlowEvaluateItem";
    String ADMIN_FLOW_UPDATEFLOWEVALUATEITEM_URL = "/admin/flow/updateFlowEvaluateItem";
    String ADMIN_FLOW_DELETEFLOWEVALUATEITEM_URL = "/admin/flow/deleteFlowEvaluateItem";
    /**
     * listPredefinedParam, listVariables, listSMSTemplates and listScripts all sit at the same
     * /admin/flow depth. In listSMSTemplates the run of capitals SMS survives upper-casing
     * unchanged, so LISTSMSTEMPLATES still matches the value apart from case.
     */
    String ADMIN_FLOW_LISTPREDEFINEDPARAM_URL = "/admin/flow/listPredefinedParam";
    String ADMIN_FLOW_LISTVARIABLES_URL = "/admin/flow/listVariables";
    String ADMIN_FLOW_LISTSMSTEMPLATES_URL = "/admin/flow/listSMSTemplates";
    String ADMIN_FLOW_LISTSCRIPTS_URL = "/admin/flow/listScripts";

    // namespace 后台
    String ADMIN_NAMESPACE_CREATENAMESPACE_URL = "/admin/namespace/createNamespace";
    /**
     * "/admin/namespace/updateNamespace" has a module segment. ADMIN_UPDATENAMESPACE_URL holds
     * "/admin/updateNamespace" without one, so the two names differ by the extra NAMESPACE_ and
     * reach different routes.
     */
    String ADMIN_NAMESPACE_UPDATENAMESPACE_URL = "/admin/namespace/updateNamespace";
    /**
     * ADMIN_LISTNAMESPACE_URL is "/admin/listNamespace", without the namespace segment, and is a
     * different string from this "/admin/namespace/listNamespace".
     */
    String ADMIN_NAMESPACE_LISTNAMESPACE_URL = "/admin/namespace/listNamespace";

    //general_approval后台
    String ADMIN_GENERAL_APPROVAL_CREATEAPPROVALFORM_URL = "/admin/general_approval/createApprovalForm";
    /**
     * The segment general_approval has an underscore of its own, so its name part GENERAL_APPROVAL
     * looks the same as two segments /general/approval would. Worked case:
     * "/admin/general/approval/updateApprovalForm" would also map to
     * ADMIN_GENERAL_APPROVAL_UPDATEAPPROVALFORM_URL. Declaring both would be a duplicate-field
     * compile error, and a name can only be turned back into a path by reading its value.
     */
    String ADMIN_GENERAL_APPROVAL_UPDATEAPPROVALFORM_URL = "/admin/general_approval/updateApprovalForm";
    String ADMIN_GENERAL_APPROVAL_LISTAPPROVALFORMS_URL = "/admin/general_approval/listApprovalForms";
    String ADMIN_GENERAL_APPROVAL_GETAPPROVALFORM_URL = "/admin/general_approval/getApprovalForm";
    String ADMIN_GENERAL_APPROVAL_DELETEAPPROVALFORMBYID_URL = "/admin/general_approval/deleteApprovalFormById";
    /**
     * createGeneralApproval, updateGeneralApproval, enableGeneralApproval, disableGeneralApproval,
     * listGeneralApproval and deleteGeneralApproval all take the singular GeneralApproval, even
     * the list path. The name copies that exactly.
     */
    String ADMIN_GENERAL_APPROVAL_CREATEGENERALAPPROVAL_URL = "/admin/general_approval/createGeneralApproval";
    String ADMIN_GENERAL_APPROVAL_UPDATEGENERALAPPROVAL_URL = "/admin/general_approval/updateGeneralApproval";
    String ADMIN_GENERAL_APPROVAL_ENABLEGENERALAPPROVAL_URL = "/admin/general_approval/enableGeneralApproval";
    /**
     * As with flows, enable and disable are two separate paths here, not one path with a flag.
     */
    String ADMIN_GENERAL_APPROVAL_DISABLEGENERALAPPROVAL_URL = "/admin/general_approval/disableGeneralApproval";
    String ADMIN_GENERAL_APPROVAL_LISTGENERALAPPROVAL_URL = "/admin/general_approval/listGeneralApproval";
    String ADMIN_GENERAL_APPROVAL_DELETEGENERALAPPROVAL_URL = "/admin/general_approval/deleteGeneralApproval";

    //locale 本地化
    String ADMIN_LOCALE_LISTLOCALETEMPLATE_URL = "/admin/locale/listLocaleTemplate";
    /**
     * /admin/locale has two constants, listLocaleTemplate and updateLocaleTemplate, with the same
     * LocaleTemplate stem.
     */
    String ADMIN_LOCALE_UPDATELOCALETEMPLATE_URL = "/admin/locale/updateLocaleTemplate";

    //launchpad
    String ADMIN_LAUNCHPAD_CREATEITEMSERVICECATEGRY_URL = "/admin/launchpad/createItemServiceCategry";
    /**
     * The module segment launchpad is lower case, while the final segments spell LaunchPad.
     * Upper-casing makes both read LAUNCHPAD, so the name hides that the value mixes the two
     * spellings.
     */
    String ADMIN_LAUNCHPAD_CREATELAUNCHPADLAYOUT_URL = "/admin/launchpad/createLaunchPadLayout";
    String ADMIN_LAUNCHPAD_DELETELAUNCHPADLAYOUT_URL = "/admin/launchpad/deleteLaunchPadLayout";
    String ADMIN_LAUNCHPAD_GETLAUNCHPADLAYOUT_URL = "/admin/launchpad/getLaunchPadLayout";
    String ADMIN_LAUNCHPAD_UPDATELAUNCHPADLAYOUT_URL = "/admin/launchpad/updateLaunchPadLayout";
    /**
     * The layout search is listLaunchPadLayoutByKeyword, but the item search is
     * getLaunchPadItemsByKeyword, which starts with get and has a plural. Each name copies its
     * value, so the two cannot be derived from each other.
     */
    String ADMIN_LAUNCHPAD_LISTLAUNCHPADLAYOUTBYKEYWORD_URL = "/admin/launchpad/listLaunchPadLayoutByKeyword";
    String ADMIN_LAUNCHPAD_CREATELAUNCHPADITEM_URL = "/admin/launchpad/createLaunchPadItem";
    String ADMIN_LAUNCHPAD_GETLAUNCHPADITEMSBYKEYWORD_URL = "/admin/launchpad/getLaunchPadItemsByKeyword";
    /**
     * getLaunchPadItemById is singular and by id, a different path from the keyword search
     * getLaunchPadItemsByKeyword.
     */
    String ADMIN_LAUNCHPAD_GETLAUNCHPADITEMBYID_URL = "/admin/launchpad/getLaunchPadItemById";
    String ADMIN_LAUNCHPAD_UPDATELAUNCHPADITEM_URL = "/admin/launchpad/updateLaunchPadItem";
    String ADMIN_LAUNCHPAD_DELETELAUNCHPADITEM_URL = "/admin/launchpad/deleteLaunchPadItem";

	/**
	 * Like addBorder, this path sits directly under /admin with no module segment, which is why
	 * the name has only the ADMIN_ part before the action.
	 */
	String ADMIN_PINGBORDER_URL = "/admin/pingBorder";

	/**
	 * /admin/schedule has three scheduling paths: scheduleCronJob, scheduleRepeatJob and
	 * scheduleAtTime. The module word is repeated in the final segment, which makes names like
	 * ADMIN_SCHEDULE_SCHEDULECRONJOB_URL.
	 */
	String ADMIN_SCHEDULE_SCHEDULECRONJOB_URL = "/admin/schedule/scheduleCronJob";
	String ADMIN_SCHEDULE_SCHEDULEREPEATJOB_URL = "/admin/schedule/scheduleRepeatJob";
	String ADMIN_SCHEDULE_SCHEDULEATTIME_URL = "/admin/schedule/scheduleAtTime";
	String ADMIN_SCHEDULE_LISTJOBINFOS_URL = "/admin/schedule/listJobInfos";
	/**
	 * getRunningFlag and setRunningFlag are a read and write pair that differ only in their first
	 * three letters. Both names keep that one difference.
	 */
	String ADMIN_SCHEDULE_GETRUNNINGFLAG_URL = "/admin/schedule/getRunningFlag";
	String ADMIN_SCHEDULE_SETRUNNINGFLAG_URL = "/admin/schedule/setRunningFlag";

	/**
	 * The /admin/version constants use createVersion and updateVersion, but the delete path is
	 * deleteVersionById. The ById tail belongs to the delete path only.
	 */
	String ADMIN_VERSION_CREATEVERSION_URL = "/admin/version/createVersion";
	String ADMIN_VERSION_UPDATEVERSION_URL = "/admin/version/updateVersion";
	String ADMIN_VERSION_DELETEVERSIONBYID_URL = "/admin/version/deleteVersionById";
	String ADMIN_VERSION_LISTVERSIONINFO_URL = "/admin/version/listVersionInfo";
	String ADMIN_VERSION_LISTVERSIONREALM_URL = "/admin/version/listVersionRealm";

	/**
	 * Paths under /admin/org become ADMIN_ORG_ names. Several of their final segments also appear
	 * under /org, so ADMIN_ORG_X and ORG_X can both exist as separate routes, as with
	 * listOrgMembers and verifyEnterpriseContact.
	 */
	String ADMIN_ORG_IMPORTORGANIZATION_URL = "/admin/org/importOrganization";
	String ADMIN_ORG_LISTALLCHILDRENORGANIZATIONS_URL = "/admin/org/listAllChildrenOrganizations";
	/**
	 * listAllChildrenOrganizations and listChildrenOrganizations differ by All.
	 * "/admin/org/listChildrenOrganizations" is not a prefix of the other, because All sits in the
	 * middle of the segment.
	 */
	String ADMIN_ORG_LISTCHILDRENORGANIZATIONS_URL = "/admin/org/listChildrenOrganizations";
	String ADMIN_ORG_CREATEENTERPRISE_URL = "/admin/org/createEnterprise";
	String ADMIN_ORG_UPDATEENTERPRISE_URL = "/admin/org/updateEnterprise";
	String ADMIN_ORG_LISTORGANIZATIONS_URL = "/admin/org/listOrganizations";
	/**
	 * createChildrenDepartment, createDepartment, createChildrenEnterprise,
	 * createChildrenOrganization and createChildrenGroup are all separate /admin/org paths. The
	 * words Children and the noun at the end choose between them.
	 */
	String ADMIN_ORG_CREATECHILDRENDEPARTMENT_URL = "/admin/org/createChildrenDepartment";
	String ADMIN_ORG_LISTDEPARTMENTS_URL = "/admin/org/listDepartments";
	String ADMIN_ORG_LISTACLROLEBYUSERID_URL = "/admin/org/listAclRoleByUserId";
	String ADMIN_ORG_LISTORGANIZATIONPERSONNELS_URL = "/admin/org/listOrganizationPersonnels";
	/**
	 * The Xls ending stays part of the segment, so the name ends XLS_URL. It does not mark a
	 * file-type parameter.
	 */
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
	/**
	 * There is no space around the '='. Whitespace in a declaration has no effect on the constant.
	 */
	String ADMIN_ORG_CREATEPROPERTYORGANIZATION_URL ="/admin/org/createPropertyOrganization";
	/**
	 * listPmManagements and listPmManagementComunites share the stem listPmManagement. The
	 * latter's name copies its segment exactly as spelled.
	 */
	String ADMIN_ORG_LISTPMMANAGEMENTS_URL ="/admin/org/listPmManagements";



	String ADMIN_ORG_LISTPMMANAGEMENTCOMUNITES_URL ="/admin/org/listPmManagementComunites";
	/**
	 * getMemberTopDepartment is a single path and segment. The name breaks no words, so
	 * MEMBERTOPDEPARTMENT has to be read against the value.
	 */
	String ADMIN_ORG_GETMEMBERTOPDEPARTMENT_URL = "/admin/org/getMemberTopDepartment";


	String ADMIN_ORG_CREATECHILDRENORGANIZATION_URL = "/admin/org/createChildrenOrganization";
	/**
	 * listAllChildOrganizationPersonnel uses Child in the singular, unlike
	 * listAllChildrenOrganizations. Each name follows its own value.
	 */
	String ADMIN_ORG_LISTALLCHILDORGANIZATIONPERSONNEL_URL = "/admin/org/listAllChildOrganizationPersonnel";
	
	/**
	 * updateOrganizationPersonnel sits beside deleteOrganizationPersonnel and
	 * addOrganizationPersonnel. They are three routes, told apart by their first word.
	 */
	String ADMIN_ORG_UPDATEORGANIZATIONPERSONNEL_URL = "/admin/org/updateOrganizationPersonnel";

	/**
	 * The building constants listPmBuildings, addPmBuilding and listUnassignedBuilding use
	 * singular and plural forms differently. Copy the constant rather than retyping its value.
	 */
	String ADMIN_ORG_LISTPMBUILDINGS_URL = "/admin/org/listPmBuildings";
	String ADMIN_ORG_ADDPMBUILDING_URL = "/admin/org/addPmBuilding";
	String ADMIN_ORG_LISTUNASSIGNEDBUILDING_URL = "/admin/org/listUnassignedBuilding";
	String ADMIN_ORG_LISTALLORGANIZATIONPERSONNELS_URL = "/admin/org/listAllOrganizationPersonnels";
	/**
	 * The name copies findUserByIndentifier letter for letter. PM_FINDUSERBYINDENTIFIER_URL holds
	 * the same final segment under /pm.
	 */
	String ADMIN_ORG_FINDUSERBYINDENTIFIER_URL = "/admin/org/findUserByIndentifier";
	String ADMIN_ORG_CREATEORGANIZATIONCOMMUNITY_URL = "/admin/org/createOrganizationCommunity";
	/**
	 * getUserResourcePrivilege sits under /admin/org. Nothing in this interface ties it to the
	 * /acl privilege paths; only the string decides the route.
	 */
	String ADMIN_ORG_GETUSERRESOURCEPRIVILEGE_URL = "/admin/org/getUserResourcePrivilege";

	/**
	 * importOrganizationPersonnelData, getImportFileResult and exportImportFileFailResultXls form
	 * an import trio. SALARY_GETIMPORTFILERESULT_URL has the same final segment
	 * getImportFileResult under /salary, so the module part of the name picks the route.
	 */
	String ADMIN_ORG_IMPORTORGANIZATIONPERSONNELDATA_URL = "/admin/org/importOrganizationPersonnelData";
	String ADMIN_ORG_GETIMPORTFILERESULT_URL = "/admin/org/getImportFileResult";
	/**
	 * In exportImportFileFailResultXls two action words appear in one segment. EXPORTIMPORT in the
	 * name comes from that, not from two path segments.
	 */
	String ADMIN_ORG_EXPORTIMPORTFILEFAILRESULTXLS_URL = "/admin/org/exportImportFileFailResultXls";

	String ADMIN_ORG_IMPORTOWNERDATA_URL = "/admin/org/importOwnerData";
	/**
	 * ADMIN_ORG_IMPORTENTERPRISEDATA_URL ("/admin/org/importEnterpriseData") and
	 * ADMIN_ENTERPRISE_IMPORTENTERPRISEDATA_URL ("/admin/enterprise/importEnterpriseData") share a
	 * final segment under different modules. They are separate strings.
	 */
	String ADMIN_ORG_IMPORTENTERPRISEDATA_URL = "/admin/org/importEnterpriseData";
	String ADMIN_ORG_DELETEORGANIZATIONBYID_URL = "/admin/org/deleteOrganizationById";
	/**
	 * deleteOrganizationById and deleteEnterpriseById differ in one noun. Both also differ from
	 * ADMIN_ENTERPRISE_DELETEENTERPRISE_URL, which has no ById and a different module.
	 */
	String ADMIN_ORG_DELETEENTERPRISEBYID_URL = "/admin/org/deleteEnterpriseById";
	String ADMIN_ORG_APPROVEFORENTERPRISECONTACT_URL = "/admin/org/approveForEnterpriseContact";
	/**
	 * The batch forms batchApproveForEnterpriseContact and batchRejectForEnterpriseContact are
	 * separate paths from their single forms. The batch prefix is part of the final segment.
	 */
	String ADMIN_ORG_BATCHAPPROVEFORENTERPRISECONTACT_URL = "/admin/org/batchApproveForEnterpriseContact";
	String ADMIN_ORG_REJECTFORENTERPRISECONTACT_URL = "/admin/org/rejectForEnterpriseContact";
	String ADMIN_ORG_BATCHREJECTFORENTERPRISECONTACT_URL = "/admin/org/batchRejectForEnterpriseContact";
	/**
	 * deleteOrganizationPersonnelByContactToken is a separate route from
	 * deleteOrganizationPersonnel. A caller that deletes by contact token must name this constant.
	 */
	String ADMIN_ORG_DELETEORGANIZATIONPERSONNELBYCONTACTTOKEN_URL = "/admin/org/deleteOrganizationPersonnelByContactToken";
	/**
	 * ADMIN_ORG_LISTORGMEMBERS_URL is "/admin/org/listOrgMembers" and ORG_LISTORGMEMBERS_URL is
	 * "/org/listOrgMembers". The /admin segment is all that separates them.
	 */
	String ADMIN_ORG_LISTORGMEMBERS_URL = "/admin/org/listOrgMembers";
	String ADMIN_ORG_LISTORGAUTHPERSONNELS_URL = "/admin/org/listOrgAuthPersonnels";
	/**
	 * ORG_VERIFYENTERPRISECONTACT_URL holds "/org/verifyEnterpriseContact". This constant adds
	 * /admin in front, and the two must not be swapped.
	 */
	String ADMIN_ORG_VERIFYENTERPRISECONTACT_URL = "/admin/org/verifyEnterpriseContact";
	String ADMIN_ORG_DELETEORGANIZATIONMEMBER_URL = "/admin/org/deleteOrganizationMember";
	/**
	 * createChildrenGroup, addPersonnelsToGroup and listPersonnelNotJoinGroups share the Group
	 * stem but not a common prefix, so they end up scattered among other names.
	 */
	String ADMIN_ORG_CREATECHILDRENGROUP_URL = "/admin/org/createChildrenGroup";
	String ADMIN_ORG_ADDPERSONNELSTOGROUP_URL = "/admin/org/addPersonnelsToGroup";
	String ADMIN_ORG_LISTPERSONNELNOTJOINGROUPS_URL = "/admin/org/listPersonnelNotJoinGroups";
	/**
	 * checkIfLastOnNode is one segment. The name CHECKIFLASTONNODE keeps every letter, in upper
	 * case.
	 */
	String ADMIN_ORG_CHECKIFLASTONNODE_URL = "/admin/org/checkIfLastOnNode";
	String ADMIN_ORG_ADDORGADDRESS_URL = "/admin/org/addOrgAddress";
	String ADMIN_ORG_ADDORGCONTACT_URL = "/admin/org/addOrgContact";

	/**
	 * listAllTaskTopics and listMyTaskTopics differ in one word. The task actions grabTask,
	 * processingTask and refuseTask follow them, and ADMIN_ORG_ACCEPTTASK_URL is declared
	 * elsewhere in the interface.
	 */
	String ADMIN_ORG_LISTALLTASKTOPICS_URL = "/admin/org/listAllTaskTopics";
	String ADMIN_ORG_LISTMYTASKTOPICS_URL = "/admin/org/listMyTaskTopics";
	String ADMIN_ORG_GRABTASK_URL = "/admin/org/grabTask";
	String ADMIN_ORG_PROCESSINGTASK_URL = "/admin/org/processingTask";
	/**
	 * refuseTask and grabTask are separate paths, chosen only by which constant the caller names.
	 */
	String ADMIN_ORG_REFUSETASK_URL = "/admin/org/refuseTask";
	
	// 部门
	String ADMIN_ORG_UPDATEPERSONNELSTODEPARTMENT_URL = "/admin/org/updatePersonnelsToDepartment";
	
	// 移动企业通讯录
	String ADMIN_ORG_EXPORTENTERPRISEBYCOMMUNITYID_URL = "/admin/org/exportEnterpriseByCommunityId";
	/**
	 * listEnterpriseByCommunityId under /admin/org also has a twin in
	 * ENTERPRISE_LISTENTERPRISEBYCOMMUNITYID_URL, under /enterprise.
	 */
	String ADMIN_ORG_LISTENTERPRISEBYCOMMUNITYID_URL = "/admin/org/listEnterpriseByCommunityId";
	
	/**
	 * There is no space around the '='. The constant is the same as any other.
	 */
	String ADMIN_ORG_ADDORGANIZATIONPERSONNEL_URL="/admin/org/addOrganizationPersonnel";
	String ADMIN_ORG_SETORGANIZATIONROLE_URL="/admin/org/setOrganizationRole";
	/**
	 * setOrganizationRole and setOrganizationPersonnelRole differ by the word Personnel. Each is
	 * its own path.
	 */
	String ADMIN_ORG_SETORGANIZATIONPERSONNELROLE_URL="/admin/org/setOrganizationPersonnelRole";
	

		/**
		 * The extra indentation has no meaning to the compiler. These two fields are ordinary
		 * members of the interface like the rest.
		 */
		String ADMIN_ORG_LISTORGANIZATIONBYNAME_URL = "/admin/org/listOrganizationByName";
		/**
		 * importOrgPost uses the short form Org where most /admin/org segments spell Organization.
		 * The name follows the value exactly.
		 */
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
	 * Paths under /asset become ASSET_ names. Several of their final segments use abbreviated or
	 * shortened verbs, so a name always has to be checked against its value.
	 */
	String ASSET_DELETECHARGINGSTANDARD_URL = "/asset/deleteChargingStandard";
	String ASSET_DELETECHARGINGITEMFORBILLGROUP_URL = "/asset/deleteChargingItemForBillGroup";
	String ASSET_ADDORMODIFYRULEFORBILLGROUP_URL = "/asset/addOrModifyRuleForBillGroup";
	String ASSET_ADJUSTBILLGROUPORDER_URL = "/asset/adjustBillGroupOrder";
	/**
	 * ASSET_DELETEBILL_URL holds "/asset/deleteBill" and ASSET_DELETBILL_URL holds
	 * "/asset/deletBill". The names differ by one E exactly as the values do, so each reaches its
	 * own path and neither can stand in for the other.
	 */
	String ASSET_DELETEBILL_URL = "/asset/deleteBill";
	String ASSET_CHECKTOKENREGISTER_URL = "/asset/checkTokenRegister";
	String ASSET_DELETBILLITEM_URL = "/asset/deletBillItem";
	/**
	 * deletExemptionItem upper-cases to DELETEXEMPTIONITEM, in which the word break is invisible.
	 * Read the value to see it.
	 */
	String ASSET_DELETEXEMPTIONITEM_URL = "/asset/deletExemptionItem";
	String ASSET_CREATECHARGINGSTANDARD_URL = "/asset/createChargingStandard";
	/**
	 * This is the shorter deletBill spelling, the counterpart of ASSET_DELETEBILL_URL. Choose by
	 * the exact path wanted.
	 */
	String ASSET_DELETBILL_URL = "/asset/deletBill";
	String ASSET_GETASSETBILLSTAT_URL = "/asset/getAssetBillStat";
	String ASSET_EXPORTASSETBILLS_URL = "/asset/exportAssetBills";
	String ASSET_FINDASSETBILL_URL = "/asset/findAssetBill";
	/**
	 * There are two spaces after '='. Whitespace has no effect. ASSET_CREATEBILL_URL
	 * ("/asset/createBill") and ASSET_CREATASSETBILL_URL ("/asset/creatAssetBill") are different
	 * paths.
	 */
	String ASSET_CREATEBILL_URL =  "/asset/createBill";
	String ASSET_IMPORTASSETBILLS_URL = "/asset/importAssetBills";
	String ASSET_LISTASSETBILLTEMPLATE_URL = "/asset/listAssetBillTemplate";
	String ASSET_IMPORTBILLS_URL = "/asset/importBills";
	String ASSET_CREATEBILLGROUP_URL = "/asset/createBillGroup";
	/**
	 * The final segment billStatics is kept as spelled. ASSET_GETASSETBILLSTAT_URL is a separate
	 * statistics path.
	 */
	String ASSET_BILLSTATICS_URL = "/asset/billStatics";
	String ASSET_EXPORTPAYMENTBILLS_URL = "/asset/exportPaymentBills";
	/**
	 * creatAssetBill differs from createBill both in the verb spelling and in the Asset word. The
	 * two constants are unrelated strings.
	 */
	String ASSET_CREATASSETBILL_URL = "/asset/creatAssetBill";
	String ASSET_GETAREAANDADDRESSBYCONTRACT_URL = "/asset/getAreaAndAddressByContract";
	String ASSET_EXPORTRENTALEXCELTEMPLATE_URL = "/asset/exportRentalExcelTemplate";
	/**
	 * findUserInfoForPayment is the last of this /asset run. More ASSET_ constants follow in the
	 * later block that uses explicit public static final, and their position makes no difference.
	 */
	String ASSET_FINDUSERINFOFORPAYMENT_URL = "/asset/findUserInfoForPayment";
	

	//end add asset
	
	String ADMIN_USER_LISTUSERIMPERSONATION_URL = "/admin/user/listUserImpersonation";
	/**
	 * Paths under /admin/user become ADMIN_USER_ names. listUserImpersonation,
	 * createUserImpersonation and deleteUserImpersonation share the UserImpersonation stem.
	 */
	String ADMIN_USER_SEARCHUSERBYNAMESPACE_URL = "/admin/user/searchUserByNamespace";
	String ADMIN_USER_CREATEUSERIMPERSONATION_URL = "/admin/user/createUserImpersonation";
	String ADMIN_USER_DELETEUSERIMPERSONATION_URL = "/admin/user/deleteUserImpersonation";
	/**
	 * getUserByIdentifier is spelled with Identifier, unlike the findUserByIndentifier segments
	 * under /admin/org and /pm. The names copy each spelling.
	 */
	String ADMIN_USER_GETUSERBYIDENTIFIER_URL = "/admin/user/getUserByIdentifier";

	/**
	 * registerLogin and unregisterLogin sit directly under /admin. The un prefix is the only
	 * difference between their values.
	 */
	String ADMIN_REGISTERLOGIN_URL = "/admin/registerLogin";
	String ADMIN_UNREGISTERLOGIN_URL = "/admin/unregisterLogin";
	/**
	 * The module segment pushmessage is lower case, while the actions spell PushMessage.
	 * Upper-casing makes both PUSHMESSAGE, so the name cannot show that difference.
	 */
	String ADMIN_PUSHMESSAGE_CREATEPUSHMESSAGE_URL = "/admin/pushmessage/createPushMessage";
	String ADMIN_PUSHMESSAGE_UPDATEPUSHMESSAGE_URL = "/admin/pushmessage/updatePushMessage";
	String ADMIN_PUSHMESSAGE_DELETEPUSHMESSAGE_URL = "/admin/pushmessage/deletePushMessage";
	String ADMIN_PUSHMESSAGE_LISTPUSHMESSAGE_URL = "/admin/pushmessage/listPushMessage";
	/**
	 * listPushMessageResult extends listPushMessage, so "/admin/pushmessage/listPushMessage" is a
	 * string prefix of this value.
	 */
	String ADMIN_PUSHMESSAGE_LISTPUSHMESSAGERESULT_URL = "/admin/pushmessage/listPushMessageResult";

	/**
	 * /admin/scene has a single constant, listSceneTypes.
	 */
	String ADMIN_SCENE_LISTSCENETYPES_URL = "/admin/scene/listSceneTypes";
	
	//BEGIN 推广
	String ADMIN_PROMOTION_CREATEPROMOTION_URL = "/admin/promotion/createPromotion";
	/**
	 * /admin/promotion has seven constants, from createPromotion to newOrderPrice.
	 * ADMIN_PROMOTION_NEWORDERPRICE_URL breaks the Promotion-suffix pattern of the others.
	 */
	String ADMIN_PROMOTION_LISTPROMOTION_URL = "/admin/promotion/listPromotion";
	String ADMIN_PROMOTION_UPDATEPROMOTION_URL = "/admin/promotion/updatePromotion";
	String ADMIN_PROMOTION_GETPROMOTIONBYID_URL = "/admin/promotion/getPromotionById";
	/**
	 * closePromotion is a separate path from updatePromotion. Nothing in the strings links them.
	 */
	String ADMIN_PROMOTION_CLOSEPROMOTION_URL = "/admin/promotion/closePromotion";
	String ADMIN_PROMOTION_SEARCHPROMOTION_URL = "/admin/promotion/searchPromotion";
	String ADMIN_PROMOTION_NEWORDERPRICE_URL = "/admin/promotion/newOrderPrice";
	//END 推广
	
	//begin 停车业务
	String  ADMIN_TECHPARK_PARK_SETWAITINGDAYS_URL =  "/admin/techpark/park/setWaitingDays";
	/**
	 * "/admin/techpark/park/getWaitingDays" has four segments, so the name has four parts: ADMIN,
	 * TECHPARK, PARK, GETWAITINGDAYS. techpark and park are separate segments.
	 */
	String  ADMIN_TECHPARK_PARK_GETWAITINGDAYS_URL =  "/admin/techpark/park/getWaitingDays";
	String  ADMIN_TECHPARK_PARK_OFFERCARD_URL =  "/admin/techpark/park/offerCard";
	String  ADMIN_TECHPARK_PARK_SEARCHAPPLYCARDLIST_URL =  "/admin/techpark/park/searchApplyCardList";
	String  ADMIN_TECHPARK_PARK_SEARCHRECHARGERECORDLIST_URL =  "/admin/techpark/park/searchRechargeRecordList";
	/**
	 * There are two spaces before the '='. Spacing is ignored, and this is an ordinary constant
	 * beside its /admin/techpark/park neighbours.
	 */
	String ADMIN_TECHPARK_PARK_FETCHCARD_URL =  "/admin/techpark/park/fetchCard";
	String ADMIN_TECHPARK_PARK_DELETEPARKINGCHARGE_URL =  "/admin/techpark/park/deleteParkingCharge";
	/**
	 * addParkingCharge and deleteParkingCharge are the write pair here. PARKING_ constants under
	 * /parking are a different module with their own paths.
	 */
	String ADMIN_TECHPARK_PARK_ADDPARKINGCHARGE_URL =  "/admin/techpark/park/addParkingCharge";
    //end 停车

	String  ADMIN_WARNINGACTIVITY_URL =  "/admin/warningActivity";

	/**
	 * listVerifyCode under /admin/user is one segment. Its name follows the standard ADMIN_USER_
	 * form.
	 */
	String ADMIN_USER_LISTVERIFYCODE_URL = "/admin/user/listVerifyCode";

	String ADMIN_USER_LISTVEST_URL = "/admin/user/listVest";
	/**
	 * listRegisterUsers, listInvitatedUser and searchInvitatedUser differ in plural and verb. Each
	 * name copies its value.
	 */
	String ADMIN_USER_LISTREGISTERUSERS_URL = "/admin/user/listRegisterUsers";
	String ADMIN_USER_LISTINVITATEDUSER_URL = "/admin/user/listInvitatedUser";
	String ADMIN_USER_SEARCHINVITATEDUSER_URL = "/admin/user/searchInvitatedUser";

	/**
	 * listUsersWithAddr and searchUsersWithAddr differ only in their first word. The next one has
	 * no spaces around '=', which changes nothing.
	 */
	String ADMIN_USER_LISTUSERSWITHADDR_URL = "/admin/user/listUsersWithAddr";
	String ADMIN_USER_SEARCHUSERSWITHADDR_URL="/admin/user/searchUsersWithAddr";
	// user message export
	String ADMIN_USER_LOGINMESSAGES_URL="/admin/user/loginMessages";

	/**
	 * listUserAppealLogs is plural and updateUserAppealLog is singular. Both names keep that
	 * difference.
	 */
	String ADMIN_USER_LISTUSERAPPEALLOGS_URL = "/admin/user/listUserAppealLogs";
	String ADMIN_USER_UPDATEUSERAPPEALLOG_URL = "/admin/user/updateUserAppealLog";
	/**
	 * This constant is only the route text, like every other field. It carries no key or data of
	 * its own.
	 */
	String ADMIN_USER_ENCRYPTPLAINTEXT_URL = "/admin/user/encryptPlainText";
	String ADMIN_USER_SENDUSERTESTMAIL_URL = "/admin/user/sendUserTestMail";
	/**
	 * sendUserTestMail, sendUserTestSms and sendUserRichLinkMessage are three separate /admin/user
	 * send paths. ADMIN_TESTSENDMAIL_URL is another, directly under /admin.
	 */
	String ADMIN_USER_SENDUSERTESTSMS_URL = "/admin/user/sendUserTestSms";
	String ADMIN_USER_SENDUSERRICHLINKMESSAGE_URL = "/admin/user/sendUserRichLinkMessage";
	String ADMIN_USER_IMPORTUSERDATA_URL = "/admin/user/importUserData";

	/**
	 * updateBorder and removeBorder join addBorder, listBorder and pingBorder as paths directly
	 * under /admin. ADMIN_UPDATENAMESPACE_URL sits between them without a namespace segment.
	 */
	String ADMIN_UPDATEBORDER_URL = "/admin/updateBorder";
	String ADMIN_UPDATENAMESPACE_URL = "/admin/updateNamespace";
	String ADMIN_REMOVEBORDER_URL = "/admin/removeBorder";

	/**
	 * syncSequence is paired by name with ADMIN_GETSEQUENCE_URL, declared among the enterprise
	 * constants. Both sit directly under /admin.
	 */
	String ADMIN_SYNCSEQUENCE_URL = "/admin/syncSequence";

	/**
	 * updatePersistServer goes with ADMIN_ADDPERSISTSERVER_URL and ADMIN_LISTPERSISTSERVER_URL,
	 * declared at the top of the admin block.
	 */
	String ADMIN_UPDATEPERSISTSERVER_URL = "/admin/updatePersistServer";
    /**用于推送测试*/
    String ADMIN_PUSHTEST_URL = "/admin/pushTest";

	/**
	 * ADMIN_TESTSENDMAIL_URL ("/admin/testSendMail") is a separate path from
	 * ADMIN_USER_SENDUSERTESTMAIL_URL ("/admin/user/sendUserTestMail").
	 */
	String ADMIN_TESTSENDMAIL_URL = "/admin/testSendMail";
	
	/**
	 * /admin/recommend has createConfig and listConfig, with no spaces around '='. RECOMMEND_
	 * constants under /recommend are a separate module.
	 */
	String ADMIN_RECOMMEND_CREATECONFIG_URL="/admin/recommend/createConfig";
	String ADMIN_RECOMMEND_LISTCONFIG_URL="/admin/recommend/listConfig";
	
	
//begin 生成API文档
	String API_GENERATEAPIDOCS_URL="/api/generateApiDocs";
//end 生成API文档


	String APPURL_GETAPPINFO_URL= "/appUrl/getAppInfo";
	/**
	 * The module segment appkey is lower case, while APPURL_ comes from appUrl. Upper-casing
	 * merges the case, so the two prefixes are told apart only by their letters: APPKEY versus
	 * APPURL.
	 */
	String APPKEY_ISTRUSTEDAPP_URL="/appkey/isTrustedApp";
	/**
	 * isTrustedApp and isValidAppUrlBinding are both /appkey paths whose names start with IS.
	 * Neither has an admin counterpart here.
	 */
	String APPKEY_ISVALIDAPPURLBINDING_URL="/appkey/isValidAppUrlBinding";
	
	/** 样例 */
	String ADMIN_SAMPLE_URL = "/admin/sample";
	
	

    /**
     * From here the fields spell out public static final. In an interface those modifiers are
     * implied, so these compile to the same kind of constant as the bare String fields above, and
     * either style works for a new entry.
     */
    public static final String ASSET_LISTAVAILABLEVARIABLES_URL = "/asset/listAvailableVariables";
	/**
	 * listBillDetailOnDateChange, listBillExemptionItems and listBillExpectanciesOnContract all
	 * share the prefix ASSET_LISTBILL and differ only after it.
	 */
	public static final String ASSET_LISTBILLDETAILONDATECHANGE_URL = "/asset/listBillDetailOnDateChange";
	public static final String ASSET_LISTBILLEXEMPTIONITEMS_URL = "/asset/listBillExemptionItems";
	public static final String ASSET_LISTBILLEXPECTANCIESONCONTRACT_URL = "/asset/listBillExpectanciesOnContract";
	/**
	 * listBillGroups and listBillItems are plural list paths. ASSET_CREATEBILLGROUP_URL and
	 * ASSET_MODIFYBILLGROUP_URL act on a single group.
	 */
	public static final String ASSET_LISTBILLGROUPS_URL = "/asset/listBillGroups";
	public static final String ASSET_LISTBILLITEMS_URL = "/asset/listBillItems";
	/**
	 * listChargingItemDetailForBillGroup, listChargingItems, listChargingStandardForBillGroup,
	 * listChargingStandards and listOnlyChargingStandards are five /asset paths with overlapping
	 * words. The Only and ForBillGroup parts decide which one is meant.
	 */
	public static final String ASSET_LISTCHARGINGITEMDETAILFORBILLGROUP_URL = "/asset/listChargingItemDetailForBillGroup";
	public static final String ASSET_LISTCHARGINGITEMS_URL = "/asset/listChargingItems";
	public static final String ASSET_LISTCHARGINGSTANDARDFORBILLGROUP_URL = "/asset/listChargingStandardForBillGroup";
	public static final String ASSET_LISTCHARGINGSTANDARDS_URL = "/asset/listChargingStandards";
	/**
	 * ASSET_LISTNOTSETTLEDBILL_URL ("/asset/listNotSettledBill") is a string prefix of this
	 * listNotSettledBillDetail value.
	 */
	public static final String ASSET_LISTNOTSETTLEDBILLDETAIL_URL = "/asset/listNotSettledBillDetail";
	public static final String ASSET_LISTNOTSETTLEDBILL_URL = "/asset/listNotSettledBill";
	public static final String ASSET_LISTONLYCHARGINGSTANDARDS_URL = "/asset/listOnlyChargingStandards";
	public static final String ASSET_LISTORGANIZATIONSBYPMADMIN_URL = "/asset/listOrganizationsByPmAdmin";
	public static final String ASSET_LISTPAYMENTBILL_URL = "/asset/listPaymentBill";
	public static final String ASSET_LISTSETTLEDBILL_URL = "/asset/listSettledBill";
	public static final String ASSET_LISTSIMPLEASSETBILLS_URL = "/asset/listSimpleAssetBills";
	/**
	 * The modify constants modifyBillGroup, modifyBillStatus, modifyChargingStandard and
	 * modifyNotSettledBill use modify where other /asset paths use update. Match the verb to the
	 * value.
	 */
	public static final String ASSET_MODIFYBILLGROUP_URL = "/asset/modifyBillGroup";
	public static final String ASSET_MODIFYBILLSTATUS_URL = "/asset/modifyBillStatus";
	public static final String ASSET_MODIFYCHARGINGSTANDARD_URL = "/asset/modifyChargingStandard";
	public static final String ASSET_MODIFYNOTSETTLEDBILL_URL = "/asset/modifyNotSettledBill";
	/**
	 * notifyTimes and notifyUnpaidBillsContact are separate notify paths. oneKeyNotice and
	 * selectedNotice follow with Notice as a suffix instead.
	 */
	public static final String ASSET_NOTIFYTIMES_URL = "/asset/notifyTimes";
	public static final String ASSET_NOTIFYUNPAIDBILLSCONTACT_URL = "/asset/notifyUnpaidBillsContact";
	public static final String ASSET_ONEKEYNOTICE_URL = "/asset/oneKeyNotice";
	public static final String ASSET_PAYBILLS_URL = "/asset/payBills";
	public static final String ASSET_SELECTEDNOTICE_URL = "/asset/selectedNotice";
	/**
	 * setBillsPaid and setBillsUnpaid differ by the letters Un. Passing the wrong one compiles
	 * without complaint.
	 */
	public static final String ASSET_SETBILLSPAID_URL = "/asset/setBillsPaid";
	public static final String ASSET_SETBILLSUNPAID_URL = "/asset/setBillsUnpaid";
	/**
	 * showBillDetailForClient and showBillForClient differ by Detail in the middle, so neither is
	 * a prefix of the other.
	 */
	public static final String ASSET_SHOWBILLDETAILFORCLIENT_URL = "/asset/showBillDetailForClient";
	public static final String ASSET_SHOWBILLFORCLIENT_URL = "/asset/showBillForClient";
	public static final String ASSET_SHOWCREATEBILL_URL = "/asset/showCreateBill";
	/**
	 * updateAssetBillTemplate and updateAssetBill under /asset sit beside
	 * ASSET_LISTASSETBILLTEMPLATE_URL from the earlier asset block.
	 */
	public static final String ASSET_UPDATEASSETBILLTEMPLATE_URL = "/asset/updateAssetBillTemplate";
	public static final String ASSET_UPDATEASSETBILL_URL = "/asset/updateAssetBill";
	public static final String ASSET_UPDATEBILLSTOSETTLED_URL = "/asset/updateBillsToSettled";
	/**
	 * The /banner paths become BANNER_ names, separate from the ADMIN_BANNER_ constants under
	 * /admin/banner. Their final segments mostly end in ByOwner.
	 */
	public static final String BANNER_CLICKBANNER_URL = "/banner/clickBanner";
	public static final String BANNER_CREATEBANNERBYOWNER_URL = "/banner/createBannerByOwner";
	public static final String BANNER_DELETEBANNERBYOWNER_URL = "/banner/deleteBannerByOwner";
	/**
	 * getBannerByIdCommand has Command inside the path segment. It differs from
	 * ADMIN_BANNER_GETBANNERBYID_URL's "/admin/banner/getBannerById" in both prefix and tail.
	 */
	public static final String BANNER_GETBANNERBYIDCOMMAND_URL = "/banner/getBannerByIdCommand";
	public static final String BANNER_GETBANNERS_URL = "/banner/getBanners";
	public static final String BANNER_LISTBANNERSBYOWNER_URL = "/banner/listBannersByOwner";
	public static final String BANNER_REORDERBANNERBYOWNER_URL = "/banner/reorderBannerByOwner";
	public static final String BANNER_UPDATEBANNERBYOWNER_URL = "/banner/updateBannerByOwner";
	/**
	 * /barcode has the single constant checkBarcode.
	 */
	public static final String BARCODE_CHECKBARCODE_URL = "/barcode/checkBarcode";
	/**
	 * The /blacklist constants include the batch form batchDeleteUserBlacklist.
	 * listBlacklistPrivileges and listUserBlacklistPrivileges differ by the word User.
	 */
	public static final String BLACKLIST_ADDUSERBLACKLIST_URL = "/blacklist/addUserBlacklist";
	public static final String BLACKLIST_BATCHDELETEUSERBLACKLIST_URL = "/blacklist/batchDeleteUserBlacklist";
	public static final String BLACKLIST_CHECKUSERBLACKLIST_URL = "/blacklist/checkUserBlacklist";
	public static final String BLACKLIST_EDITUSERBLACKLIST_URL = "/blacklist/editUserBlacklist";
	public static final String BLACKLIST_LISTBLACKLISTPRIVILEGES_URL = "/blacklist/listBlacklistPrivileges";
	public static final String BLACKLIST_LISTUSERBLACKLISTPRIVILEGES_URL = "/blacklist/listUserBlacklistPrivileges";
	public static final String BLACKLIST_LISTUSERBLACKLISTS_URL = "/blacklist/listUserBlacklists";
	/**
	 * /bulletin has three constants around AdminRole: getAdminRoleStatus, requestAdminRole and
	 * resignAdminRole.
	 */
	public static final String BULLETIN_GETADMINROLESTATUS_URL = "/bulletin/getAdminRoleStatus";
	public static final String BULLETIN_REQUESTADMINROLE_URL = "/bulletin/requestAdminRole";
	public static final String BULLETIN_RESIGNADMINROLE_URL = "/bulletin/resignAdminRole";
	/**
	 * /business paths become BUSINESS_ names. BUSINESS_DELETEBUSINESS_URL
	 * ("/business/deleteBusiness") and ADMIN_BUSINESS_DELETEBUSINESS_URL
	 * ("/admin/business/deleteBusiness") are separate strings.
	 */
	public static final String BUSINESS_CANCELFAVORITEBUSINESS_URL = "/business/cancelFavoriteBusiness";
	public static final String BUSINESS_CREATEBUSINESSPROMOTION_URL = "/business/createBusinessPromotion";
	public static final String BUSINESS_DELETEBUSINESS_URL = "/business/deleteBusiness";
	/**
	 * favoriteBusinesses and favoriteBusiness differ by the plural es.
	 * "/business/favoriteBusiness" is a string prefix of the plural value.
	 */
	public static final String BUSINESS_FAVORITEBUSINESSES_URL = "/business/favoriteBusinesses";
	public static final String BUSINESS_FAVORITEBUSINESS_URL = "/business/favoriteBusiness";
	public static final String BUSINESS_FINDBUSINESSBYID_URL = "/business/findBusinessById";
	public static final String BUSINESS_GETBUSINESSESBYCATEGORY_URL = "/business/getBusinessesByCategory";
	public static final String BUSINESS_LISTBUSINESSBYKEYWORD_URL = "/business/listBusinessByKeyword";
	public static final String BUSINESS_LISTBUSINESSPROMOTIONENTITIES_URL = "/business/listBusinessPromotionEntities";
	/**
	 * switchBusinessPromotionDataSource is one long segment. The name runs its words together as
	 * SWITCHBUSINESSPROMOTIONDATASOURCE.
	 */
	public static final String BUSINESS_SWITCHBUSINESSPROMOTIONDATASOURCE_URL = "/business/switchBusinessPromotionDataSource";
	public static final String BUSINESS_TESTTRANSACTION_URL = "/business/testTransaction";
	public static final String BUSINESS_UPDATEBUSINESSDISTANCE_URL = "/business/updateBusinessDistance";
	public static final String BUSINESS_UPDATEBUSINESS_URL = "/business/updateBusiness";
	/**
	 * /category paths become CATEGORY_ names. listChildren and listDescendants also appear under
	 * /region, so CATEGORY_LISTCHILDREN_URL and REGION_LISTCHILDREN_URL differ only in their first
	 * segment.
	 */
	public static final String CATEGORY_LISTACTIONCATEGORIES_URL = "/category/listActionCategories";
	public static final String CATEGORY_LISTALLCATEGORIES_URL = "/category/listAllCategories";
	public static final String CATEGORY_LISTBUSINESSCATEGORIES_URL = "/category/listBusinessCategories";
	public static final String CATEGORY_LISTBUSINESSSUBCATEGORIES_URL = "/category/listBusinessSubCategories";
	public static final String CATEGORY_LISTCHILDREN_URL = "/category/listChildren";
	public static final String CATEGORY_LISTCONTENTCATEGORIES_URL = "/category/listContentCategories";
	public static final String CATEGORY_LISTDESCENDANTS_URL = "/category/listDescendants";
	public static final String CATEGORY_LISTINTERESTCATEGORIES_URL = "/category/listInterestCategories";
	/**
	 * listRoot is the shortest /category action. listAllCategories is a separate path.
	 */
	public static final String CATEGORY_LISTROOT_URL = "/category/listRoot";
	public static final String CATEGORY_UPDATECATEGORYLOGOURI_URL = "/category/updateCategoryLogoUri";
	/**
	 * /clearance paths become CLEARANCE_ names. The three test paths have an extra test segment,
	 * giving names such as CLEARANCE_TEST_INITDATA_URL.
	 */
	public static final String CLEARANCE_CHECKAUTHORITY_URL = "/clearance/checkAuthority";
	public static final String CLEARANCE_CREATECLEARANCELOG_URL = "/clearance/createClearanceLog";
	public static final String CLEARANCE_CREATECLEARANCEOPERATOR_URL = "/clearance/createClearanceOperator";
	public static final String CLEARANCE_DELETECLEARANCELOG_URL = "/clearance/deleteClearanceLog";
	public static final String CLEARANCE_DELETECLEARANCEOPERATOR_URL = "/clearance/deleteClearanceOperator";
	public static final String CLEARANCE_EXPORTCLEARANCELOG_URL = "/clearance/exportClearanceLog";
	public static final String CLEARANCE_GETACTUALCLEARANCELOG_URL = "/clearance/getActualClearanceLog";
	public static final String CLEARANCE_LISTCLEARANCEOPERATOR_URL = "/clearance/listClearanceOperator";
	public static final String CLEARANCE_SEARCHCLEARANCELOG_URL = "/clearance/searchClearanceLog";
	/**
	 * The final segment sychnLogs is kept as spelled in both the value and the name.
	 */
	public static final String CLEARANCE_SYCHNLOGS_URL = "/clearance/sychnLogs";
	/**
	 * "/clearance/test/deleteData" has three segments, so its name has three parts before _URL:
	 * CLEARANCE, TEST and DELETEDATA.
	 */
	public static final String CLEARANCE_TEST_DELETEDATA_URL = "/clearance/test/deleteData";
	public static final String CLEARANCE_TEST_INITDATA_URL = "/clearance/test/initData";
	public static final String CLEARANCE_TEST_LISTDATA_URL = "/clearance/test/listData";
	/**
	 * /comment has three constants: addComment, deleteComment and listComments.
	 * ADMIN_FORUM_DELETECOMMENT_URL is a different deleteComment path.
	 */
	public static final String COMMENT_ADDCOMMENT_URL = "/comment/addComment";
	public static final String COMMENT_DELETECOMMENT_URL = "/comment/deleteComment";
	public static final String COMMENT_LISTCOMMENTS_URL = "/comment/listComments";
	/**
	 * /community paths become COMMUNITY_ names. countCommunityUsers, exportCommunityUsers and
	 * listCommunityUsers share the CommunityUsers stem.
	 */
	public static final String COMMUNITY_COUNTCOMMUNITYUSERS_URL = "/community/countCommunityUsers";
	public static final String COMMUNITY_CREATECHILDPROJECT_URL = "/community/createChildProject";
	/**
	 * createResourceCategoryAssignment and createResourceCategory: the shorter value is a string
	 * prefix of the longer, and the same holds for their delete pair.
	 */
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
	 * The value "/community/get" is a bare action word, so the name is just COMMUNITY_GET_URL.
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
	 * The segment community_map has its own underscore, so COMMUNITY_MAP_ looks the same as two
	 * segments /community/map would. A path such as "/community/map/createCommunityMapShop" would
	 * produce this same name and could not be declared beside it.
	 */
	public static final String COMMUNITY_MAP_CREATECOMMUNITYMAPSHOP_URL = "/community_map/createCommunityMapShop";
	public static final String COMMUNITY_MAP_DELETECOMMUNITYMAPSHOP_URL = "/community_map/deleteCommunityMapShop";
	public static final String COMMUNITY_MAP_GETCOMMUNITYMAPBUILDINGDETAILBYID_URL = "/community_map/getCommunityMapBuildingDetailById";
	public static final String COMMUNITY_MAP_GETCOMMUNITYMAPINITDATA_URL = "/community_map/getCommunityMapInitData";
	public static final String COMMUNITY_MAP_GETCOMMUNITYMAPSHOPDETAILBYID_URL = "/community_map/getCommunityMapShopDetailById";
	public static final String COMMUNITY_MAP_LISTCOMMUNITYMAPSEARCHTYPES_URL = "/community_map/listCommunityMapSearchTypes";
	/**
	 * searchCommunityMapContents and searchCommunityMapShops differ only in their last word.
	 */
	public static final String COMMUNITY_MAP_SEARCHCOMMUNITYMAPCONTENTS_URL = "/community_map/searchCommunityMapContents";
	public static final String COMMUNITY_MAP_SEARCHCOMMUNITYMAPSHOPS_URL = "/community_map/searchCommunityMapShops";
	public static final String COMMUNITY_MAP_UPDATECOMMUNITYMAPSHOP_URL = "/community_map/updateCommunityMapShop";
	public static final String COMMUNITY_UPDATECHILDPROJECT_URL = "/community/updateChildProject";
	/**
	 * updateCommunityRequestStatus and updateCommunity are both /community paths.
	 * ADMIN_COMMUNITY_UPDATECOMMUNITY_URL holds the /admin/community form of the latter.
	 */
	public static final String COMMUNITY_UPDATECOMMUNITYREQUESTSTATUS_URL = "/community/updateCommunityRequestStatus";
	public static final String COMMUNITY_UPDATECOMMUNITY_URL = "/community/updateCommunity";
	public static final String COMMUNITY_UPDATERESOURCECATEGORY_URL = "/community/updateResourceCategory";
	/**
	 * /conf paths become CONF_ names. Many of them share stems such as VideoConfAccount and
	 * ConfAccountOrder, so read the whole name rather than its start.
	 */
	public static final String CONF_ADDSOURCEVIDEOCONFACCOUNT_URL = "/conf/addSourceVideoConfAccount";
	public static final String CONF_ASSIGNVIDEOCONFACCOUNT_URL = "/conf/assignVideoConfAccount";
	public static final String CONF_CANCELVIDEOCONF_URL = "/conf/cancelVideoConf";
	public static final String CONF_CHECKVIDEOCONFTRIALACCOUNT_URL = "/conf/checkVideoConfTrialAccount";
	public static final String CONF_CREATEACCOUNTOWNER_URL = "/conf/createAccountOwner";
	/**
	 * createConfAccountOrderOnlineV2 adds V2 to createConfAccountOrderOnline, and
	 * createConfAccountOrder is shorter still. Each shorter value is a string prefix of the longer
	 * ones.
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
	/**
	 * extendedSourceAccountPeriod and extendedVideoConfAccountPeriod differ in their middle word.
	 * updateConfAccountPeriod and its V2 are yet other paths.
	 */
	public static final String CONF_EXTENDEDSOURCEACCOUNTPERIOD_URL = "/conf/extendedSourceAccountPeriod";
	public static final String CONF_EXTENDEDVIDEOCONFACCOUNTPERIOD_URL = "/conf/extendedVideoConfAccountPeriod";
	public static final String CONF_GETACCOUNTTYPE_URL = "/conf/getAccountType";
	/**
	 * In getAppDownloadURL the capitals URL are part of the value. The name ends
	 * GETAPPDOWNLOADURL_URL, so URL appears twice: once from the path and once from the suffix.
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
	/**
	 * getVideoConfAccountPreferentialRule and getVideoConfAccountTrialRule each have a matching
	 * set path declared further down in this group.
	 */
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
	/**
	 * listOrdersWithUnassignAccount and listUnassignAccountsByOrder use the same words in a
	 * different order. Their names are easy to confuse.
	 */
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
	/**
	 * setEarlyWarningLine pairs with getEarlyWarningLine, and setMinimumAccounts with
	 * getMinimumAccounts. Each direction is its own constant.
	 */
	public static final String CONF_SETEARLYWARNINGLINE_URL = "/conf/setEarlyWarningLine";
	public static final String CONF_SETENTERPRISELOCKSTATUS_URL = "/conf/setEnterpriseLockStatus";
	public static final String CONF_SETMINIMUMACCOUNTS_URL = "/conf/setMinimumAccounts";
	public static final String CONF_SETPREFERENTIALSTATUS_URL = "/conf/setPreferentialStatus";
	public static final String CONF_SETVIDEOCONFACCOUNTPREFERENTIALRULE_URL = "/conf/setVideoConfAccountPreferentialRule";
	public static final String CONF_SETVIDEOCONFACCOUNTTRIALRULE_URL = "/conf/setVideoConfAccountTrialRule";
	public static final String CONF_SETWARNINGCONTACTOR_URL = "/conf/setWarningContactor";
	public static final String CONF_STARTVIDEOCONF_URL = "/conf/startVideoConf";
	/**
	 * syncAccountIndex, syncConfOrderIndex, syncEnterpriseIndex and syncUserIndex are four
	 * separate /conf sync paths that end in Index.
	 */
	public static final String CONF_SYNCACCOUNTINDEX_URL = "/conf/syncAccountIndex";
	public static final String CONF_SYNCCONFORDERINDEX_URL = "/conf/syncConfOrderIndex";
	public static final String CONF_SYNCENTERPRISEINDEX_URL = "/conf/syncEnterpriseIndex";
	public static final String CONF_SYNCUSERINDEX_URL = "/conf/syncUserIndex";
	public static final String CONF_TESTSENDPHONEMSG_URL = "/conf/testSendPhoneMsg";
	public static final String CONF_UPDATECONFACCOUNTCATEGORIES_URL = "/conf/updateConfAccountCategories";
	public static final String CONF_UPDATECONFACCOUNTPERIODV2_URL = "/conf/updateConfAccountPeriodV2";
	/**
	 * updateConfAccountPeriod is a string prefix of updateConfAccountPeriodV2. Only exact
	 * comparison separates them.
	 */
	public static final String CONF_UPDATECONFACCOUNTPERIOD_URL = "/conf/updateConfAccountPeriod";
	public static final String CONF_UPDATECONTACTOR_URL = "/conf/updateContactor";
	public static final String CONF_UPDATEINVOICE_URL = "/conf/updateInvoice";
	public static final String CONF_UPDATEVIDEOCONFACCOUNTORDERINFO_URL = "/conf/updateVideoConfAccountOrderInfo";
	public static final String CONF_UPDATEVIDEOCONFACCOUNT_URL = "/conf/updateVideoConfAccount";
	public static final String CONF_VERIFYPURCHASEAUTHORITY_URL = "/conf/verifyPurchaseAuthority";
	public static final String CONF_VERIFYVIDEOCONFACCOUNT_URL = "/conf/verifyVideoConfAccount";
	/**
	 * /contact paths become CONTACT_ names. addContactGroup and addContact share a prefix, so
	 * "/contact/addContact" is a string prefix of the group value.
	 */
	public static final String CONTACT_ADDCONTACTGROUP_URL = "/contact/addContactGroup";
	public static final String CONTACT_ADDCONTACT_URL = "/contact/addContact";
	public static final String CONTACT_APPROVECONTACT_URL = "/contact/approveContact";
	/**
	 * The final segments createContactByPhoneCommand and createContactByUserIdCommand contain the
	 * word Command, and the names keep it.
	 */
	public static final String CONTACT_CREATECONTACTBYPHONECOMMAND_URL = "/contact/createContactByPhoneCommand";
	public static final String CONTACT_CREATECONTACTBYUSERIDCOMMAND_URL = "/contact/createContactByUserIdCommand";
	public static final String CONTACT_DELETECONTACTBYID_URL = "/contact/deleteContactById";

    /**
     * final static instead of public static final only reorders and drops modifiers. Java accepts
     * modifiers in any order and public is implied in an interface, so these fields are the same
     * kind as every other.
     */
    final static String CONTACT_DELETECONTACTGROUPBYID_URL = "/contact/deleteContactGroupById";
    final static String CONTACT_GETUSERENTERPRISECONTACT_URL = "/contact/getUserEnterpriseContact";
    final static String CONTACT_IMPORTCONTACTS_URL = "/contact/importContacts";
    /**
     * "/contact/leave" is a short action word. Its name CONTACT_LEAVE_URL has nothing more to
     * decode.
     */
    final static String CONTACT_LEAVE_URL = "/contact/leave";
    final static String CONTACT_LISTCONTACTGROUPNAMESBYENTERPRISEID_URL = "/contact/listContactGroupNamesByEnterpriseId";
    final static String CONTACT_LISTCONTACTGROUPSBYENTERPRISEID_URL = "/contact/listContactGroupsByEnterpriseId";
    final static String CONTACT_LISTCONTACTSBYENTERPRISEID_URL = "/contact/listContactsByEnterpriseId";
    final static String CONTACT_LISTCONTACTSBYPHONE_URL = "/contact/listContactsByPhone";
    /**
     * listContactsRequestByEnterpriseId differs from listContactsByEnterpriseId by Request in the
     * middle, so neither value is a prefix of the other.
     */
    final static String CONTACT_LISTCONTACTSREQUESTBYENTERPRISEID_URL = "/contact/listContactsRequestByEnterpriseId";
    final static String CONTACT_REJECTCONTACT_URL = "/contact/rejectContact";
    final static String CONTACT_UPDATECONTACT_URL = "/contact/updateContact";
    /**
     * The first segment contentServer is camel case, and its name part CONTENTSERVER merges the
     * two words. The actions include upload steps such as queryUploadId, uploadFile and
     * queryUploadResult.
     */
    final static String CONTENTSERVER_ADDCONFIG_URL = "/contentServer/addConfig";
    final static String CONTENTSERVER_ADDCONTENTSERVER_URL = "/contentServer/addContentServer";
    final static String CONTENTSERVER_DELETECONTENTSERVER_URL = "/contentServer/deleteContentServer";
    final static String CONTENTSERVER_LISTCONTENTSERVERS_URL = "/contentServer/listContentServers";
    final static String CONTENTSERVER_QUERYUPLOADID_URL = "/contentServer/queryUploadId";
    final static String CONTENTSERVER_QUERYUPLOADRESULT_URL = "/contentServer/queryUploadResult";
    final static String CONTENTSERVER_SIGNALSCANEVENT_URL = "/contentServer/signalScanEvent";
    final static String CONTENTSERVER_UPDATEUPLOADINFO_URL = "/contentServer/updateUploadInfo";
    final static String CONTENTSERVER_UPLOADFILE_URL = "/contentServer/uploadFile";
    /**
     * waitComplete and waitScan are two wait paths that differ in their last word.
     * CONTENTSERVER_SIGNALSCANEVENT_URL is a separate path.
     */
    final static String CONTENTSERVER_WAITCOMPLETE_URL = "/contentServer/waitComplete";
    final static String CONTENTSERVER_WAITSCAN_URL = "/contentServer/waitScan";
    /**
     * /contract paths become CONTRACT_ names. listContracts is a string prefix of
     * listContractsByOraganizationId, whose name copies that spelling.
     */
    final static String CONTRACT_CREATECONTRACT_URL = "/contract/createContract";
    final static String CONTRACT_DELETECONTRACT_URL = "/contract/deleteContract";
    final static String CONTRACT_DENUNCIATIONCONTRACT_URL = "/contract/denunciationContract";
    final static String CONTRACT_ENTRYCONTRACT_URL = "/contract/entryContract";
    final static String CONTRACT_FINDCONTRACT_URL = "/contract/findContract";
    final static String CONTRACT_GENERATECONTRACTNUMBER_URL = "/contract/generateContractNumber";
    final static String CONTRACT_GETCONTRACTPARAM_URL = "/contract/getContractParam";
    final static String CONTRACT_LISTCONTRACTSBYORAGANIZATIONID_URL = "/contract/listContractsByOraganizationId";
    final static String CONTRACT_LISTCONTRACTS_URL = "/contract/listContracts";
    /**
     * listCustomerContracts, listEnterpriseCustomerContracts and listIndividualCustomerContracts
     * differ by the word in front of Customer.
     */
    final static String CONTRACT_LISTCUSTOMERCONTRACTS_URL = "/contract/listCustomerContracts";
    final static String CONTRACT_LISTENTERPRISECUSTOMERCONTRACTS_URL = "/contract/listEnterpriseCustomerContracts";
    final static String CONTRACT_LISTINDIVIDUALCUSTOMERCONTRACTS_URL = "/contract/listIndividualCustomerContracts";
    final static String CONTRACT_REVIEWCONTRACT_URL = "/contract/reviewContract";
    final static String CONTRACT_SEARCHCONTRACTS_URL = "/contract/searchContracts";
    final static String CONTRACT_SETCONTRACTPARAM_URL = "/contract/setContractParam";
    final static String CONTRACT_SYNCCONTRACTS_URL = "/contract/syncContracts";
    final static String CONTRACT_UPDATECONTRACT_URL = "/contract/updateContract";
    /**
     * The final segment post occurs under several first segments: /coupon, /course, /ecard and
     * /realestate. Only the module part of each name tells them apart.
     */
    final static String COUPON_POST_URL = "/coupon/post";
    final static String COURSE_POST_URL = "/course/post";
    /**
     * /customer paths become CUSTOMER_ names. Most resources come in create, delete, get and
     * update forms, plus a list form that is usually plural.
     */
    final static String CUSTOMER_ALLOTENTERPRISECUSTOMER_URL = "/customer/allotEnterpriseCustomer";
    final static String CUSTOMER_CREATECUSTOMERACCOUNT_URL = "/customer/createCustomerAccount";
    final static String CUSTOMER_CREATECUSTOMERAPPLYPROJECT_URL = "/customer/createCustomerApplyProject";
    final static String CUSTOMER_CREATECUSTOMERCERTIFICATE_URL = "/customer/createCustomerCertificate";
    final static String CUSTOMER_CREATECUSTOMERCOMMERCIAL_URL = "/customer/createCustomerCommercial";
    final static String CUSTOMER_CREATECUSTOMERECONOMICINDICATOR_URL = "/customer/createCustomerEconomicIndicator";
    final static String CUSTOMER_CREATECUSTOMERINVESTMENT_URL = "/customer/createCustomerInvestment";
    final static String CUSTOMER_CREATECUSTOMERPATENT_URL = "/customer/createCustomerPatent";
    final static String CUSTOMER_CREATECUSTOMERTALENT_URL = "/customer/createCustomerTalent";
    final static String CUSTOMER_CREATECUSTOMERTAX_URL = "/customer/createCustomerTax";
    final static String CUSTOMER_CREATECUSTOMERTRACKINGPLAN_URL = "/customer/createCustomerTrackingPlan";
    final static String CUSTOMER_CREATECUSTOMERTRACKING_URL = "/customer/createCustomerTracking";
    final static String CUSTOMER_CREATECUSTOMERTRADEMARK_URL = "/customer/createCustomerTrademark";
    /**
     * createCustomer is a string prefix of every other createCustomer... value in this group. Only
     * exact matching picks this one.
     */
    final static String CUSTOMER_CREATECUSTOMER_URL = "/customer/createCustomer";
    final static String CUSTOMER_CREATEENTERPRISECUSTOMER_URL = "/customer/createEnterpriseCustomer";
    final static String CUSTOMER_DELETECUSTOMERACCOUNT_URL = "/customer/deleteCustomerAccount";
    final static String CUSTOMER_DELETECUSTOMERAPPLYPROJECT_URL = "/customer/deleteCustomerApplyProject";
    final static String CUSTOMER_DELETECUSTOMERCERTIFICATE_URL = "/customer/deleteCustomerCertificate";
    final static String CUSTOMER_DELETECUSTOMERCOMMERCIAL_URL = "/customer/deleteCustomerCommercial";
    final static String CUSTOMER_DELETECUSTOMERECONOMICINDICATOR_URL = "/customer/deleteCustomerEconomicIndicator";
    final static String CUSTOMER_DELETECUSTOMERINVESTMENT_URL = "/customer/deleteCustomerInvestment";
    final static String CUSTOMER_DELETECUSTOMERPATENT_URL = "/customer/deleteCustomerPatent";
    final static String CUSTOMER_DELETECUSTOMERTALENT_URL = "/customer/deleteCustomerTalent";
    final static String CUSTOMER_DELETECUSTOMERTAX_URL = "/customer/deleteCustomerTax";
    final static String CUSTOMER_DELETECUSTOMERTRACKINGPLAN_URL = "/customer/deleteCustomerTrackingPlan";
    final static String CUSTOMER_DELETECUSTOMERTRACKING_URL = "/customer/deleteCustomerTracking";
    final static String CUSTOMER_DELETECUSTOMERTRADEMARK_URL = "/customer/deleteCustomerTrademark";
    final static String CUSTOMER_DELETEENTERPRISECUSTOMER_URL = "/customer/deleteEnterpriseCustomer";
    /**
     * findCustomerAccount and findCustomerTax use find, while the other single-resource reads use
     * get. Match the verb to the value.
     */
    final static String CUSTOMER_FINDCUSTOMERACCOUNT_URL = "/customer/findCustomerAccount";
    final static String CUSTOMER_FINDCUSTOMERTAX_URL = "/customer/findCustomerTax";
    final static String CUSTOMER_GETCUSTOMERAPPLYPROJECT_URL = "/customer/getCustomerApplyProject";
    final static String CUSTOMER_GETCUSTOMERCERTIFICATE_URL = "/customer/getCustomerCertificate";
    final static String CUSTOMER_GETCUSTOMERCOMMERCIAL_URL = "/customer/getCustomerCommercial";
    final static String CUSTOMER_GETCUSTOMERECONOMICINDICATOR_URL = "/customer/getCustomerEconomicIndicator";
    final static String CUSTOMER_GETCUSTOMERINVESTMENT_URL = "/customer/getCustomerInvestment";
    final static String CUSTOMER_GETCUSTOMERPATENT_URL = "/customer/getCustomerPatent";
    final static String CUSTOMER_GETCUSTOMERTALENT_URL = "/customer/getCustomerTalent";
    final static String CUSTOMER_GETCUSTOMERTRACKINGPLAN_URL = "/customer/getCustomerTrackingPlan";
    final static String CUSTOMER_GETCUSTOMERTRACKING_URL = "/customer/getCustomerTracking";
    final static String CUSTOMER_GETCUSTOMERTRADEMARK_URL = "/customer/getCustomerTrademark";
    final static String CUSTOMER_GETENTERPRISECUSTOMER_URL = "/customer/getEnterpriseCustomer";
    final static String CUSTOMER_GIVEUPENTERPRISECUSTOMER_URL = "/customer/giveUpEnterpriseCustomer";
    final static String CUSTOMER_IMPORTENTERPRISECUSTOMERDATA_URL = "/customer/importEnterpriseCustomerData";
    final static String CUSTOMER_LISTCUSTOMERACCOUNTS_URL = "/customer/listCustomerAccounts";
    final static String CUSTOMER_LISTCUSTOMERAPPLYPROJECTS_URL = "/customer/listCustomerApplyProjects";
    final static String CUSTOMER_LISTCUSTOMERCERTIFICATES_URL = "/customer/listCustomerCertificates";
    final static String CUSTOMER_LISTCUSTOMERCOMMERCIALS_URL = "/customer/listCustomerCommercials";
    final static String CUSTOMER_LISTCUSTOMERECONOMICINDICATORS_URL = "/customer/listCustomerEconomicIndicators";
    /**
     * The statistics paths listCustomerIndustryStatistics,
     * listCustomerIntellectualPropertyStatistics, listCustomerProjectStatistics,
     * listCustomerSourceStatistics and listCustomerTalentStatistics differ in the middle word
     * only.
     */
    final static String CUSTOMER_LISTCUSTOMEREVENTS_URL = "/customer/listCustomerEvents";
    final static String CUSTOMER_LISTCUSTOMERINDUSTRYSTATISTICS_URL = "/customer/listCustomerIndustryStatistics";
    final static String CUSTOMER_LISTCUSTOMERINTELLECTUALPROPERTYSTATISTICS_URL = "/customer/listCustomerIntellectualPropertyStatistics";
    final static String CUSTOMER_LISTCUSTOMERINVESTMENTS_URL = "/customer/listCustomerInvestments";
    final static String CUSTOMER_LISTCUSTOMERPATENTS_URL = "/customer/listCustomerPatents";
    final static String CUSTOMER_LISTCUSTOMERPROJECTSTATISTICS_URL = "/customer/listCustomerProjectStatistics";
    final static String CUSTOMER_LISTCUSTOMERSOURCESTATISTICS_URL = "/customer/listCustomerSourceStatistics";
    final static String CUSTOMER_LISTCUSTOMERTALENTSTATISTICS_URL = "/customer/listCustomerTalentStatistics";
    final static String CUSTOMER_LISTCUSTOMERTALENTS_URL = "/customer/listCustomerTalents";
    /**
     * The plural here is listCustomerTaxes, not listCustomerTaxs. The name copies it.
     */
    final static String CUSTOMER_LISTCUSTOMERTAXES_URL = "/customer/listCustomerTaxes";
    /**
     * listCustomerTrackingPlansByDate extends listCustomerTrackingPlans, so the shorter value is
     * its string prefix.
     */
    final static String CUSTOMER_LISTCUSTOMERTRACKINGPLANSBYDATE_URL = "/customer/listCustomerTrackingPlansByDate";
    final static String CUSTOMER_LISTCUSTOMERTRACKINGPLANS_URL = "/customer/listCustomerTrackingPlans";
    final static String CUSTOMER_LISTCUSTOMERTRACKINGS_URL = "/customer/listCustomerTrackings";
    final static String CUSTOMER_LISTCUSTOMERTRADEMARKS_URL = "/customer/listCustomerTrademarks";
    final static String CUSTOMER_LISTENTERPRISECUSTOMERSTATISTICS_URL = "/customer/listEnterpriseCustomerStatistics";
    final static String CUSTOMER_LISTNEARBYENTERPRISECUSTOMERS_URL = "/customer/listNearbyEnterpriseCustomers";
    final static String CUSTOMER_SEARCHENTERPRISECUSTOMER_URL = "/customer/searchEnterpriseCustomer";
    /**
     * syncEnterpriseCustomers and syncEnterpriseCustomer differ by a trailing s, and the singular
     * is a string prefix of the plural.
     */
    final static String CUSTOMER_SYNCENTERPRISECUSTOMERS_URL = "/customer/syncEnterpriseCustomers";
    final static String CUSTOMER_SYNCENTERPRISECUSTOMER_URL = "/customer/syncEnterpriseCustomer";
    final static String CUSTOMER_SYNCINDIVIDUALCUSTOMERS_URL = "/customer/syncIndividualCustomers";
    final static String CUSTOMER_UPDATECUSTOMERACCOUNT_URL = "/customer/updateCustomerAccount";
    final static String CUSTOMER_UPDATECUSTOMERAPPLYPROJECT_URL = "/customer/updateCustomerApplyProject";
    final static String CUSTOMER_UPDATECUSTOMERCERTIFICATE_URL = "/customer/updateCustomerCertificate";
    final static String CUSTOMER_UPDATECUSTOMERCOMMERCIAL_URL = "/customer/updateCustomerCommercial";
    final static String CUSTOMER_UPDATECUSTOMERECONOMICINDICATOR_URL = "/customer/updateCustomerEconomicIndicator";
    final static String CUSTOMER_UPDATECUSTOMERINVESTMENT_URL = "/customer/updateCustomerInvestment";
    final static String CUSTOMER_UPDATECUSTOMERPATENT_URL = "/customer/updateCustomerPatent";
    final static String CUSTOMER_UPDATECUSTOMERTALENT_URL = "/customer/updateCustomerTalent";
    final static String CUSTOMER_UPDATECUSTOMERTAX_URL = "/customer/updateCustomerTax";
    final static String CUSTOMER_UPDATECUSTOMERTRACKINGPLAN_URL = "/customer/updateCustomerTrackingPlan";
    final static String CUSTOMER_UPDATECUSTOMERTRACKING_URL = "/customer/updateCustomerTracking";
    final static String CUSTOMER_UPDATECUSTOMERTRADEMARK_URL = "/customer/updateCustomerTrademark";
    final static String CUSTOMER_UPDATEENTERPRISECUSTOMER_URL = "/customer/updateEnterpriseCustomer";
    /**
     * A one-segment path gives a one-part name. "/discover" becomes DISCOVER_URL, with no module
     * prefix to strip.
     */
    final static String DISCOVER_URL = "/discover";
    /**
     * /domain has a single constant, getDomainInfo.
     */
    final static String DOMAIN_GETDOMAININFO_URL = "/domain/getDomainInfo";
    final static String ECARD_POST_URL = "/ecard/post";
    /**
     * /energy paths become ENERGY_ names. Many of them share EnergyMeter, so the word after it
     * decides the resource, for example Category, Formula, PriceConfig or ReadingLog.
     */
    final static String ENERGY_BATCHREADENERGYMETER_URL = "/energy/batchReadEnergyMeter";
    final static String ENERGY_BATCHUPDATEENERGYMETERSETTINGS_URL = "/energy/batchUpdateEnergyMeterSettings";
    /**
     * The final segments caculateEnergyDayStatByDate and caculateEnergyMonthStatByDate are copied
     * into the names as spelled.
     */
    final static String ENERGY_CACULATEENERGYDAYSTATBYDATE_URL = "/energy/caculateEnergyDayStatByDate";
    final static String ENERGY_CACULATEENERGYMONTHSTATBYDATE_URL = "/energy/caculateEnergyMonthStatByDate";
    final static String ENERGY_CHANGEENERGYMETER_URL = "/energy/changeEnergyMeter";
    final static String ENERGY_CREATEENERGYMETERCATEGORY_URL = "/energy/createEnergyMeterCategory";
    final static String ENERGY_CREATEENERGYMETERDEFAULTSETTING_URL = "/energy/createEnergyMeterDefaultSetting";
    final static String ENERGY_CREATEENERGYMETERFORMULA_URL = "/energy/createEnergyMeterFormula";
    final static String ENERGY_CREATEENERGYMETERPRICECONFIG_URL = "/energy/createEnergyMeterPriceConfig";
    final static String ENERGY_CREATEENERGYMETER_URL = "/energy/createEnergyMeter";
    final static String ENERGY_DELETEENERGYMETERCATEGORY_URL = "/energy/deleteEnergyMeterCategory";
    final static String ENERGY_DELETEENERGYMETERFORMULA_URL = "/energy/deleteEnergyMeterFormula";
    final static String ENERGY_DELETEENERGYMETERPRICECONFIG_URL = "/energy/deleteEnergyMeterPriceConfig";
    final static String ENERGY_DELETEENERGYMETERREADINGLOG_URL = "/energy/deleteEnergyMeterReadingLog";
    /**
     * exportEnergyMeterQRCode and exportSearchEnergyMeterQRCode differ by Search.
     * findEnergyMeterByQRCode and getEnergyMeterQRCode are further QRCode paths.
     */
    final static String ENERGY_EXPORTENERGYMETERQRCODE_URL = "/energy/exportEnergyMeterQRCode";
    final static String ENERGY_EXPORTSEARCHENERGYMETERQRCODE_URL = "/energy/exportSearchEnergyMeterQRCode";
    final static String ENERGY_FINDENERGYMETERBYQRCODE_URL = "/energy/findEnergyMeterByQRCode";
    final static String ENERGY_GETENERGYMETERPRICECONFIG_URL = "/energy/getEnergyMeterPriceConfig";
    final static String ENERGY_GETENERGYMETERQRCODE_URL = "/energy/getEnergyMeterQRCode";
    final static String ENERGY_GETENERGYMETER_URL = "/energy/getEnergyMeter";
    final static String ENERGY_GETENERGYSTATBYDAY_URL = "/energy/getEnergyStatByDay";
    final static String ENERGY_GETENERGYSTATBYMONTH_URL = "/energy/getEnergyStatByMonth";
    /**
     * getEnergyStatisticByYear and getEnergyStatisticByYoy differ in the last three letters.
     * getEnergyStatByDay and getEnergyStatByMonth use the shorter Stat.
     */
    final static String ENERGY_GETENERGYSTATISTICBYYEAR_URL = "/energy/getEnergyStatisticByYear";
    final static String ENERGY_GETENERGYSTATISTICBYYOY_URL = "/energy/getEnergyStatisticByYoy";
    final static String ENERGY_IMPORTENERGYMETER_URL = "/energy/importEnergyMeter";
    final static String ENERGY_LISTAUTHORIZATIONCOMMUNITYBYUSER_URL = "/energy/listAuthorizationCommunityByUser";
    /**
     * listEnergyDefaultSettings and listEnergyDefaultSettingTemplates share the stem
     * listEnergyDefaultSetting, with different endings.
     */
    final static String ENERGY_LISTENERGYDEFAULTSETTINGS_URL = "/energy/listEnergyDefaultSettings";
    final static String ENERGY_LISTENERGYDEFAULTSETTINGTEMPLATES_URL = "/energy/listEnergyDefaultSettingTemplates";
    final static String ENERGY_LISTENERGYFORMULAVARIABLES_URL = "/energy/listEnergyFormulaVariables";
    final static String ENERGY_LISTENERGYMETERCATEGORIES_URL = "/energy/listEnergyMeterCategories";
    final static String ENERGY_LISTENERGYMETERCHANGELOGS_URL = "/energy/listEnergyMeterChangeLogs";
    final static String ENERGY_LISTENERGYMETERFORMULAS_URL = "/energy/listEnergyMeterFormulas";
    final static String ENERGY_LISTENERGYMETERPRICECONFIG_URL = "/energy/listEnergyMeterPriceConfig";
    final static String ENERGY_LISTENERGYMETERSETTINGLOGS_URL = "/energy/listEnergyMeterSettingLogs";
    final static String ENERGY_READENERGYMETER_URL = "/energy/readEnergyMeter";
    final static String ENERGY_SEARCHENERGYMETERREADINGLOGS_URL = "/energy/searchEnergyMeterReadingLogs";
    final static String ENERGY_SEARCHENERGYMETER_URL = "/energy/searchEnergyMeter";
    /**
     * syncEnergyMeterIndex and syncEnergyMeterReadingLogIndex are separate index sync paths.
     */
    final static String ENERGY_SYNCENERGYMETERINDEX_URL = "/energy/syncEnergyMeterIndex";
    final static String ENERGY_SYNCENERGYMETERREADINGLOGINDEX_URL = "/energy/syncEnergyMeterReadingLogIndex";
    final static String ENERGY_UPDATEENERGYMETERCATEGORY_URL = "/energy/updateEnergyMeterCategory";
    final static String ENERGY_UPDATEENERGYMETERDEFAULTSETTING_URL = "/energy/updateEnergyMeterDefaultSetting";
    final static String ENERGY_UPDATEENERGYMETERPRICECONFIG_URL = "/energy/updateEnergyMeterPriceConfig";
    final static String ENERGY_UPDATEENERGYMETERSTATUS_URL = "/energy/updateEnergyMeterStatus";
    final static String ENERGY_UPDATEENERGYMETER_URL = "/energy/updateEnergyMeter";
    /**
     * /enterprise paths become ENTERPRISE_ names. The final segment syncIndex also occurs under
     * /org and /admin/community, so ENTERPRISE_SYNCINDEX_URL, ORG_SYNCINDEX_URL and
     * ADMIN_COMMUNITY_SYNCINDEX_URL are different strings.
     */
    final static String ENTERPRISE_ENTERPRISECOMMUNITIES_URL = "/enterprise/enterpriseCommunities";
    final static String ENTERPRISE_ENTERPRISEDETAIL_URL = "/enterprise/enterpriseDetail";
    final static String ENTERPRISE_FINDENTERPRISEBYADDRESS_URL = "/enterprise/findEnterpriseByAddress";
    final static String ENTERPRISE_INVITETOJOINCOMMUNITY_URL = "/enterprise/inviteToJoinCommunity";
    /**
     * This "/enterprise/listEnterpriseByCommunityId" shares its final segment with
     * ADMIN_ORG_LISTENTERPRISEBYCOMMUNITYID_URL under /admin/org.
     */
    final static String ENTERPRISE_LISTENTERPRISEBYCOMMUNITYID_URL = "/enterprise/listEnterpriseByCommunityId";
    final static String ENTERPRISE_LISTENTERPRISEBYPHONE_URL = "/enterprise/listEnterpriseByPhone";
    final static String ENTERPRISE_LISTUSERRELATEDENTERPRISES_URL = "/enterprise/listUserRelatedEnterprises";
    final static String ENTERPRISE_REQUESTTOJOINCOMMUNITY_URL = "/enterprise/requestToJoinCommunity";
    /**
     * ENTERPRISE_SEARCHCOMMUNITIES_URL and ADDRESS_SEARCHCOMMUNITIES_URL share the final segment
     * searchCommunities under different first segments.
     */
    final static String ENTERPRISE_SEARCHCOMMUNITIES_URL = "/enterprise/searchCommunities";
    final static String ENTERPRISE_SEARCHENTERPRISE_URL = "/enterprise/searchEnterprise";
    final static String ENTERPRISE_SETCURRENTENTERPRISE_URL = "/enterprise/setCurrentEnterprise";
    final static String ENTERPRISE_SYNCINDEX_URL = "/enterprise/syncIndex";
    /**
     * /equipment paths become EQUIPMENT_ names. deleteEquipmentStandardRelations and
     * deleteEquipmentStandard differ by Relations, and the shorter is a string prefix of the
     * longer.
     */
    final static String EQUIPMENT_CREATEEQUIPMENTCATEGORY_URL = "/equipment/createEquipmentCategory";
    final static String EQUIPMENT_CREATEEQUIPMENTTASK_URL = "/equipment/createEquipmentTask";
    final static String EQUIPMENT_CREATEINSPECTIONTEMPLATE_URL = "/equipment/createInspectionTemplate";
    final static String EQUIPMENT_DELETEEQUIPMENTACCESSORIES_URL = "/equipment/deleteEquipmentAccessories";
    final static String EQUIPMENT_DELETEEQUIPMENTCATEGORY_URL = "/equipment/deleteEquipmentCategory";
    final static String EQUIPMENT_DELETEEQUIPMENTSTANDARDRELATIONS_URL = "/equipment/deleteEquipmentStandardRelations";
    final static String EQUIPMENT_DELETEEQUIPMENTSTANDARD_URL = "/equipment/deleteEquipmentStandard";
    /**
     * deleteEquipments is plural. The Equipment-noun paths above name one resource at a time.
     */
    final static String EQUIPMENT_DELETEEQUIPMENTS_URL = "/equipment/deleteEquipments";
    final static String EQUIPMENT_DELETEINSPECTIONTEMPLATE_URL = "/equipment/deleteInspectionTemplate";
    final static String EQUIPMENT_DELETEPMNOTIFYPARAMS_URL = "/equipment/deletePmNotifyParams";
    final static String EQUIPMENT_EXPORTEQUIPMENTACCESSORIES_URL = "/equipment/exportEquipmentAccessories";

//
// Stores the service call definitions. Each API call endpoint is defined
// with a public constant string field.
//

	
	public static final String ORG_GETORGANIZATIONDETAILS_URL = "/org/getOrganizationDetails";
	/**
	 * /org paths become ORG_ names. This V2 value, getOrganizationPersonnelDetailsV2, stands on
	 * its own; nothing declared in this interface shares its stem without the suffix.
	 */
	public static final String ORG_GETORGANIZATIONPERSONNELDETAILSV2_URL = "/org/getOrganizationPersonnelDetailsV2";
	public static final String ORG_GETORGTOPIC_URL = "/org/getOrgTopic";
	/**
	 * getUserOwningOrganizations under /org has the counterpart getUserOwningProperties under /pm.
	 * They are separate modules and separate strings.
	 */
	public static final String ORG_GETUSEROWNINGORGANIZATIONS_URL = "/org/getUserOwningOrganizations";
	public static final String ORG_GETUSERRELATEDENTERPRISES_URL = "/org/getUserRelatedEnterprises";
	public static final String ORG_IMPORTORGANIZATIONPERSONNELFILES_URL = "/org/importOrganizationPersonnelFiles";
	/**
	 * leaveForEnterpriseContact and leaveTheJob are two /org leave paths with different final
	 * segments.
	 */
	public static final String ORG_LEAVEFORENTERPRISECONTACT_URL = "/org/leaveForEnterpriseContact";
	public static final String ORG_LEAVETHEJOB_URL = "/org/leaveTheJob";
	public static final String ORG_LIKEORGTOPIC_URL = "/org/likeOrgTopic";
	public static final String ORG_LISTALLPMORGANIZATIONS_URL = "/org/listAllPmOrganizations";
	public static final String ORG_LISTALLTREEORGANIZATIONS_URL = "/org/listAllTreeOrganizations";
	public static final String ORG_LISTCHILDRENORGANIZATIONJOBLEVELS_URL = "/org/listChildrenOrganizationJobLevels";
	public static final String ORG_LISTCHILDRENORGANIZATIONJOBPOSITIONS_URL = "/org/listChildrenOrganizationJobPositions";
	/**
	 * listCommunitiesByOrganizationId and listCommunityOrganizationTree use Community in plural
	 * and singular. The names keep each form.
	 */
	public static final String ORG_LISTCOMMUNITIESBYORGANIZATIONID_URL = "/org/listCommunitiesByOrganizationId";
	public static final String ORG_LISTCOMMUNITYORGANIZATIONTREE_URL = "/org/listCommunityOrganizationTree";
	public static final String ORG_LISTENTERPRISES_URL = "/org/listEnterprises";
	public static final String ORG_LISTMEMBERRECORDCHANGESBYJOB_URL = "/org/listMemberRecordChangesByJob";
	public static final String ORG_LISTMEMBERRECORDCHANGESBYPROFILE_URL = "/org/listMemberRecordChangesByProfile";
	public static final String ORG_LISTMODULEORGANIZATIONCONTACTBYJOBPOSITIONID_URL = "/org/listModuleOrganizationContactByJobPositionId";
	public static final String ORG_LISTMODULEORGANIZATIONMANAGERS_URL = "/org/listModuleOrganizationManagers";
	public static final String ORG_LISTORGANIZATIONADDRESSES_URL = "/org/listOrganizationAddresses";
	public static final String ORG_LISTORGANIZATIONALLMANAGERS_URL = "/org/listOrganizationAllManagers";
	/**
	 * listOrganizationCommunitiesV2 adds V2 to listOrganizationCommunities, so the plain value is
	 * a string prefix of this one.
	 */
	public static final String ORG_LISTORGANIZATIONCOMMUNITIESV2_URL = "/org/listOrganizationCommunitiesV2";
	public static final String ORG_LISTORGANIZATIONCOMMUNITIES_URL = "/org/listOrganizationCommunities";
	public static final String ORG_LISTORGANIZATIONCONTACTBYJOBPOSITIONID_URL = "/org/listOrganizationContactByJobPositionId";
	public static final String ORG_LISTORGANIZATIONCONTACTS_URL = "/org/listOrganizationContacts";
	public static final String ORG_LISTORGANIZATIONJOBPOSITIONS_URL = "/org/listOrganizationJobPositions";
	public static final String ORG_LISTORGANIZATIONMANAGERS_URL = "/org/listOrganizationManagers";
	/**
	 * The member-record lists for Contracts, Educations, Insurances and WorkExperiences each have
	 * a matching updateOrganizationMember... path declared later in this group.
	 */
	public static final String ORG_LISTORGANIZATIONMEMBERCONTRACTS_URL = "/org/listOrganizationMemberContracts";
	public static final String ORG_LISTORGANIZATIONMEMBEREDUCATIONS_URL = "/org/listOrganizationMemberEducations";
	public static final String ORG_LISTORGANIZATIONMEMBERINSURANCES_URL = "/org/listOrganizationMemberInsurances";
	public static final String ORG_LISTORGANIZATIONMEMBERWORKEXPERIENCES_URL = "/org/listOrganizationMemberWorkExperiences";
	public static final String ORG_LISTORGANIZATIONPERSONNELSBYROLEIDS_URL = "/org/listOrganizationPersonnelsByRoleIds";
	/**
	 * listOrganizationPersonnelsV2 and listOrganizationPersonnelsByRoleIds are separate /org
	 * paths. ADMIN_ORG_LISTORGANIZATIONPERSONNELS_URL holds the unversioned form under /admin/org.
	 */
	public static final String ORG_LISTORGANIZATIONPERSONNELSV2_URL = "/org/listOrganizationPersonnelsV2";
	public static final String ORG_LISTORGANIZATIONSBYEMAIL_URL = "/org/listOrganizationsByEmail";
	public static final String ORG_LISTORGANIZATIONSBYMODULEID_URL = "/org/listOrganizationsByModuleId";
	public static final String ORG_LISTORGANIZATIONSCONTACTBYMODULEID_URL = "/org/listOrganizationsContactByModuleId";
	public static final String ORG_LISTORGANIZATIONTOPICS_URL = "/org/listOrganizationTopics";
	public static final String ORG_LISTORGCONTACT_URL = "/org/listOrgContact";
	/**
	 * ORG_LISTORGMEMBERS_URL ("/org/listOrgMembers") and ADMIN_ORG_LISTORGMEMBERS_URL
	 * ("/admin/org/listOrgMembers") differ only in the /admin segment.
	 */
	public static final String ORG_LISTORGMEMBERS_URL = "/org/listOrgMembers";
	/**
	 * listOrgMixTopics, listOrgTopicComments, listOrgTopics and listTopicsByType overlap in
	 * wording. listOrgTopics is a string prefix of listOrgTopicComments? No: the s after Topic
	 * differs, so neither contains the other.
	 */
	public static final String ORG_LISTORGMIXTOPICS_URL = "/org/listOrgMixTopics";
	public static final String ORG_LISTORGTOPICCOMMENTS_URL = "/org/listOrgTopicComments";
	public static final String ORG_LISTORGTOPICS_URL = "/org/listOrgTopics";
	public static final String ORG_LISTTOPICSBYTYPE_URL = "/org/listTopicsByType";
	/**
	 * listUserRelatedEnterprises here and under /enterprise share their final segment.
	 * ORG_GETUSERRELATEDENTERPRISES_URL uses get instead of list.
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
	/**
	 * setCurrentOrganization under /org matches ENTERPRISE_SETCURRENTENTERPRISE_URL in form but
	 * not in value.
	 */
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
	 * The final segment updateOrganizationMemberBackGround has a capital G that the name loses.
	 * Use the constant or copy the value exactly.
	 */
	public static final String ORG_UPDATEORGANIZATIONMEMBERBACKGROUND_URL = "/org/updateOrganizationMemberBackGround";
	public static final String ORG_UPDATEORGANIZATIONMEMBERCONTRACTS_URL = "/org/updateOrganizationMemberContracts";
	public static final String ORG_UPDATEORGANIZATIONMEMBEREDUCATIONS_URL = "/org/updateOrganizationMemberEducations";
	public static final String ORG_UPDATEORGANIZATIONMEMBERINSURANCES_URL = "/org/updateOrganizationMemberInsurances";
	public static final String ORG_UPDATEORGANIZATIONMEMBERWORKEXPERIENCES_URL = "/org/updateOrganizationMemberWorkExperiences";
	public static final String ORG_UPDATEORGCONTACT_URL = "/org/updateOrgContact";
	public static final String ORG_UPDATETOPICPRIVACY_URL = "/org/updateTopicPrivacy";
	/**
	 * userExitOrganization and userJoinOrganization are a pair that differ in the middle verb.
	 */
	public static final String ORG_USEREXITORGANIZATION_URL = "/org/userExitOrganization";
	public static final String ORG_USERJOINORGANIZATION_URL = "/org/userJoinOrganization";
	/**
	 * "/org/verifyEnterpriseContact" has an /admin/org twin in
	 * ADMIN_ORG_VERIFYENTERPRISECONTACT_URL.
	 */
	public static final String ORG_VERIFYENTERPRISECONTACT_URL = "/org/verifyEnterpriseContact";

	/**
	 * /parking paths become PARKING_ names. createParkingRechargeOrderV2 adds V2 to
	 * createParkingRechargeOrder, and the plain value is a string prefix of it.
	 */
	public static final String PARKING_CREATEPARKINGRECHARGEORDERV2_URL = "/parking/createParkingRechargeOrderV2";
	public static final String PARKING_CREATEPARKINGRECHARGEORDER_URL = "/parking/createParkingRechargeOrder";
	public static final String PARKING_CREATEPARKINGRECHARGERATE_URL = "/parking/createParkingRechargeRate";
	/**
	 * createParkingTempOrderV2 and createParkingTempOrder form the second V2 pair in this group.
	 */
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
	/**
	 * getRechargeOrderResult and getRechargeResult differ by the word Order. Neither value is a
	 * prefix of the other.
	 */
	public static final String PARKING_GETRECHARGEORDERRESULT_URL = "/parking/getRechargeOrderResult";
	public static final String PARKING_GETRECHARGERESULT_URL = "/parking/getRechargeResult";
	public static final String PARKING_GETREQUESTPARKINGCARDDETAIL_URL = "/parking/getRequestParkingCardDetail";
	public static final String PARKING_GETSURPLUSCARDCOUNT_URL = "/parking/getSurplusCardCount";
	public static final String PARKING_ISSUEPARKINGCARDS_URL = "/parking/issueParkingCards";
	public static final String PARKING_LISTCARDTYPE_URL = "/parking/listCardType";
	/**
	 * listParkingCardRequests and listParkingCardRequestTypes: the first is a string prefix of the
	 * second? No, the s after Request differs, so they are fully separate strings.
	 */
	public static final String PARKING_LISTPARKINGCARDREQUESTS_URL = "/parking/listParkingCardRequests";
	public static final String PARKING_LISTPARKINGCARDREQUESTTYPES_URL = "/parking/listParkingCardRequestTypes";
	public static final String PARKING_LISTPARKINGCARDS_URL = "/parking/listParkingCards";
	public static final String PARKING_LISTPARKINGCARSERIES_URL = "/parking/listParkingCarSeries";
	public static final String PARKING_LISTPARKINGINVOICETYPES_URL = "/parking/listParkingInvoiceTypes";
	public static final String PARKING_LISTPARKINGLOTS_URL = "/parking/listParkingLots";
	public static final String PARKING_LISTPARKINGRECHARGEORDERS_URL = "/parking/listParkingRechargeOrders";
	public static final String PARKING_LISTPARKINGRECHARGERATES_URL = "/parking/listParkingRechargeRates";
	public static final String PARKING_LOCKPARKINGCAR_URL = "/parking/lockParkingCar";
	/**
	 * notifyParkingRechargeOrderPayment follows the same notify...OrderPayment form as
	 * CONF_NOTIFYCONFACCOUNTORDERPAYMENT_URL. The modules keep them separate.
	 */
	public static final String PARKING_NOTIFYPARKINGRECHARGEORDERPAYMENT_URL = "/parking/notifyParkingRechargeOrderPayment";
	public static final String PARKING_REFUNDPARKINGORDER_URL = "/parking/refundParkingOrder";
	public static final String PARKING_REQUESTPARKINGCARD_URL = "/parking/requestParkingCard";
	public static final String PARKING_SEARCHPARKINGCARDREQUESTS_URL = "/parking/searchParkingCardRequests";
	public static final String PARKING_SEARCHPARKINGRECHARGEORDERS_URL = "/parking/searchParkingRechargeOrders";
	public static final String PARKING_SETPARKINGLOTCONFIG_URL = "/parking/setParkingLotConfig";
	public static final String PARKING_SETPARKINGREQUESTCARDCONFIG_URL = "/parking/setParkingRequestCardConfig";
	/**
	 * synchronizedData occurs under /parking and /pmtask, so PARKING_SYNCHRONIZEDDATA_URL and
	 * PMTASK_SYNCHRONIZEDDATA_URL are different strings.
	 */
	public static final String PARKING_SYNCHRONIZEDDATA_URL = "/parking/synchronizedData";
	public static final String PARKING_UPDATEPARKINGORDER_URL = "/parking/updateParkingOrder";

	/**
	 * /payment paths become PAYMENT_ names. exportCardRechargeOrder, exportCardTransactions and
	 * exportCardUsers each have a matching search path declared later in this group.
	 */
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
	 * rechargeCardV2 adds V2 to rechargeCard, so "/payment/rechargeCard" is a string prefix of it.
	 */
	public static final String PAYMENT_RECHARGECARDV2_URL = "/payment/rechargeCardV2";
	public static final String PAYMENT_RECHARGECARD_URL = "/payment/rechargeCard";
	/**
	 * resetCardPassword and setCardPassword differ by the letters re. The shorter set value is not
	 * a prefix of the reset value.
	 */
	public static final String PAYMENT_RESETCARDPASSWORD_URL = "/payment/resetCardPassword";
	public static final String PAYMENT_SEARCHCARDRECHARGEORDER_URL = "/payment/searchCardRechargeOrder";
	public static final String PAYMENT_SEARCHCARDTRANSACTIONS_URL = "/payment/searchCardTransactions";
	public static final String PAYMENT_SEARCHCARDUSERS_URL = "/payment/searchCardUsers";
	public static final String PAYMENT_SENDCARDVERIFYCODE_URL = "/payment/sendCardVerifyCode";
	public static final String PAYMENT_SETCARDPASSWORD_URL = "/payment/setCardPassword";
	public static final String PAYMENT_UPDATECARDRECHARGEORDER_URL = "/payment/updateCardRechargeOrder";

	/**
	 * /pay is a first segment of its own, separate from /payment. The underscore right after PAY
	 * in PAY_ ends that segment, so PAY_ and PAYMENT_ names cannot coincide.
	 */
	public static final String PAY_PAYNOTIFY_URL = "/pay/payNotify";

	/**
	 * /pkg has four constants: add, download, getUpgradeFileInfo and list. Two of them are bare
	 * action words, giving PKG_ADD_URL and PKG_LIST_URL.
	 */
	public static final String PKG_ADD_URL = "/pkg/add";
	public static final String PKG_DOWNLOAD_URL = "/pkg/download";
	public static final String PKG_GETUPGRADEFILEINFO_URL = "/pkg/getUpgradeFileInfo";
	public static final String PKG_LIST_URL = "/pkg/list";

	/**
	 * The first segment pmkexing is lower case, while its actions spell PmKeXing. Upper-casing
	 * makes both PMKEXING.
	 */
	public static final String PMKEXING_GETPMKEXINGBILLSTAT_URL = "/pmkexing/getPmKeXingBillStat";
	public static final String PMKEXING_GETPMKEXINGBILL_URL = "/pmkexing/getPmKeXingBill";
	/**
	 * listOrganizationsByPmAdmin occurs under both /pmkexing and /asset, so this constant and
	 * ASSET_LISTORGANIZATIONSBYPMADMIN_URL are separate routes.
	 */
	public static final String PMKEXING_LISTORGANIZATIONSBYPMADMIN_URL = "/pmkexing/listOrganizationsByPmAdmin";
	public static final String PMKEXING_LISTPMKEXINGBILLS_URL = "/pmkexing/listPmKeXingBills";

	/**
	 * "/pmsy/createPmBillOrder" and PM_CREATEPMBILLORDER_URL's "/pm/createPmBillOrder" share a
	 * final segment. Only the module part, PMSY versus PM, separates the names.
	 */
	public static final String PMSY_CREATEPMBILLORDER_URL = "/pmsy/createPmBillOrder";
	public static final String PMSY_GETPMPROPERTY_URL = "/pmsy/getPmProperty";
	/**
	 * getPmsyBills and listPmBills are separate /pmsy reads. PMSY_SEARCHBILLINGORDERS_URL is a
	 * third.
	 */
	public static final String PMSY_GETPMSYBILLS_URL = "/pmsy/getPmsyBills";
	public static final String PMSY_LISTADDRESSES_URL = "/pmsy/listAddresses";
	public static final String PMSY_LISTPMBILLS_URL = "/pmsy/listPmBills";
	public static final String PMSY_LISTPMPAYERS_URL = "/pmsy/listPmPayers";
	public static final String PMSY_NOTIFYPMSYORDERPAYMENT_URL = "/pmsy/notifyPmsyOrderPayment";
	public static final String PMSY_SEARCHBILLINGORDERS_URL = "/pmsy/searchBillingOrders";
	public static final String PMSY_SETPMPROPERTY_URL = "/pmsy/setPmProperty";

	/**
	 * /pmtask paths become PMTASK_ names, while /pm paths become PM_ names. "/pm/taskX" would give
	 * PM_TASKX_URL, and "/pmtask/x" gives PMTASK_X_URL, so the underscore position keeps the two
	 * groups from colliding.
	 */
	public static final String PMTASK_ASSIGNTASK_URL = "/pmtask/assignTask";
	public static final String PMTASK_CANCELTASK_URL = "/pmtask/cancelTask";
	public static final String PMTASK_CHANGETASKSTATE_URL = "/pmtask/changeTaskState";
	public static final String PMTASK_CLOSETASK_URL = "/pmtask/closeTask";
	public static final String PMTASK_COMPLETETASK_URL = "/pmtask/completeTask";
	public static final String PMTASK_CREATESTATISTICS_URL = "/pmtask/createStatistics";
	/**
	 * createTaskByOrg and createTaskByUser differ in the last word. updateTaskByOrg has no user
	 * counterpart declared here.
	 */
	public static final String PMTASK_CREATETASKBYORG_URL = "/pmtask/createTaskByOrg";
	public static final String PMTASK_CREATETASKBYUSER_URL = "/pmtask/createTaskByUser";
	public static final String PMTASK_CREATETASKCATEGORY_URL = "/pmtask/createTaskCategory";
	public static final String PMTASK_CREATETASKHISTORYADDRESS_URL = "/pmtask/createTaskHistoryAddress";
	public static final String PMTASK_CREATETASKOPERATEPERSON_URL = "/pmtask/createTaskOperatePerson";
	public static final String PMTASK_DELETETASKCATEGORY_URL = "/pmtask/deleteTaskCategory";
	public static final String PMTASK_DELETETASKHISTORYADDRESS_URL = "/pmtask/deleteTaskHistoryAddress";
	public static final String PMTASK_DELETETASKOPERATEPERSON_URL = "/pmtask/deleteTaskOperatePerson";
	public static final String PMTASK_EVALUATETASK_URL = "/pmtask/evaluateTask";
	/**
	 * exportListStatistics, exportStatistics, exportTaskCategoryStatistics and
	 * exportTaskOperatorStatistics are four export paths. createStatistics and getStatistics are
	 * others.
	 */
	public static final String PMTASK_EXPORTLISTSTATISTICS_URL = "/pmtask/exportListStatistics";
	public static final String PMTASK_EXPORTSTATISTICS_URL = "/pmtask/exportStatistics";
	public static final String PMTASK_EXPORTTASKCATEGORYSTATISTICS_URL = "/pmtask/exportTaskCategoryStatistics";
	public static final String PMTASK_EXPORTTASKOPERATORSTATISTICS_URL = "/pmtask/exportTaskOperatorStatistics";
	public static final String PMTASK_EXPORTTASKSCARD_URL = "/pmtask/exportTasksCard";
	/**
	 * exportTasks and exportTasksCard: the first is a string prefix of the second.
	 */
	public static final String PMTASK_EXPORTTASKS_URL = "/pmtask/exportTasks";
	public static final String PMTASK_GETNAMESPACEHANDLER_URL = "/pmtask/getNamespaceHandler";
	public static final String PMTASK_GETPRIVILEGES_URL = "/pmtask/getPrivileges";
	public static final String PMTASK_GETSTATISTICS_URL = "/pmtask/getStatistics";
	public static final String PMTASK_GETTASKCATEGORYSTATISTICS_URL = "/pmtask/getTaskCategoryStatistics";
	public static final String PMTASK_GETTASKDETAIL_URL = "/pmtask/getTaskDetail";
	public static final String PMTASK_GETTASKLOG_URL = "/pmtask/getTaskLog";
	public static final String PMTASK_GETUSERRELATEDADDRESSESBYCOMMUNITY_URL = "/pmtask/getUserRelatedAddressesByCommunity";
	/**
	 * The final segment liskPmtaskBuildings is copied into the name as LISKPMTASKBUILDINGS. Search
	 * using the value.
	 */
	public static final String PMTASK_LISKPMTASKBUILDINGS_URL = "/pmtask/liskPmtaskBuildings";
	public static final String PMTASK_LISTALLTASKCATEGORIES_URL = "/pmtask/listAllTaskCategories";
	/**
	 * listAuthorizationCommunityByUser occurs under /pmtask and /energy, so PMTASK_ and ENERGY_
	 * each have their own constant.
	 */
	public static final String PMTASK_LISTAUTHORIZATIONCOMMUNITYBYUSER_URL = "/pmtask/listAuthorizationCommunityByUser";
	public static final String PMTASK_LISTOPERATEPERSONNELS_URL = "/pmtask/listOperatePersonnels";
	public static final String PMTASK_LISTORGANIZATIONCOMMUNITYBYUSER_URL = "/pmtask/listOrganizationCommunityByUser";
	public static final String PMTASK_LISTTASKCATEGORIES_URL = "/pmtask/listTaskCategories";
	public static final String PMTASK_LISTUSERTASKS_URL = "/pmtask/listUserTasks";
	public static final String PMTASK_REVISIT_URL = "/pmtask/revisit";
	public static final String PMTASK_SEARCHTASKCATEGORYSTATISTICS_URL = "/pmtask/searchTaskCategoryStatistics";
	public static final String PMTASK_SEARCHTASKOPERATORSTATISTICS_URL = "/pmtask/searchTaskOperatorStatistics";
	public static final String PMTASK_SEARCHTASKSTATISTICS_URL = "/pmtask/searchTaskStatistics";
	public static final String PMTASK_SEARCHTASKS_URL = "/pmtask/searchTasks";
	/**
	 * syncFromDb and synchronizedData are two separate /pmtask sync paths.
	 */
	public static final String PMTASK_SYNCFROMDB_URL = "/pmtask/syncFromDb";
	public static final String PMTASK_SYNCHRONIZEDDATA_URL = "/pmtask/synchronizedData";
	public static final String PMTASK_UPDATETASKBYORG_URL = "/pmtask/updateTaskByOrg";

	/**
	 * /pm paths become PM_ names. addPMGroupMemberByPhone keeps its capitals PM in the value,
	 * which upper-casing makes the same as Pm.
	 */
	public static final String PM_ADDORGANIZATIONOWNERADDRESS_URL = "/pm/addOrganizationOwnerAddress";
	public static final String PM_ADDORGANIZATIONOWNERCARUSER_URL = "/pm/addOrganizationOwnerCarUser";
	public static final String PM_ADDPMGROUPMEMBERBYPHONE_URL = "/pm/addPMGroupMemberByPhone";
	public static final String PM_APPLYPROPERTYMEMBER_URL = "/pm/applyPropertyMember";
	public static final String PM_APPROVEPROPFAMILYMEMBER_URL = "/pm/approvePropFamilyMember";
	public static final String PM_CREATEAPARTMENT_URL = "/pm/createApartment";
	public static final String PM_CREATEORGANIZATIONOWNERCAR_URL = "/pm/createOrganizationOwnerCar";
	public static final String PM_CREATEORGANIZATIONOWNER_URL = "/pm/createOrganizationOwner";
	/**
	 * createPmBillOrderDemo extends createPmBillOrder, so the plain value is a string prefix of
	 * the Demo one.
	 */
	public static final String PM_CREATEPMBILLORDERDEMO_URL = "/pm/createPmBillOrderDemo";
	public static final String PM_CREATEPMBILLORDER_URL = "/pm/createPmBillOrder";


    /**
     * These fields return to the bare String form. As with the explicit form, each is public,
     * static and final.
     */
    String PM_LISTPROPFAMILYWAITINGMEMBER_URL = "/pm/listPropFamilyWaitingMember";

    String PM_DELETEAPARTMENT_URL = "/pm/deleteApartment";
    /**
     * createPMPropertyOwnerAddress and deletePMPropertyOwnerAddress use capital PM inside the
     * segment. The name cannot show whether the path reads PM or Pm.
     */
    String PM_CREATEPMPROPERTYOWNERADDRESS_URL = "/pm/createPMPropertyOwnerAddress";
    String PM_DELETEPMPROPERTYOWNERADDRESS_URL = "/pm/deletePMPropertyOwnerAddress";
    String PM_GETWEBTOKEN_URL = "/pm/getWebToken";
    String PM_LISTPMPROPERTYOWNERINFO_URL = "/pm/listPMPropertyOwnerInfo";
    String PM_DELETEORGANIZATIONOWNERADDRESS_URL = "/pm/deleteOrganizationOwnerAddress";
    String PM_DELETEORGANIZATIONOWNERATTACHMENT_URL = "/pm/deleteOrganizationOwnerAttachment";
    String PM_DELETEORGANIZATIONOWNERBEHAVIOR_URL = "/pm/deleteOrganizationOwnerBehavior";
    String PM_DELETEORGANIZATIONOWNER_URL = "/pm/deleteOrganizationOwner";
    /**
     * deleteRelationOfOrganizationOwnerAndCar is one segment. The name merges all its words into
     * one upper-case run.
     */
    String PM_DELETERELATIONOFORGANIZATIONOWNERANDCAR_URL = "/pm/deleteRelationOfOrganizationOwnerAndCar";
    String PM_EXPORTORGANIZATIONOWNERCARS_URL = "/pm/exportOrganizationOwnerCars";
    String PM_EXPORTORGANIZATIONOWNERS_URL = "/pm/exportOrganizationOwners";
    /**
     * The final segment findUserByIndentifier appears under both /pm and /admin/org.
     * ADMIN_USER_GETUSERBYIDENTIFIER_URL spells Identifier differently and uses get.
     */
    String PM_FINDUSERBYINDENTIFIER_URL = "/pm/findUserByIndentifier";
    String PM_FINDPROPERTYORGANIZATION_URL = "/pm/findPropertyOrganization";
    String PM_GETAPARTMENTDETAIL_URL = "/pm/getApartmentDetail";
    String PM_GETORGANIZATIONOWNER_URL = "/pm/getOrganizationOwner";
    String PM_GETREQUESTINFO_URL = "/pm/getRequestInfo";
    /**
     * getUserOwningProperties is the /pm counterpart of ORG_GETUSEROWNINGORGANIZATIONS_URL in form
     * only. The values are unrelated strings.
     */
    String PM_GETUSEROWNINGPROPERTIES_URL = "/pm/getUserOwningProperties";
    String PM_IMPORTORGANIZATIONOWNERCARS_URL = "/pm/importOrganizationOwnerCars";
    String PM_IMPORTORGANIZATIONOWNERS_URL = "/pm/importOrganizationOwners";
    String PM_IMPORTPMADDRESSMAPPING_URL = "/pm/importPMAddressMapping";
    /**
     * listApartments under /pm differs from listPropApartments by Prop.
     * listPropApartmentsByKeyword extends the latter.
     */
    String PM_LISTAPARTMENTS_URL = "/pm/listApartments";

    String PM_LISTORGANIZATIONOWNERADDRESSES_URL = "/pm/listOrganizationOwnerAddresses";
    String PM_LISTORGANIZATIONOWNERATTACHMENTS_URL = "/pm/listOrganizationOwnerAttachments";
    String PM_LISTORGANIZATIONOWNERBEHAVIORS_URL = "/pm/listOrganizationOwnerBehaviors";
    String PM_LISTORGANIZATIONOWNERSBYADDRESS_URL = "/pm/listOrganizationOwnersByAddress";
    String PM_LISTORGANIZATIONOWNERSBYCAR_URL = "/pm/listOrganizationOwnersByCar";
    String PM_LISTPMADDRESSMAPPING_URL = "/pm/listPMAddressMapping";
    /**
     * listPropApartments is a string prefix of listPropApartmentsByKeyword.
     */
    String PM_LISTPROPAPARTMENTS_URL = "/pm/listPropApartments";
    String PM_LISTPROPAPARTMENTSBYKEYWORD_URL = "/pm/listPropApartmentsByKeyword";
    String PM_LISTPROPBUILDINGSBYKEYWORD_URL = "/pm/listPropBuildingsByKeyword";
    String PM_REVOKEPROPFAMILYMEMBER_URL = "/pm/revokePropFamilyMember";
    String PM_REJECTPROPFAMILYMEMBER_URL = "/pm/rejectPropFamilyMember";
    String PM_SEARCHORGANIZATIONOWNERS_URL = "/pm/searchOrganizationOwners";
    /**
     * The final segment searchOrganizationOwnersBycondition has a lower-case c, which the name's
     * CONDITION hides. searchOrganizationOwners is its string prefix.
     */
    String PM_SEARCHORGANIZATIONOWNERSBYCONDITION_URL = "/pm/searchOrganizationOwnersBycondition";
    String PM_SEARCHORGANIZATIONOWNERCARS_URL = "/pm/searchOrganizationOwnerCars";
    String PM_SENDMSGTOPMGROUP_URL = "/pm/sendMsgToPMGroup";
    String PM_SENDNOTICETOFAMILY_URL = "/pm/sendNoticeToFamily";
    String PM_SENDNOTICETOORGANIZATIONMEMBER_URL = "/pm/sendNoticeToOrganizationMember";
    String PM_SENDNOTICETOPMADMIN_URL = "/pm/sendNoticeToPmAdmin";
    /**
     * setApartmentStatus and setPropCurrentCommunity are two /pm set paths. PM_UPDATEAPARTMENT_URL
     * is the general apartment update.
     */
    String PM_SETAPARTMENTSTATUS_URL = "/pm/setApartmentStatus";
    String PM_SETPROPCURRENTCOMMUNITY_URL = "/pm/setPropCurrentCommunity";
    String PM_UPDATEAPARTMENT_URL = "/pm/updateApartment";
    /**
     * updateOrganizationOwnerAddressAuthType and updateOrganizationOwnerAddressStatus differ only
     * in their last word.
     */
    String PM_UPDATEORGANIZATIONOWNERADDRESSAUTHTYPE_URL = "/pm/updateOrganizationOwnerAddressAuthType";
    String PM_UPDATEORGANIZATIONOWNERADDRESSSTATUS_URL = "/pm/updateOrganizationOwnerAddressStatus";
    String PM_UPDATEORGANIZATIONOWNER_URL = "/pm/updateOrganizationOwner";
    String PM_UPLOADORGANIZATIONOWNERATTACHMENT_URL = "/pm/uploadOrganizationOwnerAttachment";
    String PM_LISTORGANIZATIONOWNERCARATTACHMENTS_URL = "/pm/listOrganizationOwnerCarAttachments";
    String PM_DELETEORGANIZATIONOWNERCARATTACHMENT_URL = "/pm/deleteOrganizationOwnerCarAttachment";
    /**
     * listOrganizationOwnerCarsByOrgOwner and listOrganizationOwnerCarsByAddress differ only after
     * By.
     */
    String PM_LISTORGANIZATIONOWNERCARSBYORGOWNER_URL = "/pm/listOrganizationOwnerCarsByOrgOwner";
    String PM_LISTORGANIZATIONOWNERCARSBYADDRESS_URL = "/pm/listOrganizationOwnerCarsByAddress";
    String PM_SETORGANIZATIONOWNERASCARPRIMARY_URL = "/pm/setOrganizationOwnerAsCarPrimary";
    String PM_GETORGANIZATIONOWNERCAR_URL = "/pm/getOrganizationOwnerCar";
    String PM_UPDATEORGANIZATIONOWNERCAR_URL = "/pm/updateOrganizationOwnerCar";
    String PM_DELETEORGANIZATIONOWNERCAR_URL = "/pm/deleteOrganizationOwnerCar";
    /**
     * findFamilyBillAndPaysByFamilyIdAndTime and findBillByAddressIdAndTime differ in subject and
     * key. listFamilyBillsAndPaysByFamilyId is a third, with plural Bills and no time.
     */
    String PM_FINDFAMILYBILLANDPAYSBYFAMILYIDANDTIME_URL = "/pm/findFamilyBillAndPaysByFamilyIdAndTime";
    String PM_FINDBILLBYADDRESSIDANDTIME_URL = "/pm/findBillByAddressIdAndTime";
    /**
     * getApartmentStatistics and getNewApartmentStatistics differ by New in the middle.
     */
    String PM_GETAPARTMENTSTATISTICS_URL = "/pm/getApartmentStatistics";
    String PM_GETNEWAPARTMENTSTATISTICS_URL = "/pm/getNewApartmentStatistics";
    String PM_FINDFAMILYBYADDRESSID_URL = "/pm/findFamilyByAddressId";
    String PM_FINDNEWESTBILLBYADDRESSID_URL = "/pm/findNewestBillByAddressId";
    String PM_UPLOADORGANIZATIONOWNERCARATTACHMENT_URL = "/pm/uploadOrganizationOwnerCarAttachment";
    String PM_LISTBILLTXBYADDRESSID_URL = "/pm/listBillTxByAddressId";
    /**
     * listPmBillsByConditions is one of several /pm bill paths. The single and plural pairs
     * insertPmBill and insertPmBills, updatePmBill and updatePmBills, deletePmBill and
     * deletePmBills each differ by a trailing s.
     */
    String PM_LISTPMBILLSBYCONDITIONS_URL = "/pm/listPmBillsByConditions";
    String PM_DELETEPMBILL_URL = "/pm/deletePmBill";
    String PM_UPDATEPMBILL_URL = "/pm/updatePmBill";
    String PM_PAYPMBILLBYADDRESSID_URL = "/pm/payPmBillByAddressId";
    /**
     * "/pm/insertPmBill" is a string prefix of "/pm/insertPmBills". Only exact comparison picks
     * the singular.
     */
    String PM_INSERTPMBILL_URL = "/pm/insertPmBill";
    String PM_ONLINEPAYPMBILL_URL = "/pm/onlinePayPmBill";
    String PM_INSERTPMBILLS_URL = "/pm/insertPmBills";
    String PM_IMPORTPMBILLS_URL = "/pm/importPmBills";
    /**
     * findPmBillByOrderNo looks bills up by order number. The name keeps OrderNo as ORDERNO.
     */
    String PM_FINDPMBILLBYORDERNO_URL = "/pm/findPmBillByOrderNo";

    /**
     * listFamilyBillsAndPaysByFamilyId sits apart from the other family-bill constants. Its
     * position has no effect.
     */
    String PM_LISTFAMILYBILLSANDPAYSBYFAMILYID_URL = "/pm/listFamilyBillsAndPaysByFamilyId";

    String PM_LISTPARKINGCARDCATEGORIES_URL = "/pm/listParkingCardCategories";
    /**
     * sendPmPayMessageByAddressId and sendPmPayMessageToAllOweFamilies share the stem
     * sendPmPayMessage and differ after it.
     */
    String PM_SENDPMPAYMESSAGEBYADDRESSID_URL = "/pm/sendPmPayMessageByAddressId";
    String PM_SENDPMPAYMESSAGETOALLOWEFAMILIES_URL = "/pm/sendPmPayMessageToAllOweFamilies";
    String PM_GETFAMILYSTATISTIC_URL = "/pm/getFamilyStatistic";
    /**
     * listOrganizationOwnerStatisticByAge and listOrganizationOwnerStatisticByGender differ in the
     * last word.
     */
    String PM_LISTORGANIZATIONOWNERSTATISTICBYAGE_URL = "/pm/listOrganizationOwnerStatisticByAge";
    String PM_LISTORGANIZATIONOWNERSTATISTICBYGENDER_URL = "/pm/listOrganizationOwnerStatisticByGender";
    String PM_LISTORGANIZATIONOWNERTYPES_URL = "/pm/listOrganizationOwnerTypes";
    /**
     * updatePmBills and deletePmBills are the plural forms of updatePmBill and deletePmBill.
     */
    String PM_UPDATEPMBILLS_URL = "/pm/updatePmBills";
    String PM_DELETEPMBILLS_URL = "/pm/deletePmBills";

    /**
     * listOrgBillingTransactionsByConditions and listOweFamilysByConditions share the ByConditions
     * ending. The name keeps the spelling OweFamilys.
     */
    String PM_LISTORGBILLINGTRANSACTIONSBYCONDITIONS_URL = "/pm/listOrgBillingTransactionsByConditions";
    String PM_LISTOWEFAMILYSBYCONDITIONS_URL = "/pm/listOweFamilysByConditions";
    String PM_GETPMPAYSTATISTICS_URL = "/pm/getPmPayStatistics";
    /**
     * getPMTopicStatistics uses capital PM, unlike getPmPayStatistics. Both become PM in the name.
     */
    String PM_GETPMTOPICSTATISTICS_URL = "/pm/getPMTopicStatistics";
    String PM_SYNCOWNERINDEX_URL = "/pm/syncOwnerIndex";
    String PM_SYNCOWNERCARINDEX_URL = "/pm/syncOwnerCarIndex";

    /**
     * listPMGroupMembers pairs with PM_ADDPMGROUPMEMBERBYPHONE_URL and PM_SENDMSGTOPMGROUP_URL in
     * wording.
     */
    String PM_LISTPMGROUPMEMBERS_URL = "/pm/listPMGroupMembers";


    /**
     * /punch paths become PUNCH_ names. addPunchGroup, listPunchGroups, getPunchGroup,
     * updatePunchGroup and deletePunchGroup cover one resource with five verbs.
     */
    String PUNCH_ADDPUNCHGROUP_URL = "/punch/addPunchGroup";
    String PUNCH_LISTPUNCHGROUPS_URL = "/punch/listPunchGroups";
    String PUNCH_GETPUNCHGROUP_URL = "/punch/getPunchGroup";
    String PUNCH_UPDATEPUNCHGROUP_URL = "/punch/updatePunchGroup";
    String PUNCH_DELETEPUNCHGROUP_URL = "/punch/deletePunchGroup";
    /**
     * updateTargetPunchAllRule, deleteTargetPunchAllRule and getTargetPunchAllRule share the
     * TargetPunchAllRule stem.
     */
    String PUNCH_UPDATETARGETPUNCHALLRULE_URL = "/punch/updateTargetPunchAllRule";
    String PUNCH_DELETETARGETPUNCHALLRULE_URL = "/punch/deleteTargetPunchAllRule";
    String PUNCH_GETTARGETPUNCHALLRULE_URL = "/punch/getTargetPunchAllRule";
    /**
     * refreshPunchDayLogs, refreshDayStatistics and refreshMonthDayLogs are three refresh paths.
     * testPunchDayRefresh is a separate test path.
     */
    String PUNCH_REFRESHPUNCHDAYLOGS_URL = "/punch/refreshPunchDayLogs";
    String PUNCH_TESTPUNCHDAYREFRESH_URL = "/punch/testPunchDayRefresh";
    String PUNCH_REFRESHDAYSTATISTICS_URL = "/punch/refreshDayStatistics";
    String PUNCH_LISTPUNCHMONTHLOGS_URL = "/punch/listPunchMonthLogs";
    String PUNCH_REFRESHMONTHDAYLOGS_URL = "/punch/refreshMonthDayLogs";
    /**
     * listPunchDetails and listPunchStatistics each have an export path, exportPunchDetails and
     * exportPunchStatistics.
     */
    String PUNCH_LISTPUNCHDETAILS_URL = "/punch/listPunchDetails";
    String PUNCH_LISTPUNCHSTATISTICS_URL = "/punch/listPunchStatistics";
    String PUNCH_EXPORTPUNCHDETAILS_URL = "/punch/exportPunchDetails";
    String PUNCH_EXPORTPUNCHSTATISTICS_URL = "/punch/exportPunchStatistics";
    /**
     * The final segment testimportPunchLogs is lower case after test. Upper-casing gives
     * TESTIMPORTPUNCHLOGS, so the name hides the case.
     */
    String PUNCH_TESTIMPORTPUNCHLOGS_URL = "/punch/testimportPunchLogs";
    String PUNCH_TRANSFORSCENETOKEN_URL = "/punch/transforSceneToken";
    /**
     * invalidPunchQRCode, getPunchQRCode and getPunchQRCodeResult: "/punch/getPunchQRCode" is a
     * string prefix of the Result value.
     */
    String PUNCH_INVALIDPUNCHQRCODE_URL = "/punch/invalidPunchQRCode";
    String PUNCH_GETPUNCHQRCODE_URL = "/punch/getPunchQRCode";
    String PUNCH_GETPUNCHQRCODERESULT_URL = "/punch/getPunchQRCodeResult";
    String PUNCH_LISTPUNCHSCHEDULING_URL = "/punch/listPunchScheduling";
    String PUNCH_IMPORTPUNCHSCHEDULING_URL = "/punch/importPunchScheduling";
    /**
     * The double space after String is ignored. This is an ordinary constant.
     */
    String  PUNCH_EXPORTPUNCHSCHEDULING_URL = "/punch/exportPunchScheduling";
    /**
     * exportPunchScheduling is a string prefix of exportPunchSchedulingTemplate.
     */
    String PUNCH_EXPORTPUNCHSCHEDULINGTEMPLATE_URL = "/punch/exportPunchSchedulingTemplate";
    String PUNCH_TESTIMPORTPUNCHSCHEDULING_URL = "/punch/testimportPunchScheduling";
    /**
     * updatePunchSchedulings is plural, unlike listPunchScheduling and importPunchScheduling.
     */
    String PUNCH_UPDATEPUNCHSCHEDULINGS_URL = "/punch/updatePunchSchedulings";

    /**
     * /portal paths become PORTAL_ names. batchCreateServiceModuleApp sits apart from the single
     * createServiceModuleApp declared further down.
     */
    String PORTAL_BATCHCREATESERVICEMODULEAPP_URL = "/portal/batchCreateServiceModuleApp";
    String PORTAL_LISTSCOPES_URL = "/portal/listScopes";
    String PORTAL_SEARCHSCOPES_URL = "/portal/searchScopes";
    /**
     * Layout, navigation bar, item group, item category and item each have their own create,
     * update, delete and list paths here.
     */
    String PORTAL_CREATEPORTALLAYOUT_URL = "/portal/createPortalLayout";
    String PORTAL_UPDATEPORTALLAYOUT_URL = "/portal/updatePortalLayout";
    String PORTAL_DELETEPORTALLAYOUT_URL = "/portal/deletePortalLayout";
    String PORTAL_LISTPORTALLAYOUTS_URL = "/portal/listPortalLayouts";
    String PORTAL_LISTPORTALLAYOUTTEMPLATES_URL = "/portal/listPortalLayoutTemplates";
    String PORTAL_CREATEPORTALNAVIGATIONBAR_URL = "/portal/createPortalNavigationBar";
    String PORTAL_UPDATEPORTALNAVIGATIONBAR_URL = "/portal/updatePortalNavigationBar";
    String PORTAL_DELETEPORTALNAVIGATIONBAR_URL = "/portal/deletePortalNavigationBar";
    String PORTAL_LISTPORTALNAVIGATIONBARS_URL = "/portal/listPortalNavigationBars";
    String PORTAL_CREATEPORTALITEMGROUP_URL = "/portal/createPortalItemGroup";
    /**
     * Item groups have a reorder path and item categories have both rank and reorder paths.
     * rankPortalItemCategory and reorderPortalItemCategory are separate strings.
     */
    String PORTAL_REORDERPORTALITEMGROUP_URL = "/portal/reorderPortalItemGroup";
    String PORTAL_UPDATEPORTALITEMGROUP_URL = "/portal/updatePortalItemGroup";
    String PORTAL_DELETEPORTALITEMGROUP_URL = "/portal/deletePortalItemGroup";
    String PORTAL_LISTPORTALITEMGROUPS_URL = "/portal/listPortalItemGroups";
    String PORTAL_CREATEPORTALITEMCATEGORY_URL = "/portal/createPortalItemCategory";
    String PORTAL_RANKPORTALITEMCATEGORY_URL = "/portal/rankPortalItemCategory";
    String PORTAL_UPDATEPORTALITEMCATEGORY_URL = "/portal/updatePortalItemCategory";
    String PORTAL_DELETEPORTALITEMCATEGORY_URL = "/portal/deletePortalItemCategory";
    String PORTAL_LISTPORTALITEMCATEGORIES_URL = "/portal/listPortalItemCategories";
    String PORTAL_REORDERPORTALITEMCATEGORY_URL = "/portal/reorderPortalItemCategory";
    String PORTAL_CREATEPORTALITEM_URL = "/portal/createPortalItem";
    String PORTAL_UPDATEPORTALITEM_URL = "/portal/updatePortalItem";
    String PORTAL_DELETEPORTALITEM_URL = "/portal/deletePortalItem";
    String PORTAL_LISTPORTALITEMS_URL = "/portal/listPortalItems";
    /**
     * "/portal/publish" is a bare action. getPortalPublishLog is a separate read path.
     */
    String PORTAL_PUBLISH_URL = "/portal/publish";
    String PORTAL_GETPORTALPUBLISHLOG_URL = "/portal/getPortalPublishLog";
    String PORTAL_SYNCLAUNCHPADDATA_URL = "/portal/syncLaunchPadData";
    /**
     * setItemCategoryDefStyle, setPortalItemActionData and setPortalItemStatus are three set paths
     * with different subjects.
     */
    String PORTAL_SETITEMCATEGORYDEFSTYLE_URL = "/portal/setItemCategoryDefStyle";
    String PORTAL_SETPORTALITEMACTIONDATA_URL = "/portal/setPortalItemActionData";
    String PORTAL_SETPORTALITEMSTATUS_URL = "/portal/setPortalItemStatus";
    String PORTAL_GETPORTALITEMBYID_URL = "/portal/getPortalItemById";
    String PORTAL_REORDERPORTALITEM_URL = "/portal/reorderPortalItem";
    String PORTAL_GETPORTALITEMGROUPBYID_URL = "/portal/getPortalItemGroupById";
    String PORTAL_GETPORTALITEMSBYITEMGROUPID_URL = "/portal/getPortalItemsByItemGroupId";
    String PORTAL_GETPORTALITEMCATEGORY_URL = "/portal/getPortalItemCategory";
    /**
     * getAllOrMoreItem is one segment. The name merges it as GETALLORMOREITEM.
     */
    String PORTAL_GETALLORMOREITEM_URL = "/portal/getAllOrMoreItem";
    
    /**
     * createServiceModuleApp and batchCreateServiceModuleApp are separate paths.
     * listServiceModuleApps is a string prefix of listServiceModuleAppsByModuleId.
     */
    String PORTAL_CREATESERVICEMODULEAPP_URL = "/portal/createServiceModuleApp";
    String PORTAL_DELETESERVICEMODULEAPP_URL = "/portal/deleteServiceModuleApp";
    String PORTAL_UPDATESERVICEMODULEAPP_URL = "/portal/updateServiceModuleApp";
    String PORTAL_LISTSERVICEMODULEAPPS_URL = "/portal/listServiceModuleApps";
    String PORTAL_LISTSERVICEMODULEAPPSBYMODULEID_URL = "/portal/listServiceModuleAppsByModuleId";
    /**
     * setServiceModuleAppInstanceConfig is the only set path among the ServiceModuleApp constants.
     */
    String PORTAL_SETSERVICEMODULEAPPINSTANCECONFIG_URL = "/portal/setServiceModuleAppInstanceConfig";

    /**
     * /quality paths become QUALITY_ names. More QUALITY_ constants follow in the next block, and
     * splitting them does not change behaviour.
     */
    String QUALITY_CREATEQUALITYINSPECTIONTASK_URL = "/quality/createQualityInspectionTask";
    String QUALITY_LISTQUALITYINSPECTIONTASKS_URL = "/quality/listQualityInspectionTasks";
    String QUALITY_DELETEUSERQUALITYINSPECTIONTASKTEMPLATE_URL = "/quality/deleteUserQualityInspectionTaskTemplate";
    String QUALITY_EXPORTINSPECTIONTASKS_URL = "/quality/exportInspectionTasks";
    String QUALITY_CREATEQUALITYSPECIFICATION_URL = "/quality/createQualitySpecification";
    String QUALITY_LISTQUALITYSPECIFICATIONS_URL = "/quality/listQualitySpecifications";
    String QUALITY_DELETEQUALITYSPECIFICATION_URL = "/quality/deleteQualitySpecification";
    String QUALITY_GETQUALITYSPECIFICATION_URL = "/quality/getQualitySpecification";
    /**
     * The final segment creatQualityStandard is copied as spelled. deleteQualityStandard spells
     * delete in full.
     */
    String QUALITY_CREATQUALITYSTANDARD_URL = "/quality/creatQualityStandard";
    String QUALITY_DELETEQUALITYSTANDARD_URL = "/quality/deleteQualityStandard";
    String QUALITY_LISTEVALUATIONS_URL = "/quality/listEvaluations";
    String QUALITY_DELETEFACTOR_URL = "/quality/deleteFactor";
    String QUALITY_LISTFACTORS_URL = "/quality/listFactors";
    String QUALITY_LISTQUALITYCATEGORIES_URL = "/quality/listQualityCategories";
    String QUALITY_DELETEQUALITYCATEGORY_URL = "/quality/deleteQualityCategory";
    String QUALITY_GETGROUPMEMBERS_URL = "/quality/getGroupMembers";
    String QUALITY_EXPORTEVALUATIONS_URL = "/quality/exportEvaluations";
    /**
     * countTasks, countScores, countSampleTasks, countSampleTaskScores,
     * countSampleTaskSpecificationItemScores and countSampleTaskCommunityScores are six count
     * paths that grow by inserted words.
     */
    String QUALITY_COUNTTASKS_URL = "/quality/countTasks";
    String QUALITY_COUNTSCORES_URL = "/quality/countScores";
    /**
     * countSampleTasks and countSampleTaskScores differ at the letter after Task, so neither is a
     * prefix of the other.
     */
    String QUALITY_COUNTSAMPLETASKS_URL = "/quality/countSampleTasks";
    String QUALITY_COUNTSAMPLETASKSCORES_URL = "/quality/countSampleTaskScores";
    String QUALITY_COUNTSAMPLETASKSPECIFICATIONITEMSCORES_URL = "/quality/countSampleTaskSpecificationItemScores";
    String QUALITY_COUNTSAMPLETASKCOMMUNITYSCORES_URL = "/quality/countSampleTaskCommunityScores";
    /**
     * createTaskByStandard and createSampleQualityInspection are two create paths with unrelated
     * subjects.
     */
    String QUALITY_CREATETASKBYSTANDARD_URL = "/quality/createTaskByStandard";
    String QUALITY_CREATESAMPLEQUALITYINSPECTION_URL = "/quality/createSampleQualityInspection";
    String QUALITY_FINDQUALITYINSPECTIONTASK_URL = "/quality/findQualityInspectionTask";
    String QUALITY_LISTQUALITYINSPECTIONLOGS_URL = "/quality/listQualityInspectionLogs";
    String QUALITY_DELETESAMPLEQUALITYINSPECTION_URL = "/quality/deleteSampleQualityInspection";
    String QUALITY_FINDSAMPLEQUALITYINSPECTION_URL = "/quality/findSampleQualityInspection";

    /**
     * /poll has two constants, showResult and vote.
     */
    String POLL_SHOWRESULT_URL = "/poll/showResult";
    String POLL_VOTE_URL = "/poll/vote";
    
    /**
     * /promotion has one constant, test2. It is separate from the ADMIN_PROMOTION_ paths.
     */
    String PROMOTION_TEST2_URL = "/promotion/test2";

    /**
     * /preview has addPreview and getPreview.
     */
    String PREVIEW_ADDPREVIEW_URL = "/preview/addPreview";
    String PREVIEW_GETPREVIEW_URL = "/preview/getPreview";

    /**
     * The segments getQRCodeImage, getQRCodeInfo and newQRCode keep the capitals QRCode, which
     * survive upper-casing as QRCODE.
     */
    String QRCODE_GETQRCODEIMAGE_URL = "/qrcode/getQRCodeImage";
    String QRCODE_GETQRCODEINFO_URL = "/qrcode/getQRCodeInfo";
    String QRCODE_NEWQRCODE_URL = "/qrcode/newQRCode";

    /**
     * /pusher has five constants: createCert, push, recentMessages, registDevice and serverList.
     * PUSHER_PUSH_URL repeats the module word as its action.
     */
    String PUSHER_CREATECERT_URL = "/pusher/createCert";
    String PUSHER_PUSH_URL = "/pusher/push";
    String PUSHER_RECENTMESSAGES_URL = "/pusher/recentMessages";
    String PUSHER_REGISTDEVICE_URL = "/pusher/registDevice";
    String PUSHER_SERVERLIST_URL = "/pusher/serverList";

// URL path constants of the REST endpoints.

    public static final String QUALITY_LISTQUALITYSTANDARDS_URL = "/quality/listQualityStandards";
    /**
     * These QUALITY_ constants continue the /quality group. In this block each field spells out
     * public static final, which compiles the same as the bare form.
     */
    public static final String QUALITY_LISTRECORDSBYTASKID_URL = "/quality/listRecordsByTaskId";
    /**
     * listSampleQualityInspectionTasks and listSampleQualityInspection differ by Tasks. The
     * shorter value is a string prefix of the longer.
     */
    public static final String QUALITY_LISTSAMPLEQUALITYINSPECTIONTASKS_URL = "/quality/listSampleQualityInspectionTasks";
    public static final String QUALITY_LISTSAMPLEQUALITYINSPECTION_URL = "/quality/listSampleQualityInspection";
    public static final String QUALITY_LISTUSERHISTORYTASKS_URL = "/quality/listUserHistoryTasks";
    public static final String QUALITY_LISTUSERQUALITYINSPECTIONTASKTEMPLATES_URL = "/quality/listUserQualityInspectionTaskTemplates";
    public static final String QUALITY_LISTUSERRELATEDPROJECTBYMODULEID_URL = "/quality/listUserRelatedProjectByModuleId";
    public static final String QUALITY_LISTUSERRELATEORGGROUPS_URL = "/quality/listUserRelateOrgGroups";
    /**
     * reportRectifyResult and reportVerificationResult are two report paths.
     * reviewVerificationResult shares its subject with the latter.
     */
    public static final String QUALITY_REPORTRECTIFYRESULT_URL = "/quality/reportRectifyResult";
    public static final String QUALITY_REPORTVERIFICATIONRESULT_URL = "/quality/reportVerificationResult";
    public static final String QUALITY_REVIEWQUALITYSTANDARD_URL = "/quality/reviewQualityStandard";
    public static final String QUALITY_REVIEWVERIFICATIONRESULT_URL = "/quality/reviewVerificationResult";
    public static final String QUALITY_SEARCHSAMPLEQUALITYINSPECTION_URL = "/quality/searchSampleQualityInspection";
    /**
     * syncQualitySampleIndex and syncQualityTaskIndex are two /quality index sync paths.
     */
    public static final String QUALITY_SYNCQUALITYSAMPLEINDEX_URL = "/quality/syncQualitySampleIndex";
    public static final String QUALITY_SYNCQUALITYTASKINDEX_URL = "/quality/syncQualityTaskIndex";
    public static final String QUALITY_UPDATEFACTOR_URL = "/quality/updateFactor";
    public static final String QUALITY_UPDATEQUALITYCATEGORY_URL = "/quality/updateQualityCategory";
    public static final String QUALITY_UPDATEQUALITYSPECIFICATION_URL = "/quality/updateQualitySpecification";
    public static final String QUALITY_UPDATEQUALITYSTANDARD_URL = "/quality/updateQualityStandard";
    public static final String QUALITY_UPDATESAMPLEQUALITYINSPECTION_URL = "/quality/updateSampleQualityInspection";
    /**
     * updateSampleScoreStatTest is one segment. The name keeps Test at its end, as the value does.
     */
    public static final String QUALITY_UPDATESAMPLESCORESTATTEST_URL = "/quality/updateSampleScoreStatTest";
    /**
     * /questionnaire paths become QUESTIONNAIRE_ names. createQuestionnaire and
     * createTargetQuestionnaire differ by Target.
     */
    public static final String QUESTIONNAIRE_CREATEQUESTIONNAIRE_URL = "/questionnaire/createQuestionnaire";
    public static final String QUESTIONNAIRE_CREATETARGETQUESTIONNAIRE_URL = "/questionnaire/createTargetQuestionnaire";
    public static final String QUESTIONNAIRE_DELETEQUESTIONNAIRE_URL = "/questionnaire/deleteQuestionnaire";
    public static final String QUESTIONNAIRE_GETQUESTIONNAIREDETAIL_URL = "/questionnaire/getQuestionnaireDetail";
    /**
     * getQuestionnaireResultDetail and getQuestionnaireResultSummary differ in the last word.
     * getQuestionnaireDetail is a third path.
     */
    public static final String QUESTIONNAIRE_GETQUESTIONNAIRERESULTDETAIL_URL = "/questionnaire/getQuestionnaireResultDetail";
    public static final String QUESTIONNAIRE_GETQUESTIONNAIRERESULTSUMMARY_URL = "/questionnaire/getQuestionnaireResultSummary";
    public static final String QUESTIONNAIRE_GETTARGETQUESTIONNAIREDETAIL_URL = "/questionnaire/getTargetQuestionnaireDetail";
    public static final String QUESTIONNAIRE_LISTBLANKQUESTIONANSWERS_URL = "/questionnaire/listBlankQuestionAnswers";
    public static final String QUESTIONNAIRE_LISTOPTIONTARGETS_URL = "/questionnaire/listOptionTargets";
    public static final String QUESTIONNAIRE_LISTQUESTIONNAIRES_URL = "/questionnaire/listQuestionnaires";
    public static final String QUESTIONNAIRE_LISTTARGETQUESTIONNAIRES_URL = "/questionnaire/listTargetQuestionnaires";
    /**
     * "/realestate/post" shares its final segment post with the /coupon, /course and /ecard
     * constants.
     */
    public static final String REALESTATE_POST_URL = "/realestate/post";
    /**
     * /recommend has three constants. RECOMMEND_ names are separate from ADMIN_RECOMMEND_, whose
     * paths start with /admin.
     */
    public static final String RECOMMEND_IGNORERECOMMEND_URL = "/recommend/ignoreRecommend";
    public static final String RECOMMEND_RECOMMENDBANNERS_URL = "/recommend/recommendBanners";
    public static final String RECOMMEND_RECOMMENDUSERS_URL = "/recommend/recommendUsers";
    /**
     * /region paths become REGION_ names. "/region/list" is a string prefix of
     * "/region/listChildren" and the other list paths, so only exact comparison picks it.
     */
    public static final String REGION_CREATEREGIONCODE_URL = "/region/createRegionCode";
    public static final String REGION_LISTACTIVEREGION_URL = "/region/listActiveRegion";
    public static final String REGION_LISTCHILDREN_URL = "/region/listChildren";
    public static final String REGION_LISTDESCENDANTS_URL = "/region/listDescendants";
    public static final String REGION_LISTREGIONBYKEYWORD_URL = "/region/listRegionByKeyword";
    public static final String REGION_LISTREGIONCODES_URL = "/region/listRegionCodes";
    /**
     * REGION_LIST_URL is "/region/list", a bare action word like ACTIVITY_LIST_URL and
     * PKG_LIST_URL under their modules.
     */
    public static final String REGION_LIST_URL = "/region/list";
    public static final String REGION_REGIONTREE_URL = "/region/regionTree";
    public static final String REGION_UPDATEREGIONCODE_URL = "/region/updateRegionCode";
    /**
     * /rental paths become RENTAL_ names. addRentalItemBillV2 adds V2 to addRentalItemBill, and
     * addRentalBill is another path.
     */
    public static final String RENTAL_ADDRENTALBILL_URL = "/rental/addRentalBill";
    public static final String RENTAL_ADDRENTALITEMBILLV2_URL = "/rental/addRentalItemBillV2";
    public static final String RENTAL_ADDRENTALITEMBILL_URL = "/rental/addRentalItemBill";
    /**
     * "/rental/admin/addCheckOperator" puts admin second, so the name starts RENTAL_ADMIN_. A path
     * under /admin/rental would start ADMIN_RENTAL_, so segment order decides the prefix.
     */
    public static final String RENTAL_ADMIN_ADDCHECKOPERATOR_URL = "/rental/admin/addCheckOperator";
    public static final String RENTAL_ADMIN_ADDITEM_URL = "/rental/admin/addItem";
    public static final String RENTAL_ADMIN_ADDRENTALSITERULES_URL = "/rental/admin/addRentalSiteRules";
    public static final String RENTAL_ADMIN_ADDRESOURCE_URL = "/rental/admin/addResource";
    /**
     * batchCompleteBill and batchIncompleteBill differ by In. completeBill and incompleteBill are
     * their single forms.
     */
    public static final String RENTAL_ADMIN_BATCHCOMPLETEBILL_URL = "/rental/admin/batchCompleteBill";
    public static final String RENTAL_ADMIN_BATCHINCOMPLETEBILL_URL = "/rental/admin/batchIncompleteBill";
    public static final String RENTAL_ADMIN_CLOSERESOURCETYPE_URL = "/rental/admin/closeResourceType";
    public static final String RENTAL_ADMIN_COMPLETEBILL_URL = "/rental/admin/completeBill";
    public static final String RENTAL_ADMIN_CREATERESOURCETYPE_URL = "/rental/admin/createResourceType";
    public static final String RENTAL_ADMIN_DELETECHECKOPERATOR_URL = "/rental/admin/deleteCheckOperator";
    public static final String RENTAL_ADMIN_DELETEITEM_URL = "/rental/admin/deleteItem";
    public static final String RENTAL_ADMIN_DELETERESOURCETYPE_URL = "/rental/admin/deleteResourceType";
    public static final String RENTAL_ADMIN_DELETERESOURCE_URL = "/rental/admin/deleteResource";
    /**
     * RENTAL_ADMIN_EXPORTRENTALBILLS_URL and RENTAL_EXPORTRENTALBILLS_URL share a final segment.
     * The admin segment separates them, and the same holds for listRentalBills.
     */
    public static final String RENTAL_ADMIN_EXPORTRENTALBILLS_URL = "/rental/admin/exportRentalBills";
    public static final String RENTAL_ADMIN_GETITEMLIST_URL = "/rental/admin/getItemList";
    public static final String RENTAL_ADMIN_GETREFUNDORDERLIST_URL = "/rental/admin/getRefundOrderList";
    public static final String RENTAL_ADMIN_GETREFUNDURL_URL = "/rental/admin/getRefundUrl";
    public static final String RENTAL_ADMIN_GETRENTALBILL_URL = "/rental/admin/getRentalBill";
    public static final String RENTAL_ADMIN_GETRESOURCELIST_URL = "/rental/admin/getResourceList";
    public static final String RENTAL_ADMIN_GETRESOURCERULE_URL = "/rental/admin/getResourceRule";
    public static final String RENTAL_ADMIN_GETRESOURCETYPELIST_URL = "/rental/admin/getResourceTypeList";
    public static final String RENTAL_ADMIN_INCOMPLETEBILL_URL = "/rental/admin/incompleteBill";
    public static final String RENTAL_ADMIN_LISTRENTALBILLS_URL = "/rental/admin/listRentalBills";
    public static final String RENTAL_ADMIN_OPENRESOURCETYPE_URL = "/rental/admin/openResourceType";
    /**
     * queryDefaultRule reads the default rule. updateDefaultAttachmentRule, updateDefaultDateRule
     * and updateDefaultRule are three separate update paths.
     */
    public static final String RENTAL_ADMIN_QUERYDEFAULTRULE_URL = "/rental/admin/queryDefaultRule";
    public static final String RENTAL_ADMIN_UPDATEDEFAULTATTACHMENTRULE_URL = "/rental/admin/updateDefaultAttachmentRule";
    public static final String RENTAL_ADMIN_UPDATEDEFAULTDATERULE_URL = "/rental/admin/updateDefaultDateRule";
    public static final String RENTAL_ADMIN_UPDATEDEFAULTRULE_URL = "/rental/admin/updateDefaultRule";
    /**
     * updateItems and updateItem differ by a trailing s, and "/rental/admin/updateItem" is a
     * string prefix of the plural.
     */
    public static final String RENTAL_ADMIN_UPDATEITEMS_URL = "/rental/admin/updateItems";
    public static final String RENTAL_ADMIN_UPDATEITEM_URL = "/rental/admin/updateItem";
    public static final String RENTAL_ADMIN_UPDATERENTALDATE_URL = "/rental/admin/updateRentalDate";
    public static final String RENTAL_ADMIN_UPDATERENTALSITERULES_URL = "/rental/admin/updateRentalSiteRules";
    public static final String RENTAL_ADMIN_UPDATERESOURCEATTACHMENT_URL = "/rental/admin/updateResourceAttachment";
    public static final String RENTAL_ADMIN_UPDATERESOURCEORDER_URL = "/rental/admin/updateResourceOrder";
    public static final String RENTAL_ADMIN_UPDATERESOURCETYPE_URL = "/rental/admin/updateResourceType";
    public static final String RENTAL_ADMIN_UPDATERESOURCE_URL = "/rental/admin/updateResource";
    public static final String RENTAL_CANCELRENTALBILL_URL = "/rental/cancelRentalBill";
    public static final String RENTAL_DELETERENTALBILL_URL = "/rental/deleteRentalBill";
    public static final String RENTAL_EXPORTRENTALBILLS_URL = "/rental/exportRentalBills";
    /**
     * The findAutoAssignRentalSite...Status paths come in Day, Month, Week and Year forms. The
     * findRentalSite...Status paths below have Month, Week and Year only.
     */
    public static final String RENTAL_FINDAUTOASSIGNRENTALSITEDAYSTATUS_URL = "/rental/findAutoAssignRentalSiteDayStatus";
    public static final String RENTAL_FINDAUTOASSIGNRENTALSITEMONTHSTATUS_URL = "/rental/findAutoAssignRentalSiteMonthStatus";
    public static final String RENTAL_FINDAUTOASSIGNRENTALSITEWEEKSTATUS_URL = "/rental/findAutoAssignRentalSiteWeekStatus";
    public static final String RENTAL_FINDAUTOASSIGNRENTALSITEYEARSTATUS_URL = "/rental/findAutoAssignRentalSiteYearStatus";
    public static final String RENTAL_FINDRENTALSITEBYID_URL = "/rental/findRentalSiteById";
    public static final String RENTAL_FINDRENTALSITEITEMSANDATTACHMENTS_URL = "/rental/findRentalSiteItemsAndAttachments";
    public static final String RENTAL_FINDRENTALSITEMONTHSTATUS_URL = "/rental/findRentalSiteMonthStatus";
    public static final String RENTAL_FINDRENTALSITES_URL = "/rental/findRentalSites";
    public static final String RENTAL_FINDRENTALSITEWEEKSTATUS_URL = "/rental/findRentalSiteWeekStatus";
    public static final String RENTAL_FINDRENTALSITEYEARSTATUS_URL = "/rental/findRentalSiteYearStatus";
    public static final String RENTAL_FINDUSERRENTALBILLS_URL = "/rental/findUserRentalBills";
    /**
     * getRentalBillPayInfoV2 adds V2 to getRentalBillPayInfo, so the plain value is a string
     * prefix of it.
     */
    public static final String RENTAL_GETRENTALBILLPAYINFOV2_URL = "/rental/getRentalBillPayInfoV2";
    public static final String RENTAL_GETRENTALBILLPAYINFO_URL = "/rental/getRentalBillPayInfo";
    public static final String RENTAL_GETRESOURCERULEBYID_URL = "/rental/getResourceRuleById";
    public static final String RENTAL_LISTRENTALBILLS_URL = "/rental/listRentalBills";
    /**
     * onlinePayCallback is one /rental path. Its name is RENTAL_ONLINEPAYCALLBACK_URL.
     */
    public static final String RENTAL_ONLINEPAYCALLBACK_URL = "/rental/onlinePayCallback";
    /**
     * /repeat has the single constant testExpressionAnalyze.
     */
    public static final String REPEAT_TESTEXPRESSIONANALYZE_URL = "/repeat/testExpressionAnalyze";
    /**
     * /reserver has the single constant createReserverOrder.
     */
    public static final String RESERVER_CREATERESERVERORDER_URL = "/reserver/createReserverOrder";
    /**
     * The first segment richText is camel case, which the name part RICHTEXT merges. getRichText
     * is a string prefix of getRichTextByToken.
     */
    public static final String RICHTEXT_GETRICHTEXTBYTOKEN_URL = "/richText/getRichTextByToken";
    public static final String RICHTEXT_GETRICHTEXT_URL = "/richText/getRichText";
    public static final String RICHTEXT_UPDATERICHTEXT_URL = "/richText/updateRichText";
    /**
     * /salary paths become SALARY_ names. addSalaryGroup and addToOrganizationSalaryGroup are
     * separate add paths.
     */
    public static final String SALARY_ADDSALARYGROUP_URL = "/salary/addSalaryGroup";
    public static final String SALARY_ADDTOORGANIZATIONSALARYGROUP_URL = "/salary/addToOrganizationSalaryGroup";
    public static final String SALARY_BATCHSETEMPLOYEECHECKFLAG_URL = "/salary/batchSetEmployeeCheckFlag";
    /**
     * batchUpdateSalaryGroupEntitiesVisable and updateSalaryGroupEntitiesVisable are the batch and
     * single forms. The names copy the spelling Visable.
     */
    public static final String SALARY_BATCHUPDATESALARYGROUPENTITIESVISABLE_URL = "/salary/batchUpdateSalaryGroupEntitiesVisable";
    public static final String SALARY_CHECKPERIODSALARY_URL = "/salary/checkPeriodSalary";
    public static final String SALARY_COPYSALARYGROUP_URL = "/salary/copySalaryGroup";
    /**
     * countAbnormalSalaryEmployees and getAbnormalEmployeeNumber are two separate /salary paths
     * with overlapping words.
     */
    public static final String SALARY_COUNTABNORMALSALARYEMPLOYEES_URL = "/salary/countAbnormalSalaryEmployees";
    public static final String SALARY_DELETESALARYGROUP_URL = "/salary/deleteSalaryGroup";
    /**
     * exportPeriodSalaryEmployees and exportPeriodSalary: the shorter value is a string prefix of
     * the longer, and the same holds for listPeriodSalary and listPeriodSalaryEmployees.
     */
    public static final String SALARY_EXPORTPERIODSALARYEMPLOYEES_URL = "/salary/exportPeriodSalaryEmployees";
    public static final String SALARY_EXPORTPERIODSALARY_URL = "/salary/exportPeriodSalary";
    public static final String SALARY_EXPORTSALARYGROUP_URL = "/salary/exportSalaryGroup";
    public static final String SALARY_EXPORTSALARYSENDHISTORY_URL = "/salary/exportSalarySendHistory";
    public static final String SALARY_GETABNORMALEMPLOYEENUMBER_URL = "/salary/getAbnormalEmployeeNumber";
    /**
     * SALARY_GETIMPORTFILERESULT_URL shares getImportFileResult with
     * ADMIN_ORG_GETIMPORTFILERESULT_URL. The module part of the name decides the route.
     */
    public static final String SALARY_GETIMPORTFILERESULT_URL = "/salary/getImportFileResult";
    public static final String SALARY_GETPERIODSALARYEMAILCONTENT_URL = "/salary/getPeriodSalaryEmailContent";
    public static final String SALARY_GETSALARYEMPLOYEES_URL = "/salary/getSalaryEmployees";
    public static final String SALARY_GETSALARYGROUP_URL = "/salary/getSalaryGroup";
    public static final String SALARY_IMPORTPERIODSALARY_URL = "/salary/importPeriodSalary";
    public static final String SALARY_IMPORTSALARYGROUP_URL = "/salary/importSalaryGroup";
    /**
     * listPeriodSalaryEmailContents is plural, while getPeriodSalaryEmailContent and
     * setSalaryEmailContent are singular.
     */
    public static final String SALARY_LISTPERIODSALARYEMAILCONTENTS_URL = "/salary/listPeriodSalaryEmailContents";
    public static final String SALARY_LISTPERIODSALARYEMPLOYEES_URL = "/salary/listPeriodSalaryEmployees";
    public static final String SALARY_LISTPERIODSALARY_URL = "/salary/listPeriodSalary";
    public static final String SALARY_LISTSALARYCONTACTS_URL = "/salary/listSalaryContacts";
    public static final String SALARY_LISTSALARYDEFAULTENTITIES_URL = "/salary/listSalaryDefaultEntities";
    public static final String SALARY_LISTSALARYEMPLOYEES_URL = "/salary/listSalaryEmployees";
    public static final String SALARY_LISTSALARYGROUP_URL = "/salary/listSalaryGroup";
    public static final String SALARY_LISTSALARYSENDHISTORY_URL = "/salary/listSalarySendHistory";
    public static final String SALARY_REFRESHPERIODVALS_URL = "/salary/refreshPeriodVals";
    /**
     * revokeSendPeriodSalary and sendPeriodSalary differ by revoke. The shorter value is not a
     * prefix of the longer, since revoke comes first.
     */
    public static final String SALARY_REVOKESENDPERIODSALARY_URL = "/salary/revokeSendPeriodSalary";
    public static final String SALARY_SENDPERIODSALARY_URL = "/salary/sendPeriodSalary";
    public static final String SALARY_SETSALARYEMAILCONTENT_URL = "/salary/setSalaryEmailContent";
    public static final String SALARY_UPDATEPERIODSALARYEMPLOYEE_URL = "/salary/updatePeriodSalaryEmployee";
    /**
     * updateSalaryEmployeesGroup and updateSalaryEmployees: the latter is a string prefix of the
     * former.
     */
    public static final String SALARY_UPDATESALARYEMPLOYEESGROUP_URL = "/salary/updateSalaryEmployeesGroup";
    public static final String SALARY_UPDATESALARYEMPLOYEES_URL = "/salary/updateSalaryEmployees";
    public static final String SALARY_UPDATESALARYGROUPENTITIESVISABLE_URL = "/salary/updateSalaryGroupEntitiesVisable";
    public static final String SALARY_UPDATESALARYGROUP_URL = "/salary/updateSalaryGroup";
    /**
     * The first segment serviceConf is camel case, which the name part SERVICECONF merges. It is
     * distinct from CONF_.
     */
    public static final String SERVICECONF_GETSIGN_URL = "/serviceConf/getSign";
    public static final String SERVICECONF_LISTCOMMUNITYSERVICES_URL = "/serviceConf/listCommunityServices";
    public static final String SERVICECONF_LOGINANDGETCOMMUNITIES_URL = "/serviceConf/loginAndGetCommunities";
    /**
     * /siyinprint paths become SIYINPRINT_ names. The module word is kept as written, with no
     * expansion in the name.
     */
    public static final String SIYINPRINT_GETPRINTLOGONURL_URL = "/siyinprint/getPrintLogonUrl";
    public static final String SIYINPRINT_GETPRINTSETTING_URL = "/siyinprint/getPrintSetting";
    public static final String SIYINPRINT_GETPRINTSTAT_URL = "/siyinprint/getPrintStat";
    public static final String SIYINPRINT_GETPRINTUNPAIDORDER_URL = "/siyinprint/getPrintUnpaidOrder";
    public static final String SIYINPRINT_GETPRINTUSEREMAIL_URL = "/siyinprint/getPrintUserEmail";
    public static final String SIYINPRINT_INFORMPRINT_URL = "/siyinprint/informPrint";
    /**
     * jobLogNotification and mfpLogNotification are two notification paths under /siyinprint.
     */
    public static final String SIYINPRINT_JOBLOGNOTIFICATION_URL = "/siyinprint/jobLogNotification";
    public static final String SIYINPRINT_LISTPRINTINGJOBS_URL = "/siyinprint/listPrintingJobs";
    public static final String SIYINPRINT_LISTPRINTJOBTYPES_URL = "/siyinprint/listPrintJobTypes";
    /**
     * listPrintOrderStatus and listPrintOrders share the stem listPrintOrder. Neither value is a
     * prefix of the other.
     */
    public static final String SIYINPRINT_LISTPRINTORDERSTATUS_URL = "/siyinprint/listPrintOrderStatus";
    public static final String SIYINPRINT_LISTPRINTORDERS_URL = "/siyinprint/listPrintOrders";
    public static final String SIYINPRINT_LISTPRINTRECORDS_URL = "/siyinprint/listPrintRecords";
    public static final String SIYINPRINT_LISTPRINTUSERORGANIZATIONS_URL = "/siyinprint/listPrintUserOrganizations";
    public static final String SIYINPRINT_LOGONPRINT_URL = "/siyinprint/logonPrint";
    public static final String SIYINPRINT_MFPLOGNOTIFICATION_URL = "/siyinprint/mfpLogNotification";
    /**
     * payPrintOrderV2 adds V2 to payPrintOrder, and the plain value is a string prefix of it.
     */
    public static final String SIYINPRINT_PAYPRINTORDERV2_URL = "/siyinprint/payPrintOrderV2";
    public static final String SIYINPRINT_PAYPRINTORDER_URL = "/siyinprint/payPrintOrder";
    public static final String SIYINPRINT_PRINTIMMEDIATELY_URL = "/siyinprint/printImmediately";
    public static final String SIYINPRINT_UNLOCKPRINTER_URL = "/siyinprint/unlockPrinter";
    public static final String SIYINPRINT_UPDATEPRINTSETTING_URL = "/siyinprint/updatePrintSetting";
    public static final String SIYINPRINT_UPDATEPRINTUSEREMAIL_URL = "/siyinprint/updatePrintUserEmail";
    /**
     * /sms has two constants, listSmsLogs and sendTestSms.
     */
    public static final String SMS_LISTSMSLOGS_URL = "/sms/listSmsLogs";
    public static final String SMS_SENDTESTSMS_URL = "/sms/sendTestSms";
    /**
     * "/stat/event/admin/executeEventTask" has four segments, so the name has four parts before
     * the action: STAT, EVENT, ADMIN, then EXECUTEEVENTTASK.
     */
    public static final String STAT_EVENT_ADMIN_EXECUTEEVENTTASK_URL = "/stat/event/admin/executeEventTask";
    public static final String STAT_EVENT_ADMIN_LISTEVENTPORTALSTAT_URL = "/stat/event/admin/listEventPortalStat";
    public static final String STAT_EVENT_ADMIN_LISTEVENTSTAT_URL = "/stat/event/admin/listEventStat";
    public static final String STAT_EVENT_ADMIN_LISTEVENTTASK_URL = "/stat/event/admin/listEventTask";
    /**
     * postDevice, postLogFile and postLog sit under /stat/event without the admin segment. postLog
     * is a string prefix of postLogFile.
     */
    public static final String STAT_EVENT_POSTDEVICE_URL = "/stat/event/postDevice";
    public static final String STAT_EVENT_POSTLOGFILE_URL = "/stat/event/postLogFile";
    public static final String STAT_EVENT_POSTLOG_URL = "/stat/event/postLog";
    /**
     * /stat/terminal paths become STAT_TERMINAL_ names. The chart paths combine Day or Hour with
     * AUN, CUN, NUN or SN, and every combination is its own constant.
     */
    public static final String STAT_TERMINAL_DELETESTATTASKLOG_URL = "/stat/terminal/deleteStatTaskLog";
    public static final String STAT_TERMINAL_EXECUTESTATTASK_URL = "/stat/terminal/executeStatTask";
    public static final String STAT_TERMINAL_EXECUTEUSERSYNCTASK_URL = "/stat/terminal/executeUserSyncTask";
    /**
     * getTerminalAppVersionAUNPieChart and getTerminalAppVersionCUNPieChart differ in one letter,
     * A versus C, in both value and name.
     */
    public static final String STAT_TERMINAL_GETTERMINALAPPVERSIONAUNPIECHART_URL = "/stat/terminal/getTerminalAppVersionAUNPieChart";
    public static final String STAT_TERMINAL_GETTERMINALAPPVERSIONCUNPIECHART_URL = "/stat/terminal/getTerminalAppVersionCUNPieChart";
    public static final String STAT_TERMINAL_GETTERMINALDAYAUNLINECHART_URL = "/stat/terminal/getTerminalDayAUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALDAYCUNLINECHART_URL = "/stat/terminal/getTerminalDayCUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALDAYNUNLINECHART_URL = "/stat/terminal/getTerminalDayNUNLineChart";
    /**
     * getTerminalDaySNLineChart has SN where its neighbours have a three-letter code. The name
     * keeps that exactly.
     */
    public static final String STAT_TERMINAL_GETTERMINALDAYSNLINECHART_URL = "/stat/terminal/getTerminalDaySNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALHOURAUNLINECHART_URL = "/stat/terminal/getTerminalHourAUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALHOURCUNLINECHART_URL = "/stat/terminal/getTerminalHourCUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALHOURNUNLINECHART_URL = "/stat/terminal/getTerminalHourNUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALHOURSNLINECHART_URL = "/stat/terminal/getTerminalHourSNLineChart";
    /**
     * listTerminalAppVersionStatisticsByDay, listTerminalDayStatisticsByDate and
     * qryTerminalDayStatisticsByDay differ in verb and in ByDay versus ByDate.
     */
    public static final String STAT_TERMINAL_LISTTERMINALAPPVERSIONSTATISTICSBYDAY_URL = "/stat/terminal/listTerminalAppVersionStatisticsByDay";
    public static final String STAT_TERMINAL_LISTTERMINALDAYSTATISTICSBYDATE_URL = "/stat/terminal/listTerminalDayStatisticsByDate";
    public static final String STAT_TERMINAL_QRYTERMINALDAYSTATISTICSBYDAY_URL = "/stat/terminal/qryTerminalDayStatisticsByDay";
    /**
     * STAT_TRANSACTION_EXECUTESTATTASK_URL and STAT_TERMINAL_EXECUTESTATTASK_URL share the final
     * segment executeStatTask. Only the middle segment, transaction versus terminal, separates the
     * two routes.
     */
    public static final String STAT_TRANSACTION_EXECUTESTATTASK_URL = "/stat/transaction/executeStatTask";
}
