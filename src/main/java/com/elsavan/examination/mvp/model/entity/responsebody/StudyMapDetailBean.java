package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * 学习地图详情：与课程任务详情的字段相同（章节、课件、学习进度）
 */
public class StudyMapDetailBean extends CourseTaskDetailBean {
}
