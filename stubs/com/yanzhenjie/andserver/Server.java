// Stand-in for AndServer 1.x (com.yanzhenjie.andserver), not served by the registry: the members this app calls, on NanoHTTPD 2.3.
package com.yanzhenjie.andserver;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.andserver.website.StorageWebsite;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

/**
 * A local HTTP server serving one website. startup works in the background and reports on the
 * main thread; shutdown is done when it returns.
 */
public class Server {

    private final InetAddress inetAddress;
    private final int timeoutMs;
    private final ServerListener listener;
    private final NanoHTTPD httpd;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Server(Builder builder) {
        inetAddress = builder.inetAddress != null ? builder.inetAddress : InetAddress.getLoopbackAddress();
        timeoutMs = builder.timeoutMs;
        listener = builder.listener;
        final StorageWebsite website = builder.website;
        httpd = new NanoHTTPD(inetAddress.getHostAddress(), builder.port) {
            @Override
            public Response serve(IHTTPSession session) {
                if (website == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
                }
                return website.handle(session);
            }
        };
    }

    /**
     * The address the server listens on (the loopback address when none was given).
     */
    public InetAddress getInetAddress() {
        return inetAddress;
    }

    public boolean isRunning() {
        return httpd.isAlive();
    }

    public void startup() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    httpd.start(timeoutMs, false);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStarted();
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "AndServer").start();
    }

    /**
     * Stops at once and calls onStopped before returning, so a caller can build and start the next
     * server on the same port right after (LocalServer.start does).
     */
    public void shutdown() {
        httpd.stop();
        if (listener != null) {
            listener.onStopped();
        }
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * Server lifecycle callbacks.
     */
    public interface ServerListener {

        void onStarted();

        void onStopped();

        void onError(Exception e);
    }

    public static class Builder {

        private InetAddress inetAddress;
        private int port = 8080;
        private int timeoutMs = NanoHTTPD.SOCKET_READ_TIMEOUT;
        private StorageWebsite website;
        private ServerListener listener;

        Builder() {
        }

        public Builder inetAddress(InetAddress inetAddress) {
            this.inetAddress = inetAddress;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder timeout(int timeout, TimeUnit timeUnit) {
            this.timeoutMs = (int) timeUnit.toMillis(timeout);
            return this;
        }

        public Builder website(StorageWebsite website) {
            this.website = website;
            return this;
        }

        public Builder listener(ServerListener listener) {
            this.listener = listener;
            return this;
        }

        public Server build() {
            return new Server(this);
        }
    }
}
