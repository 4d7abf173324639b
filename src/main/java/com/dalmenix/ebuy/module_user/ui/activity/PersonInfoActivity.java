/*
 * Edits the signed-in user's nickname, sex and avatar. Taps on the three rows open a text dialog,
 * a single-choice dialog or a camera/album sheet, and each choice goes to the view model. LiveData
 * observers then write the results back into the views. The dialog and sheet are built once in
 * initViewObservable and reused on every tap, while initData supplies the sex labels that both the
 * observer and the dialog index into.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.os.Bundle;
import android.text.InputType;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priretia.base.utils.GlideApp;
import com.priretia.base.utils.StringSignature;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivityPersonInfoBinding;
import com.dalmenix.ebuy.module_user.ui.viewmodel.PersonInfoViewModel;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.StringUtils;

public class PersonInfoActivity extends BaseActivity<UserActivityPersonInfoBinding, PersonInfoViewModel> {
    /**
     * Nickname dialog, created once and shown again on each tap; the editState observer dismisses
     * it.
     */
    private QMUIDialog mDialog;
    private QMUIBottomSheet bottomSheet;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.user_activity_person_info;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Any non-null result closes the nickname dialog, but the label changes only when the
        // value is not blank after trimming.
        viewModel.editState.observe(this, s -> {
            if (s != null) {
                if (!StringUtils.isTrimEmpty(s)) {
                    binding.userTvNickname.setText(s);
                }
                mDialog.dismiss();
            }
        });
        viewModel.sexLiveData.observe(this, index -> {
            if (index == null) return;
            // The index is used directly into sexs, so it must lie within the user_sex array.
            binding.userTvSex.setText(viewModel.sexs[index]);
        });
        viewModel.imgLiveData.observe(this, result -> {
            if (result == null) return;
            // Signing the request with the stored "image_md5" value and skipping both caches makes
            // a new avatar load instead of a stale copy.
            GlideApp.with(this)
                    .load(result.getImgurl())
                    .signature(new StringSignature(SPUtils.getInstance().getString("image_md5")))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.userIvAttar);
        });
        // Clicks are wired before the dialog and sheet exist. They are only shown on a later tap,
        // by which time both fields are assigned further down this method.
        initEvent();
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle(R.string.user_set_nickname)
                .setPlaceholder(R.string.user_please_enter_a_nickname)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(R.string.user_cancel, (dialog, index) -> dialog.dismiss())
                .addAction(getString(R.string.user_ok), (dialog, index) -> {
                    // Sends the raw text without trimming and leaves the dialog open; it is closed
                    // once editState reports back.
                    CharSequence text = builder.getEditText().getText();
                    String s = text.toString();
                    viewModel.updateNickName(s);
                });
        mDialog = builder.create();
        bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem(getString(R.string.user_take_photo))
                .addItem(getString(R.string.user_album))
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    // Item 0 opens the camera and any other item the gallery; both pass the picked
                    // image's Uri to uploadAttar.
                    if (position == 0) {
                        RxImagePicker.INSTANCE.create()
                                .openCamera(this)
                                .subscribe(result -> viewModel.uploadAttar(result.getUri()));
                    } else {
                        RxImagePicker.INSTANCE.create()
                                .openGallery(this)
                                .subscribe(result -> viewModel.uploadAttar(result.getUri()));
                    }
                    bottomSheet.dismiss();
                }).build();
    }

    @Override
    public void initData() {
        // Sex labels used by the sexLiveData observer to turn an index into text.
        viewModel.sexs = getResources().getStringArray(R.array.user_sex);
    }

    private void initEvent() {
        binding.userLlNickname.setOnClickListener(v -> showEditDialog());
        binding.userLlSex.setOnClickListener(v -> showSingleChoiceDialog());
        binding.userLlAttar.setOnClickListener(v -> showBottomSheet());
    }

    /**
     * 头像更换
     */
    private void showBottomSheet() {
        bottomSheet.show();
    }

    /**
     * 昵称设置
     */
    private void showEditDialog() {
        mDialog.show();
    }

    /**
     * 性别
     */
    private void showSingleChoiceDialog() {
        final String[] items = getResources().getStringArray(R.array.user_sex);
        // Pre-selects the user's current sex value as the checked index, so that value must be a
        // valid position in the user_sex array.
        int checkedIndex = viewModel.user.get().getSex();
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(checkedIndex)
                .addItems(items, (dialog, which) -> {
                    viewModel.updateSex(which);
                    dialog.dismiss();
                })
                .show();
    }
}
