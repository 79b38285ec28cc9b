// Stand-in for WVector/AppUpdate (com.vector.update_app) UpdateAppBean: what the update dialog shows and downloads.
package com.vector.update_app;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {
    private String targetPath;
    private String apkFileUrl;
    private HttpManager httpManager;
    private boolean hideDialog;
    private String newVersion;
    private boolean onlyWifi;

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public boolean isHideDialog() {
        return hideDialog;
    }

    public void setHideDialog(boolean hideDialog) {
        this.hideDialog = hideDialog;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    /** MainActivity sets isOnlyWifi (always false); this dialog does not read it. */
    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    /** Nothing to keep: this dialog never offers an "ignore this version" button. */
    public UpdateAppBean showIgnoreVersion(boolean showIgnoreVersion) {
        return this;
    }

    /** Nothing to keep: this dialog shows the progress itself and never posts a notification. */
    public UpdateAppBean dismissNotificationProgress(boolean dismissNotificationProgress) {
        return this;
    }
}
