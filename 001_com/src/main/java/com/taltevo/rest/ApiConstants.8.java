package com.taltevo.rest;

// URL path constants of the REST endpoints.
public interface ApiConstants {

    /**
     * Every field here is implicitly public static final and a compile-time String constant. Java
     * copies such values into each class that reads them, so changing a path takes effect only in
     * callers that are recompiled too.
     */
    public static final String QUALITY_LISTQUALITYSTANDARDS_URL = "/quality/listQualityStandards";
    public static final String QUALITY_LISTRECORDSBYTASKID_URL = "/quality/listRecordsByTaskId";
    public static final String QUALITY_LISTSAMPLEQUALITYINSPECTIONTASKS_URL = "/quality/listSampleQualityInspectionTasks";
    public static final String QUALITY_LISTSAMPLEQUALITYINSPECTION_URL = "/quality/listSampleQualityInspection";
    public static final String QUALITY_LISTUSERHISTORYTASKS_URL = "/quality/listUserHistoryTasks";
    public static final String QUALITY_LISTUSERQUALITYINSPECTIONTASKTEMPLATES_URL = "/quality/listUserQualityInspectionTaskTemplates";
    public static final String QUALITY_LISTUSERRELATEDPROJECTBYMODULEID_URL = "/quality/listUserRelatedProjectByModuleId";
    public static final String QUALITY_LISTUSERRELATEORGGROUPS_URL = "/quality/listUserRelateOrgGroups";
    public static final String QUALITY_REPORTRECTIFYRESULT_URL = "/quality/reportRectifyResult";
    public static final String QUALITY_REPORTVERIFICATIONRESULT_URL = "/quality/reportVerificationResult";
    public static final String QUALITY_REVIEWQUALITYSTANDARD_URL = "/quality/reviewQualityStandard";
    public static final String QUALITY_REVIEWVERIFICATIONRESULT_URL = "/quality/reviewVerificationResult";
    public static final String QUALITY_SEARCHSAMPLEQUALITYINSPECTION_URL = "/quality/searchSampleQualityInspection";
    /**
     * This sync endpoint and the next one are separate paths, one per index. Renaming one leaves
     * the other where it is.
     */
    public static final String QUALITY_SYNCQUALITYSAMPLEINDEX_URL = "/quality/syncQualitySampleIndex";
    public static final String QUALITY_SYNCQUALITYTASKINDEX_URL = "/quality/syncQualityTaskIndex";
    public static final String QUALITY_UPDATEFACTOR_URL = "/quality/updateFactor";
    public static final String QUALITY_UPDATEQUALITYCATEGORY_URL = "/quality/updateQualityCategory";
    public static final String QUALITY_UPDATEQUALITYSPECIFICATION_URL = "/quality/updateQualitySpecification";
    public static final String QUALITY_UPDATEQUALITYSTANDARD_URL = "/quality/updateQualityStandard";
    public static final String QUALITY_UPDATESAMPLEQUALITYINSPECTION_URL = "/quality/updateSampleQualityInspection";
    public static final String QUALITY_UPDATESAMPLESCORESTATTEST_URL = "/quality/updateSampleScoreStatTest";
    /**
     * The questionnaire endpoints come in two parallel sets, plain and Target. Each Target
     * constant has its own path, so changing one set does not move the other.
     */
    public static final String QUESTIONNAIRE_CREATEQUESTIONNAIRE_URL = "/questionnaire/createQuestionnaire";
    public static final String QUESTIONNAIRE_CREATETARGETQUESTIONNAIRE_URL = "/questionnaire/createTargetQuestionnaire";
    public static final String QUESTIONNAIRE_DELETEQUESTIONNAIRE_URL = "/questionnaire/deleteQuestionnaire";
    public static final String QUESTIONNAIRE_GETQUESTIONNAIREDETAIL_URL = "/questionnaire/getQuestionnaireDetail";
    public static final String QUESTIONNAIRE_GETQUESTIONNAIRERESULTDETAIL_URL = "/questionnaire/getQuestionnaireResultDetail";
    public static final String QUESTIONNAIRE_GETQUESTIONNAIRERESULTSUMMARY_URL = "/questionnaire/getQuestionnaireResultSummary";
    public static final String QUESTIONNAIRE_GETTARGETQUESTIONNAIREDETAIL_URL = "/questionnaire/getTargetQuestionnaireDetail";
    public static final String QUESTIONNAIRE_LISTBLANKQUESTIONANSWERS_URL = "/questionnaire/listBlankQuestionAnswers";
    public static final String QUESTIONNAIRE_LISTOPTIONTARGETS_URL = "/questionnaire/listOptionTargets";
    public static final String QUESTIONNAIRE_LISTQUESTIONNAIRES_URL = "/questionnaire/listQuestionnaires";
    public static final String QUESTIONNAIRE_LISTTARGETQUESTIONNAIRES_URL = "/questionnaire/listTargetQuestionnaires";
    public static final String REALESTATE_POST_URL = "/realestate/post";
    public static final String RECOMMEND_IGNORERECOMMEND_URL = "/recommend/ignoreRecommend";
    public static final String RECOMMEND_RECOMMENDBANNERS_URL = "/recommend/recommendBanners";
    public static final String RECOMMEND_RECOMMENDUSERS_URL = "/recommend/recommendUsers";
    /**
     * Region endpoints start here. REGION_LIST_URL is the only one whose action is the bare word
     * "list", and it sorts after the longer LIST... names because '_' comes after the letters in
     * ASCII.
     */
    public static final String REGION_CREATEREGIONCODE_URL = "/region/createRegionCode";
    public static final String REGION_LISTACTIVEREGION_URL = "/region/listActiveRegion";
    public static final String REGION_LISTCHILDREN_URL = "/region/listChildren";
    public static final String REGION_LISTDESCENDANTS_URL = "/region/listDescendants";
    public static final String REGION_LISTREGIONBYKEYWORD_URL = "/region/listRegionByKeyword";
    public static final String REGION_LISTREGIONCODES_URL = "/region/listRegionCodes";
    public static final String REGION_LIST_URL = "/region/list";
    public static final String REGION_REGIONTREE_URL = "/region/regionTree";
    public static final String REGION_UPDATEREGIONCODE_URL = "/region/updateRegionCode";
    /**
     * Rental endpoints come in two tiers. Paths under "/rental/admin/" are kept apart from the
     * user-facing "/rental/..." paths, even where the action name is the same.
     */
    public static final String RENTAL_ADDRENTALBILL_URL = "/rental/addRentalBill";
    /**
     * The V2 path is separate from "/rental/addRentalItemBill" and both constants stay defined, so
     * callers on either path keep resolving.
     */
    public static final String RENTAL_ADDRENTALITEMBILLV2_URL = "/rental/addRentalItemBillV2";
    public static final String RENTAL_ADDRENTALITEMBILL_URL = "/rental/addRentalItemBill";
    /**
     * The admin constants carry an extra ADMIN_ segment in their name because their path has an
     * extra "/admin" segment. Any added admin path must follow the same pattern to keep the
     * name-to-path rule.
     */
    public static final String RENTAL_ADMIN_ADDCHECKOPERATOR_URL = "/rental/admin/addCheckOperator";
    public static final String RENTAL_ADMIN_ADDITEM_URL = "/rental/admin/addItem";
    public static final String RENTAL_ADMIN_ADDRENTALSITERULES_URL = "/rental/admin/addRentalSiteRules";
    public static final String RENTAL_ADMIN_ADDRESOURCE_URL = "/rental/admin/addResource";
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
     * This admin export and RENTAL_EXPORTRENTALBILLS_URL further down share the action name but
     * differ by the "/admin" segment, so they are distinct endpoints.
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
    public static final String RENTAL_ADMIN_QUERYDEFAULTRULE_URL = "/rental/admin/queryDefaultRule";
    public static final String RENTAL_ADMIN_UPDATEDEFAULTATTACHMENTRULE_URL = "/rental/admin/updateDefaultAttachmentRule";
    public static final String RENTAL_ADMIN_UPDATEDEFAULTDATERULE_URL = "/rental/admin/updateDefaultDateRule";
    public static final String RENTAL_ADMIN_UPDATEDEFAULTRULE_URL = "/rental/admin/updateDefaultRule";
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
     * The four FINDAUTOASSIGN... entries differ only in their period word (Day, Month, Week,
     * Year). Each maps to its own path.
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
     * This V2 path and "/rental/getRentalBillPayInfo" exist side by side as two separate
     * endpoints.
     */
    public static final String RENTAL_GETRENTALBILLPAYINFOV2_URL = "/rental/getRentalBillPayInfoV2";
    public static final String RENTAL_GETRENTALBILLPAYINFO_URL = "/rental/getRentalBillPayInfo";
    public static final String RENTAL_GETRESOURCERULEBYID_URL = "/rental/getResourceRuleById";
    public static final String RENTAL_LISTRENTALBILLS_URL = "/rental/listRentalBills";
    /**
     * This path is reached by a callback rather than by the app's own screens, so the value has to
     * stay equal to whatever was registered as the callback target.
     */
    public static final String RENTAL_ONLINEPAYCALLBACK_URL = "/rental/onlinePayCallback";
    public static final String REPEAT_TESTEXPRESSIONANALYZE_URL = "/repeat/testExpressionAnalyze";
    public static final String RESERVER_CREATERESERVERORDER_URL = "/reserver/createReserverOrder";
    public static final String RICHTEXT_GETRICHTEXTBYTOKEN_URL = "/richText/getRichTextByToken";
    public static final String RICHTEXT_GETRICHTEXT_URL = "/richText/getRichText";
    public static final String RICHTEXT_UPDATERICHTEXT_URL = "/richText/updateRichText";
    /**
     * Salary endpoints start here. Path segments keep the exact camel case shown in the value, and
     * only the constant name is uppercased.
     */
    public static final String SALARY_ADDSALARYGROUP_URL = "/salary/addSalaryGroup";
    public static final String SALARY_ADDTOORGANIZATIONSALARYGROUP_URL = "/salary/addToOrganizationSalaryGroup";
    public static final String SALARY_BATCHSETEMPLOYEECHECKFLAG_URL = "/salary/batchSetEmployeeCheckFlag";
    /**
     * The name and path use "Visable" exactly as written. The constant name follows its path, so a
     * new spelling would mean a new path.
     */
    public static final String SALARY_BATCHUPDATESALARYGROUPENTITIESVISABLE_URL = "/salary/batchUpdateSalaryGroupEntitiesVisable";
    public static final String SALARY_CHECKPERIODSALARY_URL = "/salary/checkPeriodSalary";
    public static final String SALARY_COPYSALARYGROUP_URL = "/salary/copySalaryGroup";
    public static final String SALARY_COUNTABNORMALSALARYEMPLOYEES_URL = "/salary/countAbnormalSalaryEmployees";
    public static final String SALARY_DELETESALARYGROUP_URL = "/salary/deleteSalaryGroup";
    public static final String SALARY_EXPORTPERIODSALARYEMPLOYEES_URL = "/salary/exportPeriodSalaryEmployees";
    public static final String SALARY_EXPORTPERIODSALARY_URL = "/salary/exportPeriodSalary";
    public static final String SALARY_EXPORTSALARYGROUP_URL = "/salary/exportSalaryGroup";
    public static final String SALARY_EXPORTSALARYSENDHISTORY_URL = "/salary/exportSalarySendHistory";
    public static final String SALARY_GETABNORMALEMPLOYEENUMBER_URL = "/salary/getAbnormalEmployeeNumber";
    public static final String SALARY_GETIMPORTFILERESULT_URL = "/salary/getImportFileResult";
    public static final String SALARY_GETPERIODSALARYEMAILCONTENT_URL = "/salary/getPeriodSalaryEmailContent";
    public static final String SALARY_GETSALARYEMPLOYEES_URL = "/salary/getSalaryEmployees";
    public static final String SALARY_GETSALARYGROUP_URL = "/salary/getSalaryGroup";
    public static final String SALARY_IMPORTPERIODSALARY_URL = "/salary/importPeriodSalary";
    public static final String SALARY_IMPORTSALARYGROUP_URL = "/salary/importSalaryGroup";
    public static final String SALARY_LISTPERIODSALARYEMAILCONTENTS_URL = "/salary/listPeriodSalaryEmailContents";
    public static final String SALARY_LISTPERIODSALARYEMPLOYEES_URL = "/salary/listPeriodSalaryEmployees";
    public static final String SALARY_LISTPERIODSALARY_URL = "/salary/listPeriodSalary";
    public static final String SALARY_LISTSALARYCONTACTS_URL = "/salary/listSalaryContacts";
    public static final String SALARY_LISTSALARYDEFAULTENTITIES_URL = "/salary/listSalaryDefaultEntities";
    public static final String SALARY_LISTSALARYEMPLOYEES_URL = "/salary/listSalaryEmployees";
    public static final String SALARY_LISTSALARYGROUP_URL = "/salary/listSalaryGroup";
    public static final String SALARY_LISTSALARYSENDHISTORY_URL = "/salary/listSalarySendHistory";
    public static final String SALARY_REFRESHPERIODVALS_URL = "/salary/refreshPeriodVals";
    public static final String SALARY_REVOKESENDPERIODSALARY_URL = "/salary/revokeSendPeriodSalary";
    public static final String SALARY_SENDPERIODSALARY_URL = "/salary/sendPeriodSalary";
    public static final String SALARY_SETSALARYEMAILCONTENT_URL = "/salary/setSalaryEmailContent";
    public static final String SALARY_UPDATEPERIODSALARYEMPLOYEE_URL = "/salary/updatePeriodSalaryEmployee";
    public static final String SALARY_UPDATESALARYEMPLOYEESGROUP_URL = "/salary/updateSalaryEmployeesGroup";
    public static final String SALARY_UPDATESALARYEMPLOYEES_URL = "/salary/updateSalaryEmployees";
    public static final String SALARY_UPDATESALARYGROUPENTITIESVISABLE_URL = "/salary/updateSalaryGroupEntitiesVisable";
    public static final String SALARY_UPDATESALARYGROUP_URL = "/salary/updateSalaryGroup";
    /**
     * A name derived from a path must be unique across the interface. Two paths that differ only
     * in letter case would give the same field name, which Java rejects at compile time.
     */
    public static final String SERVICECONF_GETSIGN_URL = "/serviceConf/getSign";
    public static final String SERVICECONF_LISTCOMMUNITYSERVICES_URL = "/serviceConf/listCommunityServices";
    public static final String SERVICECONF_LOGINANDGETCOMMUNITIES_URL = "/serviceConf/loginAndGetCommunities";
    /**
     * Printing endpoints start here. The two pay paths, plain and V2, are both kept as separate
     * constants.
     */
    public static final String SIYINPRINT_GETPRINTLOGONURL_URL = "/siyinprint/getPrintLogonUrl";
    public static final String SIYINPRINT_GETPRINTSETTING_URL = "/siyinprint/getPrintSetting";
    public static final String SIYINPRINT_GETPRINTSTAT_URL = "/siyinprint/getPrintStat";
    public static final String SIYINPRINT_GETPRINTUNPAIDORDER_URL = "/siyinprint/getPrintUnpaidOrder";
    public static final String SIYINPRINT_GETPRINTUSEREMAIL_URL = "/siyinprint/getPrintUserEmail";
    public static final String SIYINPRINT_INFORMPRINT_URL = "/siyinprint/informPrint";
    public static final String SIYINPRINT_JOBLOGNOTIFICATION_URL = "/siyinprint/jobLogNotification";
    public static final String SIYINPRINT_LISTPRINTINGJOBS_URL = "/siyinprint/listPrintingJobs";
    public static final String SIYINPRINT_LISTPRINTJOBTYPES_URL = "/siyinprint/listPrintJobTypes";
    public static final String SIYINPRINT_LISTPRINTORDERSTATUS_URL = "/siyinprint/listPrintOrderStatus";
    public static final String SIYINPRINT_LISTPRINTORDERS_URL = "/siyinprint/listPrintOrders";
    public static final String SIYINPRINT_LISTPRINTRECORDS_URL = "/siyinprint/listPrintRecords";
    public static final String SIYINPRINT_LISTPRINTUSERORGANIZATIONS_URL = "/siyinprint/listPrintUserOrganizations";
    public static final String SIYINPRINT_LOGONPRINT_URL = "/siyinprint/logonPrint";
    public static final String SIYINPRINT_MFPLOGNOTIFICATION_URL = "/siyinprint/mfpLogNotification";
    public static final String SIYINPRINT_PAYPRINTORDERV2_URL = "/siyinprint/payPrintOrderV2";
    public static final String SIYINPRINT_PAYPRINTORDER_URL = "/siyinprint/payPrintOrder";
    public static final String SIYINPRINT_PRINTIMMEDIATELY_URL = "/siyinprint/printImmediately";
    public static final String SIYINPRINT_UNLOCKPRINTER_URL = "/siyinprint/unlockPrinter";
    public static final String SIYINPRINT_UPDATEPRINTSETTING_URL = "/siyinprint/updatePrintSetting";
    public static final String SIYINPRINT_UPDATEPRINTUSEREMAIL_URL = "/siyinprint/updatePrintUserEmail";
    public static final String SMS_LISTSMSLOGS_URL = "/sms/listSmsLogs";
    public static final String SMS_SENDTESTSMS_URL = "/sms/sendTestSms";
    /**
     * This group and the terminal group below use three path segments, so their names carry two
     * module words (STAT_EVENT_, STAT_TERMINAL_). The admin entries add a fourth segment and a
     * matching ADMIN_ word.
     */
    public static final String STAT_EVENT_ADMIN_EXECUTEEVENTTASK_URL = "/stat/event/admin/executeEventTask";
    public static final String STAT_EVENT_ADMIN_LISTEVENTPORTALSTAT_URL = "/stat/event/admin/listEventPortalStat";
    public static final String STAT_EVENT_ADMIN_LISTEVENTSTAT_URL = "/stat/event/admin/listEventStat";
    public static final String STAT_EVENT_ADMIN_LISTEVENTTASK_URL = "/stat/event/admin/listEventTask";
    public static final String STAT_EVENT_POSTDEVICE_URL = "/stat/event/postDevice";
    public static final String STAT_EVENT_POSTLOGFILE_URL = "/stat/event/postLogFile";
    public static final String STAT_EVENT_POSTLOG_URL = "/stat/event/postLog";
    public static final String STAT_TERMINAL_DELETESTATTASKLOG_URL = "/stat/terminal/deleteStatTaskLog";
    public static final String STAT_TERMINAL_EXECUTESTATTASK_URL = "/stat/terminal/executeStatTask";
    public static final String STAT_TERMINAL_EXECUTEUSERSYNCTASK_URL = "/stat/terminal/executeUserSyncTask";
    /**
     * The terminal chart names use the letter codes AUN, CUN, NUN and SN exactly as they appear in
     * the path. Each combination of code and period (Day, Hour, AppVersion) is a separate
     * endpoint.
     */
    public static final String STAT_TERMINAL_GETTERMINALAPPVERSIONAUNPIECHART_URL = "/stat/terminal/getTerminalAppVersionAUNPieChart";
    public static final String STAT_TERMINAL_GETTERMINALAPPVERSIONCUNPIECHART_URL = "/stat/terminal/getTerminalAppVersionCUNPieChart";
    public static final String STAT_TERMINAL_GETTERMINALDAYAUNLINECHART_URL = "/stat/terminal/getTerminalDayAUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALDAYCUNLINECHART_URL = "/stat/terminal/getTerminalDayCUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALDAYNUNLINECHART_URL = "/stat/terminal/getTerminalDayNUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALDAYSNLINECHART_URL = "/stat/terminal/getTerminalDaySNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALHOURAUNLINECHART_URL = "/stat/terminal/getTerminalHourAUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALHOURCUNLINECHART_URL = "/stat/terminal/getTerminalHourCUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALHOURNUNLINECHART_URL = "/stat/terminal/getTerminalHourNUNLineChart";
    public static final String STAT_TERMINAL_GETTERMINALHOURSNLINECHART_URL = "/stat/terminal/getTerminalHourSNLineChart";
    public static final String STAT_TERMINAL_LISTTERMINALAPPVERSIONSTATISTICSBYDAY_URL = "/stat/terminal/listTerminalAppVersionStatisticsByDay";
    public static final String STAT_TERMINAL_LISTTERMINALDAYSTATISTICSBYDATE_URL = "/stat/terminal/listTerminalDayStatisticsByDate";
    public static final String STAT_TERMINAL_QRYTERMINALDAYSTATISTICSBYDAY_URL = "/stat/terminal/qryTerminalDayStatisticsByDay";
    /**
     * The transaction group has one entry. Its action name matches
     * STAT_TERMINAL_EXECUTESTATTASK_URL, but the module segment differs, so the two never collide.
     */
    public static final String STAT_TRANSACTION_EXECUTESTATTASK_URL = "/stat/transaction/executeStatTask";
}
