/*
 * Holds the server endpoint paths the app calls, as string constants grouped by feature area. As
 * interface fields, each is implicitly public, static and final, so these compile-time constants
 * are copied into every class that reads them, and a changed value only takes effect once those
 * classes are rebuilt. Almost all are relative paths with no leading slash, under service prefixes
 * such as ect-platform, ect-system, authorization-server, sso and fdfs, so each must be resolved
 * against a base address before use. Several names share one path, and a few contain brace
 * templates or a query string.
 */
package com.elsavan.examination.base;

/**
 * api接口路由表
 */
public interface ApiRouter {



    //校验登录图形验证码
    String CHECK_LOGIN_PIC_CODE = "ect-platform/platform/login/validate";

    //user-center api
    String USER_CENTER_AVATAR = "ect-platform/platform/mine/downLoadFace";
    //修改用户头像
    String MODIFY_AVATAR = "ect-platform/platform/mine/modifyAvatar";
    //忘记密码-获取验证码
    String FORGET_PWD_V_CODE = "ect-platform/platform/mine/updatePassCaptchaCode";
    //忘记密码-提交忘记密码
    String FORGET_PWD = "ect-platform/platform/mine/forgetPassword";

    //获取考试中断数量
    String STUDY_TASK_COUNT = "ect-platform/platform/examList/unfinished/count";
    //考试 -- 获取考试状态，考试图形验证码
    String EXAM_CHECK = "ect-platform/platform/examList/check";
    //提交异常信息
    String POST_MQ_MESSAGE = "ect-platform/platform/exam/monitor/reportExamMonitoringMessage";

    //login
    String LOGIN_PIC_CODE = "ect-platform/platform/login/verifyCode";
    /**
     * The login phone code is fetched from the mine path group, as are the forgot-password and
     * phone-change codes, not from the login group next to it.
     */
    String LOGIN_V_CODE = "ect-platform/platform/mine/phoneCaptchaCode";
    //用户退出登录
    String ACCOUNT_LOGOUT = "ect-platform/platform/sso/logout";

    /**
     * Unlike every other entry, this path and the next begin with a slash and have no service
     * prefix, so they do not follow the prefix-relative pattern of the rest.
     */
    String API_EDU_GET_TOKEN = "/auth/v2/token";
    String API_EDU_HEAD_DETECT = "/v2/head/detect";



    /**
     * Face registration and the two verification paths share the faceVerificat segment; the third
     * variant differs from the second only by the AndScore suffix.
     */
    String REGISTER_FACE = "ect-platform/platform/faceVerificat/registerFace";
    String FACE_VERIFICAT = "ect-platform/platform/faceVerificat/faceVerification";
    String FACE_VERIFICAT_AND_SCORE = "ect-platform/platform/faceVerificat/faceVerificationAndScore";
    /**
     * The constant name speaks of a token, but the path is the mine/getState endpoint.
     */
    String CHECK_TOKEN = "ect-platform/platform/mine/getState";
    //文件上传
    String UPLOAD_VIDEO = "fdfs/upload";
    //文件上传token获取
    String FILE_UPLOAD_TOKEN = "ect-platform/platform/file/getUploadUrl";
    //获取OSS---临时授权访问凭证
    String GET_OSS_STSINFO = "ect-platform/platform/file/getOssStsInfo";
    //获取OSS---临时授权访问凭证
    String OSS_CONFIG = "ect-platform/platform/file/getOssStsInfo";
    //获取服务器当前时间
    String CHECK_SERVER_TIME = "ect-platform/platform/timer/get/currentServerTime";

    //feedback
    String FEEDBACK_LIST = "ect-platform/platform/feedback/page";
    /**
     * The literal {id} segment makes this a template: a concrete feedback id has to replace it
     * before the path names a real resource.
     */
    String FEEDBACK_DETAIL = "ect-platform/platform/feedback/info/{id}";
    String FEEDBACK_ADD = "ect-platform/platform/feedback/add";

    //inform
    String INFO_LIST = "ect-platform/platform/info/infoNewList";
    String SUBMIT_USER_ID = "ect-platform/platform/info/handleGeTuiUserInfo";
    String NOTICE_LIST = "ect-platform/platform/info/infoNoticeList";
    String MAP_LIST = "ect-platform/platform/study/list";
    //study
    String RECORD_PROGRESS = "ect-platform/platform/course/studyProgress";
    //业务应用接口---基础数据获取

    String APP_RES_KEY = "ect-system/user/publicKey";
    String ERROR_RECORDS_LIST = "ect-platform/platform/terribleQuestion/applyList";
    /**
     * The sincerity entries split into a student segment and a monitor segment for the two client
     * roles, so a role's request goes to a different path than its counterpart's.
     */
    String SEARCH_EXAM_ADD_VIDEO = "ect-platform/platform/sincerity/monitor/examinee/notUploadVideo"; //查询考试未补充视频情况
    String UPLOAD_EXAM_SINCERITY_INFO_COUNT = "ect-platform/platform/sincerity/student/info";//学生端加载考试诚信当前信息
    String UPLOAD_MONITOR_SINCERITY_INFO_COUNT= "ect-platform/platform/sincerity/monitor/info";//陪考端加载考试诚信当前信息
    String UPLOAD_EXAM_SINCERITY_DETAIL = "ect-platform/platform/sincerity/upload";//陪考端—考试诚信上传
    String GET_EXAM_SINCERITY_DETAIL = "ect-platform/platform/sincerity/detail";//陪考端—考试诚信详情获取
    String COURSE_LIST = "ect-platform/platform/tasks/courseTaskList";                //课程学习任务列表
    String COURSE_TASK_DETAIL = "ect-platform/platform/tasks/courseTaskDetail";      // 课程学习详情,包含任务课程和讲师信息
    String STUDY_MAP_DETAIL = "ect-platform/platform/tasks/showStudyCoursesDetail";    //学习任务信息
    String RECORD_VIDEO_PROGRESS = "ect-platform/platform/course/videoProgress";       //记录视频播放进度
    String SUBMIT_COURSE_EXAM_STATE = "ect-platform/platform/quiz/submit/score";       //记录上传测验结果
    String COURSE_EXAM_RESULT = "ect-platform/platform/quiz/submit/result";           //获取测验结果
    String COURSE_EXAM_PRE_KNOWN = "ect-platform/platform/quiz/instruction";           //考前须知，获取考试信息
    //exam
    String EXAM_LIST = "ect-platform/platform/examList/query";                       //考试列表
    String EXAM_DETAIL = "ect-platform/platform/examList/detail";                    //考试详情
    String SUBMIT_EXAM_STATE = "ect-platform/platform/submissionScore/result/query";  //提交考试状态,上传后点击重新加载获取考试结果
    String EXAM_RESULT = "ect-platform/platform/paper/analysis/query";               //试卷解析接口
    /**
     * The ZJ_ entries form the exam/submit path group, which is separate from the submissionScore
     * and paper/analysis queries above, so the two result flows call different endpoints.
     */
    String ZJ_EXAM_RESULT = "ect-platform/platform/exam/submit/result";              //获取V1考试状态和结果
    String ZJ_SINCERITY_RESULT = "ect-platform/platform/exam/submit/resultV2";      //学生端和陪考端—获取V2考试状态和结果
    String ZJ_UPDATE_EXAM_STATE = "ect-platform/platform/exam/submit/refresh";       //刷新考试状态
    //提交诚信考试视频
    String UPLOAD_EXAM_SINCERITY_VIDEO = "ect-platform/platform/exam/monitor/uploadFile";
    /**
     * Any use of the next constant raises a deprecation warning at compile time. TO_DO_COUNT_V2
     * below differs from it only by the extra v2 segment in the path.
     */
    @Deprecated
    String TO_DO_COUNT = "ect-platform/platform/homepage/todo/count";                        //获取待办数量
    String TO_DO_COUNT_V2 = "ect-platform/platform/homepage/v2/todo/count";                        //获取待办数量（带诚信）
    String TO_DO_LIST_V2 = "ect-platform/platform/homepage/v2/todo/list";                        //获取待办列表（带诚信）
    String TO_DO_MSG_READ_STATUS = "ect-platform/platform/homepage/todo/updateMsgReadState"; //更新消息已读状态
    String CHECK_MSG_STATE = "ect-platform/platform/homepage/todo/checkMsgState";            //检查消息状态
    String CHECK_TIPS = "ect-platform/platform/homepage/checkTips";
    String PREPARE_WATCH_VIDEO = "ect-platform/platform/prepare/watchvideo";                  //筹备视频
    /**
     * The operation entries all share the operation/exam prefix. The two video entries differ only
     * by the final uploadSts versus upload segment.
     */
    String EXAM_OPERATE_VIDEO_UPLOAD_STS = "ect-platform/platform/operation/exam/video/uploadSts";  //考试操作信息--考试视频上传sts
    String EXAM_OPERATE_VIDEO_UPLOAD = "ect-platform/platform/operation/exam/video/upload"; //考试操作信息--考试视频上传
    String EXAM_OPERATE_LIST_ITEM = "ect-platform/platform/operation/exam/getOperationListByExam";  //考试操作信息--单个操作列表
    String EXAM_OPERATE_RESULT = "ect-platform/platform/operation/exam/result";  //考试操作信息--结果查询
    String EXAM_OPERATE_CHECK = "ect-platform/platform/operation/exam/startCheck";  //考试操作信息--考试状态校验
    String EXAM_OPERATE_DETAIL = "ect-platform/platform/operation/exam/info";  //考试操作信息--详情
    String EXAM_OPERATE_LIST = "ect-platform/platform/operation/exam/list";  //考试操作信息--列表
    String EXAM_OPERATE_INIT = "ect-platform/platform/operation/exam/init";  //考试操作信息--详情信息校验

    String QA_LIST = "ect-platform/platform/question/list"; //1、问答分页列表
    String COMMIT_QA_ANSWER = "ect-platform/platform/question/submitQuestion"; //2、提交答案
    String SHOW_QA_PAPER = "ect-platform/platform/question/showMyQuestion"; //3、答卷详情

    //mine
    String USER_INFO = "ect-platform/platform/mine/personInfo";
    /**
     * RESET_INIT_PWD and RESET_PWD hold the same sso/password path, so both names reach one
     * endpoint. RESET_PWD_NEW is a separate ect-system path.
     */
    String RESET_INIT_PWD = "ect-platform/platform/sso/password";         //重置初始密码
    String RESET_PWD = "ect-platform/platform/sso/password";
    String RESET_PWD_NEW = "ect-system/user/updatePassword";
    String SET_PHONE_V_CODE = "ect-platform/platform/mine/updatePhoneCaptchaCode";
    /**
     * SET_PHONE and RESET_PHONE both hold mine/phoneNum, so either name reaches the same endpoint.
     */
    String SET_PHONE = "ect-platform/platform/mine/phoneNum";
    String RESET_EMAIL = "ect-platform/platform/mine/email";
    String RESET_PHONE = "ect-platform/platform/mine/phoneNum";
    String MINE_APKVERSIONCHECK = "ect-platform/platform/apkVersion/apkVersionCheck";
    /**
     * There are two avatar download paths: this one is mine/downloadAvatar, while
     * USER_CENTER_AVATAR is mine/downLoadFace.
     */
    String MINE_DOWNLOADAVATER = "ect-platform/platform/mine/downloadAvatar";     //下载头像
    String GET_FACE_CONFIG = "ect-platform/platform/faceVerificat/isFaceCheck";
    String FACE_COLLECTED_FLAG = "ect-platform/platform/homepage/face/isCollected"; // 人脸信息是否采集
    String USER_POINTS = "ect-platform/platform/mine/userPoints";                 //获取最新积分
    String STUDY_RECORDS = "ect-platform/platform/mine/listUserStudyStatistics";
    String VACATION_RECORDS = "ect-platform/platform/resTimeOff/resTimeOffRecord";
    String APPLY_VACATION = "ect-platform/platform/resTimeOff/appResTimeOff";
    String CANCEL_APPLY_VACATION = "ect-platform/platform/resTimeOff/cancleResTimeOff";
    String CHANGE_TENANT = "ect-platform/platform/tenant/changeTenant";
    /**
     * This path carries its own query string with scope=read and grant_type=password, so any
     * further parameters have to be appended with an ampersand rather than a new question mark.
     */
    String AUTH_LOGIN = "authorization-server/oauth/token?scope=read&grant_type=password";
    String PUBLIC_CLASS_LIST = "ect-platform/platform/course/list";
    String PUBLIC_SEARCH = "ect-platform/platform/course/list/search";
    String PUBLIC_SELECTOR = "ect-platform/platform/course/organization/relation";
    String PUBLIC_CLASS_COURSE_DETAIL = "ect-platform/platform/course/detail";
    String COURSE_VIDEO_PROGRESS = "ect-platform/platform/course/recentProgress";
    //更新登录状态
    String SYSTEM_UPDATE_LOGIN_STATUS = "ect-system/user/updateLoginStatus";

    //帮助中心
    String GET_HELP_QUESTION_LIST = "ect-platform/platform/faq/list";
    String GET_HELP_QUESTION_DETAIL = "ect-platform/platform/faq/detail";
    /**
     * The lowercase name fQAClick is used as it stands. Any rename must update every reference to
     * it.
     */
    String fQAClick= "ect-platform/platform/faq/click";







    //统一用户认证登录
    String AUTH_LOGOUT = "authorization-server/auth/logout";            //退出登录
    String IMAGE_CODE = "sso/auth/captcha";
    /**
     * {uniqueId} is a template segment that has to be replaced by a concrete value before the path
     * is requested.
     */
    String AUTH_USER_INFO = "authorization-server/auth/{uniqueId}";     //获取基本用户信息
    /**
     * The login, captcha and authorize paths sit under the sso prefix, while ticket verification
     * below goes to ect-platform and logout goes to authorization-server.
     */
    String ACCOUNT_LOGIN = "sso/auth/login";
    String AUTHORIZE = "sso/auth/authorize";
    String VERIFY_TICKET = "ect-platform/platform/sso/auth";

    /**
     * The mock exam detail lives under mockExamTask, separate from the examList paths used by the
     * exam entries.
     */
    String GET_TEST_DETAIL = "ect-platform/platform/mockExamTask/getMockExamTaskDetail";    //获取模拟考试任务详情

}
