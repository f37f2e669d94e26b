/*
 * Shows and edits the signed-in user's profile: avatar, name, id, bound phone, sex, birthday, city
 * and signature, all read from AppSettings.getUserData(). Name, avatar, phone and signature are
 * changed on other screens. This screen refreshes from storage on onResume (phone only) and on a
 * LoginEvent from the RxBus (name, sign and avatar). Sex, birthday and city are edited in place:
 * the row updates at once and the change goes through EditInfoPresenter, whose callbacks
 * showLoading, showError and onEditSaved open and close the progress dialog. Province, city and
 * district names are copied from DollApplication into three nested lists that feed the city
 * picker.
 */
package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.pickerview.TimePickerView;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.TimeUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.LoginEvent;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.widget.CommonView;
import com.alreza.view.user.information.contract.InfoEditView;
import com.alreza.view.user.information.presenter.EditInfoPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonActivity extends TopCompatActivity implements View.OnClickListener, InfoEditView {

    private CommonView headView;
    private CommonView nameView;
    private CommonView numView;
    private CommonView cityView;
    private CommonView ageView;
    private CommonView signView;
    private ImageView manIcon;
    private ImageView womanIcon;
    private UserProfile userInfo;
    private ProgressDialog loadingDialog;
    private TimePickerView datePicker;
    /**
     * Built on first use and then reused. It keeps the three region lists given to setPicker, so
     * those lists must keep their contents while the picker exists.
     */
    private com.bigkoo.pickerview.OptionsPickerView cityPicker;
    /**
     * Holds the last picker choice. Each value is reset to "" when its index falls outside the
     * lists.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedArea = "";
    /**
     * These lists run in parallel: cities.get(p) holds the cities of provinces.get(p), and
     * areas.get(p).get(c) holds the districts of that city. They are filled in initData and
     * refilled in showCityPicker.
     */
    private List<String> provinces = new ArrayList<>();
    private List<List<String>> cities = new ArrayList<>();
    private List<List<List<String>>> areas = new ArrayList<>();

    @Override
    protected BasePresenter2 createPresenter() {
        // Returns createPresenterInstance(). The casts in onClick and in both pickers require the
        // result to be an EditInfoPresenter.
        return createPresenterInstance();
    }

    public static void start(Activity context) {
        ActivityLauncher.startActivity(context, PersonActivity.class, null, false);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.person_data);
        setLeftIcon(R.drawable.nav_back);

        headView = (CommonView) findViewById(R.id.ll_head);
        nameView = (CommonView) findViewById(R.id.ll_user_name);
        numView = (CommonView) findViewById(R.id.ll_user_num);
        cityView = (CommonView) findViewById(R.id.ll_user_city);
        ageView = (CommonView) findViewById(R.id.ll_user_age);
        signView = (CommonView) findViewById(R.id.ll_user_sign);

        headView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        numView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        ageView.setOnClickListener(this);
        signView.setOnClickListener(this);

        // Registers for bus events, which arrive in onEvent below.
        subscribeRxBus();
    }

    /**
     * Only the name, sign and avatar are refreshed here. The other rows keep what initData set.
     */
    @Override
    protected void onEvent(BaseEvent event) {
        if (event instanceof LoginEvent) {
            userInfo = AppSettings.getUserData();
            if (ObjectUtils.isNotNull(userInfo)) {
                nameView.setAction(userInfo.getName());
                signView.setAction(userInfo.getSign());
                headView.loadHeadImage(userInfo.getHeader());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is re-read on every resume, so a phone number bound on another screen
        // appears after returning here.
        userInfo = AppSettings.getUserData();
        // As in initData, the stored phone is written to the row only when it is exactly 11
        // characters.
        if (ObjectUtils.isNotNull(userInfo) && ObjectUtils.isNotNull(numView)
                && ObjectUtils.isNotNull(userInfo.getPh()) && 11 == userInfo.getPh().length()) {
            numView.setActionColor(R.color.record_coin, userInfo.getPh());
        }
    }

    @Override
    protected void initData() {
        // These titles are set before the profile check, so the avatar and name rows are labelled
        // even when no profile is stored. Every other row is filled only inside the check.
        headView.setTitle(getString(R.string.user_head));
        headView.showShortIcon();
        nameView.setTitle(getString(R.string.user_name));
        nameView.showShortIcon();

        userInfo = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(userInfo)) {
            headView.loadHeadImage(userInfo.getHeader());
            nameView.setActionWithIconColor(R.drawable.go_arrow, R.color.record_coin, userInfo.getName());
            CommonView idView = (CommonView) findViewById(R.id.ll_user_id);
            idView.setTitle(R.string.show_user_id);
            // The id row shows DeviceIdHelper.toShortCode(id) followed directly by the id itself,
            // both formatted through the user_id string.
            idView.setActionColor(R.color.record_coin,
                    getString(R.string.user_id, DeviceIdHelper.toShortCode(userInfo.getId()) + userInfo.getId()));

            numView.setTitle(R.string.mobile_phone_banding);
            numView.showShortIcon();
            // The phone is shown only when it is exactly 11 characters long. Otherwise the row
            // stays empty, and tapping it opens the binding screen (see onClick).
            if (ObjectUtils.isNotNull(userInfo.getPh())) {
                if (11 == userInfo.getPh().length()) {
                    numView.setActionColor(R.color.record_coin, userInfo.getPh());
                }
            }

            CommonView sexView = (CommonView) findViewById(R.id.ll_user_sex);
            sexView.showShortIcon();
            sexView.setTitle(R.string.show_user_sex);
            manIcon = sexView.getSelectOne();
            womanIcon = sexView.getSelectTwo();

            manIcon.setOnClickListener(this);
            womanIcon.setOnClickListener(this);

            // Sex 1 selects the man icon and 2 selects the woman icon. Any other value, such as 0,
            // leaves both icons unselected.
            updateSexIcons(userInfo.getSex() == 1, userInfo.getSex() == 2);

            ageView.showShortIcon();
            ageView.setTitle(R.string.show_user_age);
            ageView.setActionWithIconColor(R.drawable.go_arrow, R.color.record_coin, userInfo.getBd());

            cityView.setTitle(R.string.show_user_city);

            // Province and city are shown only when both are non-empty, otherwise the row is
            // blank. The district is never shown on this row.
            cityView.setActionWithIconColor(R.drawable.go_arrow, R.color.record_coin,
                    (ObjectUtils.isNotEmpty(userInfo.getPr()) && ObjectUtils.isNotEmpty(userInfo.getCi())) ?
                            getString(R.string.show_select_address_city,
                                    userInfo.getPr(), userInfo.getCi()) : "");

            signView.setTitle(R.string.show_user_sign);
            signView.setActionWithIconColor(R.drawable.go_arrow, R.color.record_coin, ObjectUtils.isNotEmpty(userInfo.getSign()) ? userInfo.getSign() : "");
        }

        // The names are copied into this screen's own outer lists, so clearing them in onDestroy
        // leaves the application's outer lists unchanged.
        provinces.addAll(DollApplication.getInstance().provinceNames);
        cities.addAll(DollApplication.getInstance().cityNames);
        areas.addAll(DollApplication.getInstance().districtNames);
    }

    private void updateSexIcons(boolean isMan, boolean isWoman) {
        manIcon.setBackgroundResource(isMan ? R.drawable.man_select : R.drawable.man_no_select);
        womanIcon.setBackgroundResource(isWoman ? R.drawable.woman_select : R.drawable.woman_no_select);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the copied region lists and both pickers, and dismisses the progress dialog if it
        // is still showing.
        if (ObjectUtils.isNotNull(provinces)) {
            provinces.clear();
            provinces = null;
        }
        if (ObjectUtils.isNotNull(cities)) {
            cities.clear();
            cities = null;
        }
        if (ObjectUtils.isNotNull(areas)) {
            areas.clear();
            areas = null;
        }

        cityPicker = null;
        datePicker = null;
        DialogHelper.dismissIfShowing(loadingDialog);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_name:
                ChangeNameActivity.start(this);
                break;
            case R.id.ll_head:
                ChangeHeaderActivity.start(this);
                break;
            // Opens the binding screen when the phone is null or not exactly 11 characters long. A
            // valid phone makes the tap do nothing, and so does having no stored profile.
            case R.id.ll_user_num:
                if (ObjectUtils.isNotNull(userInfo)) {
                    if (!ObjectUtils.isNotNull(userInfo.getPh())) {
                        LoginActivity.startForBindingNoThree(this);
                        return;
                    }
                    if (11 != userInfo.getPh().length()) {
                        LoginActivity.startForBindingNoThree(this);
                    }
                }
                break;
            case R.id.ll_user_age:
                showDatePicker();
                break;
            case R.id.ll_user_city:
                showCityPicker();
                break;
            case R.id.ll_user_sign:
                ChangeSignActivity.start(this);
                break;
            case R.id.iv_select_one:
                // Does nothing when there is no profile or the tapped sex is already set. The
                // icons switch before the request is sent, and userInfo's sex field is not changed
                // here.
                if (!ObjectUtils.isNotNull(userInfo) || userInfo.getSex() == 1) {
                    return;//already man, not need to change
                }
                updateSexIcons(true, false);
                ((EditInfoPresenter) getPresenter()).changeSex(1);
                break;
            case R.id.iv_select_two:
                if (!ObjectUtils.isNotNull(userInfo) || userInfo.getSex() == 2) {
                    return;//already woman
                }
                updateSexIcons(false, true);
                ((EditInfoPresenter) getPresenter()).changeSex(2);
                break;
        }
    }

    /**
     * For example, 3 May 1990 becomes 1990-05-03. The same string is shown on the age row and sent
     * to changeBirthday.
     */
    private String formatDate(Date date) {
        return TimeUtils.format(date, "yyyy-MM-dd");
    }

    private void showDatePicker() {
        if (ObjectUtils.isNull(datePicker)) {
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so this is 1 January 1970. The picker allows dates
            // from then up to now and opens on today.
            startDate.set(1970, 0, 1);
            // The picker is built once and then reused. Its type flags enable year, month and day
            // only, with empty unit labels.
            datePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The row is updated with the chosen date before the request is made, whatever
                    // the request's outcome.
                    String dataStr = formatDate(date);
                    ageView.setActionWithIconColor(R.drawable.go_arrow, R.color.record_coin, dataStr);
                    ((EditInfoPresenter) getPresenter()).changeBirthday(dataStr);
                }
            })
                    .setTitleText(getString(R.string.select_birthday))
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setRangDate(startDate, Calendar.getInstance())
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setDate(Calendar.getInstance())
                    .setLabel("", "", "", "", "", "")
                    .build();
        }
        datePicker.show();
    }

    private void showCityPicker() {
        // Refills the lists when any of them is empty. If they are still empty afterwards, the
        // picker is not shown.
        if (ObjectUtils.isEmpty(provinces) ||
                ObjectUtils.isEmpty(cities) ||
                ObjectUtils.isEmpty(areas)) {
            provinces.addAll(DollApplication.getInstance().provinceNames);
            cities.addAll(DollApplication.getInstance().cityNames);
            areas.addAll(DollApplication.getInstance().districtNames);
        }

        if (!ObjectUtils.isNotEmpty(provinces) ||
                !ObjectUtils.isNotEmpty(cities) ||
                !ObjectUtils.isNotEmpty(areas)) {
            return;
        }

        // The picker is created only once with the lists given to setPicker. Later calls just show
        // it again.
        if (ObjectUtils.isNull(cityPicker)) {
            cityPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int p, int c, int a, View v) {
                    // Each index is checked against its own level. For example, p=2 and c=5, where
                    // province 2 has only 4 cities, keeps the province but sets city and area to
                    // "".
                    if (p < provinces.size()) {
                        selectedProvince = provinces.get(p);
                        if (c < cities.get(p).size()) {
                            selectedCity = cities.get(p).get(c);
                            if (a < areas.get(p).get(c).size()) {
                                selectedArea = areas.get(p).get(c).get(a);
                            } else {
                                selectedArea = "";
                            }
                        } else {
                            selectedCity = "";
                            selectedArea = "";
                        }
                    } else {
                        selectedProvince = "";
                        selectedCity = "";
                        selectedArea = "";
                    }

                    // Only province and city are displayed, but all three values, any of which may
                    // be "", are sent to changeArea.
                    cityView.setActionWithIconColor(R.drawable.go_arrow, R.color.record_coin,
                            getString(R.string.show_select_address_city,
                                    selectedProvince, selectedCity));
                    ((EditInfoPresenter) getPresenter()).changeArea(selectedProvince, selectedCity, selectedArea);
                }
            })
                    .setTitleText(getString(R.string.select_city))
                    .setSubmitColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setContentTextSize(18)
                    .build();
            cityPicker.setPicker(provinces, cities, areas);
        }

        cityPicker.show();
    }

    protected EditInfoPresenter createPresenterInstance() {
        return new EditInfoPresenter();
    }

    @Override
    public void showLoading() {
        // Passes in the current dialog and keeps the returned one, so showError, onEditSaved and
        // onDestroy can close it.
        loadingDialog = DialogHelper.showDialogRes(this, loadingDialog, R.string.change_ing);
    }

    @Override
    public void showError(String error) {
        DialogHelper.dismissDialog(loadingDialog);
        // The dialog is closed for any message, but only a non-empty message is shown as a toast.
        if (ObjectUtils.isNotEmpty(error)) {
            ToastUtils.show(error);
        }
    }

    @Override
    public void onEditSaved() {
        DialogHelper.dismissDialog(loadingDialog);
    }
}
