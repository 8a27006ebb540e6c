package io.teldatix;

import java.io.File;
import java.net.BindException;

import stubs.server.ApiServer;

/**
 * Starts the API stand-in on the port that the app's settings name, waiting while another build
 * on this machine holds the port.
 */
public class StubServer {

    public static ApiServer start(File received) throws Exception {
        long until = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                return ApiServer.start(ApiServer.DEFAULT_PORT, new File("stubs/server/data"), received);
            } catch (BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }
}
