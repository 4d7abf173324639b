/*
 * Collects an evaluation for one order item and submits it. The caller starts it with
 * startForResult, which passes the order code, item id and image id. The user gives four star
 * scores, a comment and up to three photos taken with the camera or picked from the album. Photos
 * are compressed and added to the upload form. On a successful publish it returns RESULT_OK and
 * closes, and OrderDetailActivity reacts to that result.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.UriUtil;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivityPublishEvaluateBinding;
import com.dalmenix.ebuy.module_user.ui.viewmodel.PublishEvaluateViewModel;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ImageUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONArray;

public class PublishEvaluateActivity extends BaseActivity<UserActivityPublishEvaluateBinding, PublishEvaluateViewModel> {
    /**
     * Request code that OrderDetailActivity checks in its onActivityResult to close itself after a
     * publish.
     */
    public static final int PUBLISH_REQUEST_CODE = 1;
    private static final int REQUEST_CODE_CAPTURE_RAW = 0x06;
    private EditText commentEdt;
    /**
     * Capture target kept between takePhoto and onActivityResult, because the camera writes to
     * this path rather than returning the image.
     */
    private File tempFile;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            viewModel.orderCode = intent.getStringExtra("orderCode");
            // Missing item or image extras fall back to -1.
            viewModel.itemId = intent.getIntExtra("itemId", -1);
            int imgId = intent.getIntExtra("imgId", -1);
            viewModel.imgId.setValue(imgId);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.user_activity_publish_evaluate;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        commentEdt = findViewById(R.id.user_edt_goods_comment);
        binding.userTopBar.getRightTextView()
                .setTextColor(0xFF1F83FF);
        binding.userTopBar.getRightTextView()
                .setOnClickListener(v -> submit());
        // The upload form accepts at most three pictures.
        binding.userUpPicForm.setMax(3);
        binding.userUpPicForm.setOnUploadClickListener(this::showBottomSheet);
    }

    /**
     * 将评论内容 转换成Json包数据返回给服务器
     *
     * @param content 评论内容
     * @return 格式化之后的字符串
     */
    private String createNoteJson(String content) {
        // Wraps the comment as a single-element JSON array, so "good" becomes ["good"].
        JSONArray arr = new JSONArray();
        arr.put(content);
        return arr.toString();
    }

    private void submit() {
        int goods_score = binding.userSbGoods.getScore();
        int description_match = binding.userSbDescriptionMatch.getScore();
        int delivery_speed = binding.userSbLogisticsServices.getScore();
        int service_attitude = binding.userSbServiceAttitude.getScore();
        // A score of 0 means that bar was left unrated; every bar must have a score before
        // submitting.
        if (goods_score == 0 || description_match == 0
                || delivery_speed == 0 || service_attitude == 0) {
            ToastUtils.showShort(R.string.user_please_improve_the_scores);
            return;
        }
        String note = commentEdt.getText().toString().trim();
        // A comment that is empty after trimming is rejected before any request is made.
        if (note.isEmpty()) {
            ToastUtils.showShort(R.string.user_evaluation_content_cannot_be_empty);
            return;
        }
        viewModel.publish(goods_score, createNoteJson(note), binding.userUpPicForm.getImgs(), description_match, delivery_speed, service_attitude, new NetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort(data);
                // RESULT_OK lets the calling order detail screen finish as well.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public static void startForResult(Activity context, String orderCode, int itemId, int imgId) {
        Intent intent = new Intent(context, PublishEvaluateActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("itemId", itemId);
        intent.putExtra("imgId", imgId);
        // Started for a result so that the caller's onActivityResult sees PUBLISH_REQUEST_CODE.
        context.startActivityForResult(intent, PUBLISH_REQUEST_CODE);
    }

    private void showBottomSheet() {
        // Builds a new sheet on each tap; item 0 takes a photo and any other item opens the album.
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem(getString(R.string.user_take_photo))
                .addItem(getString(R.string.user_album))
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    if (position == 0) {
                        takePhoto();
                    } else {
                        openAlbum();
                    }
                    dialog.dismiss();
                }).build().show();
    }

    private void openAlbum() {
        // Resolves the picked Uri to a file path, compresses it and adds the compressed file to
        // the form.
        RxImagePicker.INSTANCE.create().openGallery(this).subscribe(result -> ImageUtils.compressWithRx(
                UriUtil.getRealPathFromUri(this, result.getUri()), file -> binding.userUpPicForm.addImageFile(file)));
    }

    private void takePhoto() {
        // A null file means the path could not be prepared, and then no camera is launched.
        tempFile = createImageFile();
        if (tempFile != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android N on, the file is shared as a content Uri from the app's FileProvider
            // authority with read permission granted. Older versions pass a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(this, "com.dalmenix.ebuy.fileProvider", tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            }
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CODE_CAPTURE_RAW);
        }
    }

    private File createImageFile() {
        File imageFile = null;
        try {
            // Photos go to an "ebuy/capture" folder on external storage, created when it is
            // missing.
            File file = new File(Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ebuy" + File.separator + "capture");
            if (!file.exists()) {
                file.mkdirs();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            String time = sdf.format(new Date());
            // Only the path is built here and no file is created; the name is IMG_ followed by a
            // yyyyMMdd_HHmmss timestamp and ".jpg".
            imageFile = new File(file.getAbsolutePath() + File.separator + "IMG_" + time + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when any step above throws.
        return imageFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture for this request code is used, and the photo is compressed
        // from tempFile before it is added to the form.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAPTURE_RAW) {
            if (tempFile != null) {
                ImageUtils.compressWithRx(tempFile.getAbsolutePath(), file -> binding.userUpPicForm.addImageFile(file));
            }
        }
    }
}
