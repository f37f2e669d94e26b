/*
 * Shows a one-week sign-in dialog built from a ReportBean: six tiles for days 1 to 6 and a
 * separate seventh-day panel, with a text line counting the days already checked. onCreate checks
 * the report, orders its seven entries into dayList and todaySignDay, and binds the views. A click
 * on a tile goes through onDayClicked to requestSignIn. On success, the request marks the entry
 * checked, redraws it, opens SignInSuccDialog and closes this dialog. Closing the dialog without a
 * successful sign-in posts a PayEvent on RxBus.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.PayEvent;
import com.alreza.bean.resp.CheckItemBean;
import com.alreza.bean.resp.ReportBean;
import com.alreza.bean.resp.SignInDayIcons;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.widget.SignInView;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.kw.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class SignInDialog extends SafeDialog implements View.OnClickListener {

    /**
     * Report behind the dialog: its ck list holds the seven day entries, its no value is compared
     * with each entry's dt to find the current day, and its rs rewards are looked up by day
     * number.
     */
    private ReportBean signInfo;

    private Activity activity;

    private View noSignBgView;

    private TextView dayText;

    private ImageView sevenBgImage;

    private View signNumView;

    private View sevenOkView;

    private SignInDayIcons sevenReward;

    private CheckItemBean todaySignDay;

    /**
     * Set just before dismiss on a successful sign-in, so that dismiss skips posting PayEvent.
     */
    private boolean signedIn = false;

    /**
     * Six tiles at indexes 0 to 5 hold days 1 to 6, and the seventh day uses separate views;
     * dayIconRes lines up with this array by index.
     */
    private SignInView[] dayViews = new SignInView[6];
    private int[] dayIconRes = new int[]{R.drawable.sign_in_one, R.drawable.sign_in_two, R.drawable.sign_in_three, R.drawable.sign_in_four, R.drawable.sign_in_five, R.drawable.sign_in_six};

    /**
     * Day entries in tile order, filled by onCreate; the entry at index i backs dayViews[i].
     */
    private List<CheckItemBean> dayList = new ArrayList<>();

    public SignInDialog(@NonNull Activity activity, ReportBean info) {
        super(activity, R.style.Gift_Progress_Dialog);
        this.signInfo = info;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in);

        findViewById(R.id.ib_close_week).setOnClickListener(this);
        findViewById(R.id.tv_look_week).setOnClickListener(this);
        findViewById(R.id.siv_seven_week).setOnClickListener(this);

        dayViews[0] = (SignInView) findViewById(R.id.siv_one_week);
        dayViews[1] = (SignInView) findViewById(R.id.siv_two_week);
        dayViews[2] = (SignInView) findViewById(R.id.siv_three_week);
        dayViews[3] = (SignInView) findViewById(R.id.siv_four_week);
        dayViews[4] = (SignInView) findViewById(R.id.siv_five_week);
        dayViews[5] = (SignInView) findViewById(R.id.siv_six_week);

        // Unless the report has exactly seven entries, a non-null first entry and a reward set,
        // the tiles stay unbound and todaySignDay stays null.
        if (!ObjectUtils.isNotNull(signInfo) || !ObjectUtils.isNotEmpty(signInfo.getCkList()) || !ObjectUtils.isNotNull(signInfo.getCkList().get(0)) || 7 != signInfo.getCkList().size() || !ObjectUtils.isNotNull(signInfo.getRs())) {
            return;
        }

        // before the first entry's day, the last six entries are shown in reverse order
        if (signInfo.getNo() >= signInfo.getCkList().get(0).getDt()) {
            dayList.addAll(signInfo.getCkList().subList(0, 6));
            todaySignDay = signInfo.getCkList().get(6);
        } else {
            for (int i = 6; i > 0; i--) {
                dayList.add(signInfo.getCkList().get(i));
            }
            todaySignDay = dayList.get(0);
        }

        noSignBgView = findViewById(R.id.iv_sign_in_bg_no_week);
        dayText = (TextView) findViewById(R.id.tv_sign_in_day_week);
        sevenBgImage = (ImageView) findViewById(R.id.iv_sign_in_bg_seven_week);
        signNumView = findViewById(R.id.tv_sign_in_num_week);
        sevenOkView = findViewById(R.id.iv_sign_in_seven_ok_week);
        // Reward for the seventh panel, under the same day-number key that bindDayView uses for
        // days 1 to 6.
        sevenReward = signInfo.getRs().get(7);

        refreshSevenDay();

        // Counts checked entries across all seven, not just the tiles; for example, three entries
        // with isCk true show 3 in dayText.
        int checkDayCount = 0;
        for (CheckItemBean item : signInfo.getCkList()) {
            if (ObjectUtils.isNotNull(item) && item.isCk()) {
                checkDayCount++;
            }
        }

        dayText.setText(getContext().getString(R.string.show_sign_in_succ_day_yes, checkDayCount));

        for (int i = 0; i < 6; i++) {
            if (i < dayViews.length && i < dayList.size()) {
                bindDayView(dayViews[i], dayList.get(i), i + 1);
            }
        }
    }

    /**
     * A checked todaySignDay shows image ia and hides the unsigned background and count, with the
     * OK mark only when its dt equals no. An unchecked one shows image ib and the unsigned views.
     * Nothing is drawn while todaySignDay is null.
     */
    private void refreshSevenDay() {
        if (ObjectUtils.isNull(todaySignDay)) {
            return;
        }

        if (todaySignDay.isCk()) {
            ImageLoader.loadImageFast(getContext(), sevenReward.getIa(), sevenBgImage);
            noSignBgView.setVisibility(View.GONE);
            signNumView.setVisibility(View.GONE);
            sevenOkView.setVisibility(signInfo.getNo() == todaySignDay.getDt() && todaySignDay.isCk() ? View.VISIBLE : View.GONE);
        } else {
            ImageLoader.loadImageFast(getContext(), sevenReward.getIb(), sevenBgImage);
            noSignBgView.setVisibility(View.VISIBLE);
            signNumView.setVisibility(View.VISIBLE);
            sevenOkView.setVisibility(View.GONE);
        }
    }

    /**
     * dayNo must be 1 to 6, since it picks the rs reward and, as dayNo - 1, the icon from
     * dayIconRes; a null entry leaves the tile unbound and without a click listener.
     */
    private void bindDayView(SignInView view, CheckItemBean itemBean, int dayNo) {
        if (!ObjectUtils.isNotNull(itemBean)) {
            return;
        }
        view.bindDay(itemBean, signInfo.getRs().get(dayNo), signInfo.getNo(), dayIconRes[dayNo - 1], dayNo);

        view.setOnClickListener(this);
    }

    /**
     * Day 7 resolves to todaySignDay and days 1 to 6 to their tile entries. A request goes out
     * only when that entry's dt equals no and it is not yet checked; a current day that is already
     * checked shows a toast instead.
     */
    private void onDayClicked(int day) {
        boolean noNeed = false;
        if (ObjectUtils.isNotNull(signInfo) && ObjectUtils.isNotNull(signInfo.getCkList()) && day <= signInfo.getCkList().size()) {
            CheckItemBean bean = signInfo.getCkList().get(day - 1);
            if (7 == day && ObjectUtils.isNotNull(todaySignDay)) {
                bean = todaySignDay;
            } else if (day <= dayList.size()) {
                bean = dayList.get(day - 1);
            }
            if (bean.getDt() != signInfo.getNo()) {
                noNeed = true;
            } else if (bean.isCk()) {
                ToastUtils.show(R.string.today_sign_in);
                noNeed = true;
            }
        }

        if (noNeed) {
            return;
        }

        // User type 4 is sent to LoginActivity.startForBinding instead of signing in.
        if (4 == AppSettings.getUserType()) {
            LoginActivity.startForBinding(activity);
        } else {
            requestSignIn(day);
        }
    }

    /**
     * Posts an empty body with the user token; the day number only shapes the local update and the
     * reward text shown afterwards.
     */
    public void requestSignIn(final int day) {
        AnalyticsLogger.logEvent("13002");

        HttpClient.postJsonWithToken("https://api.clawgame.example/api/App/Check", "", new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onSuccess2(HttpResponse resp) {
                AnalyticsLogger.logEvent("13003");

                // Reward text for the success dialog, left empty when there is no rs entry for
                // this day.
                String mean = "";
                if (ObjectUtils.isNotNull(signInfo) && ObjectUtils.isNotNull(signInfo.getRs())&& ObjectUtils.isNotNull(signInfo.getRs().get(day))){
                    SignInDayIcons s = signInfo.getRs().get(day);
                    if(ObjectUtils.isNotNull(s)){
                        mean = s.getM();
                    }
                }

                // The local flag is set before redrawing so the view shows as checked: day 7
                // redraws the panel, and days 1 to 6 rebind their own tile.
                if (7 == day) {
                    if (ObjectUtils.isNotNull(todaySignDay)) {
                        todaySignDay.setCk(true);
                    }
                    refreshSevenDay();
                } else if (ObjectUtils.isNotNull(dayViews) && day - 1 < dayViews.length && ObjectUtils.isNotNull(dayList) && day - 1 < dayList.size() && ObjectUtils.isNotNull(dayList.get(day - 1))) {
                    dayList.get(day - 1).setCk(true);
                    bindDayView(dayViews[day - 1], dayList.get(day - 1), day);
                }

                // Must be set before dismiss below, otherwise dismiss would post a PayEvent.
                signedIn = true;
                new SignInSuccDialog(activity, day,mean).show();
                dismiss();
                // Stores the report, now carrying the updated check flag.
                AppSettings.setSignIn(signInfo);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                AnalyticsLogger.logEvent("13004");

                // Shows the server message as a toast, and the dialog stays open.
                ToastUtils.show(msg);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Maps each tile id to its day number 1 to 7, which onDayClicked and requestSignIn then
        // use as their key.
        switch (v.getId()) {
            case R.id.ib_close_week:
                dismiss();
                break;
            case R.id.tv_look_week:
                UserAgreementActivity.launchWithUrl(activity, UserAgreementActivity.NEW_BEE_TIPS_CHECK_URL);
                break;
            case R.id.siv_one_week:
                onDayClicked(1);
                break;
            case R.id.siv_two_week:
                onDayClicked(2);
                break;
            case R.id.siv_three_week:
                onDayClicked(3);
                break;
            case R.id.siv_four_week:
                onDayClicked(4);
                break;
            case R.id.siv_five_week:
                onDayClicked(5);
                break;
            case R.id.siv_six_week:
                onDayClicked(6);
                break;
            case R.id.siv_seven_week:
                onDayClicked(7);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.dismissIfShowing(this);
        // Any close without a successful sign-in, whether by the close button or otherwise, posts
        // a PayEvent.
        if (!signedIn) {
            RxBus.getInstance().post(new PayEvent());
        }
    }

}
