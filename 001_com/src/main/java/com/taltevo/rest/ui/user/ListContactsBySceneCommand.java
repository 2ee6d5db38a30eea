/*
 * Holds a scene token, an organization id and two boxed Byte filters, all written only through
 * setters.
 */
package com.taltevo.rest.ui.user;

public class ListContactsBySceneCommand {

    private String sceneToken;
    private Long organizationId;
    /**
     * Both filters are boxed, so leaving one unset keeps it null rather than 0.
     */
    private Byte isSignedup;
    private Byte isAdmin;

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setIsSignedup(Byte isSignedup) {
        this.isSignedup = isSignedup;
    }

    public void setIsAdmin(Byte isAdmin) {
        this.isAdmin = isAdmin;
    }
}
