/*
 * Exchanges MQMessage JSON between the app and the test over the broker Host provides. In most
 * tests the app is the monitor phone: the test publishes on /exam_<userId> and listens on
 * /monitor_<userId> through Phones.otherPhone. In
 * examScreenSendsItsHeartbeatWhileTheMonitorsArrives the roles swap. Each test logs in through
 * Screens.logIn, starts the service with Phones.runMessageService, then checks EventBus posts,
 * replies, toasts or started screens. Broker delivery is asynchronous, so settleUntil repeats
 * Screens.settle until a condition holds. tearDown unregisters the subscriber and closes screens
 * and the service, so nothing outlives its test.
 */
package com.elsavan.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.elsavan.examination.host.AppTestRunner;
import com.elsavan.examination.mvp.ui.activity.exam.ExaminationFlowActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.HomeMonitorActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.MonitorCheckActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.receiver.MQTTDialogActivity;
import com.elsavan.examination.receiver.RabbitMQService;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The message service between the exam phone and the monitor phone over the host's broker: the app
 * is the monitor phone, the test the exam phone.
 */
@RunWith(AppTestRunner.class)
public class MessageServiceTest {
    /**
     * Collects each MQMessage posted to the default EventBus while this test object is registered.
     * The one test that registers does so only after login.
     */
    private final List<MQMessage> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(MQMessage message) {
        posted.add(message);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never registered, for which greenrobot
        // EventBus only logs a warning.
        EventBus.getDefault().unregister(this);
        Phones.closeScreens();
        Phones.closeMessageService();
    }

    @Test
    public void examPhoneMessageArrivesAsMQMessageAndQuickRepeatsAreDropped() throws Exception {
        Screens.logIn("20240001", "123456", false);
        EventBus.getDefault().register(this);
        Phones.runMessageService();
        String uid = userId();
        // The same JSON is published twice back to back, yet only one MQMessage may reach
        // EventBus, because a repeat of the same action within 2 s is dropped.
        String json = new Gson().toJson(new MQMessage("action_exam_start_detect", "{\"a\":\"1\"}", "EM_1", uid));
        Phones.publish("/exam_" + uid, json);
        Phones.publish("/exam_" + uid, json);
        settleUntil(() -> posted.size() >= 1);
        // settleUntil stops at the first post, so this extra settle gives a late duplicate the
        // chance to arrive before the count is checked.
        Screens.settle();
        assertEquals(1, posted.size());
        MQMessage message = posted.get(0);
        assertEquals("action_exam_start_detect", message.getAction());
        assertEquals("{\"a\":\"1\"}", message.getData());
        assertEquals("EM_1", message.getMessageId());
        assertEquals(uid, message.getUserId());
        // past the 2 s window the same action is a new message
        Thread.sleep(2100);
        // 2100 ms after the first two, this third copy falls outside the window and brings the
        // count to 2.
        Phones.publish("/exam_" + uid, json);
        settleUntil(() -> posted.size() >= 2);
        assertEquals(2, posted.size());
    }

    @Test
    public void monitorHomeAnswersExamPhoneOnlineAndStopsTheService() throws Exception {
        Intent home = Screens.logIn("20240001", "123456", false);
        // HomeMonitorActivity is opened from the login intent before the exam phone announces
        // itself.
        ActivityController<HomeMonitorActivity> monitor = Phones.open(HomeMonitorActivity.class, home);
        Phones.runMessageService();
        String uid = userId();
        List<String> examPhone = Phones.otherPhone("/monitor_" + uid);
        Phones.publish("/exam_" + uid, new Gson().toJson(new MQMessage("action_exam_online", "{}", "EM_abc", uid)));
        settleUntil(() -> !examPhone.isEmpty());
        MQMessage reply = new Gson().fromJson(examPhone.get(0), MQMessage.class);
        assertEquals("action_monitor_online", reply.getAction());
        // The reply keeps the id's suffix and swaps the prefix: EM_abc is answered as MR_abc.
        assertEquals("MR_abc", reply.getMessageId());
        assertEquals(uid, reply.getUserId());
        // Destroying the monitor home stops RabbitMQService, which the shadow application reports
        // as the next stopped service.
        monitor.pause().stop().destroy();
        assertEquals(RabbitMQService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void missedHeartbeatRaisesDetectError() throws Exception {
        // With auto-schedule on, any alarm the app schedules fires as the main looper advances, so
        // timed heartbeat checks run during idleFor.
        ShadowAlarmManager.setAutoSchedule(true);
        Intent home = Screens.logIn("20240001", "123456", false);
        Phones.open(HomeMonitorActivity.class, home);
        Phones.runMessageService();
        String uid = userId();
        Phones.publish("/exam_" + uid, new Gson().toJson(new MQMessage("action_exam_start_preview", "{}", "EM_p", uid)));
        // A start_preview message makes the monitor start MonitorCheckActivity. Robolectric only
        // records the start, so the test opens that screen itself.
        settleUntil(() -> MonitorCheckActivity.class.getName().equals(Screens.nextScreen()));
        Phones.open(MonitorCheckActivity.class, null);
        // Listening starts before start_exam so the monitor's later heartbeats are captured.
        List<String> examPhone = Phones.otherPhone("/monitor_" + uid);
        Phones.publish("/exam_" + uid, new Gson().toJson(new MQMessage("action_exam_start_exam", "{}", "EM_s", uid)));
        Screens.settle();
        // the last heartbeat a minute ago; the exam phone's heartbeat refreshes it
        Application app = RuntimeEnvironment.getApplication();
        // 61 000 ms back puts the last heartbeat just over a minute old; only the heart_detect
        // message that follows keeps the next check from failing.
        SpUtils.putBusinessData(app, "latest_heart_detect_time", System.currentTimeMillis() - 61_000);
        Phones.publish("/exam_" + uid, new Gson().toJson(new MQMessage("action_exam_heart_detect", "{}", "EM_h", uid)));
        Screens.settle();
        // Ten simulated seconds let the scheduled check run. Because the heartbeat refreshed the
        // time, the latest toast is still the exam-start one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("考试开始", toastTitle());
        // and the monitor's own heartbeat reaches the exam phone
        settleUntil(() -> examPhone.stream().anyMatch(m -> m.contains("action_monitor_heart_detect")));
        assertTrue(examPhone.stream().anyMatch(m -> m.contains("action_monitor_heart_detect")));
        // then a minute passes without one
        SpUtils.putBusinessData(app, "latest_heart_detect_time", System.currentTimeMillis() - 61_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("检测连接异常", toastTitle());
    }

    @Test
    public void examScreenSendsItsHeartbeatWhileTheMonitorsArrives() throws Exception {
        ShadowAlarmManager.setAutoSchedule(true);
        // true logs in as the exam phone, so here the test listens on /exam_ and publishes on
        // /monitor_.
        Screens.logIn("20240001", "123456", true);
        Phones.runMessageService();
        String uid = userId();
        List<String> monitor = Phones.otherPhone("/exam_" + uid);
        Phones.open(ExaminationFlowActivity.class, new Intent().putExtra("examId", "E101"));
        // the monitor's last heartbeat a minute ago; its next one refreshes it, so the exam phone goes on
        SpUtils.putBusinessData(RuntimeEnvironment.getApplication(), "latest_heart_detect_time", System.currentTimeMillis() - 61_000);
        Phones.publish("/monitor_" + uid, new Gson().toJson(new MQMessage("action_monitor_heart_detect", "{}", "MM_h", uid)));
        Screens.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The exam screen's first message is start_exam and its second its own heartbeat;
        // settleUntil waits for both.
        settleUntil(() -> monitor.size() >= 2);
        assertEquals("action_exam_start_exam", new Gson().fromJson(monitor.get(0), MQMessage.class).getAction()); // the monitor starts its watch
        assertEquals("action_exam_heart_detect", new Gson().fromJson(monitor.get(1), MQMessage.class).getAction());
    }

    @Test
    public void logoutDialogLogsOut() {
        Screens.logIn("20240001", "123456", false);
        Application app = RuntimeEnvironment.getApplication();
        // The dialog is opened directly, with no message needed. Confirming it stops
        // RabbitMQService and clears the session like an ordinary logout.
        MQTTDialogActivity dialog = Phones.open(MQTTDialogActivity.class, null).get();
        dialog.findViewById(R.id.tvEnsure).performClick();
        Screens.settle();
        assertEquals(RabbitMQService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), Screens.nextScreen());
        assertFalse((Boolean) SpUtils.get(app, "isLogin", true));
        assertEquals("", SpUtils.get(app, "authCode", ""));
    }

    @Test
    public void connectivityChangeIsLogged() {
        // Cleared first so log lines from earlier work cannot satisfy the check.
        ShadowLog.clear();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A connectivity broadcast carrying a connected Wi-Fi NetworkInfo is all the receiver
        // gets; the test looks only for its log line.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("WIFI网络连上")));
    }

    /**
     * Topic names are /exam_ or /monitor_ plus this id, which login stored under user_id; it is
     * empty when nobody is logged in.
     */
    private static String userId() {
        return (String) SpUtils.get(RuntimeEnvironment.getApplication(), "user_id", "");
    }

    /**
     * The app's toasts use a custom view, so the title is read from its tv_title; returns null
     * when no toast has been shown.
     */
    private static String toastTitle() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Gives up quietly after ten rounds. The assertion that follows then reports the failure, so a
     * timeout never throws here.
     */
    private static void settleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            Screens.settle();
        }
    }
}
