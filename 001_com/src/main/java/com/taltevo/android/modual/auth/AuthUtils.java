/*
 * Picks the label for the authentication menu entry from the community type stored in preferences.
 */
package com.taltevo.android.modual.auth;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.rest.namespace.NamespaceCommunityType;

public class AuthUtils {

	public static String getAuthTypeName(Context context) {
		String authName = context.getString(R.string.menu_family_info);
		NamespaceCommunityType type = NamespaceCommunityType.COMMUNITY_MIX;
		// A missing key falls back to COMMUNITY_MIX's code and an unknown code to COMMUNITY_MIX;
		// only COMMUNITY_COMMERCIAL swaps in the enterprise label.
		String value = SharedPreferenceManager.getString(context, "key_namespace_community_type", type.getCode());
		type = NamespaceCommunityType.fromCode(value);
		if(type == null) {
			type = NamespaceCommunityType.COMMUNITY_MIX;
		}

		switch (type) {

			case COMMUNITY_COMMERCIAL:
				//园区的判断
				authName = context.getString(R.string.menu_enterprise_auth);
				break;
		}

		return authName;
	}
}
