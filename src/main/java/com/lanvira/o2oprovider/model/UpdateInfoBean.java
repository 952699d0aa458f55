package com.lanvira.o2oprovider.model;

/** Newest native app and H5 bundle versions, from getNewsVersion. */
public class UpdateInfoBean {
    private AppInfo appInfo;
    private H5Info html5Info;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public H5Info getHtml5Info() {
        return html5Info;
    }

    public static class AppInfo {
        private String version;
        private String desc;
        private String download;
        private boolean must;
        /** Download progress of the APK, in bytes; kept by DownloadRunnable, not sent. */
        private transient long completedLen;
        private transient long contentLen;

        /** True when there is nothing to update to: no version or no download address. */
        public boolean invalid() {
            return version == null || version.isEmpty() || download == null || download.isEmpty();
        }

        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        public String getDownload() {
            return download;
        }

        public boolean isMust() {
            return must;
        }

        public long getCompletedLen() {
            return completedLen;
        }

        public void setCompletedLen(long completedLen) {
            this.completedLen = completedLen;
        }

        public long getContentLen() {
            return contentLen;
        }

        public void setContentLen(long contentLen) {
            this.contentLen = contentLen;
        }
    }

    public static class H5Info {
        private String version;
        private String download;

        public String getVersion() {
            return version;
        }

        public String getDownload() {
            return download;
        }
    }
}
