/*
 * Application subclass that, only in the process whose name matches the package_name string,
 * initializes analytics, paths, the HTTP client, the config fetch and UI libraries at startup. It
 * publishes itself through a static instance and holds process-wide static flags and the province,
 * city and district name lists. Two jobs go through RxStreamHelper: decoding ten loading-animation
 * frames into a shared list, and building the nested name lists from the saved Area list on
 * request. The cityLoading flag guards the second job so that overlapping requests do not start a
 * second build.
 */
package com.alreza.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.support.text.emoji.EmojiCompat;
import android.support.text.emoji.bundled.BundledEmojiCompatConfig;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.LogUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.BaseApplication;
import com.alreza.R;
import com.alreza.basics.net.HttpClient;
import com.alreza.bean.resp.Area;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.util.ChannelHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.helper.UmengHelper;
import com.alreza.common.util.RxStreamHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Applications
 */

public class DollApplication extends BaseApplication {
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;
    public static final long DELAY_MS = 300;

    /**
     * Assigned before super.onCreate, so getInstance already returns this during the base class's
     * startup and everything after it.
     */
    private static DollApplication instance;

    public static DollApplication getInstance() {
        if (ObjectUtils.isNull(instance)) {
        }
        return instance;
    }

    public static int stateCode = FLAG_ON;
    public static String pendingKey = "";
    public static boolean isUnderMaintenance = false;
    public static boolean isMaintenanceTipShown = false;
    public static boolean isOffline = false;
    public static long lastUpdateTime = 0;

    /**
     * Parallel lists filled by loadCityData. Index i of provinceNames matches cityNames.get(i),
     * and cityNames.get(i).get(j) matches districtNames.get(i).get(j). They are only ever appended
     * to, so each completed load adds to what is already there.
     */
    public static List<String> provinceNames = new ArrayList<>();
    public static List<List<String>> cityNames = new ArrayList<>();
    public static List<List<List<String>>> districtNames = new ArrayList<>();

    /**
     * volatile so a value written by the loading task is seen by later ensureCityData calls on
     * other threads; the check-and-set itself happens under the instance lock.
     */
    private volatile boolean cityLoading = false;

    /**
     * A copy-on-write list, so callers of getLoadingFrames can iterate it while the load task may
     * still be adding frames.
     */
    private List<Bitmap> loadingFrames = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();

        // Application.onCreate runs in every process of the app, so the setup below is limited to
        // the process named after the package. If the current process name cannot be found,
        // nothing is initialized.
        String processName = getProcessName(this);
        if (processName != null) {
            boolean defaultProcess = processName.equals(getString(R.string.package_name));
            if (defaultProcess) {
                LogUtils.debug = false;
                UMConfigure.init(this, getString(R.string.umeng_key), ChannelHelper.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, DensityUtils.getString(R.string.umeng_secret));
                LogUtils.log("onCreate");
                AppPaths.init(this);
                // initConfig runs before initLibraries, so the HTTP client is set up and the
                // config fetch started before the image loader, share and emoji libraries are
                // initialized.
                initConfig();
                initLibraries();
            }
        }
    }

    /**
     * 取得目前的行程
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the current pid against the running processes; returns null if the list is
        // unavailable or no entry matches.
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo pi : processInfoList) {
                if (pi.pid == Process.myPid() && pi.processName != null) {
                    return pi.processName;
                }
            }
        }
        return null;
    }

    private void initLibraries() {
        ImageLoader.setPlaceholderConfig(R.drawable.place_img, R.drawable.place_img, R.drawable.banner_error,
                R.drawable.banner_error, R.drawable.icon_circle, R.drawable.icon_circle, R.drawable.square_error, R.drawable.square_error);
        UMShareAPI.get(this);
        loadLoadingFrames();

        UmengHelper.getInstance().init();

        // Make emojis may appear in EditText and TextView
        EmojiCompat.init(new BundledEmojiCompatConfig(this));
    }

    private void initConfig() {
        LogUtils.log("getParameter");
        HttpClient.init2();
        ServerApi.fetchConfig();

    }

    private void loadLoadingFrames() {
        new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter task) throws Exception {
                Resources resources = getResources();
                // Frames are appended in order from loading01 to loading10, so list index follows
                // animation order.
                loadingFrames.add(BitmapFactory.decodeResource(resources, R.drawable.loading01));
                loadingFrames.add(BitmapFactory.decodeResource(resources, R.drawable.loading02));
                loadingFrames.add(BitmapFactory.decodeResource(resources, R.drawable.loading03));
                loadingFrames.add(BitmapFactory.decodeResource(resources, R.drawable.loading04));
                loadingFrames.add(BitmapFactory.decodeResource(resources, R.drawable.loading05));
                loadingFrames.add(BitmapFactory.decodeResource(resources, R.drawable.loading06));
                loadingFrames.add(BitmapFactory.decodeResource(resources, R.drawable.loading07));
                loadingFrames.add(BitmapFactory.decodeResource(resources, R.drawable.loading08));
                loadingFrames.add(BitmapFactory.decodeResource(resources, R.drawable.loading09));
                loadingFrames.add(BitmapFactory.decodeResource(resources, R.drawable.loading10));
            }
        });
    }

    /**
     * load City Data
     */
    private void loadCityData() {
        // Builds three levels from a flat Area list linked by parent id (getPd). The first entry
        // with parent "0" is the root, its children are provinces, theirs are cities, and the
        // cities' children are districts. A city with no districts gets one blank entry so every
        // city index has a district list. Example: root R, province P, city C with no districts
        // adds P, [C] and [[""]].
        cityLoading = true;
        List<Area> cities = AppSettings.getCity();
        if (!ObjectUtils.isEmpty(cities)) {
            Area temp = null;
            for (Area province : cities) {
                // Only the first root is used; provinces under any later entry with parent "0" are
                // ignored. Each level below rescans the whole list.
                if (province.getPd().equals("0")) {
                    temp = province;
                    break;
                }
            }
            if (ObjectUtils.isNotNull(temp)) {
                // Province Name
                for (Area province : cities) {
                    if (province.getPd().equals(temp.getId())) {
                        List<String> cityNameTemp = new ArrayList<>();
                        List<List<String>> districtNameTemp = new ArrayList<>();
                        List<String> districtTemp;
                        for (Area city : cities) {
                            if (city.getPd().equals(province.getId())) {
                                districtTemp = new ArrayList<>();
                                cityNameTemp.add(city.getNm());
                                for (Area district : cities) {
                                    if (district.getPd().equals(city.getId())) {
                                        districtTemp.add(district.getNm());
                                    }
                                }
                                if (districtTemp.size() == 0) {
                                    districtTemp.add("");
                                }
                                districtNameTemp.add(districtTemp);
                            }
                        }
                        provinceNames.add(province.getNm());
                        cityNames.add(cityNameTemp);
                        districtNames.add(districtNameTemp);
                    }
                }
            }
            // Cleared once building finishes, which lets the next ensureCityData call start a
            // fresh load.
            cityLoading = false;
        } else {
            cityLoading = false;
        }
    }

    /**
     * Ensure City Data
     */
    public void ensureCityData() {
        new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter task) throws Exception {
                // cityLoading is set here, under a lock, before loadCityData runs. While it is
                // true, a new request does nothing instead of starting a second load.
                synchronized (DollApplication.this) {
                    if (cityLoading) {
                        return;
                    }
                    cityLoading = true;
                }
                // Called outside the lock, so other requests only wait for the flag check and not
                // for the whole build.
                loadCityData();
            }
        });
    }

    public List<Bitmap> getLoadingFrames() {
        // Returns the live list, not a copy, so callers see frames added later and share any
        // changes they make.
        return loadingFrames;
    }
}
