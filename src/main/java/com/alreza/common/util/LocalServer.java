package com.alreza.common.util;

import com.alreza.bean.event.GameUrlEvent;
import com.kw.rxbus.RxBus;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;
import com.yanzhenjie.andserver.website.StorageWebsite;

import java.util.concurrent.TimeUnit;
import com.core.lib.util.ObjectUtils;

public class LocalServer {

    private static LocalServer instance;

    public static LocalServer getInstance() {
        if (ObjectUtils.isNull(instance)) {
            instance = new LocalServer();
        }
        return instance;
    }

    private LocalServer() {

    }

    private Server server;
    private int staleStops;
    private Server.ServerListener serverListener = new Server.ServerListener() {
        @Override
        public void onStarted() {
            String hostAddress = server.getInetAddress().getHostAddress();
            RxBus.getInstance().post(new GameUrlEvent("http://" + hostAddress + ":8080/"));
        }

        @Override
        public void onStopped() {
            if (staleStops > 0) {
                staleStops--;
                return;
            }
            server = null;
        }

        @Override
        public void onError(Exception e) {

        }
    };

    private void createServer(String folder) {
        server = AndServer.serverBuilder()
                .inetAddress(NetUtils.getLocalIPAddress())
                .port(8080)
                .timeout(10, TimeUnit.SECONDS)
                .website(new StorageWebsite(folder))
                .listener(serverListener)
                .build();
    }


    public void start(String folder) {

        if (server != null) {
            if (server.isRunning()) {
                staleStops++;
            }
            stop();
        }
        // 创建
        createServer(folder);
        // 启动
        if (server != null) {

            if (server.isRunning()) {
                String hostAddress = server.getInetAddress().getHostAddress();

            } else {
                server.startup();
            }

        }
    }

    public void stop() {
        if (server != null && server.isRunning()) {
            server.shutdown();
        }
    }


}
