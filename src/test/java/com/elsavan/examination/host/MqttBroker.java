package com.elsavan.examination.host;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

/**
 * The MQTT broker both phones meet on (Moquette), on 127.0.0.1, in memory. It lets in the one
 * account the app's MQTT config names. Runs alone too:
 * {@code java -cp <test class path> com.elsavan.examination.host.MqttBroker 1883}
 */
public final class MqttBroker {
    public static final String USER = "emqx_test";
    public static final String PASSWORD = "YOUR_MQTT_PASSWORD";

    private final Server server = new Server();
    private final int port;

    private MqttBroker(int port) {
        this.port = port;
    }

    /** Starts a broker on the given port, or on a free one for 0. */
    public static MqttBroker start(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("allow_anonymous", "false");
        MqttBroker broker = new MqttBroker(port);
        broker.server.startServer(new MemoryConfig(properties), Collections.emptyList(), null,
                (clientId, user, password) -> USER.equals(user) && password != null
                        && PASSWORD.equals(new String(password, StandardCharsets.UTF_8)), null);
        return broker;
    }

    /** Whether a client whose id contains the given text is connected. */
    public boolean hasClient(String idPart) {
        return server.listConnectedClients().stream().anyMatch(c -> c.getClientID().contains(idPart));
    }

    public String uri() {
        return "tcp://127.0.0.1:" + port;
    }

    public static void main(String[] args) throws IOException {
        MqttBroker broker = start(args.length > 0 ? Integer.parseInt(args[0]) : 1883);
        System.out.println("MQTT broker on " + broker.uri());
    }
}
