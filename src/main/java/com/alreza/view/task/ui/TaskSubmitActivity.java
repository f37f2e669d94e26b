/*
 * Collects a user's proof for one task, made of optional text and up to five picked images, and
 * uploads it as a multipart report. The task id and two prompt texts arrive as intent extras, and
 * an empty prompt hides its section. On submit, the pictures are compressed off the main thread
 * with Luban. submitReport then posts them with the form fields behind a progress dialog, and on
 * success it posts TaskEvent(2) on RxBus and closes the screen after one second. onDestroy
 * releases the pending compression chain and the delayed close.
 */
package com.alreza.view.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.app.ImagePickerLoader;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.ui.ShareTopCompatActivity;
import com.alreza.bean.event.TaskEvent;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.widget.ProgressMessageDialog;
import com.alreza.view.task.adapter.TaskPictureAdapter;
import com.kw.rxbus.RxBus;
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
 * Also acts as TaskPictureAdapter's add listener, so the adapter's add cell opens the image picker
 * through onAddClick.
 */
public class TaskSubmitActivity extends ShareTopCompatActivity implements View.OnClickListener, TaskPictureAdapter.PictureAddListener {
    // intent params key
    private static final String KEY_TASK_RID = "TASK_RID",
            KEY_TASK_PRO = "TASK_PRO",
            KEY_TASK_REQ = "TASK_REQ";

    /**
     * A non-empty reqText means at least one picture is required before submitReport will upload.
     */
    private String taskId, proText, reqText;

    ImagePicker imagePicker;
    /**
     * Created on the first compression. onDestroy clears it, which disposes a compress-and-submit
     * chain that is still running.
     */
    private CompositeDisposable disposables;
    private View submitInfoTitle;
    private TextView submitInfoText;
    private EditText inputEdit;
    private View submitPicTitle;
    private TextView submitPicText;
    private RecyclerView picRecyclerView;
    private TaskPictureAdapter picAdapter;
    private static final int REQUEST_PICK_IMAGE = 500; // 选择图片

    /**
     * Unlike TaskListActivity.start, there is no time check. rid becomes the report's rid field.
     */
    public static void start(Activity activity, String rid, String pro, String req) {
        Bundle params = new Bundle();
        params.putString(KEY_TASK_RID, rid);
        params.putString(KEY_TASK_PRO, pro);
        params.putString(KEY_TASK_REQ, req);
        ActivityLauncher.launch(activity, TaskSubmitActivity.class, params, false);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_submit);
    }

    @Override
    protected void initView() {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.task_main_header_bg));
        }
        setLeftIcon(R.drawable.nav_back);
        submitInfoTitle = findView(R.id.submit_info_title);
        submitInfoText = (TextView) findView(R.id.submit_info_text);
        inputEdit = (EditText) findView(R.id.et_input);
        submitPicTitle = findView(R.id.submit_pic_title);
        submitPicText = (TextView) findView(R.id.submit_pic_text);
        findView(R.id.tv_do_action).setOnClickListener(this);
        //初始化RecyclerView
        picRecyclerView = (RecyclerView) findView(R.id.pic_recycler_view);
        // A five-column vertical grid, matching the picker's select limit of 5.
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, OrientationHelper.VERTICAL, false));
        picAdapter = new TaskPictureAdapter(this);
        picRecyclerView.setAdapter(picAdapter);
        // Configures the ImagePicker returned by getInstance before any pick starts.
        initImagePicker();
    }

    @Override
    protected void initData() {
        setTitleRes(R.string.task_submit_title);
        Intent intent = getIntent();
        if (ObjectUtils.isNotNull(intent)) {
            taskId = intent.getStringExtra(KEY_TASK_RID);
            proText = intent.getStringExtra(KEY_TASK_PRO);
            reqText = intent.getStringExtra(KEY_TASK_REQ);
            // An empty proText hides the text prompt and the EditText. rm is still sent, holding
            // whatever the hidden field contains.
            if (!TextUtils.isEmpty(proText)) {
                submitInfoText.setText(proText);
                submitInfoTitle.setVisibility(View.VISIBLE);
                submitInfoText.setVisibility(View.VISIBLE);
                inputEdit.setVisibility(View.VISIBLE);
            } else {
                submitInfoTitle.setVisibility(View.GONE);
                submitInfoText.setVisibility(View.GONE);
                inputEdit.setVisibility(View.GONE);
            }
            // reqText controls both the picture prompt and the picture check in submitReport.
            if (!TextUtils.isEmpty(reqText)) {
                submitPicText.setText(reqText);
                submitPicTitle.setVisibility(View.VISIBLE);
                submitPicText.setVisibility(View.VISIBLE);
            } else {
                submitPicTitle.setVisibility(View.GONE);
                submitPicText.setVisibility(View.GONE);
            }
        } else {
            // With no intent, the screen reports an error and closes.
            ToastUtils.show(R.string.task_bind_error_server);
            onBackKey(-1, (KeyEvent) null);
        }
    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed because disposables exists only after a compression has started.
        if (null != disposables) {
            disposables.clear();
        }
        // Removes the delayed close posted after a successful upload, so it cannot run after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_do_action://点击提交按钮
                compressAndSubmit();
                break;
        }
    }

    @Override
    public void onAddClick() {
        // Hands the current pictures to the picker under the IMAGES extra. The result returns to
        // onActivityResult with REQUEST_PICK_IMAGE.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", picAdapter.getPictures());
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's RESULT_CODE_ITEMS with a data intent is accepted. Any other result keeps the current
        // pictures.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == ImagePicker.RESULT_CODE_ITEMS && null != data) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // An empty result is ignored, so the list is never cleared this way. A non-empty
            // result replaces the whole list.
            if (null != images && 0 < images.size()) {
                picAdapter.setPictures(images);
            }
        }
    }

    /**
     * fileList is null when no pictures were picked. For example, with reqText set and a null
     * list, only a toast appears and nothing is sent.
     */
    private void submitReport(List<File> fileList) {
        // 有图片要求但没有图片时提示
        if (!TextUtils.isEmpty(reqText) && (null == fileList || 0 == fileList.size())) {
            ToastUtils.show(R.string.task_submit_error_empty_pic);
        } else {
            // Form fields: rid is the task id, rm is the entered text, and q is built below.
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("rid", taskId);
            paramMap.put("rm", inputEdit.getText().toString());
            // q combines "jpr", the device id and the task id, encrypted with TimeUtils.getCurrentTime().
            paramMap.put("q", Crypto.encryptDes("jpr" + DeviceIdHelper.getDeviceId() + taskId, "" + TimeUtils.getCurrentTime()));
            // The dialog stays up until one of the two callbacks dismisses it.
            final ProgressMessageDialog dialog = ProgressMessageDialog.showCancelable(TaskSubmitActivity.this, null, null, false);
            HttpClient.uploadFilesWithUserToken("https://api.taskapp.example/api/Task/Report", paramMap, fileList, new ApiCallback(new ApiCallback.Listener() {

                @Override
                public void onFailure(int code, String error) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    // Shows the server's error text, or no_network when the text is empty.
                    ToastUtils.show(ObjectUtils.isNotEmpty(error) ? error : getString(R.string.no_network));
                }

                @Override
                public void onSuccess2(HttpResponse response) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    ToastUtils.show(getString(R.string.submit_success));
                    // Posts TaskEvent(2) so that bus subscribers can react to the new report.
                    RxBus.getInstance().post(new TaskEvent(2));
                    // Closing waits 1000 ms so the success toast shows on this screen first.
                    // onDestroy removes the close if the screen goes away earlier.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackKey(-1, (KeyEvent) null);
                        }
                    }, 1000);
                }
            }));
        }
    }

    /**
     * Sets up camera, multi-select of up to 5 images, and rectangular cropping with an 800 by 800
     * focus box. The saved output is a square as wide as the screen.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());    //设置图片加载器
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

    /**
     * 压缩图片并提交
     */
    private void compressAndSubmit() {
        // With no pictures, submitReport(null) runs at once. That call only refuses when reqText
        // requires a picture.
        if (picAdapter.getPictures().isEmpty()) {
            submitReport(null);
        } else {
            // Files are built from each picked item's path, in list order.
            final List<File> files = new ArrayList<>();
            for (ImageItem picture : picAdapter.getPictures()) {
                files.add(new File(picture.path));
            }
            if (null == disposables) {
                disposables = new CompositeDisposable();
            }
            // Compression runs on the io scheduler and results arrive on the main thread. After an
            // error, doOnError shows a toast, and onErrorResumeNext(Flowable.empty()) ends the
            // stream, so subscribe never runs and nothing is uploaded.
            disposables.add(Flowable.just((Object) files)
                    .subscribeOn(Schedulers.io()) // 在子线程中运行
                    .map(new Function() {
                        @Override
                        public Object apply(@NonNull Object o) throws Exception {
                            return compress((List<File>) o);
                        }

                        // Luban writes the compressed copies into AppPaths.COMPRESS_DIR. get()
                        // blocks, which is why this step runs on the io thread.
                        public List<File> compress(@NonNull List<File> o) throws Exception {
                            // 压缩图片
                            return Luban.with(TaskSubmitActivity.this).setTargetDir(AppPaths.COMPRESS_DIR).load(o).get();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())// 在主线程中运行
                    .doOnError(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable error) {
                            // Falls back to no_network when the exception has no message.
                            ToastUtils.show(ObjectUtils.isNotEmpty(error.getMessage()) ? error.getMessage() : getString(R.string.no_network));
                        }
                    })
                    .onErrorResumeNext(Flowable.empty())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            submit((List<File>) o);
                        }

                        // Receives the compressed files on the main thread and passes them to the
                        // upload.
                        public void submit(@NonNull List<File> fileList) {
                            submitReport(fileList);
                        }
                    }));
        }
    }

    /**
     * A Handler made with no Looper argument binds to the thread that builds the activity, so the
     * delayed close runs on the main thread.
     */
    private Handler handler = new Handler();
}
