/*
 * Shows one grab record passed in through extras. initView reads the record and type, offers
 * sharing and subscribes to RxBus, and initData fills the prize image, the name, time, coin and
 * result rows, the video entry and the complaint button. The coin row gives a positive value a
 * leading "+" and zero a leading "-", while a negative value keeps its own minus sign. The
 * complaint button either shows the appeal_expired tip or opens ComplaintActivity, and a
 * ShareEvent moves it to its in-progress state.
 */
package com.alreza.view.user.question.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ActivityLauncher;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.ShareTopCompatActivity;
import com.alreza.bean.event.ShareEvent;
import com.alreza.bean.resp.GrabRecord;
import com.alreza.bean.resp.LinkBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.TipDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.ChannelHelper;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.widget.CommonView;
import com.alreza.view.home.ui.VideoActivity;

public class GrabDetailActivity extends ShareTopCompatActivity implements View.OnClickListener {

  private static final String KEY_RECORD = "RecordBean";
  private static final String KEY_TYPE = "TYPE";
  private GrabRecord record;
  private TipDialog appealDialog;
  private int type = 0;

  public static void start(Activity activity, GrabRecord record, int type) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(KEY_RECORD, record);
    // The type is stored as a boxed Integer; readExtras reads it back with getInt, defaulting to
    // 0.
    bundle.putSerializable(KEY_TYPE, type);
    ActivityLauncher.start(activity, GrabDetailActivity.class, bundle, false);
  }

  private void readExtras() {
    Bundle extras = getIntent().getExtras();
    if (ObjectUtils.isNotNull(extras)) {
      if (extras.containsKey(KEY_RECORD)) {
        record = (GrabRecord) extras.get(KEY_RECORD);
      }

      type = extras.getInt(KEY_TYPE, 0);
    }
  }

  @Override
  protected BasePresenter2 createPresenter() {
    return null;
  }

  @Override
  protected void initLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_grab_detail);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cv_look_video:
        if (ObjectUtils.isNotNull(record)) {
          // Type 3 logs a different analytics event than every other type before the video opens.
          AnalyticsLogger.logEvent((3 == type) ? "15003" : "15002");
          VideoActivity.start(this, record.getVideo());
        }
        break;

      default:
        break;
    }
  }

  @Override
  protected void onButtonClick(View view) {
    AnalyticsLogger.logEvent("70003");
    if (ObjectUtils.isNotEmpty(record)) {
      // A failed grab (status other than 1) with isOs set gets the tip. A successful grab, or a
      // failed one without the flag, goes to the complaint form with the record id.
      if (1 != record.getStatus() && record.isOs()) {
        // The tip dialog is built once and reused on later taps; onDestroy dismisses it if it is
        // showing.
        if (ObjectUtils.isEmpty(appealDialog)) {
          appealDialog = new TipDialog(this);
          appealDialog.setContentRes(R.string.appeal_expired);
        }
        appealDialog.show();
      } else {
        ComplaintActivity.start(this, record.getId());
      }
    }
  }

  @Override
  protected void initView() {
    // Extras are read here so the share check below sees the record; initData also uses the fields
    // set here.
    readExtras();
    setTitleRes(R.string.grab_detail);
    setLeftIcon(R.drawable.nav_back);
    // The share icon appears only for a successful grab that has a video.
    if (ObjectUtils.isNotNull(record) && 1 == record.getStatus() && ObjectUtils.isNotEmpty(record.getVideo())) {
      setRightIcon(R.drawable.icon_share);
    }
    // Subscribes to RxBus. onEvent below reacts to ShareEvent, which ComplaintPresenter posts
    // after a successful submission.
    subscribeRxBus();
  }

  @Override
  protected void onRightClick(View view) {
    LinkBean shareLink = AppSettings.getShare();
    UserProfile profile = AppSettings.getUserData();
    // Sharing needs the stored share settings, the profile and the record; if any of them is
    // missing, the tap does nothing.
    if (ObjectUtils.isNotNull(shareLink) && ObjectUtils.isNotNull(profile) && ObjectUtils.isNotNull(record)) {
      // The share link is built from plain string concatenation, with each query value URL-encoded.
      String url = shareLink.getVsl() + "?name=" + Uri.encode(profile.getName()) + "&id=" + Uri.encode(String.valueOf(profile.getId())) + "&cid=" + Uri.encode(String.valueOf(record.getId())) + "&pid=" + Uri.encode(DensityUtils.getString(R.string.pid)) + "&c=" + Uri.encode(ChannelHelper.getChannelName());
      shareContent(url, shareLink.getVst(), shareLink.getVsc(), shareLink.getVsi(), 2);
    }
  }

  @Override
  protected void onEvent(BaseEvent event) {
    if (event instanceof ShareEvent) {
      // After a successful complaint the button shows the in-progress text and is disabled,
      // matching aStat 1 in initData.
      setButtonTextRes(R.string.complaint_deal);
      findViewById(R.id.btn_onclick).setEnabled(false);
    }
  }

  @Override
  protected void initData() {
    if (ObjectUtils.isNotEmpty(record)) {
      ImageLoader.loadSmallImage(this, record.getCover(), ((ImageView) findViewById(R.id.iv_gift)));

      // The button starts disabled and only aStat 0 and 3 enable it. Values 1 and 2 keep it
      // disabled with their own text, and any other value leaves it disabled without changing its
      // text.
      findViewById(R.id.btn_onclick).setEnabled(false);
      switch (record.getaStat()) {
        case 0:
          findViewById(R.id.btn_onclick).setEnabled(true);
          setButtonTextRes(R.string.complaint);
          break;

        case 1:
          setButtonTextRes(R.string.complaint_deal);
          break;

        case 2:
          setButtonTextRes(R.string.complaint_success);
          break;

        case 3:
          findViewById(R.id.btn_onclick).setEnabled(true);
          setButtonTextRes(R.string.complaint);
          break;
      }

      ((CommonView) findViewById(R.id.cv_name)).setTitle(getString(R.string.doll_name));
      ((CommonView) findViewById(R.id.cv_name)).setActionColor(R.color.record_name, record.getName());
      ((CommonView) findViewById(R.id.cv_name)).showShortIcon();

      ((CommonView) findViewById(R.id.cv_time)).setTitle(getString(R.string.grab_time));
      ((CommonView) findViewById(R.id.cv_time)).setActionColor(R.color.record_name, record.getDate());
      ((CommonView) findViewById(R.id.cv_time)).showShortIcon();

      ((CommonView) findViewById(R.id.cv_coin)).setTitle(getString((1 == record.getUt()) ? R.string.doll_game : R.string.doll_money));
      ((CommonView) findViewById(R.id.cv_coin)).setActionColor(R.color.record_name, ((record.getCoin() > 0) ? "+" : ((record.getCoin() == 0) ? "-" : "")) + record.getCoin() + "");
      ((CommonView) findViewById(R.id.cv_coin)).showShortIcon();

      ((CommonView) findViewById(R.id.cv_state)).setTitle(getString(R.string.grab_state));
      ((CommonView) findViewById(R.id.cv_state)).setActionColor(R.color.record_name, 1 == record.getStatus() ? getString(R.string.grab_success) : getString(R.string.grab_fail));
      ((CommonView) findViewById(R.id.cv_state)).showLongIcon();

      // 抓取失败且申诉已过期时隐藏视频入口
      if ((1 != record.getStatus()) && record.isOs()) {
        findViewById(R.id.cv_look_video).setVisibility(View.GONE);
      } else {
        ((CommonView) findViewById(R.id.cv_look_video)).setTitle(getString(R.string.look_game_video));
        ((CommonView) findViewById(R.id.cv_look_video)).setAction(R.drawable.look_video);
        ((CommonView) findViewById(R.id.cv_look_video)).showShortIcon();
        // The listener is set only in this branch, so a hidden video row never receives it.
        findViewById(R.id.cv_look_video).setOnClickListener(this);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (ObjectUtils.isNotNull(record)) {
      record = null;
    }

    DialogHelper.dismissIfShowing(appealDialog);
  }
}
