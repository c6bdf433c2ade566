/*
 * Constant key strings shared across the app: mostly names under which values are stored through
 * SpUtils, plus a few HTTP header names. As interface fields they are implicitly public static
 * final. Changing a value strands anything already saved under the old string.
 */
package com.elsavan.examination.base;

/**
 * Sp存储key值质量表
 */
public interface SpKeys {

    //header key  -  value
    String HEADER_AUTH_KEY = "Authorization";
    /**
     * Same string as HEADER_AUTH_KEY, so both constants name one header.
     */
    String HEADER_TOKEN_KEY = "Authorization";
    String HEADER_REFERER = "Referer";
    String HEADER_APP_TYPE = "appType";
    String HEADER_V_CODE = "appVersionCode";
    String HEADER_V_NAME = "appVersion";

    String API_ACCESS_TOKEN = "API_ACCESS_TOKEN";
    String HEADER_NEW_TOKEN = "x-client-token";
    String HEADER_NEW_TOKEN_USER = "x-client-token-user";

    /**
     * The HTTP interceptor reads this before it acts on an expired-token, other-login or
     * abandoned-tenant code, and claimLogout sets it to false.
     */
    String IS_LOGIN = "isLogin";
    String AUTH_CODE = "authCode";
    String USER_TOKEN = "userToken";
    String USER_ID = "user_id";
    String IS_RESET_INITIAL = "isResetPwd";
    String USER_TYPE = "userType";
    String TICKET = "ticket";
    String AUTH_HEADER = "authHeader";
    String NEED_SET_PWD = "needSetPwd";
    String NEED_SET_PHONE = "needSetPhone";

    String USER_NAME = "userName";
    String MOBILE_TYPE = "mobileType";

    String PRE_SELECT_ID = "preSelectId";
    String PRE_SELECT_LEVEL = "preSelectLevel";

    //前一个考试相关信息
    String CURRENT_EXAM_ID = "currentExamId";
    String CURRENT_EXAM_BELOGN_ID = "currentExamBelongId";
    String CURRENT_LOG_ID = "currentLogId";
    String CURRENT_EXAM_TASK_ID = "currentExamTaskId";
    String CURRENT_EXAM_STAGE = "currentExamStage";
    String CURRENT_SWITCH_VIEW_TIMES = "currentSwitchViewTimes";
    String CURRENT_EXAM_PAPER_ID = "currentExamPaper";

    String IS_AGREE_PRIVACY = "isAgreePrivacy";

    //课程信息
    String CURRENT_COURSE_TASK_ID = "currentCourseTaskId";
    String CURRENT_COURSE_ID = "currentCourseId";
    String CURRENT_CHAPTER_ID = "currentChapterId";
    String CURRENT_COURSEWARE_Id = "currentCourseWareId";
    String CURRENT_COURSEWARE_NAME = "currentCourseWareName";
    String CURRENT_COURSEWARE_URL = "currentCourseWareUrl";
    String CURRENT_COURSEWARE_IS_FINISH = "currentCourseWareIsFinish";
    String CURRENT_STUDY_ID = "currentStudyId";

    //当前资讯信息
    String CURRENT_SOURCE_TYPE = "currentSourceType";
    String CURRENT_INFO_NEWS_ID = "currentInfoNewsId";
    String CURRENT_INFO_NOTICE_ID = "currentInfoNoticeId";

    //重考资格和补考资格
    String CURRENT_RESIT_RULE = "currentResitRule";

    String MESSAGE_SETTING = "message_setting";

    //音量
    String NORMAL_MUSIC_SOUND = "normal_music_sound";

    // 标准版平台id
    String PLATFORM_ID = "platform_id";

    // 是否已经进入我们的平台一键采集过人脸
    String IS_FACE_COLLECTED = "is_face_collected";

    //最近一次监测人脸心率的时间
    String LATEST_HEART_DETECT_TIME = "latest_heart_detect_time";

    //防作弊信息
    //是否开启防作弊
    String IS_PREVENT_CHEAT_ENABLED = "isPreventCheatEnabled";
    //防作弊时长
    String PREVENT_CHEAT_TIME = "preventCheatTime";
    //上传防作弊信息成功次数
    String UPLOAD_ALL_DETECT_COUNT = "uploadAllDetectCount";
    //上传防作弊信息成功数据
    String UPLOAD_DETECT_DATA = "uploadDetectData";
    //课程考试需要考后检测
    String IS_COURSE_EXAM_NEED_AFTER_VERIFY = "isCourseExamNeedAfterVerify";

    String IS_FIRST_LOGIN_TIPS = "isFirstLoginTips";
}
