/*
 * Holds a user's profile as a flat data object. It carries name, contact details, identity number,
 * organization, department, position, administrative level, role, school, grade, class, face
 * status and the list of tenants the user belongs to. Accessors read and assign fields directly
 * with no validation or copying, so getTenantList returns the very list the bean holds. toString
 * prints every field, including phone number, email and identity number, so logging the bean
 * writes those values into the log.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.ArrayList;

public class UserInfoBean {
    /**
     * 层级名称
     */
    private String administrativeLevelName;
    /**
     * 层级：1：省、2：市、3：区县、4：学校
     */
    private int administrativeLevel;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 所属部门
     */
    private String belongDepartment;
    /**
     * 所属部门id
     */
    private int belongDepartmentId;
    /**
     * 邮箱
     */
    private String email;

    /**
     * 姓名
     */
    private String fullName;
    /**
     * 所属机构id
     */
    private int inOrganizationId;
    /**
     * 所属机构name
     */
    private String inOrganization;
    /**
     * 职位名称
     */
    private String inPositionName;

    /**
     * 手机号
     */
    private String phoneNum;
    /**
     * 序号
     */
    private String sequences;
    /**
     * 0 家长 1学生 2老师
     */
    private int userInstitution;
    /**
     * 人脸情况
     */
    private int faceState;
    /**
     * 身份证
     */
    private String idNumber;
    /**
     * 性别
     */
    private int gender;
    /**
     * 学校编码
     */
    private String schoolCode;
    /**
     * 用户id
     */
    private String userId;
    /**
     * Set and read only through its accessors; nothing here derives it from the grade, class or
     * level fields.
     */
    private String divisionName;
    /**
     * 年级
     */
    private String gradeName;
    /**
     * 班级
     */
    private String className;
    /**
     * 工号
     */
    private String employeeId;
    /**
     * userId多租户列表
     */
    private ArrayList<TenantBean> tenantList;

    /**
     * administrativeLevelName is set independently of administrativeLevel; nothing here keeps the
     * two in step.
     */
    public String getAdministrativeLevelName() {
        return administrativeLevelName;
    }

    public void setAdministrativeLevelName(String administrativeLevelName) {
        this.administrativeLevelName = administrativeLevelName;
    }

    /**
     * Primitive int, so an unset level reads as 0, which lies outside the documented 1 to 4 range
     * and so marks a missing value.
     */
    public int getAdministrativeLevel() {
        return administrativeLevel;
    }

    public void setAdministrativeLevel(int administrativeLevel) {
        this.administrativeLevel = administrativeLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Defaults to 0 when unset, so 0 cannot be told apart from a real id of 0; the same holds for
     * inOrganizationId.
     */
    public int getBelongDepartmentId() {
        return belongDepartmentId;
    }

    public void setBelongDepartmentId(int belongDepartmentId) {
        this.belongDepartmentId = belongDepartmentId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getInOrganizationId() {
        return inOrganizationId;
    }

    public void setInOrganizationId(int inOrganizationId) {
        this.inOrganizationId = inOrganizationId;
    }

    public String getInPositionName() {
        return inPositionName;
    }

    public void setInPositionName(String inPositionName) {
        this.inPositionName = inPositionName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getSequences() {
        return sequences;
    }

    public void setSequences(String sequences) {
        this.sequences = sequences;
    }

    /**
     * The documented codes put parent at 0, which is also the int default, so an unset value reads
     * as parent rather than as missing.
     */
    public int getUserInstitution() {
        return userInstitution;
    }

    public void setUserInstitution(int userInstitution) {
        this.userInstitution = userInstitution;
    }

    public String getBelongDepartment() {
        return belongDepartment;
    }

    public void setBelongDepartment(String belongDepartment) {
        this.belongDepartment = belongDepartment;
    }

    public String getInOrganization() {
        return inOrganization;
    }

    public void setInOrganization(String inOrganization) {
        this.inOrganization = inOrganization;
    }

    /**
     * faceState and gender are ints whose codes are not listed in this class; both read as 0 when
     * unset.
     */
    public int getFaceState() {
        return faceState;
    }

    public void setFaceState(int faceState) {
        this.faceState = faceState;
    }

    /**
     * Returns the held ArrayList itself, which is null if never set, so callers iterating it need
     * a null check.
     */
    public ArrayList<TenantBean> getTenantList() {
        return tenantList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show up here.
     */
    public void setTenantList(ArrayList<TenantBean> tenantList) {
        this.tenantList = tenantList;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * This accessor name is unrelated to Object.getClass; it returns the school class name held in
     * className.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * userId is a String, while the department and organization ids are ints.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // tenantList prints through the list's toString, and since TenantBean defines no toString,
        // each entry shows only its class name and hash code rather than its fields.
        return "UserInfoBean{" +
                "administrativeLevelName='" + administrativeLevelName + '\'' +
                ", administrativeLevel=" + administrativeLevel +
                ", avatar='" + avatar + '\'' +
                ", belongDepartment='" + belongDepartment + '\'' +
                ", belongDepartmentId=" + belongDepartmentId +
                ", email='" + email + '\'' +
                ", fullName='" + fullName + '\'' +
                ", inOrganizationId=" + inOrganizationId +
                ", inOrganization='" + inOrganization + '\'' +
                ", inPositionName='" + inPositionName + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", sequences='" + sequences + '\'' +
                ", userInstitution=" + userInstitution +
                ", faceState=" + faceState +
                ", idNumber='" + idNumber + '\'' +
                ", gender=" + gender +
                ", schoolCode='" + schoolCode + '\'' +
                ", userId='" + userId + '\'' +
                ", divisionName='" + divisionName + '\'' +
                ", gradeName='" + gradeName + '\'' +
                ", className='" + className + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", tenantList=" + tenantList +
                '}';
    }
}
