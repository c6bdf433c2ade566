/*
 * Wraps a list of time-off records; each nested ResTimeOffRecordDTOsBean holds an exam id, reason,
 * apply time, approver and an int approval state, all with plain accessors.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.List;

public class VacationRecordsBean {
    /**
     * Null until set; the getter returns this same list, not a copy, so edits through it change
     * the bean.
     */
    private List<ResTimeOffRecordDTOsBean> resTimeOffRecordDTOs;

    public List<ResTimeOffRecordDTOsBean> getResTimeOffRecordDTOs() {
        return resTimeOffRecordDTOs;
    }

    public void setResTimeOffRecordDTOs(List<ResTimeOffRecordDTOsBean> resTimeOffRecordDTOs) {
        this.resTimeOffRecordDTOs = resTimeOffRecordDTOs;
    }

    /**
     * Static nested, so records can be created on their own without an outer VacationRecordsBean
     * instance.
     */
    public static class ResTimeOffRecordDTOsBean {
        private String examId;
        private String reason; //请假原因
        private String applyTime;
        private String approver; //审批人
        /**
         * No range check: setState stores any int, including values outside the listed codes.
         */
        private int state; //0=待审批，1=已通过，2=已驳回，3=已取消

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getApprover() {
            return approver;
        }

        public void setApprover(String approver) {
            this.approver = approver;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

    }
}
