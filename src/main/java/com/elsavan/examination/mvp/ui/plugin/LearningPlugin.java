/*
 * Answers calls from study H5 pages. Each public method takes a JsMessage, builds a JSON reply
 * from values in the business data, and returns it through sendResult. openMapCourse and
 * finishCourseExam also start another screen, and finishCourseExam then closes the hosting
 * activity.
 */
package com.elsavan.examination.mvp.ui.plugin;

import android.app.Activity;
import android.content.Intent;

import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseDetailActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseExamResultActivity;
import com.elsavan.examination.utils.SpUtils;
import com.iflytek.hydra.framework.HydraEngine;
import com.iflytek.hydra.framework.HydraPlugin;
import com.iflytek.hydra.framework.bridge.JsMessage;
import com.jess.arms.utils.ArmsUtils;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * @Description: 学习相关H5页面的插件，在 BaseWebviewActivity 中与 CommonPlugin 一起注册
 * Like CommonPlugin, 10000 marks success and -1 failure, and any payload sits under "data". The
 * study screens leave what the pages need in the business data (SpUtils.putBusinessData).
 */
public class LearningPlugin extends HydraPlugin {
    /**
     * Key under which each reply carries its payload.
     */
    private final String RESPON_DATA = "data";
    private Activity mActivity;

    public LearningPlugin(HydraEngine engine) {
        super(engine);
        // The activity is taken once from the engine's web view container and reused both for
        // SpUtils reads and for starting screens.
        mActivity = engine.getWebViewContainer().getActivity();
    }

    /**
     * 图文课件页面：当前课件及其所属课程的信息
     */
    public void getCourseWareInfo(JsMessage message) {
        JSONObject result = new JSONObject();
        try {
            JSONObject info = new JSONObject();
            // Every value comes from business() as a String, so flags such as courseWareIsFinish
            // and isPreventCheatEnabled reach the page as strings, not JSON booleans.
            info.put("courseWareId", business("currentCourseWareId"));
            info.put("courseWareUrl", business("currentCourseWareUrl"));
            info.put("courseWareName", business("currentCourseWareName"));
            info.put("courseWareIsFinish", business("currentCourseWareIsFinish"));
            info.put("sourceType", business("currentSourceType"));
            info.put("courseId", business("currentCourseId"));
            info.put("courseTaskId", business("currentCourseTaskId"));
            info.put("studyId", business("currentStudyId"));
            info.put("chapterId", business("currentChapterId"));
            info.put("examBelongId", business("currentExamBelongId"));
            info.put("isPreventCheatEnabled", business("isPreventCheatEnabled"));
            info.put("preventCheatTime", business("preventCheatTime"));
            result.put(RESPON_DATA, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The catch above only prints, so the reply goes out with 10000 even if filling failed;
        // result may then lack "data".
        sendResult(message, 10000, result.toString());
    }

    /**
     * 课后小考页面：当前小考的信息
     */
    public void getCourseExamInfo(JsMessage message) {
        JSONObject result = new JSONObject();
        try {
            JSONObject info = new JSONObject();
            info.put("examId", business("currentExamId"));
            info.put("paperId", business("currentExamPaper"));
            info.put("courseId", business("currentCourseId"));
            info.put("chapterId", business("currentChapterId"));
            info.put("examBelongType", business("currentSourceType"));
            info.put("examBelongId", business("currentExamBelongId"));
            info.put("switchViewTimes", business("currentSwitchViewTimes"));
            // Unlike the other fields, this is a real boolean. Boolean.TRUE.equals is true only
            // for the stored Boolean true, so a missing key, false, or the String "true" all give
            // false.
            info.put("needAfterVerify", Boolean.TRUE.equals(SpUtils.getBusinessData(mActivity, "isCourseExamNeedAfterVerify", false)));
            result.put(RESPON_DATA, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendResult(message, 10000, result.toString());
    }

    /**
     * 学习地图页面：当前学习地图的id
     */
    public void getStudyMapInfo(JsMessage message) {
        JSONObject result = new JSONObject();
        try {
            // Here "data" is the study id string itself rather than a nested object.
            result.put(RESPON_DATA, business("currentStudyId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendResult(message, 10000, result.toString());
    }

    /**
     * 学习地图中点击课程：打开地图下的课程详情，参数 courseId
     */
    public void openMapCourse(JsMessage message) {
        JSONObject param = message.parameters;
        // A null parameter object counts as no courseId. optString returns "" when the key is
        // absent, so both cases take the -1 branch.
        String courseId = param == null ? "" : param.optString("courseId");
        if (courseId.isEmpty()) {
            sendResult(message, -1, new JSONObject().toString());
            return;
        }
        CourseDetailActivity.intentToMapDetail(mActivity, courseId, business("currentStudyId"));
        sendResult(message, 10000, new JSONObject().toString());
    }

    /**
     * 小考交卷后：需要考后人脸验证时去验证，否则查看成绩；考试页面关闭
     */
    public void finishCourseExam(JsMessage message) {
        Timber.i("finishCourseExam");
        Intent intent = new Intent();
        // Same flag test as needAfterVerify in getCourseExamInfo. Example: a stored true opens
        // FaceVerifyActivity with isCourseExam true and isFirstVerify false. Otherwise
        // CourseExamResultActivity receives the saved currentExamId as examId.
        if (Boolean.TRUE.equals(SpUtils.getBusinessData(mActivity, "isCourseExamNeedAfterVerify", false))) {
            intent.setClass(mActivity, FaceVerifyActivity.class);
            intent.putExtra("isCourseExam", true);
            intent.putExtra("isFirstVerify", false);
        } else {
            intent.setClass(mActivity, CourseExamResultActivity.class);
            intent.putExtra("examId", business("currentExamId"));
        }
        ArmsUtils.startActivity(intent);
        // The reply is sent before finish, while the page's activity is still open. finish then
        // closes that activity whichever screen was started.
        sendResult(message, 10000, new JSONObject().toString());
        mActivity.finish();
    }

    /**
     * Returns the stored value for key as text through String.valueOf, passing "" to SpUtils as
     * the default.
     */
    private String business(String key) {
        return String.valueOf(SpUtils.getBusinessData(mActivity, key, ""));
    }
}
