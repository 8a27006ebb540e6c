package io.teldatix.proxysdk.vpn;

import android.content.Context;

/**
 * Stand-in for the proxy SDK's session with an acceleration server, whose protocol nothing in the
 * tree shows: start() reports a login (session id 1) on a background thread unless stop() closed
 * the session first.
 */
public class ProxySession {

    public interface SessionListener {
        void onLoginToken(int sessionId);

        void onClosed(ProxySession session, int code);

        void onReconnect(ProxySession session);
    }

    private final String serverIp;
    private final int serverPort;
    private SessionListener listener;
    private volatile boolean closed;

    public ProxySession(Context context, String serverIp, int serverPort) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public int getRetryCount() {
        return 0;
    }

    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    listener.onLoginToken(1);
                }
            }
        }).start();
    }

    public void stop() {
        closed = true;
    }
}
