package com.taltevo.rest;

/**
 * Every field here is implicitly public static final, and each value is a compile-time constant.
 * Java copies such values into the classes that use them, so changing a path here does nothing for
 * callers until they are recompiled. Each name is the path with its leading slash dropped, slashes
 * turned into underscores, letters upper-cased and _URL appended. For example,
 * "/admin/aclink/queryLogs" becomes ADMIN_ACLINK_QUERYLOGS_URL.
 */
public interface ApiConstants {

    /**
     * Entries are sorted by constant name, not by path. Insert new ones by name to keep the order.
     * Each value starts with a slash and has no trailing slash, and a new path should follow that
     * form. Path strings are compared exactly and case-sensitively. Spell each value exactly as
     * the route it names, even where the constant name looks unusual.
     */
    String ACLINK_ACLINKMESSAGETEST_URL = "/aclink/aclinkMessageTest";
    String ACLINK_ACTIVE_URL = "/aclink/active";
    String ACLINK_ACTIVING_URL = "/aclink/activing";
    String ACLINK_CHECKVISITOR_URL = "/aclink/checkVisitor";
    String ACLINK_CONNECTING_URL = "/aclink/connecting";
    String ACLINK_CREATEACLINKLOG_URL = "/aclink/createAclinkLog";
    String ACLINK_CREATEAUTH_URL = "/aclink/createAuth";
    String ACLINK_CREATEDOORVISTOR_URL = "/aclink/createDoorVistor";
    String ACLINK_DELETEDOORAUTH_URL = "/aclink/deleteDoorAuth";
    String ACLINK_DISCONNECTED_URL = "/aclink/disConnected";
    String ACLINK_GETDOORACCESSBYHARDWAREID_URL = "/aclink/getDoorAccessByHardwareId";
    String ACLINK_GETDOORACCESSCAPAPILITY_URL = "/aclink/getDoorAccessCapapility";
    String ACLINK_GETVISITORPHONE_URL = "/aclink/getVisitorPhone";
    String ACLINK_GETVISITOR_URL = "/aclink/getVisitor";
    String ACLINK_LISTADMINAESUSERKEY_URL = "/aclink/listAdminAesUserKey";
    String ACLINK_LISTAESUSERKEY_URL = "/aclink/listAesUserKey";
    String ACLINK_LISTAUTHHISTORY_URL = "/aclink/listAuthHistory";
    String ACLINK_LISTDOORACCESSGROUP_URL = "/aclink/listDoorAccessGroup";
    String ACLINK_LISTDOORACCESSQRKEY_URL = "/aclink/listDoorAccessQRKey";
    String ACLINK_PHV_URL = "/aclink/phv";
    String ACLINK_QUERYMESSAGES_URL = "/aclink/queryMessages";
    String ACLINK_REMOTEOPENBYHARDWAREID_URL = "/aclink/remoteOpenByHardwareId";
    String ACLINK_REMOTEOPEN_URL = "/aclink/remoteOpen";
    String ACLINK_SYNCTIMER_URL = "/aclink/syncTimer";
    String ACLINK_SYNCWEBSOCKETMESSAGES_URL = "/aclink/syncWebsocketMessages";
    String ACLINK_UPDATEANDQUERYQR_URL = "/aclink/updateAndQueryQR";
    String ACLINK_UPGRATEAUTH_URL = "/aclink/upgrateAuth";
    String ACLINK_UPGRATEVERIFY_URL = "/aclink/upgrateVerify";
    /**
     * Short segments such as "v" and "phv" still get their own constant. The naming rule is
     * applied the same way however short the segment is.
     */
    String ACLINK_V_URL = "/aclink/v";
    String ACLINK_WIFIMGMT_URL = "/aclink/wifiMgmt";
    /**
     * The "/acl/" group sorts after "/aclink/" because the name order compares ACL_ with ACLINK_.
     * In that comparison the underscore sorts after the letter I. Sorting by path would put this
     * group first.
     */
    String ACL_AUTHORIZATIONSERVICEMODULE_URL = "/acl/authorizationServiceModule";
    String ACL_CHECKROLEADMINISTRATORS_URL = "/acl/checkRoleAdministrators";
    String ACL_CREATEAUTHORIZATIONRELATION_URL = "/acl/createAuthorizationRelation";
    String ACL_CREATEORGANIZATIONADMIN_URL = "/acl/createOrganizationAdmin";
    String ACL_CREATEORGANIZATIONSUPERADMIN_URL = "/acl/createOrganizationSuperAdmin";
    String ACL_CREATEORGANIZATIONSUPERADMINS_URL = "/acl/createOrganizationSuperAdmins";
    String ACL_CREATEROLE_URL = "/acl/createRole";
    String ACL_CREATEROLEADMINISTRATORS_URL = "/acl/createRoleAdministrators";
    String ACL_CREATESERVICEMODULEADMINISTRATORS_URL = "/acl/createServiceModuleAdministrators";
    String ACL_DELETEAUTHORIZATIONRELATION_URL = "/acl/deleteAuthorizationRelation";
    String ACL_DELETEAUTHORIZATIONSERVICEMODULE_URL = "/acl/deleteAuthorizationServiceModule";
    String ACL_DELETEORGANIZATIONADMINISTRATORS_URL = "/acl/deleteOrganizationAdministrators";
    String ACL_DELETEORGANIZATIONSUPERADMINISTRATORS_URL = "/acl/deleteOrganizationSuperAdministrators";
    String ACL_DELETEROLEADMINISTRATORS_URL = "/acl/deleteRoleAdministrators";
    String ACL_DELETEROLEPRIVILEGES_URL = "/acl/deleteRolePrivileges";
    String ACL_DELETESERVICEMODULEADMINISTRATORS_URL = "/acl/deleteServiceModuleAdministrators";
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
     * "/activityTest/" comes before "/activity/" for the same reason. ACTIVITYTEST_ is compared
     * with ACTIVITY_, and T sorts before the underscore.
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
     * A V2 path is a separate route with its own constant. The unsuffixed entry next to it keeps
     * its own value, so renaming either one changes which route a caller hits.
     */
    String ACTIVITY_CREATESIGNUPORDERV2_URL = "/activity/createSignupOrderV2";
    String ACTIVITY_CREATEWECHATJSSIGNUPORDER_URL = "/activity/createWechatJsSignupOrder";
    String ACTIVITY_DELETEACTIVITYATTACHMENT_URL = "/activity/deleteActivityAttachment";
    String ACTIVITY_DELETEACTIVITYGOODS_URL = "/activity/deleteActivityGoods";
    String ACTIVITY_DELETESIGNUPINFO_URL = "/activity/deleteSignupInfo";
    /**
     * Upper-casing hides the camel-case of a path. This value is all lower case even though the
     * name looks like its neighbours. Read the string, not the name, when matching a route, and
     * keep the value exactly as it is.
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
     * Because of the upper-casing rule, two paths that differ only in letter case would produce
     * the same constant name. A second such path needs a different name chosen by hand.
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
    String ACTIVITY_VERTIFYPERSONBYPHONE_URL = "/activity/vertifyPersonByPhone";
    String ACTIVITY_VIDEOCALLBACK_URL = "/activity/videoCallback";
    String ADDRESS_CLAIMADDRESS_URL = "/address/claimAddress";
    String ADDRESS_CLAIMADDRESSV2_URL = "/address/claimAddressV2";
    String ADDRESS_CREATESERVICEADDRESS_URL = "/address/createServiceAddress";
    String ADDRESS_DELETESERVICEADDRESS_URL = "/address/deleteServiceAddress";
    String ADDRESS_DISCLAIMADDRESS_URL = "/address/disclaimAddress";
    String ADDRESS_FINDNEARYCOMMUNITYBYID_URL = "/address/findNearyCommunityById";
    String ADDRESS_GETAPARTMENTBYBUILDINGAPARTMENTNAME_URL = "/address/getApartmentByBuildingApartmentName";
    String ADDRESS_GETAPARTMENTNAMEBYBUILDINGNAME_URL = "/address/getApartmentNameByBuildingName";
    String ADDRESS_LISTADDRESSBYKEYWORD_URL = "/address/listAddressByKeyword";
    String ADDRESS_LISTAPARTMENTSBYBUILDINGNAME_URL = "/address/listApartmentsByBuildingName";
    String ADDRESS_LISTAPARTMENTSBYKEYWORD_URL = "/address/listApartmentsByKeyword";
    String ADDRESS_LISTBUILDINGSBYKEYWORD_URL = "/address/listBuildingsByKeyword";
    String ADDRESS_LISTCOMMUNITIESBYKEYWORD_URL = "/address/listCommunitiesByKeyword";
    String ADDRESS_LISTCOMMUNITYAPARTMENTSBYBUILDINGNAME_URL = "/address/listCommunityApartmentsByBuildingName";
    String ADDRESS_LISTNEARBYCOMMUNITIES_URL = "/address/listNearbyCommunities";
    String ADDRESS_LISTNEARBYMIXCOMMUNITIES_URL = "/address/listNearbyMixCommunities";
    String ADDRESS_LISTNEARBYMIXCOMMUNITIESV2_URL = "/address/listNearbyMixCommunitiesV2";
    String ADDRESS_LISTPOPULARCOMMUNITIESWITHTYPE_URL = "/address/listPopularCommunitiesWithType";
    String ADDRESS_LISTSUGGESTEDCOMMUNITIES_URL = "/address/listSuggestedCommunities";
    String ADDRESS_LISTUNASSIGNEDAPARTMENTSBYBUILDINGNAME_URL = "/address/listUnassignedApartmentsByBuildingName";
    String ADDRESS_SEARCHCOMMUNITIES_URL = "/address/searchCommunities";
    String ADDRESS_SUGGESTCOMMUNITY_URL = "/address/suggestCommunity";
    /**
     * Admin paths repeat a module segment under an "/admin/" prefix. This gives a second, distinct
     * route with a similar suffix. For example, ADMIN_ACLINK_CREATEAUTH_URL and
     * ACLINK_CREATEAUTH_URL end the same way but have different values, so pick the constant whose
     * prefix matches the route you mean.
     */
    String ADMIN_ACLINK_AUTHVISITORSTATISTIC_URL = "/admin/aclink/authVisitorStatistic";
    String ADMIN_ACLINK_CHECKALLAUTHLIST_URL = "/admin/aclink/checkAllAuthList";
    String ADMIN_ACLINK_CREATEACLINKFIRMWARE_URL = "/admin/aclink/createAclinkFirmware";
    String ADMIN_ACLINK_CREATEALLAUTHLIST_URL = "/admin/aclink/createAllAuthList";
    String ADMIN_ACLINK_CREATEAUTH_URL = "/admin/aclink/createAuth";
    String ADMIN_ACLINK_CREATEAUTHLEVEL_URL = "/admin/aclink/createAuthLevel";
    String ADMIN_ACLINK_CREATEAUTHLIST_URL = "/admin/aclink/createAuthList";
    String ADMIN_ACLINK_CREATEDOORACCESSGROUP_URL = "/admin/aclink/createDoorAccessGroup";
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
     * The "/admin/acl/" group follows "/admin/aclink/" by the same underscore-after-letter rule
     * that puts "/acl/" after "/aclink/".
     */
    String ADMIN_ACL_ADDACLROLEASSIGNMENT_URL = "/admin/acl/addAclRoleAssignment";
    String ADMIN_ACL_ASSIGNUSERROLE_URL = "/admin/acl/assignUserRole";
    String ADMIN_ACL_BATCHADDTARGETROLES_URL = "/admin/acl/batchAddTargetRoles";
    String ADMIN_ACL_CREATEORGANIZATIONORDINARYADMIN_URL = "/admin/acl/createOrganizationOrdinaryAdmin";
    String ADMIN_ACL_CREATEORGANIZATIONSUPERADMIN_URL = "/admin/acl/createOrganizationSuperAdmin";
    String ADMIN_ACL_DELETEACLROLEASSIGNMENT_URL = "/admin/acl/deleteAclRoleAssignment";
    String ADMIN_ACL_DELETEUSERROLE_URL = "/admin/acl/deleteUserRole";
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
     * This entry has the same last segment as ACTIVITY_LIST_URL. Only the "/admin" prefix tells
     * the two apart.
     */
    String ADMIN_ACTIVITY_LIST_URL = "/admin/activity/list";
}
