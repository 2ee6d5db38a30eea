package com.taltevo.android.vendor.modual.scene;

import com.taltevo.rest.ui.user.SceneDTO;

import java.util.Locale;

/**
 * A community in the chooser list, sorted by the pinyin sort key of its name.
 */
public class CommunityContact implements Comparable<CommunityContact> {
    private Long communityId;
    private String displayName;
    private String sortKey;
    private SceneDTO sceneDTO;

    public CommunityContact(Long communityId, String displayName) {
        this.communityId = communityId;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public SceneDTO getSceneDTO() {
        return sceneDTO;
    }

    public void setSceneDTO(SceneDTO sceneDTO) {
        this.sceneDTO = sceneDTO;
    }

    /** The index letter: the upper-case first character of the sort key. */
    public String getSection() {
        return sortKey == null || sortKey.isEmpty() ? "#" : sortKey.substring(0, 1).toUpperCase(Locale.ENGLISH);
    }

    @Override
    public int compareTo(CommunityContact another) {
        return String.valueOf(sortKey).compareToIgnoreCase(String.valueOf(another.sortKey));
    }
}
