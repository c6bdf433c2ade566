/*
 * Holds the constants the message-queue code shares: action strings for the exam and monitor
 * flows, exchange type names, message-id prefixes, queue name prefixes and a few timing values.
 * Every message id that MQTTMessageUtils builds starts with one of the PRE_MESSAGE prefixes. The
 * tag prefixes it writes by hand have the same text as QUEUE_EXAM_NAME and QUEUE_MONITOR_NAME.
 */
package com.elsavan.examination.utils.mq;

public interface MQConstant {
    String EXCHANGE_NAME = "";
    /**
     * 上线截止时间
     */
    int DEADLINE_ONLINE = 5000;
    /**
     * 移动端行为类型
     */
    interface MOBILE_TYPE{
        int MOBILE_EXAM = 1;
        int MOBILE_MONITOR = 2;
    }
    /**
     * 没有行为后延迟退出的时间
     */
    int DEADLINE_MOBILE_EXIT = 30;
    /**
     * 没有行为后（发送行为后）会根据这个做延迟（单位：秒）
     */
    long SECONDS_DEAL_MESSAGE = 2*60L;
    /**
     * Action strings for the exam flow; every value is its constant name in lower case.
     */
    interface MOBILE_ACTION_EXAM{
        String ACTION_EXAM_ONLINE = "action_exam_online";//进入消息队列广播
        String ACTION_EXAM_CANCEL = "action_exam_cancel";//移动端下线
        String ACTION_EXAM_START_PREVIEW = "action_exam_start_preview";//开始预览
        String ACTION_EXAM_START_DETECT = "action_exam_start_detect";//检测
        String ACTION_EXAM_DETECT_NORMAL = "action_exam_detect_normal";//检测正常
        String ACTION_EXAM_DETECT_UNNORMAL = "action_exam_detect_unnormal";//检测不正常
        String ACTION_EXAM_START_EXAM = "action_exam_start_exam";//开启考试
        String ACTION_EXAM_EXIT_EXAM = "action_exam_exit_exam";//退出考试
        String ACTION_EXAM_REPEAT_CLICK = "action_exam_repeat_click";//重复点击
        String ACTION_EXAM_EXCEPTION = "action_exam_exception";//异常退出
        String ACTION_EXAM_HEART_DETECT = "action_exam_heart_detect";//心跳检测
        String ACTION_EXAM_UPLOAD_DATA = "action_exam_upload_data";//上传人脸数据
        String ACTION_EXAM_UPLOAD_VIDEO_DATA = "action_exam_upload_video_data";//上传视频数据
    }

    /**
     * Monitor-flow counterparts. Unlike the exam set, the values of ACTION_MONITOR_DETECT_NORMAL
     * and ACTION_MONITOR_DETECT_UNNORMAL leave out the word detect (action_monitor_normal), so
     * code that matches raw text must use these values, not the names.
     */
    interface MOBILE_ACTION_MONITOR{
        String ACTION_MONITOR_ONLINE = "action_monitor_online";//进入消息队列广播
        String ACTION_MONITOR_CANCEL = "action_monitor_cancel";//移动端下线
        String ACTION_MONITOR_START_PREVIEW = "action_monitor_start_preview";//开始预览
        String ACTION_MONITOR_START_MONITOR= "action_monitor_start_monitor";//开始监测
        String ACTION_MONITOR_DETECT_NORMAL = "action_monitor_normal";//检测正常
        String ACTION_MONITOR_DETECT_UNNORMAL = "action_monitor_unnormal";//检测不正常
        String ACTION_MONITOR_EXIT_MONITOR= "action_monitor_exit_monitor";//结束监测
        String ACTION_MONITOR_REPEAT_CLICK = "action_monitor_repeat_click";//重复点击
        String ACTION_MONITOR_EXCEPTION = "action_monitor_exception";//异常退出
        String ACTION_MONITOR_UPLOAD_DATA = "action_monitor_upload_data";//上传面试时间
        String ACTION_MONITOR_HEART_DETECT= "action_monitor_heart_detect";//心跳检测
        String ACTION_MONITOR_UPLOAD_VIDEO_DATA = "action_monitor_upload_video_data";//上传面试总时间线
    }

    /**
     * 消息队列Exchange类型
     */
    interface EXCHANGE_TYPE{
        /**
         * Exchange type names in the lower-case form used when an exchange is declared.
         */
        String FANOUT = "fanout";//发布订阅模式
        String DIRECT = "direct";//路由模式
        String TOPIC = "topic";//通配符模式
        String HEADERS = "headers";//headers模式
    }

    /**
     * Message-id prefixes: EM_ and MM_ start new exam and monitor ids. ER_ and MR_ start reply ids
     * built from an incoming id with everything up to its first underscore removed, so EM_x
     * becomes ER_x.
     */
    interface PRE_MESSAGE{
        String PRE_EM = "EM_";
        String PRE_MM = "MM_";
        String PRE_ER = "ER_";
        String PRE_MR = "MR_";
    }

    /**
     * Same text as the tag prefixes MQTTMessageUtils joins to the user id, so a tag such as
     * exam_42 becomes the last segment of that user's topic.
     */
    String QUEUE_EXAM_NAME = "exam_";
    String QUEUE_MONITOR_NAME = "monitor_";
}
