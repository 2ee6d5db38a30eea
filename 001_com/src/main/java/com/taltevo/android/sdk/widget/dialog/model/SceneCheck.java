/*
 * Pairs a scene record with a checked flag; only the flag has a setter, while the scene has just a
 * getter.
 */
package com.taltevo.android.sdk.widget.dialog.model;

import com.taltevo.rest.ui.user.SceneDTO;

public class SceneCheck {
    private SceneDTO sceneDTO;
    private boolean check;

    public SceneDTO getSceneDTO() {
        return sceneDTO;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
