package com.taltevo.rest;

/**
 * Holds only the admin endpoint paths. Every field in an interface is implicitly public static
 * final, so each one is a compile-time String constant that Java copies into every class that
 * reads it. Changing a value does not reach those classes until they are recompiled. Names follow
 * the path: "/admin/flow/listFlows" becomes ADMIN_FLOW_LISTFLOWS_URL, upper-cased with "/" turned
 * into "_" and "_URL" added. The ".do" in the per-line comments is not part of any stored path.
 */
public interface ApiConstants {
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
	 * Follows the same "/admin/<name>" form as the entries above, with no ".do" comment of its
	 * own.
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
     * The flow paths carry no per-line ".do" comments. Each name still maps one to one to its path
     * under "/admin/flow/".
     */
    String ADMIN_FLOW_LISTFLOWS_URL = "/admin/flow/listFlows";
    String ADMIN_FLOW_CREATEFLOW_URL = "/admin/flow/createFlow";
    String ADMIN_FLOW_DELETEFLOW_URL = "/admin/flow/deleteFlow";
    String ADMIN_FLOW_ENABLEFLOW_URL = "/admin/flow/enableFlow";
    String ADMIN_FLOW_DISABLEFLOW_URL = "/admin/flow/disableFlow";
    String ADMIN_FLOW_UPDATEFLOWNAME_URL = "/admin/flow/updateFlowName";

    /**
     * Node-level operations sit under the same "/admin/flow/" prefix as the flow-level ones. The
     * node or flow is identified only by the request, not by the path.
     */
    String ADMIN_FLOW_LISTFLOWNODES_URL = "/admin/flow/listFlowNodes";
    String ADMIN_FLOW_CREATEFLOWNODE_URL = "/admin/flow/createFlowNode";
    String ADMIN_FLOW_DELETEFLOWNODE_URL = "/admin/flow/deleteFlowNode";
    String ADMIN_FLOW_UPDATEFLOWNODE_URL = "/admin/flow/updateFlowNode";
    String ADMIN_FLOW_UPDATEFLOWNODEPRIORITY_URL = "/admin/flow/updateFlowNodePriority";
    String ADMIN_FLOW_UPDATEFLOWNODEREMINDER_URL = "/admin/flow/updateFlowNodeReminder";
    String ADMIN_FLOW_UPDATEFLOWNODETRACKER_URL = "/admin/flow/updateFlowNodeTracker";
    String ADMIN_FLOW_GETFLOWNODEDETAIL_URL = "/admin/flow/getFlowNodeDetail";
    /**
     * The only lane operation listed is an update, and it is grouped with the node paths.
     */
    String ADMIN_FLOW_UPDATEFLOWLANE_URL = "/admin/flow/updateFlowLane";
    String ADMIN_FLOW_GETFLOWBYID_URL = "/admin/flow/getFlowById";
    String ADMIN_FLOW_GETFLOWGRAPH_URL = "/admin/flow/getFlowGraph";
    /**
     * A single path serves both create and update of the graph, so there is no separate create or
     * update graph constant to add alongside it.
     */
    String ADMIN_FLOW_CREATEORUPDATEFLOWGRAPH_URL = "/admin/flow/createOrUpdateFlowGraph";
    String ADMIN_FLOW_GETFLOWGRAPHDETAIL_URL = "/admin/flow/getFlowGraphDetail";

    /**
     * Create and list here use the "FlowUserSelection" segment, but delete uses
     * "/admin/flow/deleteUserSelection" without "Flow". Copy each path as it stands rather than
     * deriving one from another.
     */
    String ADMIN_FLOW_CREATEFLOWUSERSELECTION_URL = "/admin/flow/createFlowUserSelection";
    String ADMIN_FLOW_DELETEUSERSELECTION_URL = "/admin/flow/deleteUserSelection";
    String ADMIN_FLOW_LISTFLOWUSERSELECTION_URL = "/admin/flow/listFlowUserSelection";
    String ADMIN_FLOW_RESOLVEUSERS_URL = "/admin/flow/resolveUsers";

    /**
     * Case search and case detail share the "/admin/flow/" prefix with button and evaluate paths.
     * Nothing in the path separates these groups, only the final segment does.
     */
    String ADMIN_FLOW_SEARCHFLOWCASES_URL = "/admin/flow/searchFlowCases";
    String ADMIN_FLOW_GETFLOWCASEDETAILBYID_URL = "/admin/flow/getFlowCaseDetailById";
    String ADMIN_FLOW_LISTFLOWNODEBUTTONS_URL = "/admin/flow/listFlowNodeButtons";
    String ADMIN_FLOW_CREATEFLOWBUTTON_URL = "/admin/flow/createFlowButton";
    String ADMIN_FLOW_DELETEFLOWBUTTON_URL = "/admin/flow/deleteFlowButton";
    String ADMIN_FLOW_UPDATEFLOWBUTTON_URL = "/admin/flow/updateFlowButton";
    /**
     * Order updates for buttons have their own path, separate from
     * ADMIN_FLOW_UPDATEFLOWBUTTON_URL.
     */
    String ADMIN_FLOW_UPDATEFLOWBUTTONORDER_URL = "/admin/flow/updateFlowButtonOrder";
    String ADMIN_FLOW_GETFLOWBUTTONDETAIL_URL = "/admin/flow/getFlowButtonDetail";
    /**
     * Enable and disable are two separate paths rather than one path with a flag. The same pattern
     * holds for flows, general approvals and community approval.
     */
    String ADMIN_FLOW_ENABLEFLOWBUTTON_URL = "/admin/flow/enableFlowButton";
    String ADMIN_FLOW_DISABLEFLOWBUTTON_URL = "/admin/flow/disableFlowButton";
    /**
     * The evaluate settings themselves have get and update only. Evaluate items have create,
     * update and delete.
     */
    String ADMIN_FLOW_GETFLOWEVALUATE_URL = "/admin/flow/getFlowEvaluate";
    String ADMIN_FLOW_UPDATEFLOWEVALUATE_URL = "/admin/flow/updateFlowEvaluate";
    String ADMIN_FLOW_CREATEFLOWEVALUATEITEM_URL = "/admin/flow/createFlowEvaluateItem";
    String ADMIN_FLOW_UPDATEFLOWEVALUATEITEM_URL = "/admin/flow/updateFlowEvaluateItem";
    String ADMIN_FLOW_DELETEFLOWEVALUATEITEM_URL = "/admin/flow/deleteFlowEvaluateItem";
    String ADMIN_FLOW_LISTPREDEFINEDPARAM_URL = "/admin/flow/listPredefinedParam";
    String ADMIN_FLOW_LISTVARIABLES_URL = "/admin/flow/listVariables";
    /**
     * The path keeps the upper-case "SMS" as written ("listSMSTemplates"), while the constant name
     * is fully upper-cased.
     */
    String ADMIN_FLOW_LISTSMSTEMPLATES_URL = "/admin/flow/listSMSTemplates";
    String ADMIN_FLOW_LISTSCRIPTS_URL = "/admin/flow/listScripts";

    // namespace 后台
    String ADMIN_NAMESPACE_CREATENAMESPACE_URL = "/admin/namespace/createNamespace";
    /**
     * Only update and list are numbered here, and create sits just above. All three share the
     * "/admin/namespace/" prefix.
     */
    String ADMIN_NAMESPACE_UPDATENAMESPACE_URL = "/admin/namespace/updateNamespace";
    /**
     * "/admin/namespace/listNamespace" is a different string from ADMIN_LISTNAMESPACE_URL
     * ("/admin/listNamespace"). Both constants exist side by side, so replacing one with the other
     * changes which path is used.
     */
    String ADMIN_NAMESPACE_LISTNAMESPACE_URL = "/admin/namespace/listNamespace";

    //general_approval后台
    String ADMIN_GENERAL_APPROVAL_CREATEAPPROVALFORM_URL = "/admin/general_approval/createApprovalForm";
    /**
     * The path segment "general_approval" has its own underscore, so ADMIN_GENERAL_APPROVAL_...
     * cannot be turned back into a path by swapping "_" for "/". That would give
     * "/admin/general/approval/...", which is not the stored value.
     */
    String ADMIN_GENERAL_APPROVAL_UPDATEAPPROVALFORM_URL = "/admin/general_approval/updateApprovalForm";
    String ADMIN_GENERAL_APPROVAL_LISTAPPROVALFORMS_URL = "/admin/general_approval/listApprovalForms";
    String ADMIN_GENERAL_APPROVAL_GETAPPROVALFORM_URL = "/admin/general_approval/getApprovalForm";
    String ADMIN_GENERAL_APPROVAL_DELETEAPPROVALFORMBYID_URL = "/admin/general_approval/deleteApprovalFormById";
    String ADMIN_GENERAL_APPROVAL_CREATEGENERALAPPROVAL_URL = "/admin/general_approval/createGeneralApproval";
    String ADMIN_GENERAL_APPROVAL_UPDATEGENERALAPPROVAL_URL = "/admin/general_approval/updateGeneralApproval";
    String ADMIN_GENERAL_APPROVAL_ENABLEGENERALAPPROVAL_URL = "/admin/general_approval/enableGeneralApproval";
    String ADMIN_GENERAL_APPROVAL_DISABLEGENERALAPPROVAL_URL = "/admin/general_approval/disableGeneralApproval";
    String ADMIN_GENERAL_APPROVAL_LISTGENERALAPPROVAL_URL = "/admin/general_approval/listGeneralApproval";
    /**
     * Deleting a general approval and deleting an approval form use different paths,
     * "deleteGeneralApproval" and "deleteApprovalFormById".
     */
    String ADMIN_GENERAL_APPROVAL_DELETEGENERALAPPROVAL_URL = "/admin/general_approval/deleteGeneralApproval";

    //locale 本地化
    String ADMIN_LOCALE_LISTLOCALETEMPLATE_URL = "/admin/locale/listLocaleTemplate";
    /**
     * Locale templates can only be listed and updated. No create or delete path is defined here.
     */
    String ADMIN_LOCALE_UPDATELOCALETEMPLATE_URL = "/admin/locale/updateLocaleTemplate";

    //launchpad
    String ADMIN_LAUNCHPAD_CREATEITEMSERVICECATEGRY_URL = "/admin/launchpad/createItemServiceCategry";
    /**
     * Layout and item paths share the "/admin/launchpad/" prefix. Only the last segment tells them
     * apart.
     */
    String ADMIN_LAUNCHPAD_CREATELAUNCHPADLAYOUT_URL = "/admin/launchpad/createLaunchPadLayout";
    String ADMIN_LAUNCHPAD_DELETELAUNCHPADLAYOUT_URL = "/admin/launchpad/deleteLaunchPadLayout";
    String ADMIN_LAUNCHPAD_GETLAUNCHPADLAYOUT_URL = "/admin/launchpad/getLaunchPadLayout";
    String ADMIN_LAUNCHPAD_UPDATELAUNCHPADLAYOUT_URL = "/admin/launchpad/updateLaunchPadLayout";
    /**
     * Keyword lookup for layouts is a "list" path, while the one for items at
     * ADMIN_LAUNCHPAD_GETLAUNCHPADITEMSBYKEYWORD_URL is a "get" path. Each name is kept as
     * written.
     */
    String ADMIN_LAUNCHPAD_LISTLAUNCHPADLAYOUTBYKEYWORD_URL = "/admin/launchpad/listLaunchPadLayoutByKeyword";
    String ADMIN_LAUNCHPAD_CREATELAUNCHPADITEM_URL = "/admin/launchpad/createLaunchPadItem";
    String ADMIN_LAUNCHPAD_GETLAUNCHPADITEMSBYKEYWORD_URL = "/admin/launchpad/getLaunchPadItemsByKeyword";
    /**
     * Single-item lookup is by id. Layouts have a plain get path with no "ById" suffix.
     */
    String ADMIN_LAUNCHPAD_GETLAUNCHPADITEMBYID_URL = "/admin/launchpad/getLaunchPadItemById";
    String ADMIN_LAUNCHPAD_UPDATELAUNCHPADITEM_URL = "/admin/launchpad/updateLaunchPadItem";
    String ADMIN_LAUNCHPAD_DELETELAUNCHPADITEM_URL = "/admin/launchpad/deleteLaunchPadItem";
}
