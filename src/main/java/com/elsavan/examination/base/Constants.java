/*
 * Gathers app-wide constants: log event numbers, detection status codes, tips and thresholds, exam
 * states, list filters, analytics tags and media paths. As interface fields they are implicitly
 * public static final, so each is shared and fixed for the process, though the contents of
 * configMap can still change.
 */
package com.elsavan.examination.base;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * ================================================
 * Constants 用于配置一些参数
 * <p>
 * ================================================
 */
public interface Constants {
    //头像文件名后缀
    String USER_ICON_JPG = "_userIcon.jpg";
    // 采集指令
    int FACE_WAIT_STATE = 5001;
    /**
     * 500 * 1024 * 1024 is computed in int as 524,288,000, below Integer.MAX_VALUE, and only then
     * widened to long; a product five times larger would overflow before widening.
     */
    long ALLOW_MEMORY = 500 * 1024 * 1024;
    long ALLOW_BATTERY_CAPACITY = 20;
    //视频压缩日志编号
    int EXAMCOMPRESSFAILE = 233974;
    //视频转换日志编号
    int EXAMVIDEOFAILE = 233975;
    //操作题压缩视频入库编号
    int OPERATECOMPRESSFAILE = 233976;
    //操作题视频转换日志编号
    int OPERATEVIDEOFAILE = 233977;
    //MQTT连接日志
    int MQTTCHECKFAILE = 233978;
    //视频长度监控日志
    int EXAMSINCERITYCOUNTFAILE = 234007;
    //诚信考试上传失败日志
    int EXAMSINCERITYPHOTOFAILE = 234008;
    //监测间隔秒
    interface DetectCount {
        int EXAM_COUNT = 8;
        int MONITOR_COUNT = 10;
    }
    //异常类型
    interface DetectStatus {
        /**
         * The codes are not in declaration order: verify-fail is 1, absent 2, more users 3, no
         * full body 4 and environment 5.
         */
        int STATUS_ABSENT = 2;
        int STATUS_VERIFY_FAIL = 1;
        int STATUS_MORE_USERS = 3;
        int STATUS_NO_FULLBODY = 4;
        int STATUS_ENVIRONMENT = 5;
    }
    //异常提示
    interface DetectTips {
        String TIPS_ABSENT = "未检测到人脸";
        String TIPS_ENVIRONMENT = "检测到环境发生变化";
        String TIPS_NO_WAIST = "未检测到腰部";
        String TIPS_NO_KNEE = "未检测到膝盖";
        String TIPS_NO_ANKLE = "未检测到脚踝";
        String TIPS_MORE_USERS = "检测到他人进入";
        String TIPS_VERIFY_FAIL = "检测到非考生本人";
    }
    interface hardwareItem {
        /**
         * Each key is a lower-case string equal to its field name.
         */
        String camera = "camera";
        String network = "network";
        String storage = "storage";
        String ram = "ram";
        String battery = "battery";
    }
    //定义相关项的异常容忍阈值
    interface detectThreshold {
        float environmentThreshold      = 0.45f;
        int monitor_detectCount         = 3000;
        int exam_detectCount            = 3000;
        int detectNoFaceCount           = 1;
        int detectMoreFaceCount         = 1;
        int errorWeight                 = 2;
        int faceVerifyCount             = 4;
    }
    interface AppConfig {
        int faceDetectConfig            = 1;
        float faceVerifyThreshold       = 0.35f;
    }
    interface ExamStatus {
        /**
         * States run 0 to 6 without gaps, then STATUS_NOT_VIDEO jumps to 10, so no constant here
         * takes 7 to 9.
         */
        int STATUS_WAITING     = 0;
        int STATUS_ABSENT      = 1;
        int STATUS_VACATED     = 2;
        int STATUS_IN_EXAM     = 3;
        int STATUS_NOT_PASS    = 4;
        int STATUS_PASS        = 5;
        int STATUS_PAPER_HANDED= 6;
        int STATUS_NOT_VIDEO   = 10;
    }
    String UMENG_CHANNEL            = "APP";
    String UMENG_KEY                = "YOUR_UMENG_APP_KEY";
    String UMENG_USER_TAG           = "user";
    String UMENG_PHONE_TAG          = "phone";    // 手机品牌
    String UMENG_OS_TAG             = "os";      // 手机系统版本
    String UMENG_VERSION_TAG        = "version"; // APP版本号
    String UMENG_MODEL_TAG          = "model";  // 手机型号
    int MAX_PAGE_SIZE = 15;
    /**
     * Date and type filters both start at 1, with 1 meaning all, so a value alone does not tell
     * which filter set it belongs to.
     */
    int TODO_DATE_FILTER_ALL = 1;
    int TODO_DATE_FILTER_TODAY = 2;
    int TODO_DATE_FILTER_WEEK = 3;
    int TODO_DATE_FILTER_MONTH = 4;
    int TODO_TYPE_FILTER_ALL = 1;
    int TODO_TYPE_FILTER_EXAM = 2;
    int TODO_TYPE_FILTER_ANNOUNCE = 3;
    int TODO_TYPE_FILTER_INFO = 4;
    int TODO_TYPE_FILTER_QA = 5;
    int TODO_TYPE_FILTER_STUDY = 6;
    int CUR_EXAM = 0;
    int PAST_EXAM = 1;
    /**
     * Resolved once, when the interface is first initialised, from the shared Documents directory;
     * it ends with a separator so the relative segments below can be appended directly.
     */
    String PATH_MEDIA = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            + File.separator + "exam_zj" + File.separator;
    /**
     * Each segment also ends with a separator, so for example PATH_MEDIA + PATH_MEDIA_MP4 gives
     * .../Documents/exam_zj/mp4/, ready for a file name.
     */
    String PATH_MEDIA_MP4 = "mp4" + File.separator;
    String PATH_MEDIA_ENVIRONMENT = "environment" + File.separator;
    String PATH_MEDIA_MORE_USERS = "moreusers" + File.separator;
    String PATH_MEDIA_USER = "user" + File.separator;
    String PATH_MEDIA_NONE_USER = "noneusers" + File.separator;
    String PATH_MEDIA_OTHER_USER = "otherusers" + File.separator;
    String PATH_MEDIA_NO_FULLBODY = "nofullbody" + File.separator;
    String PATH_MEDIA_OPERATE_EXAM = "operateexam" + File.separator;
    /**
     * One mutable map shared by every user of Constants: the reference is final but entries can be
     * added or replaced from anywhere, and HashMap does no locking of its own.
     */
    HashMap<String, String> configMap = new HashMap<>();
}
