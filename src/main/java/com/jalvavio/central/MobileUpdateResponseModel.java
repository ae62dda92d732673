/*
 * Read-only result of an update check: whether an upgrade is needed, the target version, the app
 * address and whether the upgrade is mandatory. It has no setters, and toString prints all four
 * fields.
 */
package com.jalvavio.central;

public class MobileUpdateResponseModel {
    private boolean needToUpgrade;
    private String upgradeAppVersion;
    private String appUrl;
    private boolean isMandatory;

    public String getAppUrl() {
        return appUrl;
    }

    public String getUpgradeAppVersion() {
        return upgradeAppVersion;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public boolean isNeedToUpgrade() {
        return needToUpgrade;
    }

    @Override
    public String toString() {
        return "MobileUpdateResponseModel{" +
                "needToUpgrade=" + needToUpgrade +
                ", upgradeAppVersion='" + upgradeAppVersion + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", isMandatory=" + isMandatory +
                '}';
    }
}
