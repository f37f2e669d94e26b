// Stand-in for AndServer 1.x (com.yanzhenjie.andserver), not served by the registry: the members this app calls, on NanoHTTPD 2.3.
package com.yanzhenjie.andserver;

/**
 * Entry point for building a local HTTP server.
 */
public class AndServer {

    private AndServer() {
    }

    public static Server.Builder serverBuilder() {
        return new Server.Builder();
    }
}
