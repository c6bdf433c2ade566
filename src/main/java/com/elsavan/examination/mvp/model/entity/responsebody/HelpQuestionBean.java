package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.List;

public class HelpQuestionBean {

    public String answer;
    public Integer faqId;
    public List<FileDTO> fileList;
    public int like;
    public String question;
    public int type; // 问答类型 1-普通问答 2-综合问答
    public int unlike;

    /**
     * This is a non-static inner class, so creating one needs an enclosing HelpQuestionBean
     * instance.
     */
    public class FileDTO {
        public String fileAbsoluteUrl; //文件绝对路径（带域名)（用于PC端展示用）
        public String fileName; //文件名称
        public int fileOrder; //(方便排序) 1-7为图片，8-10 ppt/pdf/word 11为mp4 12为mp3 13为zip
        /**
         * fileSize is a long here, unlike the int size in CompleteFileBean.
         */
        public long fileSize; //文件大小
        public String fileSuffix; //文件后缀
        public String fileUrl; //文件路径（不带域名）
    }
}
