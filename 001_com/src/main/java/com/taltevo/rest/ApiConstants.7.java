package com.taltevo.rest;

/**
 * Every field here is implicitly public, static and final, and each is set from a string literal,
 * so it is a compile-time constant. Java copies such values into the class files of the code that
 * reads them. After changing a path, recompile every class that uses it, or it keeps the old
 * string.
 */
public interface ApiConstants {

    /**
     * Naming rule for all constants: the module prefix, then the method segment of the path in
     * upper case, then _URL. For example, "/pm/getWebToken" becomes PM_GETWEBTOKEN_URL.
     * Upper-casing drops the camel case, so copy the path from the value, never rebuild it from
     * the name.
     */
    String PM_LISTPROPFAMILYWAITINGMEMBER_URL = "/pm/listPropFamilyWaitingMember";

    String PM_DELETEAPARTMENT_URL = "/pm/deleteApartment";
    String PM_CREATEPMPROPERTYOWNERADDRESS_URL = "/pm/createPMPropertyOwnerAddress";
    String PM_DELETEPMPROPERTYOWNERADDRESS_URL = "/pm/deletePMPropertyOwnerAddress";
    String PM_GETWEBTOKEN_URL = "/pm/getWebToken";
    String PM_LISTPMPROPERTYOWNERINFO_URL = "/pm/listPMPropertyOwnerInfo";
    String PM_DELETEORGANIZATIONOWNERADDRESS_URL = "/pm/deleteOrganizationOwnerAddress";
    String PM_DELETEORGANIZATIONOWNERATTACHMENT_URL = "/pm/deleteOrganizationOwnerAttachment";
    String PM_DELETEORGANIZATIONOWNERBEHAVIOR_URL = "/pm/deleteOrganizationOwnerBehavior";
    String PM_DELETEORGANIZATIONOWNER_URL = "/pm/deleteOrganizationOwner";
    String PM_DELETERELATIONOFORGANIZATIONOWNERANDCAR_URL = "/pm/deleteRelationOfOrganizationOwnerAndCar";
    String PM_EXPORTORGANIZATIONOWNERCARS_URL = "/pm/exportOrganizationOwnerCars";
    String PM_EXPORTORGANIZATIONOWNERS_URL = "/pm/exportOrganizationOwners";
    /**
     * The value is the exact path string, spelling included. The constant name follows that
     * spelling, so renaming the path means renaming the constant as well.
     */
    String PM_FINDUSERBYINDENTIFIER_URL = "/pm/findUserByIndentifier";
    String PM_FINDPROPERTYORGANIZATION_URL = "/pm/findPropertyOrganization";
    String PM_GETAPARTMENTDETAIL_URL = "/pm/getApartmentDetail";
    String PM_GETORGANIZATIONOWNER_URL = "/pm/getOrganizationOwner";
    String PM_GETREQUESTINFO_URL = "/pm/getRequestInfo";
    String PM_GETUSEROWNINGPROPERTIES_URL = "/pm/getUserOwningProperties";
    String PM_IMPORTORGANIZATIONOWNERCARS_URL = "/pm/importOrganizationOwnerCars";
    String PM_IMPORTORGANIZATIONOWNERS_URL = "/pm/importOrganizationOwners";
    String PM_IMPORTPMADDRESSMAPPING_URL = "/pm/importPMAddressMapping";
    String PM_LISTAPARTMENTS_URL = "/pm/listApartments";

    String PM_LISTORGANIZATIONOWNERADDRESSES_URL = "/pm/listOrganizationOwnerAddresses";
    String PM_LISTORGANIZATIONOWNERATTACHMENTS_URL = "/pm/listOrganizationOwnerAttachments";
    String PM_LISTORGANIZATIONOWNERBEHAVIORS_URL = "/pm/listOrganizationOwnerBehaviors";
    String PM_LISTORGANIZATIONOWNERSBYADDRESS_URL = "/pm/listOrganizationOwnersByAddress";
    String PM_LISTORGANIZATIONOWNERSBYCAR_URL = "/pm/listOrganizationOwnersByCar";
    String PM_LISTPMADDRESSMAPPING_URL = "/pm/listPMAddressMapping";
    String PM_LISTPROPAPARTMENTS_URL = "/pm/listPropApartments";
    String PM_LISTPROPAPARTMENTSBYKEYWORD_URL = "/pm/listPropApartmentsByKeyword";
    String PM_LISTPROPBUILDINGSBYKEYWORD_URL = "/pm/listPropBuildingsByKeyword";
    String PM_REVOKEPROPFAMILYMEMBER_URL = "/pm/revokePropFamilyMember";
    String PM_REJECTPROPFAMILYMEMBER_URL = "/pm/rejectPropFamilyMember";
    String PM_SEARCHORGANIZATIONOWNERS_URL = "/pm/searchOrganizationOwners";
    /**
     * The value keeps its mixed case ("Bycondition") exactly as written. Two paths that differ
     * only in letter case would map to the same constant name, so such a pair cannot both follow
     * the naming rule.
     */
    String PM_SEARCHORGANIZATIONOWNERSBYCONDITION_URL = "/pm/searchOrganizationOwnersBycondition";
    String PM_SEARCHORGANIZATIONOWNERCARS_URL = "/pm/searchOrganizationOwnerCars";
    String PM_SENDMSGTOPMGROUP_URL = "/pm/sendMsgToPMGroup";
    String PM_SENDNOTICETOFAMILY_URL = "/pm/sendNoticeToFamily";
    String PM_SENDNOTICETOORGANIZATIONMEMBER_URL = "/pm/sendNoticeToOrganizationMember";
    String PM_SENDNOTICETOPMADMIN_URL = "/pm/sendNoticeToPmAdmin";
    String PM_SETAPARTMENTSTATUS_URL = "/pm/setApartmentStatus";
    String PM_SETPROPCURRENTCOMMUNITY_URL = "/pm/setPropCurrentCommunity";
    String PM_UPDATEAPARTMENT_URL = "/pm/updateApartment";
    String PM_UPDATEORGANIZATIONOWNERADDRESSAUTHTYPE_URL = "/pm/updateOrganizationOwnerAddressAuthType";
    String PM_UPDATEORGANIZATIONOWNERADDRESSSTATUS_URL = "/pm/updateOrganizationOwnerAddressStatus";
    String PM_UPDATEORGANIZATIONOWNER_URL = "/pm/updateOrganizationOwner";
    String PM_UPLOADORGANIZATIONOWNERATTACHMENT_URL = "/pm/uploadOrganizationOwnerAttachment";
    String PM_LISTORGANIZATIONOWNERCARATTACHMENTS_URL = "/pm/listOrganizationOwnerCarAttachments";
    String PM_DELETEORGANIZATIONOWNERCARATTACHMENT_URL = "/pm/deleteOrganizationOwnerCarAttachment";
    String PM_LISTORGANIZATIONOWNERCARSBYORGOWNER_URL = "/pm/listOrganizationOwnerCarsByOrgOwner";
    String PM_LISTORGANIZATIONOWNERCARSBYADDRESS_URL = "/pm/listOrganizationOwnerCarsByAddress";
    String PM_SETORGANIZATIONOWNERASCARPRIMARY_URL = "/pm/setOrganizationOwnerAsCarPrimary";
    String PM_GETORGANIZATIONOWNERCAR_URL = "/pm/getOrganizationOwnerCar";
    String PM_UPDATEORGANIZATIONOWNERCAR_URL = "/pm/updateOrganizationOwnerCar";
    String PM_DELETEORGANIZATIONOWNERCAR_URL = "/pm/deleteOrganizationOwnerCar";
    /**
     * The bill constants that follow share the "/pm/" prefix with the owner and apartment
     * constants above. Grouping by topic is only for reading; nothing depends on the order of
     * fields.
     */
    String PM_FINDFAMILYBILLANDPAYSBYFAMILYIDANDTIME_URL = "/pm/findFamilyBillAndPaysByFamilyIdAndTime";
    String PM_FINDBILLBYADDRESSIDANDTIME_URL = "/pm/findBillByAddressIdAndTime";
    String PM_GETAPARTMENTSTATISTICS_URL = "/pm/getApartmentStatistics";
    /**
     * This path and PM_GETAPARTMENTSTATISTICS_URL just above are separate values. Keep both
     * distinct, because merging them would point two names at one route.
     */
    String PM_GETNEWAPARTMENTSTATISTICS_URL = "/pm/getNewApartmentStatistics";
    String PM_FINDFAMILYBYADDRESSID_URL = "/pm/findFamilyByAddressId";
    String PM_FINDNEWESTBILLBYADDRESSID_URL = "/pm/findNewestBillByAddressId";
    String PM_UPLOADORGANIZATIONOWNERCARATTACHMENT_URL = "/pm/uploadOrganizationOwnerCarAttachment";
    String PM_LISTBILLTXBYADDRESSID_URL = "/pm/listBillTxByAddressId";
    String PM_LISTPMBILLSBYCONDITIONS_URL = "/pm/listPmBillsByConditions";
    String PM_DELETEPMBILL_URL = "/pm/deletePmBill";
    String PM_UPDATEPMBILL_URL = "/pm/updatePmBill";
    String PM_PAYPMBILLBYADDRESSID_URL = "/pm/payPmBillByAddressId";
    String PM_INSERTPMBILL_URL = "/pm/insertPmBill";
    String PM_ONLINEPAYPMBILL_URL = "/pm/onlinePayPmBill";
    String PM_INSERTPMBILLS_URL = "/pm/insertPmBills";
    String PM_IMPORTPMBILLS_URL = "/pm/importPmBills";
    String PM_FINDPMBILLBYORDERNO_URL = "/pm/findPmBillByOrderNo";

    String PM_LISTFAMILYBILLSANDPAYSBYFAMILYID_URL = "/pm/listFamilyBillsAndPaysByFamilyId";

    String PM_LISTPARKINGCARDCATEGORIES_URL = "/pm/listParkingCardCategories";
    String PM_SENDPMPAYMESSAGEBYADDRESSID_URL = "/pm/sendPmPayMessageByAddressId";
    String PM_SENDPMPAYMESSAGETOALLOWEFAMILIES_URL = "/pm/sendPmPayMessageToAllOweFamilies";
    String PM_GETFAMILYSTATISTIC_URL = "/pm/getFamilyStatistic";
    String PM_LISTORGANIZATIONOWNERSTATISTICBYAGE_URL = "/pm/listOrganizationOwnerStatisticByAge";
    String PM_LISTORGANIZATIONOWNERSTATISTICBYGENDER_URL = "/pm/listOrganizationOwnerStatisticByGender";
    String PM_LISTORGANIZATIONOWNERTYPES_URL = "/pm/listOrganizationOwnerTypes";
    String PM_UPDATEPMBILLS_URL = "/pm/updatePmBills";
    String PM_DELETEPMBILLS_URL = "/pm/deletePmBills";

    String PM_LISTORGBILLINGTRANSACTIONSBYCONDITIONS_URL = "/pm/listOrgBillingTransactionsByConditions";
    String PM_LISTOWEFAMILYSBYCONDITIONS_URL = "/pm/listOweFamilysByConditions";
    String PM_GETPMPAYSTATISTICS_URL = "/pm/getPmPayStatistics";
    String PM_GETPMTOPICSTATISTICS_URL = "/pm/getPMTopicStatistics";
    String PM_SYNCOWNERINDEX_URL = "/pm/syncOwnerIndex";
    String PM_SYNCOWNERCARINDEX_URL = "/pm/syncOwnerCarIndex";

    String PM_LISTPMGROUPMEMBERS_URL = "/pm/listPMGroupMembers";


    /**
     * The punch constants use the "/punch/" prefix and follow the same naming rule, for example
     * "/punch/addPunchGroup" becomes PUNCH_ADDPUNCHGROUP_URL.
     */
    String PUNCH_ADDPUNCHGROUP_URL = "/punch/addPunchGroup";
    String PUNCH_LISTPUNCHGROUPS_URL = "/punch/listPunchGroups";
    String PUNCH_GETPUNCHGROUP_URL = "/punch/getPunchGroup";
    String PUNCH_UPDATEPUNCHGROUP_URL = "/punch/updatePunchGroup";
    String PUNCH_DELETEPUNCHGROUP_URL = "/punch/deletePunchGroup";
    String PUNCH_UPDATETARGETPUNCHALLRULE_URL = "/punch/updateTargetPunchAllRule";
    String PUNCH_DELETETARGETPUNCHALLRULE_URL = "/punch/deleteTargetPunchAllRule";
    String PUNCH_GETTARGETPUNCHALLRULE_URL = "/punch/getTargetPunchAllRule";
    String PUNCH_REFRESHPUNCHDAYLOGS_URL = "/punch/refreshPunchDayLogs";
    String PUNCH_TESTPUNCHDAYREFRESH_URL = "/punch/testPunchDayRefresh";
    String PUNCH_REFRESHDAYSTATISTICS_URL = "/punch/refreshDayStatistics";
    String PUNCH_LISTPUNCHMONTHLOGS_URL = "/punch/listPunchMonthLogs";
    String PUNCH_REFRESHMONTHDAYLOGS_URL = "/punch/refreshMonthDayLogs";
    String PUNCH_LISTPUNCHDETAILS_URL = "/punch/listPunchDetails";
    String PUNCH_LISTPUNCHSTATISTICS_URL = "/punch/listPunchStatistics";
    String PUNCH_EXPORTPUNCHDETAILS_URL = "/punch/exportPunchDetails";
    String PUNCH_EXPORTPUNCHSTATISTICS_URL = "/punch/exportPunchStatistics";
    /**
     * The lower-case "testimport" in the value gives TESTIMPORT in the name. Keep the value's
     * casing as is when referring to it.
     */
    String PUNCH_TESTIMPORTPUNCHLOGS_URL = "/punch/testimportPunchLogs";
    String PUNCH_TRANSFORSCENETOKEN_URL = "/punch/transforSceneToken";
    String PUNCH_INVALIDPUNCHQRCODE_URL = "/punch/invalidPunchQRCode";
    String PUNCH_GETPUNCHQRCODE_URL = "/punch/getPunchQRCode";
    String PUNCH_GETPUNCHQRCODERESULT_URL = "/punch/getPunchQRCodeResult";
    String PUNCH_LISTPUNCHSCHEDULING_URL = "/punch/listPunchScheduling";
    String PUNCH_IMPORTPUNCHSCHEDULING_URL = "/punch/importPunchScheduling";
    /**
     * The extra space after String does not change the declaration. It is the same kind of
     * constant as its neighbours.
     */
    String  PUNCH_EXPORTPUNCHSCHEDULING_URL = "/punch/exportPunchScheduling";
    String PUNCH_EXPORTPUNCHSCHEDULINGTEMPLATE_URL = "/punch/exportPunchSchedulingTemplate";
    String PUNCH_TESTIMPORTPUNCHSCHEDULING_URL = "/punch/testimportPunchScheduling";
    String PUNCH_UPDATEPUNCHSCHEDULINGS_URL = "/punch/updatePunchSchedulings";

    /**
     * The portal constants use the "/portal/" prefix. Values must stay unique across the whole
     * interface, not just within a prefix, because callers select a route only by this string.
     */
    String PORTAL_BATCHCREATESERVICEMODULEAPP_URL = "/portal/batchCreateServiceModuleApp";
    String PORTAL_LISTSCOPES_URL = "/portal/listScopes";
    String PORTAL_SEARCHSCOPES_URL = "/portal/searchScopes";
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
    String PORTAL_PUBLISH_URL = "/portal/publish";
    String PORTAL_GETPORTALPUBLISHLOG_URL = "/portal/getPortalPublishLog";
    String PORTAL_SYNCLAUNCHPADDATA_URL = "/portal/syncLaunchPadData";
    String PORTAL_SETITEMCATEGORYDEFSTYLE_URL = "/portal/setItemCategoryDefStyle";
    String PORTAL_SETPORTALITEMACTIONDATA_URL = "/portal/setPortalItemActionData";
    String PORTAL_SETPORTALITEMSTATUS_URL = "/portal/setPortalItemStatus";
    String PORTAL_GETPORTALITEMBYID_URL = "/portal/getPortalItemById";
    String PORTAL_REORDERPORTALITEM_URL = "/portal/reorderPortalItem";
    String PORTAL_GETPORTALITEMGROUPBYID_URL = "/portal/getPortalItemGroupById";
    String PORTAL_GETPORTALITEMSBYITEMGROUPID_URL = "/portal/getPortalItemsByItemGroupId";
    String PORTAL_GETPORTALITEMCATEGORY_URL = "/portal/getPortalItemCategory";
    String PORTAL_GETALLORMOREITEM_URL = "/portal/getAllOrMoreItem";
    
    /**
     * The service-module-app constants also belong to the "/portal/" prefix, even though they sit
     * apart from the other portal paths. Their names still start with PORTAL_.
     */
    String PORTAL_CREATESERVICEMODULEAPP_URL = "/portal/createServiceModuleApp";
    String PORTAL_DELETESERVICEMODULEAPP_URL = "/portal/deleteServiceModuleApp";
    String PORTAL_UPDATESERVICEMODULEAPP_URL = "/portal/updateServiceModuleApp";
    String PORTAL_LISTSERVICEMODULEAPPS_URL = "/portal/listServiceModuleApps";
    String PORTAL_LISTSERVICEMODULEAPPSBYMODULEID_URL = "/portal/listServiceModuleAppsByModuleId";
    String PORTAL_SETSERVICEMODULEAPPINSTANCECONFIG_URL = "/portal/setServiceModuleAppInstanceConfig";

    /**
     * The quality constants use the "/quality/" prefix. The name copies the method segment
     * exactly, so "/quality/creatQualityStandard" gives QUALITY_CREATQUALITYSTANDARD_URL.
     */
    String QUALITY_CREATEQUALITYINSPECTIONTASK_URL = "/quality/createQualityInspectionTask";
    String QUALITY_LISTQUALITYINSPECTIONTASKS_URL = "/quality/listQualityInspectionTasks";
    String QUALITY_DELETEUSERQUALITYINSPECTIONTASKTEMPLATE_URL = "/quality/deleteUserQualityInspectionTaskTemplate";
    String QUALITY_EXPORTINSPECTIONTASKS_URL = "/quality/exportInspectionTasks";
    String QUALITY_CREATEQUALITYSPECIFICATION_URL = "/quality/createQualitySpecification";
    String QUALITY_LISTQUALITYSPECIFICATIONS_URL = "/quality/listQualitySpecifications";
    String QUALITY_DELETEQUALITYSPECIFICATION_URL = "/quality/deleteQualitySpecification";
    String QUALITY_GETQUALITYSPECIFICATION_URL = "/quality/getQualitySpecification";
    String QUALITY_CREATQUALITYSTANDARD_URL = "/quality/creatQualityStandard";
    String QUALITY_DELETEQUALITYSTANDARD_URL = "/quality/deleteQualityStandard";
    String QUALITY_LISTEVALUATIONS_URL = "/quality/listEvaluations";
    String QUALITY_DELETEFACTOR_URL = "/quality/deleteFactor";
    String QUALITY_LISTFACTORS_URL = "/quality/listFactors";
    String QUALITY_LISTQUALITYCATEGORIES_URL = "/quality/listQualityCategories";
    String QUALITY_DELETEQUALITYCATEGORY_URL = "/quality/deleteQualityCategory";
    String QUALITY_GETGROUPMEMBERS_URL = "/quality/getGroupMembers";
    String QUALITY_EXPORTEVALUATIONS_URL = "/quality/exportEvaluations";
    String QUALITY_COUNTTASKS_URL = "/quality/countTasks";
    String QUALITY_COUNTSCORES_URL = "/quality/countScores";
    String QUALITY_COUNTSAMPLETASKS_URL = "/quality/countSampleTasks";
    String QUALITY_COUNTSAMPLETASKSCORES_URL = "/quality/countSampleTaskScores";
    String QUALITY_COUNTSAMPLETASKSPECIFICATIONITEMSCORES_URL = "/quality/countSampleTaskSpecificationItemScores";
    String QUALITY_COUNTSAMPLETASKCOMMUNITYSCORES_URL = "/quality/countSampleTaskCommunityScores";
    String QUALITY_CREATETASKBYSTANDARD_URL = "/quality/createTaskByStandard";
    String QUALITY_CREATESAMPLEQUALITYINSPECTION_URL = "/quality/createSampleQualityInspection";
    String QUALITY_FINDQUALITYINSPECTIONTASK_URL = "/quality/findQualityInspectionTask";
    String QUALITY_LISTQUALITYINSPECTIONLOGS_URL = "/quality/listQualityInspectionLogs";
    String QUALITY_DELETESAMPLEQUALITYINSPECTION_URL = "/quality/deleteSampleQualityInspection";
    String QUALITY_FINDSAMPLEQUALITYINSPECTION_URL = "/quality/findSampleQualityInspection";

    /**
     * Each remaining module has only a few paths. Each uses its own prefix and the same naming
     * rule.
     */
    String POLL_SHOWRESULT_URL = "/poll/showResult";
    String POLL_VOTE_URL = "/poll/vote";
    
    String PROMOTION_TEST2_URL = "/promotion/test2";

    String PREVIEW_ADDPREVIEW_URL = "/preview/addPreview";
    String PREVIEW_GETPREVIEW_URL = "/preview/getPreview";

    String QRCODE_GETQRCODEIMAGE_URL = "/qrcode/getQRCodeImage";
    String QRCODE_GETQRCODEINFO_URL = "/qrcode/getQRCodeInfo";
    String QRCODE_NEWQRCODE_URL = "/qrcode/newQRCode";

    /**
     * The pusher constants use the "/pusher/" prefix. "/pusher/registDevice" maps to
     * PUSHER_REGISTDEVICE_URL, again following the value's spelling.
     */
    String PUSHER_CREATECERT_URL = "/pusher/createCert";
    String PUSHER_PUSH_URL = "/pusher/push";
    String PUSHER_RECENTMESSAGES_URL = "/pusher/recentMessages";
    String PUSHER_REGISTDEVICE_URL = "/pusher/registDevice";
    String PUSHER_SERVERLIST_URL = "/pusher/serverList";
}
