/*
 * Shows a slider captcha and acts on its outcome. On success it posts a RefreshEvent on the bus
 * and leaves the screen; on failure it resets the captcha for another try. Both outcomes first set
 * the slider's result style, then wait 1.5 seconds in finishVerification before acting.
 */
package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.os.Bundle;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ActivityLauncher;
import com.alreza.R;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.RefreshEvent;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.util.RxStreamHelper;
import com.kw.rxbus.RxBus;
import com.luozm.captcha.Captcha;

import io.reactivex.FlowableEmitter;

public class VerificationActivity extends TopCompatActivity {

    private Captcha captcha;

    /**
     * Launches with no extras, since the screen reads no input.
     */
    public static void start(Activity activity){
        ActivityLauncher.startActivity(activity, VerificationActivity.class,null,false);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verification);
    }

    @Override
    protected void initView() {
        setLeftIcon(R.drawable.nav_back);
        captcha = (Captcha) findViewById(R.id.captcha);
        captcha.setSeekBarStyle(R.drawable.wait_bg, R.drawable.success_bg, R.drawable.failure_bg,
                R.drawable.thumb_bg);
        captcha.setThumbIcons(R.drawable.success_icon, R.drawable.slide_icon);
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                captcha.setSeekBarStyleStop(true);
                finishVerification(true);
                return "1";
            }

            @Override
            public String onFailed(int error) {
                captcha.setSeekBarStyleStop(false);
                finishVerification(false);
                return "2";
            }

            @Override
            public String onMaxFailed() {
                return "3";
            }
        });
    }

    // Waits 1.5 s, then closes on success or resets the captcha on failure
    private void finishVerification(boolean result){
        new RxStreamHelper<Integer>().subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter emitter) throws Exception {
                // The wait sits inside the task's subscribe, so the delay runs in the
                // RxStreamHelper stream and not in the captcha callback itself.
                Thread.sleep(1500);
                emitter.onComplete();
            }

            @Override
            public void onComplete() {
                if (result) {
                    // The event is posted before going back, so bus subscribers hear of the
                    // success while this screen closes.
                    RxBus.getInstance().post(new RefreshEvent());
                    onBackKey(-1, null);
                }else {
                    captcha.refresh();
                    captcha.reset(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }
}
