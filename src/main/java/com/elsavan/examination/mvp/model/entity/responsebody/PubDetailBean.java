/*
 * Holds a course's detail: study rules, progress, cover and text, and a two-level tree of chapters
 * and their items. It implements CourseDetailBean by mapping the interface getters to course
 * fields and returning fixed values for score and deadline. Chapters act as FirstNode parents
 * whose children are their detail lists, and details act as SecondNode leaves. This lets the same
 * objects serve as nodes for the types imported from the study adapter package. The expand flag
 * starts true and the current-item flag starts false, alongside the server data.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import com.elsavan.examination.mvp.ui.activity.study.adapter.FirstNode;
import com.elsavan.examination.mvp.ui.activity.study.adapter.SecondNode;

import java.io.Serializable;
import java.util.List;

public class PubDetailBean implements Serializable, CourseDetailBean {
    /**
     * The three switches below read 0 until set, and 0 is the off setting for each;
     * preventCheatTime also reads 0.
     */
    private int isPreventCheatEnabled; //防作弊状态（0=未启动，1=启动）
    private int isStudyInOrder; //是否按顺序学习（0=不按顺序，1=按顺序）
    private int isVideoDraggable; //视频是否可拖动（0=不可拖动，1=可拖动）
    /**
     * An interval in seconds per the note, stored without any check for zero or negative values.
     */
    private int preventCheatTime; //防作弊截图间隔时间（单位秒）

    /**
     * Boxed, so it can stay null when absent, unlike the int flags above; callers that unbox it
     * must check for null.
     */
    private Integer currentStudyDuration; //当前课件详情累计时长，初次学习为0

    private String courseCover; //课程封面
    private String courseDesc; //课程简介
    private String courseId; //课程ID
    private String courseName; //课程名
    private String currentChapterDetailId; //当前学习到的课件ID，首次学习为空
    private List<ChapterListBean> chapterList;
    /**
     * Set directly on the course, and separate from the coursewareList each ChapterDetailListBean
     * holds.
     */
    private List<AttachmentBean> currentChapterCoursewareList;

    public int getIsPreventCheatEnabled() {
        return isPreventCheatEnabled;
    }

    public void setIsPreventCheatEnabled(int isPreventCheatEnabled) {
        this.isPreventCheatEnabled = isPreventCheatEnabled;
    }

    public int getIsStudyInOrder() {
        return isStudyInOrder;
    }

    public void setIsStudyInOrder(int isStudyInOrder) {
        this.isStudyInOrder = isStudyInOrder;
    }

    public int getIsVideoDraggable() {
        return isVideoDraggable;
    }

    public void setIsVideoDraggable(int isVideoDraggable) {
        this.isVideoDraggable = isVideoDraggable;
    }

    public int getPreventCheatTime() {
        return preventCheatTime;
    }

    public void setPreventCheatTime(int preventCheatTime) {
        this.preventCheatTime = preventCheatTime;
    }

    public Integer getCurrentStudyDuration() {
        return currentStudyDuration;
    }

    /**
     * The parameter name differs from the field, but the value is stored in currentStudyDuration.
     */
    public void setCurrentStudyDuration(Integer studyDuration) {
        this.currentStudyDuration = studyDuration;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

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

    public String getCurrentChapterDetailId() {
        return currentChapterDetailId;
    }

    public void setCurrentChapterDetailId(String currentChapterDetailId) {
        this.currentChapterDetailId = currentChapterDetailId;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterListBean> chapterList) {
        this.chapterList = chapterList;
    }

    public List<AttachmentBean> getCurrentChapterCoursewareList() {
        return currentChapterCoursewareList;
    }

    public void setCurrentChapterCoursewareList(List<AttachmentBean> currentChapterCoursewareList) {
        this.currentChapterCoursewareList = currentChapterCoursewareList;
    }

    /**
     * Returns courseDesc itself, so getDescription and getCourseDesc always agree.
     */
    @Override
    public String getDescription() {
        return courseDesc;
    }

    @Override
    public String getCoverUrl() {
        return courseCover;
    }

    @Override
    public String getCourseTitle() {
        return courseName;
    }

    /**
     * Always returns 0; this bean carries no score.
     */
    @Override
    public int getScores() {
        return 0;
    }

    /**
     * Always returns null, so callers that use the interface must handle a missing deadline.
     */
    @Override
    public String getStudyDeadLine() {
        return null;
    }

    /**
     * Tree parent node. getNodeName and getNodeId return the chapter name and id, and getChildList
     * returns the same list object held in chapterDetailList, so changes through either one reach
     * the same list.
     */
    public static class ChapterListBean implements FirstNode, Serializable {

        private String chapterId;
        private String chapterName;
        private int chapterOrder;
        private List<ChapterDetailListBean> chapterDetailList;
        /**
         * Starts true, so every chapter on a new instance is expanded until setSpread(false) is
         * called.
         */
        private boolean isSpread = true;    //是否展开


        /**
         * The only writer of the expanded flag; the interface method isSpread reads it.
         */
        public void setSpread(boolean spread) {
            isSpread = spread;
        }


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

        public List<ChapterDetailListBean> getChapterDetailList() {
            return chapterDetailList;
        }

        public void setChapterDetailList(List<ChapterDetailListBean> chapterDetailList) {
            this.chapterDetailList = chapterDetailList;
        }

        @Override
        public String getNodeName() {
            return chapterName;
        }

        @Override
        public String getNodeId() {
            return chapterId;
        }

        @Override
        public boolean isSpread() {
            return isSpread;
        }

        @Override
        public List<ChapterDetailListBean> getChildList() {
            // Returns the stored reference, which is null if no detail list was set.
            return chapterDetailList;
        }


        /**
         * Leaf node whose name and id come from chapterDetailName and chapterDetailId; it declares
         * no child list of its own.
         */
        public static class ChapterDetailListBean implements SecondNode, Serializable {
            /**
             * Starts false on every new instance and changes only through setCurrentLeaning.
             */
            private boolean isCurrentLeaning = false;    //是否当前课件

            public boolean isCurrentLeaning() {
                return isCurrentLeaning;
            }

            public void setCurrentLeaning(boolean currentLeaning) {
                isCurrentLeaning = currentLeaning;
            }

            private String chapterDetailId;
            private String chapterDetailName;
            private int chapterDetailOrder;
            private int chapterDetailType;
            /**
             * A raw int, so an unset value reads as 0.
             */
            private int isFinished;
            private List<AttachmentBean> coursewareList;
            /**
             * Seconds, boxed so it stays null when absent; unboxing it without a null check would
             * throw.
             */
            private Integer studyDuration;   //学习时长，单位秒

            public String getChapterDetailId() {
                return chapterDetailId;
            }

            public void setChapterDetailId(String chapterDetailId) {
                this.chapterDetailId = chapterDetailId;
            }

            public String getChapterDetailName() {
                return chapterDetailName;
            }

            public void setChapterDetailName(String chapterDetailName) {
                this.chapterDetailName = chapterDetailName;
            }

            public int getChapterDetailOrder() {
                return chapterDetailOrder;
            }

            public void setChapterDetailOrder(int chapterDetailOrder) {
                this.chapterDetailOrder = chapterDetailOrder;
            }

            public int getChapterDetailType() {
                return chapterDetailType;
            }

            public void setChapterDetailType(int chapterDetailType) {
                this.chapterDetailType = chapterDetailType;
            }

            public int getIsFinished() {
                return isFinished;
            }

            public void setIsFinished(int isFinished) {
                this.isFinished = isFinished;
            }

            public List<AttachmentBean> getCoursewareList() {
                return coursewareList;
            }

            public void setCoursewareList(List<AttachmentBean> coursewareList) {
                this.coursewareList = coursewareList;
            }

            @Override
            public String getNodeName() {
                return chapterDetailName;
            }

            @Override
            public String getNodeId() {
                return chapterDetailId;
            }

            public Integer getStudyDuration() {
                return studyDuration;
            }

            public void setStudyDuration(Integer studyDuration) {
                this.studyDuration = studyDuration;
            }
        }
    }
}
