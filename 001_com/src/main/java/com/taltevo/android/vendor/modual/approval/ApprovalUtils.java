/*
 * Helper routines for general approval forms: a test of whether a field is flagged as required, a
 * prefill step that maps a field's data source type to a value from the current user, scene or
 * building context, and a search for a field by its name. The methods keep no state of their own;
 * each works only on its arguments plus app-wide context read through static helpers.
 */
package com.taltevo.android.vendor.modual.approval;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.address4service.ServiceAddressUtils;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.general_approval.GeneralFormDataSourceType;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApprovalUtils {

    public static boolean isRequired(Byte isRequired) {

        if (isRequired == null)
            return false;

        // Only the exact code of TrueOrFalseFlag.TRUE counts as required; every other byte value
        // gives false, as does null.
        if (isRequired.byteValue() == TrueOrFalseFlag.TRUE.getCode()) {
            return true;
        }
        return false;
    }

    /**
     * The field must be non-null, since its data source type is read at once. The result starts as
     * an empty string and stays that way for an unknown type, LEASE_PROMOTION_DESCRIPTION and any
     * type not listed.
     */
    public static String getDynamicFieldContent(GeneralFormFieldDTO fieldDTO) {
        String fieldContent = "";
        GeneralFormDataSourceType generalFormDataSourceType = GeneralFormDataSourceType.fromCode(fieldDTO.getDataSourceType());
        if (generalFormDataSourceType == null) {
            return fieldContent;
        }
        switch (generalFormDataSourceType) {
            case ORGANIZATION_ID:
                // Appending an empty string turns the context id into text for the form field.
                fieldContent = SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId())+"";
                break;
            case USER_NAME:
                fieldContent = UserCacheSupport.get(TaltevoApp.getContext()).getNickName();
                break;
            case USER_PHONE:
                // Only the first phone number in the cached list is used; with none the field
                // stays empty.
                fieldContent = ServiceAddressUtils.getDefaultPhone(TaltevoApp.getContext());
                break;
            case USER_COMPANY:
                fieldContent = SceneHelper.getDisplay();
                break;
            case LEASE_PROMOTION_BUILDING:
                fieldContent = BuildingUtil.getBuildingName(TaltevoApp.getContext());
                break;
            case LEASE_PROMOTION_APARTMENT:
                fieldContent = BuildingUtil.getApartmentName(TaltevoApp.getContext());
                break;
            case LEASE_PROMOTION_DESCRIPTION:
                break;
            case LEASE_PROJECT_NAME:
                fieldContent = BuildingUtil.getLeaseProjectName(TaltevoApp.getContext());
                break;
            case USER_ADDRESS:
                fieldContent = UserCacheSupport.get(TaltevoApp.getContext()).getAddress();
                // Fall back to the address in the current scene's entity content
                if(Utils.isNullString(fieldContent)){
                    String entityContent = SceneHelper.getEntityContent();
                    // When parsing gives no object the empty or null content is kept; otherwise
                    // the scene entity's address replaces it.
                    UserInfo userInfo = GsonHelper.fromJson(entityContent, UserInfo.class);
                    fieldContent = userInfo == null ? fieldContent : userInfo.getAddress();
                }
                break;
            default:
                break;
        }
        return fieldContent;
    }

    /**
     * The match uses case-sensitive equals and returns the first hit. For example, with [null,
     * field "A", field "A"] and "A", the null entry is skipped and the second entry is returned.
     * An empty or null list, a blank name, or no match gives null.
     */
    public static GeneralFormFieldDTO getGeneralFormItemByFieldName(List<GeneralFormFieldDTO> list, String fieldName) {

        if (!CollectionUtils.isNotEmpty(list)) {
            return null;
        }

        if (Utils.isNullString(fieldName)) {
            return null;
        }

        for (GeneralFormFieldDTO item : list) {
            if (item == null) {
                continue;
            }

            if (Utils.isNullString(item.getFieldName())) {
                continue;
            }

            if (item.getFieldName().equals(fieldName)) {
                return item;
            }
        }
        return null;
    }

}
