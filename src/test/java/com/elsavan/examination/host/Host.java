package com.elsavan.examination.host;

import com.elsavan.examination.stubserver.StubServer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

/**
 * The host's part of a run under Robolectric: the stand-in server and the MQTT broker on this
 * machine, the settings ("ect.gateway", "ect.mqtt") that point the app at them, and the cipher provider Android has and the JVM lacks
 * (AES/ECB/PKCS7Padding). One per JVM, loaded outside Robolectric's sandbox.
 */
public final class Host {
    private static StubServer server;
    private static MqttBroker broker;

    private Host() {
    }

    /** The MQTT broker, started with the stand-in server. */
    public static synchronized MqttBroker broker() {
        server();
        return broker;
    }

    public static synchronized StubServer server() {
        if (server == null) {
            Security.addProvider(new BouncyCastleProvider());
            server = StubServer.start(0);
            System.setProperty("ect.gateway", server.baseUrl());
            try {
                broker = MqttBroker.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("ect.mqtt", broker.uri());
        }
        return server;
    }
}
