/*
 * Models the course list returned by the learning center: an outer holder with one list of task
 * entries. Each entry has a cover, id, name, study end time, study status and expiry flag. The
 * sample keys in the field comment match the inner class's field names. Both classes only hold
 * values, and the outer toString prints the list, which calls each entry's toString.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.List;

/**
 * 学习中心接口返回的课程列表实体类
 */
public class CourseTaskBean {

    /**
     * courseTaskId : 20200518001
     * courseTaskName : 测试课程
     * studyEndTime : 2020-05-20 14:14:51
     * studyStatus : 1
     */

    private List<CourseTaskListRespDTOListBean> courseTaskListRespDTOList;

    /**
     * Returns null when no list was set, so check before iterating.
     */
    public List<CourseTaskListRespDTOListBean> getCourseTaskListRespDTOList() {
        return courseTaskListRespDTOList;
    }

    public void setCourseTaskListRespDTOList(List<CourseTaskListRespDTOListBean> courseTaskListRespDTOList) {
        this.courseTaskListRespDTOList = courseTaskListRespDTOList;
    }

    @Override
    public String toString() {
        return "CourseTaskBean{" +
                "courseTaskListRespDTOList=" + courseTaskListRespDTOList +
                '}';
    }

    /**
     * Static nested, so entries exist without an outer instance.
     */
    public static class CourseTaskListRespDTOListBean {
        /**
         * 1-过期 0-没过期
         * 学习中心-专题学习-课程列表
         */
        private Integer isExpire;
        /**
         * The cover is not among the sample keys above, so it stays null unless set.
         */
        private String courseTaskCover;
        private String courseTaskId;
        private String courseTaskName;
        /**
         * Kept as text; the sample's date-time form is not parsed here.
         */
        private String studyEndTime;

        //  0=无课件,1=未学习,2=学习中,3=已学习
        private Integer studyStatus;

        /**
         * Boxed, so it reads null when missing.
         */
        public Integer getIsExpire() {
            return isExpire;
        }

        public void setIsExpire(Integer isExpire) {
            this.isExpire = isExpire;
        }

        public String getCourseTaskCover() {
            return courseTaskCover;
        }

        public void setCourseTaskCover(String courseTaskCover) {
            this.courseTaskCover = courseTaskCover;
        }

        public String getCourseTaskId() {
            return courseTaskId;
        }

        public void setCourseTaskId(String courseTaskId) {
            this.courseTaskId = courseTaskId;
        }

        public String getCourseTaskName() {
            return courseTaskName;
        }

        public void setCourseTaskName(String courseTaskName) {
            this.courseTaskName = courseTaskName;
        }

        public String getStudyEndTime() {
            return studyEndTime;
        }

        public void setStudyEndTime(String studyEndTime) {
            this.studyEndTime = studyEndTime;
        }

        /**
         * Boxed, so it reads null when missing; unboxing it into an int for a switch throws
         * NullPointerException.
         */
        public Integer getStudyStatus() {
            return studyStatus;
        }

        public void setStudyStatus(Integer studyStatus) {
            this.studyStatus = studyStatus;
        }

        @Override
        public String toString() {
            return "CourseTaskListRespDTOListBean{" +
                    "courseTaskCover='" + courseTaskCover + '\'' +
                    ", courseTaskId='" + courseTaskId + '\'' +
                    ", courseTaskName='" + courseTaskName + '\'' +
                    ", studyEndTime='" + studyEndTime + '\'' +
                    ", studyStatus=" + studyStatus +
                    '}';
        }
    }
}
