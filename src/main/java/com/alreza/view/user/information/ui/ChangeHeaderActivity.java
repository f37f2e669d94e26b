/*
 * Shows the stored header picture as a square the width of the screen and replaces it from the
 * camera or the album. The right icon opens a source dialog, and either choice launches the image
 * picker set up in initData. onActivityResult takes the first returned path, compresses it with
 * Luban, previews the result and hands the file to ProfileHeaderPresenter for upload. onResume
 * redraws the stored header from AppSettings each time the screen comes back.
 */
package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ScreenUtil;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.ImagePickerLoader;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.SelectPhotoDialog;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.contract.HeaderView;
import com.alreza.view.user.information.presenter.ProfileHeaderPresenter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ChangeHeaderActivity extends TopCompatActivity implements HeaderView {
    /**
     * Both request codes get the same handling in onActivityResult; they only keep the camera and
     * album launches apart.
     */
    private static final int REQUEST_PICK_IMAGE = 0x0;
    private static final int REQUEST_TAKE_PHOTO = 0x1;

    /**
     * Built on the first right-icon tap and reused after that, so it stays null until that tap.
     */
    private SelectPhotoDialog headerDialog;
    private ImageView headerView;

    public static void start(Activity activity) {
        ActivityLauncher.startActivity(activity, ChangeHeaderActivity.class, null, false);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_header);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.person_header);
        setLeftIcon(R.drawable.nav_back);
        setRightIcon(R.drawable.more_icon);
        headerView = (ImageView) findViewById(R.id.iv_user_header);
        // Width and height both take the screen width, which makes the view square and the same
        // size as the picker output set in initData.
        headerView.getLayoutParams().width = ScreenUtil.getScreenWidth();
        headerView.getLayoutParams().height = ScreenUtil.getScreenWidth();
    }

    @Override
    protected void onRightClick(View v) {
        if (ObjectUtils.isNull(headerDialog)) {
            headerDialog = new SelectPhotoDialog(this, new SelectPhotoDialog.PhotoSourceListener() {
                @Override
                public void onCameraSelected() {
                    Intent intent = new Intent(ChangeHeaderActivity.this, ImageGridActivity.class);
                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                    startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                }

                @Override
                public void onAlbumSelected() {
                    Intent intent = new Intent(ChangeHeaderActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            });
        }
        headerDialog.show();
    }

    @Override
    protected void initData() {
        // The settings go on the shared ImagePicker instance, so they must be in place before
        // either picker launch, and they remain on that instance afterwards.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader()); //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        imagePicker.setMultiMode(false);
        // The output matches the square view; a screen width of 1080, for example, gives a 1080 by
        // 1080 crop from the 800 by 800 rectangular frame.
        imagePicker.setOutPutX(ScreenUtil.getScreenWidth());
        imagePicker.setOutPutY(ScreenUtil.getScreenWidth());
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // Goes through createHeaderPresenter so a subclass can supply a ProfileHeaderPresenter
        // subtype; the upload calls cast getPresenter() back to that type.
        return createHeaderPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.dismissIfShowing(headerDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so this redraws the saved header, and
        // the picked image's preview is drawn by the compression callback. With no stored profile,
        // the view stays as laid out.
        UserProfile data = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(data)) {
            ImageLoader.loadImageFade(this, data.getHeader(), headerView);
        }
    }

    protected ProfileHeaderPresenter createHeaderPresenter() {
        return new ProfileHeaderPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only the picker's item result code, with one of the two request codes and a non-null
        // intent, is handled; a cancelled picker falls through with no change.
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择器返回选中结果
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && ObjectUtils.isNotNull(data)
                && (requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_TAKE_PHOTO)) {
            // The list is final so the compression callbacks can still read its first path.
            final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Only the first item is used, matching single-select mode; an empty list or a blank
            // path ends here without an upload.
            if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0).path)) {
                Luban.with(this).load(images.get(0).path).filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Lowercasing makes the GIF test case-insensitive, so both a.GIF and a.gif
                        // are excluded from compression, as are blank paths.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                }).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onError(Throwable e) {
                        // Compression failed: preview and upload the original picked file instead.
                        File original = new File(images.get(0).path);
                        ImageLoader.loadImageFade(ChangeHeaderActivity.this, original.getPath(), headerView);
                        ((ProfileHeaderPresenter) getPresenter()).uploadHeader(original);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file, not the original, is previewed and uploaded, and
                        // the preview appears before the upload result is known.
                        ImageLoader.loadImageFade(ChangeHeaderActivity.this, file.getPath(), headerView);
                        ((ProfileHeaderPresenter) getPresenter()).uploadHeader(file);
                    }
                }).launch();
            }
        }
    }

    @Override
    public void onHeaderUpdated() {

    }

    @Override
    public void showError(String msg) {
        // An empty message produces no toast.
        if (ObjectUtils.isNotEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }
    
}
