/*
 * Holds one integrity-pledge record: its id, its numeric type and the list of attached files, as
 * in the sample block, which shows one attachment entry.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.List;

public class HonestyAttachmentListBean {
    private String sincerityId;
    /**
     * Plain int, so an unset type reads 0, outside the four listed codes.
     */
    private int sincerityType; //诚信公约类型：1=承诺书；2=检查表；3=声明；4=证明
    /*
    examSincerityAttachmentInfoDTOList":[{
            "attchId":"rofsz6",
            "attchName":"毕业证.jpg",
            "chunk":"a4e4545425d39313ea5d4b2d83752152",
            "fileSize":1267591,
            "fileSuffix":"jpg"
        }]

     */
    List<HonestyAttachmentBean> examSincerityAttachmentInfoDTOList;

    public String getSincerityId() {
        return sincerityId;
    }

    public void setSincerityId(String sincerityId) {
        this.sincerityId = sincerityId;
    }

    public int getSincerityType() {
        return sincerityType;
    }

    public void setSincerityType(int sincerityType) {
        this.sincerityType = sincerityType;
    }

    /**
     * Returns the stored list, or null when none was set.
     */
    public List<HonestyAttachmentBean> getExamSincerityAttachmentInfoDTOList() {
        return examSincerityAttachmentInfoDTOList;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list show through the
     * getter.
     */
    public void setExamSincerityAttachmentInfoDTOList(List<HonestyAttachmentBean> examSincerityAttachmentInfoDTOList) {
        this.examSincerityAttachmentInfoDTOList = examSincerityAttachmentInfoDTOList;
    }
}
