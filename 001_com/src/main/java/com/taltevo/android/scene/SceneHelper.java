package com.taltevo.android.scene;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;

/**
 * The current scene: its token goes with every scene request, its entity tells the current
 * community, family or organization. It is kept in the preferences; a change of scene is told to
 * the TaltevoApp context listeners.
 */
public class SceneHelper {

    private static final String KEY_CURRENT_SCENE = "pref_key_current_scene";
    private static final String KEY_LAST_RELATED_SCENE = "pref_key_last_related_scene_";

    private static SceneDTO sScene;
    private static boolean sLoaded;

    private static Context getContext() {
        return TaltevoApp.getContext();
    }

    private static synchronized SceneDTO current() {
        if (!sLoaded) {
            sScene = GsonHelper.fromJson(LocalPreferences.getString(getContext(), KEY_CURRENT_SCENE, null), SceneDTO.class);
            sLoaded = true;
        }
        return sScene;
    }

    public static String getToken() {
        SceneDTO scene = current();
        return scene == null ? null : scene.getSceneToken();
    }

    public static String getSceneType() {
        SceneDTO scene = current();
        return scene == null ? null : scene.getSceneType();
    }

    public static String getEntityContent() {
        SceneDTO scene = current();
        return scene == null ? null : scene.getEntityContent();
    }

    public static String getDisplay() {
        SceneDTO scene = current();
        return scene == null ? null : scene.getName();
    }

    public static boolean isValid() {
        String token = getToken();
        return token != null && token.length() > 0;
    }

    public static boolean isPmAdmin() {
        return SceneType.fromCode(getSceneType()) == SceneType.PM_ADMIN;
    }

    /** Makes the scene current; one of the user's own scenes is also kept as the last related choice. */
    public static void update(SceneDTO sceneDTO) {
        if (sceneDTO == null) {
            return;
        }
        boolean related = false;
        for (SceneDTO dto : SceneCache.getAll(getContext())) {
            if (sceneDTO.getSceneToken() != null && sceneDTO.getSceneToken().equals(dto.getSceneToken())) {
                related = true;
                break;
            }
        }
        setCurrent(sceneDTO, related);
    }

    /**
     * Called with the user's scene list after each sync: the current scene stays if it is still
     * among them, else the last related choice or the first scene is taken. Null or empty clears
     * the current scene.
     */
    public static void reset(List<SceneDTO> sceneDTOs) {
        if (sceneDTOs == null || sceneDTOs.isEmpty()) {
            setCurrent(null, false);
            return;
        }
        SceneDTO chosen = find(sceneDTOs, getToken());
        if (chosen == null) {
            SceneDTO last = lastRelatedSceneChoose();
            chosen = find(sceneDTOs, last == null ? null : last.getSceneToken());
        }
        setCurrent(chosen == null ? sceneDTOs.get(0) : chosen, true);
    }

    public static SceneDTO lastRelatedSceneChoose() {
        return GsonHelper.fromJson(LocalPreferences.getString(getContext(), lastRelatedKey(), null), SceneDTO.class);
    }

    public static void saveLastRelatedSceneChoose(SceneDTO sceneDTO) {
        LocalPreferences.saveString(getContext(), lastRelatedKey(), GsonHelper.toJson(sceneDTO));
    }

    /** The id of the current family's or organization's group, 0 when the scene has none. */
    public static long getDefaultGroupId() {
        Object entity = entity();
        Long id = null;
        if (entity instanceof FamilyDTO) {
            id = ((FamilyDTO) entity).getId();
        } else if (entity instanceof OrganizationDTO) {
            id = ((OrganizationDTO) entity).getGroupId();
        }
        return id == null ? 0L : id;
    }

    /** The id of the family or organization that owns the group when it is the current scene's group, else 0. */
    public static long getContextIdByGroupId(long groupId) {
        Object entity = entity();
        if (entity == null || groupId != getDefaultGroupId()) {
            return 0L;
        }
        Long id = entity instanceof FamilyDTO ? ((FamilyDTO) entity).getId() : ((OrganizationDTO) entity).getId();
        return id == null ? 0L : id;
    }

    private static Object entity() {
        SceneDTO scene = current();
        if (scene == null) {
            return null;
        }
        // The scene types are read as EntityHelper reads them; the entity type covers the others.
        SceneType sceneType = SceneType.fromCode(scene.getSceneType());
        UserCurrentEntityType type = UserCurrentEntityType.fromCode(scene.getEntityType());
        if (sceneType == SceneType.FAMILY || type == UserCurrentEntityType.FAMILY) {
            return GsonHelper.fromJson(scene.getEntityContent(), FamilyDTO.class);
        }
        if (sceneType == SceneType.PM_ADMIN || sceneType == SceneType.PM_USER || sceneType == SceneType.EH_USER
                || type == UserCurrentEntityType.ORGANIZATION) {
            return GsonHelper.fromJson(scene.getEntityContent(), OrganizationDTO.class);
        }
        return null;
    }

    private static SceneDTO find(List<SceneDTO> sceneDTOs, String token) {
        if (token == null) {
            return null;
        }
        for (SceneDTO dto : sceneDTOs) {
            if (token.equals(dto.getSceneToken())) {
                return dto;
            }
        }
        return null;
    }

    private static String lastRelatedKey() {
        return KEY_LAST_RELATED_SCENE + LocalPreferences.getUid(getContext());
    }

    private static void setCurrent(SceneDTO sceneDTO, boolean related) {
        String oldToken = getToken();
        synchronized (SceneHelper.class) {
            sScene = sceneDTO;
            sLoaded = true;
        }
        LocalPreferences.saveString(getContext(), KEY_CURRENT_SCENE, sceneDTO == null ? null : GsonHelper.toJson(sceneDTO));
        if (related) {
            saveLastRelatedSceneChoose(sceneDTO);
        }
        String newToken = getToken();
        if (oldToken == null ? newToken != null : !oldToken.equals(newToken)) {
            TaltevoApp.onContextChanged();
        }
    }
}
