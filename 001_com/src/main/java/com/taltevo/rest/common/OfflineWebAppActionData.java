/*
 * Action data holding a realm string and an entry URL, both read-only.
 */
package com.taltevo.rest.common;

public class OfflineWebAppActionData {
    private String realm;
    private String entryUrl;

    public String getRealm() {
        return realm;
    }

    public String getEntryUrl() {
        return entryUrl;
    }
}
