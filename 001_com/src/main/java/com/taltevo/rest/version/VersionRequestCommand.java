/*
 * Collects a version query: a realm string, a locale string and a current VersionDTO, each set
 * through its own setter.
 */
package com.taltevo.rest.version;

public class VersionRequestCommand {
    private String realm;
    private String locale;
    private VersionDTO currentVersion;

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setCurrentVersion(VersionDTO currentVersion) {
        this.currentVersion = currentVersion;
    }
}
