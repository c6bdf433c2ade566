/*
 * Holds one study record row: the course name, the earned amount as text and its creation time,
 * all strings stored and returned without conversion.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class StudyRecordsBean {
    private String name; //课程名称
    private String value; //获得的学分/学时/课时
    /**
     * Creation time is raw text; nothing here parses it.
     */
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
