package com.elsavan.examination;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.elsavan.examination.host.Host;
import com.elsavan.examination.host.MqttBroker;
import com.elsavan.examination.receiver.RabbitMQService;
import com.elsavan.examination.utils.mq.mqtt.MQTTUtils;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The system's part for the MQTT message service under Robolectric, which only records started
 * services and binds none by itself: runs the services the app started and lets the paho client
 * bind its declared MqttService. The other phone is a plain MQTT client on the host's broker.
 */
public final class Phones {

    private Phones() {
    }

    /** Runs the message service the app started (as the system would) and lets it connect. */
    public static void runMessageService() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService mqttService = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                mqttService.onBind(new Intent()));
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (RabbitMQService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(RabbitMQService.class, started).create().startCommand(0, 1);
            }
        }
        // the client id is "<groupId>@@@<tag>"; it subscribes once connected
        for (int i = 0; i < 20 && !Host.broker().hasClient("@@@"); i++) {
            Screens.settle();
        }
        Screens.settle();
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen the app started (with its intent) and keeps it to close after the test. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Closes the screens a test opened, so none stays registered for the app's events. */
    public static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        screens.clear();
    }

    /** Closes the app's MQTT client, as the message service does when it stops. */
    public static void closeMessageService() {
        MQTTUtils.getInstance().close();
    }

    /** The other phone: a client on the broker subscribed to a topic, collecting what arrives. */
    public static List<String> otherPhone(String topic) throws MqttException {
        List<String> received = new CopyOnWriteArrayList<>();
        MqttClient client = new MqttClient(Host.broker().uri(), "other-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(MqttBroker.USER);
        options.setPassword(MqttBroker.PASSWORD.toCharArray());
        client.connect(options);
        client.subscribe(topic, 1, (t, message) -> received.add(new String(message.getPayload())));
        return received;
    }

    /** The other phone publishes one message. */
    public static void publish(String topic, String payload) throws MqttException {
        MqttClient client = new MqttClient(Host.broker().uri(), "other-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(MqttBroker.USER);
        options.setPassword(MqttBroker.PASSWORD.toCharArray());
        client.connect(options);
        client.publish(topic, payload.getBytes(), 1, false);
        client.disconnect();
        client.close();
    }
}
