/*
 * Lets the user fill in a new delivery address or edit an existing one, then hands it to
 * AddressSavePresenter. start() can pass an AddressBean. initData prefills the form from it and
 * copies the region name lists from DollApplication into three nested lists that feed a
 * three-level picker. The picker sets province, city and district. The right title action checks
 * the form, looks up region ids in AppSettings.getCity() and asks the presenter to save. The
 * presenter answers through showLoading, showError and onSaveSuccess.
 */
package com.alreza.view.user.order.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.bigkoo.pickerview.OptionsPickerView;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.KeyboardUtil;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.AddressBean;
import com.alreza.bean.resp.Area;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.util.CommonChecks;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.widget.CommonView;
import com.alreza.view.user.order.presenter.AddressSavePresenter;
import com.alreza.view.user.order.view.AddressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建地址
 */
public class AddressActivity extends TopCompatActivity implements View.OnClickListener, AddressView {
    /**
     * Key under which start() stores the address and loadAddressFromIntent reads it back.
     */
    private static final String EXTRA_ADDRESS = "ADDRESS";
    private CommonView consigneeView, telephoneView, regionView;
    //默认地址,默认
    private boolean defaultAddress = true;
    /**
     * Stays null for a new address. It is "-1" when the passed address has no id, and otherwise
     * holds that id. saveAddress receives it unchanged in every case.
     */
    private String addressId;
    private OptionsPickerView picker;
    /**
     * Region names chosen in the picker or loaded from the edited address; an empty string means
     * nothing was chosen at that level.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * These three lists have the nested shape the picker takes: cities.get(p) holds the cities of
     * province p, and districts.get(p).get(c) holds the districts of city c in province p.
     */
    private List<String> provinces = new ArrayList<>();
    private List<List<String>> cities = new ArrayList<>();
    private List<List<List<String>>> districts = new ArrayList<>();
    private ProgressDialog loadingDialog;
    private AddressBean address;

    protected BasePresenter2 initPresenter() {
        return createPresenter();
    }

    public static void start(Activity activity, AddressBean addressBean) {
        Bundle bundle = new Bundle();
        // With a null bean the bundle stays empty, so the screen opens as a blank new-address
        // form.
        if (ObjectUtils.isNotNull(addressBean)) {
            bundle.putSerializable(EXTRA_ADDRESS, addressBean);
        }
        ActivityLauncher.startActivity(activity, AddressActivity.class, bundle, false);
    }

    private void loadAddressFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // Leaves address as it was when there are no extras or the key is absent.
        if (ObjectUtils.isNotNull(bundle) && bundle.containsKey(EXTRA_ADDRESS)) {
            address = (AddressBean) bundle.getSerializable(EXTRA_ADDRESS);
        }
    }

    protected AddressSavePresenter createPresenter() {
        return new AddressSavePresenter();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address);
    }


    @Override
    protected void initView() {
        setTitleRes(R.string.add_new_address);
        setLeftIcon(R.drawable.nav_back);
        setRightTextRes(R.string.complete);
        consigneeView = (CommonView) findViewById(R.id.tv_consignee);
        consigneeView.setTitle(getString(R.string.consignee_person));
        consigneeView.setEditText("");
        consigneeView.showShortIcon();
        telephoneView = (CommonView) findViewById(R.id.tv_telephone);
        telephoneView.setTitle(getString(R.string.contact_number));
        telephoneView.setEditTextNum("");
        telephoneView.showShortIcon();
        regionView = (CommonView) findViewById(R.id.tv_region);
        regionView.setTitle(getString(R.string.area));
        regionView.setInputHintRes(R.string.please_select, R.drawable.go_arrow, 5);
        regionView.showShortIcon();
        regionView.setOnClickListener(this);
        ((CommonView) findViewById(R.id.tv_detail)).setTitle(getString(R.string.set_default_address));
        ((CommonView) findViewById(R.id.tv_detail)).setToggleWithListener(true, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                defaultAddress = !defaultAddress;
            }
        });
        ((CommonView) findViewById(R.id.tv_detail)).showLongIcon();
    }


    @Override
    protected void initData() {
        loadAddressFromIntent();
        if (ObjectUtils.isNotNull(address)) {//编辑
            // Only an address with an id prefills every field and the default toggle (checked when
            // getDf() is 1). One without an id only sets addressId to "-1" and leaves the form
            // blank.
            if (ObjectUtils.isNotEmpty(address.getId())) {
                addressId = address.getId();
                consigneeView.setEditText(address.getRe());
                telephoneView.setEditTextNum(address.getTel());
                province = address.getProN();
                city = address.getCiN();
                district = address.getCoN();
                regionView.setInputHint(getString(R.string.show_select_address, province, city, district), R.drawable.go_arrow, 3);
                ((EditText) findViewById(R.id.et_question)).setText(address.getDe());
                ((CommonView) findViewById(R.id.tv_detail)).setToggleChecked(1 == address.getDf());
            } else {
                addressId = "-1";
            }
        }
        // The lists start empty, so appending here fills them once when the screen starts.
        provinces.addAll(DollApplication.getInstance().provinceNames);
        cities.addAll(DollApplication.getInstance().cityNames);
        districts.addAll(DollApplication.getInstance().districtNames);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_region:
                onRegionClick();
                break;
        }
    }


    /**
     * 选择城市
     */
    private void showCityPicker() {
        // Refills from the application if any list is still empty, so a picker opened later can
        // still get data that was missing at initData.
        if (ObjectUtils.isEmpty(provinces) || ObjectUtils.isEmpty(cities) || ObjectUtils.isEmpty(districts)) {
            this.provinces.addAll(DollApplication.getInstance().provinceNames);
            this.cities.addAll(DollApplication.getInstance().cityNames);
            this.districts.addAll(DollApplication.getInstance().districtNames);
        }
        // If the lists are still empty after the refill, the tap does nothing.
        if (ObjectUtils.isNotEmpty(provinces) && ObjectUtils.isNotEmpty(cities) && ObjectUtils.isNotEmpty(districts)) {
            // The picker is built and given its lists on the first tap only; later taps show the
            // same instance.
            if (ObjectUtils.isNull(picker)) {
                //条件选择器初始化
                picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    /**
                     * 选择后的返回
                     */
                    @Override
                    public void onOptionsSelect(int index1, int index2, int index3, View v) {
                        // Each index is range-checked before use, and an out-of-range level clears
                        // itself and every level below it. For example, a valid index1 with index2
                        // past the end of that province's cities keeps the province and sets city
                        // and district to "".
                        if (index1 < provinces.size()) {
                            province = provinces.get(index1);
                            if (index2 < cities.get(index1).size()) {
                                city = cities.get(index1).get(index2);
                                if (index3 < districts.get(index1).get(index2).size()) {
                                    district = districts.get(index1).get(index2).get(index3);
                                } else {
                                    district = "";
                                }
                            } else {
                                city = "";
                                district = "";
                            }

                        } else {
                            province = "";
                            city = "";
                            district = "";
                        }
                        // Shows the three chosen names, some possibly empty, through the
                        // show_select_address format.
                        regionView.setInputHint(getString(R.string.show_select_address, province, city, district), R.drawable.go_arrow, 3);
                    }
                })
                        .setTitleText(getString(R.string.select_city))
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setContentTextSize(18)
                        .build();
                picker.setPicker(provinces, cities, districts);
            }
            picker.show();
        }
    }


    private void onRegionClick() {
        // The soft keyboard is closed first so it does not stay open over the picker.
        KeyboardUtil.hideKeyboard(this);
        showCityPicker();
    }

    @Override
    protected void onRightClick(View v) {
        // The checks run in order and stop at the first failure, each with its own toast:
        // consignee, phone number via CommonChecks, region, then detail text.
        String consignee = consigneeView.getEditText();
        String tel = telephoneView.getEditTextNum();
        String detail = ((EditText) findViewById(R.id.et_question)).getEditableText().toString();
        if (ObjectUtils.isEmpty(consignee)) {
            ToastUtils.show(R.string.please_enter_valid_recipient);
        } else if (!CommonChecks.isPhoneNumber(tel)) {
            ToastUtils.show(R.string.please_enter_valid_num);
        } else if (ObjectUtils.isEmpty(province + city + district)) {
            ToastUtils.show(R.string.please_enter_valid_area);
        } else if (5 > detail.length()) {
            ToastUtils.show(R.string.please_add_address);
        } else {
            List<Area> areas = AppSettings.getCity();
            // When AppSettings.getCity() returns null, nothing is saved and no toast is shown.
            if (!ObjectUtils.isNull(areas)) {
                // Ids are looked up by name under their parent, as the picker lists them: the
                // province among the root's children, the city among the province's, the district
                // among the city's. So a city named like its province gets its own id.
                String rootId = "";
                // The root is the first entry whose parent id is "0". If there is none, rootId
                // stays "" and the province is searched among entries with an empty parent id.
                for (Area areaEntity : areas) {
                    if (areaEntity.getPd().equals("0")) {
                        rootId = areaEntity.getId();
                        break;
                    }
                }
                String proid = findAreaId(areas, province, rootId);
                String ciid = findAreaId(areas, city, proid);
                String coid = findAreaId(areas, district, ciid);
                // Only an edited address that had an id is updated in place. A new address (null)
                // or one marked "-1" goes to the presenter untouched.
                if (ObjectUtils.isNotNull(address) && !"-1".equals(addressId)) {
                    address.setId(addressId);
                    address.setTel(tel);
                    address.setRe(consignee);
                    // Integer.valueOf needs the id to be decimal text; a non-numeric id throws
                    // NumberFormatException.
                    address.setPro(ObjectUtils.isEmpty(proid) ? 0 : Integer.valueOf(proid));
                    address.setProN(province);
                    address.setCi(ObjectUtils.isEmpty(ciid) ? 0 : Integer.valueOf(ciid));
                    address.setCiN(city);
                    // An id that is not found, as for an empty district, is stored as 0.
                    address.setCo(ObjectUtils.isEmpty(coid) ? 0 : Integer.valueOf(coid));
                    address.setCoN(district);
                    address.setDe(detail);
                    address.setDf(defaultAddress ? 1 : 0);
                }
                ((AddressSavePresenter) getPresenter()).saveAddress(addressId, consignee, tel, proid, ciid, coid, detail, defaultAddress ? "1" : "0", address);
            }
        }
    }

    /**
     * Returns the id of the first entry matching both name and parent id, or "" when none matches.
     * That "" then becomes the parent searched at the next level.
     */
    private static String findAreaId(List<Area> areas, String name, String parentId) {
        for (Area areaEntity : areas) {
            if (areaEntity.getNm().equals(name) && areaEntity.getPd().equals(parentId)) {
                return areaEntity.getId();
            }
        }
        return "";
    }


    /**
     * 销毁活动
     */
    @Override
    protected void onDestroy() {
        // Closes the loading dialog and drops the address, region lists and picker when the screen
        // is destroyed.
        super.onDestroy();
        DialogHelper.dismissIfShowing(loadingDialog);
        address = null;
        if (ObjectUtils.isNotNull(provinces)) {
            provinces.clear();
            provinces = null;
        }
        if (ObjectUtils.isNotNull(cities)) {
            cities.clear();
            cities = null;
        }
        if (ObjectUtils.isNotNull(districts)) {
            districts.clear();
            districts = null;
        }
        picker = null;
    }

    @Override
    public void showLoading() {
        // The dialog DialogHelper returns is kept, so showError and onDestroy act on the same
        // instance.
        loadingDialog = DialogHelper.showDialogRes(this, loadingDialog, R.string.save_ing);
    }

    @Override
    public void showError(String message) {
        DialogHelper.dismissDialog(loadingDialog);
        ToastUtils.show(message);
    }

    @Override
    public void onSaveSuccess(String message) {
        // Reuses showError to close the loading dialog and show the message, then calls onBackKey
        // with no key event.
        showError(message);
        onBackKey(-1, (KeyEvent) null);
    }
}
