package com.alreza.common.helper;

import com.core.lib.helper.Helper;
import com.alreza.bean.rxbus.ServiceSuccRxBus;
import com.kw.rxbus.RxBus;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;
import com.yanzhenjie.andserver.website.StorageWebsite;

import java.util.concurrent.TimeUnit;

public class ServiceHelper {

    private static ServiceHelper instance;

    public static ServiceHelper getInstance() {
        if (Helper.isNull(instance)) {
            instance = new ServiceHelper();
        }
        return instance;
    }

    private ServiceHelper() {

    }

    private Server server;
    private Server.ServerListener serverListener = new Server.ServerListener() {
        @Override
        public void onStarted() {
            String hostAddress = server.getInetAddress().getHostAddress();
            RxBus.getInstance().send(new ServiceSuccRxBus("http://" + hostAddress + ":8080/"));
        }

        @Override
        public void onStopped() {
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


    public void startServer(String folder) {

        if (server != null) {
            stopServer();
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

    public void stopServer() {
        if (server != null && server.isRunning()) {
            server.shutdown();
        }
    }


}
