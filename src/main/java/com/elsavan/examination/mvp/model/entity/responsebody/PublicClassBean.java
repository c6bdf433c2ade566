/*
 * Describes one course entry in a course list: cover, ids, list type, name, study counts, publish
 * time, owning organization, study state and validity. The counts and the list type are raw ints
 * that read 0 when unset. studyState and isExpire are boxed and stay null when absent.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class PublicClassBean {

    private String courseCover; //课程封面
    private String courseId; //课程ID
    private String courseTaskId; //课程任务ID
    /**
     * Reads 0 until set, which is none of the four listed types.
     */
    private int courseListType; //1：公共课程；2：推荐课程；3：必学课程；4：已学课程
    private String courseName; //课程名称
    private int currentStudiedCount; //已学课程数
    private int totalCoursewareCount; //课件总数
    private String courseCreateTime; //课程发布时间
    /**
     * A numeric id, unlike the string course ids above.
     */
    private int orgId; //单位ID
    private String orgName; //单位名称

    /**
     * Boxed, so null means the value was never set, which is different from 0, not studied.
     */
    private Integer studyState; //课程学习状态（0=未学，1=在学，2=已学）

    public Integer getStudyState() {
        return studyState;
    }

    public void setStudyState(Integer studyState) {
        this.studyState = studyState;
    }

    /**
     * validityTime and isExpire are declared further down the class; Java lets methods use fields
     * declared after them.
     */
    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    /**
     * Returns the boxed value. Unboxing a null into an int throws, so callers need a null check
     * before comparing it with 1.
     */
    public Integer getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(Integer isExpire) {
        this.isExpire = isExpire;
    }

    /**
     * Kept as the received string; no date parsing happens here.
     */
    private String validityTime; //学习有效期
    private Integer isExpire; //学习是否已过期（0未过期，1已过期）

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCourseCreateTime() {
        return courseCreateTime;
    }

    public void setCourseCreateTime(String courseCreateTime) {
        this.courseCreateTime = courseCreateTime;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getCourseListType() {
        return courseListType;
    }

    public void setCourseListType(int courseListType) {
        this.courseListType = courseListType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCurrentStudiedCount() {
        return currentStudiedCount;
    }

    public void setCurrentStudiedCount(int currentStudiedCount) {
        this.currentStudiedCount = currentStudiedCount;
    }

    public int getTotalCoursewareCount() {
        return totalCoursewareCount;
    }

    public void setTotalCoursewareCount(int totalCoursewareCount) {
        this.totalCoursewareCount = totalCoursewareCount;
    }

    public String getCourseTaskId() {
        return courseTaskId;
    }

    public void setCourseTaskId(String courseTaskId) {
        this.courseTaskId = courseTaskId;
    }

    @Override
    public String toString() {
        // Prints the ten fields declared at the top; studyState, validityTime and isExpire do not
        // appear. orgName is printed without the quotes the other strings get.
        return "PublicClassBean{" +
                "courseCover='" + courseCover + '\'' +
                ", courseId='" + courseId + '\'' +
                ", courseTaskId='" + courseTaskId + '\'' +
                ", courseListType=" + courseListType +
                ", courseName='" + courseName + '\'' +
                ", currentStudiedCount=" + currentStudiedCount +
                ", totalCoursewareCount=" + totalCoursewareCount +
                ", courseCreateTime='" + courseCreateTime + '\'' +
                ", orgId=" + orgId +
                ", orgName=" + orgName +
                '}';
    }
}
