package com.elsavan.examination.host;

import com.elsavan.examination.stubserver.StubServer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;

/**
 * The host's part of a run under Robolectric: the stand-in server on this machine, the one setting
 * ("ect.gateway") that points the app at it, and the cipher provider Android has and the JVM lacks
 * (AES/ECB/PKCS7Padding). One per JVM, loaded outside Robolectric's sandbox.
 */
public final class Host {
    private static StubServer server;

    private Host() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            Security.addProvider(new BouncyCastleProvider());
            server = StubServer.start(0);
            System.setProperty("ect.gateway", server.baseUrl());
        }
        return server;
    }
}
