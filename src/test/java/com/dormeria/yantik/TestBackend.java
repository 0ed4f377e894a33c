package com.dormeria.yantik;

import backend.BackendServer;
import com.dormeria.yantik.base.AppConfig;

/**
 * The backend stand-in, started once on the port that the build reserved and handed to the app as
 * its API domain (the system property yantik.api.domain).
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * Synchronized, so that tests never start two servers. The server lives as long as the process
     * and shares the app's default secret key.
     */
    public static synchronized BackendServer get() {
        if (server == null) {
            server = new BackendServer(AppConfig.getDefaultSecretKey());
            try {
                // The port is taken from the API domain URI. URI.getPort gives -1 when the domain
                // names no port.
                server.start(java.net.URI.create(AppConfig.getApiDomain()).getPort());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
