/*
 * Maps the course task detail answer. It holds course header data, study rules as 0/1 int
 * switches, and a tree of chapters. Each chapter has an optional chapter exam and a list of
 * courseware items with their attachments. The nested static classes mirror that nesting. Lists
 * are null until set, and no field is validated. The same content exists under different names in
 * CourseChapterBean and CourseUnitBean: coursewareList versus unitList, and coursewareId versus
 * unitId. Copying between the two shapes must therefore map fields by hand. Unlike those two
 * classes, neither this class nor its nested classes are Serializable.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.List;

public class CourseTaskDetailBean {
    private String courseId;
    private String courseName;
    private String courseDesc;
    private String coverUrl;
    private int credits; //学分
    /**
     * Kept as an unparsed string.
     */
    private String studyDeadLine;
    /**
     * Nothing here checks that it matches a coursewareId in chapterDTOList, and it may be null.
     */
    private String readId; //当前学习到的课件id
    /**
     * An int field left unset stays 0. For these switches that means not draggable, anti-cheat off
     * and free order.
     */
    private int isVideoDraggable; //视频是否可拖动（0=不可拖动，1=可拖动）
    private int isPreventCheatEnabled; //防作弊状态（0=未启动，1=启动）
    /**
     * With the default 0, no interval is given. The value is stored even when
     * isPreventCheatEnabled is 0.
     */
    private int preventCheatTime; //防作弊截图间隔时间（单位秒）
    private int isStudyInOrder; //是否按顺序学习（0=不按顺序，1=按顺序）
    /**
     * Null until set. The getter returns the list itself, not a copy.
     */
    private List<ChapterDTOListBean> chapterDTOList;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getStudyDeadLine() {
        return studyDeadLine;
    }

    public void setStudyDeadLine(String studyDeadLine) {
        this.studyDeadLine = studyDeadLine;
    }

    public String getReadId() {
        return readId;
    }

    public void setReadId(String readId) {
        this.readId = readId;
    }

    public int getIsVideoDraggable() {
        return isVideoDraggable;
    }

    public void setIsVideoDraggable(int isVideoDraggable) {
        this.isVideoDraggable = isVideoDraggable;
    }

    public int getIsPreventCheatEnabled() {
        return isPreventCheatEnabled;
    }

    public void setIsPreventCheatEnabled(int isPreventCheatEnabled) {
        this.isPreventCheatEnabled = isPreventCheatEnabled;
    }

    public int getPreventCheatTime() {
        return preventCheatTime;
    }

    public void setPreventCheatTime(int preventCheatTime) {
        this.preventCheatTime = preventCheatTime;
    }

    public int getIsStudyInOrder() {
        return isStudyInOrder;
    }

    public void setIsStudyInOrder(int isStudyInOrder) {
        this.isStudyInOrder = isStudyInOrder;
    }

    public List<ChapterDTOListBean> getChapterDTOList() {
        return chapterDTOList;
    }

    public void setChapterDTOList(List<ChapterDTOListBean> chapterDTOList) {
        this.chapterDTOList = chapterDTOList;
    }

    /**
     * One chapter, holding its courseware list and the id, name and status of its chapter exam. An
     * unset examFinish stays 0, which is not the passed value noted on it.
     */
    public static class ChapterDTOListBean {
        private String chapterId;
        private String chapterName;
        /**
         * Position as given; neither chapters nor courseware are sorted here.
         */
        private int chapterOrder;
        private String examId; //章节考试id，无考试时为空
        private String examName;
        private int examFinish; //章节考试状态，4=已通过
        private List<CoursewareListBean> coursewareList;

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public int getChapterOrder() {
            return chapterOrder;
        }

        public void setChapterOrder(int chapterOrder) {
            this.chapterOrder = chapterOrder;
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public int getExamFinish() {
            return examFinish;
        }

        public void setExamFinish(int examFinish) {
            this.examFinish = examFinish;
        }

        public List<CoursewareListBean> getCoursewareList() {
            return coursewareList;
        }

        public void setCoursewareList(List<CoursewareListBean> coursewareList) {
            this.coursewareList = coursewareList;
        }

        /**
         * One courseware item. Its isFinish code and studyDuration unit match those noted on
         * CourseUnitBean, whose fields use unit names where this class uses courseware names.
         */
        public static class CoursewareListBean {
            private String coursewareId;
            private String coursewareName;
            private int coursewareOrder;
            /**
             * Numeric type code copied as is; no values are defined here.
             */
            private int coursewareType;
            private int isFinish; //学习状态，3=已完成
            /**
             * Boxed so that an absent duration is null rather than 0. Unboxing a null into an int
             * throws NullPointerException.
             */
            private Integer studyDuration; //学习时长，单位秒
            /**
             * Named attachmentDetailList here but attachList on CourseUnitBean. It may be null.
             */
            private List<AttachmentBean> attachmentDetailList;

            public String getCoursewareId() {
                return coursewareId;
            }

            public void setCoursewareId(String coursewareId) {
                this.coursewareId = coursewareId;
            }

            public String getCoursewareName() {
                return coursewareName;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            public int getCoursewareOrder() {
                return coursewareOrder;
            }

            public void setCoursewareOrder(int coursewareOrder) {
                this.coursewareOrder = coursewareOrder;
            }

            public int getCoursewareType() {
                return coursewareType;
            }

            public void setCoursewareType(int coursewareType) {
                this.coursewareType = coursewareType;
            }

            public int getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(int isFinish) {
                this.isFinish = isFinish;
            }

            public Integer getStudyDuration() {
                return studyDuration;
            }

            public void setStudyDuration(Integer studyDuration) {
                this.studyDuration = studyDuration;
            }

            public List<AttachmentBean> getAttachmentDetailList() {
                return attachmentDetailList;
            }

            public void setAttachmentDetailList(List<AttachmentBean> attachmentDetailList) {
                this.attachmentDetailList = attachmentDetailList;
            }

        }
    }
}
