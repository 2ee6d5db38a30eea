package com.taltevo.rest;

/**
 * Every field here is implicitly public, static and final because this is an interface, so the
 * modifiers on each line add nothing. Each value is a compile-time constant string. Java copies
 * such constants into every class that reads them when that class is compiled. After changing a
 * value, rebuild every module that uses it, or old binaries will keep the old path.
 */
public interface ApiConstants {
    /**
     * Naming rule for every entry: the first path segment in upper case, an underscore, the second
     * segment upper-cased with no separators, then _URL. Here "/contact/deleteContactGroupById"
     * becomes CONTACT_DELETECONTACTGROUPBYID_URL. Each value starts with a slash and carries no
     * host or query part. Callers are expected to add any prefix themselves.
     */
    final static String CONTACT_DELETECONTACTGROUPBYID_URL = "/contact/deleteContactGroupById";
    final static String CONTACT_GETUSERENTERPRISECONTACT_URL = "/contact/getUserEnterpriseContact";
    /**
     * Every value in this interface is distinct. Java does not enforce that, so adding a constant
     * whose string repeats an existing one would give two names for one route without any compile
     * error.
     */
    final static String CONTACT_IMPORTCONTACTS_URL = "/contact/importContacts";
    final static String CONTACT_LEAVE_URL = "/contact/leave";
    final static String CONTACT_LISTCONTACTGROUPNAMESBYENTERPRISEID_URL = "/contact/listContactGroupNamesByEnterpriseId";
    final static String CONTACT_LISTCONTACTGROUPSBYENTERPRISEID_URL = "/contact/listContactGroupsByEnterpriseId";
    final static String CONTACT_LISTCONTACTSBYENTERPRISEID_URL = "/contact/listContactsByEnterpriseId";
    final static String CONTACT_LISTCONTACTSBYPHONE_URL = "/contact/listContactsByPhone";
    final static String CONTACT_LISTCONTACTSREQUESTBYENTERPRISEID_URL = "/contact/listContactsRequestByEnterpriseId";
    final static String CONTACT_REJECTCONTACT_URL = "/contact/rejectContact";
    final static String CONTACT_UPDATECONTACT_URL = "/contact/updateContact";
    final static String CONTENTSERVER_ADDCONFIG_URL = "/contentServer/addConfig";
    final static String CONTENTSERVER_ADDCONTENTSERVER_URL = "/contentServer/addContentServer";
    final static String CONTENTSERVER_DELETECONTENTSERVER_URL = "/contentServer/deleteContentServer";
    final static String CONTENTSERVER_LISTCONTENTSERVERS_URL = "/contentServer/listContentServers";
    final static String CONTENTSERVER_QUERYUPLOADID_URL = "/contentServer/queryUploadId";
    final static String CONTENTSERVER_QUERYUPLOADRESULT_URL = "/contentServer/queryUploadResult";
    final static String CONTENTSERVER_SIGNALSCANEVENT_URL = "/contentServer/signalScanEvent";
    final static String CONTENTSERVER_UPDATEUPLOADINFO_URL = "/contentServer/updateUploadInfo";
    final static String CONTENTSERVER_UPLOADFILE_URL = "/contentServer/uploadFile";
    final static String CONTENTSERVER_WAITCOMPLETE_URL = "/contentServer/waitComplete";
    final static String CONTENTSERVER_WAITSCAN_URL = "/contentServer/waitScan";
    final static String CONTRACT_CREATECONTRACT_URL = "/contract/createContract";
    final static String CONTRACT_DELETECONTRACT_URL = "/contract/deleteContract";
    final static String CONTRACT_DENUNCIATIONCONTRACT_URL = "/contract/denunciationContract";
    final static String CONTRACT_ENTRYCONTRACT_URL = "/contract/entryContract";
    final static String CONTRACT_FINDCONTRACT_URL = "/contract/findContract";
    final static String CONTRACT_GENERATECONTRACTNUMBER_URL = "/contract/generateContractNumber";
    final static String CONTRACT_GETCONTRACTPARAM_URL = "/contract/getContractParam";
    /**
     * The name copies the path's spelling letter for letter, "Oraganization" included. The value
     * is what goes on the wire, so change name and value only together, and only when the route
     * they address changes too.
     */
    final static String CONTRACT_LISTCONTRACTSBYORAGANIZATIONID_URL = "/contract/listContractsByOraganizationId";
    final static String CONTRACT_LISTCONTRACTS_URL = "/contract/listContracts";
    final static String CONTRACT_LISTCUSTOMERCONTRACTS_URL = "/contract/listCustomerContracts";
    final static String CONTRACT_LISTENTERPRISECUSTOMERCONTRACTS_URL = "/contract/listEnterpriseCustomerContracts";
    final static String CONTRACT_LISTINDIVIDUALCUSTOMERCONTRACTS_URL = "/contract/listIndividualCustomerContracts";
    final static String CONTRACT_REVIEWCONTRACT_URL = "/contract/reviewContract";
    final static String CONTRACT_SEARCHCONTRACTS_URL = "/contract/searchContracts";
    final static String CONTRACT_SETCONTRACTPARAM_URL = "/contract/setContractParam";
    final static String CONTRACT_SYNCCONTRACTS_URL = "/contract/syncContracts";
    final static String CONTRACT_UPDATECONTRACT_URL = "/contract/updateContract";
    /**
     * Coupon, course and ecard each expose one route named "post" directly under the module. So
     * their names follow the same module_method pattern with POST as the method.
     */
    final static String COUPON_POST_URL = "/coupon/post";
    final static String COURSE_POST_URL = "/course/post";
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
    final static String CUSTOMER_LISTCUSTOMEREVENTS_URL = "/customer/listCustomerEvents";
    final static String CUSTOMER_LISTCUSTOMERINDUSTRYSTATISTICS_URL = "/customer/listCustomerIndustryStatistics";
    final static String CUSTOMER_LISTCUSTOMERINTELLECTUALPROPERTYSTATISTICS_URL = "/customer/listCustomerIntellectualPropertyStatistics";
    final static String CUSTOMER_LISTCUSTOMERINVESTMENTS_URL = "/customer/listCustomerInvestments";
    final static String CUSTOMER_LISTCUSTOMERPATENTS_URL = "/customer/listCustomerPatents";
    final static String CUSTOMER_LISTCUSTOMERPROJECTSTATISTICS_URL = "/customer/listCustomerProjectStatistics";
    final static String CUSTOMER_LISTCUSTOMERSOURCESTATISTICS_URL = "/customer/listCustomerSourceStatistics";
    final static String CUSTOMER_LISTCUSTOMERTALENTSTATISTICS_URL = "/customer/listCustomerTalentStatistics";
    final static String CUSTOMER_LISTCUSTOMERTALENTS_URL = "/customer/listCustomerTalents";
    final static String CUSTOMER_LISTCUSTOMERTAXES_URL = "/customer/listCustomerTaxes";
    /**
     * Entries are sorted by constant name in plain character order, and '_' sorts after the
     * capital letters. That is why ...PLANSBYDATE_URL comes before ...PLANS_URL, since 'B' is less
     * than '_'. Insert new constants by the same rule so the ordering stays predictable.
     */
    final static String CUSTOMER_LISTCUSTOMERTRACKINGPLANSBYDATE_URL = "/customer/listCustomerTrackingPlansByDate";
    final static String CUSTOMER_LISTCUSTOMERTRACKINGPLANS_URL = "/customer/listCustomerTrackingPlans";
    final static String CUSTOMER_LISTCUSTOMERTRACKINGS_URL = "/customer/listCustomerTrackings";
    final static String CUSTOMER_LISTCUSTOMERTRADEMARKS_URL = "/customer/listCustomerTrademarks";
    final static String CUSTOMER_LISTENTERPRISECUSTOMERSTATISTICS_URL = "/customer/listEnterpriseCustomerStatistics";
    final static String CUSTOMER_LISTNEARBYENTERPRISECUSTOMERS_URL = "/customer/listNearbyEnterpriseCustomers";
    final static String CUSTOMER_SEARCHENTERPRISECUSTOMER_URL = "/customer/searchEnterpriseCustomer";
    /**
     * The plural and singular sync constants are separate paths that differ only by the trailing
     * "s". For that reason SYNCENTERPRISECUSTOMERS_URL sorts ahead of SYNCENTERPRISECUSTOMER_URL
     * ('S' before '_'). Pick the one whose spelling matches the intended route. Java will not flag
     * a mix-up, because both are plain strings.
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
     * This is the only entry with a single path segment. Its name is just the segment plus _URL,
     * with no method part.
     */
    final static String DISCOVER_URL = "/discover";
    final static String DOMAIN_GETDOMAININFO_URL = "/domain/getDomainInfo";
    final static String ECARD_POST_URL = "/ecard/post";
    final static String ENERGY_BATCHREADENERGYMETER_URL = "/energy/batchReadEnergyMeter";
    final static String ENERGY_BATCHUPDATEENERGYMETERSETTINGS_URL = "/energy/batchUpdateEnergyMeterSettings";
    /**
     * The spelling "caculate" is part of the route itself. This constant and the month variant
     * below have to keep matching that route exactly. A corrected-looking spelling would point at
     * a different path.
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
    final static String ENERGY_EXPORTENERGYMETERQRCODE_URL = "/energy/exportEnergyMeterQRCode";
    final static String ENERGY_EXPORTSEARCHENERGYMETERQRCODE_URL = "/energy/exportSearchEnergyMeterQRCode";
    final static String ENERGY_FINDENERGYMETERBYQRCODE_URL = "/energy/findEnergyMeterByQRCode";
    final static String ENERGY_GETENERGYMETERPRICECONFIG_URL = "/energy/getEnergyMeterPriceConfig";
    final static String ENERGY_GETENERGYMETERQRCODE_URL = "/energy/getEnergyMeterQRCode";
    final static String ENERGY_GETENERGYMETER_URL = "/energy/getEnergyMeter";
    final static String ENERGY_GETENERGYSTATBYDAY_URL = "/energy/getEnergyStatByDay";
    final static String ENERGY_GETENERGYSTATBYMONTH_URL = "/energy/getEnergyStatByMonth";
    final static String ENERGY_GETENERGYSTATISTICBYYEAR_URL = "/energy/getEnergyStatisticByYear";
    /**
     * "Yoy" is kept as it appears in the path, and the name upper-cases it to YOY in line with the
     * other entries.
     */
    final static String ENERGY_GETENERGYSTATISTICBYYOY_URL = "/energy/getEnergyStatisticByYoy";
    final static String ENERGY_IMPORTENERGYMETER_URL = "/energy/importEnergyMeter";
    final static String ENERGY_LISTAUTHORIZATIONCOMMUNITYBYUSER_URL = "/energy/listAuthorizationCommunityByUser";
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
    final static String ENERGY_SYNCENERGYMETERINDEX_URL = "/energy/syncEnergyMeterIndex";
    final static String ENERGY_SYNCENERGYMETERREADINGLOGINDEX_URL = "/energy/syncEnergyMeterReadingLogIndex";
    final static String ENERGY_UPDATEENERGYMETERCATEGORY_URL = "/energy/updateEnergyMeterCategory";
    final static String ENERGY_UPDATEENERGYMETERDEFAULTSETTING_URL = "/energy/updateEnergyMeterDefaultSetting";
    final static String ENERGY_UPDATEENERGYMETERPRICECONFIG_URL = "/energy/updateEnergyMeterPriceConfig";
    final static String ENERGY_UPDATEENERGYMETERSTATUS_URL = "/energy/updateEnergyMeterStatus";
    final static String ENERGY_UPDATEENERGYMETER_URL = "/energy/updateEnergyMeter";
    /**
     * The module word appears twice in this name, because the method segment itself begins with
     * "enterprise". The rule is applied mechanically, not shortened.
     */
    final static String ENTERPRISE_ENTERPRISECOMMUNITIES_URL = "/enterprise/enterpriseCommunities";
    final static String ENTERPRISE_ENTERPRISEDETAIL_URL = "/enterprise/enterpriseDetail";
    final static String ENTERPRISE_FINDENTERPRISEBYADDRESS_URL = "/enterprise/findEnterpriseByAddress";
    final static String ENTERPRISE_INVITETOJOINCOMMUNITY_URL = "/enterprise/inviteToJoinCommunity";
    final static String ENTERPRISE_LISTENTERPRISEBYCOMMUNITYID_URL = "/enterprise/listEnterpriseByCommunityId";
    final static String ENTERPRISE_LISTENTERPRISEBYPHONE_URL = "/enterprise/listEnterpriseByPhone";
    final static String ENTERPRISE_LISTUSERRELATEDENTERPRISES_URL = "/enterprise/listUserRelatedEnterprises";
    final static String ENTERPRISE_REQUESTTOJOINCOMMUNITY_URL = "/enterprise/requestToJoinCommunity";
    final static String ENTERPRISE_SEARCHCOMMUNITIES_URL = "/enterprise/searchCommunities";
    final static String ENTERPRISE_SEARCHENTERPRISE_URL = "/enterprise/searchEnterprise";
    final static String ENTERPRISE_SETCURRENTENTERPRISE_URL = "/enterprise/setCurrentEnterprise";
    /**
     * The path is "/enterprise/syncIndex", and the energy module has its own index-sync routes
     * with different paths. Constants from different modules never share a value, even when their
     * method words look alike.
     */
    final static String ENTERPRISE_SYNCINDEX_URL = "/enterprise/syncIndex";
    final static String EQUIPMENT_CREATEEQUIPMENTCATEGORY_URL = "/equipment/createEquipmentCategory";
    final static String EQUIPMENT_CREATEEQUIPMENTTASK_URL = "/equipment/createEquipmentTask";
    final static String EQUIPMENT_CREATEINSPECTIONTEMPLATE_URL = "/equipment/createInspectionTemplate";
    final static String EQUIPMENT_DELETEEQUIPMENTACCESSORIES_URL = "/equipment/deleteEquipmentAccessories";
    final static String EQUIPMENT_DELETEEQUIPMENTCATEGORY_URL = "/equipment/deleteEquipmentCategory";
    final static String EQUIPMENT_DELETEEQUIPMENTSTANDARDRELATIONS_URL = "/equipment/deleteEquipmentStandardRelations";
    final static String EQUIPMENT_DELETEEQUIPMENTSTANDARD_URL = "/equipment/deleteEquipmentStandard";
    final static String EQUIPMENT_DELETEEQUIPMENTS_URL = "/equipment/deleteEquipments";
    final static String EQUIPMENT_DELETEINSPECTIONTEMPLATE_URL = "/equipment/deleteInspectionTemplate";
    final static String EQUIPMENT_DELETEPMNOTIFYPARAMS_URL = "/equipment/deletePmNotifyParams";
    /**
     * The last constant carries a closing semicolon like all the others. Interface constants can
     * be listed in any order, so appending here only affects the sort order described above, not
     * behaviour.
     */
    final static String EQUIPMENT_EXPORTEQUIPMENTACCESSORIES_URL = "/equipment/exportEquipmentAccessories";
}
