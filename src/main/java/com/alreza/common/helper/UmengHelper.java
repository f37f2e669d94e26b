package com.alreza.common.helper;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.alreza.R;
import com.alreza.app.DollApplication;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.core.lib.util.DensityUtils;

/**
 * 友盟
 */

public class UmengHelper {
    private Handler mainHandler;
    public static UmengHelper mUmengHelper;

    public static UmengHelper getInstance() {
        if (mUmengHelper == null) {
            mUmengHelper = new UmengHelper();
        }
        return mUmengHelper;
    }

    public void init() {
        final PushAgent mPushAgent = PushAgent.getInstance(DollApplication.getInstance());

        //设置资源包名
        mPushAgent.setResourcePackageName(DensityUtils.getString(R.string.custom_package_name));

        mainHandler = new Handler(DollApplication.getInstance().getMainLooper());

        //sdk开启通知声音
        mPushAgent.setNotificationPlaySound(1);


        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        UTrack.getInstance(DollApplication.getInstance().getApplicationContext()).trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewResource(R.id.notification_large_icon, R.mipmap.ic_launcher);
                        builder.setContent(myNotificationView).setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker).setAutoCancel(true);

                        return builder.getNotification();
                    default:
                        //其余builder_id使用默认通知
                        return super.getNotification(context, msg);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // 注册成功会返回device token

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

}
