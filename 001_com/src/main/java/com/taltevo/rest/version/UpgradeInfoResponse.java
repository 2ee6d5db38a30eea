/*
 * Reports a target VersionDTO and a nullable byte force flag; both are read-only.
 */
package com.taltevo.rest.version;

public class UpgradeInfoResponse {
    private VersionDTO targetVersion;
    private Byte forceFlag;

    public VersionDTO getTargetVersion() {
        return targetVersion;
    }

    public Byte getForceFlag() {
        return forceFlag;
    }
}
