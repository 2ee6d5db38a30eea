/*
 * Maps a group's discriminator code to group-chat presentation values: a default avatar drawable
 * and a category label.
 */
package com.taltevo.android.message.group;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;

public class GroupChatUtils {
    public GroupChatUtils() {
    }
    /**
     * FAMILY and COMPANY get their own icons. A null group, an unknown code or any other
     * discriminator keeps the generic group avatar.
     */
    public static int getGroupChatDefaultAvatarResId(GroupDTO groupDTO) {
        int resId = R.drawable.default_avatar_group;
        if (groupDTO != null) {
            GroupDiscriminator discriminator = GroupDiscriminator.fromCode(groupDTO.getDiscriminator());
            if (discriminator != null) {
                switch (discriminator) {
                    case FAMILY: {
                        resId = R.drawable.message_group_family_avatar_icon;
                        break;
                    }
                    case COMPANY: {
                        resId = R.drawable.message_group_corporation_avatar_icon;
                        break;
                    }
                }
            }
        }
        return resId;
    }

    public static String getGroupCategory(GroupDTO groupDTO) {
        String category = "";
        if (groupDTO != null) {
            GroupDiscriminator discriminator = GroupDiscriminator.fromCode(groupDTO.getDiscriminator());
            if (discriminator != null) {
                switch (discriminator) {
                    case FAMILY:
                        category = TaltevoApp.getContext().getString(R.string.groupchat_tag_family);
                        break;
                    case COMPANY:
                        category = TaltevoApp.getContext().getString(R.string.groupchat_tag_company);
                        break;
                }
            }
        }
        // Also catches the null-group and unknown-discriminator paths, and a family or company
        // label that resolves to an empty string, so callers always get the normal tag instead of
        // "".
        if (Utils.isNullString(category)) {
            category = TaltevoApp.getContext().getString(R.string.groupchat_tag_normal);
        }
        return category;
    }
}
