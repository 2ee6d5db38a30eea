/*
 * Exposes a list of SceneContactDTO entries through its getter only.
 */
package com.taltevo.rest.ui.user;

import java.util.List;

public class ListContactBySceneRespose {

    private List<SceneContactDTO> contacts;

    public List<SceneContactDTO> getContacts() {
        return contacts;
    }
}
