/*
 * Lets the user report another user by choosing one reason and optionally attaching up to five
 * images. The reported user's id arrives in the "identify" extra written by start. Picked images
 * come back through onActivityResult and are held by the MediaAdapter, which is the only list
 * submitReport reads. Tapping the title's more action calls submitReport: with no images it
 * reports at once, otherwise it compresses the images on an io thread and then reports with the
 * compressed files. The compression subscription sits in disposables until onDestroy clears it.
 */
package com.alreza.view.im.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.core.lib.util.TimeUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.app.AppSettings;
import com.alreza.app.ImagePickerLoader;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.widget.TemplateTitle;
import com.alreza.view.im.chat.adapter.MediaAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * 用户举报页
 */
public class UserInformActivity extends TopCompatActivity implements MediaAdapter.OnAddClickListener {

    /**
     * Fallback id used when the launching intent carries no "identify" extra.
     */
    private final int defaultIdentify = -1;
    private RadioGroup reasonRadioGroup;//举报原因
    /**
     * Id of the user being reported, sent as "fid" and also mixed into the "q" value.
     */
    private int identify;
    /**
     * Matches the picker result in onActivityResult to the launch made in onAddClick.
     */
    private static final int IMAGE_REQUEST_CODE = 500;
    private MediaAdapter imageAdapter;
    ImagePicker imagePicker;
    /**
     * Holds the compression subscription so it can be cancelled when the screen is destroyed.
     */
    private CompositeDisposable disposables;

    /**
     * Stores the id under "identify", the key initLayout reads back with getIntExtra; the int is
     * boxed when put as Serializable.
     */
    public static void start(Activity context, int identify) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("identify", identify);
        ActivityLauncher.start(context, UserInformActivity.class, bundle, false);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initLayout(Bundle arg0) {
        setContentView(R.layout.activity_user_inform);
        identify = getIntent().getIntExtra("identify", defaultIdentify);

        reasonRadioGroup = (RadioGroup) findView(R.id.reason_radioGroup);
        TemplateTitle title = (TemplateTitle) findViewById(R.id.profile_title);
        title.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        title.setMoreTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Four-column vertical grid for the selected image thumbnails.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        imageAdapter = new MediaAdapter(this);
        recyclerView.setAdapter(imageAdapter);
        initImagePicker();
        // Created here so it exists before any tap can reach submitReport.
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes pending compression, so its subscriber cannot call report after the
        // screen is gone.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Uploads the report as multipart with form fields fid, tp and q; imageFileList is null when
     * no image was picked. The reason is only checked here, so when images are attached,
     * compression finishes before a missing reason is noticed.
     */
    private void report(List<File> imageFileList) {
        int type = getReportType();
        if (type == -1) {
            ToastUtils.show(getString(R.string.chat_friend_infrom_reason_none));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("fid", String.valueOf(identify));
        map.put("tp", String.valueOf(type));
        // q is Crypto.encryptDes of the literal "wcop", then the current user's id, the reported
        // id and the device id, with the current time as the second argument; for user id 12 and
        // identify 34 the text starts "wcop1234".
        String q = Crypto.encryptDes("wcop" + AppSettings.getUserData().getId() + identify + DeviceIdHelper.getDeviceId(), TimeUtils.getCurrentTime() + "");
        map.put("q", q);
        HttpClient.uploadFiles("https://api.toyclaw.example/api/Chat/Report", map, imageFileList, new ApiCallback(new ApiCallback.Listener() {

            @Override
            public void onSuccess2(HttpResponse data) {
                ToastUtils.show(getString(R.string.chat_friend_infrom_reason_success));
                finish();
            }

            @Override
            public void onFailure(int errno, String message) {
                // Shows the no-network text when the server message is empty, otherwise the
                // server's message.
                ToastUtils.show(!ObjectUtils.isNotEmpty(message) ? getString(R.string.no_network) : message);
            }
        }));
    }

    /**
     * Maps the checked button to a type code: pornographic 1, dirty 2, spam 3, other 4. With
     * nothing checked getCheckedRadioButtonId returns -1, no case matches, and -1 is returned,
     * which report rejects with a toast.
     */
    private int getReportType() {
        int type = -1;
        switch (reasonRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radioButton_pornographic:
                type = 1;
                break;
            case R.id.radioButton_dirty:
                type = 2;
                break;
            case R.id.radioButton_spam:
                type = 3;
                break;
            case R.id.radioButton_other:
                type = 4;
                break;
        }
        return type;
    }

    private void submitReport() {
        if (imageAdapter.getMedia().isEmpty()) {
            report(null);
        } else {
            // One File per picked item, built from its path in adapter order.
            List<File> files = new ArrayList<>();
            for (ImageItem imageItem : imageAdapter.getMedia()) {
                files.add(new File(imageItem.path));
            }
            disposables.add(Flowable.<List<File>>just(files)
                            .subscribeOn(Schedulers.io())
                            .map(new Function<List<File>, List<File>>() {
                                @Override
                                public List<File> apply(@NonNull List<File> files) throws Exception {
                                    // Luban writes a compressed copy of each file into the image
                                    // cache directory and returns those files; get() blocks, which
                                    // is why this step runs on the io scheduler.
                                    return Luban.with(UserInformActivity.this).setTargetDir(AppPaths.IMAGE_CACHE_DIR).load(files).get();
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    String message = throwable.getMessage();
                                    ToastUtils.show(!ObjectUtils.isNotEmpty(message) ? getString(R.string.no_network) : message);
                                }
                            })
                            //压缩失败时不再提交
                            .onErrorResumeNext(Flowable.<List<File>>empty())
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(@NonNull List<File> files) {
                                    // Runs on the main thread because of the earlier observeOn.
                                    report(files);
                                }
                            })
            );
        }
    }

    @Override
    public void onAddClick() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", imageAdapter.getMedia());
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (null != images && images.size() > 0) {
                    imageAdapter.setMedia(images);
                }
            }
        }
    }

    /**
     * Configures the instance returned by getInstance: multi-select up to five images, a camera
     * option, and rectangular cropping with an 800 by 800 focus box. Cropped output is square,
     * with both sides set to the screen width.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setSelectLimit(5);
        imagePicker.setMultiMode(true);
        imagePicker.setOutPutX(ScreenUtil.getScreenWidth());
        imagePicker.setOutPutY(ScreenUtil.getScreenWidth());
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
    }
}
