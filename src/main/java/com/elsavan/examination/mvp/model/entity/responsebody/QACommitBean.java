/*
 * Holds one questionnaire as a plain data object. It carries the questionnaire's id, name and
 * description, the answer time, the respondent name, the anonymity settings, the state, the
 * validity time and a tree of chapters that hold its questions. Every accessor reads or assigns a
 * field directly, with no checks or copies. A caller that keeps the list from getChapterDTOList
 * and edits it therefore changes this bean as well. Boxed Integer and String fields stay null
 * until set, and toString prints them as the word null.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import com.elsavan.examination.mvp.ui.activity.QA.entity.ChapterNodeBean;

import java.util.List;

public class QACommitBean {
    /**
     * answerTime : 20201020141440
     * anonymousSetting : 555
     * isAnonymous : 111
     * questionareDesc : string
     * questionareId : 999d9a2a99c24419bf740a9b9bae19cb
     * questionareName : 问卷名称
     * chapterDTOList : [{"chapters":[{"chapters":{},"points":[{"points":{},"questions":[{"questionId":"string","questionNumber":[1],"questionTypeName":"单选题","questionNodes":[{"title":"true","content":"姿态是用于修饰姿态角的几个冗余数据（如姿态角误差）的集合"},{"title":"true","content":"编剧吉多中心要诀"},{"title":"true","content":"这个回答不好"},{"title":"false","content":"自己想"}]},{"questionId":"string","questionNumber":[1],"questionTypeName":"多选题","questionNodes":[{"title":"true","content":"姿态是用于修饰姿态角的几个冗余数据（如姿态角误差）的集合"},{"title":"true","content":"编剧吉多中心要诀"},{"title":"true","content":"这个回答不好"}]},{"questionId":"string","questionNumber":[1],"questionTypeName":"判断题","questionNodes":[{"title":"true","content":"姿态是用于修饰姿态角的几个冗余数据（如姿态角误差）的集合"}]},{"questionId":"string","questionNumber":[1],"questionTypeName":"填空题","questionNodes":[{"title":"true","content":"姿态是用于修饰姿态角的几个冗余数据（如姿态角误差）的集合"},{"title":"true","content":"编剧吉多中心要诀"},{"title":"false","content":"我后边不能动"}]},{"questionId":"string","questionNumber":[1],"questionTypeName":"简答题","questionNodes":[{"title":"true","content":"姿态是用于修饰姿态角的几个冗余数据（如姿态角误差）的集合"},{"title":"true","content":"编剧吉多中心要诀"}]},{"questionId":"string","questionNumber":[1],"questionTypeName":"随机题","questionSubNodes":[{"questionId":"3455","questionNumber":[2],"questionTypeName":"多选题","questionNodes":[{"title":"true","content":"姿态是用于修饰姿态角的几个冗余数据（如姿态角误差）的集合"},{"title":"true","content":"编剧吉多中心要诀"},{"title":"true","content":"这个回答不好"}]}]}]}],"chapters":{}}]
     */

    private String answerTime;
    /**
     * Set separately from the anonymity flags; nothing here clears or hides it when isAnonymous is
     * set, so any masking has to happen where the bean is read.
     */
    private String fullName;
    /**
     * Boxed Integer, so it may be null; unboxing it into an int, or comparing it with == against
     * an int, throws NullPointerException when unset.
     */
    private Integer anonymousSetting;
    private Integer isAnonymous;
    private String questionareDesc;
    private String questionareId;
    private String questionareName;
    /**
     * Also boxed, so a null state is distinct from 0; a check that unboxes it must handle null
     * first.
     */
    private Integer questionareState; // 问卷状态：0：过期、1：生效中、2：未生效

    /**
     * Each element is a ChapterNodeBean; the sample above shows its JSON shape, where chapters
     * nest points, points hold questions, and a random-question entry carries questionSubNodes
     * instead of questionNodes.
     */
    private List<ChapterNodeBean> chapterDTOList;
    /**
     * Kept as a raw String with no parsing here; its format is whatever the caller or response
     * supplies.
     */
    private String validityTime;

    public Integer getQuestionareState() {
        return questionareState;
    }

    public void setQuestionareState(Integer questionareState) {
        this.questionareState = questionareState;
    }

    public Integer getAnonymousSetting() {
        return anonymousSetting;
    }

    public void setAnonymousSetting(Integer anonymousSetting) {
        this.anonymousSetting = anonymousSetting;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Integer getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(Integer isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getQuestionareDesc() {
        return questionareDesc;
    }

    public void setQuestionareDesc(String questionareDesc) {
        this.questionareDesc = questionareDesc;
    }

    public String getQuestionareId() {
        return questionareId;
    }

    public void setQuestionareId(String questionareId) {
        this.questionareId = questionareId;
    }

    public String getQuestionareName() {
        return questionareName;
    }

    public void setQuestionareName(String questionareName) {
        this.questionareName = questionareName;
    }

    public List<ChapterNodeBean> getChapterDTOList() {
        return chapterDTOList;
    }

    public void setChapterDTOList(List<ChapterNodeBean> chapterDTOList) {
        this.chapterDTOList = chapterDTOList;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    @Override
    public String toString() {
        // Lists the fields for logging but leaves out validityTime, and prints chapterDTOList
        // through the list's own toString.
        return "QACommitBean{" +
                "anonymousSetting=" + anonymousSetting +
                ", answerTime='" + answerTime + '\'' +
                ", fullName='" + fullName + '\'' +
                ", isAnonymous=" + isAnonymous +
                ", questionareDesc='" + questionareDesc + '\'' +
                ", questionareId='" + questionareId + '\'' +
                ", questionareName='" + questionareName + '\'' +
                ", chapterDTOList=" + chapterDTOList +
                ", questionareState=" + questionareState +
                '}';
    }
}
