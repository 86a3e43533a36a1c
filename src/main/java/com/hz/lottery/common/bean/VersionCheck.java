/*
 * Holds the reported version's code, name, summary and APK path, each set field by field. Only
 * versionCode can be read back, as an int.
 */
package com.hz.lottery.common.bean;

/**
 * The newest app version the server reports.
 */
public class VersionCheck {
    /**
     * The one field that has a getter.
     */
    private int versionCode;
    private String versionName;
    private String versionSummary;
    private String apkPath;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSummary(String versionSummary) {
        this.versionSummary = versionSummary;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
}
