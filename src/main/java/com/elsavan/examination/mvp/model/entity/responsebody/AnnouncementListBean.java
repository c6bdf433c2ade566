/*
 * Models the announcement list returned by the learning center: an outer holder with one list of
 * notice entries. Each entry carries an id, a title, a publish time, a pin flag and a read flag.
 * The sample in the field comment shows one entry's keys, which match the inner class's field
 * names. Both classes only store values and print them through toString.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.List;

/**
 * 学习中心接口返回的公告列表实体类
 */
public class AnnouncementListBean {

    /**
     * noticeId : 17543982311151616
     * noticeName : 测试标题1589250555145
     * publishTime : 2020-05-12 14:35:54
     * isOnTop : 1
     */
    private List<InfoNoticeRespDTOListBean> infoNoticeRespDTOList;

    /**
     * Returns null if the list was never set, so callers must check before iterating.
     */
    public List<InfoNoticeRespDTOListBean> getInfoNoticeRespDTOList() {
        return infoNoticeRespDTOList;
    }

    public void setInfoNoticeRespDTOList(List<InfoNoticeRespDTOListBean> infoNoticeRespDTOList) {
        this.infoNoticeRespDTOList = infoNoticeRespDTOList;
    }

    @Override
    public String toString() {
        return "AnnouncementListBean{" +
                "infoNoticeRespDTOList=" + infoNoticeRespDTOList +
                '}';
    }

    /**
     * Static nested, so entries can be created without an outer instance.
     */
    public static class InfoNoticeRespDTOListBean {
        private String noticeId;
        private String noticeName;
        private String publishTime;
        /**
         * Int flag; the sample value is 1.
         */
        private int isOnTop;

        /**
         * Not among the sample keys, so it stays false unless set.
         */
        private boolean ifRead;

        public boolean isIfRead() {
            return ifRead;
        }

        public void setIfRead(boolean ifRead) {
            this.ifRead = ifRead;
        }

        public int getIsOnTop() {
            return isOnTop;
        }

        public void setIsOnTop(int isOnTop) {
            this.isOnTop = isOnTop;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public String getNoticeName() {
            return noticeName;
        }

        public void setNoticeName(String noticeName) {
            this.noticeName = noticeName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        @Override
        public String toString() {
            return "InfoNoticeRespDTOListBean{" +
                    "ifRead=" + ifRead +
                    "isOnTop=" + isOnTop +
                    ", noticeName='" + noticeName + '\'' +
                    ", publishTime='" + publishTime + '\'' +
                    '}';
        }
    }
}
