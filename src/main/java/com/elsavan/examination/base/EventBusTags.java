/*
 * Event classes posted on the EventBus. Each one carries a single value that is fixed at
 * construction and read through its getter.
 */
package com.elsavan.examination.base;

/**
 * EventBus 事件
 */
public interface EventBusTags {

    /**
     * 个推注册成功后得到的 clientId
     */
    class GTMessageEvent {
        private final String cid;

        public GTMessageEvent(String cid) {
            this.cid = cid;
        }

        public String getCid() {
            return cid;
        }
    }

    /**
     * 通知/资讯附件下载完成，附件的本地路径
     */
    class InfoNoticeAttachmentEvent {
        private final String attachmentFilePath;

        public InfoNoticeAttachmentEvent(String attachmentFilePath) {
            this.attachmentFilePath = attachmentFilePath;
        }

        public String getAttachmentFilePath() {
            return attachmentFilePath;
        }
    }

    /**
     * 应用切到前台（true）或后台（false）
     */
    class AppForeground {
        /**
         * true on the activity start that takes GlobalConfiguration's started-activity count from
         * 0 to 1, and false when the count falls back to 0.
         */
        private final boolean foreground;

        public AppForeground(boolean foreground) {
            this.foreground = foreground;
        }

        public boolean isForeground() {
            return foreground;
        }
    }
}
