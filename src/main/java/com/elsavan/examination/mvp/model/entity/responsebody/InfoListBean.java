/*
 * Holds a list of news entries. Each entry is a plain value object with a top flag, cover, id,
 * name and publish time, and is filled and read only through its setters and getters.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.List;

public class InfoListBean {

    /**
     * Stays null until setInfoNewDTO is called. The getter returns the same list reference, so a
     * caller that edits the returned list also changes this object's contents.
     */
    private List<InfoNewDTOBean> infoNewDTO;

    public List<InfoNewDTOBean> getInfoNewDTO() {
        return infoNewDTO;
    }

    public void setInfoNewDTO(List<InfoNewDTOBean> infoNewDTO) {
        this.infoNewDTO = infoNewDTO;
    }

    @Override
    public String toString() {
        // Builds the text from the list's own toString, which calls InfoNewDTOBean.toString for
        // each entry; a null list prints as "null".
        return "InfoListBean{" +
                "infoNewDTO=" + infoNewDTO +
                '}';
    }

    public static class InfoNewDTOBean {
        /**
         * Kept as a raw int, so an entry that never had it set reads as 0.
         */
        private int isOnTop;

        private String newsCover;
        private String newsId;
        private String newsName;
        private String publishTime;

        public int getIsOnTop() {
            return isOnTop;
        }

        public void setIsOnTop(int isOnTop) {
            this.isOnTop = isOnTop;
        }

        public String getNewsCover() {
            return newsCover;
        }

        public void setNewsCover(String newsCover) {
            this.newsCover = newsCover;
        }

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getNewsName() {
            return newsName;
        }

        public void setNewsName(String newsName) {
            this.newsName = newsName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        @Override
        public String toString() {
            // Each string field is wrapped in single quotes, so a null name prints as 'null'.
            return "InfoNewDTOBean{" +
                    "isOnTop=" + isOnTop +
                    ", newsCover='" + newsCover + '\'' +
                    ", newsName='" + newsName + '\'' +
                    ", publishTime='" + publishTime + '\'' +
                    '}';
        }
    }
}
