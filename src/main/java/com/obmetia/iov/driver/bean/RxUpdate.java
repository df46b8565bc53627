/*
 * Models the result of an app-update check. It holds a top-level build number and update value,
 * plus a nested AppVersionVOBean describing the version on offer. That bean has its own build
 * number, app name, download URL, update log and install setting. Both classes only store values.
 * Nothing here compares the two build ids or interprets update; callers do that.
 */
package com.obmetia.iov.driver.bean;

public class RxUpdate {
    private int buildId;
    private int update;
    /**
     * Stays null until setAppVersionVO is called, so callers need to check it before reading the
     * nested fields.
     */
    private AppVersionVOBean appVersionVO;

    public int getBuildId() {
        return buildId;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public AppVersionVOBean getAppVersionVO() {
        return appVersionVO;
    }

    public void setAppVersionVO(AppVersionVOBean appVersionVO) {
        this.appVersionVO = appVersionVO;
    }

    /**
     * Declared static, so its instances need no enclosing RxUpdate and can be created on their
     * own.
     */
    public static class AppVersionVOBean {

        private int buildId;
        private String appName;
        private String downloadUrl;
        private String updateLog;
        private String updateInstall;

        public int getBuildId() {
            return buildId;
        }

        public void setBuildId(int buildId) {
            this.buildId = buildId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public void setUpdateLog(String updateLog) {
            this.updateLog = updateLog;
        }

        public String getUpdateInstall() {
            return updateInstall;
        }

        public void setUpdateInstall(String updateInstall) {
            this.updateInstall = updateInstall;
        }
    }
}
