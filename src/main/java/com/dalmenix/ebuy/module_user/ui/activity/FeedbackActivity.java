/*
 * Sends feedback text, the app's version name and the current user's sid through UserRepository.
 * It shows a toast for the result and closes only on success.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;

import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;

import java.util.List;

import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 意见反馈：把描述连同应用版本提交给服务器
 */
public class FeedbackActivity extends BaseRxAppCompatActivity {
    private EditText edtContent;
    /**
     * The repository is built with the activity itself, which is an RxAppCompatActivity.
     */
    private UserRepository userRepository = new UserRepository(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_feedback);
        edtContent = findViewById(R.id.user_edt_feedback);
        findViewById(R.id.user_btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String desc = edtContent.getText().toString().trim();
        // Because the text is trimmed first, input of only whitespace is rejected before any
        // request is sent.
        if (StringUtils.isTrimEmpty(desc)) {
            ToastUtils.showShort(R.string.user_feedback_can_not_be_empty);
            return;
        }
        // The version stays "" if the lookup fails, so the request is still sent.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // 版本号取不到时留空
        }
        // With no logged-in user, an empty sid is sent instead of failing.
        User user = User.getCurrentUser();
        userRepository.report(version, user == null ? "" : user.getSid(), desc, "", "", new NetCallBack<List>() {
            @Override
            public void onSuccess(List result) {
                // Finishing only on success keeps the typed text on screen after a failure, so the
                // user can retry.
                ToastUtils.showShort(R.string.user_feedback_success);
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
